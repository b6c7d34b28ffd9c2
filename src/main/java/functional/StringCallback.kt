/*
 * A callback that receives a text value, adding to ItemInteractionListener.
 */
package functional

interface StringCallback: ItemInteractionListener {
    fun onText(title: String)
}
