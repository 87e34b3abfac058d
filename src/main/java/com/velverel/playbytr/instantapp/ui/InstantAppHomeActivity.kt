/*
 * Hosts the instant app's home screen. onCreate inflates the HomeBinding layout, records a screen
 * view and wires the clicks in setupViews. Taps on the explore card and the Book Now button go
 * through companion helpers, which wrap the activity's private navigation methods in a Trace
 * section. Both navigation methods use request code 9721, and onActivityResult logs any result
 * that comes back with that code. Taps on the version label can also open a dialog that shows the
 * push channel id, or an error title when there is no id.
 */
package com.velverel.playbytr.instantapp.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.velverel.playbytr.R
import com.urbanairship.UAirship
import screens.ScreenName
import c6.BookTableNavigator
import analytics.Analytics
import app.common.AppVersionInfo
import org.koin.android.ext.android.inject
import tracking.AnalyticsTracker
import databinding.HomeBinding
import app.util3.Logger
import v8.ClickTracker
import app.monitoring.Trace

class InstantAppHomeActivity : AppCompatActivity() {

    // ================================================================
    // Services
    // ================================================================

    private val analyticsTracker: AnalyticsTracker by inject()

    // ================================================================
    // View Binding & Tracking
    // ================================================================

    private lateinit var binding: HomeBinding
    /**
     * Null until setupViews runs from onCreate, which then holds the tracker attached to the
     * version label.
     */
    private var tracker: ClickTracker?  = null

    // ================================================================
    // Intent Factory
    // ================================================================

    companion object HomeLauncher {

        /**
         * Builds a plain intent with no extras, so this screen reads nothing from its launch
         * intent.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, InstantAppHomeActivity::class.java)

        private fun onOpenListClick(activity: InstantAppHomeActivity, view: View) {
            // The section opens before navigation and is closed in finally, so an exception thrown
            // while starting the explore list still ends it.
            Trace.beginSection(view)
            try {
                activity.openExploreList(view)
            } finally {
                Trace.endSection()
            }
        }

        private fun onBookClick(activity: InstantAppHomeActivity, view: View) {
            // Same Trace pattern as onOpenListClick, but it runs the booking navigation.
            Trace.beginSection(view)
            try {
                activity.openReservationPage(view)
            } finally {
                Trace.endSection()
            }
        }
    }

    // ================================================================
    // Lifecycle
    // ================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and setupViews reads it through with(binding), so it must be
        // inflated first, or accessing it throws UninitializedPropertyAccessException.
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Logger.debug("VelverelRewards", "InstantAppHomeActivity: onCreate")

        // The screen name is the enum constant's name plus a slash, so DEFAULTAPPCLIP is tracked
        // as "DEFAULTAPPCLIP/".
        analyticsTracker.trackScreen(ScreenName.DEFAULTAPPCLIP.name + "/")
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 9721: install prompt request code
        if (requestCode == 9721) {
            Logger.error(
                "InstantApp",
                "onActivityResult: REQ_INSTALL_PROMPT_CLOSED: resultCode = $resultCode " +
                        "(0=Cancel, -1=OK), data = $data",
            )
        }
    }

    // ================================================================
    // Navigation
    // ================================================================

    private fun openExploreList(view: View) {
        // Launches for a result, so the explore list's result arrives in onActivityResult and is
        // logged there. The analytics event is recorded only after the launch call returns.
        startActivityForResult(
            ExploreFilteredListActivity.createIntent(this),
            9721,
        )
        Analytics.trackExploreOpened()
    }

    private fun openReservationPage(view: View) {
        // Hands this activity and the same 9721 request code to BookTableNavigator, so both
        // navigation paths share one request code.
        BookTableNavigator.open(this, 9721)
    }

    // ================================================================
    // Setup
    // ================================================================

    private fun setupViews() = with(binding) {
        // Explore list
        exploreListCard.setOnClickListener { onOpenListClick(this@InstantAppHomeActivity, it) }

        // Repeated taps on the version label show the info dialog
        tracker = ClickTracker(version, 7) {
            // The dialog opened here cannot be cancelled by back or outside taps, so only its OK
            // button closes it.
            showErrorDialog()
        }

        // Book Now button
        bookCta.root.setOnClickListener { onBookClick(this@InstantAppHomeActivity, it) }

        // Version label
        version.text  = getString(R.string.account_app_version, AppVersionInfo.getVersionName(this@InstantAppHomeActivity))
    }

    // ================================================================
    // Dialogs
    // ================================================================

    private fun showErrorDialog() {
        // Reads the push channel id from the shared UAirship instance. When that id is null, the
        // localized error title is shown in its place.
        val message = UAirship.shared().channel.id
            ?: getString(R.string.ia_error_title)

        AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, which ->
            }
            .create()
            .show()
    }

}
