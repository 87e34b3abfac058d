/*
 * Builds a developer debug screen on top of an already inflated view and a set of injected
 * repositories and view models. bindViews() must be called first: it loads each widget's starting
 * state from the persisted debug settings before attaching listeners, then observes MenuViewModel
 * action events. Each action is routed by handleDebugAction to a dialog, a launch or a one-off
 * side effect. The first action also starts two state collectors, which enable the Launch button
 * of the hotel reservation and eKey token dialogs through the dialog fields the show methods fill.
 * Choosing a new environment saves it and restarts the whole process.
 */
package app.debug

import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.cache.UserRepository
import app.data.DebugFlagStore
import app.debug2.DebugAction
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
import app.environments.Environments
import app.flags.SessionStore
import app.location.CurrentMarketManager
import app.market.callback.MarketListAdapter
import app.mfa.MfaManager
import app.mfa.webview.MfaWebViewUrl
import app.model.Listing
import app.opentable.getRestaurantId
import app.opentable.isPreProdAvailable
import app.opentable.setRestaurantId
import app.opentable.setUsePreProd
import app.push.PushTagManager
import app.reactnative.launcher.ReactNativeLauncher
import component.ComponentResolver
import app.resources2.ColorIds
import app.resources2.LayoutIds
import app.resources2.StringResources
import app.resources2.StyleResources
import app.resources2.ViewIds
import app.session.SessionInfoHolder
import app.terms.TermsAcceptanceController
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.velverel.playbytr.web.MfaSetupWebViewActivity
import com.gimbal.android.PlaceManager
import com.gimbal.android.Visit
import com.jakewharton.processphoenix.ProcessPhoenix
import com.urbanairship.UAirship
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import offers.filter.ui.OfferFilterAdapter

/**
 * Holds no state of its own beyond the dialog fields and the collector flag below. Every coroutine
 * and LiveData observer it starts is scoped to lifecycleOwner, so they stop with that owner.
 */
class DebugScreen(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: MenuViewModel,
    private val userRepo: UserRepository,
    private val authRepo: AuthRepository,
    private val getMarketDataUseCase: MarketDataRepository,
    private val sharedPrefs: SessionStore,
    private val accessTokenController: Listing,
    private val mfaController: MfaManager,
    private val rewardsCardController: RewardsBarcodeHelper,
    private val debugRNModuleViewModel: DebugRNModulesViewModel,
    private val reactNativeLauncher: ReactNativeLauncher,
    private val debugRNHotelResViewModel: DebugRNHotelResViewModel,
    private val acceptNewTermsController: TermsAcceptanceController,
    private val debugRNEKeyTokensVM: DebugEKeyViewModel,
    private val eKeyDisclosureRepo: EKeyDisclosureRepository,
    private val eKeyCytemexRepo: EKeyCytemexRepository,
    private val debugMfaTokenVM: SessionExpiryViewModel,
    private val debugJwtVM: SessionTimerViewModel,
    private val debugCytemexVM: DebugCytemexViewModel,
    private val debugCanIssueDigitalKeyVM: ItemListViewModel,
    private val debugDigitalKeyOverrideRepo: DebugFlagStore
) {
    /**
     * Set by showHotelResDialog and read by the hotel reservation collector in handleDebugAction.
     * While it is null, that collector changes nothing.
     */
    private var hotelResDialog: AlertDialog? = null
    /**
     * Set by showEKeyTokenSettings and read by the eKey token collector in handleDebugAction,
     * which toggles its Launch button.
     */
    private var eKeyTokenDialog: AlertDialog? = null
    /**
     * This field and the next three are only used right after show() to adjust buttons. Opening
     * the dialog again overwrites the field.
     */
    private var mfaTokenDialog: AlertDialog? = null
    private var jwtDialog: AlertDialog? = null
    private var cytemexTokensDialog: AlertDialog? = null
    private var canIssueDialog: AlertDialog? = null
    /**
     * Makes sure the two collectors in handleDebugAction are launched once per instance, however
     * many actions arrive.
     */
    private var stateCollectorsStarted = false

    /**
     * Fills every widget from the stored settings before its listener is attached, so the initial
     * isChecked assignments fire no callbacks and write nothing back.
     */
    fun bindViews(
        view: View
    ) {
        // Uses hard casts. A view id that resolves to a non-TextView throws ClassCastException
        // here.
        val sessionTv = view.findViewById<View>(ViewIds.environmentText) as TextView
        val networkTv = view.findViewById<View>(ViewIds.networkStatusText) as TextView
        val deepLinkEditText = view.findViewById<EditText>(ViewIds.deepLinkInput)
        val openDeepLinkButton = view.findViewById<Button>(ViewIds.openDeepLinkButton)
        val openDeepLinkSwitch = view.findViewById<SwitchCompat>(ViewIds.openDeepLinkSwitch)

        // The action LiveData is observed for the owner's lifetime. The deep link input, the
        // switch and the network label are captured here so the handlers can read or update them
        // later.
        viewModel.getActionEvents().observe(lifecycleOwner) { action ->
           handleDebugAction(networkTv, deepLinkEditText, openDeepLinkSwitch,  action)
        }

        // Shows the type of the currently stored environment, which only changes after
        // applyEnvironment restarts the process.
        sessionTv.text =
            context.getString(StringResources.environmentLabel, sharedPrefs.environment.type.toString())

        // getNetworkStatusIndex returns 0 to 3, and that value indexes the same string array the
        // network picker uses. For example, a forced status equal to NetworkStatus.LIMITED.status
        // gives index 2.
        val networkStrings = context.resources.getStringArray(LayoutIds.networkStatuses)
        val selectedNetworkIndex = getNetworkStatusIndex()
        val selectNetworkStatusText = networkStrings[selectedNetworkIndex]
        networkTv.text = context.getString(StringResources.networkStatusLabel, selectNetworkStatusText)

        // A click listener is used rather than a checked-change listener. It only relabels the
        // button; openDeepLink reads the switch state itself when the action arrives.
        openDeepLinkSwitch.setOnClickListener { switch ->
            onCompatClick(openDeepLinkSwitch, openDeepLinkButton, switch)
        }

        val marketCheckBox = view.findViewById<CheckBox>(ViewIds.marketCheckbox)
        val marketRecycler = view.findViewById<RecyclerView>(ViewIds.marketList)
        marketRecycler.layoutManager = LinearLayoutManager(context)

        // With a cached market the list is shown at once. The checkbox is set before its listener
        // exists, so this does not clear or reload the market a second time.
        if (CurrentMarketManager.hasCachedMarket()) {
            marketCheckBox.isChecked = true
            loadMarkets(context, marketRecycler)
        }

        // Unchecking hides the list and clears the current market; checking reloads the list.
        marketCheckBox.setOnCheckedChangeListener { buttonView, b ->
            onMarketCheckChanged(marketRecycler, buttonView, b)
        }

        val airshipDebugSettingsToggle = view.findViewById<SwitchCompat>(ViewIds.airshipDebugSettingsToggle)
        val isMfaTestingCheckbox = view.findViewById<CheckBox>(ViewIds.mfaTestingCheckbox)
        val isNotMfaTestingCheckbox = view.findViewById<CheckBox>(ViewIds.notMfaTestingCheckbox)

        // Either MFA checkbox may be absent from the layout, so each one is null-checked. When
        // both are present, they always start as opposites.
        if (isMfaTestingCheckbox != null) {
            isMfaTestingCheckbox.isChecked = mfaController.isDebugMfaEnabled()
        }
        if (isNotMfaTestingCheckbox != null) {
            isNotMfaTestingCheckbox.isChecked = !mfaController.isDebugMfaEnabled()
        }

        // Set before the listener below is attached, so loading the stored value does not write it
        // back.
        airshipDebugSettingsToggle.isChecked = mfaController.isDebugSettingsEnabled

        // Each toggle persists the Airship debug-settings flag straight away through
        // mfaController.
        airshipDebugSettingsToggle.setOnCheckedChangeListener { button, checked ->
            onAirshipFlagChanged(button, checked)
        }

        // The two MFA boxes keep each other inverted. Setting the other box fires its own
        // listener, but that listener changes nothing further, because CompoundButton only fires
        // when the state actually changes.
        isMfaTestingCheckbox?.setOnCheckedChangeListener { b, checked ->
            onFirstOptionChanged(isMfaTestingCheckbox, isNotMfaTestingCheckbox, b, checked)
        }


        // Called with the "not" box first, so inside onSecondOptionChanged the parameter named
        // isMfaTestingCheckbox is really the "not" box.
        isNotMfaTestingCheckbox?.setOnCheckedChangeListener { b, checked ->
            onSecondOptionChanged(isNotMfaTestingCheckbox, isMfaTestingCheckbox, b, checked)
        }

        val anyPayToonCheckBox = view.findViewById<CheckBox>(ViewIds.anyPayToonCheckbox)
        val onlyPayToonCheckBox = view.findViewById<CheckBox>(ViewIds.onlyPayToonCheckbox)
        val noPayToonCheckBox = view.findViewById<CheckBox>(ViewIds.noPayToonCheckbox)

        // Exactly one of the three boxes starts checked: null override checks "any", true checks
        // "only" and false checks "none".
        anyPayToonCheckBox?.run { isChecked = (rewardsCardController.getDebugEnabledOverride() == null) }
        onlyPayToonCheckBox?.run { isChecked = (rewardsCardController.getDebugEnabledOverride() == true) }
        noPayToonCheckBox?.run { isChecked = (rewardsCardController.getDebugEnabledOverride() == false) }

        // All three listeners get every box, because each handler clears the other two and may
        // re-check "any".
        anyPayToonCheckBox?.setOnCheckedChangeListener { b, checked ->
            //none selected
            onNoneOptionChanged(anyPayToonCheckBox, onlyPayToonCheckBox, noPayToonCheckBox, b, checked)
        }

        onlyPayToonCheckBox?.setOnCheckedChangeListener { b, checked ->
            onTrueOptionChanged(anyPayToonCheckBox, onlyPayToonCheckBox, noPayToonCheckBox, b, checked)
        }

        noPayToonCheckBox?.setOnCheckedChangeListener { b, checked ->
            onFalseOptionChanged(anyPayToonCheckBox, onlyPayToonCheckBox, noPayToonCheckBox, b, checked)
        }

        val preprodOpenTableCheckBox = view.findViewById<CheckBox>(ViewIds.preprodOpenTableCheckbox)
        val restaurantRecycler = view.findViewById<RecyclerView>(ViewIds.restaurantList)
        restaurantRecycler.layoutManager = LinearLayoutManager(context)
        // When pre-prod was already enabled, the list is restored with the saved restaurant id
        // preselected. setupFilterList also stores that id again.
        if(isPreProdAvailable(context)){
            preprodOpenTableCheckBox.isChecked = true
            setupFilterList(context, restaurantRecycler, getRestaurantId(context))
        }
        // Checking the box starts with no saved selection, so the first configured restaurant id
        // is used. Unchecking turns pre-prod off.
        preprodOpenTableCheckBox.setOnCheckedChangeListener { buttonView, b ->
            onRecyclerToggleChanged(restaurantRecycler, buttonView, b)
        }
    }

    /**
     * Passes the box state straight on. The button view itself is not used.
     */
    private fun onRecyclerToggleChanged(
        restaurantRecycler: RecyclerView,
        buttonView: CompoundButton,
        b: Boolean
    ) {
        updateDebugRecycler(context, b, restaurantRecycler)
    }

    /**
     * The three pay-toon boxes act as one radio group mapped to the rewards card's debug-enabled override: "any" is null,
     * "only" is true and "none" is false.
     */
    private fun onFalseOptionChanged(
        anyPayToon: CheckBox?,
        trueQualified: CheckBox?,
        falseQualified: CheckBox,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (isChecked) {
            anyPayToon?.isChecked = false
            trueQualified?.isChecked = false
            falseQualified.isChecked = true
            rewardsCardController.setDebugEnabledOverride(false)
        }

        //reset to unselected if they turn it off everything
        if ((!falseQualified.isChecked && !trueQualified!!.isChecked && !anyPayToon!!.isChecked)) {
            // Re-checking "any" fires onNoneOptionChanged, which sets that override back to null.
            // For example, unchecking "only" ends with "any" checked and the override null.
            anyPayToon.isChecked = true
        }
    }

    /**
     * Follows the same radio-group rule as onFalseOptionChanged, mapped to a true override.
     */
    private fun onTrueOptionChanged(
        anyPayToon: CheckBox?,
        trueQualified: CheckBox,
        falseQualified: CheckBox?,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // For example, if "any" was checked and the user checks "only", clearing "any" fires
        // onNoneOptionChanged with false. "only" is already checked there, so no reset happens,
        // and then the override is set to true.
        if (isChecked) {
            anyPayToon?.isChecked = false
            trueQualified.isChecked = true
            falseQualified?.isChecked = false
            rewardsCardController.setDebugEnabledOverride(true)
        }

        //reset to unselected if they turn it off everything
        if ((!falseQualified!!.isChecked && !trueQualified.isChecked && !anyPayToon!!.isChecked)) {
            anyPayToon.isChecked = true
        }
    }

    /**
     * "any" maps to a null override, meaning no debug override for the rewards card.
     */
    private fun onNoneOptionChanged(
        anyPayToon: CheckBox,
        trueQualified: CheckBox?,
        falseQualified: CheckBox?,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Clearing the other two boxes fires their handlers with false. Each of those sees "any"
        // checked and makes no reset.
        if (isChecked) {
            anyPayToon.isChecked = true
            trueQualified?.isChecked = false
            falseQualified?.isChecked = false
            rewardsCardController.setDebugEnabledOverride(null)
        }
        //reset to unselected if they turn it off everything
        if ((!falseQualified!!.isChecked && !trueQualified!!.isChecked && !anyPayToon.isChecked)) {
            // If the user unchecks "any" while it is the only box checked, all three are off, so
            // it is checked again at once. That re-entry runs this handler with true and stores
            // null again, so "any" cannot be turned off directly.
            anyPayToon.isChecked = true
        }
    }

    /**
     * bindViews passes the "not" box as the first argument. So this sets the "not" box to the new
     * state, sets the MFA box to the opposite, and stores the MFA box's state as the setting.
     */
    private fun onSecondOptionChanged(
        isMfaTestingCheckbox: CheckBox,
        isNotMfaTestingCheckbox: CheckBox,
        buttonView: CompoundButton,
        checked: Boolean
    ) {
        // Mirrors onFirstOptionChanged with the roles of the boxes swapped.
        isMfaTestingCheckbox.isChecked = checked
        isNotMfaTestingCheckbox?.isChecked = !isMfaTestingCheckbox.isChecked

        // When the user toggles one box, both handlers run and each stores the same value. For
        // example, checking the MFA box ends with the setting true, written twice.
        if (isNotMfaTestingCheckbox != null) {
            mfaController.setDebugMfaEnabled(isNotMfaTestingCheckbox.isChecked, context)
        }
    }

    /**
     * The first argument is the MFA testing box, so the stored setting is simply whether that box
     * is checked.
     */
    private fun onFirstOptionChanged(
        isMfaTestingCheckbox: CheckBox,
        isNotMfaTestingCheckbox: CheckBox?,
        buttonView: CompoundButton,
        checked: Boolean
    ) {
        // Reassigning the box that fired is a no-op. Setting the other box to the opposite is what
        // makes the pair act like a radio group.
        isMfaTestingCheckbox.isChecked = checked
        isNotMfaTestingCheckbox?.isChecked = !isMfaTestingCheckbox.isChecked

        mfaController.setDebugMfaEnabled(isMfaTestingCheckbox.isChecked, context)
    }

    /**
     * The button view is not used. Only the new checked state is persisted, with the context.
     */
    private fun onAirshipFlagChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        mfaController.setDebugSettingsEnabled(isChecked, context)
    }

    /**
     * Handles a single action. A null or unlisted action falls into the else branch and does
     * nothing, but it still triggers the one-time collector start below.
     */
    private fun handleDebugAction(
        environmentTv: TextView,
        deepLinkEditText: EditText,
        deepLinkSwitch: SwitchCompat,
        action: DebugAction?
    ) {
        // Every branch runs synchronously on the observer's thread. The dialogs are built with
        // this class's context.
        when(action) {
            DebugAction.DisplayAdobeProfileData -> showConfigDump()
            DebugAction.EnvironmentPicker ->  showEnvironmentPicker()
            DebugAction.NetworkStatusPicker -> showNetworkStatusPicker(environmentTv)
            DebugAction.SendTestPushNotification -> {
                PushTagManager.sendTestPush()
                Logger.showToastSilent(context, "Event sent.", 0)
            }
            DebugAction.DeepLink -> openDeepLink(deepLinkEditText, deepLinkSwitch)
            DebugAction.ReactNative -> showReactNativeModulesDialog()
            DebugAction.GimbalCurrentVisits -> showCurrentVisits()
            // Throws out of the LiveData observer on purpose, so the app crashes with this message
            // for crash-reporting tests.
            DebugAction.ForcedCrash -> {
                throw RuntimeException("Debug Test Crash")
            }
            DebugAction.MfaWebView -> showMfaUrlPicker()
            DebugAction.AcceptNewTerms -> {
                acceptNewTermsController.clearSavedTerms()
                Logger.showToastSilent(context, "Saved Accepted New Terms Flag Cleared", 0)
            }
            DebugAction.AirShipUserId -> showAirshipIdDialog()
            DebugAction.ClearEKeyDisclosures -> clearEKeyDisclosures()
            DebugAction.MfaTokenInfo -> showMfaTokenDialog()
            DebugAction.JWTInfo -> showJwtDialog()
            DebugAction.CytemexTokensInfo -> showCytemexTokensDialog()
            DebugAction.CanIssueDigitalKeyInfo -> showCanIssueDigitalKeyDialog()
            // This dialog is built fresh on each action and is not kept in a field.
            DebugAction.NfcBleOverride -> DigitalKeyOverrideDialog(context, debugDigitalKeyOverrideRepo).show()
            else -> {

            }
        }

        // Launched from the first action rather than from bindViews. The dialogs they adjust only
        // exist after later actions, and null dialog fields make both collectors do nothing.
        if (!stateCollectorsStarted) {
        stateCollectorsStarted = true
        // Collects only while the owner is at least started. The Launch button turns on only when
        // both the hotel reservation id and the property id are non-blank; otherwise it turns off
        // and is greyed out.
        lifecycleOwner.lifecycleScope.launchWhenStarted {
            debugRNHotelResViewModel.flow.collect { state ->
                if(StringUtils.isNotBlank(state?.hotelResId)
                    && StringUtils.isNotBlank(state?.hotelResPropId)){
                    // getButton is called on a dialog that may have been dismissed. After show()
                    // the button exists, so the cast to Button holds.
                    hotelResDialog?.apply {
                        (getButton(DialogInterface.BUTTON_POSITIVE) as Button).apply {
                            setTextColor(context.getColor(ColorIds.enabledText))
                        }
                        hotelResDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
                    }
                }
                else {
                    hotelResDialog?.apply {
                        (getButton(DialogInterface.BUTTON_POSITIVE) as Button).setTextColor(
                            this@DebugScreen.context.getColor(ColorIds.disabledText))
                        hotelResDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
                    }
                }
            }
        }

        // flowWithLifecycle stops collecting below the STARTED state and restarts above it.
        // collectLatest drops work for a state that is replaced by a newer one.
        lifecycleOwner.lifecycleScope.launch {
           // The Launch button is enabled only when the access grant id, access token, expiration
           // and refresh token are all non-blank.
           debugRNEKeyTokensVM.combinedTokens
               .flowWithLifecycle(lifecycleOwner.lifecycle)
               .collectLatest { state ->
               if(StringUtils.isNotBlank(state?.accessGrantId)
                   && StringUtils.isNotBlank(state?.accessToken)
                   && StringUtils.isNotBlank(state?.accessTokenExpiration)
                   && StringUtils.isNotBlank(state?.refreshToken)){
                   // The color change and isEnabled are both applied so the disabled look matches
                   // the disabled state.
                   eKeyTokenDialog?.apply {
                       (getButton(DialogInterface.BUTTON_POSITIVE) as Button).apply {
                           setTextColor(context.getColor(ColorIds.enabledText))
                       }
                       eKeyTokenDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = true
                   }
               }
               else {
                   eKeyTokenDialog?.apply {
                       (getButton(DialogInterface.BUTTON_POSITIVE) as Button).setTextColor(
                           this@DebugScreen.context.getColor(ColorIds.disabledText))
                       eKeyTokenDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
                   }
               }
           }
        }
        }


    }

    /**
     * startTimer() runs before the token is read, even when the dialog then shows the "no JWT"
     * message instead.
     */
    private fun showJwtDialog(){
        debugJwtVM.startTimer()
        // A null or blank token skips the custom view and shows only a message with OK.
        if (!debugJwtVM.token.value.isNullOrBlank()) {
            val debugJwtView = CredentialsFormView(context)
            debugJwtView.setupViewModel(debugJwtVM)
            val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
            builder.setView(debugJwtView)
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(context.getString(StringResources.clear)) { dialog, _ ->
                    debugJwtVM.logout()
                    dialog.dismiss()
                }
                .setCancelable(true)

            // create() is called on the builder that setView was chained on, so the custom view is
            // included.
            jwtDialog = builder.create()

            // AlertDialog buttons only exist after show(), which is why the button changes come
            // after this call and why !! does not throw here.
            jwtDialog?.show()

            // Both buttons are forced enabled and visible. Clear calls logout() on the view model
            // and then dismisses.
            jwtDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled =
                true
            jwtDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.visibility =
                View.VISIBLE

            jwtDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.isEnabled =
                true
            jwtDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.visibility =
                View.VISIBLE
        } else {
            // This message dialog is not stored, so nothing else can reach it.
            AlertDialog.Builder(context, StyleResources.debugDialogTheme)
                .setMessage("No Valid Cached JWT")
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * Uses the same show-or-message pattern as showJwtDialog, gated on a non-blank name and with
     * no timer. Clear calls clear() on the view model.
     */
    private fun showMfaTokenDialog(){
        // name.value is read synchronously, so the dialog reflects whatever value the LiveData
        // holds at this moment.
        if (!debugMfaTokenVM.name.value.isNullOrBlank()) {
            val debugMfaTokenView = DebugFieldsFormView(context)
            debugMfaTokenView.setupViewModel(debugMfaTokenVM)
            val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
            builder.setView(debugMfaTokenView)
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(context.getString(StringResources.clear)) { dialog, _ ->
                    debugMfaTokenVM.clear()
                    dialog.dismiss()
                }
                .setCancelable(true)

            mfaTokenDialog = builder.create()

            mfaTokenDialog?.show()

            mfaTokenDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled =
                true
            mfaTokenDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.visibility =
                View.VISIBLE

            mfaTokenDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.isEnabled =
                true
            mfaTokenDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.visibility =
                View.VISIBLE
        } else {
            AlertDialog.Builder(context, StyleResources.debugDialogTheme)
                .setMessage("No Valid Cached Mfa Token")
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * The list dialog appears only when items holds at least one entry; null and empty both show
     * the message.
     */
    private fun showCanIssueDigitalKeyDialog() {
        // items is read on the very next line, so the check sees whatever value loadItems() has
        // set by the time it returns.
        debugCanIssueDigitalKeyVM.loadItems()

        // Clear calls clearItems() and dismisses the dialog. The next open calls loadItems()
        // again.
        if (!debugCanIssueDigitalKeyVM.items.value.isNullOrEmpty()) {
            val debugCytemexView = DigitalKeyListView(context)
            debugCytemexView.setupViewModel(debugCanIssueDigitalKeyVM)
            val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
            builder.setView(debugCytemexView)
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(context.getString(StringResources.clear)) { dialog, _ ->
                    debugCanIssueDigitalKeyVM.clearItems()
                    dialog.dismiss()
                }
                .setCancelable(true)

            canIssueDialog = builder.create()

            canIssueDialog?.show()

            canIssueDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled =
                true
            canIssueDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.visibility =
                View.VISIBLE

            canIssueDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.isEnabled =
                true
            canIssueDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.visibility =
                View.VISIBLE
        } else {
            AlertDialog.Builder(context, StyleResources.debugDialogTheme)
                .setMessage("No Cached Can Issue Digital Key")
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
        }

    }

    private fun showCytemexTokensDialog(){
        // cytemexTokens is read right after the refresh. A null or empty list shows a message
        // instead of the view.
        debugCytemexVM.refreshCytemexTokens()
        if (!debugCytemexVM.cytemexTokens.value.isNullOrEmpty()) {
            val debugCytemexView = TokenListView(context)
            debugCytemexView.setupViewModel(debugCytemexVM)
            val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
            builder.setView(debugCytemexView)
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setNegativeButton(context.getString(StringResources.clear)) { dialog, _ ->
                    debugCytemexVM.clearCytemexTokens()
                    dialog.dismiss()
                }
                .setCancelable(true)

            // Same pattern as the other token dialogs: buttons are adjusted only after show().
            cytemexTokensDialog = builder.create()

            cytemexTokensDialog?.show()

            cytemexTokensDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled =
                true
            cytemexTokensDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.visibility =
                View.VISIBLE

            cytemexTokensDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.isEnabled =
                true
            cytemexTokensDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)!!.visibility =
                View.VISIBLE
        } else {
            AlertDialog.Builder(context, StyleResources.debugDialogTheme)
                .setMessage("No Valid Cached CytemexTokens")
                .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(true)
                .create()
                .show()
        }
    }

    /**
     * Uses the default dialog theme. The chosen environment is read from the list when OK is
     * pressed, not from a click listener.
     */
    private fun showEnvironmentPicker() {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            setTitle("Environment Picker")
            // If the stored environment is not in this list, indexOf returns -1 and no row starts
            // checked.
            val environments = Environments.getEnvironments()
            val index = environments.indexOf(sharedPrefs.environment)
            // Rows are labelled by the environment type name, in the same order as environments,
            // so a row position indexes environments directly.
            val envNames: Array<CharSequence> = Array(environments.size) { i ->
                environments[i].type.name
            }
            // A null listener means tapping a row only moves the check mark; nothing is applied
            // until OK.
            setSingleChoiceItems(envNames, index, null)
            setCancelable(true)
            setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                dialog.dismiss()

                // The dialog is already dismissed, but its ListView still reports the checked row,
                // so reading it after dismiss() works.
                val dialog = dialog as AlertDialog
                val listView = dialog.listView

                // For example, if the stored environment sits at index 1 and the user picks row 2,
                // newIndex is 2 and environments[2] is applied, which restarts the app.
                val newIndex = listView.checkedItemPosition
                // Picking the row that was already checked does nothing and avoids a needless
                // restart.
                if (newIndex != index) {
                    applyEnvironment(environments[newIndex])
                }
            }
            setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Lists the place names of the Gimbal visits currently open, or a fixed message when there are
     * none.
     */
    private fun showCurrentVisits() {
        val currentVists = PlaceManager.getInstance().currentVisits()

        // Names are joined with a comma and a line break. For example, two visits to places named
        // A and B give "A,\nB".
        val names = currentVists.joinToString(",\n") { visitName(it) }

        // An empty visit list joins to an empty string, so isBlank picks the fallback text.
        val frankenstein = if (names.isBlank()) {
            "No Current Visits"
        } else {
            names
        }
        AlertDialog.Builder(context, StyleResources.messageDialogTheme)
            .setMessage(frankenstein)
            .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * Returns the place name of a Gimbal visit.
     */
    private fun visitName(it: Visit): CharSequence = it.place.name

    /**
     * Removes every stored eKey disclosure and then confirms with a toast.
     */
    private fun clearEKeyDisclosures() {
        eKeyDisclosureRepo.clearAll()
        Logger.showToastSilent(context, "EKey Disclosures Cleared", 0)
    }

    /**
     * Shows the Airship channel id, or a fixed message when it is null or blank.
     */
    private fun showAirshipIdDialog(){
        // UAirship.shared() is expected to be ready at this point, since Airship normally sets it
        // up at app start.
        val airShipId = UAirship.shared().channel.id

        val frankenstein = if (airShipId.isNullOrBlank()) {
            "No ID Found"
        } else {
            airShipId
        }
        AlertDialog.Builder(context, StyleResources.messageDialogTheme)
            .setMessage(frankenstein)
            .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * With the switch on, the URL opens directly. With it off, the same URL is posted as a
     * notification, so tapping that notification tests the path from a notification.
     */
    private fun openDeepLink(deepLinkEditText: TextView, deepLinkSwitch: SwitchCompat) {
        val deepLinkUrl = deepLinkEditText.text.toString()
        // The URL is not checked. Uri.parse accepts any text, and startActivity throws if no
        // activity handles the intent.
        if (deepLinkSwitch.isChecked) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
            context.startActivity(intent)
        } else {
            //send a push to do it
            //build an internal intent
            val intent = Intent(Intent.ACTION_VIEW)
            // This is an implicit ACTION_VIEW intent, resolved by the system when the notification
            // is tapped.
            intent.data = Uri.parse(deepLinkUrl)

            // FLAG_UPDATE_CURRENT makes a later post with the same request code replace the
            // intent's data. FLAG_IMMUTABLE is needed for PendingIntent on recent Android
            // versions.
            val pending =
                PendingIntent.getActivity(
                    context,
                    -1,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )


            // Recreating a channel with an existing id keeps the channel already registered, so
            // calling this on every send is harmless.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // NotificationChannel requires API 26 or higher.
            val channel =
                NotificationChannel(
                    "debugtest",
                    "Testing Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            channel.lightColor = Color.GREEN
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(channel)

            // The notification is posted only when Airship reports a default channel. When it
            // reports none, nothing is shown.
            val defaultChannelId = UAirship.shared().airshipConfigOptions.notificationChannel

            // The builder is given Airship's channel id, but setChannelId below replaces it with
            // "debugtest". The Airship id only controls whether anything is posted.
            defaultChannelId?.let { channelId ->
                val notification =
                    NotificationCompat.Builder(context, channelId)
                        .setAutoCancel(false)
                        .setContentTitle("Deep Link Testing")
                        .setContentIntent(pending)
                        .setChannelId("debugtest")
                        .setContentText("Deep link testing: $deepLinkUrl")
                        .build()

                // A fixed notification id means each new test replaces the previous notification
                // instead of stacking.
                notificationManager.notify(777, notification)
            }
        }
    }

    /**
     * Only relabels the deep link button to match the switch. The clicked view is not used.
     */
    private fun onCompatClick(openDeepLinkSwitch: SwitchCompat, openDeepLinkButton: Button, it: View?){
        updateToggleLabel(openDeepLinkSwitch, openDeepLinkButton, it)
    }

    /**
     * Resets the form and then loads the saved credentials, so the view shows stored values rather
     * than leftovers from a previous open.
     */
    private fun showEKeyTokenSettings() {
    val debugEKeyView = EKeyTokenSettingsView(context)
    debugEKeyView.setupViewModel(debugRNEKeyTokensVM)
        debugEKeyView.clearAll()
        debugEKeyView.loadCredentials()

    val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
    builder.setTitle("EKey Token Settings")
        .setCancelable(false)
        .setView(debugEKeyView)

    // Launch saves the form before it dismisses and launches, so launchEKeyTokens reads the
    // freshly saved values from the view model.
    builder.setPositiveButton("Launch") { dialog, _ ->
        this@DebugScreen.launchEKeyTokens(debugEKeyView, dialog, 0)
    }

    builder.setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
        this@DebugScreen.dismissEKeyTokenSettings(dialog, 0)
    }
    // Registered with a null listener so the button exists. Its real listener is set after show(),
    // which stops a click on Clear from closing the dialog.
    builder.setNeutralButton(context.getString(StringResources.clear), null)


    // Storing the dialog in eKeyTokenDialog lets the collector in handleDebugAction enable Launch
    // once all four token fields are filled.
    eKeyTokenDialog = builder.create()
    eKeyTokenDialog?.show()


    // Then (after create), just check them:
    (eKeyTokenDialog?.getButton(DialogInterface.BUTTON_POSITIVE) as Button).apply {
        // Launch starts disabled only when every field is blank. Otherwise it keeps its enabled
        // state until the collector updates it.
        if(debugEKeyView.isAllBlank()){
            this.isEnabled = false
            this.setTextColor(context.getColor(ColorIds.disabledText))
        }
    }

    // Then (after create), just check them:
    (eKeyTokenDialog?.getButton(DialogInterface.BUTTON_NEUTRAL) as Button).apply {
        // Replacing the button's own click listener bypasses the AlertDialog auto-dismiss, so the
        // dialog stays open after Clear.
        this.setOnClickListener {
            onEKeyValidate(debugEKeyView, it)
        }
    }
}

    /**
     * Clear only empties the form fields. The collector then disables Launch as the token state
     * becomes blank.
     */
    private fun onEKeyValidate(
        debugEKeyView: EKeyTokenSettingsView,
        it: View
    ) {
        debugEKeyView.clearAll()
    }

    /**
     * Launch starts disabled and greyed out. The hotel reservation collector enables it once both
     * ids are non-blank.
     */
    private fun showHotelResDialog() {
        val debugCredentialsView = DebugCredentialsView(context)
        debugCredentialsView.setupViewModel(debugRNHotelResViewModel)
        val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
        builder.setTitle("Hotel Reservation Settings")
            .setCancelable(false)
            .setView(debugCredentialsView)

        builder.setPositiveButton("Launch") { dialog, _ ->
            this@DebugScreen.launchHotelRes(dialog)
        }


        builder.setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
            dialog.dismiss()
        }


        // Stored in hotelResDialog so the collector can find its positive button.
        hotelResDialog = builder.create()
        hotelResDialog?.show()

        // This must run after show(), because getButton returns null before the dialog is shown.
        hotelResDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.isEnabled = false
        hotelResDialog?.getButton(DialogInterface.BUTTON_POSITIVE)!!.setTextColor(context.getColor(ColorIds.disabledText))

    }

    /**
     * The module list is reloaded before the view binds to it, so each open shows the current
     * module state.
     */
    private fun showReactNativeModulesDialog() {
        val debugModuleSelectionView = DebugModuleSelectionView(context)
        // The view receives the view model only after reloadState() has run.
        debugRNModuleViewModel.reloadState()
        debugModuleSelectionView.setViewModel(debugRNModuleViewModel)
        val builder = AlertDialog.Builder(context, StyleResources.debugDialogTheme)
        builder.setTitle("React Native Modules")
            .setCancelable(false)
            .setView(debugModuleSelectionView)

        builder.setPositiveButton("Launch") { dialog, _ ->
            this@DebugScreen.launchReactNativeModule(dialog)
        }

        builder.setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
            dialog.dismiss()
        }

        // This dialog is not stored. Launch routes on whichever module is active when it is
        // pressed.
        builder.create().show()
    }

    /**
     * Lists three URL choices. The first row is preselected, and the array-held index records taps
     * made inside the dialog.
     */
    private fun showMfaUrlPicker() {
        val builder = AlertDialog.Builder(context)
        // A one-element array gives the click lambda a mutable slot that the OK handler can read
        // later.
        val selectedUrl = intArrayOf(0)

        builder.setTitle("Mfa WebView Url Picker")
        // apply assigns value on the MfaWebViewUrl objects themselves, so the assignment stays
        // after this dialog closes.
        val valueList = listOf(
            MfaWebViewUrl.PBTR_MFA_SETUP.apply {
                value = mfaController.selfCloseUrl().toString()
            },
            MfaWebViewUrl.STAGE4_IS_OPEN_WEB_VIEW_APPENDED,
            MfaWebViewUrl.CUSTOM.apply{
                value = "http://10.0.2.2:5174"
            }
        )
        // Rows use label(). The tapped index is stored and then used by launchMfaUrl to pick from
        // valueList in the same order.
        builder.setSingleChoiceItems(valueList.map { it.label() }.toTypedArray(), selectedUrl[0]) { _, which ->
            selectedUrl[0] = which
        }
        builder.setCancelable(true)
        builder.setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
            this@DebugScreen.launchMfaUrl(valueList, selectedUrl, dialog, 0)
        }

        builder.setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
            dialog.dismiss()
        }

        builder.create().show()
    }

    /**
     * Shows the session info dump as a plain message. An empty dump gives an empty message.
     */
    private fun showConfigDump() {
        val dump = buildConfigDump()

        AlertDialog.Builder(context, StyleResources.messageDialogTheme)
            .setMessage(dump)
            .setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .create()
            .show()
    }

    /**
     * The selection dialog closes first, and then the active module decides the next step.
     */
    private fun launchReactNativeModule(dialog: DialogInterface) {
        dialog.dismiss()
        // Names are compared ignoring case. These five hotel flows need a reservation, so they
        // open the hotel reservation dialog first.
        if(debugRNModuleViewModel.getActiveModuleName().equals("CHECKOUT_FLOW", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("CHECK_IN_FLOW", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("LUX_UPGRADE_FLOW", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("FOLIO", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("CHECK_IN_CONFIRMATION", true))
            {
                showHotelResDialog()
            }
        else if(debugRNModuleViewModel.getActiveModuleName().equals("BLE_EKEY", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("NFC_EKEY_TUTORIAL", true)
            || debugRNModuleViewModel.getActiveModuleName().equals("NFC_EKEY", true)){
            // The three eKey modules first collect key credentials through the token settings
            // dialog.
            showEKeyTokenSettings()
        }
        else
        {
            // Any other module launches right away, with no extra parameters beyond the source
            // label.
            reactNativeLauncher.launch(
                context,
                ComponentResolver.findComponentByName(debugRNModuleViewModel.getActiveModuleName()),
                "Debug Screen"
            )
        }
    }

    /**
     * Launches the active module with the three hotel reservation values. primaryFlow is passed as
     * reservationId, secondaryFlow as propertyCode and tertiaryFlow as confirmationNumber.
     */
    private fun launchHotelRes(dialog: DialogInterface) {
        dialog.dismiss()
            // The module name is read again here, so it is whatever was active when the first
            // dialog closed.
            reactNativeLauncher.launch(
                context,
                ComponentResolver.findComponentByName(debugRNModuleViewModel.getActiveModuleName()),
                "Debug Screen",
                reservationId = debugRNHotelResViewModel.primaryFlow,
                propertyCode = debugRNHotelResViewModel.secondaryFlow,
                confirmationNumber = debugRNHotelResViewModel.tertiaryFlow
            )

    }

    /**
     * which is not used.
     */
    private fun launchEKeyTokens(debugEKeyView: EKeyTokenSettingsView, dialog: DialogInterface, which:Int ) {
        // Saving before launch means the view model fields passed below hold the form contents.
        debugEKeyView.saveCredentials()
        dialog.dismiss()
        reactNativeLauncher.launch(
            context,
            ComponentResolver.findComponentByName(debugRNModuleViewModel.getActiveModuleName()),
            "Debug Screen",
            debugRNEKeyTokensVM.keyId,
            debugRNEKeyTokensVM.sharedSecret,
            null,
            null,
            debugRNEKeyTokensVM.publicKey,
            debugRNEKeyTokensVM.expiry,
            debugRNEKeyTokensVM.signature,
            debugRNEKeyTokensVM.deviceToken,
        )

    }

    /**
     * Only closes the dialog. Saved credentials are left unchanged.
     */
    private fun dismissEKeyTokenSettings(dialog: DialogInterface, which: Int) {
            dialog.dismiss()

    }

    /**
     * selectedMfa[0] was written by the picker's row clicks, and stays 0 if no row was tapped.
     */
    private fun launchMfaUrl(valueList: List<MfaWebViewUrl>, selectedMfa: IntArray, dialog: DialogInterface, which: Int) {
        dialog.dismiss()

        // Indexes valueList with the stored position, which always lies within the three rows
        // shown.
        openMfaWebView(valueList[selectedMfa[0]].url())
    }

    /**
     * A null URL is passed on as an empty string.
     */
    private fun openMfaWebView(selectedUrl: String?) {
        // The third argument passed to newIntent is null.
        val intent = MfaSetupWebViewActivity.LAUNCHER.newIntent(
            context, selectedUrl?:"", null)
        context.startActivity(intent)
    }

    /**
     * Maps the forced network status to a row in the status string array: null is 0, NORMAL 1,
     * LIMITED 2 and OUTAGE 3. Any other stored value also maps to 0.
     */
    private fun getNetworkStatusIndex(): Int {
        var selectedIndex = 0
        val status = userRepo.getForcedNetworkStatus()
        // A null value means no status is forced.
        if (status == null) {
            selectedIndex = 0
        } else if (status == NetworkStatus.NORMAL.status) {
            selectedIndex = 1
        } else if (status == NetworkStatus.LIMITED.status) {
            selectedIndex = 2
        } else if (status == NetworkStatus.OUTAGE.status) {
            selectedIndex = 3
        }
        return selectedIndex
    }

    /**
     * The current index is captured when the dialog opens and passed to applyNetworkStatus for
     * comparison.
     */
    private fun showNetworkStatusPicker(environmentTextView: TextView) {
        val builder = AlertDialog.Builder(context)
        with(builder) {
            // This dialog uses the same title text as the environment picker.
            setTitle("Environment Picker")
            val index = getNetworkStatusIndex()
            val networkStatusStrings = context.resources.getStringArray(LayoutIds.networkStatuses)

            setSingleChoiceItems(networkStatusStrings, index, null)
            setCancelable(true)
            // The row is read from the dialog's ListView when OK is pressed, not tracked by a
            // click listener.
            setPositiveButton(context.getString(StringResources.ok)) { dialog, _ ->
                applyNetworkStatus(index, environmentTextView, dialog, 0)
            }
            setNegativeButton(context.getString(StringResources.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * which is not used. index is the row that was checked when the dialog opened.
     */
    private fun applyNetworkStatus(
        index: Int,
        environmentTextView: TextView,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        // The dialog is already dismissed, but its ListView still returns the checked position.
        val listView = (dialog as AlertDialog).listView
        val newIndex = listView.checkedItemPosition
        if (newIndex != index) {
            // Row 0 clears the forced status. Any other row stores one less than its index as a
            // string; for example, row 3 stores "2".
            val status = if (newIndex == 0) null else (newIndex - 1).toString()
            userRepo.setForcedNetworkStatus(status)
            val networkStrings = context.resources.getStringArray(LayoutIds.networkStatuses)

            // The label updates only on a change, using the same string array the picker showed.
            environmentTextView.text =
                context.getString(StringResources.networkStatusLabel, networkStrings[newIndex])
        }
    }

    /**
     * The label reads "open" when the switch is on and "send push" when it is off, matching the
     * two paths in openDeepLink.
     */
    private fun updateToggleLabel(toggle: SwitchCompat, button: Button, view: View?){
        if(toggle.isChecked) {
            button.text = context.getText(StringResources.openDeepLink)
        } else {
            button.text = context.getText(StringResources.sendDeepLinkPush)
        }
    }

    /**
     * Passes the checkbox state on. The button view is not used.
     */
    private fun onMarketCheckChanged(marketRecycler: RecyclerView, buttonView: CompoundButton, isChecked:Boolean) {
        updateMarketList(context, isChecked, marketRecycler)
    }

    /**
     * Checking reloads the market list. Unchecking hides it and clears the current market.
     */
    private fun updateMarketList(context: Context, isChecked: Boolean, marketRecycler: RecyclerView) {
        if (isChecked) {
            loadMarkets(context, marketRecycler)
        } else {
            // Hiding the list does not remove its adapter, so the old rows reappear until the
            // reload replaces them.
            marketRecycler.visibility = View.GONE
            CurrentMarketManager.setMarketAsync(context, null)
        }
    }

    /**
     * The list becomes visible right away, before the markets finish loading.
     */
    private fun loadMarkets(context: Context, marketRecycler: RecyclerView) {
        marketRecycler.visibility = View.VISIBLE

        // Markets load off the main thread and the adapter is set back on it. A null market list is shown as empty.
        lifecycleOwner.lifecycleScope.launch {
            // loadAllMarkets runs on the IO dispatcher, and the coroutine resumes on the
            // lifecycleScope main dispatcher to touch the RecyclerView.
            val markets = withContext(Dispatchers.IO) { getMarketDataUseCase.loadAllMarkets() }
            val currentMarket = CurrentMarketManager.currentMarket

            // Null markets are turned into an empty list, so the adapter always gets a non-null
            // list.
            val debugMarkets = markets ?: emptyList()
            setupMarketAdapter(context, debugMarkets, currentMarket, marketRecycler)
        }
    }

    /**
     * A new adapter replaces any existing one. Tapping a market row sets it as the current market.
     */
    private fun setupMarketAdapter(
        context: Context,
        markets: List<Market>,
        currentMarket: Market?,
        marketRecycler: RecyclerView
    ) {
        // The boolean passed last is true.
        val adapter = MarketListAdapter(
            context,
            markets,
            currentMarket,
            { market ->
                CurrentMarketManager.setMarketAsync(context, market)
            }, true)
        marketRecycler.adapter = adapter
    }


    /**
     * Checking turns pre-prod on and shows the list with the first configured id. Unchecking hides
     * the list and turns pre-prod off.
     */
    private fun updateDebugRecycler(context: Context, isChecked: Boolean, debugRestaurantFilterList: RecyclerView) {
        if (isChecked) {
            setupFilterList(context, debugRestaurantFilterList, null)
        } else {
            debugRestaurantFilterList.visibility = View.GONE
            // The selected restaurant id is not cleared here, so the next restore in bindViews can
            // still read it.
            setUsePreProd(context, false, accessTokenController)
        }
    }

    /**
     * selected is the saved restaurant id from bindViews, or null when the box is checked by hand.
     */
    private fun setupFilterList(
        context: Context,
        debugRestaurantFilterList: RecyclerView,
        selected: String?
    ) {
        debugRestaurantFilterList.visibility = View.VISIBLE

        // Pre-prod is switched on before the list is built, including when restoring the saved
        // state.
        setUsePreProd(context, true, accessTokenController)

        val stringArray = context.resources.getStringArray(LayoutIds.restaurantIds)
        // Throws if selected is null and the configured array is empty, because of stringArray[0].
        val names = arrayListOf(selected ?: stringArray[0])
        val idList = stringArray.toList()

        // The preselected id is stored at once, so an open list always has a saved restaurant even
        // before any tap.
        setRestaurantId(context, names[0])

        // Only the first id in the filter selection is stored. An empty selection stores null.
        val adapterListener = OfferFilterAdapter.OfferFilterListener { _, filterIds ->
            if (filterIds.isNotEmpty()) {
                setRestaurantId(context, filterIds[0])
            } else {
                setRestaurantId(context, null)
            }
        }
        // idList gives the rows and names the preselected entries. The first and last arguments
        // are 0 and true.
        val adapter = OfferFilterAdapter(0, adapterListener, idList, names, true)
        debugRestaurantFilterList.adapter = adapter
    }

    /**
     * A null session info map gives an empty string.
     */
    private fun buildConfigDump() = buildString {
        // One line per session info entry: "key" = "value"
        val sessionInfoMap = SessionInfoHolder.sessionInfo

        // Values are looked up per key. For example, a key "env" with value "qa" adds the line
        // "env" = "qa" in quotes; a null value is appended as the text null.
        sessionInfoMap
            ?.keys
            ?.forEach {
                append("\"")
                append(it)
                append("\" = \"")
                append(sessionInfoMap[it])
                append("\"\n")
            }
    }

    /**
     * The order matters. authRepo is told of the change and the new environment is saved before
     * the process restart ends this code.
     */
    private fun applyEnvironment(newEnvironment: Environment) {
        TotalRewardsApp.getInstance().doNothing()
        // Runs before the new environment is stored, so it still runs under the old one.
        authRepo.onEnvironmentChanged()
        sharedPrefs.environment = newEnvironment
        // ProcessPhoenix restarts the app process. That is why the environment must already be
        // saved, and no code after this point can count on running.
        ProcessPhoenix.triggerRebirth(context)
    }
}
