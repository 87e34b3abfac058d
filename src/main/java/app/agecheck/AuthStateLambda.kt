/*
 * Reads the current login flag and whether the view model's state flow holds a value, then hands
 * both to the welcome-state emitter.
 */
package app.agecheck

import kotlinx.coroutines.CoroutineScope

internal class AuthStateLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = run {
        val isLoggedIn = viewModel.authRepositoryOf.isAuthenticatedStateFlow.value
        // This is true whenever the state flow holds any non-null value.
        val hasCards = viewModel.stateFlowOf.value != null
        viewModel.emitWelcomeStateOf(isLoggedIn, hasCards)
    }
}
