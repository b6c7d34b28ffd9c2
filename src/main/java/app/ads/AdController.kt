/*
 * Chooses, on each showAd call, between a rewarded video, an interstitial, a FiveSystemBanner
 * activity or no ad, and reports the outcome to an AdCloseListener. initialize must run first,
 * because it stores the context that both load requests force-unwrap and starts loading one ad of
 * each kind. Load callbacks keep the loaded ads, and dismissal callbacks report the close and then
 * request a replacement. The isRewarded flag is shared by every path: while it is true showAd does
 * nothing, and notifyAdListener passes it to the close listener and then resets it.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.velrifen.adfeature.FiveSystemBanner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.random.Random

class AdController(private val closeListener: AdCloseListener?,
                   private val adListener: AdShowListener?,
                   private val interstitialAdId: String,
                   private val rewardedVideoAdId: String) : OnUserEarnedRewardListener {
    /**
     * Null until initialize; the request methods force-unwrap it, so calling them earlier throws.
     */
    private var context : Context? = null
    private var rewardedVideoAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set by each path that counts as rewarded and by the SDK reward callback; cleared only in
     * notifyAdListener.
     */
    var isRewarded = false
        private set
    /**
     * Each callback object is built on first use and then reused for every later load or show.
     */
    private val interstitialCallback: InterstitialAdLoadCallback by lazy { InterstitialCallback() }
    private val rewardedCallback: RewardedAdLoadCallback by lazy { RewardedCallback() }
    private val rewardedClosedListener: FullScreenContentCallback by lazy { RewardedClosedListener() }
    private val interstitialClosedListener: FullScreenContentCallback by lazy { InterstitialClosedListener() }
    override fun onUserEarnedReward(reward: RewardItem) {
        isRewarded = true
    }

    interface AdCloseListener {
        fun onClosed(isRewardedFromVideo: Boolean)
    }

    interface AdShowListener {
        fun onShown(isShown : Boolean)
    }

    fun initialize(context : Context) {
        this.context = context

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context.applicationContext)
        requestRewarded(rewardedVideoAdId)
        requestInterstitial(interstitialAdId)
    }

    /**
     * Ignored while a previous result is still unreported, that is while isRewarded is true.
     */
    fun showAd (activity : Activity, videoPercent : Int, adPercent : Int) {
        if (!isRewarded) {
            val random = Random.Default
            // nextDouble is in [0, 1) and is rounded up to one decimal, e.g. 0.23 becomes 0.3;
            // with adPercent 30 and videoPercent 10, showAd is true and showVideoAd is false.
            val randomDouble = AdUtils.roundUp(random.nextDouble(), 1)
            val showAd = randomDouble <= adPercent / 100.0
            val showVideoAd = randomDouble <= videoPercent / 100.0

            // The video check comes first, so videoPercent overrides adPercent when larger.
            if (showVideoAd) {
                showRewardedVideo(activity)
                return
            }

            // Skipping the ad still counts as rewarded, so the listener gets onClosed(true) at
            // once.
            if (!showAd) {
                isRewarded = true
                notifyAdListener()
                return
            }

            // nextInt(5) yields 0 to 4 and only 0 or 1 pass, so about two draws in five launch the
            // banner instead of an interstitial.
            val bannerDraw = random.nextInt(5)
            val showFiveBanners = bannerDraw <= 1
            if (showFiveBanners && showAd) {
                launchFiveSystemBanner(activity)
                isRewarded = true
                notifyAdListener()
                return
            }

            if (interstitialAd != null) {
                // The reward is reported once, when the dismissal callback notifies.
                interstitialAd?.show(activity)
                isRewarded = true
            } else {
                // No interstitial is held, so the banner stands in and the result is reported
                // immediately.
                launchFiveSystemBanner(activity)
                isRewarded = true
                notifyAdListener()
            }
        }
    }

    /**
     * Passes this controller as the reward listener, so onUserEarnedReward can set isRewarded
     * before dismissal reports it; calling this directly skips the isRewarded check in showAd.
     */
    fun showRewardedVideo(activity : Activity) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd?.show(activity, this)
        } else {
            launchFiveSystemBanner(activity)
            isRewarded = true
            notifyAdListener()
        }
    }

    private fun requestInterstitial(adUnitId: String) {
        val adRequest = AdRequest.Builder().build()
        with (context?.applicationContext!!) {
            InterstitialAd.load(this, adUnitId, adRequest, interstitialCallback)
        }
    }

    private fun requestRewarded(adUnitId: String) {
        // Reports true while a request is pending; the load callbacks later report false.
        adListener?.onShown(true)
        val adRequest = AdManagerAdRequest.Builder().build()
        with (context?.applicationContext!!) {
            RewardedAd.load(this, adUnitId, adRequest, rewardedCallback)
        }
    }

    /**
     * Reads the flag before resetting it, so the listener sees the outcome and the reset lets
     * showAd run again.
     */
    private fun notifyAdListener() {
        closeListener?.onClosed(isRewarded)
        isRewarded = false
    }

    private fun launchFiveSystemBanner(activity : Activity) {
        activity.startActivityForResult(
            Intent(activity.applicationContext, FiveSystemBanner::class.java),
            0
        )
    }

    inner class InterstitialCallback : InterstitialAdLoadCallback() {
        /**
         * Called when an ad is loaded.
         */
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            super.onAdLoaded(interstitialAd)
            this@AdController.interstitialAd = interstitialAd
            // Attaching the dismissal listener to each new ad is what triggers the report and the
            // reload when that ad closes.
            this@AdController.interstitialAd?.setFullScreenContentCallback(interstitialClosedListener)
        }

        /**
         * Called when an ad fails to load.
         */
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            // A null ad makes showAd use the banner fallback instead.
            this@AdController.interstitialAd = null
        }
    }

    inner class RewardedCallback : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            super.onAdLoaded(ad)
            adListener?.onShown(false)
            // Kept until a failed reload clears it.
            rewardedVideoAd = ad
            rewardedVideoAd?.setFullScreenContentCallback(rewardedClosedListener)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            adListener?.onShown(false)
            rewardedVideoAd = null
        }
    }

    inner class RewardedClosedListener : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Reports first, then reloads; the reload calls onShown(true) again through
            // requestRewarded.
            notifyAdListener()
            requestRewarded(rewardedVideoAdId)
        }

    }

    inner class InterstitialClosedListener : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            // Reports the pending result, which resets isRewarded, then loads the next
            // interstitial.
            notifyAdListener()
            requestInterstitial(interstitialAdId)
        }

    }

    companion object
}
