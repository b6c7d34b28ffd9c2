/*
 * Identifies an ad by integer code; fromCode maps every unknown code, and 10, to RANDOM.
 */
package app.ads

enum class AdType(val code: Int) {
    FUNNY_TUNES(0),
    MATHY(1),
    RANDOM(10);

    companion object {
        fun fromCode(code: Int): AdType {
            return when (code) {
                0 -> FUNNY_TUNES
                1 -> MATHY
                else -> RANDOM
            }
        }
    }
}
