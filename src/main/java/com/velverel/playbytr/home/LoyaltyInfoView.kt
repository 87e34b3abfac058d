/*
 * Shows a loyalty summary card and forwards taps on its views to a callbacks object supplied later
 * through setButtonSectionListener. On construction the view inflates its layout into itself,
 * seeds the progress bar at 1 and wires seven click targets to four callback actions.
 * setLoyaltyInfo fills the credit, account and tier labels, tints the icon and bar with the tier
 * color, and sets the footer and the progress bar from the tier data, delaying number and progress
 * changes by 150 ms. setButtonState writes the status label that onButtonAction later reads to
 * choose between inviting guests and viewing details.
 */
package com.velverel.playbytr.home

import app.home.callbacks.ReservationCardContract
import app.databinding.GameDetailBinding
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.util3.TierUtil
import app.util3.setTextOrInvisible
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo

class LoyaltyInfoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val binding = GameDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Stays null until setButtonSectionListener is called, and every handler uses a safe call, so
     * taps before then do nothing.
     */
    private var buttonSectionListener: ReservationCardContract.MarketingCardCallbacks? = null

    init {
        // Starting at 1 means a later percent of 1 already matches and is not posted again in
        // setLoyaltyInfo.
        binding.progressBar.progress = 1

        bindClickListeners()
    }

    // The status button either invites guests or opens the details, depending on its current label
    private fun onButtonAction() {
        // Case-insensitive match against the label that setButtonState writes; before
        // setButtonState runs the label comes from the layout, and any text other than the invite
        // string leads to view details.
        if (binding.statusText.text.toString().equals(context.getString(StringResources.action_invite_guests), ignoreCase = true)) {
            buttonSectionListener?.onInviteGuestsClick()
        } else {
            buttonSectionListener?.onViewDetailsClick()
        }
    }

    private fun bindClickListeners() {
        // Seven targets map to four actions: header to onHeaderClick, info button and title to
        // onInfoClick, refresh button and count to onRefreshClick, and close button and status
        // text to onButtonAction.
        binding.headerLayout.setOnClickListener { clickFirstButton() }
        binding.infoButton.setOnClickListener { clickSecondButton() }
        binding.titleText.setOnClickListener { clickThirdButton() }
        binding.refreshButton.setOnClickListener { clickFourthButton() }
        binding.countText.setOnClickListener { clickFifthButton() }
        binding.closeButton.setOnClickListener { clickSixthButton() }
        binding.statusText.setOnClickListener { clickSeventhButton() }
    }

    private fun clickFirstButton() {
        buttonSectionListener?.onHeaderClick()
    }

    private fun clickSecondButton() {
        buttonSectionListener?.onInfoClick()
    }

    private fun clickThirdButton() {
        buttonSectionListener?.onInfoClick()
    }

    private fun clickFourthButton() {
        buttonSectionListener?.onRefreshClick()
    }

    private fun clickFifthButton() {
        buttonSectionListener?.onRefreshClick()
    }

    private fun clickSixthButton() {
        onButtonAction()
    }

    private fun clickSeventhButton() {
        onButtonAction()
    }

    fun setButtonSectionListener(buttonSectionListener: ReservationCardContract.MarketingCardCallbacks) {
        this.buttonSectionListener = buttonSectionListener
    }

    fun setLoyaltyInfo(loyaltyInfo: LoyaltyInfo?): Unit = with(binding) {
        // A null argument returns early and leaves the values already shown in place.
        loyaltyInfo ?: return
        loyaltyInfo.rewardCredits?.toInt()?.let {
            // Only a changed value is posted, after 150 ms; the check reads the number currently
            // shown, not one still waiting to be posted.
            if (numberLabel.number != it) {
                postDelayed({ numberLabel.number = it }, 150)
            }
        }
        subtitleText.text = loyaltyInfo.accountNum
        // Null or non-numeric credits show as 0, and grouping follows the default locale, e.g.
        // "12345" becomes 12,345 in English.
        amountText.setTextOrInvisible(String.format("%,d", loyaltyInfo.tierCredits?.toIntOrNull() ?: 0))
        labelText.setTextOrInvisible(loyaltyInfo.earnedTier?.name)

        // Resolve tier color, falling back to the default color, and apply it to the icon and progress bar
        val tierColor = TierUtil.parseTierColor(loyaltyInfo) ?: context.getColor(ColorIds.default_tier_color)
        iconView.background.colorFilter = PorterDuffColorFilter(tierColor, PorterDuff.Mode.SRC_IN)
        progressBar.setIndicatorColor(tierColor)
        if (!loyaltyInfo.earnedHighestEarnableTier && loyaltyInfo.areCreditsValid) {
            // Missing credits become -1 and a missing tier minimum becomes Int.MAX_VALUE, so
            // either gap keeps this false; e.g. 5000 credits against a 4000 minimum shows the
            // max-reached message.
            if ((loyaltyInfo.tierCredits?.toIntOrNull() ?: -1) >= (loyaltyInfo.highestEarnableTier?.minCredits ?: Int.MAX_VALUE)) {
                footerValueText.setTextOrInvisible(null)
                footerText.setTextOrInvisible(context.getString(StringResources.user_tier_progress__max_reached))
            } else {
                footerValueText.setTextOrInvisible(String.format("%,d", loyaltyInfo.creditsToNextTier))
                // A space and the byo string are appended only when the next tier is by
                // invitation.
                footerText.setTextOrInvisible(
                    "${context?.getString(StringResources.user_tier_progress__away_to_label, loyaltyInfo.nextEarnableTier?.name)}${
                        if (loyaltyInfo.nextEarnableTier?.byInvitation == true) " " + context.getString(StringResources.byo) else ""
                    }"
                )
            }
        } else {
            footerValueText.setTextOrInvisible(null)
            footerText.setTextOrInvisible(null)
        }

        // Set the progress bar
        if (loyaltyInfo.hasNextTierInfo) {
            // Clamps to at least 1, so 0 percent is drawn as 1.
            val percent = kotlin.math.max(1, loyaltyInfo.tierProgressPercent)
            if (progressBar.progress != percent) {
                postDelayed({ progressBar.setProgress(percent, true) }, 150)
            }
        } else if ((loyaltyInfo.tierCredits?.toIntOrNull() ?: -1) >= (loyaltyInfo.highestEarnableTier?.minCredits ?: Integer.MAX_VALUE)) {
            // Set to 100% when the highest earnable tier's credits are reached
            progressBar.setProgress(100)

            // Hide the remaining-credits labels
            footerValueText.isVisible = false
            footerText.isVisible = false
        } else {
            // Set to 0% when the credits are below the highest earnable tier or the credits data is invalid
            progressBar.setProgress(0)

            // Hide the remaining-credits labels
            footerValueText.isVisible = false
            footerText.isVisible = false
        }
    }

    fun setButtonState(hasHosts: Boolean, hasUpcomingCurrentHotelRes: Boolean) {
        // Invite is shown only with hosts and no upcoming current hotel reservation; any other
        // combination shows view details.
        if (hasHosts && !hasUpcomingCurrentHotelRes) {
            binding.closeButton.setImageResource(DrawableIds.ic_invite_guests)
            binding.statusText.text = context.getString(StringResources.action_invite_guests)
        } else {
            binding.closeButton.setImageResource(DrawableIds.ic_view_details)
            binding.statusText.text = context.getString(StringResources.action_view_details)
        }
    }
}
