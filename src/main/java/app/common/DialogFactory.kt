package app.common

import android.content.Context
import com.velverel.playbytr.R
import ui.dialog.MessageDialogFragment

object DialogFactory {

    /**
     * Asks a signed-out guest about to book whether to sign in first (positive button) or go on
     * without signing in (negative button).
     */
    fun createPreBookingDialog(context: Context): MessageDialogFragment =
        MessageDialogFragment.newInstance(
            title = context.getString(R.string.pre_booking_sign_in_title),
            message1 = context.getString(R.string.pre_booking_sign_in_message),
            positiveString = context.getString(R.string.pre_booking_sign_in_button),
            negativeString = context.getString(R.string.pre_booking_continue_button),
            hasCloseButton = true,
            isCancelable = true
        )
}
