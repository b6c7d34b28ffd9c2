/*
 * Reports a selected game type with its list position, and extends ResetListener.
 */
package app.listener

import app.ui.listeners.ResetListener
import com.velrifen.ropes.data.models.GameType

interface GameTypeActionListener : ResetListener {
    fun onGameTypeSelected(@GameType gameType: String, position: Int)
}
