/*
 * Draws the digital key setup status screen from the observable values of
 * EKeySetupStatusScreenState and routes each click back into that state. A LaunchedEffect asks the
 * state to build itself for data, and the parts below then show only once their value is non-null
 * or their flag is set. The button-text helper uses getQuantityString for the two countdown steps,
 * picking the plural form by daysTillCheckIn and formatting with it; for example 3 gives the form
 * for 3. ProvisioningLoadingContent draws a spinner with the current loading message, and the
 * loading screens in this package reuse it.
 */
package ekey.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.checkin.step.CheckInStep
import app.checkin.step.LoadingMessage
import app.resources2.StringResources
import app.ui.shared.NFCWalletSection
import com.velverel.playbytr.compose.states.ekey.EKeySetupStatusScreenState
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingState
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData

/**
 * The digital key setup status screen shared by the setup steps: the status icon, the list of
 * setup steps, the step's primary button, the terms link, the parking note and a close button.
 * The screen state is generated once for [data] when the screen is first shown.
 */
@Composable
fun EKeySetupStatusScreen(
    state: EKeySetupStatusScreenState,
    data: EKeySetupFlowStaticData?,
    navController: NavController? = null,
) {
    val context = LocalContext.current
    // Keyed on resId, so the state is rebuilt only when resId changes, and a change cancels any
    // run still in progress. Null data runs it once under a null key.
    LaunchedEffect(data?.resId) {
        state.generateScreenState(data)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The context is handed on as an Activity only when it is one; otherwise the state
        // receives null.
        TextButton(
            onClick = { state.exitOnClick(context as? Activity) },
            modifier = Modifier.align(Alignment.End),
        ) {
            Text(stringResource(StringResources.ekeyCloseButton))
        }
        // No icon is drawn while mainIconType is null.
        state.mainIconType.value?.let { icon ->
            Image(
                painter = painterResource(icon.iconResource),
                contentDescription = null,
                modifier = Modifier.size(96.dp),
            )
        }
        Spacer(Modifier.height(16.dp))
        // The steps list appears only once a section title is set, even if steps already holds
        // items.
        state.stepsSectionTitle.value?.let { title ->
            EKeySetupStepsList(title, state.steps.value)
        }
        // The NFC key's React Native component, with the reservation's key data as its launch options.
        state.nfcSectionState.value?.let { section ->
            NFCWalletSection(
                launchOptions = section.launchOptions,
                hasError = section.hasNFCComponentLoadingError,
                reloadOnClick = { data?.let(section.reloadOnClick) },
                tutorialOnClick = { navController?.let(section.tutorialOnClick) },
            )
        }
        // A null or blank warning draws nothing, so an empty or whitespace-only message hides the
        // note.
        state.parkingWarningMessage.value?.takeIf { it.isNotBlank() }?.let { message ->
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(vertical = 8.dp),
            )
        }
        // The primary button below shows only while primaryButtonType holds a CheckInStep; null or
        // any other type hides it. Its enabled state comes from the step.
        Spacer(Modifier.height(24.dp))
        (state.primaryButtonType.value as? CheckInStep)?.let { step ->
            EKeyPrimaryButton(
                text = primaryButtonText(step),
                enabled = step.enabled,
            ) {
                // The click hands over the same step that was drawn, with data, the NavController
                // and the Activity, each of which may be null.
                state.primaryButtonOnClick(step, data, navController, context as? Activity)
            }
        }
        if (state.termsAndConditionsIsVisible.value) {
            // Unlike the close and primary buttons, the terms link passes the plain context, not
            // an Activity cast.
            TextButton(onClick = { state.termsAndConditionsOnClick(context, data) }) {
                Text(stringResource(StringResources.ekeyTermsOfUse))
            }
        }
    }
}

/** The button text; the countdown steps show the days left until check-in. */
@Composable
private fun primaryButtonText(step: CheckInStep): String = when (step) {
    is CheckInStep.TooEarlyDaysUntilCheckIn ->
        LocalContext.current.resources.getQuantityString(step.primaryButtonTextResource, step.daysTillCheckIn, step.daysTillCheckIn)
    is CheckInStep.WaitPreArrivalDaysUntilCheckIn ->
        LocalContext.current.resources.getQuantityString(step.primaryButtonTextResource, step.daysTillCheckIn, step.daysTillCheckIn)
    else -> stringResource(step.primaryButtonTextResource)
}

/** A spinner with the message of the current loading step. */
@Composable
internal fun ProvisioningLoadingContent(loadingState: ProvisioningLoadingState) {
    // Centres the spinner and the message vertically in all the space given.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator()
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(
                when (loadingState.provisioningLoadingType) {
                    LoadingMessage.CHECKING_YOUR_ROOM -> StringResources.ekeyCheckingYourRoom
                    LoadingMessage.SETTING_UP_DIGITAL_KEY -> StringResources.ekeySettingUpDigitalKey
                }
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
