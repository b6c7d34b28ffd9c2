/*
 * Contract for filling and emptying a repository's backing store.
 */
package app.data.local

import android.content.Context

interface RepositoryInitializer {
    suspend fun initRepo(context: Context)
    suspend fun clearDb()
}
