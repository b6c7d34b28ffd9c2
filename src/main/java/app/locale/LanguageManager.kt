package app.locale

import android.content.Context

/**
 * Picks the UI language and builds, on a given Context, one whose resources resolve strings in that language.
 */
interface LanguageManager {
    fun getCurrentLanguage(): String
    fun createContext(context: Context, language: String): Context
}
