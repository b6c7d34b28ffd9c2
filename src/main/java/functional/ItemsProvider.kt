package functional

/**
 * Marks the sources that a list page takes its items from.
 */
interface ItemsProvider
