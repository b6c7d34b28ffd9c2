/*
 * Builds a non-cancelable confirmation dialog for a reset. Tapping OK reveals the progress bar and
 * hides both buttons, then runs the reset. The reset comes from the supplied callback, or else
 * from the parent fragment's SettingsViewModel. After OK, this code never dismisses the dialog
 * itself.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.util2.setVisible
import com.velrifen.ropes.R

/**
 * A dialog the system recreates has no callback: its OK asks the settings screen's view model.
 */
class ResetConfirmDialog(private val onOkClickListener: (() -> Unit)? = null) : DialogFragment() {

    private fun setupButtons(dialogLayout: View?) {
        // The progress bar is hidden until OK is tapped.
        dialogLayout?.findViewById<ProgressBar>(R.id.progress_reset)?.let { it.setVisible(false) }
        dialogLayout?.findViewById<AppCompatButton>(R.id.btn_cancel_reset)?.setOnClickListener { dismiss() }
        dialogLayout?.findViewById<AppCompatButton>(R.id.btn_ok_reset)?.setOnClickListener {
            dialogLayout.findViewById<ProgressBar>(R.id.progress_reset)?.let { it.setVisible(true) }
            // Making both buttons invisible blocks a second tap, and because the dialog is not
            // cancelable the user cannot leave it.
            dialogLayout.findViewById<AppCompatButton>(R.id.btn_ok_reset)?.visibility = View.INVISIBLE
            dialogLayout.findViewById<AppCompatButton>(R.id.btn_cancel_reset)?.visibility = View.INVISIBLE
            // invoke returns Unit when a listener exists, so the view model fallback runs only
            // when onOkClickListener is null.
            onOkClickListener?.invoke()
                ?: ViewModelProvider(requireParentFragment()).get(SettingsViewModel::class.java).confirmReset()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        val dialogLayout = requireActivity().layoutInflater.inflate(R.layout.dialog_reset_progress, null)
        setupButtons(dialogLayout)
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogLayout)
        // Back presses and taps outside the dialog are ignored.
        isCancelable = false
        return dialog
    }
}
