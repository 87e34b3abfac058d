package com.velverel.playbytr.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.OfferCardBinding
import tracing.TraceSection

class SignInSignUpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val binding = OfferCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces the title text's previous click listener.
     */
    fun setOnSignUp(onSignUp: () -> Unit) {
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

    fun setOnSignIn(onSignIn: () -> Unit) {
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
