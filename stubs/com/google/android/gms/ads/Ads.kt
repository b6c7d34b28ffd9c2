// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), an ad service that can't be
// reached here: the SDK initialises, no ad ever loads (every load reports a LoadAdError), so the app's
// code takes its no-ad paths.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    /**
     * Empty here, unlike the SDK, which starts initialising.
     */
    @JvmStatic
    fun initialize(context: Context) {}
}

open class AdRequest protected constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class LoadAdError

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** What every load answers here: no ad service. */
internal fun noFill() = LoadAdError()
