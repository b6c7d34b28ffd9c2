// Stand-in for the Kotlin Android Extensions' generated accessors of layout fragment_geocoord_level
// (kotlinx.android.synthetic.main.fragment_geocoord_level): each property looks its view up by id
// in the fragment's view.
package kotlinx.android.synthetic.main.fragment_geocoord_level

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velrifen.ropes.R

/**
 * Throws without a view; synthetics return null there.
 */
val Fragment.vp_geocoord: ViewPager2 get() = requireView().findViewById(R.id.vp_geocoord)
val Fragment.rv_indicator: RecyclerView get() = requireView().findViewById(R.id.rv_indicator)
val Fragment.btn_previous_group: TextView get() = requireView().findViewById(R.id.btn_previous_group)
val Fragment.btn_next_group: TextView get() = requireView().findViewById(R.id.btn_next_group)
val Fragment.btn_home: View get() = requireView().findViewById(R.id.btn_home)
