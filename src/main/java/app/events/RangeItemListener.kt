/*
 * Declares a ResetListener that is also told when a start-to-end range is updated.
 */
package app.events

import app.ui.listeners.ResetListener

interface RangeItemListener : ResetListener {

    fun onRangeUpdated(start: Int, end: Int)
}
