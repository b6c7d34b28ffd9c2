package app.util2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

//This function displays a message to the user.
fun Context.showDialog(title: String,
                       message: String,
                       hasPositive: Boolean = false,
                       hasNegative: Boolean = false,
                       positiveText: String?,
                       negativeText: String?,
                       onPositive: (() -> Unit)?,
                       onNegative: (() -> Unit)?) {

    // With both flags false, the dialog has only a title and a message and no buttons.
    val builder = AlertDialog.Builder(this)                  //A context where this dialog is shown
        .setTitle(title)                                     //Sets the title
        .setMessage(message)                                 //Sets the message
        //Handles onclick events defined by lambdas
        .apply {
            //Handles onclick events
            val onPositiveClickHandler = DialogInterface.OnClickListener { di, _ ->
                //If there is a defined action to do
                if (onPositive != null) {
                    //Perform it
                    onPositive()
                } else {
                    //Otherwise, just dismiss it
                    di.dismiss()
                }
            }
            val onNegativeClickHandler = DialogInterface.OnClickListener { di, _ ->
                //If there is a defined action to do
                if (onNegative != null) {
                    //Perform it
                    onNegative()
                } else {
                    //Otherwise, just dismiss it
                    di.dismiss()
                }
            }
            // A null text falls back to the system "OK" label.
            val positiveButtonDescription = positiveText ?: resources.getString(android.R.string.ok)
            // The button is added only when hasPositive is true. Any positiveText or onPositive
            // given without it is ignored.
            if (hasPositive) setPositiveButton(positiveButtonDescription, onPositiveClickHandler)
            // A null text falls back to the system "No" label rather than "Cancel".
            val negativeButtonDescription = negativeText ?: resources.getString(android.R.string.no)
            if (hasNegative) setNegativeButton(negativeButtonDescription, onNegativeClickHandler)
        }

    //Shows the dialog
    builder.show()
}
