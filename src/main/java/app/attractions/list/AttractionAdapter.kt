/*
 * Shows a RecyclerView list of property cards with image, name, distance from the user, location
 * and booking labels. onCreateViewHolder inflates one layout, keeps the parent's Context in the
 * shared context field and wires the click listener. onBindViewHolder then passes each item to
 * PropertyViewHolder.bind, which runs the base holder's image, name, distance and entry-animation
 * logic before it fills the location and booking labels. All holders share the context field and
 * lastAnimatedPosition, so binding relies on at least one holder having been created first.
 */
package app.attractions.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.M_2
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.resources2.AttrIds
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.ViewIds
import app.tracing.TraceSection
import app.util3.BookingLabelUtils
import app.util3.StringUtils
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.getAvailableFeaturedImageFullUrl
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.network.environment.Environment
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso

/**
 * userLatLng is the reference point for every distance; while it is null, each distance view stays
 * invisible.
 */
internal class AttractionAdapter(
    private val attractionList: M_2<List<PropertyUiModel>>,
    private var userLatLng: LatLng?,
    private val listener: OnAttractionClickListener?,
    private val environment: Environment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = java.util.ArrayList<Any>()

    /**
     * The count is the size of whatever attractionList.f() returns at call time, or 0 when that is
     * null; the adapter keeps no copy of the data.
     */
    override fun getItemCount() = attractionList.f()?.size?:0
    /**
     * There is a single view type, so every holder is a PropertyViewHolder.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item from the same source as getItemCount; a null list or item skips binding
        // and leaves the recycled holder's old content.
        val attraction = attractionList.f()?.get(position)
        if (attraction != null) {
            (holder as AttractionViewHolder).bind(attraction, position, context)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the first parent's context is kept; later holders reuse it, and bind and the label
        // code read it from this field.
        if (context == null) {
            context = parent.context
        }
        layoutRes = ResourceIds.propertyListItem
        val view = LayoutInflater
            .from(context)
            .inflate(layoutRes, parent, false)

        val viewHolder = PropertyViewHolder(view)
        // The listener captures the holder, not a position, so a click reports whatever attraction
        // was last bound into that recycled holder.
        viewHolder.itemView.setOnClickListener { view: View ->
            TraceSection.enter(view)
            // try/finally keeps TraceSection.exit paired with enter even when the listener throws.
            try {
                notifyItemClicked(viewHolder, view)
            } finally {
                TraceSection.exit()
            }
        }

        return viewHolder
    }

    private fun notifyItemClicked(holder: PropertyViewHolder, view: View) {
        // With no listener the click is ignored.
        listener?.onAttractionClick(holder.attraction)
    }

    private var context: Context? = null

    // region Holders

    private abstract inner class AttractionViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup yields null when the inflated layout lacks that id, so every use below is
         * null-safe.
         */
        private val nameView: TextView? = itemView.findViewById(ViewIds.attractionName)
        private val imageView: ImageView? = itemView.findViewById(ViewIds.attractionImage)
        private val distanceView: TextView? = itemView.findViewById(ViewIds.attractionDistance)
        /**
         * Set at the start of bind and read by the click handler.
         */
        lateinit var attraction: BaseAttraction

        // Request a fresh layout pass for the card
        init {
            if (itemView is ViewGroup) {
                itemView.requestLayout()
            }
        }

        open fun bind(attraction: BaseAttraction, position: Int, context: Context?) {
            this.attraction = attraction
            itemView?.contentDescription = attraction.name
            val isAttraction: Boolean = attraction is PropertyUiModel

            // Property models supply their own main image URL; any other attraction builds its
            // featured image URL from the environment.
            val imageUrl = if (isAttraction) attraction.mainImageUrl else attraction.getAvailableFeaturedImageFullUrl(environment)
            val contentDescription = if (isAttraction) (attraction as PropertyUiModel).mainImageDescription else ""

            // A null or blank URL shows the placeholder without calling Picasso; otherwise the
            // placeholder is set by the request before the 640x360 image arrives.
            if (imageUrl.isNullOrBlank()) {
                imageView?.setImageResource(DrawableIds.attractionPlaceholder)
            } else {
                imageView?.let {
                    Picasso
                        .get()
                        .load(imageUrl)
                        .resize(640, 360)
                        .a()
                        .j(DrawableIds.attractionPlaceholder)
                        .into(imageView)
                    imageView.contentDescription = contentDescription
                }
            }

            nameView?.text = attraction.name
            updateDistance(attraction, distanceView)

            // Only a position beyond the highest one already animated plays the entry animation:
            // after binding 0 to 5, scrolling back to 3 shows none, while 6 does.
            if (position > lastAnimatedPosition) {
                lastAnimatedPosition = position
                val animation = AnimationUtils.loadAnimation(context, AttrIds.itemEnterAnimation)
                animation.interpolator = AccelerateDecelerateInterpolator()
                this.itemView.animation = animation
                animation.start()
            }
        }
    }

    private inner class PropertyViewHolder internal constructor(itemView: View) :
        AttractionViewHolder(itemView) {

        private val statusView: TextView? = itemView.findViewById(ViewIds.propertyStatus)
        private val priceView: TextView? = itemView.findViewById(ViewIds.propertyPrice)
        private val ratingView: TextView? = itemView.findViewById(ViewIds.propertyRating)
        private val divider: View? = itemView.findViewById(ViewIds.propertyDivider)
        private val locationView: TextView? = itemView.findViewById(ViewIds.propertyLocation)
        private val bookingLayout: ConstraintLayout? = itemView.findViewById(ViewIds.propertyBookingContainer)


        override fun bind(attraction: BaseAttraction, position: Int, context: Context?) {
            super.bind(attraction, position, context)
            // The cast matches the adapter's data, which is a list of PropertyUiModel.
            val item = attraction as PropertyUiModel
            val stateVal = item.state
            val city: String? = item.city
            var value = ""
            // When both parts are non-blank the text is "Austin, TX"; otherwise only the city
            // shows, or an empty string when it is null.
            if (StringUtils.isNotBlank(stateVal) && StringUtils.isNotBlank(city)) {
                val delimiter = ", "
                value = "$city$delimiter$stateVal"
                locationView?.text = value
            } else locationView?.text = city ?: ""

            // Cleared on every bind so a recycled holder does not keep an earlier status.
            statusView?.text = ""

            // This is the parameter, which onBindViewHolder fills from the adapter field; without
            // it the booking labels are left as they were.
            if (context == null) return
            // An attraction without a propCode gets no booking labels at all.
            item.propCode?.let {
                if (item.isHideBookable) {
                    setHideDetailsLabels(bookingLayout)
                } else {
                    setBookingLabels()
                }
            }
        }

        /**
         * Passes false to BookingLabelUtils together with the given container.
         */
        private fun setHideDetailsLabels(layout: ConstraintLayout?) {
            BookingLabelUtils.setBookable(false, statusView, priceView, ratingView, layout)
        }

        private fun setBookingLabels() {
            // Reads the adapter's context field, not bind's parameter; the labels come from string
            // resources before BookingLabelUtils marks the row bookable.
            val adapterContext = context ?: return
            statusView?.visibility = View.GONE
            priceView?.text = adapterContext.getString(StringResources.propertyPriceLabel)
            ratingView?.text = adapterContext.getString(StringResources.propertyRatingLabel)
            divider?.contentDescription = adapterContext.getString(StringResources.propertyDividerDescription)
            BookingLabelUtils.setBookable(true, statusView, priceView, ratingView, bookingLayout)
        }
    }
    // endregion Holders

    private fun updateDistance(attraction: BaseAttraction, textView: TextView?) {
        // Computes the user-to-attraction distance with AppUtils, stores it on the attraction and
        // shows it through the distanceFormat string.
        if (textView == null) {
            return
        }
        val attractionLatLng = attraction.latLng
        if (userLatLng != null) {
            val distance = AppUtils.distanceBetween(
                userLatLng!!,
                attractionLatLng
            )
            // Stored even when the label is then hidden, so currentDistance always holds the value
            // from the most recent bind.
            attraction.currentDistance = distance

            // Only values strictly between 0 and 99 are shown: 12.5 is displayed, while 0 or 150
            // hides the label. INVISIBLE keeps the row's layout space.
            if (distance >= 99.0 || distance <= 0) {
                // Hide distances that are out of range
                textView.visibility = View.INVISIBLE
                return
            }

            textView.visibility = View.VISIBLE
            // If the adapter has no context yet, the text becomes null.
            textView.text = context?.getString(
                StringResources.distanceFormat,
                distance
            )
        } else {
            textView.visibility = View.INVISIBLE
        }
    }


    /**
     * Receives the attraction bound to a tapped card.
     */
    interface OnAttractionClickListener {
        fun onAttractionClick(attraction: BaseAttraction)
    }

    //Index to remember the last position that was already animated
    private var lastAnimatedPosition = -1
    /**
     * Holds the layout id assigned in onCreateViewHolder.
     */
    private var layoutRes = 0

    companion object
}
