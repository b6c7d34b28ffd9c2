/*
 * Base for the pager's list pages: each inflates fragment_list, and a subclass must take an items
 * provider and an interaction listener, which the pager adapter sets after creating the page and
 * before its view is built.
 */
package app.pages2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velrifen.ropes.R
import functional.ItemInteractionListener
import functional.ItemsProvider

abstract class PagerListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun setItemsProvider(provider: ItemsProvider)

    abstract fun setItemInteractionListener(listener: ItemInteractionListener)

    companion object
}
