/*
 * Callbacks for selecting an item by its text and position, and removing one by position.
 */
package app.listener

interface ItemActionListener {

    fun onItemSelected(item: String, position: Int)

    fun onItemRemoved(position: Int)
}
