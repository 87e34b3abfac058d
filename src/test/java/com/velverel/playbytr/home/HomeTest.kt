package com.velverel.playbytr.home

import com.velverel.playbytr.texts
import com.velverel.playbytr.waitFor
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.cache.UserRepository
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.allViews
import com.velverel.playbytr.auth.repo.AuthRepository
import android.net.ConnectivityManager
import app.network2.NetworkMonitor
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowNetwork
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Signs the guest in through the app's own repositories, as the sign-in screen does. */
internal fun signIn(email: String = "alex.rivera@example.com", password: String = "Sunrise-2026") = runBlocking {
    val koin = GlobalContext.get()
    koin.get<app.config.ConfigRepository>().refreshConfig()
    koin.get<AuthRepository>().loginWithUserNameAndPassword(email, password)
    koin.get<UserRepository>().getProfile(1, forceApiCall = true)
}

private fun homeCards(home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()): List<String> {
    val recycler = home.findViewById<RecyclerView>(com.velverel.playbytr.R.id.recycler)!!
    waitFor { recycler.adapter?.itemCount?.takeIf { it > 0 } }
    waitFor { null as Unit? }
    // Each card in turn, as the guest scrolls down the list.
    return (0 until recycler.adapter!!.itemCount).flatMap {
        recycler.scrollToPosition(it)
        shadowOf(Looper.getMainLooper()).idle()
        texts(recycler.findViewHolderForAdapterPosition(it)!!.itemView)
    }
}

@RunWith(StartApp.Host::class)
class GuestHomeTest {
    @Test
    fun guestSeesTheSignInCard() {
        assertTrue(homeCards().containsAll(listOf("New here? Join the rewards programme", "Sign in")))
    }
}

@RunWith(StartApp.Host::class)
class SignedInHomeTest {
    @Test
    fun signedInGuestSeesTheirCards() {
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cards = homeCards(home)
        // The loyalty card: account number, and each number of the backend's account by its own label.
        val loyalty = cards.joinToString(" ")
        assertTrue(loyalty, "812345678" in cards && "4 8 , 2 5 0 reward credits" in loyalty && "6,200 Tier credits" in loyalty)
        // The reservation card: the next stay of the guest's reservations, with its dates and confirmation.
        val day = DateTimeFormatter.ofPattern("MMM dd")
        val stay = "${LocalDate.now().format(day)} - ${LocalDate.now().plusDays(3).format(day)}"
        assertTrue(cards.toString(), cards.containsAll(listOf("Harbor Resort", stay, "H501")))
        // Its Manage button opens the config's modify page for the stay's confirmation, guest, arrival and hotel.
        val recycler = home.findViewById<RecyclerView>(com.velverel.playbytr.R.id.recycler)
        val card = (0 until recycler.adapter!!.itemCount).firstNotNullOf { at ->
            recycler.scrollToPosition(at)
            shadowOf(Looper.getMainLooper()).idle()
            recycler.findViewHolderForAdapterPosition(at)!!.itemView.takeIf { "H501" in texts(it) }
        }
        val manage = card.allViews().first { it is TextView && it.text.toString() == "Manage" }
        (manage.parent as ViewGroup).getChildAt(0).performClick()
        val page = waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString }
        val modify = "/pages/reservations/H501?lastName=Rivera&arrivalDate=${LocalDate.now()}&propCode=LVX&token="
        assertTrue(page.toString(), page!!.startsWith(System.getProperty("playbytr.backend.url") + modify))
    }
}

@RunWith(StartApp.Host::class)
class OfflineBannerTest {
    @Test
    fun bannerShowsWhileTheNetworkIsDown() {
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = screen.get()
        val banner = home.findViewById<View>(com.velverel.playbytr.R.id.includedBar)
        assertEquals(View.GONE, banner.visibility)
        // The system reports the network lost to the callback the app registered when it came to the foreground.
        val connectivity = home.getSystemService(ConnectivityManager::class.java)
        val callbacks = shadowOf(connectivity).networkCallbacks
        assertTrue(callbacks.isNotEmpty())
        val network = connectivity.activeNetwork ?: ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        // The app waits five seconds before it counts the network as gone.
        assertTrue(waitFor(100) { banner.takeIf { it.visibility == View.VISIBLE } } != null)
        assertTrue(texts(banner).contains("No internet connection"))
        callbacks.forEach { it.onAvailable(network) }
        assertTrue(waitFor { banner.takeIf { it.visibility == View.GONE } } != null)
        // The app goes to the background, which unregisters its callback, and comes back: it is registered again.
        val monitor = GlobalContext.get().get<NetworkMonitor>()
        screen.pause().stop()
        assertTrue(waitFor { (monitor !in shadowOf(connectivity).networkCallbacks).takeIf { it } } != null)
        screen.restart().resume()
        assertTrue(waitFor { (monitor in shadowOf(connectivity).networkCallbacks).takeIf { it } } != null)
    }
}

