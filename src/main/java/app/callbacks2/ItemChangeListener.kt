package app.callbacks2

import app.ui.listeners.ResetListener

/**
 * Изменение элемента в определенной позиции
 */
interface ItemChangeListener : ResetListener {

    /**
     * position is where the item changed.
     */
    fun onItemChanged(position: Int)
}
