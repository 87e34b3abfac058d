/*
 * Launches the checkout React Native flow through the app's launcher from a plain activity, then
 * builds the activity that launch started from the captured intent. It checks that the
 * ReactFragment gets the component name and that the launch options carry the reservation values.
 * It then drives ExitModule directly: an exit reported for another component leaves the activity
 * running, and the flow's own exit finishes it.
 */
package com.velverel.playbytr.shell

import com.velverel.playbytr.waitFor
import android.app.Activity
import app.reactnative.ExitStateType
import app.reactnative.launcher.ReactNativeLauncher
import com.facebook.react.ReactFragment
import com.facebook.react.bridge.BridgeReactContext
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import com.velverel.playbytr.reactnative.module.ExitModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(StartApp.Host::class)
class ReactNativeFlowTest {
    @Test
    fun checkoutFlowGetsItsLaunchOptionsAndEndsWhenItsComponentExits() {
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ReactNativeLauncher>().launch(
            home, ExitStateType.CHECKOUT_FLOW, "Home", reservationId = "H-1001", propertyCode = "HRB", confirmationNumber = "C-77"
        )
        // The launcher starts the flow through home, so the intent is read back from home's shadow
        // and then used to build VelverelReactNativeActivity.
        val intent = shadowOf(home).nextStartedActivity
        val activity = Robolectric.buildActivity(VelverelReactNativeActivity::class.java, intent).setup().get()
        // The ReactFragment may be added after setup returns, so the test polls until it appears.
        val fragment = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<ReactFragment>().firstOrNull() }!!
        assertEquals("CheckoutFlow", fragment.requireArguments().getString("arg_component_name"))
        val options = fragment.requireArguments().getBundle("arg_launch_options")!!
        // The launch arguments come back under other keys; for example, confirmationNumber "C-77"
        // is read as hotelReservationConfirmationCode.
        assertTrue(options.getBoolean("isCheckoutFlow"))
        assertEquals("H-1001", options.getString("hotelReservationId"))
        assertEquals("HRB", options.getString("hotelReservationPropertyCode"))
        assertEquals("C-77", options.getString("hotelReservationConfirmationCode"))
        assertNotNull(options.getString("velverelEnvironment"))

        // JS reports another component's exit: this flow stays; its own exit ends it after the post-checkout step.
        val exitModule = ExitModule(BridgeReactContext(app))
        exitModule.exitComponent("Folio", null)
        waitFor { null }
        assertFalse(activity.isFinishing)
        // The flow's own component name, with a CHECKED_OUT payload for the same reservation.
        exitModule.exitComponent("CheckoutFlow", """{"reservationId":"H-1001","reservationStatus":"CHECKED_OUT"}""")
        // Finishing can follow later, after the post-checkout step, so the test polls until
        // isFinishing turns true.
        assertNotNull(waitFor { activity.isFinishing.takeIf { it } })
    }
}
