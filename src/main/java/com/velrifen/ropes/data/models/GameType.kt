/*
 * String constants for the three game types, grouped under a StringDef so lint flags any other
 * string wherever GameType annotates a value.
 */
package com.velrifen.ropes.data.models

import androidx.annotation.StringDef
import com.velrifen.ropes.data.models.GameType.Companion.GAME_TYPE_FIGURES
import com.velrifen.ropes.data.models.GameType.Companion.GAME_TYPE_FLOWS
import com.velrifen.ropes.data.models.GameType.Companion.GAME_TYPE_WORDS

@StringDef(
    GAME_TYPE_FIGURES,
    GAME_TYPE_WORDS,
    GAME_TYPE_FLOWS
)
annotation class GameType {
    companion object {
        const val GAME_TYPE_FIGURES = "Figures"
        const val GAME_TYPE_WORDS = "Words"
        const val GAME_TYPE_FLOWS = "Flows"
    }
}
