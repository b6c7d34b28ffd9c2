package app.util.functions

// Basic abstract functional interface
interface BiMapper<P1, P2, R> : Function<R> {
    /**
     * Combines two arguments into one result.
     */
    fun combine(p1: P1, p2: P2): R
}
