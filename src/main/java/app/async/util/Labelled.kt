package app.async.util

/**
 * Marks an item that has a text to show.
 */
interface Labelled
