package dialog

/** Told when an [OverlayDialogFragment] should close. */
interface DialogCallback {
    fun onDismiss()
}

/** The overlay host, as its pages see it. */
interface BackPressHandler {
    /** Removes the top page; closing the last page closes the overlay. */
    fun popFragment()

    /** A page asks to close itself. */
    fun onCloseRequested() = popFragment()
}

/** A page shown inside an [OverlayDialogFragment]. */
interface OverlayFragment {
    fun setListener(listener: BackPressHandler)

    /** The theme the page wants, or 0 for the dialog's own. */
    fun getThemeResId(): Int = 0

    fun handlesBackPress(): Boolean = false

    fun hidesSystemUi(): Boolean = false

    fun statusBarColorRes(): Int = android.R.color.transparent
}
