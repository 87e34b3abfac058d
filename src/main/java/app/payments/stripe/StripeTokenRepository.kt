/*
 * Wraps one createStripeToken request, run with execute(), in
 * NetworkRequestUtils.executeWithPaymentResponse under the "STR" tag, and returns whatever that
 * helper produces.
 */
package app.payments.stripe

import api.StripeApi
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils

class StripeTokenRepository(private val stripeServiceApi: StripeApi) {

    fun createCardToken(
        cardNumber: String,
        expMonth: String,
        expYear: String,
        cvc: String
    ) = NetworkRequestUtils.executeWithPaymentResponse("STR") {
        stripeServiceApi.createStripeToken(cardNumber, expMonth, expYear, cvc)
            .execute()
    }

}
