/*
 * Joins Holder and Producer over the same type V and requires a get() method returning a V.
 */
package app.async.util

import app.util.functions.Producer

interface Provider<V> : Holder<V>, Producer<V> {
    fun get(): V
}
