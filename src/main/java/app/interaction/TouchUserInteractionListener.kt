/*
 * Gets a touch handler from the given factory once, at construction. It then passes each touch
 * event and tracked view straight to that handler.
 */
package app.interaction

import M8.b_2
import M8.c_2
import android.view.MotionEvent
import android.view.View
import com.dynatrace.agent.userinteraction.handler.TouchUserInteractionHandler

/** Forwards touch events and tracked views to the touch interaction handler. */
class TouchUserInteractionListener(userInteractionHandlerFactory: c_2) :
    UserInteractionListener {
    private val touchHandler: TouchUserInteractionHandler

    /**
     * The cast throws ClassCastException if the factory returns some other handler type for the
     * TOUCH key.
     */
    init {
        this.touchHandler =
            userInteractionHandlerFactory.a(
                b_2.a_2.TOUCH,
            ) as TouchUserInteractionHandler
    }

    override fun onTouchEvent(rootView: View, event: MotionEvent) {
        touchHandler.c(rootView, event)
    }

    override fun trackView(view: View) {
        touchHandler.d(view)
    }
}
