/*
 * Shows the restore-purchases layout in a dialog with a transparent window background. Tapping its
 * image closes the dialog.
 */
package app.settings

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.velrifen.ropes.R

class RestoreDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        val dialogLayout = requireActivity().layoutInflater.inflate(R.layout.dialog_restore_purchases, null)
        // The image is the only control that closes the dialog from this code.
        dialogLayout.findViewById<ImageView>(R.id.iv_restore_ok).setOnClickListener { dismiss() }
        val window = dialog.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setView(dialogLayout)
        return dialog
    }
}
