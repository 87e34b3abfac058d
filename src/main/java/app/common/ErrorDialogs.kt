/*
 * Builds MessageDialogFragment error dialogs from an OpResult.Failure or from plain text and shows
 * them under one shared fragment tag. When the failure type is NoNetwork, the resolve helpers
 * replace the caller's text with fixed no-internet strings, and the failure's alert code is passed
 * as the error number. Each show path attaches a DialogListenerAdapter that sends button events to
 * the caller's lambdas. It then shows the dialog only if no fragment with that tag exists, so
 * later error dialogs are dropped while one is present.
 */
package app.common

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resources2.StringResources
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import ui.dialog.DialogListenerAdapter
import ui.dialog.MessageDialogFragment

/**
 * Returns the no-internet message for NoNetwork failures and the caller's message for every other
 * failure type.
 */
private fun resolveMessage(
    message: String,
    activity: android.content.Context,
    failure: OpResult.Failure,
) = if (failure.error.failureType is FailureType.NetworkFailure.NoNetwork) {
    activity.getString(StringResources.no_internet_default_message)
} else {
    message
}

/**
 * Works like resolveMessage but for the secondary line; a null input stays null only when the
 * failure is not NoNetwork.
 */
private fun resolveSecondaryMessage(
    secondaryMessage: String?,
    activity: android.content.Context,
    failure: OpResult.Failure,
) = if (failure.error.failureType is FailureType.NetworkFailure.NoNetwork) {
    activity.getString(StringResources.no_internet_checking_network)
} else {
    secondaryMessage
}

/**
 * Passes isCancelable false and hides the close icon. A null secondaryMessage stays null even for
 * NoNetwork, because resolution runs only inside let.
 */
fun showErrorDialog(
    activity: AppCompatActivity,
    message1: String,
    secondaryMessage: String?,
    positiveString: String,
    failure: OpResult.Failure,
    positiveCallback: () -> Unit = {},
) {
    val dialog = MessageDialogFragment.newInstance(
        message = resolveMessage(message1, activity, failure),
        secondaryMessage = secondaryMessage?.let { resolveSecondaryMessage(it, activity, failure) },
        positiveButtonText = positiveString,
        errorNumber = failure.error.errorAlertCode,
        isCancelable = false,
        isFsiCloseIconVisible = false,
    )

    showFragmentWithCallback(activity, dialog, positiveCallback)
}

/**
 * Unlike the other builders, this overload resolves the secondary message even when it is null, so
 * a NoNetwork failure always gets the network-checking line.
 */
fun showErrorDialog(
    activity: AppCompatActivity,
    message1: String,
    secondaryMessage: String?,
    positiveString: String,
    failure: OpResult.Failure,
    positiveCallback: () -> Unit,
    negativeCallback: () -> Unit,
) {
    val dialog = MessageDialogFragment.newInstance(
        message = resolveMessage(message1, activity, failure),
        secondaryMessage = resolveSecondaryMessage(secondaryMessage, activity, failure),
        positiveButtonText = positiveString,
        errorNumber = failure.error.errorAlertCode,
        isCancelable = true
    )

    showErrorDialogWithCallbacks(activity, dialog, positiveCallback, negativeCallback)
}

/**
 * Cancel is routed to negativeCallback too, so callers handle dismissal and the negative button
 * the same way. Each override calls super first to keep the adapter's own handling.
 */
fun showErrorDialogWithCallbacks(
    activity: AppCompatActivity,
    fragment: MessageDialogFragment,
    positiveCallback: () -> Unit,
    negativeCallback: () -> Unit,
) {
    val dialogListener = object : DialogListenerAdapter() {
        override fun onPositiveClick() {
            super.onPositiveClick()
            positiveCallback()
        }

        override fun onNegativeClick() {
            super.onNegativeClick()
            negativeCallback()
        }

        override fun onCancel() {
            super.onCancel()
            negativeCallback()
        }
    }

    fragment.setDialogListener(dialogListener)

    val fragmentManager = activity.supportFragmentManager
    // If a fragment with this tag is already present, this dialog is not shown and its callbacks
    // never fire.
    fragment.showDialogIfAbsent(fragmentManager, ERROR_DIALOG_TAG)
}

fun showFragmentWithCallback(
    activity: AppCompatActivity,
    fragment: MessageDialogFragment,
    positiveCallback: (() -> Unit)?,
) {
    val dialogListener = object : DialogListenerAdapter() {
        override fun onPositiveClick() {
            super.onPositiveClick()
            // With a null callback, positive clicks get only the adapter's default handling.
            if (positiveCallback != null) positiveCallback()
        }
    }

    fragment.setDialogListener(dialogListener)

    val fragmentManager = activity.supportFragmentManager
    fragment.showDialogIfAbsent(fragmentManager, ERROR_DIALOG_TAG)
}

fun showErrorDialogAcknowledged(
    activity: AppCompatActivity,
    message1: String,
    secondaryMessage: String?,
    positiveString: String,
    failure: OpResult.Failure,
    positiveCallback: () -> Unit,
) {
    val dialog = MessageDialogFragment.newInstance(
        message = resolveMessage(message1, activity, failure),
        secondaryMessage = secondaryMessage?.let { resolveSecondaryMessage(it, activity, failure) },
        positiveButtonText = positiveString,
        errorNumber = failure.error.errorAlertCode,
        isCancelable = true
    )

    showFragmentWithCallback(activity, dialog, positiveCallback)
}

/**
 * Takes plain text instead of a failure, so no no-internet substitution happens. The button text
 * defaults to the try-again string, and the error number is null when no error is given.
 */
fun showGeneralErrorDialog(
    activity: AppCompatActivity,
    message1: String,
    secondaryMessage: String? = null,
    positiveButtonText: String? = null,
    error: VelverelError? = null,
    isCancelable: Boolean = true,
    positiveCallback: () -> Unit = { },
) {
    val dialog = MessageDialogFragment.newInstance(
        message = message1,
        secondaryMessage = secondaryMessage,
        positiveButtonText = positiveButtonText ?: activity.getString(StringResources.try_again_button),
        errorNumber = error?.errorAlertCode,
        isCancelable = isCancelable
    )

    showFragmentWithCallback(activity, dialog, positiveCallback)
}

/**
 * Matches the two-callback showErrorDialog, but cancelability and the close icon can be set, and a
 * null secondary message stays null.
 */
fun showNetworkErrorDialog(
    activity: AppCompatActivity,
    message1: String,
    secondaryMessage: String?,
    positiveString: String,
    failure: OpResult.Failure,
    isCancelable: Boolean = true,
    closeIconVisible: Boolean = false,
    negativeCallback: () -> Unit = { },
    positiveCallback: () -> Unit = { },
) {
    val dialog = MessageDialogFragment.newInstance(
        message = resolveMessage(message1, activity, failure),
        secondaryMessage = secondaryMessage?.let { resolveSecondaryMessage(it, activity, failure) },
        positiveButtonText = positiveString,
        errorNumber = failure.error.errorAlertCode,
        isCancelable = isCancelable,
        isFsiCloseIconVisible = closeIconVisible
    )

    showErrorDialogWithCallbacks(activity, dialog, positiveCallback, negativeCallback)
}

/**
 * Shows the dialog under tag unless the fragment manager already holds a fragment with that tag.
 */
fun DialogFragment.showDialogIfAbsent(
    supportFragmentManager: FragmentManager,
    tag: String,
) {
    if (supportFragmentManager.findFragmentByTag(tag) == null) {
        show(supportFragmentManager, tag)
    }
}

/**
 * Every show path here shares this tag, which is why a second error dialog is skipped while one is
 * present.
 */
private const val ERROR_DIALOG_TAG = "errorDialogTag"
