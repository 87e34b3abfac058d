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
import com.velverel.playbytr.network.IntegratedOffer
import com.velverel.playbytr.offers.viewmodels.offerdetails.AcceptDialogInfo
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import retrofit2.HttpException
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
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

        @GET
        suspend fun getOffers(@Url url: String): List<IntegratedOffer>

        @GET
        suspend fun getOffer(@Url url: String): IntegratedOffer

        @POST
        suspend fun acceptOffer(@Url url: String, @Body body: Map<String, String?>): AcceptDialogInfo

        @DELETE
        suspend fun trashOffer(@Url url: String): retrofit2.Response<Unit>
    }

    /** The guest's offers at [offersUrl] (the config's offersUrl for this guest). */
    suspend fun fetchOffers(offersUrl: String): OpResult<List<IntegratedOffer>> = call { api.getOffers(offersUrl) }

    suspend fun fetchOffer(offersUrl: String, offerId: String): OpResult<IntegratedOffer> =
        call { api.getOffer("$offersUrl/$offerId") }

    /** Accepts the offer (the chosen coupon of a multi-coupon offer); the answer is what the guest is told. */
    suspend fun acceptOffer(offersUrl: String, offerId: String, couponId: String?): OpResult<AcceptDialogInfo> =
        call { api.acceptOffer("$offersUrl/$offerId/accept", mapOf("couponId" to couponId)) }

    suspend fun trashOffer(offersUrl: String, offerId: String): OpResult<Unit> =
        call { api.trashOffer("$offersUrl/$offerId").let { if (!it.isSuccessful) throw HttpException(it) } }

    private suspend fun <T> call(request: suspend () -> T): OpResult<T> = try {
        OpResult.Successful(request())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger.logError(TAG, "Offers call failed", e)
        OpResult.Failure(VelverelError(e.message, cause = e, response = (e as? HttpException)?.response()))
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
