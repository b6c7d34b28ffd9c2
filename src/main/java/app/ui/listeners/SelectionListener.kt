package app.ui.listeners

import app.util.functions.Producer

interface SelectionListener {
    fun onAction(action: Producer<Unit>)

    /**
     * Reports a change for one key; removed marks that the key was removed.
     */
    fun onSelection(key: String, newValue: Int, removed: Boolean)
}
