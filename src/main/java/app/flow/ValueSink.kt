/*
 * Receives values of any type, possibly null, through either plain accept or suspending emit.
 */
package app.flow

interface ValueSink {
    fun accept(value: Any?)
    suspend fun emit(value: Any?)
}
