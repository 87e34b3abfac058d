/*
 * Extensions for Android views and activities, centred on drawing behind system bars.
 * setWindowInsetsListener snapshots a view's padding once, installs an insets listener that hands
 * each WindowInsets plus that snapshot to a callback, and requests insets now or on attach;
 * applyWindowInsetPadding builds on it so that repeated inset dispatches add the system-bar sizes
 * to the original padding instead of stacking them. The remaining helpers cover null-skipping
 * image setters, tinting, margins, visibility, MotionLayout interaction and a scroll-driven height
 * for a parallax view.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import app.util3.Logger

fun View.applyWindowInsetPadding(
    left: Boolean = false,
    top: Boolean = false,
    right: Boolean = false,
    bottom: Boolean = false
) {
    setWindowInsetsListener { v, insets, padding ->
        applyInsetsToPadding(left, top, right, bottom, v, insets, padding)
    }
}

@Suppress("DEPRECATION")
private fun applyInsetsToPadding(
    applyLeft: Boolean,
    applyTop: Boolean,
    applyRight: Boolean,
    applyBottom: Boolean,
    view: View,
    insets: WindowInsets,
    initialPadding: Padding
) {
    // Sides that were not requested add 0 and keep their original padding; e.g. an initial top of
    // 16 px and a status-bar inset of 63 px give a top padding of 79 px on every dispatch.
    val systemLeft = if (applyLeft) insets.systemWindowInsetLeft else 0
    val systemTop = if (applyTop) insets.systemWindowInsetTop else 0
    val systemRight = if (applyRight) insets.systemWindowInsetRight else 0
    val systemBottom = if (applyBottom) insets.systemWindowInsetBottom else 0
    view.setPadding(
        initialPadding.left + systemLeft,
        initialPadding.top + systemTop,
        initialPadding.right + systemRight,
        initialPadding.bottom + systemBottom
    )
}
@Suppress("DEPRECATION")
fun Activity.setTransparentStatusBar(lightIcons: Boolean = true) {
    // The translucent-status flag must be cleared and the window set to draw system-bar
    // backgrounds, otherwise the statusBarColor set below is not shown.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // This tells the app to draw behind the status bar
    window.decorView.systemUiVisibility = (
        android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )

    // Request dark status bar icons for a light status bar
    if (lightIcons) {
        // ORed in after the plain assignment above, which replaced all earlier UI visibility
        // flags; with lightIcons false this flag stays cleared.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    // Make the status bar transparent
    window.statusBarColor = android.graphics.Color.TRANSPARENT

}
fun View.setWindowInsetsListener(block: (View, WindowInsets, Padding) -> Unit) {
    // Captured once, before any insets arrive, so each later dispatch starts from the same base
    // rather than from already-padded values.
    val initialPadding = snapshotPadding(this)
    setOnApplyWindowInsetsListener { v, insets ->
        dispatchInsets(block, initialPadding, v, insets)
    }
    // Ensures the listener gets insets even when it is installed after the window has already
    // dispatched them.
    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    block: (View, WindowInsets, Padding) -> Unit,
    padding: Padding,
    v: View,
    insets: WindowInsets
): WindowInsets {
    block(v, insets, padding)
    // Returned unconsumed, so child views still receive the same insets.
    return insets
}

private fun snapshotPadding(view: View) = Padding(
    view.paddingLeft,
    view.paddingTop,
    view.paddingRight,
    view.paddingBottom
)

fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // A detached view has no window to dispatch insets from, so the request waits for
        // attachment.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing itself first makes the request run only on the first attach.
                v.removeOnAttachStateChangeListener(this)
                v.requestApplyInsets()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // no-op
            }
        })
    }
}

fun ImageView.setBitmapIfNotNull(bmp: Bitmap?) {
    bmp ?: return
    setImageBitmap(bmp)
}

fun ImageView.applyTint(@ColorInt color: Int?) {
    // A null colour, or an image with no drawable, leaves the view untouched.
    color ?: return
    drawable?.let { d ->
        val wrapped = DrawableCompat.wrap(d)
        DrawableCompat.setTint(wrapped, color)
    }
}

fun MotionLayout.setMotionInteractionEnabled(enabled: Boolean) {
    setInteractionEnabled(enabled)
}
/**
 * Only takes effect when layoutParams are MarginLayoutParams; null or other params are skipped
 * silently, and any exception is logged at debug level rather than thrown.
 */
fun View.setMarginsSafely(left: Int, top: Int, right: Int, bottom: Int) {
    try {
        val currentParams = layoutParams
        if (currentParams is ViewGroup.MarginLayoutParams) {
            currentParams.setMargins(left, top, right, bottom)
            requestLayout()
        }
    } catch (e: Exception) {
        Logger.logDebug("ext function","exception:$e")
    }
}
fun View.setVisibleOrGone(visible: Boolean) {
  visibility = if (visible) View.VISIBLE else View.GONE
}
fun RecyclerView.attachParallax(
    parallaxView: View,
    minHeight: Int,
    maxHeight: () -> Int,
    preScroll: () -> Unit
) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        // Running total of vertical scroll since the listener was added; dy is negative when
        // scrolling back, so the total can shrink again.
        private var scrolledDistance = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            preScroll()
            scrolledDistance += dy
            val layoutParams = parallaxView.layoutParams
            // Height falls 1.5 px per scrolled px and is clamped: with a max of 600, a min of 200
            // and 100 px scrolled it is 450, while 300 px gives 150, clamped to 200. coerceIn
            // throws if minHeight exceeds maxHeight().
            layoutParams.height = (maxHeight() - (scrolledDistance * 1.5f).toInt())
                .coerceIn(minHeight, maxHeight())
            // Reassigning layoutParams triggers a layout request, so the new height is applied.
            parallaxView.layoutParams = layoutParams
        }
    })
}

/** A view's padding on its four sides, in pixels, as it stood before any insets were applied. */
data class Padding(val left: Int, val top: Int, val right: Int, val bottom: Int)
