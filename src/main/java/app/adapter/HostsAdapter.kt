/*
 * Shows one row per host from a fixed list, binding the name, property, photo, availability label
 * and up to three contact actions. Each contact view is shown only when the host has the data it
 * needs, and its click is forwarded to HostListener. Rows are reused, so every bind sets each
 * view's visibility both ways.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDetailBinding
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.dataobjects.HostPhone
import com.velverel.playbytr.dataobjects.isAvailable
import com.squareup.picasso.Picasso

class HostsAdapter(
    private val mHosts: List<Host>,
    private val mListener: HostListener,
) : RecyclerView.Adapter<HostsAdapter.HostViewHolder>() {

    /**
     * Every call from this adapter passes the bound, non-null host.
     */
    interface HostListener {
        fun onCall(host: Host?)
        fun onEmail(host: Host?)
        fun onCallWork(host: Host?)
        fun onSms(host: Host?)
    }

    inner class HostViewHolder(private val binding: ItemDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private fun canReceiveSms(phone: HostPhone?): Boolean {
            // SMS needs a non-null phone with a non-blank number and its own capability flag; a
            // number alone is not enough.
            return phone != null && phone.phoneNumber.isNotBlank() && phone.isCanReceiveSMS
        }

        fun bind(host: Host) {
            bindCellPhone(host)
            bindEmail(host)
            bindSms(host)

            // Only the last name is trimmed, removing spaces and control characters at both ends;
            // the first name is used as given.
            binding.detailText.text = "${host.firstName} ${host.lastName.trim { it <= ' ' }}"
            binding.valueText.text = host.propertyName
            // An exact, case-sensitive match on this propCode shows a fixed drawable and skips the
            // network load; other hosts load smallPhotoUrl with Picasso, which shows the default
            // photo until the image arrives.
            if (host.propCode == "allproperies") {
                binding.iconView.setImageResource(DrawableIds.allPropertiesHost)
            } else {
                Picasso.get().load(host.smallPhotoUrl)
                    .placeholder(DrawableIds.defaultHostPhoto)
                    .into(binding.iconView)
            }
            val availabilityStatus = host.isAvailable()
            val context = itemView.context
            if (availabilityStatus) {
                binding.titleText.text = context.getString(StringResources.hostAvailable)
                binding.titleText.setTextColor(context.getColor(ColorIds.hostAvailable))
            } else {
                binding.titleText.text = context.getString(StringResources.hostUnavailable)
                binding.titleText.setTextColor(context.getColor(ColorIds.hostUnavailable))
            }
        }

        private fun bindCellPhone(host: Host) {
            val cellPhone = host.cellPhone
            val workPhone = host.workPhone
            // The row is tappable when either number exists; both numbers are captured at bind
            // time, so a click acts on the phones of the host bound then.
            if (cellPhone != null || workPhone != null) {
                // Prefer the cell phone, fall back to the work phone.
                binding.subtitleText.setOnClickListener {
                    if (cellPhone != null) {
                        mListener.onCall(host)
                    } else if (workPhone != null) {
                        mListener.onCallWork(host)
                    }
                }
                binding.subtitleText.visibility = View.VISIBLE
            } else {
                binding.subtitleText.visibility = View.GONE
            }
        }

        private fun bindEmail(host: Host) {
            // A null or blank email hides the email view; otherwise the view is shown and its
            // click reports this host.
            host.email?.takeIf { it.isNotBlank() }?.let {
                binding.labelText.visibility = View.VISIBLE
                binding.labelText.setOnClickListener { mListener.onEmail(host) }
            } ?: run {
                binding.labelText.visibility = View.GONE
            }
        }

        private fun bindSms(host: Host) {
            // Only the cell phone is checked; a work phone never enables SMS.
            if (canReceiveSms(host.cellPhone)) {
                binding.footerText.visibility = View.VISIBLE
                binding.footerText.setOnClickListener { mListener.onSms(host) }
            } else {
                binding.footerText.visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: HostViewHolder, position: Int) {
        val host = mHosts[position]
        holder.bind(host)
    }

    override fun getItemCount(): Int {
        return mHosts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HostViewHolder {
        val binding =
            ItemDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HostViewHolder(binding)
    }
}
