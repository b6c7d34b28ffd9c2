/*
 * Receives either a start and end pair or a message string.
 */
package listeners

interface ValueCallback  {
    fun onPair(start: Int, end: Int)
    fun onMessage(message: String)
}
