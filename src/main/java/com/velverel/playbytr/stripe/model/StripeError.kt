package com.velverel.playbytr.stripe.model

/** The error object Stripe returns with a declined or invalid payment. */
class StripeError(
    val type: String?,
    val code: String?,
    private val message: String?,
    val param: String?
) {
    /** The message for the guest; empty when Stripe sent none. */
    fun getMessage(): String = message ?: ""
}
