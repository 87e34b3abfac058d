/*
 * RecyclerView adapter that shows a list of target cards. onCreateViewHolder inflates the item
 * layout, and CardViewHolder looks up its child views once. onBindViewHolder hands each row to
 * bindCard, which sets the texts, loads the image and attaches the click listener. A click records
 * the tap for analytics and opens the action URL, inside a trace section.
 */
package app.prirezo.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.session.AnalyticsTracker
import app.tracing.TraceSection
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.prirezo.model.TargetCard
import com.velverel.playbytr.web.WebLinkLauncher
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import java.util.Locale

/**
 * Shows target cards with an uppercase title, subtitle, property/location line and a center-cropped
 * image. Tapping a card records the tap and opens the card's action URL.
 */
class TargetCardAdapter(
    parentContext: Context,
    locationList: ArrayList<TargetCard>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The caller's list is stored as given, not copied, so later changes to it appear only after
     * the matching notify call.
     */
    private var locations: ArrayList<TargetCard> = locationList
    private val context: Context = parentContext

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: MaterialCardView
        val imageView: ImageView
        val titleView: TextView
        val subtitleView: TextView
        val propertyView: TextView

        /**
         * Each lookup must find a view of the cast type in the item layout, or construction
         * throws.
         */
        init {
            this.cardView = itemView.findViewById<View?>(ViewIds.targetCard) as MaterialCardView
            this.imageView = itemView.findViewById<View?>(ViewIds.targetCardImage) as ImageView
            this.titleView = itemView.findViewById<View?>(ViewIds.targetCardTitle) as TextView
            this.subtitleView = itemView.findViewById<View?>(ViewIds.targetCardSubtitle) as TextView
            this.propertyView = itemView.findViewById<View?>(ViewIds.targetCardProperty) as TextView
        }
    }

    override fun getItemCount(): Int {
        return locations.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val itemView = LayoutInflater.from(this.context).inflate(ResourceIds.targetCardItem, parent, false)
        return CardViewHolder(itemView)
    }

    /**
     * There is only one view type, so every holder here comes from onCreateViewHolder and the cast
     * holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindCard(holder as CardViewHolder, position)
    }

    fun bindCard(holder: CardViewHolder, position: Int) {
        val card = locations[position]
        // Locale.ROOT keeps the uppercasing the same on every device language, for example for the
        // Turkish dotted i.
        holder.titleView.apply { text = card.title.uppercase(Locale.ROOT) }
        holder.subtitleView.apply { text = card.subtitle }
        // Shows the property name when present and falls back to the applicable-at text otherwise.
        holder.propertyView.apply {
            text = (if (StringUtils.isNotBlank(card.property)) card.property else card.applicableAt)
        }

        // The image is resized to 640 by 360 pixels (800*4/5 = 640). Center crop then fills that
        // box and trims the overflow; Picasso needs resize before centerCrop. The placeholder
        // shows until the image loads.
        Picasso.get()
            .load(card.imageUrl)
            .resize(800 * 4 / 5, 360)
            .centerCrop()
            .placeholder(DrawableIds.imagePlaceholder)
            .into(holder.imageView)

        // Tapping a card records the tap and opens its action URL.
        holder.cardView.setOnClickListener { view -> handleCardClick(card, position, view) }

        Logger.logDebug(
            "target",
            "Holder " + position + ", title: " + holder.titleView + ", subtitle: " + holder.subtitleView,
        )
    }

    /**
     * The trace section is closed in finally, so it still ends if tracking or launching the URL
     * throws.
     */
    private fun handleCardClick(card: TargetCard, position: Int, view: View) {
        TraceSection.enter(view)
        try {
            openCardAction(card, position, view)
        } finally {
            TraceSection.exit()
        }
    }

    private fun openCardAction(card: TargetCard, position: Int, view: View) {
        // The rank is 1-based, so the first card is reported as 1. It uses the position captured
        // when the row was bound.
        AnalyticsTracker.trackTargetCardTap(card, position + 1)
        WebLinkLauncher.launchUrl(this.context, card.actionUrl)
    }
}
