package base

import android.content.Context
import androidx.fragment.app.Fragment
import app.core.AppPreferences
import app.core.BillingManager
import app.locale.LanguageManagerImpl
import dagger.android.support.DaggerAppCompatActivity
import java.util.Locale

/**
 * Base of every activity: injected through dagger-android, shown in the language chosen in the
 * settings, and the way to the store for removing ads and restoring purchases.
 */
abstract class BaseActivity : DaggerAppCompatActivity() {

    private var billingManager: BillingManager? = null

    override fun attachBaseContext(newBase: Context) {
        // Wraps the context before super, so every resource this activity loads is in the saved
        // language.
        super.attachBaseContext(LanguageManagerImpl.getOrCreate(newBase.applicationContext).createContext(newBase, AppPreferences.language))
    }

    /**
     * Shows the screen again in the language of [locale] (the settings have saved it already).
     */
    fun setLocale(locale: Locale) {
        recreate()
    }

    /**
     * Buys the full version, which removes the ads; the fragment is told nothing until the store answers.
     */
    fun removeAd(fragment: Fragment) {
        billing().launchPurchase()
    }

    fun restorePurchases() {
        billing().setOnPurchaseListener(null)
        billing().launchPurchase()
    }

    /**
     * Created on first use and then kept, so buying and restoring share one manager.
     */
    private fun billing() = billingManager ?: BillingManager(this).also { billingManager = it }

    override fun onDestroy() {
        // Only a manager that was ever used is disconnected; none is created here.
        billingManager?.disconnect()
        super.onDestroy()
    }
}
