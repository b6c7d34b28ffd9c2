/*
 * Requires a label() method returning a String, on top of whatever Labelled itself asks for.
 */
package app.async.util

interface NamedItem<T> : Labelled {
    fun label(): String
}
