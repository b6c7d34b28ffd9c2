package app.ui.listeners

import app.util.functions.Producer

interface ActionListener {
    /**
     * Receives an action to be run.
     */
    fun runAction(action: Producer<Unit>)
}
