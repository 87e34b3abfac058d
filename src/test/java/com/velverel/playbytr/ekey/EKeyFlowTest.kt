package com.velverel.playbytr.ekey

import com.velverel.playbytr.DataHost
import com.velverel.playbytr.waitFor
import com.velverel.playbytr.composeNodes
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.agecheck.HomeViewModel
import app.auth.cache.UserRepository
import app.auth.mfa.MfaClient
import app.config.ConfigRepository
import app.ekey.CanIssueDigitalKeyRepository
import app.empire.loaders.ReservationsLoader
import app.reactnative.ExitStateType
import app.rewards2.DigitalKeyStateAnalyzer
import app.rewards2.EKeyStatusResolver
import com.facebook.react.ReactFragment
import com.google.gson.JsonObject
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDao
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import com.google.gson.JsonParser
import com.velverel.playbytr.ekey.data.db.dao.SdkTokensDao
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import app.ekey.EKeyCytemexRepository
import app.ekey.EKeyDisclosureRepository
import app.reservations.cache.ReservationCache
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.ekey.domain.models.EKeyLaunchModel
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import ekey.setup.flow.CanIssueDigitalKeyViewModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.web.MfaAuthWebViewActivity
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The digital-key set-up flow as the home screen's key button opens it, for the signed-in guest's
// stay of today in the backend stand-in's data. Each class runs in its own JVM (the app's Koin).


private fun FragmentActivity.texts() = composeNodes(window.decorView).map { it.second }

/** Taps the control that shows [text], as a user would. */
private fun FragmentActivity.tap(text: String) {
    var node: SemanticsNode? = waitFor { composeNodes(window.decorView).firstOrNull { it.second == text } }!!.first
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * Signs the guest in, sets the remote config's key set-up window ([windowDays] before arrival; none
 * when null), taps the key of the guest's hotel stay on home (HomeViewModel.launchEKey) and opens
 * EKeyFlowActivity with what it posts, as HomeActivity does.
 */
private fun openKeyFlow(windowDays: String?, mfaToken: String? = null): Pair<EKeyLaunchModel, FragmentActivity> {
    signIn(windowDays, mfaToken)
    return openSignedInKeyFlow()
}

/** Signs the guest in with these remote-config values (the key set-up window: [windowDays] before arrival). */
private fun signIn(windowDays: String?, mfaToken: String? = null, walletAvailable: Boolean = false) {
    val koin = GlobalContext.get()
    val config = listOfNotNull(windowDays?.let { "digitalKeySetupWindowStart" to it }, "isGoogleWalletAvailable" to walletAvailable)
    val task = Firebase.remoteConfig.setDefaultsAsync(config.toMap())
    waitFor { task.isComplete.takeIf { it } }
    runBlocking {
        koin.get<ConfigRepository>().refreshConfig(force = true)
        koin.get<AuthRepository>().loginWithUserNameAndPassword("alex.rivera@example.com", "Sunrise-2026")
        koin.get<UserRepository>().getProfile(1, forceApiCall = true)
    }
    mfaToken?.let { koin.get<MfaClient>().saveToken(it) }
}

private fun openSignedInKeyFlow(): Pair<EKeyLaunchModel, FragmentActivity> {
    val koin = GlobalContext.get()
    // The guest's stays as the reservations list loads them (with their hotels).
    val stay = runBlocking { koin.get<ReservationsLoader>().loadReservationsData(); ReservationCache.getReservations().successData }!!
        .filterIsInstance<HotelReservation>().single()
    val home = HomeViewModel(koin.get())
    home.launchEKey(stay)
    val launch = waitFor { home.ekeyLaunchModel.value }!!
    val activity = Robolectric.buildActivity(
        EKeyFlowActivity::class.java,
        EKeyFlowActivity.createIntent(koin.get(), launch.eKeySetupFlowStaticData, launch.route),
    ).setup().get()
    return launch to activity
}

/** The next activity the app starts, past the system's permission prompts. */
private fun FragmentActivity.nextStarted() = waitFor {
    shadowOf(this).nextStartedActivity?.takeIf { it.component != null }
}

@RunWith(StartApp.Host::class)
class EKeyFlowTest {
    @Test
    fun keyOfAStayOpensTheFlowOnTheTooEarlyStepUntilTheWindowOpens() {
        val (launch, activity) = openKeyFlow(windowDays = null)
        assertEquals(EKeyRoutes.TooEarlyForDigitalKeyScreen, launch.route)
        assertEquals("501", launch.eKeySetupFlowStaticData?.resId)
        assertTrue(waitFor { activity.texts().takeIf { "0 Days Until Check-in" in it } } != null)
        activity.tap("Close")
        assertTrue(activity.isFinishing)
    }
}

@RunWith(StartApp.Host::class)
class EKeyDisclosureTest {
    @Test
    fun acceptedDisclosureIsStoredAndTheMfaCheckOpensWithoutAnMfaToken() {
        val (launch, activity) = openKeyFlow(windowDays = "2")
        assertEquals(EKeyRoutes.DisclosureScreen, launch.route)
        activity.tap("Accept Terms And Conditions")
        val mfa = activity.nextStarted()
        assertEquals(MfaAuthWebViewActivity::class.java.name, mfa?.component?.className)
        // The check's page is the config's MFA set-up page, on the backend.
        assertEquals(System.getProperty("playbytr.backend.url") + "/pages/mfa", mfa?.getStringExtra("arg_mfa_raw_url"))
        val stored = runBlocking { GlobalContext.get().get<EKeyDisclosureRepository>().findDisclosure("501") }
        assertEquals(true, stored?.agreed)
    }
}

/** The backend stand-in's data with the guest's stay 501 and its hotel changed by [edit]. */
open class StayDataHost(testClass: Class<*>, edit: (stay: JsonObject, hotel: JsonObject) -> Unit) : DataHost(testClass, { data ->
    val stay = data.getAsJsonObject("reservations").getAsJsonObject("812345678").getAsJsonArray("hotelReservation")
        .map { it.asJsonObject }.single { it["id"].asString == "501" }
    val hotel = data.getAsJsonObject("content").getAsJsonArray("properties")
        .map { it.asJsonObject }.single { it["id"].asString == "LVX" }.getAsJsonArray("hotels")[0].asJsonObject
    edit(stay, hotel)
})

/** Stay 501 pre-registered: a current stay, as the key service sees it. */
class CurrentStayHost(testClass: Class<*>) : StayDataHost(testClass, { stay, _ -> stay.addProperty("status", "PRE_REGISTERED") })

/** Stay 501 in house since yesterday, at a hotel whose rooms open with the NFC key (with its pass image). */
class NfcStayHost(testClass: Class<*>) : StayDataHost(testClass, { stay, hotel ->
    stay.addProperty("status", "I")
    stay.addProperty("scheduledCheckInDate", "{today-1}T15:00:00Z")
    stay.addProperty("checkInTimeStamp", "{today-1}T15:00:00Z")
    stay.addProperty("checkOutTimeStamp", "{today+3}T11:00:00Z")
    hotel.addProperty("digitalNfcKeyIsActive", true)
    hotel.add("ekeyNfcPassImage", JsonParser.parseString("""[{"url": "{base}/images/harbor-key.png", "altText": "Room key"}]"""))
})

@RunWith(CurrentStayHost::class)
class EKeyProvisioningTest {
    @Test
    fun withAnMfaTokenTheKeyTokensAreFetchedAndCached() {
        val (_, activity) = openKeyFlow(windowDays = "2", mfaToken = "mfa-passed")
        activity.tap("Accept Terms And Conditions")
        val tokens = waitFor { runBlocking { GlobalContext.get().get<EKeyCytemexRepository>().getAllEntities() }.ifEmpty { null } }
        assertEquals("grant-501", tokens?.single()?.accessGrantId)
        // Past provisioning the "can issue" step asks the key service, caches its answer and shows the key.
        assertTrue(waitFor { activity.texts().takeIf { "View Your Digital Key" in it } } != null)
        val answer = runBlocking { GlobalContext.get().get<CanIssueDigitalKeyRepository>().getKey("501") }
        assertEquals(true, answer?.canIssueFlag)
    }
}

@RunWith(StartApp.Host::class)
class EKeyStatusRulesTest {
    @Test
    fun startStepFollowsTheStoredAnswersAndAnExpiredKeyOpensTheErrorStep() {
        signIn(windowDays = "2")
        val koin = GlobalContext.get()
        val resolver = koin.get<EKeyStatusResolver>()
        val today = ZonedDateTime.now()
        fun keyTokens(expiry: LocalDateTime) =
            CytemexSdkTokensEntity("501", expiry, "grant-501", "access", expiry, "refresh")
        runBlocking {
            koin.get<EKeyDisclosureRepository>().saveDisclosure("501", true)
            // Disclosure accepted without a two-step check: the guest is asked to authenticate.
            assertEquals(EKeyRoutes.AuthenticateAccountScreen, resolver.resolveEKeyStatus("501", today))
            // With the key's tokens, before arrival: wait; on arrival: ask whether a key can be issued.
            koin.get<SdkTokensDao>().insert(keyTokens(LocalDateTime.now().plusDays(1)))
            assertEquals(EKeyRoutes.WaitForDigitalKeyPreArrivalScreen, resolver.resolveEKeyStatus("501", today.plusDays(1)))
            assertEquals(EKeyRoutes.CanIssueDigitalKeyLoadingScreen, resolver.resolveEKeyStatus("501", today))
            koin.get<SdkTokensDao>().insert(keyTokens(LocalDateTime.now().minusMinutes(1)))
        }
        // Expired tokens: the error step; its button drops them and opens the two-step check.
        val (launch, activity) = openSignedInKeyFlow()
        assertEquals(EKeyRoutes.ErrorScreen, launch.route)
        assertTrue(waitFor { activity.texts().takeIf { "Digital key expired" in it } } != null)
        activity.tap("Got It")
        assertEquals(MfaAuthWebViewActivity::class.java.name, activity.nextStarted()?.component?.className)
        assertEquals(null, runBlocking { koin.get<EKeyCytemexRepository>().loadEntity("501") })
    }
}

@RunWith(StartApp.Host::class)
class EKeyCanIssueWaitTest {
    @Test
    fun aSlowCanIssueAnswerIsAwaitedWithoutAThreadAndEndsTheCheck() {
        signIn(windowDays = "2")
        val koin = GlobalContext.get()
        // The key service answers after four seconds.
        val repository = koin.get<CanIssueDigitalKeyRepository>()
        koin.declare<CanIssueDigitalKeyRepository>(object : CanIssueDigitalKeyRepository by repository {
            override suspend fun issueKey(reservationId: String) = delay(4000).let { repository.issueKey(reservationId) }
        })
        val check = CanIssueDigitalKeyViewModel()
        check.checkCanIssueDigitalKey(EKeySetupFlowStaticData("501", "LVX", null, false, false, null, null, null, false), null)
        // Past its first two-second pause the check waits for the answer on no thread.
        Thread.sleep(3000)
        val running = Thread.getAllStackTraces().values.flatMap { it.toList() }.map { it.className }
        assertTrue(running.none { it.startsWith(CanIssueDigitalKeyViewModel::class.java.name) })
        assertTrue(waitFor { check.viewModelScope.coroutineContext.job.children.none().takeIf { it } } == true)
    }
}

@RunWith(NfcStayHost::class)
class EKeyBundleTest {
    @Test
    fun theKeyComponentsGetTheStaysKeyDataAndAnNfcStayItsWalletSection() {
        signIn(windowDays = "2", walletAvailable = true)
        val koin = GlobalContext.get()
        runBlocking {
            val later = LocalDateTime.now().plusDays(1)
            koin.get<SdkTokensDao>().insert(CytemexSdkTokensEntity("501", later, "grant-501", "access-501", later, "refresh-501"))
            koin.get<CanIssueDigitalKeyDao>().upsert(CanIssueDigitalKeyEntity("501", true, 0, null, later))
        }
        // A saved key opens the key component straight away; the in-house stay can use the NFC key.
        val (launch, flow) = openSignedInKeyFlow()
        assertEquals(EKeyRoutes.LaunchCytemex, launch.route)
        assertEquals(true, launch.eKeySetupFlowStaticData?.canDigitalNfcKeyCurrentRes)
        val key = Robolectric.buildActivity(VelverelReactNativeActivity::class.java, flow.nextStarted()).setup().get()
        val options = waitFor { key.supportFragmentManager.fragments.filterIsInstance<ReactFragment>().firstOrNull() }!!
            .requireArguments().getBundle("arg_launch_options")!!
        assertEquals("501", options.getString("hotelReservationId"))
        assertEquals("grant-501", options.getString("accessGrantId"))
        assertEquals("812345678", options.getString("velverelRewardsNumber"))
        assertTrue(options.getString("ekeyNfcPassImageUrl")!!.endsWith("/images/harbor-key.png"))
        // The key-ready step shows the NFC wallet component with the stay's key data.
        val ready = Robolectric.buildActivity(
            EKeyFlowActivity::class.java,
            EKeyFlowActivity.createIntent(koin.get(), launch.eKeySetupFlowStaticData, EKeyRoutes.DigitalKeyIsReadyScreen),
        ).setup().get()
        val wallet = waitFor { ready.supportFragmentManager.fragments.filterIsInstance<ReactFragment>().firstOrNull() }!!
        assertEquals(ExitStateType.NFC_EKEY.componentName, wallet.requireArguments().getString("arg_component_name"))
        assertEquals("refresh-501", wallet.requireArguments().getBundle("arg_launch_options")!!.getString("refreshToken"))

        // The key-state analytics: the stay checked in yesterday is in house; the same stay arriving tomorrow is not.
        val stay = runBlocking { ReservationCache.getReservations().successData }!!.filterIsInstance<HotelReservation>().single()
        val analyzer = koin.get<DigitalKeyStateAnalyzer>()
        assertEquals(true, runBlocking { analyzer.buildKeyState(stay) }?.isReservationInHouse)
        stay.checkInTimeStamp = ZonedDateTime.now().plusDays(1).toString()
        assertEquals(false, runBlocking { analyzer.buildKeyState(stay) }?.isReservationInHouse)
    }
}
