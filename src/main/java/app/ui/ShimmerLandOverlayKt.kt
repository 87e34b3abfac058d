/*
 * Null-tolerant setters for ShimmerLandOverlay: a null argument leaves the overlay unchanged,
 * while a non-null blend mode or root colour is stored and the shimmer bitmap rebuilt.
 */
@file:JvmName("ShimmerLandOverlayKt")

package app.ui

import android.graphics.PorterDuffXfermode
import com.velverel.playbytr.views.ShimmerLandOverlay

fun ShimmerLandOverlay.applyPorterDuffMode(xfermode: PorterDuffXfermode?) {
    if (xfermode != null) {
        porterDuffMode = xfermode
        buildShimmerBitmap()
    }
}

fun ShimmerLandOverlay.applyRootShimmerColor(color: Int?) {
    if (color != null) {
        rootShimmerColor = color
        buildShimmerBitmap()
    }
}

/**
 * Only stores the listener; no bitmap rebuild follows.
 */
fun ShimmerLandOverlay.applyOrientationListener(listener: OrientationListener?) {
    if (listener != null) {
        orientationListener = listener
    }
}
