/*
 * Drives the get-started onboarding screen: it inflates a bound layout, scales an animation view
 * in on each resume, and swallows back presses. Each auth view model event first scales the view
 * out, then opens sign-in or account creation for a result under request code 198 or 295. When
 * either returns and the user is signed in, routing goes to location permission, then notification
 * permission, then home, stopping at the first step still missing.
 */
package com.velverel.playbytr.onboarding.ui

import account.createAccountIntent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.home.HomeActivity
import app.databinding.AuthBaseBinding
import app.livedata.observeEvent
import app.location.LocationController
import app.util3.Logger
import onboarding.NotificationPermission
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.viewmodels.AuthEvent
import app.viewmodels.AuthViewModel

class GetStartedFragment : Fragment()
{
    /**
     * Set in onCreateView; the animation helpers read it, so they must not run before the view
     * exists.
     */
    private lateinit var binding: AuthBaseBinding
    private val viewModel by viewModel<AuthViewModel>()
    private val notificationPermission: NotificationPermission by inject()

    /**
     * Finishes the host activity and opens the home screen.
     */
    private fun finishAndGoHome()
    {
        // If the fragment has no activity, nothing happens; otherwise the activity is finished and
        // also used as the home intent's context.
        activity?.let {

            it.finish()

            startActivity(HomeActivity.createIntent(it))
        }
    }

    // region Private Implementation Methods

    private fun routeAfterAuth()
    {
        // Each branch returns right after navigating, so only the first missing permission is
        // requested, and home opens only when both are granted.
        if (!LocationController.hasCoarsePermission())
        {
            findNavController().navigate(ViewIds.toLocationPermission)
            return
        }
        if (!notificationPermission.enabled)
        {
            findNavController().navigate(ViewIds.toNotificationPermission)
            return
        }
        finishAndGoHome()
    }

    /**
     * Back presses are disabled on this screen; they are only logged.
     */
    private fun consumeBackPress(callback: OnBackPressedCallback)
    {
        Logger.logDebug("Onboarding", "Disabled Back Button Event: GetStartedFragment")
    }

    /**
     * Handles all events.
     */
    private fun handleEvent(fragment: GetStartedFragment, event: AuthEvent)
    {
        // The auth screen launches only from the animation end listener, so the view has fully
        // shrunk before the new activity starts.
        fragment.animateOut {
            launchAuthFlow(event, fragment)
        }
    }

    /**
     * Launches the auth flow
     */
    private fun launchAuthFlow(event: AuthEvent, fragment: GetStartedFragment)
    {
        when (event)
        {
            AuthEvent.SignIn -> {
                // This request code must match the check in onActivityResult, or a completed
                // sign-in is ignored.
                fragment.startActivityForResult(
                    SignInActivity.createIntent(fragment.context, false, "get_started_fragment"),
                    198
                )
            }

            AuthEvent.CreateAccount -> {
                fragment.startActivityForResult(createAccountIntent(fragment.context), 295)
            }
        }
    }

    /**
     * Animates the animation view in.
     */
    private fun animateIn()
    {
        binding.animation.apply {
            // The view is made visible first so it can grow from its current scale back up to 1.
            visibility = View.VISIBLE
            animate()?.apply {
                scaleX(1F)
                scaleY(1F)
                start()
            }
        }
    }

    /**
     * Animates the animation view out.
     *
     * @param callback A callback to invoke once the animation has ended.
     */
    private fun animateOut(callback: () -> Unit)
    {
        binding.animation.apply {
            // animate() returns the view's shared ViewPropertyAnimator, so a listener set on it
            // stays attached for later animations.
            animate()?.apply {
                scaleX(0F)
                scaleY(0F)
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        callback()
                        // Clearing the listener keeps the callback from firing again when
                        // animateIn runs the next animation.
                        this@apply.setListener(null)
                    }
                })
                start()
            }
        }
    }

    // endregion

    // region Overridden Methods

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )
    {
        super.onActivityResult(requestCode, resultCode, data)

        Logger.logDebug(
            "Onboarding",
            "onActivityResult: requestCode = $requestCode, resultCode = $resultCode"
        )

        // We only care about events from Sign In (198) and Registration (295) Activities
        if ((requestCode == 198 ||
                    requestCode == 295)
        )
        {
            // The result code is not read; only a true sign-in state routes onward, while false or
            // null leaves the user here.
            if (viewModel.isSignedIn() == true)
            {
                routeAfterAuth()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        // Passing false for attachToRoot leaves attaching to the fragment; the binding gets the
        // view model and this fragment as handler for its layout expressions.
        binding = DataBindingUtil.inflate<AuthBaseBinding>(
            inflater,
            ResourceIds.authBase,
            container,
            false
        ).apply {
            setViewModel(this@GetStartedFragment.viewModel)
            setHandler(this@GetStartedFragment)
        }

        return binding.root
    }

    override fun onResume()
    {
        super.onResume()

        // Runs on every resume, so coming back from a sign-in or account screen scales the view
        // back in after animateOut shrank it.
        animateIn()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)

        // The callback stays enabled, so the back press is consumed here instead of reaching the
        // activity.
        requireActivity().onBackPressedDispatcher.addCallback(this) { consumeBackPress(this) }.isEnabled = true

        // Every event is cast to AuthEvent and passed to handleEvent.
        viewModel.getEvents.observeEvent(this) { event: Any -> handleEvent(this, event as AuthEvent) }
    }

    // endregion

    companion object
}
