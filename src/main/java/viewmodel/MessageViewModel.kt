package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Holds what a message dialog shows, read from its arguments, so it survives a configuration
 * change. Unset texts are empty and an unset icon is 0 (no icon).
 */
class MessageViewModel : ViewModel() {
    private var headerIconResId = 0
    private var title = ""
    private var message1 = ""
    private var message2 = ""
    private var positiveString = ""
    private var negativeString = ""
    private var errorCode = ""
    private var hasCloseButton = false
    private var toolbarTitle = ""

    fun headerIconResId() = headerIconResId
    fun title() = title
    fun message1() = message1
    fun message2() = message2
    fun positiveString() = positiveString
    fun negativeString() = negativeString
    fun errorCode() = errorCode
    fun hasCloseButton() = hasCloseButton
    fun toolbarTitle() = toolbarTitle

    fun setHeaderIconResId(value: Int) { headerIconResId = value }
    fun setTitle(value: String) { title = value }
    fun setMessage1(value: String) { message1 = value }
    fun setMessage2(value: String) { message2 = value }
    fun setPositiveString(value: String) { positiveString = value }
    fun setNegativeString(value: String) { negativeString = value }
    fun setErrorCode(value: String) { errorCode = value }
    fun setHasCloseButton(value: Boolean) { hasCloseButton = value }
    fun setToolbarTitle(value: String) { toolbarTitle = value }
}
