/*
 * Robolectric tests that open the app's web screens, the MFA pages' JavaScript bridge and the
 * messages inbox through their real activities, then check what each one shows or starts next. The
 * open helper builds any FragmentActivity to its resumed state, and bridge pulls the
 * "NativeAppWebView" interface off a screen's page fragment. Shared objects come from Koin's
 * GlobalContext, and asynchronous results are polled with waitFor. Most steps idle the main looper
 * first, so that work the screens posted has run before the next check.
 */
package com.velverel.playbytr.home

import com.velverel.playbytr.composeNodes
import com.velverel.playbytr.texts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import com.velverel.playbytr.waitFor
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.messages.ui.MessagesActivity
import com.velverel.playbytr.messages.ui.MessagesListFragment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.messages2.MessageCenterViewModel
import com.velverel.playbytr.messages.model.TrRecommendationMessage
import org.koin.androidx.viewmodel.ext.android.getViewModel
import android.webkit.WebView
import app.auth.mfa.MfaClient
import app.ekey.logging.MfaSetupWebInterface
import com.velverel.playbytr.ekey.EKeyFlowActivity
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.web.EKeySetupWebFragment
import com.velverel.playbytr.web.MfaAuthWebViewActivity
import com.velverel.playbytr.web.MfaSetupWebViewActivity
import com.velverel.playbytr.web.SignUpWebFragment
import com.velverel.playbytr.web.SignUpWebViewActivity
import com.velverel.playbytr.web.debug.DebugWebViewActivity
import com.velverel.playbytr.web.debug.DebugWebViewFragment
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.ui.SignInActivity
import android.webkit.CookieManager
import kotlinx.coroutines.runBlocking
import com.velverel.playbytr.web.MfaAuthWebViewFragment
import com.velverel.playbytr.web.VelverelWebViewActivity
import com.velverel.playbytr.web.WebPageFragment
import com.velverel.playbytr.web.WebLinkLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * setClass replaces whatever component the intent had, which is why a bare Intent() works for
 * screens that need no extras.
 */
private fun <A : FragmentActivity> open(type: Class<A>, intent: Intent): A =
    Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

@RunWith(StartApp.Host::class)
class WebScreenTest {
    @Test
    fun webScreensOpenTheirPage() {
        // The expected sign-up URL below is made from this same string, so both follow the one
        // backend property.
        val page = System.getProperty("playbytr.backend.url") + "/pages/terms"
        val web = open(VelverelWebViewActivity::class.java, VelverelWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, true))
        // The page fragment sits in the screen's container under its toolbar.
        assertTrue(web.supportFragmentManager.findFragmentById(R.id.fragment_container) is WebPageFragment)

        val mfa = open(MfaAuthWebViewActivity::class.java, MfaAuthWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), page, null))
        assertTrue(mfa.supportFragmentManager.findFragmentById(R.id.fragment_container) is MfaAuthWebViewFragment)

        val debug = open(DebugWebViewActivity::class.java, Intent())
        assertTrue(debug.supportFragmentManager.findFragmentById(R.id.fragment_container) is DebugWebViewFragment)

        // Sign-up: the config's sign-up page; once a page sets the cookie completedstatus=yes, the close action leads to sign-in.
        val koin = GlobalContext.get()
        // runBlocking finishes the config refresh before the sign-up screen opens, so the screen
        // can read its page from the loaded config.
        runBlocking { koin.get<app.config.ConfigRepository>().refreshConfig() }
        val signUp = open(SignUpWebViewActivity::class.java, Intent())
        val form = signUp.supportFragmentManager.findFragmentById(R.id.fragment_container) as SignUpWebFragment
        // Lets the fragment's posted work run, so webViewState holds a WebView with its first URL
        // loaded.
        shadowOf(Looper.getMainLooper()).idle()
        val view = form.webViewState.value as WebView
        val signUpPage = shadowOf(view).lastLoadedUrl
        // For example, base + "/pages/terms" is expected to become base + "/pages/sign-up".
        assertEquals("$page".replace("terms", "sign-up"), signUpPage)
        // The cookie has to be set before the finished-page callback below, because that callback
        // is where its value is checked.
        CookieManager.getInstance().setCookie(signUpPage, "completedstatus=YES")
        // Robolectric's WebView never finishes a load by itself, so the page-finished event is
        // sent to the screen's client by hand.
        shadowOf(view).webViewClient.onPageFinished(view, signUpPage)
        assertTrue(koin.get<AuthRepository>().recentlySignedUp())
        shadowOf(signUp).clickMenuItem(R.id.actionClose)
        assertTrue(signUp.isFinishing)
        // nextStartedActivity removes the intent it returns, so each later read sees only newer
        // starts.
        assertEquals(SignInActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)

        // Signed out, the authenticated (MDC) page has no URL and opens nothing.
        val opened = { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
        // The opened lambda drains every queued start until it finds a VIEW intent, and it drops
        // any other intents it passes over.
        WebLinkLauncher.launchAuthenticatedUrl(signUp)
        // If no VIEW intent ever appears, the wait gives null, which is the result expected here.
        assertEquals(null, waitFor(found = opened))
        // A site link loses only its fragment; its encoded query values stay encoded.
        WebLinkLauncher.launchUrl(signUp, "https://www.resort.example/offers?title=Spa%20%26%20Dine&ref=a%23b#details")
        // "#details" is dropped, while "%20%26%20" and "%23" in the query stay exactly as they
        // were.
        assertEquals("https://www.resort.example/offers?title=Spa%20%26%20Dine&ref=a%23b", waitFor(found = opened)?.dataString)
    }
}

/** The page's JavaScript bridge ("NativeAppWebView") of the web screen [activity] shows. */
private fun bridge(activity: FragmentActivity): MfaSetupWebInterface {
    // The cast only works if the screen's fragment is a WebPageFragment or a subclass of it.
    val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as WebPageFragment
    // Idling first means the WebView exists and its interface has been added before it is looked
    // up.
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(page.webViewState.value as WebView).getJavascriptInterface("NativeAppWebView") as MfaSetupWebInterface
}

@RunWith(StartApp.Host::class)
class MfaBridgeTest {
    @Test
    fun mfaPagesHandTheirResultBack() {
        val app = RuntimeEnvironment.getApplication()
        val page = System.getProperty("playbytr.backend.url") + "/pages/mfa-setup"
        // Set-up: the page passes its token, then asks to close; the token is kept and the screen closes.
        val setup = open(MfaSetupWebViewActivity::class.java, MfaSetupWebViewActivity.newIntent(app, page, null))
        assertTrue(setup.supportFragmentManager.findFragmentById(R.id.fragment_container) is EKeySetupWebFragment)
        bridge(setup).passMfaToken("483920")
        // Handing over the token alone does not close the screen.
        assertFalse(setup.isFinishing)
        // The close request is posted rather than run at once, which is why the looper is idled
        // before isFinishing is checked.
        bridge(setup).closeWebView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(setup.isFinishing)
        // The token the page passed is the one the MFA client now returns.
        assertEquals("483920", GlobalContext.get().get<MfaClient>().getToken())

        // Authentication for the key: a saved token goes on to provisioning, closing without one back to the account step.
        val routes = listOf("483921", null).map { token ->
            val mfa = open(MfaAuthWebViewActivity::class.java, MfaAuthWebViewActivity.createIntent(app, page, null))
            // With a null token, nothing is passed, so this run closes with no token saved.
            token?.let { bridge(mfa).passMfaToken(it) }
            bridge(mfa).closeWebView()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(mfa.isFinishing)
            val next = shadowOf(app).nextStartedActivity
            assertEquals(EKeyFlowActivity::class.java.name, next.component?.className)
            // Each run yields the start-destination extra of the EKeyFlowActivity it started.
            next.getStringExtra("arg_start_destination")
        }
        // The extra holds each route as JSON, so the expected routes are encoded with the same
        // serializer, in run order: token first, then none.
        assertEquals(listOf(EKeyRoutes.ProvisioningLoadingScreen, EKeyRoutes.AuthenticateAccountScreen).map {
            kotlinx.serialization.json.Json.encodeToString(EKeyRoutes.serializer(), it)
        }, routes)
    }
}

@RunWith(StartApp.Host::class)
class MessagesTest {
    @Test
    fun messagesScreenListsTheInbox() {
        // The inbox is read as a signed-in guest.
        signIn()
        val messages = open(MessagesActivity::class.java, Intent())
        val list = messages.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(list is MessagesListFragment)
        // waitFor is given a lambda that stays null until "Messages" is among the screen's texts.
        assertTrue(waitFor { texts(messages.window.decorView).takeIf { "Messages" in it } } != null)
        // The guest's recommendations from the backend.
        val model = (list as MessagesListFragment).getViewModel<MessageCenterViewModel>()
        // Every message is cast to TrRecommendationMessage, so any other kind of message would
        // throw here.
        val titles = waitFor { model.messages.value?.map { (it as TrRecommendationMessage).title } }
        // Order counts, since the two lists are compared item by item.
        assertEquals(listOf("Spa day for two", "Last week's show"), titles)

        // Home: the messages button carries the unread badge.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val found = ArrayList<View>()
        // The button is found by its content description, not its text, and single() fails if
        // there are zero matches or more than one.
        home.window.decorView.findViewsWithText(found, home.getString(R.string.toolbar_messages), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // The badge is taken to be the second child of the button's parent.
        val badge = (found.single().parent as ViewGroup).getChildAt(1)
        assertTrue(waitFor { badge.takeIf { it.visibility == View.VISIBLE } } != null)

        // A screen without the message callbacks keeps the list: a tapped recommendation stays and turns from bold to read.
        val bare = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the list at once, so its views exist straight after this line.
        bare.supportFragmentManager.beginTransaction().add(android.R.id.content, MessagesListFragment.create()).commitNow()
        // The node is looked up again on every call, because a read row is recomposed and older
        // nodes go stale.
        val spa = { waitFor { composeNodes(bare.window.decorView).firstOrNull { it.second == "Spa day for two" }?.first }!! }
        // The GetTextLayoutResult action fills the list with the text's layout, and the font
        // weight comes from that layout's input style.
        fun weightOf(node: SemanticsNode) = mutableListOf<TextLayoutResult>()
            .also { node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single().layoutInput.style.fontWeight
        assertEquals(FontWeight.Bold, weightOf(spa()))
        // The click handler is on a parent of the text node, so the walk climbs until it reaches
        // the first node that has OnClick.
        generateSequence(spa()) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        // The wait ends only once recomposition shows the row in normal weight.
        assertEquals(FontWeight.Normal, waitFor { weightOf(spa()).takeIf { it == FontWeight.Normal } })
    }
}
