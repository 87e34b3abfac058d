/*
 * Sets a text view's text only when the new value differs from what the view shows, so repeated
 * binds of equal text skip setText.
 */
package app.ui.binding;

import android.text.Spanned;
import android.widget.TextView;

public abstract class TextBinder {
    // Compares the plain characters of both texts; spans are not considered.
    private static boolean textDiffers(CharSequence newText, CharSequence currentText) {
        if ((newText == null) != (currentText == null)) {
            return true;
        }
        if (newText == null) {
            return false;
        }
        int len = newText.length();
        if (len != currentText.length()) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (newText.charAt(i) != currentText.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence previous = view.getText();
        // Skips the same object, and also skips null text when the view is empty.
        if (text != previous && !(text == null && previous.length() == 0)) {
            // Spanned text is compared with equals, so spans can count. Plain text is compared
            // character by character only, so a String "ab" against a spanned "ab" sets nothing.
            if (!(text instanceof Spanned) ? textDiffers(text, previous) : !text.equals(previous)) {
                view.setText(text);
            }
        }
    }
}
