/*
 * Opens the restaurant booking screen for an id that is either an aid or an OpenTable id, as the
 * flag indicates. createIntent writes both as extras. onCreate reads them, asks
 * RestaurantLookupViewModel to fetch the restaurant, and observes the result to add a
 * RestaurantReserveFragment. Missing extras, an empty id or a null restaurant all finish the
 * activity.
 */
package com.velverel.playbytr.opentable.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velverel.playbytr.activities.main.BaseActivity
import databinding.FragmentHostBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.reservation.RestaurantLookupViewModel
import app.resources2.StringResources
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

class OpenTableReserveActivity : BaseActivity() {
    private lateinit var binding: FragmentHostBinding

    /**
     * Koin creates this view model lazily on first access, which happens in onCreate.
     */
    val viewModel: RestaurantLookupViewModel by viewModel()


    companion object {
        // The keys "aid" and "is_open_table_id" must match those read in onCreate. A null or empty
        // id is still stored, and onCreate later finishes on it.
        fun createIntent(context: Context?, aidOrOpenTableId: String?, isOpenTableId: Boolean): Intent {
            val extras = Bundle()
            extras.putString("aid", aidOrOpenTableId)
            extras.putBoolean("is_open_table_id", isOpenTableId)
            val intent = Intent(context, OpenTableReserveActivity::class.java)
            intent.putExtras(extras)
            return intent
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.settingsBinding.textView.text = getString(StringResources.openTableTitle)

        binding.settingsBinding.button.setOnClickListener { onBackPressed() }

        // Set up edge-to-edge
        val toolbar = binding.settingsBinding.container
        toolbar.applyWindowInsetPadding(top = true)


        val extras = intent.extras
        if (extras != null) {
            val aidOrOpenTableId = extras.getString("aid")
            // Defaults to false when the extra is absent, so the id is then passed on as not being
            // an OpenTable id.
            val isOpenTableId = extras.getBoolean("is_open_table_id",
                false)
            // The fetch starts before the id is checked, so it also runs for a null or empty id.
            viewModel.startFetchRestaurant(aidOrOpenTableId, isOpenTableId)
            if (aidOrOpenTableId?.isNotEmpty() == true) {
                // Observed with this activity as owner. Every emission runs the block, so each
                // non-null restaurant calls addFragmentSafely again.
                viewModel.getRestaurantLiveData().observe(this) { restaurant ->
                    Logger.logDebug("OpenTable", "getRestaurant[$aidOrOpenTableId]: restaurant: $restaurant, isOpenTableId:$isOpenTableId")
                    if (restaurant != null) {
                        // The cast requires the emitted value to be a RestaurantUiModel.
                        addFragmentSafely(RestaurantReserveFragment.newInstance(restaurant as RestaurantUiModel))
                    } else {
                        finish()
                    }
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Finishes without calling super, matching the toolbar button's behaviour.
     */
    override fun onBackPressed() {
        finish()
    }
}
