package app.util.functions

// Basic abstract functional interface
interface Producer<R> : Function<R> {
    /**
     * Produces a value from no arguments.
     */
    fun compute(): R
}
