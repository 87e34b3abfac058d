/*
 * Stateless checks on trimmed EditText text; when showError is true each failure writes a
 * localized message into the field's error after clearing the previous one. validateEmail goes
 * through validateRegex, which runs validateNotEmpty first, so blank input gets the required-field
 * message rather than the pattern's.
 */
package validation

import android.text.TextUtils
import android.widget.EditText
import app.resources2.StringResources
import java.util.regex.Pattern

object InputValidator {

    /**
     * Validates text entered in an EditText
     */
    fun validateNotEmpty(editText: EditText, showError: Boolean = true): Boolean {
        // Trims every character at or below a space from both ends, so "  a\t" becomes "a".
        val value = editText.text.toString().trim { it <= ' ' }
        if (showError) {
            editText.error = null
        }
        if (value.isEmpty()) {
            if (showError) {
                editText.error = editText.context.getString(StringResources.fieldRequiredError)
            }
            return false
        }
        return true
    }

    fun validateEmail(editText: EditText, showError: Boolean): Boolean {
        return validateRegex(
            editText,
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
            editText.context.getString(StringResources.invalidEmailError),
            showError
        )
    }

    /**
     * "0123456789" passes; "+123" and any eleven-digit string fail.
     */
    fun isPhoneNumber(phoneNumber: String?): Boolean {
        return phoneNumber != null && TextUtils.isDigitsOnly(phoneNumber)
                && phoneNumber.length <= 10
    }

    fun validateRegex(editText: EditText, regex: String, errorMessage: String?, showError: Boolean): Boolean {
        val value = editText.text.toString().trim { it <= ' ' }
        // Clears the error even when showError is false.
        editText.error = null
        if (!validateNotEmpty(editText, showError)) {
            return false
        }
        if (!Pattern.matches(regex, value)) {
            if (showError) {
                editText.error = errorMessage
            }
            return false
        }
        return true
    }
}
