/*
 * Shows the coupons of one offer named in the launching intent and opens a coupon's details when
 * it is tapped. onCreate reads the offer id and finishes at once if it is absent. setupRecycler
 * then builds the adapter from the view model's current coupon list and starts observing
 * couponsForOffer, whose emissions replace the adapter's data. Selecting a coupon logs an
 * analytics event and launches the details screen for a result. When that result reports the offer
 * removed or accepted, this screen closes and passes acceptance on to its own caller.
 */
package com.velverel.playbytr.offers

import app.session.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.offers.db.entity.CouponEntity
import couponlist.CouponAdapter
import databinding.ActivityCouponListBinding
import app.ui.ListDividerDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.CouponListViewModel

class CouponListActivity : BaseActivity(), CouponAdapter.Listener {

    /**
     * Kept as a field because onCouponSelected needs it later; it is non-null whenever the list is
     * shown, since onCreate finishes otherwise.
     */
    private var offerId: String? = null
    private var adapter: CouponAdapter? = null

    private val viewModel: CouponListViewModel by viewModel()
    private lateinit var binding: ActivityCouponListBinding

    companion object {
        private const val EXTRA_OFFER_ID = "EXTRA_OFFER_ID"
        /**
         * Matched in onActivityResult so that only results from the details screen are handled.
         */
        private const val OFFER_DETAILS_REQUEST = 538

        fun createIntent(context: Context, offerId: String): Intent {
            val intent = Intent(context, CouponListActivity::class.java)
            intent.putExtra(
                EXTRA_OFFER_ID, offerId
            )
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCouponListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { onBackPressed() }

        if (intent.hasExtra(EXTRA_OFFER_ID)) {
            offerId = intent.getStringExtra(EXTRA_OFFER_ID)
        }
        // A missing extra or a null value both leave offerId null, so the screen closes without
        // showing anything.
        offerId?.let { setupRecycler(it) } ?: run {
            finish()
        }
    }

    private fun setupRecycler(offerId: String) = with(binding.recyclerView) {
        layoutManager = LinearLayoutManager(this@CouponListActivity)
        // The field is set before the RecyclerView adapter, because showCoupons pushes later
        // updates through this same field reference.
        this@CouponListActivity.adapter = CouponAdapter(
            this@CouponListActivity,
            coupons = viewModel.couponList().value
        )
        this.adapter = this@CouponListActivity.adapter
        this.addItemDecoration(
            ListDividerDecoration(
                this.context,
                R.drawable.recyclerview_divider
            )
        )

        observeCoupons(viewModel, offerId)
    }

    private fun observeCoupons(viewModel: CouponListViewModel, offerId: String) {
        // The observer is tied to this activity's lifecycle, so every emission after setup
        // replaces the list shown.
        viewModel.couponsForOffer(offerId).observe(this) { showCoupons(it) }
    }

    private fun showCoupons(coupons: List<CouponEntity>?) {
        coupons?.let {
            // If adapter were still null, the update would be dropped silently.
            adapter?.updateCoupons(it)
        }
    }

    override fun onCouponSelected(coupon: CouponEntity) {
        trackCouponSelection(coupon)
        val intent = OfferDetailsActivity.createIntent(
            this,
            offerId,
            coupon.couponId,
            false,
            true
        )
        startActivityForResult(intent, OFFER_DETAILS_REQUEST)
    }

    private fun trackCouponSelection(coupon: CouponEntity) {
        AnalyticsTracker.OffersTracker.trackCouponSelected(coupon.offerId, coupon.couponId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Close the list once the offer was removed or accepted, passing acceptance back
        if (requestCode == OFFER_DETAILS_REQUEST && resultCode == Activity.RESULT_OK) {
            // Nothing happens unless the flag is present and true; in that case the screen
            // finishes. RESULT_OK with acceptance is set only when EXTRA_OFFER_ACCEPTED is true;
            // otherwise the caller gets Android's default result.
            data?.let { intent ->

               if(intent.hasExtra("EXTRA_CHOICE_OFFER_REMOVED_OR_ACCEPTED")){

                   val offerRemovedOrAccepted = intent.getBooleanExtra("EXTRA_CHOICE_OFFER_REMOVED_OR_ACCEPTED", false)
                   if(offerRemovedOrAccepted){
                      val offerAccepted = intent.getBooleanExtra("EXTRA_OFFER_ACCEPTED", false)
                       if(offerAccepted){
                           setResult(
                               Activity.RESULT_OK,
                               Intent().putExtra("EXTRA_OFFER_ACCEPTED", true)
                           )
                       }
                       finish()
                   }
               }

            }
        }
    }
}
