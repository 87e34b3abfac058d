/*
 * Fills one custom action row with the action's name, an icon drawable looked up by its name, a
 * circle background tinted with the action's color, and a divider hidden on the last row. Each
 * onBind first looks up the text and divider views into the lateinit fields. It then applies the
 * view model's UI theme, then sets the content, so onBind must run before those fields are read.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

internal class CustomActionViewHolder(val llViewModel: LLViewModel,
                                      val view: View)
                                        : RecyclerView.ViewHolder(view),
                                            View.OnClickListener {

    private fun applyLLUITheme() {
        // If the state or its theme is null, theme styling is skipped and the layout's own styles
        // stay.
        val llUITheme = llViewModel.llState.value?.llUITheme
        if (llUITheme != null) {
            applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalPrimaryText, llCustomActionTextView)
            applyLLUIThemeToViewBackgroundColor(llUITheme.globalPrimaryText, llCustomActionDivider)
            applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, view)
        }
    }

    private fun initViewIDs() {
        llCustomActionTextView = view.findViewById(R.id.llCustomActionTextView)
        llCustomActionDivider = view.findViewById(R.id.llCustomActionDivider)
    }

    fun onBind(customAction: CustomAction, isLastItem: Boolean) {
        initViewIDs()
        applyLLUITheme()

        llCustomActionTextView.text = customAction.name

        // The icon resource is found by the string name in customAction.icon at runtime.
        val bottomSheetDrawableId = getResourceIdentifier(view.context, customAction.icon, "drawable")
        view.findViewById<ImageView>(R.id.llCustomActionImageView).setImageResource(bottomSheetDrawableId)

        // SRC_ATOP keeps the circle's shape and paints it in normalColor; the drawable lookup is
        // asserted non-null.
        val iconBackgroundDrawable: Drawable = view.context.getDrawable(R.drawable.ll_circle_for_custom_action_icon_background)!!
        iconBackgroundDrawable.colorFilter = PorterDuffColorFilter(customAction.normalColor, PorterDuff.Mode.SRC_ATOP)
        view.findViewById<ImageView>(R.id.llCustomActionImageBackgroundImageView).setImageDrawable(iconBackgroundDrawable)

        // The view is reset on every bind, so a recycled last row shows its divider again
        // elsewhere.
        llCustomActionDivider.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View) {
        // Clicks are handled by the listener that CustomActionsAdapter sets on itemView.
    }

    /**
     * Set by initViewIDs; reading them before onBind throws UninitializedPropertyAccessException.
     */
    private lateinit var llCustomActionTextView : TextView
    private lateinit var llCustomActionDivider : View
}
