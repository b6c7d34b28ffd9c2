/*
 * Base for pages that inflate the shared list layout. Subclasses take an item provider and a size
 * listener, which must be set from outside before their view is built.
 */
package app.ui.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrifen.ropes.R

abstract class BaseListFragment : Fragment() {

    abstract fun <T : Any?> setProvider(provider: FigureActionListener<T>)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the fragment manager attaches the view, not the inflater.
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    abstract fun setListener(listener: FigureSizeListener)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
