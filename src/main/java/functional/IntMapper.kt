/*
 * Maps an item of type T to an int through measure.
 */
package functional

fun interface IntMapper<T> {
    fun measure(item: T): Int

    companion object
}
