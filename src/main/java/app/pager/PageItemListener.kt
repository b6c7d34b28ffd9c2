/*
 * Extends ItemInteractionListener with a callback that receives the number of the page that
 * changed.
 */
package app.pager

import functional.ItemInteractionListener

interface PageItemListener : ItemInteractionListener {
    fun onPageChanged(page: Int)
}
