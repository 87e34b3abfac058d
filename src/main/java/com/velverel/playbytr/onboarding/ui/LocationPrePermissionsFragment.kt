package com.velverel.playbytr.onboarding.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.databinding.PermissionPromptBinding
import app.livedata.observeEvent
import app.location.LocationController
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.ViewIds
import app.util3.Logger
import app.viewmodels.LocationPermissionEvent
import app.viewmodels.OnboardingCounterViewModel
import app.viewmodels.PermissionViewModel
import com.velverel.playbytr.home.HomeActivity
import onboarding.NotificationPermission
import onboarding.OnboardingState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Onboarding step that shows the location pre-permission panel and asks for fine location only
 * after the user taps Allow. It then moves on to the notification step or leaves onboarding.
 */
class LocationPrePermissionsFragment : Fragment() {
    private lateinit var binding: PermissionPromptBinding

    private val notificationPermission: NotificationPermission by inject()
    private val permissionTracker: PermissionViewModel by viewModel()
    private val viewModel: OnboardingCounterViewModel by activityViewModels()

    /**
     * Set once the system dialog has been launched, so the onResume that follows the dialog does
     * not scale the panel back in.
     */
    private var permissionRequested = false

    /**
     * The granted flag is ignored. The outcome is re-read from LocationController, so location
     * permission alone counts as allowed.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ ->

        // Update shown count and record the permission result.
        if (LocationController.hasCoarsePermission()) {
            viewModel.recordShown(OnboardingState.ShowThird)
            animateOut()
            recordPermission(true)
        } else {
            recordPermission(false)
            animateOut()
            // On denial, location features are switched off before the panel finishes animating
            // out.
            LocationController.setEnabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (LocationController.hasCoarsePermission() && notificationPermission.enabled) {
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
        binding = DataBindingUtil.inflate<PermissionPromptBinding>(
            inflater, ResourceIds.fragmentLocationPrePermissions, container, false
        ).apply {
            setViewModel(permissionTracker)
            lifecycleOwner = this@LocationPrePermissionsFragment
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
            val choice = event as LocationPermissionEvent
            // Track this choice
            val numberShown = viewModel.getShownCount().value ?: 0
            val screenName = getString(StringResources.locationPrePermissionsScreenName)
            permissionTracker.launchChoice(numberShown, choice, screenName)
            //If allowed, launch permissions dialog.
            if (choice == LocationPermissionEvent.Allow) {
                permissionRequested = true
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else animateOut()
        }

        // The callback is tied to this fragment's lifecycle, so back presses are consumed, and
        // only logged, while this step is shown.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Logger.logDebug("Onboarding", "Disabled Back Button Event: LocationPrePermissionsFragment")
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
     * Moves on to the notification step, or leaves onboarding if notifications are already enabled.
     */
    private fun advance() {
        if (!notificationPermission.enabled) findNavController().navigate(ViewIds.notificationPermissionFragment)
        else navigateToHome()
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
     * Scales the panel down to 0, and moves on after the animation.
     */
    private fun animateOut() = binding.animationView.animate().also {
        it.apply {

            scaleX(0f)
            scaleY(0f)
            // The view's animator keeps its listener for later animate() calls, so a later
            // animateIn would otherwise also fire advance().
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    advance()

                    // This is added so it does not get called twice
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
