package signin

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.velverel.playbytr.R

/**
 * Tells the user that no fingerprint is enrolled and offers the security settings. The callback
 * runs when the dialog closes, by either button or by cancelling.
 */
class NoFingerprintsDialogFragment : DialogFragment() {
    private var callback: (() -> Unit)? = null

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.fingerprint_none_enrolled_title)
            .setMessage(R.string.fingerprint_none_enrolled_message)
            .setPositiveButton(R.string.button_settings) { _, _ ->
                startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
            }
            .setNegativeButton(R.string.button_cancel, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.invoke()
    }
}
