/*
 * Shows a vertical list of markets from ReservationViewModel and records the user's pick. onCreate
 * builds the adapter over the observed markets holder, asks the view model to load markets, and
 * redraws the list each time that holder emits. A row tap goes from the adapter listener to
 * chooseMarket, which writes the choice to the view model and to CurrentMarketManager. The screen
 * closes itself when the view model emits primaryResult (result code 1) or secondaryResult (result
 * code 2). A LocationFragment in the stay container gets the back press before the activity does.
 */
package com.velverel.playbytr.explore.stay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attractions.list.StayPickerAdapter
import app.braralor.ReservationViewModel
import app.databinding.RecyclerLayoutBinding
import app.location.CurrentMarketManager
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.resources2.ViewIds
import app.timepicker.LocationFragment
import app.ui.ListDividerDecoration
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.empire.model.Market
import org.koin.androidx.viewmodel.ext.android.viewModel

class StayPickerActivity : BaseActivity() {
    /**
     * The intent carries no extras; a caller that wants result code 1 or 2 has to launch it for a
     * result.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, StayPickerActivity::class.java)
        }
    }

    private lateinit var binding: RecyclerLayoutBinding

    val viewModel: ReservationViewModel by viewModel()

    /**
     * Nullable because it is only built in onCreate; the markets observer reaches it through a
     * safe call.
     */
    private var adapter: StayPickerAdapter? = null

    /**
     * Held in a field so the adapter is given one fixed listener instance.
     */
    private val marketListener = object : StayPickerAdapter.OnMarketSelectedListener {
        override fun onMarketSelected(market: Market) {
            chooseMarket(market)
        }
    }

    private val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    private fun setupToolbar() {
        val headerBinding = binding.headerBinding
        headerBinding.textView.text = getString(StringResources.stay_picker_title)
        headerBinding.button.setOnClickListener {
            onBackPressed()
        }
        val toolbar = headerBinding.container
        toolbar.applyWindowInsetPadding(
            top = true,
        )
        setToolbarDescription()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter is given the markets holder itself rather than a list value, so the observer
        // below only has to tell it to redraw.
        adapter = StayPickerAdapter(viewModel.markets, marketListener)
        binding.recyclerView.apply {
            adapter = this@StayPickerActivity.adapter
            layoutManager = this@StayPickerActivity.layoutManager
            addItemDecoration(ListDividerDecoration(this@StayPickerActivity, DrawableIds.divider))
        }
        setupToolbar()
        // LiveData hands a newly attached observer the latest value once the activity is started,
        // so a load that finishes before the observers below are attached is still shown.
        viewModel.loadMarkets()
        viewModel.markets.observe(this, Observer { markets ->
            Logger.logDebug(
                "stay_picker_activity_tag",
                "Market List:" + markets.map { it.market.uiFriendlyName }
            )
            adapter?.notifyDataSetChanged()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        })

        // Both events end the screen; the result code lets the caller tell which one fired.
        viewModel.primaryResult.observe(this, Observer {
            setResult(1)
            finish()
        })
        viewModel.secondaryResult.observe(this, Observer {
            setResult(2)
            finish()
        })
    }

    private fun chooseMarket(market: Market) {
        Logger.logDebug("stay_picker_activity_tag", "Select ${market.uiFriendlyName}")
        // The choice is stored twice: in the view model, whose result events close this screen,
        // and through CurrentMarketManager with this activity as context.
        viewModel.setSelectedMarket(market)
        CurrentMarketManager.setSelectedMarket(this, market)
    }

    private fun setToolbarDescription() {
        // The back button's spoken description reuses the title string.
        binding.headerBinding.button.contentDescription = getString(StringResources.stay_picker_title)
    }

    // Lets a hosted location fragment consume the back press first.
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(ViewIds.stay_picker_container)
        if (fragment is LocationFragment) {
            val handled = fragment.onBackPressed()
            // A false return means the fragment did not use the press, so default handling pops
            // the back stack or finishes the activity.
            if (!handled) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}
