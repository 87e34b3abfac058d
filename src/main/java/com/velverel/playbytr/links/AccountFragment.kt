/*
 * Shows the account screen. It binds the layout to menuViewModel, launches other screens or
 * dialogs when click-action events arrive, and switches between the signed-in and signed-out view
 * groups as the authenticated state changes. It also runs a biometric switch through availability
 * checks, a confirm prompt and logout, and, while a promo is active, builds a DebugScreen over a
 * second row. onCreate subscribes to click events, onCreateView creates the binding, and
 * onViewCreated wires everything that needs that binding. The companion helpers receive the
 * fragment as a parameter and reach its private members through it.
 */
package com.velverel.playbytr.links

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.common.AppUtils
import app.config2.AppRemoteConfig as VelverelRemoteConfig
import app.data.DebugFlagStore
import app.databinding.ContentBaseBinding
import app.databinding.SwitchSettingsBinding
import app.debug.DebugScreen
import app.debug.DebugRNHotelResViewModel as DebugViewModel
import app.debug2.ActionType
import app.debug2.DebugEKeyViewModel
import app.debug2.DebugRNModulesViewModel
import app.debug2.DebugCytemexViewModel
import app.debug2.ItemListViewModel
import app.debug2.MenuViewModel
import app.debug2.SessionExpiryViewModel
import app.debug2.SessionTimerViewModel
import app.ekey.EKeyDisclosureRepository
import app.ekey.EKeyCytemexRepository
import app.empire.loaders.MarketDataRepository
import app.fingerprint.FingerprintAuthHelper
import app.flags.SessionStore
import app.livedata.observeEvent
import app.mfa.MfaManager
import app.model.Listing
import app.reactnative.launcher.ReactNativeLauncher
import app.resources2.StyleResources as ThemeResources
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.session.AnalyticsTracker
import app.terms.TermsAcceptanceController
import signin.NoFingerprintsDialogFragment as NoFingerprintsDialog
import app.auth.cache.UserRepository
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.hosts.ui.HostActivity
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.velverel.playbytr.web.WebLinkLauncher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.dialog.DialogListenerAdapter
import ui.dialog.MessageDialogFragment

class AccountFragment : Fragment()
{
    /**
     * Koin resolves these fields lazily on first access. Fields declared with viewModel() are
     * scoped to this fragment's ViewModelStore, while fields declared with inject() come from the
     * Koin container.
     */
    private val authRepository: AuthRepository by inject()
    private val marketDataRepository: MarketDataRepository by inject()
    private val userRepository: UserRepository by inject()
    private val sessionStore: SessionStore by inject()
    private val listing: Listing by inject()
    private val mfaManager: MfaManager by inject()
    private val menuViewModel: MenuViewModel by viewModel()
    private val debugRNModulesViewModel: DebugRNModulesViewModel by viewModel()
    private val debugRNHotelResViewModel: DebugViewModel by viewModel()
    private val reactNativeLauncher: ReactNativeLauncher by inject()
    private val rewardsBarcodeHelper: RewardsBarcodeHelper by inject()
    private val termsAcceptanceController: TermsAcceptanceController by inject()
    private val debugEKeyViewModel: DebugEKeyViewModel by inject()
    private val eKeyDisclosureRepository: EKeyDisclosureRepository by inject()
    private val sessionExpiryViewModel: SessionExpiryViewModel by inject()
    private val eKeyCytemexRepository: EKeyCytemexRepository by inject()
    private val sessionTimerViewModel: SessionTimerViewModel by inject()
    private val debugCytemexViewModel: DebugCytemexViewModel by inject()
    private val itemListViewModel: ItemListViewModel by inject()
    private val debugFlagStore: DebugFlagStore by inject()
    /**
     * Holds the DebugScreen built in setupPresenter. It stays null when the promo is inactive or
     * no context was available at that point.
     */
    private var presenter: DebugScreen? = null
    /**
     * Set to true only by the SignUp and SignIn actions. handleAuthState reads it to decide
     * between leaving the screen and refreshing the signed-in and signed-out groups.
     */
    private var signInStarted = false
    /**
     * Assigned in onCreateView. onViewCreated and the later helpers read it, so touching it before
     * inflation throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ContentBaseBinding

    @Override
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Uses the fragment itself as lifecycle owner, not the view's owner, so click events stay
        // subscribed across view recreation. handleClickAction returns early if the fragment has
        // no context.
        observeEvent(
            menuViewModel.getClickActionEvents(), this
        ) { clickActionType: ActionType ->
            handleClickAction(
                this, clickActionType
            )
        }
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View
    {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val bindingController: ContentBaseBinding =
            DataBindingUtil.inflate(inflater, ResourceIds.fragmentAccount, container, false)
        // Exposes menuViewModel to the layout's binding expressions. The lifecycle owner lets
        // LiveData used in those expressions update the views.
        bindingController.setState(menuViewModel)
        bindingController.setLifecycleOwner(this)
        binding = bindingController
        return bindingController.getRoot()
    }

    @Override
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    )
    {
        super.onViewCreated(view, savedInstanceState)
        // setupPresenter reads binding.rowTwo, so this call depends on onCreateView having run
        // first.
        setupPresenter()
        setupViews()
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed. Each value goes through handleAuthState.
        menuViewModel.getAuthenticatedStateFlow().observe(
            getViewLifecycleOwner()
        ) { isAuthenticated: Boolean ->
            handleAuthState(
                this, isAuthenticated
            )
        }
        // The biometric switch is shown only when a session is stored; otherwise it is hidden. The
        // checked state is set before the listener is attached, so setting the initial value does
        // not run onBiometricToggled.
        if (menuViewModel.isSessionStored())
        {
            // The !! assertion throws if the included layout does not provide switchSettings.
            val switchSettings: SwitchSettingsBinding = binding.summaryInclude.switchSettings!!
            switchSettings.getRoot()
                .setVisibility(View.VISIBLE)
            val toggle = switchSettings.toggle
            toggle.setChecked(menuViewModel.hasCompletedOnboarding())
            toggle.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onBiometricToggled(
                    this, buttonView, isChecked
                )
            }
        } else
        {
            binding.summaryInclude.switchSettings!!.getRoot()
                .setVisibility(View.GONE)
        }
        // Each web event opens its URL through openWebUrl, which uses requireContext and throws if
        // the fragment is detached.
        observeEvent(
            menuViewModel.getWebEvents(), getViewLifecycleOwner()
        ) { url: String ->
            openWebUrl(
                this, url
            )
        }
        // Collects for the whole view lifetime, and the coroutine is cancelled when the view is
        // destroyed. Emitting true shows the banner value view (VISIBLE); emitting false removes
        // it from layout (GONE).
        getViewLifecycleOwner().lifecycleScope.launch {
            menuViewModel.isLoggedInFlow.collectLatest { isVisible: Boolean ->
                val visibility: Int = if (isVisible) View.VISIBLE else View.GONE
                binding.bannerInclude.valueView.setVisibility(visibility)
            }
        }
    }

    /**
     * When the promo is active, the row is made visible. If the context is null, the row stays
     * visible but no DebugScreen is bound to it.
     */
    private fun setupPresenter()
    {
        if (menuViewModel.isPromoActive())
        {
            val rowTwo = binding.rowTwo
            rowTwo.getRoot()
                .setVisibility(View.VISIBLE)
            val context: Context? = getContext()
            if (context != null)
            {
                // The screen receives this fragment plus every injected dependency, then binds to
                // rowTwo's root view before being stored in presenter.
                val screen: DebugScreen = DebugScreen(
                    context,
                    this,
                    menuViewModel,
                    userRepository,
                    authRepository,
                    marketDataRepository,
                    sessionStore,
                    listing,
                    mfaManager,
                    rewardsBarcodeHelper,
                    debugRNModulesViewModel,
                    reactNativeLauncher,
                    debugRNHotelResViewModel,
                    termsAcceptanceController,
                    debugEKeyViewModel,
                    eKeyDisclosureRepository,
                    eKeyCytemexRepository,
                    sessionExpiryViewModel,
                    sessionTimerViewModel,
                    debugCytemexViewModel,
                    itemListViewModel,
                    debugFlagStore
                )
                val root: View = rowTwo.getRoot()
                screen.bindViews(root)
                presenter = screen
            }
        } else
        {
            binding.rowTwo.getRoot()
                .setVisibility(View.GONE)
        }
    }

    private fun setupViews()
    {
        // No additional UI setup required for this fragment.
    }

    /**
     * Only onConfirm is overridden, so cancelling or tapping the negative button runs none of the
     * four steps below. On confirm, the steps run in this order: sync digital keys, clear tokens,
     * clear items, then mark the user as logged out.
     */
    private fun showRemoveDigitalKeyDialog()
    {
        val removeKeyDialog: MessageDialogFragment = MessageDialogFragment.newInstance(
            title = getString(StringResources.removeKeyTitle),
            positiveButtonText = getString(StringResources.removeKeyConfirm),
            negativeButtonText = getString(StringResources.removeKeyCancel),
            cancelable = true
        )
        removeKeyDialog.setDialogListener(
            object : DialogListenerAdapter()
            {
                @Override
                override fun onConfirm()
                {
                    super.onConfirm()
                    // Inside the anonymous listener, this refers to the adapter, so the fragment
                    // is passed explicitly to the companion accessors.
                    getMenuViewModelFor(this@AccountFragment)
                        .syncDigitalKeys()
                    getDebugCytemexViewModelFor(this@AccountFragment)
                        .clearCytemexTokens()
                    getItemListViewModelFor(this@AccountFragment)
                        .clearItems()
                    getMenuViewModelFor(this@AccountFragment)
                        .updateLoginState(false)
                }
            }
        )
        removeKeyDialog.show(getParentFragmentManager(), "Remove Digital Key Dialog")
    }

    /**
     * Session and cached data are cleared before navigateUp, so the destination left behind never
     * sees stale state. The only caller is confirmFingerprint.
     */
    private fun logOut()
    {
        menuViewModel.logout()
        sessionExpiryViewModel.clear()
        debugCytemexViewModel.clearCytemexTokens()
        itemListViewModel.clearItems()
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
            .navigateUp()
    }

    private fun logFingerprintAnalytics()
    {
        // Called before setFingerprintEnabled in onBiometricToggled, so it records the onboarding
        // state as it was before any change that toggle causes.
        val hasCompletedOnboarding: Boolean = menuViewModel.hasCompletedOnboarding()
        AnalyticsTracker.AccountTracker.trackTouchIdEdit(hasCompletedOnboarding)
    }

    /**
     * actionGroup and footerGroup are always set opposite to each other, and detailsGroup is shown
     * in both cases. For example, isAuthenticated=false gives actionGroup GONE, footerGroup
     * VISIBLE and detailsGroup VISIBLE.
     */
    private fun updateAuthVisibility(isAuthenticated: Boolean)
    {
        val authenticatedViews: View = binding.actionGroup
        val authenticatedVisibility: Int = if ((isAuthenticated)) View.VISIBLE else View.GONE
        authenticatedViews.setVisibility(authenticatedVisibility)
        val unauthenticatedViews: View = binding.footerGroup
        val unauthenticatedVisibility: Int = if ((!isAuthenticated)) View.VISIBLE else View.GONE
        unauthenticatedViews.setVisibility(unauthenticatedVisibility)
        binding.detailsGroup
            .setVisibility(View.VISIBLE)
    }

    /**
     * Turning the switch on first checks biometric availability. If available, the confirm prompt
     * decides the outcome; if not, the switch is unchecked again and the no-fingerprints dialog is
     * shown. Turning it off resets the session prefs with false.
     */
    private fun setFingerprintEnabled(enabled: Boolean)
    {
        if (enabled)
        {
            val context: Context = requireContext()
            if (FingerprintAuthHelper(context).isBiometricAvailable())
            {
                showFingerprintPrompt()
            } else
            {
                binding.summaryInclude.switchSettings!!
                    .toggle.setChecked(false)
                val dialog: NoFingerprintsDialog = NoFingerprintsDialog()
                dialog.show(getParentFragmentManager(), "noFingerprintsDialog")
            }
        } else
        {
            menuViewModel.resetSessionPrefs(false)
        }
    }

    private fun showFingerprintPrompt()
    {
        // The positive button confirms. The negative button and cancelling by back or outside tap
        // both reach declineFingerprint, with cancel passing BUTTON_NEGATIVE, so both paths behave
        // identically.
        AlertDialog.Builder(getContext(), ThemeResources.dialogTheme)
            .setTitle(StringResources.fingerprintTitle)
            .setMessage(getString(StringResources.fingerprintMessage))
            .setPositiveButton(
                StringResources.fingerprintConfirm
            ) { dialog, which ->
                confirmFingerprint(
                    this, dialog, which
                )
            }
            .setNegativeButton(
                StringResources.fingerprintDecline
            ) { dialog, which ->
                declineFingerprint(
                    this, dialog, which
                )
            }
            .setOnCancelListener { dialog ->
                declineFingerprint(
                    this, dialog, DialogInterface.BUTTON_NEGATIVE
                )
            }
            .create()
            .show()
    }

    /**
     * Static helpers that take the fragment explicitly. They are used from lambdas and listeners
     * to reach the fragment's private state.
     */
    companion object
    {
        private fun getMenuViewModelFor(fragment: AccountFragment): MenuViewModel
        {
            return fragment.menuViewModel
        }

        private fun getItemListViewModelFor(fragment: AccountFragment): ItemListViewModel
        {
            return fragment.itemListViewModel
        }

        private fun getDebugCytemexViewModelFor(fragment: AccountFragment): DebugCytemexViewModel
        {
            return fragment.debugCytemexViewModel
        }

        private fun handleClickAction(
            fragment: AccountFragment,
            clickActionType: ActionType
        )
        {
            // Returns without acting if the fragment is detached, so no action runs without a
            // context.
            val context: Context = fragment.getContext() ?: return
            when (clickActionType)
            {
                ActionType.SignUp ->
                {
                    AppUtils.openSignUp(
                        context
                    )
                    // Marks that sign-up or sign-in was launched. A later authenticated state then
                    // leaves this screen instead of only refreshing visibility.
                    fragment.signInStarted = true
                }

                ActionType.SignIn ->
                {
                    SignInActivity.launch(context, false)
                    fragment.signInStarted = true
                }

                ActionType.MyHosts -> HostActivity
                    .start(context)

                // Opens the stay screen on the reservations tab, tagging the source as this
                // account screen.
                ActionType.Reservations -> StayActivity
                    .startStay(
                        context,
                        StayActivity.StayTab.MY_RESERVATION,
                        source = "myAccountScreen"
                    )

                ActionType.RemoveDigitalKey ->
                {
                    fragment.showRemoveDigitalKeyDialog()
                }

                ActionType.Ticketmaster ->
                {
                    WebLinkLauncher.launchUrl(
                        context,
                        VelverelRemoteConfig.getTicketmasterMyTicketsUrl()
                    )
                }

                ActionType.ResetPassword ->
                {
                    WebLinkLauncher.launchForgotPassword(
                        context
                    )
                }

                ActionType.CallVelverel ->
                {
                    // getCallUsSupportNumber is called inside a coroutine scoped to the fragment's
                    // lifecycle. A null or blank number shows the call-us fallback instead of
                    // dialling.
                    fragment.lifecycleScope.launch {
                        val phoneNumber: String? =
                            getMenuViewModelFor(
                                fragment
                            )
                                .getCallUsSupportNumber()
                        if (StringUtils.isNotBlank(
                                phoneNumber
                            )
                        )
                        {
                            AppUtils.dialPhoneNumber(
                                context,
                                phoneNumber
                            )
                        } else
                        {
                            AppUtils.showCallUsFallback(
                                context
                            )
                        }
                    }
                }

                else -> Logger.logInfo(
                    "Nav",
                    "Need to handle $clickActionType"
                )
            }
        }

        private fun handleAuthState(
            fragment: AccountFragment,
            isAuthenticated: Boolean
        )
        {
            // The screen is left only when the user is authenticated and sign-in or sign-up was
            // launched from here. If navigateUp finds no destination to return to, it returns
            // false and the hosting activity is finished instead. Every other combination,
            // including authenticated without a started sign-in, just refreshes the view groups.
            if (isAuthenticated && fragment.signInStarted)
            {
                if (!androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp())
                {
                    val activity: Activity? = fragment.getActivity()
                    if (activity != null)
                    {
                        activity.finish()
                    }
                }
            } else
            {
                fragment.updateAuthVisibility(isAuthenticated)
            }
        }

        private fun onBiometricToggled(
            fragment: AccountFragment,
            buttonView: CompoundButton?,
            isChecked: Boolean
        )
        {
            // Analytics is logged before the change is applied, so it captures the prior
            // onboarding state.
            fragment.logFingerprintAnalytics()
            fragment.setFingerprintEnabled(isChecked)
        }

        private fun openWebUrl(
            fragment: AccountFragment,
            url: String
        )
        {
            val context: Context = fragment.requireContext()
            WebLinkLauncher.launchUrl(
                context,
                url
            )
        }

        private fun confirmFingerprint(
            fragment: AccountFragment,
            dialog: DialogInterface?,
            which: Int
        )
        {
            // Writes the prefs with true, then logs out, clearing data and navigating up.
            fragment.menuViewModel.resetSessionPrefs(true)
            fragment.logOut()
        }

        private fun declineFingerprint(
            fragment: AccountFragment,
            dialog: DialogInterface,
            which: Int
        )
        {
            // Dismisses the dialog, unchecks the switch so it matches the declined state, then
            // resets the prefs with false. The same path runs for both the negative button and
            // cancel.
            dialog.dismiss()
            fragment.binding.summaryInclude.switchSettings!!
                .toggle
                .setChecked(false)
            fragment.menuViewModel.resetSessionPrefs(false)
        }
    }
}
