package app.ui.listeners

interface SelectionListener {
    fun submitAction(action: () -> Unit)

    /**
     * Reports a change for one key; removed marks that the key was removed.
     */
    fun onSelection(key: String, newValue: Int, removed: Boolean)

    fun openLevel(name: String, level: Int, addToBackStack: Boolean = true, animate: Boolean = true)
}
