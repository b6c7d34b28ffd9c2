/*
 * Callbacks a list page uses to report a chosen size or clicked item.
 */
package app.ui.pager

interface FigureSizeListener {
    fun onSizeSelected(size: Int)
    fun onItemClicked(title: String, size: Int)
}
