/*
 * Loads the card-reader bridge module the way the app's React Native host does and drives it as JS
 * would. JsSide records every device event the module emits, and call turns each promise-taking
 * method into a plain return of its first settlement. The single test must run its steps in order:
 * init, registration, deploying three key files to SdkStandIn, synchronize, listing, then
 * activation, because each step relies on state the earlier ones left in the module and in
 * SdkStandIn.
 */
package com.velverel.playbytr.ekey

import com.cytemex.core.LEGICBridgeModule
import com.cytemex.core.LEGICBridgePackage
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonParser
import com.velverel.playbytr.StartApp
import java.lang.reflect.Proxy
import manager.SdkStandIn
import model.FileAttributeValue
import model.FileDefaultMode
import model.FileEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** What JS gets: the device events the module sends, in order. */
private class JsSide(app: android.content.Context) : BridgeReactContext(app) {
    /**
     * Events in emission order, each as its name paired with its payload.
     */
    val events = mutableListOf<Pair<String, Any?>>()

    /**
     * The proxy stands for whatever JS module is requested and records the first two arguments of
     * any call on it. This matches the emit(eventName, data) shape of the device event emitter.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, _, args ->
            events += args[0] as String to args[1]
            null
        } as T
}

/** Calls a @ReactMethod and returns what it settled its promise with first (a value, or the error), as React Native does. */
private fun call(method: (Promise) -> Unit): Any? {
    var settled: Any? = null
    // Only the first resolve or reject counts, and later ones are ignored, as with a real promise.
    var done = false
    method(Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, m, args ->
        if (!done) {
            done = true
            // A resolve yields its value. A reject yields its Throwable argument if it has one,
            // otherwise its first argument.
            settled = if (m.name == "resolve") args[0] else args.firstOrNull { it is Throwable } ?: args[0]
        }
        null
    } as Promise)
    // Stays null when the method has not settled the promise before it returns.
    return settled
}

/**
 * The id byte becomes the second byte of the file id. Every attribute is wrapped in
 * FileAttributeValue, and each file belongs to reservation 501.
 */
private fun keyFile(id: Int, room: String, stamp: String) = FileEntry(
    byteArrayOf(0x10, id.toByte()), "Room $room",
    mapOf("RoomNumber" to room, "TimeStampUTC" to stamp, "ReservationNumber" to "501").mapValues { FileAttributeValue(it.value) },
)

@RunWith(StartApp.Host::class)
class CardReaderBridgeTest {
    @Test
    fun theBridgeInitsRegistersListsAndActivatesTheNewestFileOfARoom() {
        val app = RuntimeEnvironment.getApplication()
        val js = JsSide(app)
        // The bridge as the app's React Native host loads it.
        val module = PackageList((app as ReactApplication).reactNativeHost).packages
            .filterIsInstance<LEGICBridgePackage>().single().createNativeModules(js).filterIsInstance<LEGICBridgeModule>().single()
        // The name JS uses to look up this module.
        assertEquals("LEGICBridge", module.name)

        assertEquals("LEGIC SDK first init", call { module.initSdk("42", "guest", "secret", "registration-token", it) })
        assertEquals(true, call(module::isSdkStarted))
        assertEquals(false, call(module::isRegisteredToBackend))
        assertEquals("SUCCESS", call { module.initiateRegistration("phone-1", it) })
        assertTrue(js.events.containsAll(listOf("backendRegistrationStartDoneEvent" to "SUCCESS", "backendRegistrationFinishedDoneEvent" to "SUCCESS")))
        assertEquals(true, call(module::isRegisteredToBackend))

        // The vendor's backend sends two keys of room 1204 and one of 1301; a synchronisation brings them.
        val sdk = SdkStandIn.getInstance(app)
        val older = keyFile(1, "1204", "2026-12-16 08:00:00")
        val newer = keyFile(2, "1204", "2026-12-16 12:30:00")
        // The deployment target joins the "42" given to initSdk with the "phone-1" given to
        // initiateRegistration.
        listOf(older, newer, keyFile(3, "1301", "2026-12-16 13:00:00")).forEach { sdk.deployFile("42-phone-1", it) }
        call(module::synchronize)
        assertTrue("backendSynchronizeDoneEvent" to "SUCCESS" in js.events)
        val listed = JsonParser.parseString(call(module::getAllFiles) as String).asJsonArray.map { it.asJsonObject }
        // The listing numbers files from 1001 in deployment order, not by their byte ids 1 to 3.
        // The room order 1204, 1204, 1301 confirms this.
        assertEquals(listOf("1001", "1002", "1003"), listed.map { it["id"].asString })
        assertEquals(listOf("1204", "1204", "1301"), listed.map { it["roomNumber"].asString })

        // Activation takes a room number. Room 1204 has two files, stamped 08:00 and 12:30, and
        // only the 12:30 one becomes active, with the project default mode.
        assertEquals("SUCCESS", call { module.activateFile("1204", it) })
        assertTrue(newer.isActive)
        assertEquals(FileDefaultMode.LC_PROJECT_DEFAULT, newer.defaultMode)
        assertFalse(older.isActive)
    }
}
