/*
 * Implements RandomSource by sending each call to the java.util.Random returned by getRandom.
 * nextBits passes one nextInt value and the bit count to takeUpperBits.
 */
package random

import java.util.Random

internal abstract class AbstractRandom : RandomSource() {

    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(getRandom().nextInt(), bitCount)

    override fun nextBoolean(): Boolean =
        getRandom().nextBoolean()

    override fun nextDouble(): Double =
        getRandom().nextDouble()

    override fun nextInt(): Int =
        getRandom().nextInt()

    override fun nextIntUntil(until: Int): Int =
        getRandom().nextInt(until)

    abstract fun getRandom(): Random
}
