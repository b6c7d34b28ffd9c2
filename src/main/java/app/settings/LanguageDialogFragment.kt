/*
 * Shows a dialog that lists the languages from LanguageCodes and checks the one stored in
 * AppPreferences. Tapping a row saves its code at once, applies that locale to the hosting
 * BaseActivity and clears the previous checkmark, so OK and cancel only close the dialog. The
 * languages list, selectedLanguage and languageAdapter are shared between the tap callback and
 * deselect. buildLanguages must fill the list before the adapter is loaded, and deselect needs the
 * adapter to be assigned already.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AppPreferences
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.Language
import com.velrifen.ropes.data.models.LanguageWrapper
import app.config.LanguageCodes
import app.util2.hideKeyboard
import base.BaseActivity
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import java.util.Locale

class LanguageDialogFragment : DialogFragment() {
    /**
     * The currently chosen wrapper: built from preferences in buildLanguages, then replaced by the
     * tapped wrapper on each tap.
     */
    private var selectedLanguage: LanguageWrapper? = null
    private val languages = mutableListOf<LanguageWrapper>()
    private lateinit var languageAdapter: ItemAdapter<LanguageWrapper>

    private fun deselect(language: LanguageWrapper) {
        // Remove old selected language after another language was selected
        languages[languages.indexOf(language)] = LanguageWrapper(language.language, false)
        // The whole list is pushed back and every row is redrawn, so the replaced entry shows
        // without its checkmark.
        languageAdapter.setItems(languages)
        languageAdapter.notifyDataSetChanged()
    }

    private fun buildLanguages(): List<LanguageWrapper> {
        val langCodes = LanguageCodes.arrayLanguages
        val language = Language.fromCode(AppPreferences.language)
        // This is a new wrapper, not one of the list entries, so later comparisons against list
        // items go through equality.
        selectedLanguage = LanguageWrapper(language, true)
        val result = mutableListOf<LanguageWrapper>()
        langCodes.forEach { code ->
            val lang = Language.fromCode(code)
            val wrapLang = LanguageWrapper(lang)
            // Only entries whose code equals the stored language's code are marked selected.
            wrapLang.selected = code == selectedLanguage!!.language.code
            result.add(wrapLang)
        }
        return result
    }

    private fun bindButtons(dialogLayout: View) {
        // The language was already saved when its row was tapped, so OK only hides the keyboard
        // and closes the dialog.
        dialogLayout.findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener {
            requireActivity().hideKeyboard()
            dismiss()
        }
        dialogLayout.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        val rootView = requireActivity().layoutInflater.inflate(R.layout.dialog_language, null)

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.languages)

        // Landscape shows the languages in two columns; other orientations show one vertical list.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        } else {
            recyclerView.layoutManager = LinearLayoutManager(activity)
        }

        languages.addAll(buildLanguages())

        // The adapter starts empty and is filled from languages in apply, after buildLanguages has
        // run.
        languageAdapter = ItemAdapter(
            mutableListOf<LanguageWrapper>(),
            ViewHolderFactory.create<BaseViewHolder<LanguageWrapper>> { parent, _ ->
                LanguageViewHolder(
                    layoutInflater, parent
                ) { selected ->
                    selectedLanguage?.let {
                        // Tapping the already-selected wrapper skips deselect, so its checkmark
                        // stays set.
                        if (it != selected) {
                            deselect(it)
                        }
                    }

                    val lastLang = selected.language.code
                    // save the selected language code
                    AppPreferences.language = lastLang
                    // apply the new locale to the activity
                    (requireActivity() as BaseActivity).setLocale(Locale(lastLang))

                    if (selectedLanguage != selected) {
                        selectedLanguage = selected
                    }
                }
            }
        ).apply {
            addItems(languages)
        }

        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = languageAdapter

        bindButtons(rootView)

        val window = dialog.window
        // A transparent window background lets the inflated layout's own shape show instead of the
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(rootView)
        return dialog
    }
}
