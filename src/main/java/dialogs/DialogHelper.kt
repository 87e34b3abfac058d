/*
 * Two entry points for error dialogs over an activity. showDialog passes a failed call's result on
 * to the shared showErrorDialog with an empty positive callback. showError builds a
 * MessageDialogFragment itself and shows it under a fixed tag.
 */
package dialogs

import androidx.appcompat.app.AppCompatActivity
import app.common.showDialogIfAbsent
import app.common.showErrorDialog
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import ui.dialog.MessageDialogFragment

/** The app's error dialogs (MessageDialogFragment) for a failed call or a plain message. */
object DialogHelper {
    /**
     * The positive callback passed on is empty, so pressing the button runs nothing of its own.
     */
    fun showDialog(activity: AppCompatActivity, message: String, secondaryMessage: String?, positive: String, failure: OpResult.Failure) =
        showErrorDialog(activity, message, secondaryMessage, positive, failure) {}

    /**
     * A null positive text falls back to the platform's OK string, and a null error gives a null
     * error number. Every call shares the tag account_error_dialog, which showDialogIfAbsent is
     * given.
     */
    fun showError(
        activity: AppCompatActivity,
        message: String,
        secondaryMessage: String?,
        positive: String?,
        error: VelverelError?,
        cancelable: Boolean = true,
    ) = MessageDialogFragment.newInstance(
        message = message,
        secondaryMessage = secondaryMessage,
        positiveButtonText = positive ?: activity.getString(android.R.string.ok),
        errorNumber = error?.errorAlertCode,
        isCancelable = cancelable,
    ).showDialogIfAbsent(activity.supportFragmentManager, "account_error_dialog")
}
