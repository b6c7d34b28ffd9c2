// Stand-in for the store billing wrapper (app.billing), over a store's billing service that can't be
// reached here. It answers unpaid: no purchase is owned and a purchase does not go through. Only a
// test's own call to setOwnedForTest may make a product owned.
package app.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

enum class ProductType { IN_APP }

class BillingProcessor(activity: Activity, base64Key: String, private val handler: BillingHandler) {

    interface BillingHandler {
        fun onBillingReady()
        fun onPurchaseStateChanged(skuId: String, isPurchased: Boolean)
    }

    interface HistoryHandler {
        fun onPurchasesLoaded(purchasesSku: List<String>)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var released = false

    init {
        // The connection is reported after the caller's constructor has finished, as a store's would be.
        mainHandler.post { if (!released) handler.onBillingReady() }
    }

    fun release() {
        released = true
    }

    fun requestProducts(skus: List<String>, type: ProductType) {}

    fun purchase(sku: String, type: ProductType, historyHandler: HistoryHandler) {
        // Where a store would show its purchase screen, the flow is logged.
        Log.i("BillingProcessor", "Purchase flow for $sku")
        handler.onPurchaseStateChanged(sku, sku in owned)
        historyHandler.onPurchasesLoaded(owned.toList())
    }

    companion object {
        private val owned = mutableSetOf<String>()

        /** For tests only: marks a product as owned (null clears all). */
        @JvmStatic
        fun setOwnedForTest(sku: String?) {
            if (sku == null) owned.clear() else owned.add(sku)
        }
    }
}
