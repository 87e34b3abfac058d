/*
 * Loads one restaurant for an instant-app table booking and shows its reservation fragment.
 * createIntent packs the restaurant id, destination id, market code and an empire flag into extras
 * under short keys. handleIntentExtras reads them back on both onCreate and onNewIntent, and
 * derives a destination from the market code when none was sent. fetchRestaurant observes the
 * repository and routes each result to handleRestaurantResult. On success that handler logs a push
 * event and adds RestaurantReserveFragment; on failure it hides the toolbar, sets hasFailed and
 * shows an error dialog. hasFailed changes onBackPressed, so leaving the screen opens the explore
 * list first.
 */
package com.velverel.playbytr.instantapp.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.urbanairship.EventProperty
import analytics.Analytics
import app.util3.Logger
import dialogs.AlertDialogHelper
import app.empire.loaders.EmpireSettingsProvider
import g5.RestaurantRepository
import app.market.MarketCodeResolver
import com.velverel.playbytr.opentable.ui.RestaurantReserveFragment
import org.koin.android.ext.android.inject
import tracking.AnalyticsTracker
import databinding.OpenTableBinding
import app.push.PushTagManager
import appclip.AppClipDetector
import screens.ScreenName
import app.monitoring.Trace
import app.ui.applyWindowInsetPadding

class InstantAppOpenTableReserveActivity : BaseActivity() {

    // ================================================================
    // Services & Repositories
    // ================================================================

    private val analyticsService: AnalyticsTracker by inject()
    private val restaurantRepository: RestaurantRepository by inject()
    private val empireSettingsProvider: EmpireSettingsProvider by inject()

    // ================================================================
    // View Binding & Navigation
    // ================================================================

    private lateinit var binding: OpenTableBinding
    private var toolbar: Toolbar?            = null
    /**
     * Set only in the failure branch of handleRestaurantResult and never reset in this class. Once
     * true, every back action starts the explore list before finishing.
     */
    private var hasFailed         = false

    // ================================================================
    // Intent Factory
    // ================================================================

    companion object OpenTableLauncher {

        /**
         * The keys written here must match those read in handleIntentExtras and onBackPressed.
         * Null strings are stored as null, so for example createIntent(ctx, "r1", null, false,
         * "M") leaves "did" null, and the destination is later resolved from "M".
         */
        fun createIntent(
            context: Context?,
            restaurantId: String?,
            destinationId: String?,
            isFromEmpire: Boolean,
            marketCode: String?,
        ): Intent {
            val args = Bundle().apply {
                putString("aid", restaurantId)
                putString("did", destinationId)
                putString("markCode", marketCode)
                putBoolean("emp", isFromEmpire)
            }
            return Intent(context, InstantAppOpenTableReserveActivity::class.java)
                .apply { putExtras(args) }
        }

        /**
         * Delegates to onBackClick, so the toolbar back tap runs onBackPressed, including its
         * hasFailed redirect, inside a Trace section that is closed in finally.
         */
        private fun onBookTableClick(activity: InstantAppOpenTableReserveActivity, view: View) {
            Trace.beginSection(view)
            try {
                onBackClick(activity, view)
            } finally {
                Trace.endSection()
            }
        }

        private fun onBackClick(activity: InstantAppOpenTableReserveActivity, view: View) {
            activity.onBackPressed()
        }

        private fun handleRestaurantResult(
            activity: InstantAppOpenTableReserveActivity,
            restaurantId: String?,
            marketCode: String?,
            result: OpResult<*>,
        ) {
            // Only Successful and Failure are handled; any other OpResult subtype falls through
            // this when and does nothing.
            when {
                result is OpResult.Successful<*> -> {
                    // A cast to a nullable model, so a null payload passes through and the event
                    // properties below fall back to empty strings. A payload of another type would
                    // throw ClassCastException.
                    val restaurant = result.data as RestaurantUiModel?
                    val isAppClip = AppClipDetector.isAppClip(activity).toString()

                    // isAppClip is sent as the string "true" or "false". reservationId carries the
                    // requested restaurant id, while id carries the id of the loaded model.
                    PushTagManager.trackEvent(
                        "bookTableInvocation",
                        EventProperty("isAppClip", isAppClip),
                        EventProperty("reservationId", restaurantId),
                        EventProperty("restaurantName", restaurant?.name ?: ""),
                        EventProperty("id", restaurant?.id ?: ""),
                    )

                    Logger.debug(
                        "Attractions",
                        "fetchRestaurant Success: restaurantId: ${restaurant?.id} , " +
                                "restaurantMarket: ${restaurant?.market}",
                    )

                    // The fragment receives the possibly null restaurant, with true as its second
                    // argument.
                    activity.addFragmentSafely(RestaurantReserveFragment.newInstance(restaurant, true))
                }

                result is OpResult.Failure -> {
                    // A null market code is reported as an empty string.
                    Analytics.trackFailure(restaurantId, marketCode.orEmpty())

                    // Hide navigation bar
                    activity.toolbar?.visibility = View.GONE
                    // Access to the binding's toolbar is guarded, so an exception is only logged
                    // as a warning and the error dialog is still shown.
                    try {
                        activity.binding.containerBackNav.toolbar.visibility = View.GONE
                    } catch (e: Exception) {
                        Logger.logWarning(
                            "Instant_App_Exception",
                            "Hide Navigation bar exception:$e",
                        )
                    }

                    // Set before the dialog is shown, so the OK action and the dismiss callback,
                    // which both call onBackPressed, take the redirect to the explore list.
                    activity.hasFailed = true

                    AlertDialogHelper.showDialog(
                        activity,
                        activity.getString(R.string.ia_error_title),
                        activity.getString(R.string.ia_book_table_error_primary),
                        activity.getString(R.string.ia_book_table_error_secondary),
                        activity.getString(R.string.ok),
                        "",
                        { activity.onBackPressed() },
                        onDismiss = { activity.onBackPressed() },
                        dialogTitle = activity.getString(R.string.ia_error_dialog_restaurant_tool_title),
                    )
                }
            }
        }
    }

    // ================================================================
    // Lifecycle
    // ================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.velverel.playbytr.R.layout.activity_opentable_reservation)
        // The binding inflates its own view tree. Passing binding.root to setContentView replaces
        // the layout set just above, so the views wired in setupViews are the ones on screen.
        binding = OpenTableBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding is assigned before this point. handleIntentExtras may finish the activity at
        // once when the intent has no extras or the restaurant id is blank.
        setupViews()
        handleIntentExtras()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reprocesses the new intent and starts another fetch. The activity's intent property is
        // not replaced here, so onBackPressed still reads "aid" from the original launch intent.
        handleIntentExtras(intent)
    }

    override fun onBackPressed() {
        // After a failure, the explore list is started with a fixed string argument and the launch
        // intent's restaurant id before the activity finishes. Otherwise the activity just
        // finishes, and super.onBackPressed is not called.
        if (hasFailed) {
            // After a failed load, open the Explore list instead
            startActivity(
                ExploreFilteredListActivity.createIntent(
                    this,
                    "las_vegas",
                    intent.getStringExtra("aid"),
                ),
            )
            finish()
        }
        finish()
    }

    // ================================================================
    // Setup
    // ================================================================

    private fun setupViews() = with(binding) {
        // Toolbar title
        containerBackNav.titleLeft.text = getString(R.string.attraction_details_book_table)

        containerBackNav.backButton.setOnClickListener {
            onBookTableClick(this@InstantAppOpenTableReserveActivity, it)
        }
        // Pads the toolbar by the top window inset so it sits below the status bar.
        containerBackNav.toolbar.applyWindowInsetPadding(top = true)
    }

    // ================================================================
    // Intent Processing
    // ================================================================

    private fun handleIntentExtras(sourceIntent: Intent? = intent) {
        val extras = sourceIntent?.extras
        if (extras != null) {
            val restaurantId      = extras.getString("aid")
            val marketCode = extras.getString("markCode")
            // An explicit "did" extra wins. Only when it is absent is the destination resolved
            // from the market code against the markets in the empire settings, and that result may
            // itself be null.
            val resolvedDestId =
                extras.getString("did")
                    ?: MarketCodeResolver.resolve(
                        marketCode,
                        empireSettingsProvider.getEmpireSettings().markets,
                    )
            // getBoolean returns false when "emp" is missing.
            val isFromEmpire = extras.getBoolean("emp")

            // String concatenation turns a null id into "null". Restaurant id 42 is tracked as
            // "BOOKTABLEAPPCLIP/42", and a missing id as "BOOKTABLEAPPCLIP/null".
            analyticsService.trackScreen(ScreenName.BOOKTABLEAPPCLIP.name + "/" + restaurantId)
            fetchRestaurant(restaurantId, resolvedDestId, isFromEmpire, marketCode)
        } else {
            // An intent without extras ends the screen immediately, with no tracking and no fetch.
            finish()
        }
    }

    // ================================================================
    // Data Fetch
    // ================================================================

    private fun fetchRestaurant(
        restaurantId: String?,
        destinationId: String?,
        isFromEmpire: Boolean,
        marketCode: String?,
    ) {
        Logger.debug(
            "Attractions",
            "fetchRestaurant: attractionId: $restaurantId , destinationId: $destinationId",
        )

        // A null or empty id finishes the activity without calling the repository. A null
        // destination is sent as an empty string.
        if (restaurantId != null && restaurantId.isNotEmpty()) {
            // observe is registered with this activity as owner. Every emission, including those
            // from a second fetch after onNewIntent, goes through handleRestaurantResult.
            restaurantRepository
                .getRestaurant(
                    restaurantId,
                    destinationId.orEmpty(),
                    isFromEmpire,
                )
                .observe(this) { result ->
                    handleRestaurantResult(this, restaurantId, marketCode, result)
                }
        } else {
            finish()
        }
    }
}
