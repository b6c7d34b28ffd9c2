/*
 * Single-method callback that passes one boolean flag to the implementer.
 */
package app.ui.listeners

interface BooleanListener {
    fun onToggled(flag: Boolean)
}
