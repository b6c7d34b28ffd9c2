package app.locale

import android.content.Context

/**
 * Picks the UI language and builds a Context whose resources resolve strings in that language.
 */
interface LanguageManager {
    fun getCurrentLanguage(): String
    fun createContext(language: String): Context
}
