/*
 * Sends app analytics through the mobile core SDK: each method builds a small map of string
 * context values and passes it with an event name to MobileCore.trackState for screen launches or
 * MobileCore.trackAction for taps, choices and summaries. Nested objects group the events by
 * screen or feature, and several methods are aliases that forward to another method so two call
 * names report the same event. The two shared SimpleDateFormat fields format reservation dates and
 * times for the table reservation, cancel, modify and calendar events. A few methods do not send
 * events: one updates user profile attributes, two sync the visitor identifier, and
 * buildUserProfileData and buildScreenContext only build maps for callers to pass on.
 */
package app.session

import app.common.formatTwoDecimals
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.PropertyFilterItem
import com.velverel.playbytr.explore.model.ShowFilterItem
import app.explore.filter.FilterHelper
import app.util3.StringUtils
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.VisitorID
import com.velverel.playbytr.network.galmevel.model.FailureMobileCard
import com.velverel.playbytr.network.galmevel.model.GlobalMobileCard
import com.velverel.playbytr.network.galmevel.model.MarketingMobileCard
import com.velverel.playbytr.network.galmevel.model.MobileCard
import com.velverel.playbytr.network.galmevel.model.TargetMobileCard
import com.velverel.playbytr.prirezo.model.TargetCard
import okhttp3.Response
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * The purpose of this class is to simplify tracking different states and actions.
 * Every method passes structured data to MobileCore's "trackState" or "trackAction".
 */
object AnalyticsTracker {
    /**
     * Shared by trackReserveRestaurantTable, the cancel and modify table events and
     * ReservationEvents.logAddToCalendar, so changing the pattern changes the reservationDate
     * value of all of them; Locale.US keeps digits and separators fixed whatever the device
     * language, and since no time zone is set the device default applies.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Uses the 24-hour hour field and drops seconds, so an evening booking is sent with an hour
     * such as 19 and no AM/PM marker; it reads the same Date as dateFormat, so one timestamp
     * becomes two separate fields.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    /* Account */

    object AccountTracker {
        // The label, not the constant name, is what trackMyAccountLaunch sends as "source";
        // renaming a constant leaves the reported value unchanged, but editing a label changes it.
        enum class AccountSource(val label: String) {
            Home("homeScreen"),
            Stay("stayScreen"),
            DoSee("doSeeScreen"),
            Play("playScreen"),
            Offers("offersScreen"),
            Wallet("walletScreen")
        }

        // The map carries strings, so the Boolean is sent as "true" or "false" through toString;
        // trackTouchIdEdit forwards here with the same result.
        fun trackEditTouchId(status: Boolean) {
            MobileCore.trackAction("editTouchId", mapOf(Pair("wasSuccessful", status.toString())))
        }

        // The logout state is sent with an empty context map, so it reports no source.
        fun trackLogout() {
            MobileCore.trackState("logout", mapOf())
        }

        // The source is fixed to the my account screen; ReservationsTracker has a variant of this
        // event that takes its source from a ReservationSource.
        fun trackTicketmasterPresenceLaunch() {
            MobileCore.trackState("ticketmasterPresenceSDKLaunch", mapOf(Pair("source", "myAccountScreen")))
        }

        // Only the values listed in AccountSource can be reported as the source here, which keeps
        // this event's sources to those six labels.
        fun trackMyAccountLaunch(source: AccountSource) {
            MobileCore.trackState("myAccountScreenLaunch", mapOf(Pair("source", source.label)))
        }

        // Sends the same hostsScreenLaunch state that the home, utility, reservations and deep
        // link variants send; only the source value tells them apart.
        fun trackHostsLauncFromMyAccount() {
            MobileCore.trackState("hostsScreenLaunch", mapOf(Pair("source", "myAccountScreen")))
        }

        // Same reservationsScreenLaunch state as trackReservationsLaunch and
        // ReservationsTracker.trackReservationsScreen, but with no reservation flags in the map.
        fun trackReservationsLaunchFromMyAccount() {
            MobileCore.trackState("reservationsScreenLaunch", mapOf(Pair("source", "myAccountScreen")))
        }

        // Alias: reports exactly what trackHostsLauncFromMyAccount reports, so both names can be
        // called interchangeably.
        fun trackHostsFromMyAccount() = trackHostsLauncFromMyAccount()

        // Alias of trackReservationsLaunchFromMyAccount with the same event and source.
        fun trackReservationsFromMyAccount() = trackReservationsLaunchFromMyAccount()

        // Alias of trackEditTouchId; the status goes through unchanged.
        fun trackTouchIdEdit(status: Boolean) = trackEditTouchId(status)
    }

    /**
     * Unlike most trackers, the state name comes from the caller, and only the source is fixed, to
     * "myAccountScreen".
     */
    object AccountStateTracker {
        fun trackAccountState(state: String) {
            // Whatever string the caller passes becomes the state name as is, so callers must
            // supply the exact name the reports expect.
            MobileCore.trackState(state, mapOf(Pair("source", "myAccountScreen")))
        }
    }

    /**
     * The property code is lowercased with Kotlin's locale-independent lowercase(), so "ABC" and
     * "abc" reach analytics as the same "abc".
     */
    fun trackLuxeUpgradesLaunch(propCode: String) {
        MobileCore.trackState("luxeUpgradesLaunch", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", propCode.lowercase())))
    }

    /**
     * Builds the context by card subtype, then picks the state name in a second when. Marketing
     * cards send category, subcategory and card ranks; target cards send those rank keys as empty
     * strings; failure and global cards send only the card rank and use productId rather than id.
     * The first when is an expression with no else branch, so adding a MobileCard subtype will not
     * compile until it gets a branch here.
     */
    fun trackHomeCardLaunch(mobileCard: MobileCard, positionInContainer: Int, source: String) {
        // A missing category or subcategory on a marketing card reports rank 0; for example a card
        // with no subCategory and rank 3 sends subcategoryRank "0" and cardRank "3".
        val data = when (mobileCard) {
            is MarketingMobileCard -> mapOf(
                Pair("source", source),
                Pair("categoryRank", (mobileCard.category?.rank ?: 0).toString()),
                Pair("subcategoryRank", (mobileCard.subCategory?.rank ?: 0).toString()),
                Pair("cardRank", mobileCard.rank.toString()),
                Pair("positionInContainer", positionInContainer.toString()),
                Pair("id", mobileCard.id)
            )
            is TargetMobileCard -> mapOf(
                Pair("source", source),
                Pair("categoryRank", ""),
                Pair("subcategoryRank", ""),
                Pair("cardRank", ""),
                Pair("positionInContainer", positionInContainer.toString()),
                Pair("id", mobileCard.id)
            )
            is FailureMobileCard -> mapOf(
                Pair("source", source),
                Pair("cardRank", mobileCard.rank.toString()),
                Pair("positionInContainer", positionInContainer.toString()),
                Pair("id", mobileCard.productId)
            )
            is GlobalMobileCard -> mapOf(
                Pair("source", source),
                Pair("cardRank", mobileCard.rank.toString()),
                Pair("positionInContainer", positionInContainer.toString()),
                Pair("id", mobileCard.productId)
            )
        }

        // Only target cards report homeTargetLocationLaunch; marketing, failure and global cards
        // all share homeCardWebviewLaunch, which DeepLinkTracker.trackHomeCardWebview also sends
        // with source "deepLink".
        when (mobileCard) {
            is TargetMobileCard -> MobileCore.trackState("homeTargetLocationLaunch", data)
            else -> MobileCore.trackState("homeCardWebviewLaunch", data)
        }
    }

    /**
     * One of several messagesScreenLaunch variants; the rewards, do-see, offers and deep link
     * versions differ only in source.
     */
    fun trackMessagesFromHome() {
        MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "homeScreen")))
    }

    /**
     * A mutable map lets the optional cta key be added after the fixed source and property keys
     * are set.
     */
    fun trackMobileOrderingLaunch(property: String, optionalTestCta: String) {
        val data = mutableMapOf(
            Pair("source", "homeScreenUtilityButton"),
            Pair("property", property)
        )

        // The cta key is added only when StringUtils.isNotBlank accepts optionalTestCta; otherwise
        // the event carries just source and property.
        // ReservationsTracker.trackMobileOrderingFromReservations sends the same event with a
        // fixed cta instead.
        if (StringUtils.isNotBlank(optionalTestCta))
            data["cta"] = optionalTestCta

        MobileCore.trackState("mobileOrderingWebviewLaunch", data)
    }

    /**
     * The reservations screen variant of this state takes its source from
     * ReservationSource.MyReservations.
     */
    fun trackModifyHotelReservation() {
        MobileCore.trackState("modifyHotelReservationWebViewLaunch", mapOf(Pair("source", "homeScreenUtilityButton")))
    }

    /**
     * Fixed source, no extra context.
     */
    fun trackOurPartnersLaunch() {
        MobileCore.trackState("ourPartnersScreenLaunch", mapOf(Pair("source", "homeScreen")))
    }

    /**
     * Same hostsScreenLaunch state as the my account, home, reservations and deep link variants,
     * with the utility button as source.
     */
    fun trackHostsLaunchFromUtility() {
        MobileCore.trackState("hostsScreenLaunch", mapOf(Pair("source", "homeScreenUtilityButton")))
    }

    /**
     * The caller's map is forwarded unchanged as the context, so its keys and values are whatever
     * the caller built; buildScreenContext produces a map with source and screenVersion keys that
     * fits here.
     */
    fun trackHomeScreenLaunch(homeScreenData: Map<String, String>) {
        MobileCore.trackState("homeScreenLaunch", homeScreenData)
    }

    /**
     * A tap on a home screen link or launch option; the screen is the only context sent.
     */
    fun trackHomeEvent() {
        MobileCore.trackAction("homeScreenLinkTap", mapOf(Pair("source", "homeScreen")))
    }

    /**
     * Unlike the luxe upgrades and digital check-in methods, this one sends the property code
     * without lowercasing it.
     */
    fun trackInStayFolioLaunch(propCode: String) {
        MobileCore.trackState("inStayFolioLaunch", mapOf(
            Pair("source", "homeScreenUtilityButton"),
            Pair("property", propCode)
        ))
    }

    /**
     * The offers, login and get-started variants send the same registrationWebviewLaunch state
     * with their own source.
     */
    fun trackRegistrationLaunch() {
        MobileCore.trackState("registrationWebviewLaunch", mapOf(Pair("source", "homeScreen")))
    }

    /**
     * The source comes from the caller; DigitalKeyTracker.trackMfaSetupLaunchFromDigitalKey sends
     * the same state with reservation fields added.
     */
    fun trackMfaSetupLaunch(source: String) {
        MobileCore.trackState("mfaSetupWebviewLaunch", mapOf(Pair("source", source)))
    }

    /**
     * Fixed to the home utility button; ReservationsTracker.trackNor1UpgradesFromReservations
     * sends the same state with a caller-given source.
     */
    fun trackNor1RequestUpgrades() {
        MobileCore.trackState("nor1RequestUpgradesWebViewLaunch", mapOf(Pair("source", "homeScreenUtilityButton")))
    }


    /**
     * Fixed to bottom navigation; DeepLinkTracker.trackOffersScreen sends the same state from a
     * deep link.
     */
    fun trackOffersScreenLaunch() {
        MobileCore.trackState("offersScreenLaunch", mapOf(Pair("source", "bottomNavigation")))
    }

    /**
     * A summary of one table booking attempt: the reservation id plus four outcome flags, each
     * sent as "true" or "false", so every flag key is present whatever the outcome.
     */
    fun trackOpenTableSummary(reservationId: String, didFindAvailability: Boolean, didRequireCreditCard: Boolean, didReceiveError: Boolean, didReserveTable: Boolean) {
        MobileCore.trackState(
            "openTableScreenSummary", mapOf(
                Pair("reservationId", reservationId),
                Pair("didFindAvailability", didFindAvailability.toString()),
                Pair("didRequireCreditCard", didRequireCreditCard.toString()),
                Pair("didReceiveError", didReceiveError.toString()),
                Pair("didReserveTable", didReserveTable.toString())
            )
        )
    }

    /**
     * isDeeplink chooses the source: true sends "deepLink", false sends "stayScreen";
     * trackAttractionDetailsFromDoSee sends the same state with source "doSeeScreen".
     */
    fun trackAttractionDetailsLaunch(id: String, isDeeplink: Boolean) {
        MobileCore.trackState(
            "attractionDetailsScreenLaunch",
            mapOf(Pair("source", if (isDeeplink) "deepLink" else "stayScreen"), Pair("id", id))
        )
    }

    /**
     * Same deep link switch as trackAttractionDetailsLaunch, for the webview state;
     * trackAttractionWebviewFromDoSee falls back to "doSeeScreen" instead.
     */
    fun trackAttractionDetailsWebview(id: String, isDeeplink: Boolean) {
        MobileCore.trackState(
            "attractionDetailsWebviewLaunch",
            mapOf(Pair("source", if (isDeeplink) "deepLink" else "stayScreen"), Pair("id", id))
        )
    }

    /**
     * Sends the same changeMarket action and keys as trackMarketChangeAction, so both report
     * identically.
     */
    fun trackMarketChange(didChangeMarket: Boolean, prevDestination: String, currentDestination: String) {
        MobileCore.trackAction(
            "changeMarket", mapOf(
                Pair("didChangeMarket", didChangeMarket.toString()),
                Pair("previousMarket", prevDestination),
                Pair("currentMarket", currentDestination)
            )
        )
    }

    /**
     * Stay screen variant of messagesScreenLaunch.
     */
    fun trackMessagesFromStay() {
        MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "stayScreen")))
    }

    /**
     * The property an attraction opened from the stay screen belongs to; an empty propCode means
     * the attraction has none.
     */
    fun trackAttractionProperty(id: String, propCode: String) {
        MobileCore.trackAction("attractionProperty", mapOf(Pair("source", "stayScreen"), Pair("id", id), Pair("property", propCode)))
    }

    /**
     * The attraction id goes under the "regarding" key rather than "id", with the property card as
     * source.
     */
    fun trackIbeWebviewLaunch(id: String, propCode: String) {
        MobileCore.trackState("ibeWebviewLaunch", mapOf(Pair("source", "propertyCard"), Pair("property", propCode), Pair("regarding", id)))
    }

    fun trackStayScreenLaunch(marketCode: String, source: String) {
        MobileCore.trackState("stayScreenLaunch", mapOf(Pair("source", source), Pair("view", "book"), Pair("market", marketCode)))
    }

    /**
     * The two Booleans are sent as "true"/"false" strings and the source is supplied by the
     * caller.
     */
    fun trackReservationsLaunch(isUserAuthenticated: Boolean, hasPreviousReservation: Boolean, source: String) {
        MobileCore.trackState(
            "reservationsScreenLaunch", mapOf(
                Pair("source", source),
                Pair("hasUpcomingReservation", isUserAuthenticated.toString()),
                Pair("hasPastReservations", hasPreviousReservation.toString())
            )
        )
    }
    /**
     * Both the state name and the source come from the card's targetAnalyticValues; when that
     * object or a field is null, orEmpty turns it into an empty string. The position is the
     * caller's index within the container, sent as a string.
     */
    fun trackTargetCardTap(targetCard: TargetCard, position: Int) {
        MobileCore.trackState(
            targetCard.targetAnalyticValues?.eventName.orEmpty(), mapOf(
                Pair("source", targetCard.targetAnalyticValues?.source.orEmpty()),
                Pair("positionInContainer", position.toString()),
                Pair("id", targetCard.id)
            )
        )
    }

    /**
     * The scroll position is sent as the string that formatTwoDecimals returns, not as a
     * number.
     */
    fun trackHomeScreenSummary(scrollPosition: Float) {
        MobileCore.trackAction("homeScreenSummary", mapOf(Pair("maxScrollPosition", formatTwoDecimals(scrollPosition))))
    }

    /**
     * Passes the map straight to UserProfile.updateUserAttributes; buildUserProfileData builds a
     * map in the shape this expects.
     */
    fun updateUserProfile(profileData: Map<String, Any>) {
        UserProfile.updateUserAttributes(profileData)
    }

    /**
     * Combines the two enum labels into a context map; for example DEEP_LINK with AUTH_WITH_RES
     * gives source "deepLinking" and screenVersion "authenticatedWithReservation".
     */
    fun buildScreenContext(source: EntryPoint, screenState: AuthState): Map<String, String> =
        mapOf(
            "source" to source.label,
            "screenVersion" to screenState.label
        )

    /**
     * Builds profile attributes for updateUserProfile; unlike the event maps, values stay typed,
     * so the Boolean flags stay Booleans and are not converted to strings.
     */
    fun buildUserProfileData(
        isAuthenticated: Boolean,
        trNumber: String?,
        tierLevel: String?,
        locationServicesEnabled: Boolean,
        notificationsEnabled: Boolean,
        market: String?,
        zipCode: String?,
        isInStay: Boolean
    ): Map<String, Any> {
        // Null strings become empty strings, so trNumber, market and zipCode keys are present even
        // when the caller has no value.
        val data = mutableMapOf<String, Any>(
            "isAuthenticated" to isAuthenticated,
            "trNumber" to (trNumber ?: ""),
            "isLocationServicesEnabled" to locationServicesEnabled,
            "isNotificationsEnabled" to notificationsEnabled,
            "market" to (market ?: ""),
            "zipCode" to (zipCode ?: ""),
            "hasHotelReservation" to isInStay
        )
        // tierLevel is handled differently: a null tier leaves the key out of the map instead of
        // sending an empty string.
        if (tierLevel != null) {
            data["tierLevel"] = tierLevel
        }
        return data
    }

    /**
     * Syncs the "trNumber" identifier with the AUTHENTICATED state; syncLoggedOutTrNumber sends
     * the same identifier type with LOGGED_OUT, so calling one after the other changes the state
     * recorded for that id.
     */
    fun syncAuthenticatedTrNumber(trNumber: String) {
        Identity.syncIdentifier("trNumber", trNumber, VisitorID.AuthenticationState.AUTHENTICATED)
    }

    /**
     * The logged-out counterpart of syncAuthenticatedTrNumber; same identifier type, different
     * authentication state.
     */
    fun syncLoggedOutTrNumber(trNumber: String) {
        Identity.syncIdentifier("trNumber", trNumber, VisitorID.AuthenticationState.LOGGED_OUT)
    }

    /**
     * Reports a failed API call: urlCode names the call, errorResponse is the body text the caller
     * read and may be null, and the HTTP status comes from the okhttp Response.
     */
    fun trackServerError(response: Response, errorResponse: String?, urlCode: String) {
        // Starts as "-1" so the action still carries an httpStatusCode value when reading the code
        // throws.
        var statusCode = "-1"
        try {
            // Assigned inside the try; if reading the code throws, the "-1" default stays in place
            // and the action is still sent.
            statusCode = response.code.toString()
        } catch (e: Exception) {
            // status code stays "-1" when it can't be read
        }

        // errorResponse is put in the map as given, so a null body reaches the SDK as a null
        // value.
        MobileCore.trackAction(
            "serverErrorReceived", mapOf(
                Pair("apiCall", urlCode),
                Pair("errorResponse", errorResponse),
                Pair("httpStatusCode", statusCode)
            )
        )
    }

    /**
     * One Date is split into reservationDate and reservationTime by the shared formatters; the
     * party size is sent as its decimal string, for example 4 becomes "4".
     */
    fun trackReserveRestaurantTable(id: String, partySize: Int, reservationDate: Date) {
        MobileCore.trackState(
            "reserveRestaurantTable", mapOf(
                Pair("id", id),
                Pair("partySize", partySize.toString()),
                Pair("reservationDate", dateFormat.format(reservationDate)),
                Pair("reservationTime", timeFormat.format(reservationDate)),
            )
        )
    }

    /* Velverel rewards */

    object VelverelRewardsTracker {
        /**
         * The rewards screen launch with source "mfaSetup";
         * RewardsTracker.trackRewardsScreenLaunch forwards here, so it reports this source too.
         */
        fun trackRewardsScreenLaunch() {
            MobileCore.trackState("velverelRewardsScreenLaunch", mapOf(Pair("source", "mfaSetup")))
        }

        /**
         * The rewards screen variant of messagesScreenLaunch.
         */
        fun trackMessagesLaunch() {
            MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "velverelRewardsScreen")))
        }

        /**
         * The caller supplies the state name, and the source is fixed to "velverelRewardsScreen".
         */
        fun trackRewardsState(state: String) {
            // The state name is used exactly as passed.
            MobileCore.trackState(state, mapOf(Pair("source", "velverelRewardsScreen")))
        }
    }

    /**
     * Bottom navigation variant of the rewards screen launch; trackRewardsLaunch is its alias.
     */
    fun trackVelverelRewardsLaunch() {
        MobileCore.trackState("velverelRewardsScreenLaunch", mapOf(Pair("source", "bottomNavigation")))
    }

    /**
     * Alias of trackVelverelRewardsLaunch.
     */
    fun trackRewardsLaunch() = trackVelverelRewardsLaunch()

    /**
     * The isBarcodeTest flag is sent under the key "isBarcodeEnabled" as "true" or "false".
     */
    fun trackVelverelRewardsCardLaunch(source: String, isBarcodeTest: Boolean) {
        val data = mapOf(
            Pair("source", source),
            Pair("isBarcodeEnabled", isBarcodeTest.toString())
        )
        MobileCore.trackState("velverelRewardsCardLaunch", data)
    }

    /* Do & see */

    fun trackDoSeeLaunch(marketCode: String) {
        MobileCore.trackState("doSeeScreenLaunch", mapOf(Pair("source", "bottomNavigation"), Pair("view", "todo"), Pair("market", marketCode)))
    }

    /**
     * Same attraction details state as trackAttractionDetailsLaunch, with the do-see screen as
     * source and no deep link switch.
     */
    fun trackAttractionDetailsFromDoSee(id: String) {
        MobileCore.trackState("attractionDetailsScreenLaunch", mapOf(Pair("source", "doSeeScreen"), Pair("id", id)))
    }

    /**
     * isDeeplink true sends "deepLink", false sends "doSeeScreen".
     */
    fun trackAttractionWebviewFromDoSee(id: String, isDeeplink: Boolean) {
        MobileCore.trackState(
            "attractionDetailsWebviewLaunch", mapOf(
                Pair("source", if (isDeeplink) "deepLink" else "doSeeScreen"),
                Pair("id", id)
            )
        )
    }

    /**
     * Same attractionProperty action as trackAttractionProperty, differing only in source.
     */
    fun trackAttractionPropCode(id: String, propCode: String) {
        MobileCore.trackAction("attractionProperty", mapOf(Pair("source", "doSeeScreen"), Pair("id", id), Pair("property", propCode)))
    }

    /**
     * Alias: forwards to trackReserveRestaurantTable, so it sends reserveRestaurantTable, not a
     * home screen event.
     */
    fun trackHomeScreenLaunchReservation(id: String, partySize: Int, reservationDate: Date) =
        trackReserveRestaurantTable(id, partySize, reservationDate)

    /**
     * Identical event and keys to trackMarketChange.
     */
    fun trackMarketChangeAction(marketSelectionChanged: Boolean, oldMarketName: String, newMarketName: String) {
        MobileCore.trackAction(
            "changeMarket", mapOf(
                Pair("didChangeMarket", marketSelectionChanged.toString()),
                Pair("previousMarket", oldMarketName),
                Pair("currentMarket", newMarketName)
            )
        )
    }

    /**
     * Each filter list is passed through FilterHelper's clone call for its item type and then
     * joinSelectedLabels, and that single string is sent as propertiesSelected; the tab name goes
     * under "view".
     */
    fun trackFilterActivities(didFilter: Boolean, toDoTabName: String, properties: List<PropertyFilterItem>) {
        MobileCore.trackAction(
            "filterActivities", mapOf(
                Pair("didFilter", didFilter.toString()),
                Pair("view", toDoTabName),
                Pair("propertiesSelected", FilterHelper.joinSelectedLabels(FilterHelper.clonePropertyFilters(properties)))
            )
        )
    }

    /**
     * Same pattern as trackFilterActivities for three groups; each group is cloned and joined on
     * its own, so price, cuisine and property selections arrive as three separate string values.
     */
    fun trackFilterRestaurants(didFilter: Boolean, priceLevels: List<PriceFilterItem>, cuisines: List<CuisineFilterItem>, properties: List<PropertyFilterItem>) {
        MobileCore.trackAction(
            "filterRestaurants", mapOf(
                Pair("didFilter", didFilter.toString()),
                Pair("priceLevelsSelected", FilterHelper.joinSelectedLabels(FilterHelper.clonePriceFilters(priceLevels))),
                Pair("cuisinesSelected", FilterHelper.joinSelectedLabels(FilterHelper.cloneCuisineFilters(cuisines))),
                Pair("propertiesSelected", FilterHelper.joinSelectedLabels(FilterHelper.clonePropertyFilters(properties)))
            )
        )
    }

    /**
     * Show types and properties are joined separately into typesSelected and propertiesSelected.
     */
    fun trackFilterShows(didFilter: Boolean, types: List<ShowFilterItem>, properties: List<PropertyFilterItem>) {
        MobileCore.trackAction(
            "filterShows", mapOf(
                Pair("didFilter", didFilter.toString()),
                Pair("typesSelected", FilterHelper.joinSelectedLabels(FilterHelper.cloneShowFilters(types))),
                Pair("propertiesSelected", FilterHelper.joinSelectedLabels(FilterHelper.clonePropertyFilters(properties)))
            )
        )
    }

    /**
     * Do-see variant of messagesScreenLaunch.
     */
    fun trackMessagesFromDoSee() {
        MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "doSeeScreen")))
    }

    /**
     * isImagesOn is always sent as "true", and the lowest-rates flag becomes a group name: true
     * sends "test", false sends "control".
     */
    fun trackDoSeeScreenSummary(viewType: String, maxScrollPosition: Float, didViewOnMap: Boolean, isLowestRatesTest: Boolean) {
        MobileCore.trackAction(
            "doSeeScreenSummary", mapOf(
                Pair("view", viewType),
                Pair("maxScrollPosition", formatTwoDecimals(maxScrollPosition)),
                Pair("isImagesOn", "true"),
                Pair("didViewOnMap", didViewOnMap.toString()),
                Pair("lowestRatesGroup", if (isLowestRatesTest) "test" else "control")
            )
        )
    }

    /**
     * Home screen variant of hostsScreenLaunch; trackHostsLaunchFromUtility uses the utility
     * button source instead.
     */
    fun trackHostsLaunchFromHome() {
        MobileCore.trackState("hostsScreenLaunch", mapOf(Pair("source", "homeScreen")))
    }

    /**
     * "regarding" is fixed to "reservation"; ReservationsTracker.trackCallPropertyFromReservations
     * sends the same action with only a source.
     */
    fun trackCallProperty(property: String) {
        MobileCore.trackAction("callProperty", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", property), Pair("regarding", "reservation")))
    }

    /**
     * These four utility button events lowercase the property code before sending it.
     */
    fun trackDigitalCheckInConfirmation(property: String) {
        MobileCore.trackState("digitalCheckInConfirmationLaunch", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", property.lowercase())))
    }

    /**
     * Same digitalCheckInLaunch state is also sent by the reservations, deep link and digital key
     * trackers with different context keys.
     */
    fun trackDigitalCheckInLaunch(property: String) {
        MobileCore.trackState("digitalCheckInLaunch", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", property.lowercase())))
    }

    /**
     * Lowercased property, utility button source.
     */
    fun trackDigitalCheckOutLaunch(property: String) {
        MobileCore.trackState("digitalCheckOutLaunch", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", property.lowercase())))
    }

    /**
     * The property is lowercased here; the reservations and deep link variants send it unchanged.
     */
    fun trackCheckInOutWebview(property: String) {
        MobileCore.trackState("checkInOutWebviewLaunch", mapOf(Pair("source", "homeScreenUtilityButton"), Pair("property", property.lowercase())))
    }

    /**
     * Home screen variant of loginScreenLaunch.
     */
    fun trackLoginScreenLaunch() {
        MobileCore.trackState("loginScreenLaunch", mapOf(Pair("source", "homeScreen")))
    }

    /* Precise location */

    object PreciseLocationTracker {
        /**
         * The opt-in flag is sent as a string together with the market code.
         */
        fun trackPreciseLocationSummary(marketCode: String, didOptIn: Boolean) {
            MobileCore.trackAction("requestPreciseLocationScreenSummary", mapOf(Pair("market", marketCode), Pair("didOptIn", didOptIn.toString())))
        }
    }

    /* Location permission, asked by the indoor map */

    enum class ActionTaken(val label: String) {
        /**
         * The labels are the values sent as "actionTaken" by both trackLocationPermissionAction
         * and trackSettingsAction.
         */
        NO_THANKS("noThanks"), OPEN_SETTINGS("openSettings")
    }

    object LocationPermission {
        /**
         * Reports whether precise location was granted, as "true" or "false".
         */
        fun trackPermissionStatus(isPreciseLocationGranted: Boolean) {
            MobileCore.trackAction("locationPermissionStatus", mapOf(Pair("precise", isPreciseLocationGranted.toString())))
        }
    }

    /**
     * The in-app location permission prompt; the label of the chosen ActionTaken is sent.
     */
    fun trackLocationPermissionAction(actionTaken: ActionTaken) {
        MobileCore.trackAction("locationPermissionPrompt", mapOf(Pair("actionTaken", actionTaken.label)))
    }

    /**
     * Same ActionTaken values, reported under the settings prompt event instead.
     */
    fun trackSettingsAction(actionTaken: ActionTaken) {
        MobileCore.trackAction("locationSettingsPrompt", mapOf(Pair("actionTaken", actionTaken.label)))
    }

    /* Journey beginnings app analytics */

    enum class EntryPoint(val label: String) {
        /**
         * These labels become the "source" value in buildScreenContext.
         */
        APP_LAUNCH("appLaunch"), BOTTOM_NAV("bottomNavigation"), DEEP_LINK("deepLinking")
    }

    /**
     * These labels become "screenVersion" in buildScreenContext and
     * DeepLinkTracker.trackHomeScreen.
     */
    enum class AuthState(val label: String) {
        UNAUTHENTICATED("unauthenticated"),
        AUTH_WITH_RES("authenticatedWithReservation"),
        AUTH_WITHOUT_RES("authenticatedWithoutReservation")
    }

    /* Digital key */

    object DigitalKeyTracker {
        /**
         * Across DigitalKeyTracker a null property is sent as the literal string "nil", so the key
         * is always present; trackDigitalKeyState, trackCheckInLaunched and
         * trackDigitalKeyLaunched take a non-null property and skip that fallback. This variant
         * and trackDigitalKeyLaunchFromReservations differ only in source.
         */
        fun trackDigitalKeyLaunchFromUtility(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackAction(
                "digitalKeyLaunch", mapOf(
                    Pair("source", "homeScreenUtilityButton"),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Same action and keys as the utility variant, with the reservations screen as source.
         */
        fun trackDigitalKeyLaunchFromReservations(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackAction(
                "digitalKeyLaunch", mapOf(
                    Pair("source", "reservationsScreen"),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Sent as an action, not a state, with the screen version supplied by the caller.
         */
        fun trackDigitalKeyLoadingLaunch(resId: String, property: String?, checkInDate: String, screenVersion: String) {
            MobileCore.trackAction(
                "digitalKeyLoadingScreenLaunch", mapOf(
                    Pair("screenVersion", screenVersion),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * The exit counterpart of the loading launch: duration, errorResponse and httpStatusCode
         * arrive already formatted as strings and are sent as given, and only wasSuccessful is
         * converted.
         */
        fun trackDigitalKeyLoadingExit(
            resId: String,
            property: String?,
            checkInDate: String,
            screenVersion: String,
            duration: String,
            wasSuccessful: Boolean,
            errorResponse: String,
            httpStatusCode: String
        ) {
            MobileCore.trackAction(
                "digitalKeyLoadingScreenExit", mapOf(
                    Pair("screenVersion", screenVersion),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate),
                    Pair("duration", duration),
                    Pair("wasSuccessful", wasSuccessful.toString()),
                    Pair("errorResponse", errorResponse),
                    Pair("httpStatusCode", httpStatusCode)
                )
            )
        }

        /**
         * Unlike the loading events, this one is a state and has no source key.
         */
        fun trackDigitalKeySetupLaunch(resId: String, property: String?, checkInDate: String, screenVersion: String) {
            MobileCore.trackState(
                "digitalKeySetupScreenLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate),
                    Pair("screenVersion", screenVersion)
                )
            )
        }

        /**
         * Accepting the terms and removing a key send the same three reservation fields.
         */
        fun trackAcceptDigitalKeyTerms(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackAction(
                "acceptDigitalKeyTerms", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Same three reservation fields as trackAcceptDigitalKeyTerms, under a separate action.
         */
        fun trackRemoveDigitalKey(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackAction(
                "removeDigitalKey", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /** The Bluetooth (BLE) e-key button of a hotel reservation card was tapped. */
        fun trackBleEkeyTap(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackAction(
                "bleEkeyTap", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * The BLE key screen launch, a state, as opposed to trackBleEkeyTap, which is an action.
         */
        fun trackBleEkeyLaunch(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackState(
                "bleEkeyLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * A state carrying the same three reservation fields.
         */
        fun trackCytemexSdkLaunch(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackState(
                "cytemexSDKLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Shares the digitalCheckInLaunch name with the top-level, reservations and deep link
         * methods but adds reservation id and arrival date and does not lowercase the property.
         */
        fun trackDigitalCheckInLaunch(resId: String, property: String?, checkInDate: String, screenVersion: String) {
            MobileCore.trackState(
                "digitalCheckInLaunch", mapOf(
                    Pair("source", screenVersion),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * The source is fixed to the digital key setup screen.
         */
        fun trackDigitalKeyTermsWebview(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackState(
                "digitalKeyTermsWebviewLaunch", mapOf(
                    Pair("source", "digitalKeySetupScreen"),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Same mfaSetupWebviewLaunch state as the top-level trackMfaSetupLaunch, plus the
         * reservation fields.
         */
        fun trackMfaSetupLaunchFromDigitalKey(resId: String, property: String?, checkInDate: String, source: String) {
            MobileCore.trackState(
                "mfaSetupWebviewLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate),
                    Pair("source", source)
                )
            )
        }

        /**
         * wasSuccessful is sent as a string next to the reservation fields.
         */
        fun trackMfaSetupExit(resId: String, property: String?, checkInDate: String, wasSuccessful: Boolean) {
            MobileCore.trackAction(
                "mfaSetupWebviewExit", mapOf(
                    Pair("wasSuccessful", wasSuccessful.toString()),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * source is nullable and is passed as given, so unlike property it gets no "nil" fallback.
         */
        fun trackMfaAuthenticationLaunch(resId: String, property: String?, checkInDate: String, source: String?) {
            MobileCore.trackState(
                "mfaAuthenticationWebviewLaunch", mapOf(
                    Pair("source", source),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * The authentication counterpart of trackMfaSetupExit, with identical keys.
         */
        fun trackMfaAuthenticationExit(resId: String, property: String?, checkInDate: String, wasSuccessful: Boolean) {
            MobileCore.trackAction(
                "mfaAuthenticationWebviewExit", mapOf(
                    Pair("wasSuccessful", wasSuccessful.toString()),
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Emits the same digitalKeyState action as trackDigitalKeyState with these keys:
         * isEligible goes under acceptedDigitalKeyTerms, hasReservationCheckedIn under
         * isReservationInHouse, and hasCytemexSdkAccessToken under hasCytemexSDKToken.
         * trackDigitalKeyState names the in-house key reservationInHouse instead, so the two
         * methods do not produce identical key sets.
         */
        fun trackDigitalKeyTermsAgreementSummary(
            resId: String,
            property: String?,
            checkInDate: String,
            ineligibleForDigitalKey: String,
            isEligible: Boolean,
            hasCytemexSdkAccessToken: Boolean,
            hasReservationCheckedIn: Boolean,
            canIssueDigitalKey: Boolean
        ) {
            MobileCore.trackAction(
                "digitalKeyState", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate),
                    Pair("ineligibleForDigitalKey", ineligibleForDigitalKey),
                    Pair("acceptedDigitalKeyTerms", isEligible.toString()),
                    Pair("hasCytemexSDKToken", hasCytemexSdkAccessToken.toString()),
                    Pair("isReservationInHouse", hasReservationCheckedIn.toString()),
                    Pair("canIssueDigitalKey", canIssueDigitalKey.toString())
                )
            )
        }

        /**
         * Same ineligible screen state as trackIneligibleLaunch; this variant sends screenVersion,
         * the other sends ineligibleReason.
         */
        fun trackIneligibleDigitalKeyLaunch(resId: String, property: String?, checkInDate: String, screenVersion: String) {
            MobileCore.trackState(
                "ineligibleForDigitalKeyScreenLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate),
                    Pair("screenVersion", screenVersion)
                )
            )
        }

        /**
         * A state with the three reservation fields and no source.
         */
        fun trackExpiredCytemexTokenLaunch(resId: String, property: String?, checkInDate: String) {
            MobileCore.trackState(
                "expiredCytemexSDKTokenScreenLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", property ?: "nil"),
                    Pair("dateArrival", checkInDate)
                )
            )
        }

        /**
         * Source fixed to "digitalKeyIsReady"; the home and reservations versions of this state
         * use their own sources.
         */
        fun trackWalletKeyInstructionsFromDigitalKey() {
            MobileCore.trackState("walletKeyInstructionsLaunch", mapOf(Pair("source", "digitalKeyIsReady")))
        }

        /**
         * Alias of trackWalletKeyInstructionsFromDigitalKey.
         */
        fun trackWalletKeyInstructionsLaunch() = trackWalletKeyInstructionsFromDigitalKey()

        /**
         * The digital key launch from the home screen's reservation card; a null check-in date is
         * sent as an empty string.
         */
        fun trackLaunch(resId: String, property: String?, checkInDate: String?) =
            trackDigitalKeyLaunchFromUtility(resId, property, checkInDate.orEmpty())

        /**
         * The property parameter here is named propCode, and a null one still becomes "nil".
         */
        fun trackIneligibleLaunch(resId: String, propCode: String?, scheduledCheckIn: String, ineligibleReason: String) {
            MobileCore.trackState(
                "ineligibleForDigitalKeyScreenLaunch", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", propCode ?: "nil"),
                    Pair("dateArrival", scheduledCheckIn),
                    Pair("ineligibleReason", ineligibleReason)
                )
            )
        }

        /**
         * Identifies the stay by confirmation number and guest id rather than a reservation id,
         * and lowercases the property.
         */
        fun trackCheckInLaunched(property: String, confirmationNumber: String, guestId: String, source: String) {
            MobileCore.trackState(
                "digitalCheckInLaunch", mapOf(
                    Pair("source", source),
                    Pair("property", property.lowercase()),
                    Pair("confirmationNumber", confirmationNumber),
                    Pair("guestId", guestId)
                )
            )
        }

        /**
         * The same digitalKeyLaunch action as the utility and reservations variants, but with the
         * setup screen as source and confirmation number and guest id in place of reservation id
         * and arrival date.
         */
        fun trackDigitalKeyLaunched(property: String, confirmationNumber: String, guestId: String) {
            MobileCore.trackAction(
                "digitalKeyLaunch", mapOf(
                    Pair("source", "digitalKeySetupScreen"),
                    Pair("property", property.lowercase()),
                    Pair("confirmationNumber", confirmationNumber),
                    Pair("guestId", guestId)
                )
            )
        }

        /**
         * One event per upcoming reservation, describing where its digital key setup stands.
         */
        fun trackDigitalKeyState(
            resId: String,
            propCode: String,
            dateArrival: String,
            ineligibleForDigitalKey: String,
            acceptedDigitalKeyTerms: Boolean,
            hasCytemexSDKToken: Boolean,
            reservationInHouse: Boolean,
            canIssueDigitalKey: Boolean
        ) {
            // propCode is non-null, so it is sent as given with no "nil" fallback.
            MobileCore.trackAction(
                "digitalKeyState", mapOf(
                    Pair("reservationId", resId),
                    Pair("property", propCode),
                    Pair("dateArrival", dateArrival),
                    Pair("ineligibleForDigitalKey", ineligibleForDigitalKey),
                    Pair("acceptedDigitalKeyTerms", acceptedDigitalKeyTerms.toString()),
                    Pair("hasCytemexSDKToken", hasCytemexSDKToken.toString()),
                    Pair("reservationInHouse", reservationInHouse.toString()),
                    Pair("canIssueDigitalKey", canIssueDigitalKey.toString())
                )
            )
        }
    }

    /** The digital key setup screens refer to DigitalKeyTracker under this shorter name. */
    val DigitalKey get() = DigitalKeyTracker

    /* Settings */

    object ToggleTracker {
        /**
         * The enabled flag is sent as a string with a fixed home screen source.
         */
        fun trackToggle(enabled: Boolean) {
            MobileCore.trackAction("settingToggle", mapOf(Pair("source", "homeScreen"), Pair("isEnabled", enabled.toString())))
        }
    }

    /* Permissions app analytics */

    object PermissionTracker {
        /**
         * One action summarising permissions and identity when the app launches; a null
         * userZipCode is sent as "00000" and the Boolean flags as strings.
         */
        fun trackAppLaunchSummary(
            isUserAuthenticated: Boolean,
            hasninggimbalPermission: Boolean,
            hasLocationServicesPermission: Boolean,
            userZipCode: String?,
            gimbalId: String,
            trNumber: String,
            hasReservation: Boolean,
            firstName: String?
        ) {
            // hasninggimbalPermission is reported under hasAllowedNotificationsPermission and
            // hasReservation under isInStay, so report names differ from the parameter names.
            MobileCore.trackAction(
                "appLaunchSummary", mapOf(
                    Pair("isUserAuthenticated", isUserAuthenticated.toString()),
                    Pair("hasAllowedNotificationsPermission", hasninggimbalPermission.toString()),
                    Pair("hasAllowedLocationServicesPermission", hasLocationServicesPermission.toString()),
                    Pair("zipCode", userZipCode ?: "00000"),
                    Pair("gimbalId", gimbalId),
                    Pair("trNumber", trNumber),
                    Pair("isInStay", hasReservation.toString()),
                    Pair("tierLevel", firstName ?: "")
                )
            )
        }

        /**
         * Notifications and location requests share the requestPermission action; the "permission"
         * value tells them apart.
         */
        fun trackNotificationPermissionRequest(didAllowPermissions: Boolean, source: String) {
            MobileCore.trackAction(
                "requestPermission",
                mapOf(
                    Pair("permission", "notifications"),
                    Pair("source", source),
                    Pair("isPermissionGranted", didAllowPermissions.toString())
                )
            )
        }

        /**
         * Location services counterpart of trackNotificationPermissionRequest.
         */
        fun trackLocationPermissionRequest(didAllowPermissions: Boolean, source: String) {
            MobileCore.trackAction(
                "requestPermission",
                mapOf(
                    Pair("permission", "locationServices"),
                    Pair("source", source),
                    Pair("isPermissionGranted", didAllowPermissions.toString())
                )
            )
        }

        /**
         * card selects the source: 1 sends "firstLaunch", 2 "firstRetrigger", 3 "secondRetrigger",
         * and any other number, such as 0 or 4, sends an empty string.
         */
        fun trackNotificationPermissionPrompt(didRequestPermissions: Boolean, ctaText: String, card: Int) {
            val sourceStr = when (card) {
                1 -> {
                    "firstLaunch"
                }
                2 -> {
                    "firstRetrigger"
                }
                3 -> {
                    "secondRetrigger"
                }
                else -> {
                    ""
                }
            }
            // The screen summary is a state; ctaText is sent under "CTAButton".
            MobileCore.trackState(
                "prePermissionScreenSummary",
                mapOf(Pair("permissionType", "notifications"), Pair("CTAButton", ctaText), Pair("didRequestPermission", didRequestPermissions.toString()), Pair("source", sourceStr))
            )
        }

        /**
         * Same card-to-source mapping as the notification prompt; changing one mapping without the
         * other makes the two permission types report different source names.
         */
        fun trackLocationPermissionPrompt(didRequestPermissions: Boolean, ctaText: String, card: Int) {
            val sourceStr = when (card) {
                1 -> {
                    "firstLaunch"
                }
                2 -> {
                    "firstRetrigger"
                }
                3 -> {
                    "secondRetrigger"
                }
                else -> {
                    ""
                }
            }
            // Only permissionType differs from the notification version of this state.
            MobileCore.trackState(
                "prePermissionScreenSummary",
                mapOf(Pair("permissionType", "locationServices"), Pair("CTAButton", ctaText), Pair("didRequestPermission", didRequestPermissions.toString()), Pair("source", sourceStr))
            )
        }

        /**
         * Get-started variant of loginScreenLaunch.
         */
        fun trackLoginFromGetStarted() {
            MobileCore.trackState("loginScreenLaunch", mapOf(Pair("source", "getStartedScreen")))
        }

        /**
         * Get-started variant of registrationWebviewLaunch.
         */
        fun trackRegistrationFromGetStarted() {
            MobileCore.trackState("registrationWebviewLaunch", mapOf(Pair("source", "getStartedScreen")))
        }
    }

    /* Velverel Rewards/Tier benefits/Redeem app analytics */

    object ProgramOverviewTracker {
        /**
         * errorReason is empty on success and "NetworkError" on any failure, so no other failure
         * cause can be reported through these three methods.
         */
        fun trackTierBenefitsOverviewLaunch(wasSuccessful: Boolean) {
            MobileCore.trackState(
                "tierBenefitsScreenLaunch", mapOf(
                    Pair("source", "velverelPriviNixOverviewScreen"),
                    Pair("wasSuccessful", wasSuccessful.toString()),
                    Pair("errorReason", if (wasSuccessful) "" else "NetworkError")
                )
            )
        }

        /**
         * Same success and error handling as trackTierBenefitsOverviewLaunch.
         */
        fun trackEarningCreditsLaunch(wasSuccessful: Boolean) {
            MobileCore.trackState(
                "earningCreditsScreenLaunch", mapOf(
                    Pair("source", "velverelPriviNixOverviewScreen"),
                    Pair("wasSuccessful", wasSuccessful.toString()),
                    Pair("errorReason", if (wasSuccessful) "" else "NetworkError")
                )
            )
        }

        /**
         * Same success and error handling, for the redeem screen.
         */
        fun trackRedeemLaunch(wasSuccessful: Boolean) {
            MobileCore.trackState("redeemScreenLaunch", mapOf(
                Pair("source", "velverelPriviNixOverviewScreen"),
                Pair("wasSuccessful", wasSuccessful.toString()),
                Pair("errorReason", if (wasSuccessful) "" else "NetworkError")
            ))
        }

    }

    object RewardsTracker {
        /**
         * The home screen variant of tierBenefitsScreenLaunch, without the success fields
         * ProgramOverviewTracker sends.
         */
        fun trackTierBenefitsLaunch() {
            MobileCore.trackState("tierBenefitsScreenLaunch", mapOf(Pair("source", "homeScreen")))
        }

        /**
         * trackRewardsCardClick forwards here.
         */
        fun trackRewardsCardLaunch() {
            MobileCore.trackState("rewardsCardLaunch", mapOf(Pair("source", "homeScreen")))
        }

        /**
         * Home screen reservation variant of walletKeyInstructionsLaunch.
         */
        fun trackWalletKeyInstructionsFromHome() {
            MobileCore.trackState("walletKeyInstructionsLaunch", mapOf(Pair("source", "homeScreenReservation")))
        }

        /**
         * Alias of trackRewardsCardLaunch.
         */
        fun trackRewardsCardClick() = trackRewardsCardLaunch()

        /**
         * Sends the rewards screen launch with a home screen source.
         */
        fun trackRewardsClick() {
            MobileCore.trackState("velverelRewardsScreenLaunch", mapOf(Pair("source", "homeScreen")))
        }

        /**
         * Fixed home screen source.
         */
        fun trackNfcTutorial() {
            MobileCore.trackState("nfcTutorialLaunch", mapOf(Pair("source", "homeScreen")))
        }

        /**
         * Forwards to VelverelRewardsTracker, so the source sent is "mfaSetup", not the home
         * screen source this object uses elsewhere.
         */
        fun trackRewardsScreenLaunch() = VelverelRewardsTracker.trackRewardsScreenLaunch()
    }

    object LearnMoreTracker {
        /**
         * The partner name is sent as given.
         */
        fun trackPartnerLearnMore(partnerName: String) {
            MobileCore.trackAction("velverelRewardsPartnerLearnMore", mapOf(Pair("partnerName", partnerName)))
        }
    }

    enum class ViewTab(val label: String) {
        BOOK("book"),
        STAY("stay"),
        DINING("dining"),
        SHOWS("shows"),
        TODO("todo")
    }

    object RedemptionTracker {
        /**
         * The redemption option is sent as given.
         */
        fun trackRedemptionLearnMore(redemptionOption: String) {
            MobileCore.trackAction("redemptionOptionLearnMore", mapOf(Pair("redemptionOption", redemptionOption)))
        }
    }

    /* Invalid JSON Analytics */

    object InvalidJsonTracker {
        /**
         * The reason is sent through toString, so the constant name itself, such as
         * "HtmlResponse", is the reported value; renaming a constant changes the data.
         */
        enum class JsonErrorReason {
            EmptyJson, HtmlResponse, NoError
        }

        /**
         * The url is sent under "apiCall", the same key trackServerError uses for its call name.
         */
        fun trackInvalidJson(url: String, reason: JsonErrorReason) {
            MobileCore.trackAction("invalidJsonReceived", mapOf(Pair("apiCall", url), Pair("errorReason", reason.toString())))
        }
    }

    object OffersTracker {
        private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)

        /**
         * Offers screen variant of messagesScreenLaunch.
         */
        fun trackMessagesFromOffers() {
            MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "offersScreen")))
        }

        /**
         * Offers screen variant of registrationWebviewLaunch.
         */
        fun trackRegistrationFromOffers() {
            MobileCore.trackState("registrationWebviewLaunch", mapOf(Pair("source", "offersScreen")))
        }

        /**
         * Offers screen variant of loginScreenLaunch.
         */
        fun trackLoginFromOffers() {
            MobileCore.trackState("loginScreenLaunch", mapOf(Pair("source", "offersScreen")))
        }

        /**
         * With no choice made, choiceID is sent as the literal "nil"; trackCouponSelected sends
         * the same state with the chosen coupon id in that key.
         */
        fun trackOfferDetails(offerId: String) {
            MobileCore.trackState("offerDetailsScreenLaunch", mapOf(
                Pair("source", "offersScreen"),
                Pair("offerId", offerId),
                Pair("choiceID", "nil"),
            ))
        }

        /**
         * Fixed offers source plus the offer id.
         */
        fun trackOfferChoiceSelection(offerId: String) {
            MobileCore.trackState("offerChoiceSelectionScreenLaunch", mapOf(Pair("source", "offersScreen"), Pair("offerId", offerId)))
        }

        fun trackCouponSelected(offerId: String, couponId: String) {
            // The coupon id fills choiceID, and the source becomes the choice selection screen.
            MobileCore.trackState("offerDetailsScreenLaunch", mapOf(Pair("source", "offerChoiceSelectionScreen"), Pair("offerId", offerId), Pair("choiceID", couponId)))
        }

        /**
         * The scroll position is formatted by formatTwoDecimals, the same as in the home
         * and do-see summaries.
         */
        fun trackOffersScreenSummary(scrollPosition: Float, marketCode: String, didFilter: Boolean){
            MobileCore.trackAction("offersScreenSummary", mapOf(
                Pair("maxScrollPosition", formatTwoDecimals(scrollPosition)),
                Pair("market", marketCode),
                Pair("didFilter", didFilter.toString())
            ))
        }
    }

    /* My Reservations + Find a Reservation Screen */
    object ReservationsTracker {
        /**
         * The labels are the source values for the reservations events that take or use a
         * ReservationSource.
         */
        enum class ReservationSource(val label: String) {
            MyReservations("reservationsScreen"),
            FindReservations("findReservationsScreen")
        }

        /**
         * Source taken from ReservationSource.MyReservations, so it reads "reservationsScreen".
         */
        fun trackFindReservationLaunch() {
            MobileCore.trackState("findReservationScreenLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label)))
        }

        /**
         * Same label as above for the reservations screen launch, with no reservation flags.
         */
        fun trackReservationsScreen() {
            MobileCore.trackState("reservationsScreenLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label)))
        }

        /**
         * The property code is sent unchanged here, while the digital check-in and check-out
         * methods below lowercase it.
         */
        fun trackDigitalCheckInConfirmationFromReservations(propCode: String) {
            MobileCore.trackState(
                "digitalCheckInConfirmationLaunch", mapOf(
                    Pair("source", "reservationsScreen"),
                    Pair("property", propCode)
                )
            )
        }

        /**
         * Property sent unchanged, reservations source.
         */
        fun trackCheckInOutWebviewFromReservations(propCode: String) {
            MobileCore.trackState(
                "checkInOutWebviewLaunch", mapOf(
                    Pair("source", "reservationsScreen"),
                    Pair("property", propCode)
                )
            )
        }

        /**
         * Lowercased property, so the reservations and utility variants report codes in the same
         * case.
         */
        fun trackDigitalCheckInLaunchFromReservations(propCode: String) {
            MobileCore.trackState(
                "digitalCheckInLaunch", mapOf(
                    Pair("source", "reservationsScreen"),
                    Pair("property", propCode.lowercase())
                )
            )
        }

        /**
         * Uses "to" pairs instead of Pair, which builds the same map; the property is lowercased.
         */
        fun trackDigitalCheckOutFromReservations(propCode: String) {
            MobileCore.trackState(
                "digitalCheckOutLaunch", mapOf(
                "source" to "reservationsScreen",
                "property" to propCode.lowercase()
                )
            )
        }

        /**
         * Reservations variant of walletKeyInstructionsLaunch.
         */
        fun trackWalletKeyInstructionsFromReservations() {
            MobileCore.trackState(
                "walletKeyInstructionsLaunch", mapOf(
                    Pair("source", "reservationsScreen")
                )
            )
        }

        /**
         * The Boolean result is sent as "didFindReservation".
         */
        fun trackFindReservation(successfullyFound: Boolean) {
            MobileCore.trackAction("findReservation", mapOf(Pair("didFindReservation", successfullyFound.toString())))
        }

        /**
         * The caller picks which ReservationSource label is sent.
         */
        fun trackTicketmasterPresenceFromReservations(source: ReservationSource) {
            MobileCore.trackState("ticketmasterPresenceSDKLaunch", mapOf(Pair("source", source.label)))
        }

        /**
         * Property sent unchanged, as in the top-level folio event.
         */
        fun trackInStayFolioFromReservations(propCode: String) {
            MobileCore.trackState(
                "inStayFolioLaunch", mapOf(
                    Pair("source", "reservationsScreen"),
                    Pair("property", propCode)
                )
            )
        }

        /**
         * Lowercased property, as in the top-level luxe upgrades event.
         */
        fun trackLuxeUpgradesFromReservations(propCode: String) {
            MobileCore.trackState("luxeUpgradesLaunch", mapOf(Pair("source", "reservationsScreen"), Pair("property", propCode.lowercase())))
        }

        /**
         * The source comes from the caller.
         */
        fun trackNor1UpgradesFromReservations(source: String) {
            MobileCore.trackState("nor1RequestUpgradesWebViewLaunch", mapOf(Pair("source", source)))
        }

        fun trackMobileOrderingFromReservations(propCode: String) {
            // Always includes cta "Order Food", unlike trackMobileOrderingLaunch where the cta key
            // is optional.
            MobileCore.trackState("mobileOrderingWebviewLaunch", mutableMapOf(Pair("source", "reservationsScreen"), Pair("property", propCode), Pair("cta", "Order Food")))
        }

        /**
         * Reservations variant of the modify hotel reservation state.
         */
        fun trackModifyHotelReservationLaunch() {
            MobileCore.trackState("modifyHotelReservationWebViewLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label)))
        }

        /**
         * hotelId is sent under the "id" key.
         */
        fun trackReservationTracking(propCode: String, hotelId: String) {
            MobileCore.trackAction("trackReservation", mapOf(Pair("property", propCode), Pair("id", hotelId)))
        }

        /**
         * The caller chooses between the two ReservationSource labels.
         */
        fun trackCallReservations(source: ReservationSource) {
            MobileCore.trackAction("callReservations", mapOf(Pair("source", source.label)))
        }

        fun trackHostsFromReservations() {
            MobileCore.trackState("hostsScreenLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label)))
        }

        /**
         * Same callProperty action as trackCallProperty but with only a source, so property and
         * regarding keys are absent.
         */
        fun trackCallPropertyFromReservations(source: ReservationSource) {
            MobileCore.trackAction("callProperty", mapOf(Pair("source", source.label)))
        }

        /* OpenTable */
        fun trackCancelOpenTable(restaurantName: String, partySize: Int, reservationDate: Date) {
            // The restaurant name is sent under "restaurant", and the date and time come from the
            // shared formatters.
            MobileCore.trackState("cancelOpenTableReservation", mapOf(
                Pair("restaurant", restaurantName),
                Pair("partySize", partySize.toString()),
                Pair("reservationDate", dateFormat.format(reservationDate)),
                Pair("reservationTime", timeFormat.format(reservationDate)),
            ))
        }

        /**
         * Same fields as the cancel event, under the modify state name.
         */
        fun trackModifyOpenTable(restaurantName: String, partySize: Int, reservationDate: Date) {
            MobileCore.trackState("modifyOpenTableReservation", mapOf(
                Pair("restaurant", restaurantName),
                Pair("partySize", partySize.toString()),
                Pair("reservationDate", dateFormat.format(reservationDate)),
                Pair("reservationTime", timeFormat.format(reservationDate)),
            ))
        }

        /**
         * Reservations source plus the restaurant name.
         */
        fun trackModifyTableScreenLaunch(restaurantName: String) {
            MobileCore.trackState("modifyTableScreenLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label), Pair("restaurant", restaurantName)))
        }

        /**
         * Same shape as trackModifyTableScreenLaunch.
         */
        fun trackCancelTableScreenLaunch(restaurantName: String) {
            MobileCore.trackState("cancelTableScreenLaunch", mapOf(Pair("source", ReservationSource.MyReservations.label), Pair("restaurant", restaurantName)))
        }
    }


    object TierBenefitsTracker {
        /**
         * Caller-given state name with the tier benefits screen as source.
         */
        fun trackTierBenefitsState(state: String) {
            MobileCore.trackState(state, mapOf(Pair("source", "tierBenefitsScreen")))
        }
    }

    /*
        Account - Sign in & Sign up
        Sign-in and sign-up tracking for account screen
    */

    object LoginTracker {
        /**
         * Login screen variant of registrationWebviewLaunch.
         */
        fun trackRegistrationFromLogin() {
            MobileCore.trackState("registrationWebviewLaunch", mapOf(Pair("source", "loginScreen")))
        }

        /**
         * Fixed login screen source.
         */
        fun trackForgotPasswordWebview() {
            MobileCore.trackState("forgotPasswordWebviewLaunch", mapOf(Pair("source", "loginScreen")))
        }

    }

    object PreBookingTracker {

        /**
         * The choice is sent as "true" or "false" with no source.
         */
        fun trackPreBookingAuthAlert(didOptToLogin: Boolean) {
            MobileCore.trackState("preBookingEngineAuthenticationAlertSummary", mapOf(
                Pair("didOptToLogin", didOptToLogin.toString())
            ))
        }

        /**
         * Login launch reached from the pre-booking alert.
         */
        fun trackLoginFromPreBooking() {
            MobileCore.trackState("loginScreenLaunch", mapOf(Pair("source", "preBookingEngineAuthenticationAlert")))
        }

        /**
         * Caller-given state name; the source sent is "myAccountScreen", as in
         * AccountStateTracker.
         */
        fun trackPreBookingState(state: String) {
            MobileCore.trackState(state, mapOf(Pair("source", "myAccountScreen")))
        }
    }

    /**
     * Restaurant reservation events of the my reservations screen; dates and times use the shared
     * formatters above.
     */
    object ReservationEvents {
        /**
         * logScreenView takes a plain String rather than this enum.
         */
        enum class Screen(val screenName: String) {
            MyReservations("myReservationsScreen")
        }

        /**
         * The state name is the caller's string, and the source is fixed to "reservationsScreen".
         */
        fun logScreenView(screenName: String) {
            MobileCore.trackState(screenName, mapOf(Pair("source", "reservationsScreen")))
        }

        /**
         * The venue goes under "restaurantName", and one Date becomes reservationDate and
         * reservationTime.
         */
        fun logAddToCalendar(venue: String, partySize: Int, reservationDate: Date) {
            MobileCore.trackAction(
                "addReservationToCalendar", mapOf(
                    Pair("restaurantName", venue),
                    Pair("partySize", partySize.toString()),
                    Pair("reservationDate", dateFormat.format(reservationDate)),
                    Pair("reservationTime", timeFormat.format(reservationDate))
                )
            )
        }

        /**
         * Both this and logVenueTapped send their name under "restaurantName", so only the action
         * name tells them apart.
         */
        fun logRestaurantSelected(restaurantName: String) {
            MobileCore.trackAction("restaurantSelected", mapOf(Pair("source", "reservationsScreen"), Pair("restaurantName", restaurantName)))
        }

        /**
         * Same keys as logRestaurantSelected under a different action.
         */
        fun logVenueTapped(venue: String) {
            MobileCore.trackAction("venueTapped", mapOf(Pair("source", "reservationsScreen"), Pair("restaurantName", venue)))
        }

        /**
         * No context besides the fixed source.
         */
        fun logClearState() {
            MobileCore.trackAction("reservationsStateCleared", mapOf(Pair("source", "reservationsScreen")))
        }

        /**
         * Same shape as logClearState with its own action name.
         */
        fun logClearSession() {
            MobileCore.trackAction("reservationsSessionCleared", mapOf(Pair("source", "reservationsScreen")))
        }
    }

    object OfferDetails {
        /**
         * The permission result and the add result are sent as two separate flags.
         */
        fun trackAddToCalendar(offerId: String, permissionGranted: Boolean, eventAdded: Boolean) {
            MobileCore.trackAction(
                "offerAddToCalendar", mapOf(
                    Pair("offerId", offerId),
                    Pair("permissionGranted", permissionGranted.toString()),
                    Pair("eventAdded", eventAdded.toString())
                )
            )
        }

        /**
         * The result is sent as "didAllowPermissions" with the offer details screen as source.
         */
        fun trackCalendarPermission(authorized: Boolean) {
            MobileCore.trackAction("calendarPermissionRequest", mapOf(Pair("source", "offerDetailsScreen"), Pair("didAllowPermissions", authorized.toString())))
        }

        /**
         * maxScrollFraction is the deepest point reached, 0 to 1, sent with two decimals.
         */
        fun trackScrollDepth(maxScrollFraction: Float) {
            MobileCore.trackAction("offerDetailsScreenSummary", mapOf(Pair("maxScrollPosition", formatTwoDecimals(maxScrollFraction))))
        }
    }

    /**
     * Its trackOfferDetailsOpened and DeepLinkTracker's method of the same name both send
     * offerDetailsScreenLaunch from a deep link, but this one uses the couponId key with an empty
     * string for null, while the other uses choiceID with "nil".
     */
    object DeepLinks {
        /**
         * A null couponId is sent as an empty string.
         */
        fun trackOfferDetailsOpened(offerId: String, couponId: String?) {
            MobileCore.trackState("offerDetailsScreenLaunch", mapOf(Pair("source", "deepLink"), Pair("offerId", offerId), Pair("couponId", couponId.orEmpty())))
        }
    }

    object DeepLinkTracker {

        /**
         * Indoor map launch from a deep link: the three connectivity flags become "true"/"false"
         * strings, while destinationPoiId and venueId are sent as given.
         */
        fun trackDorvoMexMap(destinationPoiId: String, isLocationOn: Boolean, wifi: Boolean, hasInternet: Boolean, venueId: String) {
            MobileCore.trackState("indoorMapLaunch", mapOf(Pair("source", "deepLink"), Pair("destinationPoiId", destinationPoiId),
                Pair("locationOn", isLocationOn.toString()), Pair("wifi", wifi.toString()), Pair("internet", hasInternet.toString()), Pair("venueId", venueId)))
        }

        /**
         * Deep link variant of homeCardWebviewLaunch with no card fields.
         */
        fun trackHomeCardWebview() {
            MobileCore.trackState("homeCardWebviewLaunch", mapOf(Pair("source", "deepLink")))
        }

        /**
         * trackRewardsLaunch in this object forwards here.
         */
        fun trackRewardsScreen() {
            MobileCore.trackState("velverelRewardsScreenLaunch", mapOf(Pair("source", "deepLink")))
        }

        /**
         * Deep link variant of hostsScreenLaunch.
         */
        fun trackHostsScreen() {
            MobileCore.trackState("hostsScreenLaunch", mapOf(Pair("source", "deepLink")))
        }

        /**
         * The property is lowercased, as in the other luxe upgrades events.
         */
        fun trackLuxeUpgrades(property: String) {
            MobileCore.trackState("luxeUpgradesLaunch", mapOf(Pair("source", "deepLink"), Pair("property", property.lowercase())))
        }

        /**
         * Deep link variant of messagesScreenLaunch.
         */
        fun trackMessagesScreen() {
            MobileCore.trackState("messagesScreenLaunch", mapOf(Pair("source", "deepLink")))
        }

        /**
         * Deep link variant of offersScreenLaunch.
         */
        fun trackOffersScreen() {
            MobileCore.trackState("offersScreenLaunch", mapOf(Pair("source", "deepLink")))
        }

        /**
         * A null couponId is sent as "nil" under choiceID, matching
         * OffersTracker.trackOfferDetails.
         */
        fun trackOfferDetailsOpened(offerId: String, couponId: String?) {
            MobileCore.trackState("offerDetailsScreenLaunch", mapOf(Pair("source", "deepLink"), Pair("offerId", offerId), Pair("choiceID", couponId ?: "nil")))
        }

        /**
         * Opening a message from the list sends "messagesScreen"; trackMessageDetails sends
         * "deepLink" for the same state.
         */
        fun trackMessageDetailsFromMessages(messageId: String) {
            MobileCore.trackState("messageDetailsScreenLaunch", mapOf(Pair("source", "messagesScreen"), Pair("messageId", messageId)))
        }

        /**
         * Deep link variant of messageDetailsScreenLaunch.
         */
        fun trackMessageDetails(messageId: String) {
            MobileCore.trackState("messageDetailsScreenLaunch", mapOf(Pair("source", "deepLink"), Pair("messageId", messageId)))
        }

        /**
         * Lowercased property, deep link source.
         */
        fun trackDigitalCheckIn(property: String) {
            MobileCore.trackState("digitalCheckInLaunch", mapOf(Pair("source", "deepLink"), Pair("property", property.lowercase())))
        }

        /**
         * Lowercased property, deep link source.
         */
        fun trackDigitalCheckOut(property: String) {
            MobileCore.trackState("digitalCheckOutLaunch", mapOf(Pair("source", "deepLink"), Pair("property", property.lowercase())))
        }

        /**
         * Unlike the neighbouring deep link events, propCode is sent without lowercasing.
         */
        fun trackCheckInOutWebview(propCode: String) {
            MobileCore.trackState("checkInOutWebviewLaunch", mapOf(Pair("source", "deepLink"), Pair("property", propCode)))
        }

        /**
         * Lowercased property, deep link source.
         */
        fun trackDigitalCheckInConfirmation(property: String) {
            MobileCore.trackState("digitalCheckInConfirmationLaunch", mapOf(Pair("source", "deepLink"), Pair("property", property.lowercase())))
        }

        fun trackDoSeeScreen(viewType: String, marketCode: String) {
            MobileCore.trackState("doSeeScreenLaunch", mapOf(Pair("source", "deepLink"), Pair("view", viewType), Pair("market", marketCode)))
        }

        /**
         * Sends the AuthState label as screenVersion, the same pair buildScreenContext makes with
         * EntryPoint.DEEP_LINK except that the source here is "deepLink", not "deepLinking".
         */
        fun trackHomeScreen(screenState: AuthState) {
            MobileCore.trackState("homeScreenLaunch", mapOf(Pair("source", "deepLink"), Pair("screenVersion", screenState.label)))
        }

        /**
         * Alias of trackHomeScreen.
         */
        fun trackHomeScreenFromDeepLink(screenState: AuthState) = trackHomeScreen(screenState)

        /**
         * Alias of trackRewardsScreen.
         */
        fun trackRewardsLaunch() = trackRewardsScreen()

    }
}
