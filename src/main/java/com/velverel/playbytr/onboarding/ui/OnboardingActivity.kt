/*
 * Runs the onboarding flow in a navigation host and uses the toolbar's navigation button to
 * advance it: get-started leads to the location step, then the notification step, then home,
 * depending on which permissions are already in place. Launch extras go to the view model, and the
 * skip flag also passes over get-started at creation. Each destination change hides the toolbar
 * and posts a task that shows it again. Going home finishes this activity and starts the home
 * screen.
 */
package com.velverel.playbytr.onboarding.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import com.velverel.playbytr.home.HomeActivity
import app.databinding.ToolbarBinding
import app.location.LocationController
import app.util3.Logger
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import onboarding.NotificationPermission
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.DrawableIds
import app.resources2.ViewIds
import app.tracing.TraceSection
import app.ui.setTransparentStatusBar
import app.viewmodels.OnboardingCounterViewModel

class OnboardingActivity : AppCompatActivity() {

    companion object IntentFactory {

        /**
         * The extra key strings must match those read back in onCreate and setupToolbar, or the
         * values fall back to their defaults of 0 and false.
         */
        fun createIntent(context: Context, currentInstance: Int): Intent =
            Intent(context, OnboardingActivity::class.java)
                .putExtra("extraCurrentInstance", currentInstance)

        fun createIntentWithSkip(
            context: Context,
            currentInstance: Int,
            skipGetStarted: Boolean
        ): Intent =
            createIntent(context, currentInstance)
                .putExtra("extraSkipGetStarted", skipGetStarted)

        /**
         * exit sits in finally so the trace section is closed even if navigation throws.
         */
        private fun handleNavigationClick(activity: OnboardingActivity, view: View) {
            TraceSection.enter(view)
            try {
                handleBackNavigation(activity, view)
            } finally {
                TraceSection.exit()
            }
        }

        private fun showToolbarAfterLayout(toolbar: Toolbar, activity: OnboardingActivity) {
            toolbar.navigationIcon =
                AppCompatResources.getDrawable(activity, DrawableIds.toolbarNavigationIcon)

            toolbar.setVisibility(View.VISIBLE)
        }

        private fun onNavDestinationChanged(
            activity: OnboardingActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {

            val toolbar = activity.binding.toolbar

            // Hide first
            toolbar.setVisibility(View.GONE)

            // post defers re-showing until the main thread reaches its next queued task, so the
            // toolbar stays gone while the new destination is laid out, then gets its icon reset
            // and becomes visible.
            toolbar.post {
                showToolbarAfterLayout(toolbar, activity)
            }
        }

        private fun handleBackNavigation(activity: OnboardingActivity, view: View) {
            val currentController = activity.navController
            // A null current destination falls to the else branch and goes home.
            when (currentController.currentDestination?.id) {
                // From the location step, home is reached directly only when notifications are
                // already enabled; otherwise the notification step follows.
                ViewIds.locationPermissionScreen -> if (activity.notificationPermission.enabled) {
                    activity.navigateHome()
                } else {
                    activity.navController.navigate(ViewIds.notificationPermissionStep)
                }

                ViewIds.getStartedScreen -> activity.navigateToNextStep()
                else -> activity.navigateHome()
            }
        }
    }

    private val viewModel: OnboardingCounterViewModel by viewModel()
    private val notificationPermission: NotificationPermission by inject()

    private lateinit var binding: ToolbarBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if no fragment has that id or the fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController

        // binding is assigned above first because the listener reads activity.binding whenever a
        // destination change arrives.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            onNavDestinationChanged(this, controller, destination, arguments)
        }

        // Must be set before setupToolbar, which reads this lateinit property and would otherwise
        // throw.
        this.navController = navController

        // Absent extras default to false and 0.
        viewModel.setState(
            granted = intent.getBooleanExtra("extraSkipGetStarted", false),
            count = intent.getIntExtra("extraCurrentInstance", 0)
        )

        setupToolbar()
        setTransparentStatusBar()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { view ->
            handleNavigationClick(this, view)
        }

        // With skip set, the get-started screen is passed over at once on creation while it is
        // still the current step.
        val skipGetStarted = intent.getBooleanExtra("extraSkipGetStarted", false)
        Logger.logDebug("Onboarding", "skipGetStarted = $skipGetStarted")
        if (skipGetStarted && navController.currentDestination?.id == ViewIds.getStartedScreen) {
            navigateToNextStep()
        }
    }

    /**
     * Checks run in a fixed order, so with coarse location granted but notifications disabled the
     * user lands on the notification step; with both in place the user goes home.
     */
    private fun navigateToNextStep() {
        val hasLocationPermission = LocationController.hasCoarsePermission()

        if (!hasLocationPermission) {
            navController.navigate(ViewIds.locationPermissionStep)
        } else if (!notificationPermission.enabled) {
            navController.navigate(ViewIds.notificationPermissionStep)
        } else {
            navigateHome()
        }
    }

    private fun navigateHome() {
        // finish only schedules teardown, so startActivity still runs with this activity as
        // context.
        finish()
        startActivity(HomeActivity.createIntent(this))
    }

}
