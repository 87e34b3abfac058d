package ui.dialog

/**
 * A [DialogListener] with click-named hooks. The positive button counts as confirming the
 * dialog, so [onPositiveClick] also runs [onConfirm].
 */
open class DialogListenerAdapter : DialogListener {
    override fun onPositive() = onPositiveClick()

    override fun onNegative() = onNegativeClick()

    open fun onPositiveClick() {
        onConfirm()
    }

    open fun onNegativeClick() {}

    open fun onConfirm() {}

    override fun onCancel() {}
}
