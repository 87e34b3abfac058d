package app.offers.service

import app.util3.Logger
import com.velverel.playbytr.network.OffersRequester
import com.velverel.playbytr.network.SaveOfferPreferenceHeader
import com.velverel.playbytr.network.SaveOfferPreferenceRequestBody
import com.velverel.playbytr.offers.db.entity.OfferEntity
import com.velverel.playbytr.responses.SaveOfferPreferenceResponse
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Sends an offer's saved state to the rewards (WCS) service as its preference: "T" when saved,
 * "F" when not, with the property and end date it applies to.
 */
class SyncCoordinator(private val api: Api, private val wcsPath: String) {

    interface Api {
        @POST
        suspend fun saveOfferPreference(@Url url: String, @Body body: SaveOfferPreferenceRequestBody): SaveOfferPreferenceResponse
    }

    /** A failed call is logged and not retried; the stored state stays as it was set. */
    suspend fun syncOfferState(offer: OfferEntity, promoCode: String, endDate: LocalDateTime) {
        val body = SaveOfferPreferenceRequestBody(
            SaveOfferPreferenceHeader(OffersRequester.PBTR),
            offer.offerId,
            if (offer.isSaved) "T" else "F",
            endDate.format(DateTimeFormatter.ISO_LOCAL_DATE),
            promoCode,
            offer.source
        )
        try {
            api.saveOfferPreference("$wcsPath/mercury/SaveOfferPreference?responseformat=json", body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError(TAG, "Offer ${offer.offerId} preference not synced", e)
        }
    }

    private companion object {
        const val TAG = "SyncCoordinator"
    }
}
