/*
 * Maps an item to an integer type used to pick its presentation.
 */
package app.ui.pager

fun interface ItemTypeProvider<T> {
    fun getItemType(item: T): Int
}
