package functional

/**
 * Marker for whatever a pager page reports item clicks to; the page casts it to the typed
 * listener it expects (TitleItemListener, PageItemListener, IntCallback).
 */
interface ItemInteractionListener
