/*
 * Names each screen or hand-off of the digital key flow as a serializable singleton route under
 * one sealed type. Being objects, routes carry no arguments, so the two routes needing data keep
 * it in mutable properties held on the object itself.
 */
package com.velverel.playbytr.ekey

import app.checkin.step.DigitalKeyIssue
import kotlinx.serialization.Serializable

@Serializable
sealed class EKeyRoutes {
    @Serializable
    data object LaunchNFCTutorial : EKeyRoutes()

    @Serializable
    data object DisclosureScreen : EKeyRoutes()

    @Serializable
    data object MFAEnrollmentWebViewScreen : EKeyRoutes()

    @Serializable
    data object MFAAuthenticationWebViewScreen : EKeyRoutes() {
        /**
         * As a property of a singleton, webUrl starts as null and is shared by every use of this
         * route until overwritten.
         */
        var webUrl: String? = null
    }

    @Serializable
    data object AuthenticateAccountScreen : EKeyRoutes()

    @Serializable
    data object ProvisioningLoadingScreen : EKeyRoutes()

    @Serializable
    data object CanIssueDigitalKeyLoadingScreen : EKeyRoutes()

    @Serializable
    data object DigitalKeyIsReadyScreen : EKeyRoutes()

    @Serializable
    data object WaitForDigitalKeyOnArrivalScreen: EKeyRoutes()

    @Serializable
    data object TooEarlyForDigitalKeyScreen: EKeyRoutes()

    @Serializable
    data object WaitForDigitalKeyPreArrivalScreen: EKeyRoutes()

    @Serializable
    data object ErrorScreen: EKeyRoutes() {
        /**
         * Like webUrl, errorInfo lives on the singleton, starts as null and keeps its last
         * assigned issue between navigations.
         */
        var errorInfo: DigitalKeyIssue? = null
    }

    @Serializable
    data object LaunchCytemex: EKeyRoutes()

    @Serializable
    data object LaunchDigitalCheckIn: EKeyRoutes()
}
