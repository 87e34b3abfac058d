package com.velverel.playbytr.onboarding.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.databinding.AnimatedPanelBinding
import app.livedata.observeEvent
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.util3.Logger
import app.viewmodels.ConsentChoice
import app.viewmodels.ConsentViewModel
import app.viewmodels.OnboardingCounterViewModel
import com.velverel.playbytr.home.HomeActivity
import onboarding.NotificationPermission
import onboarding.OnboardingState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Final onboarding step: asks for notification permission after the user picks Sure, then always
 * leaves onboarding.
 */
class NotificationPermissionFragment : Fragment() {
    private lateinit var binding: AnimatedPanelBinding

    private val notificationPermission: NotificationPermission by inject()
    private val permissionTracker: ConsentViewModel by viewModel()
    private val viewModel: OnboardingCounterViewModel by activityViewModels()

    private var permissionRequested = false

    /**
     * The granted flag is ignored, and success is judged only by notificationPermission.enabled.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {

        if (notificationPermission.enabled){
            viewModel.recordShown(OnboardingState.ShowThird)
            animateOut()
            recordPermission(true)
        } else {
            recordPermission(false)
            animateOut()
            // Clearing prompted after a denial marks the notification prompt as not yet
            // answered.
            notificationPermission.setPrompted(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If notifications are already enabled, onboarding is marked completed and this step is
        // skipped.
        if (notificationPermission.enabled) {
            //If all permissions are granted, update shown count and leave onboarding.
            viewModel.recordShown(OnboardingState.Completed)
            navigateToHome()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<AnimatedPanelBinding>(
            inflater, ResourceIds.fragmentNotificationPermission, container, false
        ).apply {
            setPanelState(permissionTracker)
            lifecycleOwner = this@NotificationPermissionFragment
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Dont animate in if it was done previously for this action.
        if (!permissionRequested) animateIn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get notified of the choice made on the prompt
        permissionTracker.getEvents.observeEvent(this) { event: Any ->
            val choice = event as ConsentChoice
            // Track this choice
            val numberShown = viewModel.getShownCount().value ?: 0
            val screenName = getString(StringResources.notificationPermissionScreenName)
            permissionTracker.launchChoice(numberShown, choice, screenName)
            //If allowed, launch permissions dialog.
            if (choice == ConsentChoice.Sure) {
                permissionRequested = true
                // The POST_NOTIFICATIONS runtime permission exists only from API 33. On older
                // versions nothing is launched here, so the result callback does not run.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else animateOut()
            } else animateOut()
        }


        // Do nothing with back button while in onboarding.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Logger.logDebug("Onboarding", "Disabled Back Button Event: NotificationPermissionFragment")
        }.isEnabled = true
    }

    /**
     * Leaves the onboarding flow.
     */
    private fun navigateToHome() {
        activity?.finish()
        // If the fragment is already detached, context is null and Home is not started.
        context?.let { startActivity(HomeActivity.createIntent(it)) }
    }

    /**
     * Scales the panel up to full size.
     */
    private fun animateIn() {
        binding.animationView.apply {
            visibility = View.VISIBLE
            animate().apply {
                scaleX(1f)
                scaleY(1f)
                start()
            }
        }
    }


    /**
     * Scales the panel down to 0, and leaves onboarding after the animation.
     */
    private fun animateOut() = binding.animationView.animate().also {
        it.apply {

            scaleX(0f)
            scaleY(0f)
            // The view's animator keeps its listener for later animate() calls, so a later
            // animateIn would otherwise also end onboarding.
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Unlike the location step, every outcome here leaves onboarding.
                    navigateToHome()

                    // This is added so it does not get called twice.
                    setListener(null)
                }
            })

            start()
        }
    }

    private fun recordPermission(allow: Boolean) {
        permissionTracker.trackOnboardingFlow(allow)
    }
}
