package app.welmemex.completion

/**
 * Holds whether every flow of the game has been completed; the levels list asks the host for a
 * reset while it is set.
 */
class WelmemexCompletion private constructor() {

    var isAllCompleted: Boolean = false

    companion object {
        /**
         * The one shared instance; the private constructor keeps callers from making another.
         */
        val instance = WelmemexCompletion()
    }
}
