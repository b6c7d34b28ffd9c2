package listeners

/**
 * Receives pairs of ints and text messages.
 */
interface ValueCallback  {
    fun onPair(v1: Int, v2: Int)
    fun onMessage(message: String)
}
