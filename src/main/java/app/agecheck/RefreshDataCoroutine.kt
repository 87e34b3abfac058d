/*
 * Logs the call and launches five coroutines in the receiver scope, one per refresh step, each
 * registered through JobStarter.track; they run concurrently, so launch order does not fix
 * completion order.
 */
package app.agecheck

import app.jobs.JobStarter
import app.util3.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.refreshDataCoroutine(homeViewModel: HomeViewModel): Any? {
    val viewModel = homeViewModel;
    Logger.logDebug("MOBILE_CARD_CALL_DEBUG", "refreshData()")
    JobStarter.track(this.launch(block = FirstStepLambda(viewModel)))
    JobStarter.track(this.launch(block = AuthStateLambda(viewModel)))
    JobStarter.track(this.launch(block = SecondStepLambda(viewModel)))
    JobStarter.track(this.launch(block = ThirdStepLambda(viewModel)))
    // Only the last launch's tracked result is returned to the caller.
    return JobStarter.track(this.launch(block = FourthStepLambda(viewModel)))
}
