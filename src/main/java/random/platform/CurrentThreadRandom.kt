/*
 * Uses the calling thread's ThreadLocalRandom for every call, and that class's own bounded nextInt
 * for range requests.
 */
package random.platform

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class CurrentThreadRandom : AbstractRandom() {
    override fun nextIntRange(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun getRandom(): Random =
        ThreadLocalRandom.current()

}
