package functional

/**
 * Marker for whatever hands a pager page its items; the page casts it to the typed provider it
 * expects (PagedItemsProvider, ListCallback).
 */
interface ItemsProvider
