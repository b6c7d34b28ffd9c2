/*
 * A callback that receives an int value, adding to ItemInteractionListener.
 */
package functional

interface IntCallback: ItemInteractionListener {
    fun onValue(value: Int)
}
