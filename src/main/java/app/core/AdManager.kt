/*
 * Wraps an ad controller that is built from two ad unit IDs read from string resources, and passes
 * its callbacks on to optional listeners. The controller gets this object as both its show
 * listener and its close listener. onShown forwards a loading flag to the LoadingListener, and
 * onClosed forwards the reward flag to the RewardCallback. Either event is dropped when no
 * listener is set.
 */
package app.core

import android.app.Activity
import android.content.Context
import app.ads.AdController
import com.velrifen.ropes.R

class AdManager(private val context: Context) : AdController.AdShowListener, AdController.AdCloseListener {
    interface RewardCallback {
        fun onAdClosed(isRewarded: Boolean)
    }

    interface LoadingListener {
        fun onLoadingChanged(isLoading: Boolean)
    }

    /**
     * Each setter call replaces this field; setting null stops close events from being forwarded.
     */
    private var rewardListener: RewardCallback? = null
    private var loadingListener: LoadingListener? = null
    private val adLoader: AdController

    init {
        val interstitialAdUnitId = context.resources.getString(R.string.interstitial_ad_unit_id)
        val rewardVideoAdUnitId = context.resources.getString(R.string.reward_video_ad_unit_id)
        // this is passed twice because AdManager implements both listener interfaces. The
        // resources are read during construction, so the context must define both strings.
        adLoader = AdController(this, this, interstitialAdUnitId, rewardVideoAdUnitId)
    }

    override fun onShown(isLoading: Boolean) {


        if (loadingListener != null) {
            loadingListener!!.onLoadingChanged(isLoading)
        }
    }

    override fun onClosed(isRewarded: Boolean) {

        if (rewardListener != null) {
            rewardListener!!.onAdClosed(isRewarded)
        }
    }

    fun initialize(context: Context) {
        adLoader.initialize(context)
    }

    fun setRewardListener(listener: RewardCallback?) {
        rewardListener = listener
    }

    fun setLoadingListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    /**
     * videoPercent and adPercent are passed on to the controller, which decides on showing.
     */
    fun showRewardVideo(activity: Activity, videoPercent: Int, adPercent: Int) {
        adLoader.showAd(activity, videoPercent, adPercent)
    }
}
