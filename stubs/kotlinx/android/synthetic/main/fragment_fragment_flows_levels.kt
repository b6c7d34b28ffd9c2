// Stands in for the Kotlin Android Extensions' generated accessors of layout
// fragment_fragment_flows_levels (the kotlin-android-extensions plugin can't run in this build):
// each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_fragment_flows_levels

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velrifen.ropes.R

/**
 * Throws without a view; synthetics return null there.
 */
val Fragment.rv_levels: RecyclerView
    get() = requireView().findViewById(R.id.rv_levels)
