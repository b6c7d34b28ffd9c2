/*
 * Saves the chosen language code in a private preferences file and returns a Context whose
 * resources use that locale. setLanguage stores the code first and then builds the context. On API
 * 24 and above it makes a new configuration context; below 24 it changes the existing resources'
 * configuration in place and returns the same context. Subclasses read the stored code through
 * getSavedLanguage and supply their own fallback.
 */
package app.locale

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.LocaleList
import androidx.core.content.edit
import java.util.Locale

abstract class BaseLanguageManager(private val context: Context) : LanguageManager {

    /**
     * The preferences file is opened on first use rather than at construction, and the same
     * instance is reused afterwards.
     */
    private val cacheStorage by lazy {
        context.getSharedPreferences("language", Context.MODE_PRIVATE)
    }

    fun getSavedLanguage(defaultLocale: String): String {
        // The fallback covers both a missing key and a null stored value, so with no saved choice
        // and a default of "en" the result is "en".
        return cacheStorage.getString(LOCALE_SELECTED, defaultLocale) ?: defaultLocale
    }

    fun setLanguage(context: Context, newLocale: String): Context {
        // The androidx edit extension applies the change asynchronously by default, so the choice
        // persists even though the context is built before the write reaches disk.
        cacheStorage.edit {
            putString(LOCALE_SELECTED, newLocale)
        }

        return if (Build.VERSION.SDK_INT >= 24) {
            createLocalizedContext(context, newLocale)
        } else {
            updateResourcesLocale(context, Locale(newLocale))
        }
    }

    private fun createLocalizedContext(context: Context, newLocale: String): Context {
        val locale = Locale(newLocale)
        // This changes the process-wide default locale, not just the returned context, so anything
        // later reading Locale.getDefault sees the new language.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val resources = context.resources
        val configuration = resources.configuration

        return if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            context.createConfigurationContext(configuration)
        } else {
            // Below API 24 the configuration is written into the existing resources, which is why
            // the caller's own context is returned.
            @Suppress("DEPRECATION")
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
            context
        }
    }

    companion object {
        /**
         * Saved choices are looked up under this key, so renaming it makes every previously saved
         * language unreadable.
         */
        private const val LOCALE_SELECTED: String = "LocaleHelperKt_SelectedLanguage"
    }
}
