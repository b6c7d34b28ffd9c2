/*
 * Single-method callback that takes no arguments and is invoked through onReset.
 */
package app.ui.listeners

interface ResetListener {
    fun onReset()
}
