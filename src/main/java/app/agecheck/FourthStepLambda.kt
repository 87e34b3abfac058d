/*
 * Wraps the view model's message-flag update as a suspend-callable step that returns its result.
 */
package app.agecheck

import kotlinx.coroutines.CoroutineScope

internal class FourthStepLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.updateHasMessagesOf()
}
