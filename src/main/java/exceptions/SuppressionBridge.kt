/*
 * Reaches Throwable's suppression support through reflection and supplies a default random source.
 * Lookups run once, and addSuppressed does nothing when no matching method was found. Both methods
 * are open, so subclasses can replace either behavior.
 */
package exceptions

import random.RandomSource
import random.StorageRandom
import java.lang.reflect.Method

open class SuppressionBridge {
open fun addSuppressed(cause: kotlin.Throwable, exception: kotlin.Throwable) {
// When the lookup found nothing, ?. skips the call and the exception is not attached.
ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
}

/**
 * Each call builds a new StorageRandom.
 */
open fun defaultPlatformRandom(): RandomSource = StorageRandom()


// Resolved once via reflection; each stays null when Throwable has no matching method.
private class ThrowableMethods {
companion object {
val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
// Requires exactly one Throwable parameter, so no other overload is picked.
it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
}
val getSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
it.name == "getSuppressed"
}
}
}
}
