/*
 * Groupie list item that shows the signed-in loyalty header. On bind it routes the loyalty view's
 * buttons to the marketing card callbacks, sets their state from the host and upcoming-reservation
 * flags, and then fills in the card's loyalty info.
 */
package app.home.items

import app.home.callbacks.ReservationCardContract
import android.view.View
import app.databinding.LoyaltyInfoBinding
import app.resources2.ResourceIds
import com.velverel.playbytr.home.model.HomeCardItem
import com.xwray.groupie.viewbinding.BindableItem

data class AuthenticatedInfoHeaderItem(
  private val cardData: HomeCardItem.AuthenticatedInfoCard,
  private val callbacks: ReservationCardContract.MarketingCardCallbacks,
  private val hasHost: Boolean,
  private val hasUpcomingCurrentHotelRes: Boolean
) : BindableItem<LoyaltyInfoBinding>() {

  /**
   * The ID is the layout resource, so all instances of this item share one stable ID.
   */
  override fun getId(): Long {
    return getLayout().toLong()
  }

  override fun getLayout(): Int = ResourceIds.AUTHENTICATED_INFO_HEADER_ITEM

  override fun initializeViewBinding(view: View): LoyaltyInfoBinding {
    return LoyaltyInfoBinding.bind(view)
  }

  override fun bind(viewBinding: LoyaltyInfoBinding, position: Int) {
    viewBinding.loyaltyInfo.setButtonSectionListener(callbacks)
    viewBinding.loyaltyInfo.setButtonState(
      hasHosts = hasHost,
      hasUpcomingCurrentHotelRes = hasUpcomingCurrentHotelRes
    )
    viewBinding.loyaltyInfo.setLoyaltyInfo(cardData.loyaltyInfo)
  }

}
