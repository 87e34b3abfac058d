/*
 * Robolectric tests of the app update dialog shown on HomeActivity, each run against a config
 * whose Android update block UpdateConfigHost overwrites with current, minimum and force values.
 * With the app at 909050, ForcedUpdateHost's minimum of 909060 lies above it, so the update cannot
 * be put off. OptionalUpdateHost's minimum of 900000 lies below it and its current of 909070
 * above, so the update is offered but can be declined. updateDialogOnHome opens home and waits
 * until the dialog fragment has a view.
 */
package com.velverel.playbytr.shell

import com.velverel.playbytr.DataHost
import com.velverel.playbytr.waitFor
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.updatedialog.AppUpdateDialogFragment
import com.velverel.playbytr.R
import com.velverel.playbytr.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in serving the mobile config with these numbers in its Android update block (the app is 909050). */
open class UpdateConfigHost(testClass: Class<*>, current: Int, min: Int, force: Int) : DataHost(testClass, { data ->
    data.getAsJsonObject("config").getAsJsonObject("appupdate").getAsJsonObject("android").apply {
        // addProperty overwrites any value the served config already had for these keys.
        addProperty("current_version", current)
        addProperty("min_version", min)
        addProperty("force_update", force)
    }
})

class ForcedUpdateHost(testClass: Class<*>) : UpdateConfigHost(testClass, 909070, 909060, 1)
class OptionalUpdateHost(testClass: Class<*>) : UpdateConfigHost(testClass, 909070, 900000, 1)

private fun updateDialogOnHome(): Pair<HomeActivity, AppUpdateDialogFragment> {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    // The fragment counts only once its view exists, so the tests can look up its caption and
    // button at once.
    return home to waitFor { home.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialogFragment>().firstOrNull()?.takeIf { it.view != null } }!!
}

@RunWith(ForcedUpdateHost::class)
class ForcedUpdateTest {
    @Test
    fun belowTheMinimumTheUpdateIsForcedAndOpensTheStoreLink() {
        val (home, dialog) = updateDialogOnHome()
        val view = dialog.requireView()
        // A forced update hides the caption that would let the guest put it off.
        assertEquals(View.GONE, view.findViewById<TextView>(R.id.caption)!!.visibility)
        val link = System.getProperty("playbytr.backend.url") + "/pages/update"
        // Makes the package manager report an activity that handles a view intent for this link,
        // so opening it can succeed in the test.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(link)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        )
        view.findViewById<TextView>(R.id.button)!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(link, opened.dataString)
        // Opening the store leaves the forced dialog in place.
        assertTrue(dialog.isAdded)
    }
}

@RunWith(OptionalUpdateHost::class)
class OptionalUpdateTest {
    @Test
    fun belowTheLatestTheUpdateCanBePutOff() {
        val (_, dialog) = updateDialogOnHome()
        val notNow = dialog.requireView().findViewById<TextView>(R.id.caption)!!
        assertEquals(View.VISIBLE, notNow.visibility)
        assertEquals("Not now", notNow.text.toString())
        notNow.performClick()
        // Clicking the caption removes the dialog; the wait yields true only once it is no longer
        // added.
        assertTrue(waitFor { dialog.isAdded.not().takeIf { it } } == true)
    }
}
