/*
 * Renders a LoyaltyInfo into an inflated card: reward credit counter, account number, tier
 * credits, tier name and colour, and progress toward the next tier. One call refreshes every field
 * from the given info, while a null info leaves the card unchanged. Counter and progress changes
 * are posted after 150 ms and only when the value differs, so repeated calls with the same data
 * cause no re-animation.
 */
package com.velverel.playbytr.account.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.LoyaltyInfo
import bindings.LoyaltyInfoBinding
import textviews.styledText
import kotlin.math.max

class LoyaltyInfoView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    /**
     * The bar starts at 1, the same floor applied later with max(1, tierProgress), so an unchanged
     * minimum value posts no animation.
     */
    private val binding = LoyaltyInfoBinding.inflate(LayoutInflater.from(context), this, true).apply {
        tierProgressIndicator.setProgress(1)
    }

    fun setLoyaltyInfo(loyaltyInfo: LoyaltyInfo?) {
        binding.run {
            loyaltyInfo?.apply {
                // If rewardCredits is null, the counter keeps whatever it showed before.
                rewardCredits?.also { credits ->
                    val num = credits.toInt()
                    if (rewardCreditsCounter.number != num)
                        postDelayed({ rewardCreditsCounter.number = num}, 150)
                }

                accountNumberLabel.text = accountNum

                // "%,d" adds grouping separators, so 12345 shows as 12,345; a missing value shows
                // 0.
                tierCreditsAmountLabel.styledText = "%,d".format(tierCredits?.toInt() ?: 0)
                currentTierLabel.styledText = currentTier?.name
                // Color.parseColor throws IllegalArgumentException on an unparseable string;
                // without a colour the gray_34 resource is used. The badge and the progress bar
                // share this colour.
                val color = currentTier?.color?.let{ Color.parseColor(it)} ?: context.getColor(R.color.gray_34)
                tierColorBadge.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                tierProgressIndicator.indicatorColor= color

                // This check comes first, so a pending invitation wins over hasValidNextTier. The
                // progress bar is left at its previous value here.
                if (isSecondHighestTier && isWaitingForInvitation) {
                    toNextTierLabel.text = context.getString(R.string.card_land_pending_approval, nextTier?.name ?: "")
                    toNextTierLabel.visibility = View.VISIBLE
                    tierCreditsRemainingLabel.visibility =  View.GONE
                } else if (hasValidNextTier) {
                    tierCreditsRemainingLabel.styledText = "%,d".format(creditsUntilNextTier)
                    tierCreditsRemainingLabel.visibility = View.VISIBLE
                    toNextTierLabel.visibility = View.VISIBLE
                    // Clamped to at least 1, so a tierProgress of 0 or below still shows 1.
                    val progress = max(1, tierProgress)
                    if (tierProgressIndicator.progress != progress)
                        postDelayed({ tierProgressIndicator.setProgress(progress, true)}, 150)
                    // When isSecondHighestTier, a space and the by-invitation text are appended
                    // after the next-tier text.
                    toNextTierLabel.styledText = context?.getString(R.string.to_tier, nextTier?.name) +
                        if (isSecondHighestTier) " " + context.getString(R.string.card_land_by_invitation)
                        else ""
                } else if (isHighestTier) {
                    // The top tier shows a full bar with no remaining-credits or next-tier text.
                    tierProgressIndicator.progress = 100
                    tierCreditsRemainingLabel.visibility = View.GONE
                    toNextTierLabel.visibility = View.GONE
                } else {
                    // With no next tier and not the top tier, the bar is emptied and both labels
                    // are hidden.
                    tierProgressIndicator.progress = 0
                    tierCreditsRemainingLabel.visibility = View.GONE
                    toNextTierLabel.visibility = View.GONE
                }
            }
        }
    }

    companion object
}
