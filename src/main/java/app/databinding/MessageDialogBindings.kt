/*
 * Two view bindings for the message dialog. MessageDialogBinding.inflate picks the full-screen or
 * compact layout, and the constructor looks up the shared views at once with requireViewById,
 * which throws IllegalArgumentException for a missing id. The two views that exist in only one
 * layout are lazy, so they are looked up on first access. Reading either one in the other layout
 * throws. MessageToolbarBinding wraps the included toolbar and is reached through includedBinding.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.velverel.playbytr.R

/** Binding for the toolbar included at the top of the full-screen message dialog. */
class MessageToolbarBinding private constructor(private val rootView: View) : ViewBinding {
    /** The include gives the toolbar its own id, so the root is the toolbar. */
    val toolbar: Toolbar = rootView as Toolbar
    /**
     * The back button and title are searched for under the toolbar only, not the whole dialog.
     */
    val backBtn: ImageButton = ViewCompat.requireViewById(rootView, R.id.backBtn)
    val textView: TextView = ViewCompat.requireViewById(rootView, R.id.textView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Lets Java callers write MessageToolbarBinding.bind without going through Companion.
         */
        @JvmStatic
        fun bind(view: View) = MessageToolbarBinding(view)
    }
}

/** Binding for layout dialog_message (compact) and dialog_message_full (full screen). */
class MessageDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /** Only in the full-screen layout. */
    val includedBinding: MessageToolbarBinding by lazy { MessageToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.includedBinding)) }
    /** Only in the compact layout. */
    val closeButton: ImageButton by lazy { ViewCompat.requireViewById(rootView, R.id.closeButton) }
    /**
     * These lookups run in the constructor, so both layouts must contain all seven of these ids.
     */
    val headerIcon: ImageView = ViewCompat.requireViewById(rootView, R.id.headerIcon)
    val titleText: TextView = ViewCompat.requireViewById(rootView, R.id.titleText)
    val message1Text: TextView = ViewCompat.requireViewById(rootView, R.id.message1Text)
    val message2Text: TextView = ViewCompat.requireViewById(rootView, R.id.message2Text)
    val positiveButton: Button = ViewCompat.requireViewById(rootView, R.id.positiveButton)
    val negativeButton: Button = ViewCompat.requireViewById(rootView, R.id.negativeButton)
    val errorCode: TextView = ViewCompat.requireViewById(rootView, R.id.errorCode)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean, fullScreen: Boolean): MessageDialogBinding {
            val layout = if (fullScreen) R.layout.dialog_message_full else R.layout.dialog_message
            // When attachToParent is true, LayoutInflater returns parent itself. rootView and
            // getRoot are then the parent, and the lookups search all of it.
            return MessageDialogBinding(inflater.inflate(layout, parent, attachToParent))
        }
    }
}
