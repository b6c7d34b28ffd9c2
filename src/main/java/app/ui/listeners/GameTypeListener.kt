/*
 * Callback that receives a game type string marked with the GameType annotation.
 */
package app.ui.listeners

import com.velrifen.ropes.data.models.GameType

interface GameTypeListener {
    fun onGameTypeChanged(@GameType gameType: String)
}
