/*
 * Turns calls to two Retrofit reservation APIs into OpResult values for the rewards features. Each
 * public method builds its request data, such as a JSON event body, formatted dates or the
 * token-bearing call. It then hands NetworkRequestUtils a lambda that runs a private helper, and
 * that helper executes the call and returns the raw Response. Suspend methods first obtain a token
 * through NetworkRequestUtils.withElvoFen and run the request inside that block. Several methods
 * pass a successful response to NavigationHelper.handleTdsHomeResponse before returning or
 * dropping it. Every helper uses Retrofit's execute(), so each method blocks its calling thread
 * until the server answers.
 */
package app.rewards.network

import android.content.Context
import api.HotelReservationsApi
import api.ReservationsApi
import app.common.AppUtils
import app.adapters.NavigationHelper
import app.util3.DebugConfig
import app.util3.Logger
import app.util3.RecommendationHelper
import com.velverel.playbytr.dataobjects.TDSLink
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.GetOptinStatusRequest
import com.velverel.playbytr.responses.GetOptinStatusResponse
import com.velverel.playbytr.responses.RecommendationListResponse
import com.velverel.playbytr.responses.TDSBaseResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.genericErrorOpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.velverel.playbytr.account.model.RequiredEditProfilePrefs
import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse
import com.velverel.playbytr.account.model.WCSEditProfileResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * app is read only for the device id in the first-sign-on body. unauthWcsServiceApi is used only
 * by the reservation search, and every other call goes through wcsServiceApi. environment resolves
 * link hrefs and supplies wcsPath.
 */
class RewardsRepository(
    private val app: Context,
    private val wcsServiceApi: ReservationsApi,
    private val unauthWcsServiceApi: HotelReservationsApi,
    private val environment: Environment
) {

    // Fetch hotel host list
    fun fetchHotelOffers(context: Context, geoLocationHeader: String, url: String): OpResult<*> {
        // Runs fetchByUrl with this repository as its repo argument, and NetworkRequestUtils wraps
        // the Response in an OpResult.
        val result = NetworkRequestUtils.executeRequestChecked("HOS") { fetchByUrl(this, geoLocationHeader, url) }
        return when (result) {
            is OpResult.Successful -> {
                // The data must be a TDSBaseResponse for this cast to succeed. The same result is
                // then returned unchanged.
                NavigationHelper.INSTANCE.handleTdsHomeResponse(context, result.data as TDSBaseResponse, null)
                result
            }
            is OpResult.Failure -> result
        }
    }

    // Fetch link
    fun fetchLink(geoLocationHeader: String, link: TDSLink, urlCode: String, userDetails: Map<*, *>): OpResult<*> {
        // Resolves the link's full href against environment, then fills it with userDetails. The
        // !! requires fillParams to return non-null.
        val responseUrl = AppUtils.fillParams(link.getFullHref(environment), userDetails)!!
        // A blank URL gives a Failure without any network call. Otherwise urlCode is passed
        // through as the tag for executeRequest.
        return if (responseUrl.isNotBlank()) {
            NetworkRequestUtils.executeRequest(urlCode) { fetchByHref(this, geoLocationHeader, responseUrl) }
        } else {
            OpResult.Failure(VelverelError("Invalid Url"))
        }
    }

    // TDS API Fetch App Activated
    fun putAppActivatedEvent(geoLocationHeader: String?, href: String) {
        // The body is built per call, so eventStart is the moment of sending.
        val bodyData = buildAppActivatedEventBody()
        val requestBody = bodyData.toRequestBody("application/json".toMediaTypeOrNull())
        // Only this sender accepts a null geoLocationHeader and passes it on to putTdsPayload. The
        // outcome is only logged and nothing is returned.
        val result = NetworkRequestUtils.executeRequest("EVT") { sendAppActivatedEvent(this, geoLocationHeader, href, requestBody) }
        when (result) {
            is OpResult.Successful -> Logger.logWarning("LoyaltyClub",
                "putAppActivatedEvent: successful")
            is OpResult.Failure -> Logger.logInfo("LoyaltyClub",
                "putAppActivatedEvent: failure")
        }
    }

    // TDS API Fetch First Sign On
    fun putFirstSignOnEvent(geoLocationHeader: String, href: String): OpResult<*> {
        // The device id comes from the constructor's app context, not from a caller-supplied one.
        val bodyData = buildFirstSignOnEventBody(app)
        val requestBody = bodyData.toRequestBody("application/json".toMediaTypeOrNull())
        // Unlike the other event senders, this one hands its OpResult back to the caller.
        return NetworkRequestUtils.executeRequest("EVT") { sendFirstSignOnEvent(this, geoLocationHeader, href, requestBody) }
    }

    // TDS API Fetch Sign Up
    fun putSignUpEvent(geoLocationHeader: String, href: String) {
        val bodyData = buildSignUpEventBody()
        val requestBody = bodyData.toRequestBody("application/json".toMediaTypeOrNull())
        // The outcome is only logged, and the caller receives nothing.
        val result = NetworkRequestUtils.executeRequest("EVT") { sendSignUpEvent(this, geoLocationHeader, href, requestBody) }
        when(result) {
            is OpResult.Successful -> Logger.logWarning("LoyaltyClub",
                "putSignUpEvent: successful")
            is OpResult.Failure -> Logger.logInfo("LoyaltyClub",
                "putSignUpEvent: failure")
        }
    }

    // TDS API Fetch Restaurant Booked
    fun putRestaurantBookedEvent(context: Context, geoLocationHeader: String, restaurantId: String, url: String) {
        val bodyData = buildRestaurantBookedEventBody(restaurantId)
        val requestBody = bodyData.toRequestBody("application/json".toMediaTypeOrNull())
        // Only a success is acted on, and a Failure is dropped without logging.
        val result = NetworkRequestUtils.executeRequest("EVT") { sendRestaurantBookedEvent(this, geoLocationHeader, url, requestBody) }
        if (result is OpResult.Successful) {
            NavigationHelper.INSTANCE.handleTdsHomeResponse(context, result.data as TDSBaseResponse, null)
        }
    }

    // TDS API Fetch Refer A Friend
    fun fetchReferAFriend(geoLocationHeader: String, url: String?): OpResult<*> {
        // A null or blank url returns the shared genericErrorOpResult with no request made. In the
        // else branch url is smart-cast to non-null.
        return if (url.isNullOrBlank()) { genericErrorOpResult } else { NetworkRequestUtils.executeRequestChecked("RAF") { requestReferAFriend(this, geoLocationHeader, url) } }
    }

    // TDS API Fetch Deal Summary
    fun fetchDealSummary(geoLocationHeader: String, url: String): OpResult<*> {
        // requestDealSummary goes through getReservationDetail on the authenticated API.
        return NetworkRequestUtils.executeRequestChecked("RDS") { requestDealSummary(this, geoLocationHeader, url) }
    }

    // TDS API Fetch Reservation
    fun fetchReservation(
            url: String,
            geoLocationHeader: String,
            confirmationCode: String,
            lastName: String,
            propertyCode: String,
            checkIn: LocalDate
    ): OpResult<*> {
            // propertyCode is passed on as businessEntity, and checkIn is sent in MM/dd/yyyy form
            // via formatSlashDate.
            return NetworkRequestUtils.executeRequest("RSC") { requestReservation(this, geoLocationHeader, url, confirmationCode, lastName, propertyCode, checkIn) }
    }

    // TDS API Fetch Home Feed
    fun fetchHomeFeed(geoLocationHeader: String, url: String?): OpResult<*> {
        // url may be null and is forwarded as-is. The helper adds an empty map as the third
        // argument.
        return NetworkRequestUtils.executeRequestChecked("RHF") { requestHomeFeed(this, geoLocationHeader, url) }
    }

    // TDS API Fetch Group Points
    suspend fun fetchGroupPoints(groupId: Int): OpResult<*> {
        // withElvoFen supplies the token as it, and that token is forwarded to the request.
        return NetworkRequestUtils.withElvoFen { requestGroupPoints(this,  groupId, it) }
    }

    // TDS API Fetch Contacted Host
    fun putContactedHostEvent(context: Context, geoLocationHeader: String, url: String) {
        val bodyData = buildContactedHostEventBody()
        val requestBody = bodyData.toRequestBody("application/json".toMediaTypeOrNull())
        val result = NetworkRequestUtils.executeRequest("EVT") { sendContactedHostEvent(this, geoLocationHeader, url, requestBody) }
         if (result is OpResult.Successful) {
            NavigationHelper.INSTANCE.handleTdsHomeResponse(context, result.data as TDSBaseResponse, null)
        }
    }

    // TDS API Fetch Opt-In Status
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchOptinStatus(): OpResult<GetOptinStatusResponse> {
        // The generic cast is unchecked because of type erasure. Data of another type only fails
        // when the caller reads it as GetOptinStatusResponse.
        return NetworkRequestUtils.withElvoFen { requestOptinStatus(this, it) } as OpResult<GetOptinStatusResponse>
    }

    // Rewards credits history of one account for a date range
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchRewardCreditsHistory(accountId: String, startDate: LocalDate, endDate: LocalDate): OpResult<RewardCreditsHistoryResponse> {
        // ISO_LOCAL_DATE writes year, month and day joined by dashes, with month and day
        // zero-padded to two digits.
        val format = DateTimeFormatter.ISO_LOCAL_DATE
        return NetworkRequestUtils.withElvoFen { token ->
            NetworkRequestUtils.executeRequest("RCH") {
                // Runs inside the withElvoFen block, so the request is made only once a token
                // exists. The token goes first, then accountId, start date and end date.
                wcsServiceApi.getRewardCreditsHistory(token, accountId, startDate.format(format), endDate.format(format)).execute()
            }
        } as OpResult<RewardCreditsHistoryResponse>
    }

    // WCS profile edit: the required preferences plus any optional fields, as one JSON body
    @Suppress("UNCHECKED_CAST")
    suspend fun editProfile(prefs: RequiredEditProfilePrefs, optionalParams: Map<String, String?>?, infoType: Int): OpResult<WCSEditProfileResult> {
        // Gson serializes prefs into a JsonObject before the optional entries are added. An
        // optional key equal to a required field replaces it, and a null value is written as JSON
        // null. A null map adds nothing.
        val body = Gson().toJsonTree(prefs).asJsonObject.apply {
            optionalParams?.forEach { (key, value) -> addProperty(key, value) }
        }
        return NetworkRequestUtils.withElvoFen { token ->
            NetworkRequestUtils.executeRequest("EDP") {
                // Besides the token, the call carries environment.wcsPath and infoType.
                wcsServiceApi.editProfile(environment.wcsPath, token, infoType, body).execute()
            }
        } as OpResult<WCSEditProfileResult>
    }

    // TDS API Push Token: tells the rewards server this device's push token
    fun sendPushToken(context: Context, geoLocationHeader: String, pushToken: String, url: String) {
        // Uses the same Event envelope as the private body builders, but it is assembled inline
        // and encoded from a String.
        val eventJson = JsonObject().apply {
            addProperty("eventName", "PushToken")
            add("applicationEventDetails", JsonObject().apply {
                addProperty("pushToken", pushToken)
                // The device id is read through the passed context, not through app.
                addProperty("deviceId", AppUtils.getDeviceId(context))
            })
            addProperty("eventStart", dateFormat.format(Date()))
        }
        val requestBody = JsonObject().apply { add("Event", eventJson) }.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
        // Reuses the app-activated helper, so the push token is also sent through putTdsPayload.
        val result = NetworkRequestUtils.executeRequest("EVT") { sendAppActivatedEvent(this, geoLocationHeader, url, requestBody) }
        // A success is silent, and only a Failure leaves a log line.
        if (result is OpResult.Failure) {
            Logger.logInfo("LoyaltyClub", "sendPushToken: failure")
        }
    }

    // TDS API Fetch Recommendations
    fun fetchRecommendations(context: Context, geoLocationHeader: String, url: String): OpResult<*> {
        val result = NetworkRequestUtils.executeRequest("RDF") { requestRecommendations(this, geoLocationHeader, url) }
         when(result) {
            is OpResult.Failure -> return result
            is OpResult.Successful -> {
                // The data must be a RecommendationListResponse. The response goes to
                // NavigationHelper before any recommendation is touched.
                val response = result.data as RecommendationListResponse
                NavigationHelper.INSTANCE.handleTdsHomeResponse(context, response, null)
                // Start time for the debug log that reports how long the loop took.
                val startTime = System.currentTimeMillis()
                val recommendations: List<TrRecommendationMessage>? = response.recommendations
                if (!recommendations.isNullOrEmpty()) {
                    recommendations.forEach {
                        // Only a link named "image" is used. A missing linkList or link leaves
                        // imageString unchanged.
                        val image = it.linkList?.getLink("image")
                        if (image != null) {
                            // The image href is resolved against the current environment.
                            it.imageString = image.getFullHref(environment)
                        }
                        // Each recommendation is handed on whether or not it had an image.
                        RecommendationHelper.handleRecommendation(it)
                    }
                    // A null or empty list skips both the loop and this log.
                    Logger.logDebug("LoyaltyClub", "Processed " + recommendations.size + " recommendations in " + (System.currentTimeMillis() - startTime) + " milliseconds")
                }
                // Returns the original result, whose recommendations were updated in place.
                return result
            }
        }
    }




/**********************  Helper functions for Retrofit Network Calls:  **********************/

    /** TDS Send Host List HTTP Request */
    private fun fetchByUrl(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String
    ): Response<*> {
        // Like every Retrofit helper below, this runs the call synchronously and returns the raw
        // Response. The caller's NetworkRequestUtils call turns it into an OpResult.
        return repo.wcsServiceApi.getHostList(geoLocationHeader, url).execute()
    }

    /** TDS Send Link HTTP Request */
    private fun fetchByHref(
        repo: RewardsRepository,
        geoLocationHeader: String,
        href: String
    ): Response<*> {
        return repo.wcsServiceApi.getTdsLink(geoLocationHeader, href).execute()
    }

    /** TDS Send App Activated Events HTTP Request */
    private fun sendAppActivatedEvent(
        repo: RewardsRepository,
        geoLocationHeader: String?,
        href: String,
        requestBody: RequestBody
    ): Response<*> {
        // geoLocationHeader is nullable only here, matching putAppActivatedEvent.
        return repo.wcsServiceApi.putTdsPayload(geoLocationHeader, href, requestBody).execute()
    }

    /** TDS Send First Sign On Events HTTP Request */
    private fun sendFirstSignOnEvent(
        repo: RewardsRepository,
        geoLocationHeader: String,
        href: String,
        requestBody: RequestBody
    ): Response<*> {
        // First-sign-on bodies go through putTdsRequest, while each other event kind has its own
        // API method.
        return repo.wcsServiceApi.putTdsRequest(geoLocationHeader, href, requestBody).execute()
    }

    /** TDS Send Sign Up Events HTTP Request */
    private fun sendSignUpEvent(
        repo: RewardsRepository,
        geoLocationHeader: String,
        href: String,
        requestBody: RequestBody
    ): Response<*> {
        return repo.wcsServiceApi.putTdsDetails(geoLocationHeader, href, requestBody).execute()
    }

    /** TDS Send Restaurant Booked Event HTTP Request */
    private fun sendRestaurantBookedEvent(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String,
        requestBody: RequestBody
    ): Response<*> {
        return repo.wcsServiceApi.putTdsRecord(geoLocationHeader, url, requestBody).execute()
    }

    /** TDS Send Contacted Host Event HTTP Request */
    private fun sendContactedHostEvent(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String,
        requestBody: RequestBody
    ): Response<*> {
        return repo.wcsServiceApi.putTdsBytes(geoLocationHeader, url, requestBody).execute()
    }

    /** TDS Send Refer Friend HTTP Request */
    private fun requestReferAFriend(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String
    ): Response<*> {
        return repo.wcsServiceApi.getReferAFriend(geoLocationHeader, url).execute()
    }

    /** TDS Send Deal Summary HTTP Request */
    private fun requestDealSummary(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String
    ): Response<*> {
        return repo.wcsServiceApi.getReservationDetail(geoLocationHeader, url).execute()
    }

    /** TDS Send Reservation HTTP Request */
    private fun requestReservation(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String,
        confirmation: String,
        lastName: String,
        businessEntity: String?,
        checkIn: LocalDate?
    ): Response<*> {
        // The only call made through unauthWcsServiceApi. A null checkIn reaches the API as a null
        // date string.
        return repo.unauthWcsServiceApi.searchHotelReservations(
            geoLocationHeader,
            url,
            confirmation,
            lastName,
            businessEntity,
            formatSlashDate(checkIn)
        ).execute()
    }

    /** TDS Send Home Feed HTTP Request */
    private fun requestHomeFeed(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String?
    ): Response<*> {
        // The third argument is always an empty map.
        return repo.wcsServiceApi.getAllReservations(geoLocationHeader, url, emptyMap<String, String>()).execute()
    }

    /** TDS Send Group Points Request with the patron token */
    private fun requestGroupPoints(
        repo: RewardsRepository,
        groupId: Int,
        elvoFen: String
    ): OpResult<*> {
        // Wraps the call in its own executeRequest, so the withElvoFen lambda in fetchGroupPoints
        // gets back an OpResult.
        return NetworkRequestUtils.executeRequest("GGP") { executeGroupPoints(repo, elvoFen, groupId) }
    }

    /** TDS Send Group Points HTTP Request */
    private fun executeGroupPoints(repo: RewardsRepository, elvoFen: String, groupId: Int): Response<*> {
        // The group id travels with wcsPath and the token on getWcsProfile.
        return repo.wcsServiceApi.getWcsProfile(repo.environment.wcsPath, elvoFen, groupId).execute()
    }

    /** TDS Send Opt-In Status HTTP Request */
    private fun requestOptinStatus(
        repo: RewardsRepository,
        elvoFen: String
    ): OpResult<*> {
        // Same wrapping as requestGroupPoints, so fetchOptinStatus receives an OpResult from
        // withElvoFen.
        return NetworkRequestUtils.executeRequest("GOS") { executeOptinStatus(repo, elvoFen) }
    }

    private fun executeOptinStatus(
        repo: RewardsRepository,
        elvoFen: String
    ): Response<*> {
        // The token is the only input. It is wrapped in a GetOptinStatusRequest, with no geo
        // header or URL.
        val request = GetOptinStatusRequest(elvoFen)
        return repo.wcsServiceApi.getOptinStatus(request).execute()
    }

    /** TDS Send Recommendations HTTP Request */
    private fun requestRecommendations(
        repo: RewardsRepository,
        geoLocationHeader: String,
        url: String
    ): Response<*> {
        return repo.wcsServiceApi.getRecommendations(geoLocationHeader, url).execute()
    }

    /**********************  Helper functions for Payload Network Calls:  **********************/

    /** Builds payload for APP ACTIVATED EVENT TDS  */
    private fun buildAppActivatedEventBody(): ByteArray {
        // Shape of the event: eventName, an empty applicationEventDetails object and an eventStart
        // timestamp. Gson keeps the properties in insertion order.
        val eventJson = JsonObject().apply {
            addProperty("eventName", "AppActivated")
            add("applicationEventDetails", JsonObject())
            addProperty("eventStart", dateFormat.format(Date()))
        }

        // Every event is nested under a top-level "Event" key.
        val payload = JsonObject().apply {
            add("Event", eventJson)
        }

        // On UnsupportedEncodingException the body becomes empty rather than throwing. The stack
        // trace is printed only when DebugConfig.DEBUG is set.
        return try {
            payload.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
            "".toByteArray()
        }
    }

    /** Builds payload for FIRST SIGN ON TDS  */
    private fun buildFirstSignOnEventBody(appContext: Context): ByteArray {
        val eventJson = JsonObject().apply {
            addProperty("eventName", "FirstSignOn")
            // This event uses the key firstSignOnEventsDetails instead of applicationEventDetails,
            // and it carries a fixed appVersion literal plus the device id.
            add("firstSignOnEventsDetails", JsonObject().apply {
                addProperty("appVersion", "9.9.5")
                addProperty("deviceId", AppUtils.getDeviceId(appContext))
            })
            addProperty("eventStart", dateFormat.format(Date()))
        }

        val payload = JsonObject().apply {
            add("Event", eventJson)
        }

        return try {
            payload.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
            "".toByteArray()
        }
    }

    /** Builds payload for SIGN UP EVENT TDS  */
    private fun buildSignUpEventBody(): ByteArray {
        val eventJson = JsonObject().apply {
            // Same shape as the app-activated body, differing only in eventName.
            addProperty("eventName", "SignUp")
            add("applicationEventDetails", JsonObject())
            addProperty("eventStart", dateFormat.format(Date()))
        }

        val payload = JsonObject().apply {
            add("Event", eventJson)
        }

        return try {
            payload.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
            "".toByteArray()
        }
    }
    /** Builds payload for RESTAURANT BOOKED EVENT TDS  */
    private fun buildRestaurantBookedEventBody(restaurantId: String): ByteArray {
        val eventJson = JsonObject().apply {
            addProperty("eventName", "RestaurantBooked")
            add("applicationEventDetails", JsonObject().apply {
                // The restaurant id is sent under the key "property".
                addProperty("property", restaurantId)
            })
            addProperty("eventStart", dateFormat.format(Date()))
        }

        val payload = JsonObject().apply {
            add("Event", eventJson)
        }

        return try {
            payload.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
            "".toByteArray()
        }
    }
    /** Builds payload for CONTACTED HOST EVENT TDS  */
    private fun buildContactedHostEventBody(): ByteArray {
        val eventJson = JsonObject().apply {
            // Same shape as the app-activated body apart from eventName.
            addProperty("eventName", "ContactedHost")
            add("applicationEventDetails", JsonObject())
            addProperty("eventStart", dateFormat.format(Date()))
        }
        val payload = JsonObject().apply { add("Event", eventJson) }
        return try {
            payload.toString().toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace()
            }
            "".toByteArray()
        }
    }

    companion object
    {
        // Date Format
        private val dateFormat: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

        private fun formatSlashDate(date: LocalDate?): String? {
            // A null date gives null. Otherwise the pattern yields two-digit month, two-digit day
            // and four-digit year, separated by slashes.
            return date?.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        }
    }
}
