/*
 * A MotionLayout that leaves taps to its children and takes over the touch stream only once a
 * scroll gesture is detected. Its own transition listener is installed through super. It stops
 * ancestors from intercepting touches while a transition is running. It then forwards each event
 * to whatever listener callers set through the overridden setTransitionListener, which only stores
 * that listener. The gesture listener and detector are created lazily on the first intercepted
 * event.
 */
package com.velverel.playbytr.views.containers

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout

class TappableMotionLayout(context: Context, attributeSet: AttributeSet?) : MotionLayout(context, attributeSet) {

    /**
     * Lazy because the detector reads gestureListener from this instance, and both are needed only
     * once touches arrive.
     */
    private val gestureListenerLazy : Lazy<GestureListener> = lazy { createGestureListener(this) }
    private val gestureListener : GestureListener
        get() = gestureListenerLazy.value
    private val gestureDetectorLazy : Lazy<GestureDetector> = lazy{ createGestureDetector(context, this) }
    private val gestureDetector : GestureDetector
        get() = gestureDetectorLazy.value
    init {
        // Calling super bypasses the override below, which would only store the listener.
        super.setTransitionListener(
            object : TransitionListener {
                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    percentComplete: Float
                ) {
                    // Blocks parent scroll containers from stealing the gesture until
                    // onTransitionCompleted releases them.
                    parent.requestDisallowInterceptTouchEvent(true)
                    transitionListener?.onTransitionChange(motionLayout, startId, endId, percentComplete)
                }

                override fun onTransitionCompleted(
                    motionLayout: MotionLayout?,
                    endState: Int
                ) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    transitionListener?.onTransitionCompleted(motionLayout, endState)
                }

                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    stateChanged: Int,
                    direction: Int
                ) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    transitionListener?.onTransitionStarted(motionLayout, stateChanged, direction)
                }

                // Trigger events are neither handled nor forwarded.
                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }
            }
        )
    }

    /**
     * GestureDetector returns onDown's false for a down and false for single taps, so those reach
     * children. Only onScroll's result can make this true. A null event is never intercepted.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (event != null) gestureDetector.onTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Any exception thrown by MotionLayout's own handling is caught and the event reported as
        // not handled.
        return try {
            super.onTouchEvent(event)
        }
        catch (exception: Exception) {
            false
        }
    }

    private var transitionListener: TransitionListener? = null

    override fun setTransitionListener(listener: TransitionListener?) {
        transitionListener = listener
    }

    class GestureListener(
        private val motionLayout: TappableMotionLayout
    ) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Passes the gesture's first event e1, not the current e2, into MotionLayout's
         * onTouchEvent, and that result decides interception.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return motionLayout.onTouchEvent(e1)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean = false
    }

    companion object {

        private fun createGestureListener(
            motionLayout: TappableMotionLayout
        ): GestureListener {
            return GestureListener(motionLayout)
        }

        private fun createGestureDetector(context: Context, motionLayout: TappableMotionLayout): GestureDetector {
            return GestureDetector(context, motionLayout.gestureListener)
        }
    }
}
