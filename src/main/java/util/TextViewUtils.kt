package util

import android.util.Patterns
import android.widget.TextView
import app.util3.linkifyTexts
import app.util3.setTextOrHide

/** Text helpers for the offer screens. */
object TextViewUtils {
    fun setTextOrHide(view: TextView, text: CharSequence?) = view.setTextOrHide(text)

    /** Shows [text] with each web address in it clickable; a click hands the address to [onLinkClicked]. */
    fun setLinkifiedText(view: TextView, text: String, onLinkClicked: (String) -> Unit) {
        view.text = text
        val links = Patterns.WEB_URL.toRegex().findAll(text).map { it.value }.toList()
        if (links.isNotEmpty()) view.linkifyTexts(links, onLinkClicked)
    }
}
