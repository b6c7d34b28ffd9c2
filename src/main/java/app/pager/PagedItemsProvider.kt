package app.pager

import functional.ItemsProvider

/**
 * Провайдер элементов для страничных версий
 */
interface PagedItemsProvider<T> : ItemsProvider {
    /**
     * Items of the provider's element type.
     */
    fun getItems(): List<T>
}
