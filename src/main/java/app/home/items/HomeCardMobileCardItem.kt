/*
 * Shows one marketing card in a Groupie list and reports taps on it. bind fills the title,
 * subtitle, image and accessibility text only when the held card is a GenericMarketingListCard,
 * and does nothing for any other list card type. The root view's click listener then calls
 * openMobileCard, which logs an analytics launch and a push-tag event before handing the mobile
 * card to the callbacks. Views are reused between cards, so each branch that hides a view or skips
 * an image resets what an earlier card may have left.
 */
package app.home.items

import android.view.View
import app.common.toSpanned
import app.databinding.CardItemBinding
import app.push.PushTagManager
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.session.AnalyticsTracker
import app.home.callbacks.ReservationCardContract
import com.velverel.playbytr.home.model.AttractionMarketingListCard
import com.velverel.playbytr.network.galmevel.model.FailureMobileCard
import com.velverel.playbytr.network.galmevel.model.GlobalMobileCard
import com.velverel.playbytr.network.galmevel.model.MarketingMobileCard
import com.velverel.playbytr.network.galmevel.model.TargetMobileCard
import com.velverel.playbytr.urbanairship.EventProperty
import com.velverel.playbytr.views.marketingcontainer.model.GenericMarketingListCard
import com.velverel.playbytr.views.marketingcontainer.model.MarketingListCard
import com.squareup.picasso.Picasso
import com.xwray.groupie.viewbinding.BindableItem

data class HomeCardMobileCardItem (
    private val callbacks: ReservationCardContract.MarketingCardCallbacks,
    private val listObject: MarketingListCard
): BindableItem<CardItemBinding>() {

    /**
     * Only an AttractionMarketingListCard is acted on, so a tap on any other card type does
     * nothing. The analytics source comes from the card itself for a TargetMobileCard and is a
     * fixed home-container label for every other kind. A null source is sent as an empty string.
     */
    private fun openMobileCard(card: MarketingListCard, position: Int) {
        if (card is AttractionMarketingListCard) {
            val mobileCard = card.mobileCard
            val source =
                if (mobileCard is TargetMobileCard) mobileCard.source else "homeScreenMarketingContainer"
            AnalyticsTracker.trackHomeCardLaunch(card.mobileCard, position, source ?: "")
            // Both when expressions cover the four mobile card kinds without an else branch, so
            // any new kind needs a branch in each. The two product-style kinds supply productId as
            // the id.
            val id = when (mobileCard) {
                is MarketingMobileCard -> mobileCard.id
                is TargetMobileCard -> mobileCard.id
                is GlobalMobileCard -> mobileCard.productId
                is FailureMobileCard -> mobileCard.productId
            }
            val title = when (mobileCard) {
                is MarketingMobileCard -> mobileCard.name
                is TargetMobileCard -> mobileCard.name
                is GlobalMobileCard -> mobileCard.name
                is FailureMobileCard -> mobileCard.name
            }
            // The id and title are recorded under the viewedMobileCard event before the click
            // callback runs.
            PushTagManager.addEvent(
                "viewedMobileCard",
                EventProperty("id", id),
                EventProperty("title", title)
            )
            callbacks.onMobileCardClicked(mobileCard)
        }
    }
    override fun bind(viewBinding: CardItemBinding, position: Int) {
        val data = listObject
        if (data is GenericMarketingListCard) {
            // The name is converted with toSpanned, and that text plus a localized suffix becomes
            // the content description of both the title and the whole card. An empty name hides
            // the title and clears the card's description, so a reused view keeps no old text.
            if (data.name.isNotEmpty()) {
                val spannedText = toSpanned(data.name)
                viewBinding.titleText.text = spannedText
                val contentDescription =  viewBinding.root.context.getString(StringResources.contentDescriptionSuffix)
                val description = "$spannedText $contentDescription"
                viewBinding.titleText.contentDescription = description
                viewBinding.root.contentDescription = description
                viewBinding.titleText.text = toSpanned(data.name)
                viewBinding.titleText.visibility = View.VISIBLE
            } else {
                viewBinding.titleText.visibility = View.GONE
                viewBinding.root.contentDescription = null
            }

            if (data.propertyName.isNotEmpty()) {
                viewBinding.subtitleText.text = data.propertyName
                viewBinding.subtitleText.visibility = View.VISIBLE
            } else viewBinding.subtitleText.visibility = View.GONE

            // When there is a URL, Picasso shows the placeholder while loading and again on
            // failure. When there is none, any pending load into this view is cancelled first, so
            // an earlier card's image cannot arrive later, and then the placeholder is set.
            if (data.imgUrl != null) {
                Picasso.get().load(data.imgUrl).placeholder(DrawableIds.placeholderImage).error(DrawableIds.placeholderImage).into(viewBinding.imageView)
            } else {
                Picasso.get().cancelRequest(viewBinding.imageView)
                viewBinding.imageView.setImageResource(DrawableIds.placeholderImage)
            }

            // A null image description leaves the view's earlier description in place.
            data.imageDescription?.let { imageDesc ->
                viewBinding.imageView.contentDescription = imageDesc
            }

            // The listener captures the position given to this bind call, so it reports the
            // position from bind time.
            viewBinding.root.setOnClickListener {
                openMobileCard(this.listObject,position)
            }

        }
    }

    override fun initializeViewBinding(view: View): CardItemBinding = CardItemBinding.bind(view)

    override fun getLayout(): Int = ResourceIds.homeCardMobileCardItem
    /**
     * The id is the layout resource id, so every item of this class returns the same id.
     */
    override fun getId(): Long = layout.toLong()
}
