/*
 * Tests AdController by calling its load callbacks directly with ad objects of the test's own.
 * Their show only counts calls, and their dismissal callback is kept by the test. The listener
 * adds each close's reward flag to closes, so the tests can check how many shows and close reports
 * follow a show and a dismissal.
 */
package app.ads

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ad service's stand-in loads no ad: these tests hand the controller loaded ads of their own. */
@RunWith(RobolectricTestRunner::class)
class AdControllerTest {

    /**
     * Holds one entry per onClosed call, which is that call's reward flag.
     */
    private val closes = mutableListOf<Boolean>()
    private val controller = AdController(object : AdController.AdCloseListener {
        override fun onClosed(isRewardedFromVideo: Boolean) { closes += isRewardedFromVideo }
    }, null, "interstitial", "video")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var shows = 0
    private var dismissal: FullScreenContentCallback? = null

    /**
     * Each test hands in its ads only after the controller has been initialized with the activity.
     */
    @Before
    fun initialize() = controller.initialize(activity)

    @Test
    fun aVideoShownOnceIsNotShownAgainWhenItsReloadFails() {
        // This acts as a finished load by calling the rewarded load callback with the test's ad.
        controller.RewardedCallback().onAdLoaded(object : RewardedAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { dismissal = callback }
            override fun show(activity: Activity, listener: OnUserEarnedRewardListener) { shows++ }
        })
        controller.showRewardedVideo(activity)
        // After this dismissal, the second showRewardedVideo must not show the video again, yet
        // the closes must still reach two.
        dismissal!!.onAdDismissedFullScreenContent()
        controller.showRewardedVideo(activity)
        assertEquals(1, shows)
        assertEquals(2, closes.size)
    }

    @Test
    fun anInterstitialIsReportedClosedOnceWhenItIsDismissed() {
        controller.InterstitialCallback().onAdLoaded(object : InterstitialAd() {
            override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) { dismissal = callback }
            override fun show(activity: Activity) { shows++ }
        })
        // The draw takes the in-house banner about two times in five: ask again until the interstitial shows.
        while (shows == 0) {
            // Drops whatever an attempt without a show added to closes, so the checks below count
            // only the interstitial's.
            closes.clear()
            controller.showAd(activity, 0, 100)
        }
        // Showing the interstitial reports no close. The single close, flagged true, comes only
        // with the dismissal.
        assertEquals(emptyList<Boolean>(), closes)
        dismissal!!.onAdDismissedFullScreenContent()
        assertEquals(listOf(true), closes)
    }
}
