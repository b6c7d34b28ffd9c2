// Stand-in for Google Mobile Ads' AdManagerAdRequest (see com/google/android/gms/ads/Ads.kt).
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}
