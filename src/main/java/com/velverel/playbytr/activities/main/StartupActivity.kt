/*
 * Routes the app at launch by waiting on the age check view model and then opening the
 * age-restricted screen, onboarding or home. A successful result from the critical calls triggers
 * onboardingViewModel.loadState, and the state LiveData that follows drives handleOnboardingState.
 * A failure is reported to Dynatrace and shown in an error dialog whose callback cancels the
 * failed requests. Onboarding is started for a result, so this activity stays open until
 * onActivityResult sends the user home. Adobe lifecycle tracking and Airship in-app pausing follow
 * onResume and onPause.
 */
package com.velverel.playbytr.activities.main

import app.agecheck.AgeCheckViewModel
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.adobe.marketing.mobile.MobileCore
import com.urbanairship.automation.InAppAutomation
import com.velverel.playbytr.agerestricted.AgeRestrictedActivity
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.onboarding.ui.OnboardingActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.dynatrace.android.agent.Dynatrace
import app.common.showErrorDialog
import app.config.ConfigRepository
import app.flags.PreferenceKey
import initialization.AppInitializer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import onboarding.OnboardingViewModel
import onboarding.OnboardingState
import onboarding.toStepNumber
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.resources2.StringResources
import app.ui.setTransparentStatusBar
import app.util3.Logger

class StartupActivity : AppCompatActivity() {
    private val onboardingViewModel: OnboardingViewModel by viewModel()
    private val configRepository: ConfigRepository by inject()
    private val environment: Environment by inject()
    /**
     * Supplies both the age check flag and the critical-call results that onCreate collects.
     */
    private val settingsViewModel: AgeCheckViewModel by viewModel()

    private fun openHome() {
        startActivity(HomeActivity.createIntent(this))
    }

    /**
     * Only ShowInitial opens onboarding. Any other value, null included, opens home and finishes
     * at once.
     */
    private fun handleOnboardingState(state: OnboardingState?) {
        var awaitingResult = true
        onboardingViewModel.resetState()
        Logger.logDebug("Onboarding", "Startup: onboarding state = $state")
        if (state == OnboardingState.ShowInitial) {
            // The equality check above means state is non-null here.
            val intent = OnboardingActivity.createIntent(this, state!!.toStepNumber())
            startActivityForResult(intent, ONBOARDING_REQUEST_CODE)
        } else {
            openHome()
            awaitingResult = false

        }
        // Un-pauses the Airship in-app messages that onResume paused, once a destination has been
        // chosen.
        InAppAutomation.shared().isPaused = false
        // markHandled is called only for ShowInitial or Completed, so other states are not marked.
        if (state == OnboardingState.ShowInitial || state == OnboardingState.Completed) {
            onboardingViewModel.markHandled(state!!)
        }
        // When onboarding is open, the activity must stay alive to receive its result in
        // onActivityResult.
        if (!awaitingResult) {
            this.finish()
        }
    }

    private fun initLayout() {
        setContentView(R.layout.activity_startup)
        this.setTransparentStatusBar(false)
    }

    private fun clearInstallReferrer() {
        lifecycleScope.launch {
            val lastReferrer = PreferenceKey.INSTANT_APP_LAST_VISITED_APP_INSTALL_REFERRER
            // The key is removed only if a value is stored. This runs in a coroutine tied to the
            // activity lifecycle.
            if (configRepository.getPrefString(lastReferrer.key) != null) configRepository.removePref(
                lastReferrer.key
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug(TAG, "onActivityResult: requestCode:$requestCode, resultCode:$resultCode, Intent:$data")

        // The result code is ignored, so even RESULT_CANCELED from onboarding leads to home.
        if (requestCode == ONBOARDING_REQUEST_CODE) {
            openHome()
            this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppInitializer.init(this)
        super.onCreate(savedInstanceState)
        Logger.logDebug(TAG, "StartupActivity: onCreate")
        initLayout()

        // A launcher relaunch while other screens sit below this one in the task finishes this
        // screen, so the existing task is shown instead of restarting startup.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && TextUtils.equals(Intent.ACTION_MAIN, intent.action)
        ) {
            finish()
            return
        }

        // Leaves for the age-restricted screen as soon as the age check flag is set
        lifecycleScope.launch {
            // Null means the check has not finished and is skipped. The flow is collected only
            // while the activity is at least STARTED. A true value replaces the whole task with
            // the age-restricted screen.
            settingsViewModel.ageCheckState.filterNotNull().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                if (it) {
                    Logger.logDebug(TAG, "Navigate to AgeRestrictedActivity")
                    Intent(this@StartupActivity, AgeRestrictedActivity::class.java).let {
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(it)
                        finish()
                    }
                }
            }
        }

        // Loads the onboarding state once the critical calls succeed, reports and shows an error dialog otherwise
        lifecycleScope.launch {
            // Results are collected only while the activity is RESUMED, and collectLatest drops
            // handling of an older result when a newer one arrives.
            settingsViewModel.criticalCallsMediator.asFlow().flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { result ->
                    when (val res = result) {
                        is OpResult.Successful -> {
                            // Feeds stateLiveData, which the observer registered at the end of
                            // onCreate passes to handleOnboardingState.
                            onboardingViewModel.loadState()
                        }
                        is OpResult.Failure -> {
                            val message = "Critical Error"
                            val eventType = "Response Body"
                            val eventId = "HTTP Status Code"

                            Dynatrace.enterAction("Critical calls startup failure").let { evt ->
                                evt.reportError(message, res.error.cause)
                                evt.reportValue(eventType, res.error.errorBodyString)
                                // A missing raw code is reported as 0.
                                evt.reportValue(eventId, res.error.rawErrorCode ?: 0)
                                evt.leaveAction()
                            }

                            val titleData = getString(StringResources.startup_error_title)
                            val messageData = getString(StringResources.startup_error_message)
                            val buttonTextData = getString(StringResources.startup_error_button)

                            showErrorDialog(
                                this@StartupActivity, titleData, messageData,
                                buttonTextData, res
                            ) {
                                // Runs from the dialog's button callback.
                                settingsViewModel.cancelFailedRequests()
                            }
                        }
                    }
                }
        }
        clearInstallReferrer()
        // Each state emission goes to handleOnboardingState, which may finish this activity.
        onboardingViewModel.stateLiveData.observe(this) { handleOnboardingState(it) }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with lifecycleStart in onResume, so Adobe session tracking follows the visible
        // period.
        MobileCore.lifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        // The application is set before lifecycleStart on every resume.
        MobileCore.setApplication(this.application)
        MobileCore.lifecycleStart(null)
        InAppAutomation.shared().isPaused = true
        Logger.logDebug("airship paused","Paused = "+InAppAutomation.shared().isPaused+" ")
    }

    companion object {
        private const val TAG = "StartupActivity"
        /**
         * Matched in onActivityResult to recognise the onboarding result.
         */
        private const val ONBOARDING_REQUEST_CODE = 904
    }
}
