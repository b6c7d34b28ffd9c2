package functional

/**
 * Marks the listeners that a list page reports its items' interactions to.
 */
interface ItemInteractionListener
