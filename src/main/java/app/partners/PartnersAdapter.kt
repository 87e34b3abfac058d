/*
 * Shows partners in a RecyclerView, one data-bound row each. setItems replaces the whole list and
 * redraws every row. onBindViewHolder goes through bindItem to the holder's bind, which sets the
 * binding variable, toggles the divider, loads the image with Picasso and then wires the click. A
 * row missing its action title or URL hides nameText and does nothing on tap; any other row opens
 * the action URL and reports the partner name to analytics.
 */
package app.partners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PartnerItemBinding
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.session.AnalyticsTracker
import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.web.WebLinkLauncher
import com.squareup.picasso.Picasso

class PartnersAdapter : RecyclerView.Adapter<PartnersAdapter.PartnerViewHolder>() {

    private var items: List<Partner> = emptyList()

    fun setItems(list: List<Partner>) {
        items = list
        notifyDataSetChanged()
    }

    fun bindItem(holder: PartnerViewHolder, position: Int) {
        // Only position 0 hides its divider, so row 0 gets none and rows 1 onward each get one.
        holder.bind(items[position], position != 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder {
        val binding: PartnerItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            ResourceIds.partnerItem,
            parent,
            false
        )
        // The holder's itemView is the binding root, so the holder and the binding wrap the same
        // inflated layout.
        return PartnerViewHolder(binding, binding.root)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    inner class PartnerViewHolder(private val binding: PartnerItemBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private fun bindClickListener(partner: Partner) {
            fun openLink(link: String?) {
                val context = binding.root.context
                // A null URL opens nothing, but onPartnerClick still sends the analytics event if
                // the name is present.
                if (link != null && context != null) {
                    WebLinkLauncher.launchUrl(context, link)
                }
            }
            
            fun onPartnerClick(view: View) {
                openLink(partner.actionURL)
                partner.name?.let {
                    AnalyticsTracker.LearnMoreTracker.trackPartnerLearnMore(it)
                }
            }
            // Without both an action title and URL the item is not clickable
            val nullOrBlank = partner.actionTitle.isNullOrBlank() || partner.actionURL.isNullOrBlank()
            binding.nameText.visibility = if (nullOrBlank) View.GONE else View.VISIBLE
            if (nullOrBlank) {
                // A no-op listener replaces any earlier one, so a recycled row cannot keep the
                // previous partner's click handler.
                binding.root.setOnClickListener(::noOpClick)
                return
            }
            binding.root.setOnClickListener(::onPartnerClick)
        }

        private fun noOpClick(view: View) {

        }

        fun bind(partner: Partner, showDivider: Boolean) {
            binding.apply {

                setPartner(partner)
                // The new partner is applied at once rather than on the next frame, so a recycled
                // row does not briefly show the old values.
                executePendingBindings()

                dividerView.visibility = if (showDivider) View.VISIBLE else View.GONE

                val url = partner.image?.url
                if (url != null) {
                    Picasso.get().load(url).placeholder(DrawableIds.partnerPlaceholder).into(iconImage)
                } else {
                    // Cancelling stops an earlier load for a recycled row from landing on this row
                    // after the placeholder is set.
                    Picasso.get().cancelRequest(iconImage)
                    iconImage.setImageResource(DrawableIds.partnerPlaceholder)
                }

                bindClickListener(partner)
            }
        }
    }
}
