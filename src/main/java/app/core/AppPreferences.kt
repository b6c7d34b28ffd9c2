/*
 * Exposes app settings as read-write properties on the companion object, each backed by one key in
 * the shared preferences held by RopesApplication. Every getter reads its key and falls back to a
 * fixed default when the key is absent. Every setter writes that single key through the androidx
 * edit extension, which applies the change rather than committing it synchronously.
 */
package app.core

import android.content.SharedPreferences
import androidx.core.content.edit
import com.velrifen.ropes.RopesApplication

class AppPreferences {

    companion object {

        /**
         * Read once, when the companion is first touched, so RopesApplication.preferences must
         * already be set by then.
         */
        private val preferences: SharedPreferences = RopesApplication.preferences

        /**
         * Defaults to true, unlike the other two flags, which default to false.
         */
        var vibrate: Boolean
            get() = preferences.getBoolean("vibrate", true)
            set(vibrate) = preferences.edit {
                putBoolean("vibrate", vibrate)
            }

        var language: String
            get() = preferences.getString("language", "en") as String
            set(value) = preferences.edit {
                putString("language", value)
            }

        var launchCount: Int
            get() = preferences.getInt("launchCount", 0)
            set(count) = preferences.edit {
                putInt("launchCount", count)
            }

        var savedScreenName: String
            get() = preferences.getString("savedScreenName", "") as String
            set(value) = preferences.edit {
                putString("savedScreenName", value)
            }

        var showEveryFifty: Boolean
            get() = preferences.getBoolean("showEveryFifty", false)
            set(show) = preferences.edit {
                putBoolean("showEveryFifty", show)
            }

        var premium: Boolean
            get() = preferences.getBoolean("premium", false)
            set(premium) = preferences.edit {
                putBoolean("premium", premium)
            }

    }
}
