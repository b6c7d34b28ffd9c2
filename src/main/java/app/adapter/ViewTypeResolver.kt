package app.adapter

/**
 * Tells which view type shows an item.
 */
fun interface ViewTypeResolver<T> {
    /**
     * Called per item; equal numbers let rows be reused across items.
     */
    fun getViewType(item: T): Int
}
