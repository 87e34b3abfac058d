package app.util3

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.AppUtils
import app.resources2.ColorIds

/**
 * Handy extension functions for dealing with Text and Links in [TextView]
 */

/**
 * Linkify list of texts in the [TextView] and color them and make them clickable
 */
fun TextView.linkifyTexts(textLinks: List<String>, linkAction: (text: String) -> Unit) {
    // The transparent highlight removes the press tint behind a clicked link.
    isClickable = true
    highlightColor = Color.TRANSPARENT
    val ssb = SpannableString(this.text)

    for (text in textLinks) {
        ssb.apply {
            // Matching is case-insensitive and links only the first occurrence. A text that is not
            // found is skipped.
            val start = this@linkifyTexts.text.toString().indexOf(text, 0, true)
            val end = start + text.length
            if (start < 0 || end > this@linkifyTexts.text.length) return@apply

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    linkAction(text)
                }
            }
            setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorIds.link_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    this.text = ssb
    // ClickableSpan receives clicks only through LinkMovementMethod.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Given a [phoneNumber] parse it out of the text field and apply an action when it's clicked.
 * @param phoneNumber Phone number to parse. Must match the number displayed in the TextView
 * @param onClickCallback Action to perform when clicked
 */
fun TextView.setPhoneLink(phoneNumber:String, onClickCallback: () -> Unit){
    linkifyText (phoneNumber) {
        // The number is dialled first, then the callback runs.
        callPhone(phoneNumber, onClickCallback)
    }
}

private fun TextView.callPhone(phoneNumber:String, onClickCallback: () -> Unit){
    AppUtils.dialPhoneNumber(context, phoneNumber)
    onClickCallback.invoke()
}

/**
 * Given a [targetText] parse it out of the text field and apply an action when it's clicked.
 * @param targetText Text to parse. Must match the text displayed in the TextView
 * @param onClickCallback Action to perform when clicked
 */
fun TextView.linkifyText(targetText:String, onClickCallback: () -> Unit){
    // Matching here is case-sensitive, and nothing changes when the target is absent.
    if(text.contains(targetText)){
        val spannableString = SpannableString(text)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickCallback.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                // The default link underline is turned off.
                ds.isUnderlineText = false
            }
        }

        // Uses the view's own default link colour.
        val foreGroundColorSpan = ForegroundColorSpan(linkTextColors.defaultColor)

        // Only the first occurrence becomes a link.
        val startLoc = text.indexOf(targetText)

        spannableString.setSpan(foreGroundColorSpan, startLoc, startLoc + targetText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(clickableSpan, startLoc, startLoc + targetText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        text = spannableString
        movementMethod = LinkMovementMethod.getInstance()
    }
}

fun TextView.setTextOrHide(charSequence: CharSequence?){
    // GONE frees the layout space, whereas setTextOrInvisible keeps it.
    visibility = if (charSequence.isNullOrBlank()) View.GONE else View.VISIBLE
    text = charSequence
}

fun TextView.setTextOrInvisible(charSequence: CharSequence?){
    visibility = if (charSequence.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
    text = charSequence
}
