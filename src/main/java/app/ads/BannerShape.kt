/*
 * Lists banner shapes by integer code; AdUtils.bannerShapeFromCode falls back to SQUARE.
 */
package app.ads

enum class BannerShape(val code : Int) {
    SQUARE(0),
    ROUNDED(1),
    LONG(2)
}
