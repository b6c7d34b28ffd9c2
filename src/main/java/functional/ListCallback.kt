/*
 * Supplies a list of items, on top of what ItemsProvider declares.
 */
package functional

interface ListCallback<T: Any?>: ItemsProvider {
    fun getItems(): List<T>
}
