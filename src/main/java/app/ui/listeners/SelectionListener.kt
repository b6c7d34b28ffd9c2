package app.ui.listeners

interface SelectionListener {
    fun submitAction(action: () -> Unit)

    /**
     * Opens the level [name], number [level]; [animate] is passed on to openLevel.
     */
    fun onSelection(name: String, level: Int, animate: Boolean)

    fun openLevel(name: String, level: Int, addToBackStack: Boolean = true, animate: Boolean = true)
}
