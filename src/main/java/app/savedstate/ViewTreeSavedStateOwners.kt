/*
 * Attaches a saved-state owner to a view as a keyed tag; passing null clears it.
 */
package app.savedstate

import android.view.View
import androidx.savedstate.R

fun View.setSavedStateOwner(owner: SavedStateOwner?) {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
