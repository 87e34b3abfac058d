package com.velverel.playbytr.home

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.messages.ui.MessagesActivity
import com.velverel.playbytr.messages.ui.MessagesListFragment
import com.velverel.playbytr.web.MfaAuthWebViewActivity
import com.velverel.playbytr.web.MfaAuthWebViewFragment
import com.velverel.playbytr.web.VelverelWebViewActivity
import com.velverel.playbytr.web.WebPageFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

private fun <A : FragmentActivity> open(type: Class<A>, intent: Intent): A =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

@RunWith(StartApp.Host::class)
class WebScreenTest {
    @Test
    fun webScreensOpenTheirPage() {
        val page = System.getProperty("playbytr.backend.url") + "/pages/terms"
        val web = open(VelverelWebViewActivity::class.java, VelverelWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, true))
        // The page fragment sits in the screen's container under its toolbar.
        assertTrue(web.supportFragmentManager.findFragmentById(R.id.fragment_container) is WebPageFragment)

        val mfa = open(MfaAuthWebViewActivity::class.java, MfaAuthWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, null))
        assertTrue(mfa.supportFragmentManager.findFragmentById(R.id.fragment_container) is MfaAuthWebViewFragment)
    }
}

@RunWith(StartApp.Host::class)
class MessagesTest {
    @Test
    fun messagesScreenListsTheInbox() {
        signIn()
        val messages = open(MessagesActivity::class.java, Intent())
        val list = messages.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(list is MessagesListFragment)
        assertTrue(waitFor { texts(messages.window.decorView).takeIf { "Messages" in it } } != null)
    }
}
