/*
 * Holds the tables that tie each concrete AdType to a package name and to drawable and layout
 * resources, plus code-to-enum conversion and random selection. RANDOM has no entry in any of
 * these tables. getRandomAdType draws a code, then asks isAdTypeOwnApp whether that type's package
 * matches the running app, and redraws until it does not.
 */
package app.ads

import android.content.Context
import com.velrifen.adfeature.R
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

object AdUtils{
    private val bannerShapesByCode: Map<Int, BannerShape> =
        BannerShape.values().associateBy { bannerShape -> bannerShape.code }

    private val adTypesByCode: Map<Int, AdType> =
        AdType.values().associateBy { adType -> adType.code }

    /**
     * Its size sets the range of codes getRandomAdType draws, 0 to size minus 1, so these entries'
     * codes must start at 0 without gaps.
     */
    private val packageNames = mapOf(
        AdType.FUNNY_TUNES to "com.velrifen.FunnyTunes",
        AdType.MATHY to "com.velrifen.mathy"
    )

    private val bannerDrawables = mapOf(
        AdType.FUNNY_TUNES to R.drawable.banner_funnytunes,
        AdType.MATHY to R.drawable.banner_mathy
    )

    private val fullscreenBannerDrawables = mapOf(
        AdType.FUNNY_TUNES to R.drawable.fs_funny_tunes,
        AdType.MATHY to R.drawable.fs_mathy
    )

    private val longBannerDrawables = mapOf(
        AdType.FUNNY_TUNES to R.drawable.long_banner_funny_tunes,
        AdType.MATHY to R.drawable.long_banner_mathy
    )

    private val squareBannerDrawables = mapOf(
        AdType.FUNNY_TUNES to R.drawable.square_banner_funny_tunes,
        AdType.MATHY to R.drawable.square_banner_mathy
    )

    private val fullscreenLayouts = mapOf(
        AdType.FUNNY_TUNES to R.layout.fullscreen_banner_funny_tunes,
        AdType.MATHY to R.layout.fullscreen_banner_mathy
    )

    @JvmStatic
    fun getPackageNames(): Map<AdType, String> {
        return packageNames
    }

    @JvmStatic
    fun getBannerDrawables(): Map<AdType, Int> {
        return bannerDrawables;
    }

    @JvmStatic
    fun getLongBannerDrawables(): Map<AdType, Int> {
        return longBannerDrawables
    }

    @JvmStatic
    fun getSquareBannerDrawables(): Map<AdType, Int> {
        return squareBannerDrawables
    }

    @JvmStatic
    fun getFullscreenLayouts(): Map<AdType, Int> {
        return fullscreenLayouts;
    }

    @JvmStatic
    fun bannerShapeFromCode(code : Int) : BannerShape {
        // Any code other than 0, 1 or 2 yields SQUARE.
        return bannerShapesByCode.getOrDefault(code, BannerShape.SQUARE)
    }

    @JvmStatic
    fun adTypeFromCode(code : Int) : AdType {
        return adTypesByCode.getOrDefault(code, AdType.RANDOM)
    }

    @JvmStatic
    fun roundUp(value: Double, precision: Int) : Double {
        return BigDecimal(value.toString()).setScale(
            precision,
            RoundingMode.UP
        ).toDouble()
    }

    @JvmStatic
    fun getRandomAdType(context: Context): AdType {
        var randomInt = Random.nextInt(0, packageNames.size)

        // Skip the ad type that advertises the running app itself
        while(isAdTypeOwnApp(context, randomInt)) {
            randomInt = Random.nextInt(0, packageNames.size)
        }

        return adTypeFromCode(randomInt)
    }

    @JvmStatic
    fun isAdTypeOwnApp(context: Context, adTypeCode: Int): Boolean{
        // Removes every ".dev" in the package name, then checks substring containment, so a name
        // x.dev is compared as x.
        val ownApp = context.applicationContext.packageName.replace(".dev", "")
        val adType = adTypeFromCode(adTypeCode)
        val adPackage = packageNames[adType]

        adPackage?.let {
            return it.contains(ownApp)
        }
        return false
    }
}
