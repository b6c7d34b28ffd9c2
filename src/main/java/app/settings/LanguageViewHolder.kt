/*
 * A list row that shows a language's name and a checkmark reflecting its selected flag. bind
 * stores the item. A click marks that same wrapper selected, redraws the checkmark, and then
 * passes the wrapper to the listener. Clearing other rows is left to the listener.
 */
package app.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.LanguageWrapper
import app.adapter.BaseViewHolder

class LanguageViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val listener: (LanguageWrapper) -> Unit
) : BaseViewHolder<LanguageWrapper>(layoutInflater, parent, R.layout.item_language) {
    /**
     * Assigned in bind; a click before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var language: LanguageWrapper

    private fun bindCheckmark(language: LanguageWrapper) {
        itemView.findViewById<AppCompatImageView>(R.id.iv_checkmark).isSelected = language.selected
    }

    override fun bind(item: LanguageWrapper) {
        language = item
        itemView.findViewById<AppCompatTextView>(R.id.tv_language).text = language.language.toString()
        bindCheckmark(language)
    }

    init {
        itemView.setOnClickListener {
            // The wrapper is mutated in place, so the adapter's list sees the change without being
            // reloaded.
            language.selected = true
            bindCheckmark(language)
            listener(language)
        }
    }
}
