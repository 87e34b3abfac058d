/*
 * Contract for a setup flow tied to a check-in step. launchSetupFlow starts the flow with a
 * NavController and an Activity. fetchSetupData and submitSetup are suspend-style calls that take
 * a Continuation.
 */
package ekey.setup.flow;

import app.checkin.step.CheckInStep;

import androidx.navigation.NavController;

import android.app.Activity;

import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData;

import kotlin.coroutines.Continuation;

public interface EKeySetupFlowHandler {
    void launchSetupFlow(CheckInStep checkInStep, EKeySetupFlowStaticData eKeySetupFlowStaticData, NavController navController, Activity activity);

    Object fetchSetupData(EKeySetupFlowStaticData eKeySetupFlowStaticData, Continuation continuation);

    Object submitSetup(EKeySetupFlowStaticData eKeySetupFlowStaticData, Continuation continuation);
}
