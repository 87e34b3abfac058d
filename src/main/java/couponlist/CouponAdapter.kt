/*
 * Shows a list of coupons as rows of a title and an optional description, and reports the tapped
 * coupon to the listener. The adapter owns its list: it starts from the constructor's list, or an
 * empty one when that is null. updateCoupons replaces the list wholesale and then has every row
 * rebound.
 */
package couponlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velverel.playbytr.R
import com.velverel.playbytr.offers.db.entity.CouponEntity

/** The coupons of an offer, one row each (title and description); a tap picks the coupon. */
class CouponAdapter(
    private val listener: Listener,
    coupons: List<CouponEntity>?,
) : RecyclerView.Adapter<CouponAdapter.Holder>() {

    interface Listener {
        fun onCouponSelected(coupon: CouponEntity)
    }

    /**
     * A null list from the constructor becomes an empty one, so getItemCount gives 0 instead of
     * failing.
     */
    private var coupons: List<CouponEntity> = coupons.orEmpty()

    fun updateCoupons(coupons: List<CouponEntity>) {
        this.coupons = coupons
        // Redraws all rows, because the old and new lists are never compared.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_coupon, parent, false))

    override fun getItemCount() = coupons.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val coupon = coupons[position]
        holder.title.text = coupon.title
        holder.description.text = coupon.description
        // A null, empty or whitespace-only description such as "  " hides the line, so the title
        // stands alone. The VISIBLE branch is needed because holders are reused: a holder hidden
        // for one coupon would otherwise stay hidden for the next.
        holder.description.visibility = if (coupon.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // The lambda captures this row's coupon at bind time, so a rebound holder reports its new
        // coupon.
        holder.itemView.setOnClickListener { listener.onCouponSelected(coupon) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.couponTitle)
        val description: TextView = view.findViewById(R.id.couponDescription)
    }
}
