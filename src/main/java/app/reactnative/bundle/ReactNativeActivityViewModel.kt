/*
 * Decodes a post-checkout JSON result from the React Native screen on the IO dispatcher, finds the
 * reservation it names through the key loader and saves it through the repository with an updated
 * status. The completion callback then runs on the main thread whether or not that worked.
 */
package app.reactnative.bundle

import app.rewards2.ReservationRepository
import app.rewards2.StringKeyLoader
import app.util3.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.reservations.domain.PostCheckoutHotelRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import reservations.util.ReservationsUtil

/**
 * Applies the post-checkout result passed from the React Native screen to the stored hotel reservation.
 */
class ReactNativeActivityViewModel() : ViewModel(), KoinComponent {

    private val repository: ReservationRepository by inject()

    private val useCase: StringKeyLoader by inject()

    val stateFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    fun processPostCheckout(data: String?, onComplete: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Null or blank input skips decoding but still reaches the completion callback.
                if (!data.isNullOrBlank()) {
                    try {
                        // Unknown JSON keys are ignored, so extra fields do not fail decoding.
                        val resp = Json { ignoreUnknownKeys = true }
                            .decodeFromString<PostCheckoutHotelRes>(data)

                        resp.reservationId?.let { id ->
                            val res = useCase.lookupByKey(id)
                            // A missing reservationStatus is looked up as an empty string, and
                            // when the lookup returns null the existing status is kept.
                            res?.let { reservation ->
                                reservation.status = ReservationsUtil.statusLabelFor(resp.reservationStatus ?: "") ?: reservation.status
                                repository.save(reservation)
                            }
                        }
                    } catch (e: Exception) {
                        // Decoding and save failures are only logged and not rethrown.
                        Logger.logDebug("ReactNativeActivityViewModel", "Parse PostCheckoutHotelRes exception: $e")
                    }
                }
            } finally {
                withContext(Dispatchers.Main) { onComplete() }
            }
        }
    }

    companion object
}
