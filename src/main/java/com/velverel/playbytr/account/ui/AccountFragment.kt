/*
 * Runs the account screen. It shows either the signed-in or the signed-out layout, and turns each
 * ClickAction from the view model into an activity launch, a navigation route, a browser page or a
 * phone dial. Click actions are observed from onCreate on the fragment's lifecycle. Auth state,
 * the fingerprint switch and URL events are wired in onViewCreated on the view lifecycle, after
 * onCreateView has set binding. The awaitingSignIn flag links the two: once sign in or sign up
 * starts here, the next authenticated state leaves this screen instead of redrawing it.
 */
package com.velverel.playbytr.account.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import b1.NavigationHelper
import c9.ExternalBrowser
import com.velverel.playbytr.R
import com.velverel.playbytr.auth.repo.UserRepository
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.hosts.ui.HostActivity
import d4.Analytics
import e4.AuthLauncher
import f5.Tracker
import f6.LiveDataObserver
import h4.FingerprintHelper
import j4.SessionManager
import k7.FeatureFlags
import kotlinx.coroutines.launch
import l4.NoFingerprintsDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import p7.Biometrics
import q4.AppClipService
import s4.ConfigRepository
import t4.FragmentAccountBinding
import u3.DebugController
import u3.Navigator
import u3.Router
import u3.Routes
import u3.SessionHelper
import u7.TicketmasterLinks
import u8.AppLogger
import u8.Strings
import v3.AccountViewModel
import v3.ClickAction
import v3.MenuViewModel

class AccountFragment : Fragment() {
    private val preferences: SessionManager by inject()
    private val tracker: Tracker by inject()
    private val userRepository: UserRepository by inject()
    private val configRepository: ConfigRepository by inject()
    private val featureFlags: FeatureFlags by inject()
    private val appClipRepository: AppClipService by inject()
    private val navigator: Navigator by inject()
    private val router: Router by viewModel()
    private val biometrics: Biometrics by inject()
    private val sessionHelper: SessionHelper by inject()
    private val viewModel: AccountViewModel by viewModel()
    private val menuViewModel: MenuViewModel by viewModel()
    /**
     * Assigned only in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountBinding
    /**
     * Stays null unless debug settings are enabled and a context was available when the view was
     * created.
     */
    private var debugController: DebugController? = null

    // Set once sign in or sign up has been started from this screen.
    private var awaitingSignIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the owner here, so actions are handled for the fragment's whole
        // life, not just its view's; an action arriving while detached is dropped by the context
        // check.
        LiveDataObserver.observe(viewModel.clickActions(), this) { action ->
            val context = context ?: return@observe
            when (action) {
                ClickAction.SignIn -> {
                    SignInActivity.start(context, false)
                    // Set after the launch, so the auth observer in onViewCreated pops this screen
                    // once the user comes back signed in.
                    awaitingSignIn = true
                }
                ClickAction.SignUp -> {
                    AuthLauncher.startSignUp(context)
                    awaitingSignIn = true
                }
                ClickAction.MyHosts -> {
                    HostActivity.start(context)
                }
                ClickAction.AccountInfo -> {
                    NavigationHelper.findNavController(this).navigate(Routes.accountInfo())
                }
                ClickAction.Reservations -> {
                    StayActivity.start(context, StayActivity.Screen.MY_RESERVATION, source = "myAccountScreen")
                }
                ClickAction.Ticketmaster -> {
                    ExternalBrowser.open(context, TicketmasterLinks.url())
                }
                ClickAction.CallVelverel -> {
                    // Runs in lifecycleScope, so the number lookup and dial are cancelled if the
                    // fragment is destroyed first; the default dial is used when Strings.hasText
                    // rejects the number.
                    lifecycleScope.launch {
                        val phone = viewModel.callNumber()
                        if (Strings.hasText(phone)) {
                            AuthLauncher.dialNumber(context, phone)
                        } else {
                            AuthLauncher.dialDefault(context)
                        }
                    }
                }
                ClickAction.ResetPassword -> {
                    ExternalBrowser.openPasswordReset(context)
                }
                ClickAction.RewardCreditsHistory -> {
                    NavigationHelper.findNavController(this).navigate(Routes.rewardCreditsHistory())
                }
                else -> {
                    // Any action without its own branch is only logged.
                    AppLogger.log("Nav", "Need to handle $action")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to container because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_account, container, false)
        binding.viewModel = viewModel
        binding.fragment = this

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up changes made in the screens launched above, such as
        // a completed sign in.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDebugSettings()
        viewModel.isAuthenticated().observe(viewLifecycleOwner) { isAuthenticated ->
            if (isAuthenticated && awaitingSignIn) {
                if (!NavigationHelper.findNavController(this).popBackStack()) {
                    // No back stack, so close the activity.
                    activity?.finish()
                }
            } else {
                updateAuthenticatedViews(isAuthenticated)
            }
        }

        // When fingerprints are unsupported the whole fingerprint section is hidden and no
        // listener is set.
        if (viewModel.isFingerprintSupported) {
            val fingerprintBinding = binding.authenticatedTouchIdSettings.settingsFingerprintLayout
            fingerprintBinding.root.visibility = View.VISIBLE
            // The stored value is applied before the listener is attached, so this initial check
            // does not call setFingerprintEnabled.
            fingerprintBinding.fingerprintSwitch.isChecked = viewModel.isFingerprintEnabled
            // syncFingerprintPreference reads the stored value after setFingerprintEnabled
            // changes it.
            fingerprintBinding.fingerprintSwitch.setOnCheckedChangeListener { _, isChecked ->
                setFingerprintEnabled(isChecked)
                syncFingerprintPreference()
            }
        } else {
            binding.authenticatedTouchIdSettings.settingsFingerprintLayout.root.visibility = View.GONE
        }

        // requireContext throws if the fragment is detached when a URL event arrives.
        LiveDataObserver.observe(viewModel.openUrlEvents(), viewLifecycleOwner) { url ->
            ExternalBrowser.open(requireContext(), url)
        }

    }

    private fun setupDebugSettings() {
        if (viewModel.isDebugEnabled()) {
            binding.debugSettings.root.visibility = View.VISIBLE
            // The controller is built and attached only when a context is present; otherwise the
            // debug panel is visible but has no controller.
            context?.let { ctx ->
                debugController = DebugController(
                    context = ctx,
                    fragment = this,
                    viewModel = viewModel,
                    userRepository = userRepository,
                    preferences = preferences,
                    tracker = tracker,
                    configRepository = configRepository,
                    featureFlags = featureFlags,
                    appClipRepository = appClipRepository,
                    navigator = navigator,
                    sessionHelper = sessionHelper,
                    menuViewModel = menuViewModel,
                    biometrics = biometrics,
                    router = router,
                )
                debugController?.attach(binding.debugSettings.root)
            }
        } else {
            binding.debugSettings.root.visibility = View.GONE
        }
    }

    private fun updateAuthenticatedViews(isAuthenticated: Boolean) {
        // The two auth-specific groups are always shown in opposite states, while the
        // auth-agnostic group is shown in both.
        binding.authenticatedViews.visibility = if(isAuthenticated) View.VISIBLE else View.GONE
        binding.unauthenticatedViews.visibility = if(isAuthenticated) View.GONE else View.VISIBLE
        binding.authAgnosticViews.visibility = View.VISIBLE
    }

    private fun setFingerprintEnabled(enabled: Boolean) {
        // Turning the switch on stores nothing here; true is only stored through the dialog's
        // positive button.
        if (enabled) {
            val fingerprintHelper = FingerprintHelper(requireContext())
            if (fingerprintHelper.hasFingerprints()) {
                showEnableFingerprintDialog()
            } else {
                // Setting the switch back to false fires the change listener again with false,
                // which stores false and syncs the preference.
                binding.authenticatedTouchIdSettings.settingsFingerprintLayout.fingerprintSwitch.isChecked = false
                NoFingerprintsDialog().show(parentFragmentManager, "noFingerprintsDialog")
            }
        } else {
            viewModel.updateFingerprintEnabled(false)
        }
    }

    private fun showEnableFingerprintDialog() {
        // The positive button is labelled as sign out because confirming it both turns
        // fingerprints on and ends the session.
        AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
            .setTitle(R.string.enable_fingerprint_title)
            .setMessage(getString(R.string.re_enable_fingerprint))
            .setPositiveButton(R.string.sign_out) { _, _ ->
                viewModel.updateFingerprintEnabled(true)
                syncFingerprintPreference()
                // The preference is stored and reported before the session is cleared and the
                // screen is popped.
                signOut()
            }
            .setNegativeButton(R.string.touch_later) { dialog, _ ->
                dialog.dismiss()
                // As with the no-fingerprints case, this change re-enters the listener with false,
                // so false is stored by that path as well as by the next line.
                binding.authenticatedTouchIdSettings.settingsFingerprintLayout.fingerprintSwitch.isChecked = false
                viewModel.updateFingerprintEnabled(false)
            }
            .create()
            .show()
    }
    private fun syncFingerprintPreference() {
        // The value is read back from the view model rather than taken from the switch, so
        // analytics reports what was stored.
        val isEnabled = viewModel.isFingerprintEnabled
        Analytics.Fingerprint.setEnabled(isEnabled)
    }

    private fun signOut() {
        // The session is cleared before popping, so the screen underneath resumes in the
        // signed-out state.
        viewModel.clearSession()
        NavigationHelper.findNavController(this).popBackStack()
    }
}
