/*
 * Marks, with no members of its own, an Outcome bound to exactly one value type V.
 */
package app.async.util

interface Holder<V> : Outcome<V>
