package com.velverel.playbytr.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.velverel.playbytr.R

/**
 * The buttons at the end of a tab's top bar: the profile section and the messages button with a
 * dot that shows when there are unread messages.
 */
class MainToolbarButtonsSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val profileButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_menu_myplaces)
        contentDescription = context.getString(R.string.toolbar_profile)
    }
    private val messagesButton = ImageButton(context).apply {
        setImageResource(android.R.drawable.ic_dialog_email)
        contentDescription = context.getString(R.string.toolbar_messages)
    }
    private val newMessagesDot = View(context).apply {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFD32F2F.toInt())
        }
        visibility = View.GONE
    }

    private var defaultAction: (() -> Unit)? = null
    private var overrideAction: (() -> Unit)? = null
    private var messagesClickedAction: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(profileButton)
        val messagesFrame = FrameLayout(context)
        messagesFrame.addView(messagesButton)
        val dotSize = (8 * resources.displayMetrics.density).toInt()
        messagesFrame.addView(newMessagesDot, FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP or Gravity.END))
        addView(messagesFrame)
        // An override, when set, replaces the default profile action.
        profileButton.setOnClickListener { (overrideAction ?: defaultAction)?.invoke() }
        messagesButton.setOnClickListener { messagesClickedAction?.invoke() }
    }

    fun setProfileSectionVisibility(visibility: Int) {
        profileButton.visibility = visibility
    }

    /** Shows the unread dot while [hasNewMessages] holds true. */
    fun observeNewMessages(hasNewMessages: LiveData<Boolean>, owner: LifecycleOwner) {
        hasNewMessages.observe(owner) { hasNew ->
            newMessagesDot.visibility = if (hasNew == true) View.VISIBLE else View.GONE
        }
    }

    fun setDefaultAction(action: () -> Unit) {
        defaultAction = action
    }

    fun setOverrideAction(action: () -> Unit) = setOverrideAction(true, action)

    /** Replaces the profile action with [action] when [enabled]; otherwise the default stays. */
    fun setOverrideAction(enabled: Boolean, action: () -> Unit) {
        overrideAction = if (enabled) action else null
    }

    fun setMessagesClickedAction(action: () -> Unit) {
        messagesClickedAction = action
    }
}
