/*
 * Draws from the Random that its RandomStorage returns on each call.
 */
package random

import java.util.Random

internal class StorageRandom : AbstractRandom() {

    private val storage = RandomStorage()

    override fun getRandom(): Random =
        storage.get()

}
