package com.velverel.playbytr.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.OfferCardBinding
import app.tracing.TraceSection

class SignInSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val binding = OfferCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces the title text's previous click listener.
     * A null callback (the binding has no view model yet) only removes it.
     */
    fun setOnSignUp(onSignUp: (() -> Unit)?) {
        if (onSignUp == null) {
            binding.titleText.setOnClickListener(null)
            return
        }
        binding.titleText.setOnClickListener { view ->
            TraceSection.enter(view)
            // finally keeps every enter matched by an exit, even when the callback throws.
            try {
                onSignUp()
            } finally {
                TraceSection.exit()
            }
        }
    }

    /** A null callback (the binding has no view model yet) removes the click handler. */
    fun setOnSignIn(onSignIn: (() -> Unit)?) {
        if (onSignIn == null) {
            binding.actionButton.setOnClickListener(null)
            return
        }
        binding.actionButton.setOnClickListener { view ->
            TraceSection.enter(view)
            try {
                onSignIn()
            } finally {
                TraceSection.exit()
            }
        }
    }
}
