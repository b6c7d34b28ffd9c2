package app.util.functions

// Basic abstract functional interface
interface Mapper<P1, R> : Function<R> {
    /**
     * Maps one argument to a result.
     */
    fun apply(p1: P1): R
}
