package random

import java.util.Random

/** The upper [bitCount] bits of [value], or 0 for no bits. */
internal fun takeUpperBits(value: Int, bitCount: Int): Int =
    value.ushr(32 - bitCount) and (-bitCount).shr(31)

/** log2 of a power of two. */
internal fun fastLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * The range is half-open: until is excluded, so [3, 3) fails and [3, 4) yields only 3.
 */
internal fun checkRangeBounds(from: Int, until: Int) =
    require(until > from) { "Random range is empty: [$from, $until)." }

/** One java.util.Random a thread. */
internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue() = Random()
}
