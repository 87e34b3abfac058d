package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's plain message dialogs: a title, a message with its second line, and buttons. */
object AlertDialogHelper {
    fun showAlert(context: Context, title: String, primary: String, secondary: String, buttonText: String) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message(primary, secondary))
            .setPositiveButton(buttonText, null)
            .show()
    }

    /** [title] heads the message; the positive button only closes the dialog, and closing it runs [onDismiss]. */
    fun showDialog(
        ctx: Context,
        title: String,
        msg: String,
        submsg: String,
        positiveButtonText: String,
        neutralButtonText: String,
        neutralButtonClicked: () -> Unit,
        dialogTitle: String,
        onDismiss: () -> Unit = {},
    ) {
        MaterialAlertDialogBuilder(ctx)
            .setTitle(dialogTitle)
            .setMessage(message(title, msg, submsg))
            .setPositiveButton(positiveButtonText, null)
            .setNeutralButton(neutralButtonText) { _, _ -> neutralButtonClicked() }
            .setOnDismissListener { onDismiss() }
            .show()
    }

    private fun message(vararg lines: String) = lines.filter { it.isNotBlank() }.joinToString("\n\n")
}
