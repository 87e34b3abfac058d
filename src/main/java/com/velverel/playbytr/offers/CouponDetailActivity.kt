/*
 * Builds launch Intents for this screen from a companion factory that packs an offer id, a
 * choice-offer flag, an optional coupon id and a deeplink marker.
 */
package com.velverel.playbytr.offers

import android.content.Context
import android.content.Intent
import com.velverel.playbytr.activities.main.BaseActivity

abstract class CouponDetailActivity: BaseActivity() {
    companion object {
        private val TAG = CouponDetailActivity::class.java.simpleName

        fun createIntent(
            context: Context,
            offerId: String?,
            couponId: String? = null,
            hasDeeplink: Boolean,
            isChoiceOffer: Boolean = false
        ) =
            Intent(context, CouponDetailActivity::class.java).apply {
                // The offer id is written even when it is null.
                putExtra("EXTRA_OFFER_ID", offerId)
                putExtra("EXTRA_IS_CHOICE_OFFER", isChoiceOffer)
                // When couponId is null the extra is left out entirely, so readers see no key
                // rather than a null value.
                couponId?.let {
                    putExtra("EXTRA_COUPON_ID", it)
                }
                // The deeplink flag is written only when true, so the key's presence alone marks a
                // deeplink launch.
                if (hasDeeplink) {
                    putExtra("EXTRA_FROM_DEEPLINK", true)
                }
            }
    }
}
