/*
 * Shows a hint view once, after a delay, and hides it automatically. A main-looper Handler posts
 * MSG_SHOW and MSG_HIDE back to this object. show() schedules MSG_SHOW after 2 s only while the
 * companion flag sShowHint is set, and clears that flag. Nothing sets the flag back to true, so
 * across all instances the hint is scheduled at most once. Handling MSG_SHOW displays the view and
 * schedules MSG_HIDE 5 s later.
 */
package com.dorvomex.sdk.llprivate

import android.os.Handler
import android.os.Handler.Callback
import android.os.Looper
import android.os.Message
import android.view.View

class POIImagesHinter(view: View?) : Fader(view, Fader.Style.HideOnTouch), Callback {
    private val handler: Handler?
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SHOW -> {
                // This calls the Fader's show directly, because the overridden show() would only
                // schedule again.
                super.show()
                handler!!.sendEmptyMessageDelayed(MSG_HIDE, HIDE_DELAY_MILLIS)
                return true
            }
            MSG_HIDE -> {
                super.hide()
                return true
            }
        }
        return false
    }

    /**
     * An early hide clears the flag and drops both pending messages, so a hint not yet displayed
     * never appears.
     */
    override fun hide() {
        if (handler != null) {
            sShowHint = false
            handler!!.removeMessages(MSG_SHOW)
            handler!!.removeMessages(MSG_HIDE)
        }
        super.hide()
    }

    override fun show() {
        if (sShowHint) {
            sShowHint = false
            handler!!.sendEmptyMessageDelayed(MSG_SHOW, SHOW_DELAY_MILLIS)
        }
    }

    companion object {
        private const val SHOW_DELAY_MILLIS: Long = 2000
        private const val HIDE_DELAY_MILLIS: Long = 5000
        private const val MSG_SHOW = 1
        private const val MSG_HIDE = 2
        private var sShowHint = true
    }

    init {
        handler = Handler(Looper.getMainLooper(), this)
    }
}
