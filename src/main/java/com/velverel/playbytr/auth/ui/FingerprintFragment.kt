/*
 * Shows the fingerprint setup layout and passes clicks on its four buttons to the hosting activity
 * through FingerprintScreenInterface. The listener is taken from the activity in onAttach and
 * cleared in onDetach, and every forward uses a null-checked call, so a click that arrives while
 * the fragment is detached does nothing. Each click handler is wrapped in TraceSection enter and
 * exit calls.
 */
package com.velverel.playbytr.auth.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.timepicker.LocationFragment
import app.tracing.TraceSection
import app.util3.Logger

class FingerprintFragment : LocationFragment() {

    /**
     * Null before onAttach and after onDetach; every callback checks it before use.
     */
    private var screenListener: FingerprintScreenInterface? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the interface fails at attach with a RuntimeException
            // naming the interface. A null activity leaves the screenListener null.
            screenListener = activity as FingerprintScreenInterface?
        } catch (e: ClassCastException) {
            Logger.logInfo("Auth", "onAttach: activity MUST implement FingerprintScreenInterface")
            throw RuntimeException("Activity must implement " + FingerprintScreenInterface::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(ResourceIds.fragment_fingerprint, container, false)

        // requireViewById throws if the layout lacks this ID, so a layout missing any of the four
        // buttons fails when the view is created rather than when a button is clicked.
        ViewCompat.requireViewById<View>(root, ViewIds.cancel_auth).setOnClickListener { view ->
            TraceSection.enterClick(view)
            try {
                cancelAuth()
            } finally {
                // exitClick runs in finally, so the trace section closes even if the listener
                // callback throws.
                TraceSection.exitClick()
            }
        }
        ViewCompat.requireViewById<TextView>(root, ViewIds.help_link).setOnClickListener { view ->
            TraceSection.enterClick(view)
            try {
                requestHelp()
            } finally {
                TraceSection.exitClick()
            }
        }
        ViewCompat.requireViewById<AppCompatButton>(root, ViewIds.fallback_button).setOnClickListener { view ->
            TraceSection.enterClick(view)
            try {
                requestFallback()
            } finally {
                TraceSection.exitClick()
            }
        }
        // This button and cancel_auth both end in the same screenListener.cancel().
        ViewCompat.requireViewById<AppCompatButton>(root, ViewIds.cancel_button).setOnClickListener { view ->
            TraceSection.enterClick(view)
            try {
                cancelFingerprint()
            } finally {
                TraceSection.exitClick()
            }
        }

        return root
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference keeps the fragment from holding on to the activity once it is
        // detached.
        screenListener = null
    }

    private fun cancelAuth() {
        screenListener?.cancel()
    }

    private fun requestHelp() {
        screenListener?.openHelp()
    }

    private fun requestFallback() {
        // In BiometricActivity this leads to promptBiometrics.
        screenListener?.onFallback()
    }

    private fun cancelFingerprint() {
        screenListener?.cancel()
    }

    /**
     * BiometricActivity implements this; onAttach casts the host activity to it.
     */
    interface FingerprintScreenInterface {
        fun cancel()
        fun openHelp()
        fun onFallback()
    }

    companion object {
        fun create(): FingerprintFragment = FingerprintFragment()
    }
}
