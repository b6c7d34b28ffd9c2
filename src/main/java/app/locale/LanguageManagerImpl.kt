/*
 * Provides one process-wide language manager that reports the saved language, or the device's
 * default language when none is saved, and applies a language through the base class.
 */
package app.locale

import android.content.Context
import java.util.Locale

class LanguageManagerImpl private constructor(context: Context) : BaseLanguageManager(context) {

    override fun getCurrentLanguage(): String {
        val language = Locale.getDefault().language
        return getSavedLanguage(language)
    }

    override fun createContext(context: Context, language: String): Context {
        return setLanguage(context, language)
    }

    companion object {
        @Volatile
        private var INSTANCE: LanguageManager? = null
        private val lock = Any()

        /**
         * The check and creation happen under one lock, so only the first caller's context is kept
         * and later contexts are ignored.
         */
        fun getOrCreate(context: Context): LanguageManager {
            synchronized(lock) {
                if (INSTANCE == null) {
                    INSTANCE = LanguageManagerImpl(context)
                }
                return INSTANCE!!
            }
        }
    }
}
