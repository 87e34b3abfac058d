package app.tracing

import android.view.View

/**
 * Marks the start and end of a user action (a tap) for the performance monitor. Sections nest;
 * [current] is the view of the innermost open section, or null.
 */
object TraceSection {
    private val open = ArrayDeque<View?>()

    val current: View?
        get() = open.lastOrNull()

    @JvmStatic
    fun enter(view: View?) {
        open.addLast(view)
    }

    @JvmStatic
    fun exit() {
        open.removeLastOrNull()
    }

    @JvmStatic
    fun begin(view: View?) = enter(view)

    @JvmStatic
    fun end() = exit()

    /** A list row's tap: the section holds the row's view. */
    @JvmStatic
    fun begin(view: View?, position: Int) = enter(view)

    @JvmStatic
    fun endItemClick() = exit()

    @JvmStatic
    fun enterClick(view: View?) = enter(view)

    @JvmStatic
    fun exitClick() = exit()

    /** An options-menu item has no view, so its section holds none. */
    @JvmStatic
    fun enterOptionsItem(item: android.view.MenuItem?) = enter(null)

    @JvmStatic
    fun exitOptionsItem() = exit()
}
