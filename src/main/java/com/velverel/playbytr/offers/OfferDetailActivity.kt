/*
 * Builds an Intent for this screen that carries the given non-null offer id under EXTRA_OFFER_ID.
 */
package com.velverel.playbytr.offers

import android.content.Context
import android.content.Intent
import com.velverel.playbytr.activities.main.BaseActivity

abstract class OfferDetailActivity: BaseActivity() {
    companion object {
        fun createIntent(context: Context, offerId: String) =
            Intent(context, OfferDetailActivity::class.java).apply {
                putExtra("EXTRA_OFFER_ID", offerId)
            }
    }
}
