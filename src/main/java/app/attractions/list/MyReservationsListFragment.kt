/*
 * Shows the signed-in user's reservations as a Compose list and turns each tap on a reservation
 * into an action: a web page, a native activity or a React Native flow. onCreateView builds the
 * screen from ReservationsViewModel state and attaches actionHandler as its listener. Most
 * callbacks smart-cast the reservation to HotelReservation or RestaurantReservation, send an
 * analytics event, and then launch something only when the fragment still has a context. A
 * restaurant cancel goes through a confirm dialog, then observes a ReservationResult stream that
 * drives a progress dialog, a status dialog and a reload. onResume reloads the list each time, and
 * onViewCreated collects eKey launch events for as long as the view lives.
 */
package app.attractions.list

import app.util3.toDate
import app.reactnative.ExitStateType
import app.theme.ReservationsContainer
import app.result.ReservationResult
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.compose.content
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.common.AppUtils
import app.config2.AppRemoteConfig
import app.empire.loaders.GetPropertyUiModelsForMarketUseCase
import app.reactnative.launcher.ReactNativeLauncher
import app.reservation.ui.ReservationScreen
import app.reservations.cache.ReservationCache
import app.resources2.R
import app.session.AnalyticsTracker
import app.timepicker.LocationFragment
import app.util3.DialogBranding
import app.util3.Logger
import app.reservations.actions.ReservationActionListener
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.PBTRRunTrizSettings
import com.velverel.playbytr.ekey.EKeyFlowActivity
import com.velverel.playbytr.explore.viewmodel.StayActivityViewModel
import com.velverel.playbytr.hosts.ui.HostActivity
import com.velverel.playbytr.opentable.ui.OpenTableModifyActivity
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import com.velverel.playbytr.reservations.ui.ReservationSearchActivity
import com.velverel.playbytr.reservations.ui.ReservationViewState
import com.velverel.playbytr.reservations.ui.ReservationsViewModel
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.web.WebLinkLauncher
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reservationstate.toState
import ui.dialog.DialogListener
import ui.dialog.MessageDialogFragment
import kotlinx.coroutines.Dispatchers

/**
 * Built through create, which stores the listener in a plain field and sets an empty arguments
 * bundle.
 */
class MyReservationsListFragment : LocationFragment() {
    /**
     * Set only by create; it is kept in a field, not in the arguments bundle.
     */
    private var myReservationsListener: Listener? = null

    /**
     * Created on the first Loading result of a cancel and reused after that; Success and Failure
     * dismiss it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Koin resolves these lazily on first access; authRepository supplies the token that
     * buildModifyUrl puts into the hotel modify URL.
     */
    private val authRepository: AuthRepository by inject()
    /**
     * Maps a reservation's property code to a configured property, whose url onOpenProperty opens.
     */
    private val runTrizSettings: PBTRRunTrizSettings by inject()
    private val propertyUiModelsForMarket: GetPropertyUiModelsForMarketUseCase by inject()
    /**
     * Fixed US locale, so the summary text reads the same on any device, with a three-letter
     * month, two-digit day and four-digit year.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy", AppUtils.getUsLocale())
    /**
     * 12-hour clock with no leading zero, for example 7:05 PM.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("h:mm a", AppUtils.getUsLocale())

    /**
     * One listener shared by every row of the Compose screen; each callback gets the tapped row's
     * ReservationViewState and picks a launch path by the reservation's runtime type.
     */
    private val actionHandler = object : ReservationActionListener {
        override fun onLaunchEKey(reservationViewState: ReservationViewState) {
            // Only hotel reservations go to the view model; the eKeyLaunchEvents collector in
            // onViewCreated is what actually starts EKeyFlowActivity.
            if (reservationViewState.reservation is HotelReservation) {
                reservationViewModel.launchEKey(reservationViewState.reservation)
            }
        }

        override fun onCheckInConfirmation(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "triggerCheckInConfirmation")
            showCheckInConfirmationAction(reservationViewState)
        }

        override fun onShowFolio(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "showFolio")
            showFolioAction(reservationViewState)
        }

        override fun onCheckOut(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "checkOutReservation")
            // Check-out opens the web check-out page through openWebModifyPage, not the modify URL
            // built by buildModifyUrl.
            openWebModifyPage(reservationViewState)
        }

        override fun onCancelReservation(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "cancelReservation")
            val reservation = reservationViewState.reservation
            // Hotel reservations return here with no action; only restaurant reservations reach
            // the cancel dialog, and any other type does nothing.
            if (reservation is HotelReservation) return
            if (reservation is RestaurantReservation) {
                showRestaurantCancelDialog(reservation)
            }
        }

        override fun onCallHotline() {
            AnalyticsTracker.ReservationsTracker.trackCallReservations(AnalyticsTracker.ReservationsTracker.ReservationSource.MyReservations)
            // When the fragment is detached, context is null and nothing is dialed, but the
            // tracking call above still runs.
            context?.let { AppUtils.dialPhoneNumber(it, it.getString(R.string.reservations_phone_number)) }
        }

        override fun onBleEkey(reservationViewState: ReservationViewState) {
            if (reservationViewState.reservation is HotelReservation) {
                showBleEkeyAction(reservationViewState)
            }
        }

        override fun onRestoreReservation(reservationViewState: ReservationViewState) {
            // Works by id alone, so it applies to any reservation type.
            reservationViewModel.restoreReservation(reservationViewState.reservation.id)
        }

        // Both this callback and onIgnoredAction deliberately do nothing.
        override fun onNoAction(reservationViewState: ReservationViewState) {
        }

        override fun onTicketmasterClick() {
            Logger.logDebug(TAG, "ticketMasterOnClick")
            AnalyticsTracker.ReservationsTracker.trackTicketmasterPresenceFromReservations(AnalyticsTracker.ReservationsTracker.ReservationSource.MyReservations)
            // The URL comes from remote config, so it can change without a new build.
            context?.let { WebLinkLauncher.launchUrl(it, AppRemoteConfig.getTicketmasterMyTicketsUrl()) }
        }

        override fun onOpenProperty(reservationViewState: ReservationViewState) {
            // Null when no configured property matches the code; the launch below then gets an
            // empty string.
            val propertyGivenMarket: PBTRRunTrizSettings.Property? = runTrizSettings.getRunTrizPropertyGivenPropCode(reservationViewState.reservation.propertyCode)
            context?.let { ctx ->
                AnalyticsTracker.ReservationsTracker.trackMobileOrderingFromReservations(reservationViewState.reservation.propertyCode)
                val url = propertyGivenMarket?.url ?: ""
                WebLinkLauncher.launchUrl(ctx, url)
            }
        }

        override fun onCheckIn(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "checkInReservation")
            openWebCheckInPage(reservationViewState)
        }

        override fun onNfcEkeyTutorial(reservationViewState: ReservationViewState) {
            if (reservationViewState.reservation is HotelReservation) {
                showNfcEkeyTutorial(reservationViewState)
            }
        }

        override fun onModifyReservation(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "modifyReservation")
            // Restaurant modifications take the separate onModifyRestaurant path.
            if (reservationViewState.reservation is HotelReservation) {
                modifyHotelReservationAction(reservationViewState.reservation)
            }
        }

        override fun onSeeHosts(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "seeHostsOnClick")
            if (reservationViewState.reservation is HotelReservation) {
                showHosts()
            }
        }

        override fun onDigitalCheckIn(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "digitalCheckInReservation")
            showCheckInFlowAction(reservationViewState)
        }

        override fun onLuxUpgrade(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "lux upgradeReservation")
            if (reservationViewState.reservation is HotelReservation) {
                // This launches the React Native upgrade flow, while onLegacyUpgrade opens the
                // view state's nor1UpgradeLink in the browser instead.
                showLuxUpgradeFlow(reservationViewState)
            }


        }

        override fun onIgnoredAction(reservationViewState: ReservationViewState) {
            // No action needed
        }

        override fun onLegacyUpgrade(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "legacy upgradeReservation")
            if (reservationViewState.reservation is HotelReservation) {
                // A null link opens nothing, but openUrl still records the view event.
                openUrl(reservationViewState.nor1UpgradeLink)
            }
        }

        override fun onSearch() {
            Logger.logDebug(TAG, "searchOnClick")
            // When activity is null the safe call skips the whole call, so requireContext is never
            // reached; the refresh below runs at once and does not wait for the search screen.
            activity?.startActivity(ReservationSearchActivity.createIntent(requireContext()))
            reservationViewModel.refreshAndTrack()
        }

        override fun onCallFrontDesk(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "callFrontDesk")
            val reservation = reservationViewState.reservation
            // Both branches send the same call event; a hotel dials its property's phone, and a
            // restaurant dials its own phone field.
            if (reservation is HotelReservation) {
                AnalyticsTracker.ReservationsTracker.trackCallPropertyFromReservations(AnalyticsTracker.ReservationsTracker.ReservationSource.MyReservations)
                val property = reservationViewState.reservation.property
                AppUtils.dialPhoneNumber(context, property?.phone)
            } else if (reservation is RestaurantReservation) {
                AnalyticsTracker.ReservationsTracker.trackCallPropertyFromReservations(AnalyticsTracker.ReservationsTracker.ReservationSource.MyReservations)
                AppUtils.dialPhoneNumber(context, (reservationViewState.reservation as RestaurantReservation).phone)
            }
        }

        override fun onModifyRestaurant(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "modifyReservation")
            // Hotel modifications go through onModifyReservation instead.
            if (reservationViewState.reservation is RestaurantReservation) {
                modifyRestaurantReservation(reservationViewState.reservation)
            }

        }

        override fun onDigitalCheckout(reservationViewState: ReservationViewState) {
            Logger.logDebug(TAG, "digitalCheckoutReservation")
            showCheckoutFlowAction(reservationViewState)
        }
    }

    /**
     * Has no members; create still requires an instance.
     */
    interface Listener

    /**
     * Koin view models scoped to this fragment; they are resolved lazily, so actionHandler,
     * declared above them, can use them from its callbacks.
     */
    private val reservationViewModel: ReservationsViewModel by viewModel()
    private val stayViewModel: StayActivityViewModel by viewModel()

    private fun openUrl(url: String?) {
        // The work is started in Dispatchers.IO, and only the launch itself is switched to Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // The attached check runs on the IO thread; once the Main block returns, tracking
            // continues back on IO.
            if (activity != null) {
                withContext(Dispatchers.Main) {
                    url?.let { WebLinkLauncher.launchUrl(requireContext(), it) }
                }
                reservationViewModel.trackMyReservationsView()
            }
        }
    }

    /**
     * Unlike the other React Native launches, this one passes "homeScreenUtilityButton" as its
     * source rather than "reservationsScreen".
     */
    private fun showLuxUpgradeFlow(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val hotelReservation = reservationViewState.reservation
            AnalyticsTracker.ReservationsTracker.trackLuxeUpgradesFromReservations(hotelReservation.propertyCode)
            context?.let {
                ReactNativeLauncher().launch(
                    it,
                    ExitStateType.LUX_UPGRADE_FLOW,
                    "homeScreenUtilityButton",
                    hotelReservation.id,
                    hotelReservation.propertyCode,
                    hotelReservation.confirmationCode,
                    hotelReservation.scheduledCheckIn
                )
            }
        }
    }

    /**
     * Displays the NFC key tutorial flow.
     */
    private fun showNfcEkeyTutorial(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val reservation = reservationViewState.reservation
            // Here and in the sibling launchers the analytics event fires before the context
            // check, so it is recorded even when nothing launches.
            AnalyticsTracker.ReservationsTracker.trackWalletKeyInstructionsFromReservations()
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.NFC_EKEY_TUTORIAL,
                    "reservationsScreen",
                    reservation.id,
                    reservation.propertyCode,
                    reservation.confirmationCode,
                    reservation.scheduledCheckIn
                )
            }
        }
    }

    /**
     * Two-step cancel: a confirm dialog, then a status dialog with the outcome; the summary text
     * is filled in by formatReservationSummary.
     */
    private fun showRestaurantCancelDialog(reservation: RestaurantReservation) {
        val resRefText = formatReservationSummary(reservation, R.string.restaurant_cancel_confirmation)
        // The dialog has a confirm button and a keep button. Cancellation runs only through
        // onPositive below.
        val confirmCancellationDialog = MessageDialogFragment.newInstance(null, null, resRefText, null, getString(R.string.restaurant_cancel_confirm), getString(R.string.restaurant_cancel_keep))
        confirmCancellationDialog.setDialogListener(object : DialogListener {
            override fun onPositive() {
                super.onPositive()
                // Each confirm tap calls cancelReservation and observes the result it returns;
                // because the observer is tied to viewLifecycleOwner, it is removed when the view
                // is destroyed.
                reservationViewModel.cancelReservation(reservation).observe(viewLifecycleOwner, Observer { viewState ->
                    when (viewState) {
                        is ReservationResult.Success -> {
                            dismissProgressDialog()
                            // On success: hide progress, show the success dialog, add a calendar
                            // entry when a date exists, then reload the list so the cancelled
                            // reservation updates.
                            showCancelStatusDialog(reservation, true)
                            val localDateTime = reservation.reservationDateTime
                            if (localDateTime != null) {
                                // If the conversion yields null, no calendar entry is added, but
                                // the reload still happens.
                                val date: Date? = toDate(localDateTime)
                                date?.let { reservationViewModel.addRestaurantToCalendar(reservation, it) }
                            }
                            refreshReservations()
                        }
                        is ReservationResult.Failure -> {
                            dismissProgressDialog()
                            // The cast throws if the error is not a VelverelError.
                            showCancelStatusDialog(reservation, false, viewState.error as VelverelError)
                        }
                        is ReservationResult.Loading -> showProgressDialog()
                    }
                })
            }
        })
        // The status dialog reuses this same fragment-manager tag.
        confirmCancellationDialog.show(parentFragmentManager, "myReservationsDialog")
        // Tracked as soon as the dialog appears, before the user chooses; a null venue is sent as
        // an empty string.
        reservationViewModel.trackRestaurantName(reservation.reservationVenue ?: "")
    }

    private fun modifyRestaurantReservation(selectedRes: RestaurantReservation) {
        // The modify activity starts only when the fragment is attached, but the visit is tracked
        // either way.
        activity?.startActivity(OpenTableModifyActivity.createIntent(context, selectedRes))
        reservationViewModel.trackRestaurantVisit(selectedRes)
    }

    private fun showHosts() {
        AnalyticsTracker.ReservationsTracker.trackHostsFromReservations()
        context?.let { HostActivity.start(it) }
    }

    private fun refreshReservations() {
        // Shared by onResume and the cancel success path.
        reservationViewModel.reloadReservations()
    }

    /**
     * The success flag picks the message and the button text; an error alert code is passed only
     * when success is false and an error is given. For example, success=true gives the
     * cancel_status_success_button text and no alert code.
     */
    private fun showCancelStatusDialog(selectedRes: RestaurantReservation, success: Boolean, error: VelverelError? = null) {
        Logger.logDebug("Reservations", "showCancelStatusDialog: success? $success")
        val resRefText = formatReservationSummary(selectedRes, if (success) R.string.restaurant_cancel_success else R.string.restaurant_cancel_failure)
        val buttonPositiveText = getString(if (success) R.string.cancel_status_success_button else R.string.generic_error)
        val statusDialog = MessageDialogFragment.newInstance(
            null,
            null,
            resRefText,
            buttonPositiveText,
            getString(R.string.cancel_status_dismiss),
            null,
            if (!success && error != null) error.errorAlertCode else null
        )
        statusDialog.show(parentFragmentManager, "myReservationsDialog")
    }

    private fun showProgressDialog() {
        // Built once with the context of the first call, then shown again on later Loading
        // results.
        if (progressDialog == null) progressDialog = ProgressDialog(requireContext())
        progressDialog?.show()
        // Branding is applied after show.
        DialogBranding.brand(progressDialog, false)
    }

    /**
     * Fills a cached URL template with the reservation's data and an auth token; it returns null
     * when there is no template or any required field is blank.
     */
    private suspend fun buildModifyUrl(selectedRes: HotelReservation): String? {
        // We must have a modify URL
        val modifyUrl = ReservationCache.getModifyUrl()
        // With a blank template it returns before any token request is made.
        if (modifyUrl.isBlank()) return null

        // A failed token request leaves the token empty
        val tokenResult: OpResult<String> = authRepository.getElvoFen()
        // A failed token request does not stop the build; it only leaves token null.
        val token = when (tokenResult) {
            is OpResult.Successful -> tokenResult.data
            is OpResult.Failure -> null
        }

        val confCode = selectedRes.confirmationCode
        val lastName = selectedRes.guestLastName
        val arrivalDate = selectedRes.dispScheduledCheckIn
        val propCode = selectedRes.propertyCode

        // All data must be present
        if (confCode.isNotBlank() && lastName.isNotBlank() && arrivalDate.isNotBlank() && propCode.isNotBlank()) {
            // String.replace swaps every occurrence of each placeholder, literally.
            return modifyUrl.replace("{token}", token ?: "")
                .replace("{confCode}", confCode)
                .replace("{lastName}", lastName)
                .replace("{arrivalDate}", arrivalDate)
                .replace("{propCode}", propCode)
        }

        // If the above checks failed, this is an error condition.
        Logger.logInfo("Reservations", "invalid reservation modification data: token size: ${token?.length ?: 0}, confCode: $confCode, lastName: $lastName, arrival date: $arrivalDate, propCode: $propCode")
        return null // We can't construct a valid URL
    }

    /**
     * Fills the string resource with four arguments in this order: party size, time, date, venue;
     * each resource passed as resId must use that order.
     */
    private fun formatReservationSummary(selectedRes: RestaurantReservation, resId: Int): String {
        return getString(
            resId,
            selectedRes.partySize.toString(),
            timeFormatter.format(selectedRes.reservationDateTime),
            dateFormatter.format(selectedRes.reservationDateTime),
            selectedRes.reservationVenue
        )
    }

    private fun dismissProgressDialog() {
        // Does nothing if no progress dialog was ever created.
        progressDialog?.dismiss()
    }

    private fun showBleEkeyAction(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            // Two analytics events with the same id, property and check-in values are sent before
            // the BLE key flow launches.
            AnalyticsTracker.DigitalKeyTracker.trackCytemexSdkLaunch(
                selectedRes.id, selectedRes.propertyCode, selectedRes.scheduledCheckIn
            )
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLaunchFromReservations(
                selectedRes.id,
                selectedRes.propertyCode,
                selectedRes.scheduledCheckIn
            )
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.BLE_EKEY,
                    "reservationsScreen",
                    selectedRes.id,
                    selectedRes.propertyCode,
                    selectedRes.confirmationCode,
                    selectedRes.scheduledCheckIn
                )
            }
        }
    }

    private fun openWebCheckInPage(reservationViewState: ReservationViewState) {
        // Use the web for check-in
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            // Check-in and check-out share this web-view tracking event, keyed by property code.
            AnalyticsTracker.ReservationsTracker.trackCheckInOutWebviewFromReservations(selectedRes.propertyCode)
            context?.let {
                WebLinkLauncher.launchCheckIn(it, selectedRes)
            }
        }
    }

    private fun showCheckInConfirmationAction(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            AnalyticsTracker.ReservationsTracker.trackDigitalCheckInConfirmationFromReservations(selectedRes.propertyCode)
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.CHECK_IN_CONFIRMATION,
                    "reservationsScreen",
                    selectedRes.id,
                    selectedRes.propertyCode,
                    selectedRes.confirmationCode,
                    selectedRes.scheduledCheckIn
                )
            }
        }
    }

    /**
     * Opens the web checkout page for a hotel reservation.
     */
    private fun openWebModifyPage(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            // Sends the same web-view event as openWebCheckInPage; only the launcher call differs.
            AnalyticsTracker.ReservationsTracker.trackCheckInOutWebviewFromReservations(selectedRes.propertyCode)
            context?.let { WebLinkLauncher.launchCheckOut(it, selectedRes) }
        }
    }

    /**
     * Same launch pattern as the folio, check-out and BLE flows; only the tracking call and
     * ExitStateType differ.
     */
    private fun showCheckInFlowAction(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            AnalyticsTracker.ReservationsTracker.trackDigitalCheckInLaunchFromReservations(selectedRes.propertyCode)
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.CHECK_IN_FLOW,
                    "reservationsScreen",
                    selectedRes.id,
                    selectedRes.propertyCode,
                    selectedRes.confirmationCode,
                    selectedRes.scheduledCheckIn
                )
            }
        }
    }

    /**
     * React Native check-out flow, reached from onDigitalCheckout; the web check-out is
     * openWebModifyPage.
     */
    private fun showCheckoutFlowAction(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            AnalyticsTracker.ReservationsTracker.trackDigitalCheckOutFromReservations(selectedRes.propertyCode)
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.CHECKOUT_FLOW,
                    "reservationsScreen",
                    selectedRes.id,
                    selectedRes.propertyCode,
                    selectedRes.confirmationCode,
                    selectedRes.scheduledCheckIn
                )
            }
        }
    }

    /**
     * Opens the in-stay folio for a hotel reservation through the React Native launcher.
     */
    private fun showFolioAction(reservationViewState: ReservationViewState) {
        if (reservationViewState.reservation is HotelReservation) {
            val selectedRes = reservationViewState.reservation
            AnalyticsTracker.ReservationsTracker.trackInStayFolioFromReservations(selectedRes.propertyCode)
            context?.let { ctx ->
                ReactNativeLauncher().launch(
                    ctx,
                    ExitStateType.FOLIO,
                    "reservationsScreen",
                    selectedRes.id,
                    selectedRes.propertyCode,
                    selectedRes.confirmationCode,
                    selectedRes.scheduledCheckIn
                )
            }
        }
    }

    /**
     * buildModifyUrl may suspend on the token request, so this work runs on IO; a null URL or a
     * detached fragment ends it with no launch.
     */
    private fun modifyHotelReservationAction(reservation: HotelReservation) {
        lifecycleScope.launch(Dispatchers.IO) {
            val url: String? = buildModifyUrl(reservation)
            if (url != null) {
                if (activity != null) {
                    // The refresh and tracking run before the browser opens, while still on the IO
                    // thread.
                    reservationViewModel.refreshAndTrack()
                    withContext(Dispatchers.Main) {
                        WebLinkLauncher.launchUrl(requireContext(), url)
                    }
                }
            }
        }
    }

    /**
     * content builds a ComposeView; whenever this block recomposes, the listener is attached to
     * the state again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = content {
        ReservationsContainer {
            // apply returns the state itself, so ReservationScreen receives it with actionHandler
            // already attached.
            val reservationState = reservationViewModel.toState().apply {
                reservationsListener = actionHandler
            }
            ReservationScreen(reservationState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list also reloads when the user comes back from any screen
        // launched here.
        stayViewModel.loadMessages()
        refreshReservations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs only while the view lifecycle is at least STARTED and ends when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            reservationViewModel.eKeyLaunchEvents.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect {
                EKeyFlowActivity.launch(requireContext(), it.eKeySetupFlowStaticData, it.route)
            }
        }
    }

    companion object {
        /**
         * Tag for the debug log lines in actionHandler.
         */
        private const val TAG = "my_reservations_list_tag"

        /**
         * Creates a new [MyReservationsListFragment] with the given listener.
         *
         * @param listener Implementor of the [MyReservationsListFragment.Listener] interface.
         */
        fun create(listener: MyReservationsListFragment.Listener): MyReservationsListFragment {
            val fragment = MyReservationsListFragment()
            fragment.myReservationsListener = listener

            val args = Bundle()
            // An empty bundle, so arguments is non-null even though nothing is stored in it.
            fragment.arguments = args
            return fragment
        }
    }
}
