package app.storage

// Interface for storing records
interface RecordStore<T> {
    /**
     * Persists the item without reporting where it was stored.
     */
    fun save(item: T)
    /**
     * Like save, but returns the id assigned to the stored item.
     */
    fun saveAndGetId(item: T): Long

    fun remove(item: T)
}
