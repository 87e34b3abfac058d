package com.velverel.playbytr.ekey

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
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
import exitstate.ExitStateType
import logging.Logger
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
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): ComposeView {
    return content {
      // A missing or undecodable start destination falls back to the error screen with an unknown
      // e-key error, so the flow always has a valid start route.
      val startDestination = getStartDestination()
        ?: EKeyRoutes.ErrorScreen.apply { setErrorInfo(DigitalKeyIssue.UnknownEKeyError()) }
      // This can be null when the argument is absent or unreadable, so every use below goes
      // through safe calls.
      val navModel = getFlowModel()
      // Koin's `inject` is lazy, so each dependency is resolved only when a destination first
      // reads it.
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
          val navController = rememberNavController()
          NavHost(navController = navController, startDestination = startDestination) {
            composable<EKeyRoutes.ErrorScreen> { backStackEntry ->
              ErrorScreenContent(ekeySetupFlowViewModel, navModel, navController)
            }
            composable<EKeyRoutes.DisclosureScreen> { backStackEntry ->
              DisclosureScreenContent(
                navModel,
                navController,
                tooEarlyForDigitalKeyStep
              )
            }
            composable<EKeyRoutes.TooEarlyForDigitalKeyScreen> { backStackEntry ->
              TooEarlyScreenContent(
                navModel,
                navController,
                authenticateAccountStep
              )
            }
            composable<EKeyRoutes.AuthenticateAccountScreen> { backStackEntry ->
              AuthenticateScreenContent(
                navModel,
                navController,
                waitForDigitalKeyPreArrivalStep
              )
            }
            composable<EKeyRoutes.WaitForDigitalKeyPreArrivalScreen> { backStackEntry ->
              WaitPreArrivalScreenContent(
                navModel,
                navController,
                waitForDigitalKeyOnArrivalStep
              )
            }
            composable<EKeyRoutes.WaitForDigitalKeyOnArrivalScreen> { backStackEntry ->
              WaitOnArrivalScreenContent(
                navModel,
                navController,
                digitalKeyStatusViewModel
              )
            }
            composable<EKeyRoutes.MFAEnrollmentWebViewScreen> {
              // `LaunchedEffect(Unit)` runs once each time this destination enters composition,
              // not on every recomposition.
              LaunchedEffect(Unit) {
                KeyScreenLaunch(this@EKeyFlowFragment, navModel, mfaManager)
              }
            }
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
            composable<EKeyRoutes.LaunchDigitalCheckIn> {
              LaunchedEffect(Unit) {
                // Analytics takes non-null strings, so a missing model is reported with empty
                // values. The launch below still receives the raw nullable values.
                AnalyticsTracker.DigitalKeyTracker.trackCheckInLaunched(
                  navModel?.propertyCode ?: "",
                  navModel?.confirmationNumber ?: "",
                  navModel?.guestId ?: "",
                  "digitalKeySetupScreen"
                )
                val reactNativeLauncher = ReactNativeLauncher()
                // `requireContext` throws if the fragment is no longer attached when the effect
                // runs.
                val context = requireContext()
                reactNativeLauncher.launch(
                  context,
                  ExitStateType.CHECK_IN_FLOW,
                  "eKeyFlow",
                  navModel?.propertyCode,
                  navModel?.confirmationNumber,
                  navModel?.reservationId,
                  navModel?.guestId
                )
                // The check-in flow takes over from here, so the host activity is finished and the
                // user never comes back into this flow.
                this@EKeyFlowFragment.activity?.finish()
              }
            }

            composable<EKeyRoutes.CanIssueDigitalKeyLoadingScreen> { backStackEntry ->
              CanIssueLoadingScreenContent(navModel, navController, canIssueDigitalKeyViewModel)
            }
            composable<EKeyRoutes.DigitalKeyIsReadyScreen> { backStackEntry ->
              KeyReadyScreenContent(navModel, navController, eKeySetupErrorHandler)
            }
            composable<EKeyRoutes.LaunchCytemex> {
              LaunchedEffect(Unit) {
                AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLaunched(
                  navModel?.propertyCode ?: "",
                  navModel?.confirmationNumber ?: "",
                  navModel?.guestId ?: ""
                )
                val reactNativeLauncher = ReactNativeLauncher()
                val context = requireContext()
                reactNativeLauncher.launch(
                  context,
                  ExitStateType.BLE_EKEY,
                  "eKeyFlow",
                  navModel?.propertyCode,
                  navModel?.confirmationNumber,
                  navModel?.reservationId,
                  navModel?.guestId
                )
                // The key hand-off ends this flow, so the host activity is finished after
                // launching.
                this@EKeyFlowFragment.activity?.finish()
              }
            }
            composable<EKeyRoutes.LaunchNFCTutorial> {
              LaunchedEffect(Unit) {
                val reactNativeLauncher = ReactNativeLauncher()
                val context = requireContext()
                reactNativeLauncher.launch(
                  context, ExitStateType.NFC_EKEY_TUTORIAL, "eKeyFlow",
                  navModel?.propertyCode, navModel?.confirmationNumber,
                  navModel?.reservationId,
                  navModel?.guestId
                )
                // This destination shows no UI. It pops itself after launching the tutorial, so
                // returning lands on the screen that led here.
                navController.navigateUp()
              }
            }
          }
        }
      }
    }
  }


  private fun getFlowModel(): EKeySetupFlowStaticData? {
    return try {
      // The typed `getParcelable(key, Class)` exists only from API 33. Older versions use the
      // untyped overload.
      if (Build.VERSION.SDK_INT >= 33) {
        arguments?.getParcelable(
          "ekey_flow_model",
          EKeySetupFlowStaticData::class.java
        )
      } else {
        arguments?.getParcelable<EKeySetupFlowStaticData>("ekey_flow_model")
      }
    } catch (e: Exception) {
      Logger.logDebug(
        "EKeyFlowFragment",
        "getEKeySetupFlowModelArg Exception:" + e
      );
      null
    }
  }

  private fun getStartDestination(): EKeyRoutes? {
    return try {
      val routesString = arguments?.getString("arg_start_destination")
      if (routesString != null) {
        // This must use the same serializer as `newInstance`, or the decode fails and the flow
        // opens on the error screen.
        Json.decodeFromString(EKeyRoutes.serializer(), routesString)
      } else {
        null
      }
    } catch (e: Exception) {
      Logger.logDebug(
        "EKeyFlowFragment",
        "getStartDestinationArg Exception:" + e
      )
      null
    }

  }

  companion object {
    /**
     * Null inputs are left out of the bundle, so the getters above see a missing key and return
     * null. The keys here must match the ones those getters read.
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
        // The route is stored as JSON text because the bundle holds it as a plain string.
        args.putString(
          "arg_start_destination",
          Json.encodeToString(
            EKeyRoutes.serializer(),
            startDestination
          )
        )
      }

      val fragment = EKeyFlowFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
