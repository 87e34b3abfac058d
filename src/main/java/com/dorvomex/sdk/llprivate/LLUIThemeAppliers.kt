/*
 * Paints views in the theme's colours and fonts through small free functions. Rounded backgrounds
 * are new GradientDrawables with an 8 dip corner radius. Pressed/normal pairs are
 * StateListDrawables that list the pressed state first. The composite appliers for sheet rims,
 * dividers, status labels, section headers and the directions button call the basic ones with
 * fixed theme fields and alpha values. Each extension variant has the same JVM signature as its
 * free function, because the receiver becomes the first parameter, so @JvmName gives it a distinct
 * name.
 */
package com.dorvomex.sdk.llprivate

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils

// Paints the SDK's views in the colours and fonts of the UI theme.

private const val CORNER_RADIUS_DIP = 8f

/**
 * Converts dip to pixels with the view's display metrics; e.g. 8 dip at density 2.0 becomes 16 px.
 */
private fun View.dip(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

private fun rounded(view: View, color: Int) = GradientDrawable().apply {
    setColor(color)
    cornerRadius = view.dip(CORNER_RADIUS_DIP)
}

/**
 * A StateListDrawable uses the first state that matches, and the empty array matches any state, so
 * the pressed entry must come first or it never shows.
 */
private fun pressedAndNormal(pressed: Drawable, normal: Drawable) = StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_pressed), pressed)
    addState(intArrayOf(), normal)
}

/**
 * The size is set in sp, so it scales with the user's font size setting.
 */
fun applyLLUIThemeToTextView(llUIFont: LLUIFont, textColor: Int, textView: TextView) {
    textView.typeface = llUIFont.typeface
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, llUIFont.size)
    textView.setTextColor(textColor)
}

@JvmName("applyLLUIThemeToTextViewOfReceiver")
fun LLUIFont.applyLLUIThemeToTextView(textColor: Int, textView: TextView) = applyLLUIThemeToTextView(this, textColor, textView)

fun applyLLUIThemeToViewBackgroundColor(color: Int, view: View) = view.setBackgroundColor(color)

@JvmName("applyLLUIThemeToViewBackgroundColorOfReceiver")
fun Int.applyLLUIThemeToViewBackgroundColor(view: View) = applyLLUIThemeToViewBackgroundColor(this, view)

/** Tints the view's own background, keeping its shape. */
fun applyLLUIThemeToViewBackgroundColorFilter(color: Int, view: View) {
    // With no background, a plain colour is set instead; otherwise mutate() gives this view its
    // own drawable state, so the tint does not spread to other views built from the same resource.
    val background = view.background
    if (background == null) {
        view.setBackgroundColor(color)
    } else {
        // SRC_IN keeps the drawable's alpha, so its shape stays and only its colour changes.
        background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

@JvmName("applyLLUIThemeToViewBackgroundColorFilterOfReceiver")
fun Int.applyLLUIThemeToViewBackgroundColorFilter(view: View) = applyLLUIThemeToViewBackgroundColorFilter(this, view)

/**
 * SRC_IN paints the colour wherever the image is opaque, turning the icon into a single colour.
 */
fun applyLLUIThemeToImageView(color: Int, imageView: ImageView) = imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)

/**
 * The pressed colour comes first because the state arrays match in order, and the empty array
 * matches every state.
 */
fun applyLLUIThemeSelectorToImageView(color: Int, pressedColor: Int, imageView: ImageView) {
    imageView.imageTintList = ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()),
        intArrayOf(pressedColor, color))
}

fun applyLLUIThemeToDrawable(color: Int, drawable: Drawable) = drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)

fun applyLLUIThemeToRoundedView(color: Int, view: View) {
    view.background = rounded(view, color)
}

fun applyLLUIThemeToRoundedView(color: Int, pressedColor: Int, view: View) {
    // Two separate drawables are built, one for the pressed state and one for normal.
    view.background = pressedAndNormal(rounded(view, pressedColor), rounded(view, color))
}

fun applyLLUIThemeToRoundedViewWithBorder(color: Int, borderColor: Int, pressedColor: Int, borderWidthDip: Float, view: View) {
    // The border width is converted to pixels and truncated; e.g. 1.5 dip at density 1.5 is 2.25
    // px, which becomes 2. Both states share one border colour.
    fun bordered(fill: Int) = rounded(view, fill).apply { setStroke(view.dip(borderWidthDip).toInt(), borderColor) }
    view.background = pressedAndNormal(bordered(pressedColor), bordered(color))
}

/** A row's background: the theme's background, with a light wash of its primary colour when pressed. */
fun applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme: LLUITheme, view: View) =
    applyLLUIThemeSelectorToExpandableListViewRowViewBackground(llUITheme.globalBackground, 1.0f, llUITheme.globalPrimary, 0.1f, view)

fun applyLLUIThemeSelectorToExpandableListViewRowViewBackground(color: Int, alpha: Float, pressedColor: Int, pressedAlpha: Float, view: View) {
    // Alpha runs from 0 to 1 and is scaled to 0–255 with truncation; e.g. 0.1 gives 25 and 1.0
    // gives 255. These row backgrounds have no corner radius.
    fun withAlpha(c: Int, a: Float) = ColorUtils.setAlphaComponent(c, (a * 255).toInt())
    view.background = pressedAndNormal(GradientDrawable().apply { setColor(withAlpha(pressedColor, pressedAlpha)) },
        GradientDrawable().apply { setColor(withAlpha(color, alpha)) })
}

fun applyLLUIThemeToBottomSheetTopRim(llUITheme: LLUITheme, dropShadow: View, topRimBackground: View, closeControl: View) {
    // An alpha of 0x20 (32 of 255) makes the shadow a faint wash of the primary text colour.
    applyLLUIThemeToViewBackgroundColor(ColorUtils.setAlphaComponent(llUITheme.globalPrimaryText, 0x20), dropShadow)
    applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, topRimBackground)
    applyLLUIThemeToViewBackgroundColor(llUITheme.globalSecondaryText, closeControl)
}

fun applyLLUIThemeToLevelStatus(llUITheme: LLUITheme, levelStatus: View, levelStatusTextView: TextView) {
    applyLLUIThemeToRoundedView(llUITheme.mapNavBackground, levelStatus)
    applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.mapNavText, levelStatusTextView)
}

fun applyLLUIThemeToClosedTextView(llUITheme: LLUITheme, textView: TextView) {
    applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.statusClosedDepartedArrivedOccupiedText, textView)
    applyLLUIThemeToRoundedView(llUITheme.statusClosedDepartedArrivedOccupiedBackground, textView)
}

fun applyLLUIThemeToEstimatedTimeTextView(llUITheme: LLUITheme, textView: TextView) {
    applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.statusWaitTimeText, textView)
    applyLLUIThemeToRoundedView(llUITheme.statusWaitTimeBackground, textView)
}

/**
 * An alpha of 0x30 (48 of 255), a little stronger than the sheet's drop shadow.
 */
fun applyLLUIThemeToPOIInformationDivider(llUITheme: LLUITheme, divider: View) =
    applyLLUIThemeToViewBackgroundColor(ColorUtils.setAlphaComponent(llUITheme.globalPrimaryText, 0x30), divider)

fun applyLLUIThemeToPOIInformationSectionTitle(llUITheme: LLUITheme, title: TextView) =
    applyLLUIThemeToTextView(llUITheme.h2Bold, llUITheme.globalPrimaryText, title)

fun applyLLUIThemeToPOIInformationTextView(llUITheme: LLUITheme, topDivider: View, textView: TextView) {
    applyLLUIThemeToPOIInformationDivider(llUITheme, topDivider)
    applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimary, textView)
}

fun applyLLUIThemeToSearchResultSectionHeader(llUITheme: LLUITheme, topDivider: View, background: View, textView: TextView, bottomDivider: View) {
    applyLLUIThemeToPOIInformationDivider(llUITheme, topDivider)
    applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, background)
    applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.globalSecondaryText, textView)
    applyLLUIThemeToPOIInformationDivider(llUITheme, bottomDivider)
}

@JvmName("applyLLUIThemeToSearchResultSectionHeaderOfReceiver")
fun LLUITheme.applyLLUIThemeToSearchResultSectionHeader(topDivider: View, background: View, textView: TextView, bottomDivider: View) =
    applyLLUIThemeToSearchResultSectionHeader(this, topDivider, background, textView, bottomDivider)

/** The directions button: the primary button colours when enabled, greyed when not. */
fun applyLLUIThemeToNavigationGetDirectionsButton(llUITheme: LLUITheme, button: View, enabled: Boolean) {
    if (enabled) {
        applyLLUIThemeToRoundedView(llUITheme.globalPrimaryButton, llUITheme.globalPrimaryButtonHover, button)
    } else {
        // When disabled, the background is the primary button colour at alpha 0x60 (96) with no
        // pressed state.
        applyLLUIThemeToRoundedView(ColorUtils.setAlphaComponent(llUITheme.globalPrimaryButton, 0x60), button)
    }
    // Only a TextView, which includes Button, gets the font and text colour; disabled text is
    // light grey.
    if (button is TextView) {
        applyLLUIThemeToTextView(llUITheme.h2Medium, if (enabled) llUITheme.globalPrimaryButtonText else Color.LTGRAY, button)
    }
    // Setting isEnabled makes the view ignore taps when disabled, matching its greyed look.
    button.isEnabled = enabled
}

@JvmName("applyLLUIThemeToNavigationGetDirectionsButtonOfReceiver")
fun LLUITheme.applyLLUIThemeToNavigationGetDirectionsButton(button: Button, enabled: Boolean) =
    applyLLUIThemeToNavigationGetDirectionsButton(this, button, enabled)

/**
 * Renamed on the JVM because its signature (int, ImageView) is the same as
 * applyLLUIThemeToImageView's.
 */
@JvmName("applyLLUIThemeToImageViewOfReceiver")
fun Int.applyLLUIThemeToImageView(imageView: ImageView) = applyLLUIThemeToImageView(this, imageView)
