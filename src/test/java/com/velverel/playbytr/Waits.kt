package com.velverel.playbytr

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [found] gives a value, the backend's calls finishing on other threads. */
internal fun <T> waitFor(pauseMillis: Long = 20, found: () -> T?): T? {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        found()?.let { return it }
        Thread.sleep(pauseMillis)
    }
    return null
}
