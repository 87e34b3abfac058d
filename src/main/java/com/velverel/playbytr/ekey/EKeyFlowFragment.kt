/*
 * Hosts the digital key setup flow as a Compose navigation graph inside a fragment. newInstance
 * packs an optional parcelable flow model and a JSON-encoded start route into the arguments.
 * onCreateView reads both back, falls back to the error route when the start route is absent or
 * unreadable, resolves the step view models through Koin and registers one destination per route.
 * Most destinations build a status screen state from their view model's flows and pass it, with
 * the flow model and nav controller, to a screen composable. Launch destinations start the React
 * Native flow or the MFA web page from a one-shot effect instead, and most of them finish the host
 * activity. The error screen reads its issue from the route object's errorInfo field, which is
 * shared state rather than a navigation argument.
 */
package com.velverel.playbytr.ekey

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velverel.playbytr.compose.states.ekey.EKeyCanIssueDigitalKeyLoadingScreenState
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingScreenState
import com.velverel.playbytr.web.MfaAuthWebViewActivity
import ekey.setup.flow.BaseStatusScreenViewModel
import ekey.ui.EKeyAuthenticateAccountScreen
import ekey.ui.EKeyCanIssueDigitalKeyLoadingScreen
import ekey.ui.EKeyDigitalKeyIsReadyScreen
import ekey.ui.EKeyPrimaryButton
import ekey.ui.EKeySetupStatusScreen
import ekey.ui.EKeyTooEarlyScreen
import ekey.ui.EKeyWaitForDigitalKeyOnArrivalScreen
import ekey.ui.EKeyWaitForDigitalKeyPreArrivalScreen
import ekey.ui.ProvisioningLoadingScreen
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.checkin.step.DigitalKeyIssue
import app.reactnative.launcher.ReactNativeLauncher
import app.reactnative.ExitStateType
import app.util3.Logger
import kotlinx.serialization.json.Json
import app.mfa.MfaManager
import app.session.AnalyticsTracker
import ekey.setup.flow.AuthenticateAccountStep
import ekey.setup.flow.CanIssueDigitalKeyViewModel
import ekey.setup.flow.DigitalKeyStatusViewModel
import ekey.setup.flow.EKeySetupErrorHandler
import ekey.setup.flow.EKeySetupFlowViewModel
import ekey.setup.flow.ProvisioningLoadingViewModel
import ekey.setup.flow.TooEarlyForDigitalKeyStep
import ekey.setup.flow.WaitForDigitalKeyOnArrivalStep
import ekey.setup.flow.WaitForDigitalKeyPreArrivalStep
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** This class is the entry point for the ekey flow. */
class EKeyFlowFragment : Fragment(), KoinComponent {
  /**
   * Returns a ComposeView whose content is the whole flow; the arguments from newInstance must
   * already be attached, and without them the flow opens on the error screen with an unknown error
   * and a null flow model.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ComposeView {
    return content {
      // A missing or undecodable start route becomes the error route, with UnknownEKeyError stored
      // on the route object so the error screen shows that issue.
      val startDestination = getStartDestination()
        ?: EKeyRoutes.ErrorScreen.apply { errorInfo = DigitalKeyIssue.UnknownEKeyError() }
      // Null when the argument is missing or fails to unparcel; each destination handles null in
      // its own way, from drawing nothing to passing it on unchanged.
      val navModel = getFlowModel()
      // These Koin inject delegates are lazy, so each dependency is resolved only when a
      // destination first reads it.
      val tooEarlyForDigitalKeyStep: TooEarlyForDigitalKeyStep by inject()
      val authenticateAccountStep: AuthenticateAccountStep by inject()
      val waitForDigitalKeyPreArrivalStep: WaitForDigitalKeyPreArrivalStep by inject()
      val waitForDigitalKeyOnArrivalStep: WaitForDigitalKeyOnArrivalStep by inject()
      val digitalKeyStatusViewModel: DigitalKeyStatusViewModel by inject()
      val eKeySetupErrorHandler: EKeySetupErrorHandler by inject()
      val ekeySetupFlowViewModel: EKeySetupFlowViewModel by inject()
      val provisioningLoadingViewModel: ProvisioningLoadingViewModel by inject()
      val canIssueDigitalKeyViewModel: CanIssueDigitalKeyViewModel by inject()
      val mfaManager: MfaManager by inject()
      MaterialTheme {
        Surface(modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.background) {
          // Remembered, so the back stack survives recomposition of this content.
          val navController = rememberNavController()
          // Routes are serializable route types matched by composable<T>; the decoded start route
          // decides which screen opens first.
          NavHost(navController = navController, startDestination = startDestination) {
            composable<EKeyRoutes.ErrorScreen> { backStackEntry ->
              ErrorScreenContent(eKeySetupErrorHandler, navModel, navController)
            }
            composable<EKeyRoutes.DisclosureScreen> { backStackEntry ->
              DisclosureScreenContent(
                navModel,
                navController,
                ekeySetupFlowViewModel
              )
            }
            composable<EKeyRoutes.TooEarlyForDigitalKeyScreen> { backStackEntry ->
              TooEarlyScreenContent(
                navModel,
                navController,
                tooEarlyForDigitalKeyStep
              )
            }
            composable<EKeyRoutes.AuthenticateAccountScreen> { backStackEntry ->
              AuthenticateScreenContent(
                navModel,
                navController,
                authenticateAccountStep
              )
            }
            composable<EKeyRoutes.WaitForDigitalKeyPreArrivalScreen> { backStackEntry ->
              WaitPreArrivalScreenContent(
                navModel,
                navController,
                waitForDigitalKeyPreArrivalStep
              )
            }
            composable<EKeyRoutes.WaitForDigitalKeyOnArrivalScreen> { backStackEntry ->
              WaitOnArrivalScreenContent(
                navModel,
                navController,
                waitForDigitalKeyOnArrivalStep
              )
            }
            // Enrollment has no UI of its own: a LaunchedEffect keyed on Unit runs once when the
            // destination enters composition, opens the web page and ends the activity.
            composable<EKeyRoutes.MFAEnrollmentWebViewScreen> {
              LaunchedEffect(Unit) {
                KeyScreenLaunch(this@EKeyFlowFragment, navModel, mfaManager)
              }
            }
            // The back stack entry is passed only so that its id can be logged.
            composable<EKeyRoutes.MFAAuthenticationWebViewScreen> {
              LaunchedEffect(Unit) {
                MfaAuthenticationLaunch(it, navModel, this@EKeyFlowFragment, mfaManager)
              }
            }
            composable<EKeyRoutes.ProvisioningLoadingScreen> { backStackEntry ->
              ProvisioningScreenContent(
                navModel,
                navController,
                provisioningLoadingViewModel
              )
            }
            // Records the check-in launch, hands the reservation to React Native and finishes the
            // host activity, so this flow is not left underneath the check-in flow.
            composable<EKeyRoutes.LaunchDigitalCheckIn> {
              LaunchedEffect(Unit) {
                // Missing flow model fields are sent as empty strings; the last argument names the
                // screen the launch came from.
                AnalyticsTracker.DigitalKeyTracker.trackCheckInLaunched(
                  navModel?.propCode ?: "",
                  navModel?.confCode ?: "",
                  navModel?.scheduledCheckIn ?: "",
                  "digitalKeySetupScreen"
                )
                // A new launcher is made for each launch; the nullable model fields are passed as
                // they are, with no defaults.
                val reactNativeLauncher = ReactNativeLauncher()
                val context = requireContext()
                reactNativeLauncher.launch(
                  context,
                  ExitStateType.CHECK_IN_FLOW,
                  startedFrom = "eKeyFlow",
                  reservationId = navModel?.resId,
                  propertyCode = navModel?.propCode,
                  confirmationNumber = navModel?.confCode,
                  scheduledCheckIn = navModel?.scheduledCheckIn
                )
                // activity is null once the fragment is detached, and then the finish is skipped.
                this@EKeyFlowFragment.activity?.finish()
              }
            }

            composable<EKeyRoutes.CanIssueDigitalKeyLoadingScreen> { backStackEntry ->
              CanIssueLoadingScreenContent(navModel, navController, canIssueDigitalKeyViewModel)
            }
            composable<EKeyRoutes.DigitalKeyIsReadyScreen> { backStackEntry ->
              KeyReadyScreenContent(navModel, navController, digitalKeyStatusViewModel)
            }
            // Same pattern as the check-in launch, but it uses the BLE key exit state and the
            // key-launched event, which takes no screen name.
            composable<EKeyRoutes.LaunchCytemex> {
              LaunchedEffect(Unit) {
                AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLaunched(
                  navModel?.propCode ?: "",
                  navModel?.confCode ?: "",
                  navModel?.scheduledCheckIn ?: ""
                )
                val reactNativeLauncher = ReactNativeLauncher()
                val context = requireContext()
                reactNativeLauncher.launch(
                  context,
                  ExitStateType.BLE_EKEY,
                  startedFrom = "eKeyFlow",
                  reservationId = navModel?.resId,
                  propertyCode = navModel?.propCode,
                  confirmationNumber = navModel?.confCode,
                  scheduledCheckIn = navModel?.scheduledCheckIn
                )
                this@EKeyFlowFragment.activity?.finish()
              }
            }
            // Unlike the other launch routes, this one sends no analytics and keeps the activity
            // alive.
            composable<EKeyRoutes.LaunchNFCTutorial> {
              LaunchedEffect(Unit) {
                val reactNativeLauncher = ReactNativeLauncher()
                val context = requireContext()
                reactNativeLauncher.launch(
                  context, ExitStateType.NFC_EKEY_TUTORIAL,
                  startedFrom = "eKeyFlow",
                  reservationId = navModel?.resId,
                  propertyCode = navModel?.propCode,
                  confirmationNumber = navModel?.confCode,
                  scheduledCheckIn = navModel?.scheduledCheckIn
                )
                // Pops this invisible route after starting the tutorial, so coming back lands on
                // the screen that navigated here.
                navController.navigateUp()
              }
            }
          }
        }
      }
    }
  }


  /** The status screen state of a setup step, read from that step's view model. */
  @Composable
  private fun statusScreenState(
    viewModel: BaseStatusScreenViewModel,
    navModel: EKeySetupFlowStaticData?,
    termsVisible: Boolean,
  ) = EKeySetupStatusScreenState(
    mainIconType = viewModel.statusStateFlow.collectAsState(),
    stepsSectionTitle = viewModel.refreshSignalFlow.collectAsState(),
    steps = viewModel.stepStatesFlow.collectAsState(),
    primaryButtonType = viewModel.tutorialStateFlow.collectAsState(),
    primaryButtonOnClick = viewModel::launchSetupFlow,
    termsAndConditionsIsVisible = remember { mutableStateOf(termsVisible) },
    termsAndConditionsOnClick = viewModel::openTermsOfUse,
    exitOnClick = viewModel::finishActivity,
    generateScreenState = viewModel::runSetupSteps,
    nfcSectionState = viewModel.nfcSectionStateFlow.collectAsState(),
    parkingWarningMessage = remember { mutableStateOf(navModel?.parkingWarningMessage) },
    alternativeWarningMessageState = viewModel.eventStateFlow.collectAsState(),
  )

  /** Shows the issue stored on the error route; its button runs the handler's recovery. */
  @Composable
  private fun ErrorScreenContent(
    errorHandler: EKeySetupErrorHandler,
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
  ) {
    // The issue is read from the shared route object, not from the back stack entry; a null value
    // falls back to UnknownEKeyError.
    val issue = EKeyRoutes.ErrorScreen.errorInfo ?: DigitalKeyIssue.UnknownEKeyError()
    // Keyed on the issue, so the error is tracked once for each distinct issue rather than on
    // every recomposition.
    LaunchedEffect(issue) { errorHandler.trackSetupError(issue, navModel) }
    Column(
      modifier = Modifier.fillMaxSize().padding(24.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
      verticalArrangement = Arrangement.Center,
    ) {
      // Title, message and button label are all string resource ids carried by the issue.
      Text(stringResource(issue.title), style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
      Text(
        stringResource(issue.message),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(vertical = 16.dp),
      )
      EKeyPrimaryButton(text = stringResource(issue.primaryButtonText)) {
        // Recovery is left entirely to the handler, which receives the host activity, possibly
        // null.
        errorHandler.showErrorScreen(issue, navModel, navController, activity)
      }
    }
  }

  /**
   * Disclosure is the only status screen built with the terms and conditions link visible.
   */
  @Composable
  private fun DisclosureScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: EKeySetupFlowViewModel,
  ) = EKeySetupStatusScreen(statusScreenState(viewModel, navModel, termsVisible = true), navModel, navController)

  /**
   * With no flow model nothing is drawn, because the too-early screen takes a non-null model.
   */
  @Composable
  private fun TooEarlyScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: TooEarlyForDigitalKeyStep,
  ) {
    navModel?.let { EKeyTooEarlyScreen(statusScreenState(viewModel, navModel, termsVisible = false), it, navController) }
  }

  /**
   * Passes the model through even when it is null, unlike the too-early and key-ready screens.
   */
  @Composable
  private fun AuthenticateScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: AuthenticateAccountStep,
  ) = EKeyAuthenticateAccountScreen(statusScreenState(viewModel, navModel, termsVisible = false), navModel, navController)

  @Composable
  private fun WaitPreArrivalScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: WaitForDigitalKeyPreArrivalStep,
  ) = EKeyWaitForDigitalKeyPreArrivalScreen(statusScreenState(viewModel, navModel, termsVisible = false), navModel, navController)

  @Composable
  private fun WaitOnArrivalScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: WaitForDigitalKeyOnArrivalStep,
  ) = EKeyWaitForDigitalKeyOnArrivalScreen(statusScreenState(viewModel, navModel, termsVisible = false), navModel, navController)

  /**
   * Like the too-early screen, draws nothing when the flow model is null.
   */
  @Composable
  private fun KeyReadyScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: DigitalKeyStatusViewModel,
  ) {
    navModel?.let { EKeyDigitalKeyIsReadyScreen(statusScreenState(viewModel, navModel, termsVisible = false), it, navController) }
  }

  /**
   * Provisioning uses its own state type: the view model's state flow is collected, and the token
   * fetch and SDK stop are handed over as callbacks for the screen to invoke.
   */
  @Composable
  private fun ProvisioningScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: ProvisioningLoadingViewModel,
  ) = ProvisioningLoadingScreen(
    ProvisioningLoadingScreenState(
      provisioningLoadingState = viewModel.state.collectAsState(),
      fetchCytemexTokens = viewModel::fetchCytemexTokens,
      onLaunchAnalytics = viewModel::stopCytemexSdk,
    ),
    navModel,
    navController,
  )

  /**
   * Same shape as provisioning, wired to the can-issue check and to its request tracking.
   */
  @Composable
  private fun CanIssueLoadingScreenContent(
    navModel: EKeySetupFlowStaticData?,
    navController: NavHostController,
    viewModel: CanIssueDigitalKeyViewModel,
  ) = EKeyCanIssueDigitalKeyLoadingScreen(
    EKeyCanIssueDigitalKeyLoadingScreenState(
      provisioningLoadingState = viewModel.uiState.collectAsState(),
      fetchCanIssueDigitalKey = viewModel::checkCanIssueDigitalKey,
      onLaunchAnalytics = viewModel::trackCanIssueDigitalKeyRequest,
    ),
    navModel,
    navController,
  )

  /** Opens the MFA enrollment page and ends this flow; the page returns to the key flow. */
  private fun KeyScreenLaunch(fragment: Fragment, navModel: EKeySetupFlowStaticData?, mfaManager: MfaManager) {
    // With no attached context nothing is launched, and the activity is left open.
    val context = fragment.context ?: return
    // A null MFA URL is passed as an empty string; the flow model travels on to the web activity.
    MfaAuthWebViewActivity.start(context, mfaManager.mfaUrl().orEmpty(), navModel)
    fragment.activity?.finish()
  }

  /** Opens the MFA check for the source the route carries and ends this flow. */
  private fun MfaAuthenticationLaunch(
    backStackEntry: NavBackStackEntry,
    navModel: EKeySetupFlowStaticData?,
    fragment: Fragment,
    mfaManager: MfaManager,
  ) {
    // Bails out the same way as enrollment when the fragment has no context.
    val context = fragment.context ?: return
    // Logs the route's webUrl and the entry id for tracing; the page actually opened uses the MFA
    // manager's URL, just as enrollment does.
    Logger.logDebug("EKeyFlowFragment", "MFA authentication from ${EKeyRoutes.MFAAuthenticationWebViewScreen.webUrl} (${backStackEntry.id})")
    MfaAuthWebViewActivity.start(context, mfaManager.mfaUrl().orEmpty(), navModel)
    fragment.activity?.finish()
  }

  private fun getFlowModel(): EKeySetupFlowStaticData? {
    return try {
      // API 33 added the class-typed getParcelable, and older versions fall back to the untyped
      // form.
      if (Build.VERSION.SDK_INT >= 33) {
        arguments?.getParcelable(
          "ekey_flow_model",
          EKeySetupFlowStaticData::class.java
        )
      } else {
        arguments?.getParcelable<EKeySetupFlowStaticData>("ekey_flow_model")
      }
    } catch (e: Exception) {
      // Any exception while unparcelling is logged here and turned into null, so view creation
      // goes on with the null-model paths.
      Logger.logDebug(
        "EKeyFlowFragment",
        "getEKeySetupFlowModelArg Exception:" + e
      );
      null
    }
  }

  private fun getStartDestination(): EKeyRoutes? {
    return try {
      // The key matches the one newInstance writes; a missing string returns null without trying
      // to decode.
      val routesString = arguments?.getString("arg_start_destination")
      if (routesString != null) {
        // Decoding uses the same EKeyRoutes serializer that newInstance encodes with, so the route
        // passed in comes back as the same route.
        Json.decodeFromString(EKeyRoutes.serializer(), routesString)
      } else {
        null
      }
    } catch (e: Exception) {
      // Malformed JSON or an unrecognised route is logged and treated like a missing argument,
      // which sends the flow to the error screen.
      Logger.logDebug(
        "EKeyFlowFragment",
        "getStartDestinationArg Exception:" + e
      )
      null
    }

  }

  companion object {
    /**
     * Puts only the non-null values into the arguments, so an absent value reads back as null in
     * getFlowModel and getStartDestination.
     */
    fun newInstance(
      eKeySetupFlowModel: EKeySetupFlowStaticData?,
      startDestination: EKeyRoutes?
    ): EKeyFlowFragment {
      val args = Bundle()
      if (eKeySetupFlowModel != null) {
        args.putParcelable("ekey_flow_model", eKeySetupFlowModel)
      }

      if (startDestination != null) {
        // Stored as a JSON string under the key that getStartDestination reads.
        args.putString(
          "arg_start_destination",
          Json.encodeToString(
            EKeyRoutes.serializer(),
            startDestination
          )
        )
      }

      val fragment = EKeyFlowFragment()
      // Arguments are attached before the fragment is returned, because onCreateView reads them
      // when the view is built.
      fragment.arguments = args
      return fragment
    }
  }
}
