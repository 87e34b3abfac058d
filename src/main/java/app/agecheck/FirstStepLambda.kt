/*
 * Wraps the view model's auth card update as a suspend-callable step that returns its result.
 */
package app.agecheck

import kotlinx.coroutines.CoroutineScope

internal class FirstStepLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.updateAuthCardOf()
}
