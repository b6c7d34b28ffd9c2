/*
 * Reports a change of a from/until range, on top of ResetListener.
 */
package listeners

import app.ui.listeners.ResetListener

interface RangeCallback: ResetListener {
    fun onRangeChanged(from:Int, until: Int)
}
