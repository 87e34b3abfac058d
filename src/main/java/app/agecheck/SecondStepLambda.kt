/*
 * Wraps the view model's hotel reservation refresh as a suspend-callable step that returns its
 * result.
 */
package app.agecheck

import kotlinx.coroutines.CoroutineScope

internal class SecondStepLambda(private val viewModel: HomeViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.refreshHotelReservationOf()
}
