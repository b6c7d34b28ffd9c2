package random

import java.io.Serializable
import runtime.platformImplementations

/**
 * Abstraction for underlying pseudo-random generator
 * that expose methods for bits generation
 */
abstract class RandomSource {
    /**
     * Generates next number uniformly distributed in a given range
     */
    open fun nextIntRange(from: Int, until: Int): Int {
        checkRangeBounds(from, until)
        val n = until - from
        // A range wider than Int.MAX_VALUE makes until - from overflow negative; only MIN_VALUE
        // (2^31 exactly) is still a usable power of two.
        if (n > 0 || n == Integer.MIN_VALUE) {
            // Power-of-two span: n and -n == n, so taking log2(n) random bits is already uniform,
            // e.g. n = 8 gives three bits.
            if (n and -n == n) {
                return from + nextBits(fastLog2(n))
            }

            // Rejection sampling: values from the incomplete top range are drawn again
            var bits: Int
            var next: Int
            do {
                // Drops the sign bit so bits is in [0, 2^31).
                bits = nextInt() ushr 1
                next = bits % n
            } while (bits - next + (n - 1) < 0)
            return from + next
        }
        // Overflowing span: draw full ints until one lands in [from, until); each try hits with
        // probability above one half.
        while (true) {
            val next = nextInt()
            if (from <= next && next < until) {
                return next
            }
        }
    }

    /**
     * Returns [bitCount] random bits packed into an int
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Generates next random double value
     */
    abstract fun nextDouble(): Double

    /**
     * Generates next random signed int
     */
    abstract fun nextInt(): Int

    /**
     * Generates next random boolean
     */

    abstract fun nextBoolean(): Boolean

    /**
     * Generates next number uniformly distributed in a given range [0...until)
     */
    abstract fun nextIntUntil(until: Int): Int

    /**
     * Global definition for default number generator uses system preferred generator
     */
    companion object Default : RandomSource(), Serializable {
        /**
         * System preferred generator
         */
        private val implementation: RandomSource = platformImplementations.defaultPlatformRandom()

        /**
         * Every member forwards to the platform default, so the companion behaves exactly like
         * that generator.
         */
        override fun nextBits(bitCount: Int): Int =
            implementation.nextBits(bitCount)

        override fun nextBoolean(): Boolean =
            implementation.nextBoolean()

        override fun nextDouble(): Double =
            implementation.nextDouble()

        override fun nextInt(): Int =
            implementation.nextInt()

        override fun nextIntUntil(until: Int): Int =
            implementation.nextIntUntil(until)

        override fun nextIntRange(from: Int, until: Int): Int =
            implementation.nextIntRange(from, until)

    }
}
