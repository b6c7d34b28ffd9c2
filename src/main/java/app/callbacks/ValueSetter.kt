package app.callbacks

// Functional interface for setting a value
fun interface ValueSetter<T> {
    fun setValue(value: T)
}
