/*
 * Tracks ownership of the single in-app SKU "upgrade_to_full_version" and stores it in
 * AppPreferences.premium. init creates a BillingProcessor with this object as handler. Setting a
 * purchase listener also requests details for that SKU, and launchPurchase starts its purchase
 * flow. Purchase-state and loaded-purchase callbacks update the flag, and disconnect releases the
 * processor.
 */
package app.core

import android.app.Activity
import app.billing.BillingProcessor
import app.billing.ProductType

class BillingManager(private val activity: Activity) : BillingProcessor.BillingHandler, BillingProcessor.HistoryHandler {
    private val upgradeSku: () -> String = { "upgrade_to_full_version" }
    private val billing: BillingProcessor

    init {
        billing = BillingProcessor(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY", this)
    }

    fun disconnect() {
        billing.release()
    }

    private var purchaseListener: PurchaseListener? = null

    fun setOnPurchaseListener(listener: PurchaseListener?) {
        purchaseListener = listener
        // The product query runs on every call, including when the listener is null.
        queryProduct(upgradeSku(), ProductType.IN_APP)
    }

    fun launchPurchase() {
        billing.purchase(upgradeSku(), ProductType.IN_APP, this)
    }

    override fun onBillingReady() {}

    override fun onPurchaseStateChanged(skuId: String, isPurchased: Boolean) {
        if (skuId == upgradeSku()) {
            setPremium(isPurchased)
        }
    }

    /**
     * This path only ever sets premium to true. A list without the SKU leaves the stored flag as
     * it was, and each matching entry notifies the listener again.
     */
    override fun onPurchasesLoaded(purchasesSku: List<String>) {
        for (skuId in purchasesSku) {
            if (skuId == upgradeSku()) {
                setPremium(true)

                if (purchaseListener != null) {
                    purchaseListener!!.onPurchased()
                }
            }
        }
    }

    private fun setPremium(premium: Boolean) {
        AppPreferences.premium = premium
    }

    interface PurchaseListener {
        fun onPurchased()
    }

    private fun queryProduct(skuId: String, productType: ProductType) {
        val skus: MutableList<String> = ArrayList()
        skus.add(skuId)
        billing.requestProducts(skus, productType)
    }

    companion object
}
