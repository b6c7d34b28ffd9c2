package app.util.functions

// Basic abstract functional interface
interface TriMapper<P1, P2, P3, R> : Function<R> {
    /**
     * Applies three arguments to produce one result.
     */
    fun applyAll(p1: P1, p2: P2, p3: P3): R
}
