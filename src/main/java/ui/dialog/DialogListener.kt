package ui.dialog

/**
 * Receives the button taps of a [MessageDialogFragment]. The dialog is already dismissed when a
 * method runs; each method does nothing unless overridden.
 */
interface DialogListener {
    fun onPositive() {}

    fun onNegative() {}

    /** The close button was tapped. */
    fun onCancel() {}
}
