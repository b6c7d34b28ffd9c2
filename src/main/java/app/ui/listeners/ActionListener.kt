/*
 * Single-method callback that hands the implementer a no-argument action lambda.
 */
package app.ui.listeners

interface ActionListener {
    fun runAction(action: () -> Unit)
}
