/*
 * Builds a row per view type; the companion's create wraps a lambda of parent and view type as a
 * factory that calls it each time.
 */
package app.adapter

import android.view.ViewGroup

/**
 * Makes the row for a view type.
 */
interface ViewHolderFactory<VH> {
    fun create(parent: ViewGroup, viewType: Int): VH

    companion object {
        fun <VH> create(block: (ViewGroup, Int) -> VH): ViewHolderFactory<VH> = object : ViewHolderFactory<VH> {
            override fun create(parent: ViewGroup, viewType: Int): VH = block(parent, viewType)
        }
    }
}
