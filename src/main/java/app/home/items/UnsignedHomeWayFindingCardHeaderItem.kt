/*
 * Groupie list item for the way-finding card header. On bind it reads the nearest market once and
 * shows that market's display name. When no market is known, it falls back to a formatted string
 * built from the card's destination name.
 */
package app.home.items

import app.home.callbacks.ReservationCardContract
import android.view.View
import app.databinding.CardHeaderBinding
import app.location.CurrentMarketManager
import app.network2.NetworkMonitor
import app.resources2.ResourceIds
import app.resources2.StringResources
import com.velverel.playbytr.home.model.HomeCardItem
import com.xwray.groupie.viewbinding.BindableItem

data class UnsignedHomeWayFindingCardHeaderItem(
  private val cardData: HomeCardItem.WayFindingCard,
  private val callbacks: ReservationCardContract.MarketingCardCallbacks,
  private val networkStateRepo: NetworkMonitor,
) : BindableItem<CardHeaderBinding>() {

  override fun getId(): Long {
    return getLayout().toLong()
  }

  override fun getLayout(): Int = ResourceIds.WAY_FINDING_HEADER_ITEM

  override fun initializeViewBinding(view: View): CardHeaderBinding {
    return CardHeaderBinding.bind(view)
  }

  override fun bind(viewBinding: CardHeaderBinding, position: Int) {
    // This reads the current value and does not subscribe, so the header changes only when the
    // item is bound again.
    val currentMarket = CurrentMarketManager.nearestMarketFlow.value

    // The card takes taps without doing anything further.
    viewBinding.contentCard.setOnClickListener { }

    // For example, with no nearest market and a destination name, the header shows that name
    // placed into the format string.
    viewBinding.headerText.text = when {
      currentMarket != null -> currentMarket.uiFriendlyName
      else -> viewBinding.contentCard.context.getString(
        StringResources.WAY_FINDING_DESTINATION_FORMAT,
        cardData.destinationName
      )
    }
  }
}
