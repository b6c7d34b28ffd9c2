// Stand-in for the maker's ad module (com.velrifen.adfeature), not in this repository: a cross-promotion
// banner that shows the banner picture of its ad type.
package com.velrifen.adfeature

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ads.AdType
import app.ads.AdUtils

class FiveAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    var adType: AdType = AdType.FUNNY_TUNES
        private set

    init {
        updateBanner(adType)
    }

    fun updateBanner(type: AdType) {
        adType = if (type == AdType.RANDOM) AdUtils.getRandomAdType(context) else type
        AdUtils.getBannerDrawables()[adType]?.let { setImageResource(it) }
    }
}
