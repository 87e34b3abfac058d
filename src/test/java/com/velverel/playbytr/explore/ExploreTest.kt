package com.velverel.playbytr.explore

import com.velverel.playbytr.texts
import com.velverel.playbytr.waitFor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.ConfigRepository
import app.data.lorvalin.MarketDao
import app.empire.loaders.MarketDataRepository
import app.location.CurrentMarketManager
import app.roomstatus.TortaRixStatus
import app.rewards2.RoomStatusLoader
import app.tortarix.db.TortaRixDao
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.attractions.db.AttractionDao
import com.velverel.playbytr.attractions.db.AttractionsCachedTimeDao
import com.velverel.playbytr.attractions.db.CacheKey
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.dtos.EmpireDateTimeDto
import com.velverel.playbytr.empire.dtos.EmpireThingToDoDto
import com.velverel.playbytr.empire.model.EmpirePdfAttachment
import com.velverel.playbytr.empire.model.EmpireRoom
import com.velverel.playbytr.empire.model.EmpireYoutubeVideo
import app.explore.filter.FilterSheetDialog
import com.google.gson.Gson
import com.velverel.playbytr.explore.stay.StayPickerActivity
import com.velverel.playbytr.explore.ui.ExploreActivity
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.explore.ui.detail.AttractionDetailFragment
import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The Do & See jobs, each through the app's own classes as the manifest and ExploreModule join them,
// against the backend stand-in's data (one market, Las Vegas, with two restaurants, a show and a pool).

/** The view under [view] that shows [text]. */
internal fun viewWithText(view: View, text: String): View? {
    if (view is TextView && view.text.toString() == text) return view
    if (view is ViewGroup) for (i in 0 until view.childCount) viewWithText(view.getChildAt(i), text)?.let { return it }
    return null
}

/** As the start does: the mobile config, which names each market's destination. */
internal fun loadConfig() = runBlocking { GlobalContext.get().get<ConfigRepository>().refreshConfig(true) }

@RunWith(StartApp.Host::class)
class DoSeeTabTest {
    @Before
    fun config() {
        loadConfig()
    }

    @Test
    fun tabListsTheMarketsAttractionsAndACardOpensItsDetail() {
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The dining page first, then a page for shows and one per things-to-do category.
        val card = waitFor { viewWithText(root, "Harbor Grill") }
        assertNotNull(card)
        val shown = texts(root)
        assertTrue(shown.toString(), shown.containsAll(listOf("Dining", "Shows", "Pools", "Harbor Resort", "$$$", "Seafood")))
        // The featured carousel above them: the market's featured restaurants from the offer server.
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Five courses at Harbor Grill") })
        assertTrue(texts(root).containsAll(listOf("CHEF'S TASTING MENU", "NOODLE HAPPY HOUR")))

        // A card without a web page opens the attraction's detail screen.
        var parent: View = card!!
        while (!parent.hasOnClickListeners()) parent = parent.parent as View
        parent.performClick()
        // (The location permission prompt of the page's LocationFragment is started first.)
        val detail = waitFor {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
        }
        assertEquals(AttractionDetailActivity::class.java.name, detail?.component?.className)
        val attraction = detail!!.getSerializableExtra("attraction_extra") as BaseAttraction
        assertEquals("Harbor Grill", attraction.name)

        val screen = Robolectric.buildActivity(AttractionDetailActivity::class.java, detail).setup().get()
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.attraction_detail_container)
        assertTrue(fragment is AttractionDetailFragment)
        assertEquals("Harbor Grill", (fragment!!.arguments!!.getSerializable("attraction_extra") as BaseAttraction).name)
    }
}

/** The property data's things to do and rooms, as Gson reads them. */
@RunWith(StartApp.Host::class)
class EmpirePayloadsTest {
    @Test
    fun empireThingToDoAndRoomPayloadsKeepTheirFields() {
        // A thing to do's startTime is a date-time object, as its endTime is.
        val thing = Gson().fromJson("""{"name": "Pool party", "startTime": {"hour": 19, "minute": 30}, "endTime": {"hour": 23}}""", EmpireThingToDoDto::class.java)
        assertEquals(EmpireDateTimeDto(hour = 19, minute = 30), thing.startTime)
        // A room's PDF attachments and YouTube videos keep their own fields.
        val room = Gson().fromJson("""{"name": "King Suite", "pdfAttachments": [{"name": "Floor plan", "url": "https://resort.example/suite.pdf", "newTab": true}],
            "youtubeVideo": [{"youtubeTitle": "Suite tour", "youtubeId": "st-1"}]}""", EmpireRoom::class.java)
        assertEquals(listOf(EmpirePdfAttachment(name = "Floor plan", url = "https://resort.example/suite.pdf", newTab = true)), room.pdfAttachments)
        assertEquals(listOf(EmpireYoutubeVideo(youtubeTitle = "Suite tour", youtubeId = "st-1")), room.youtubeVideo)
    }
}

@RunWith(StartApp.Host::class)
class AttractionCacheTest {
    @Test
    fun secondLoadWithinTheTtlReadsTheRoomCache() {
        loadConfig()
        runBlocking {
            val koin = GlobalContext.get()
            val market = koin.get<MarketDataRepository>().loadAllMarkets().first { it.marketCode == "LAS" }
            val repository = koin.get<AttractionsRepository>()
            val first = repository.fetchRestaurants(market)
            assertEquals(listOf("Harbor Grill", "Garden Noodle Bar"), first.map { it.name })

            // A row changed in the Room cache shows in the next load: it was not fetched again.
            val cached = first.first().apply { name = "Harbor Grill (cached)" }
            withContext(Dispatchers.IO) {
                val times = koin.get<AttractionsCachedTimeDao>()
                while (times.findByDescriptor(CacheKey.RESTAURANTS.tableNameFor(market)) == null) Thread.sleep(20)
                koin.get<AttractionDao>().updateAll(listOf(cached))
            }
            assertEquals("Harbor Grill (cached)", repository.fetchRestaurants(market).first { it.id == cached.id }.name)
        }
    }
}

@RunWith(StartApp.Host::class)
class StartMarketsCacheTest {
    @Test
    fun marketsAndRoomStatusAreCachedInTheirRoomDatabases() {
        loadConfig()
        runBlocking {
            val koin = GlobalContext.get()
            val markets = koin.get<MarketDataRepository>()
            assertEquals(listOf("Las Vegas", "Reno"), markets.loadAllMarkets().map { it.uiFriendlyName })
            // Within the hour the markets come from the Lorvalin database: a row changed there shows.
            withContext(Dispatchers.IO) {
                val dao = koin.get<MarketDao>()
                dao.insertAll(dao.getAll().map { it.copy(name = it.name + " (cached)") })
            }
            assertEquals(listOf("Las Vegas (cached)", "Reno (cached)"), markets.loadAllMarkets().map { it.uiFriendlyName })

            withContext(Dispatchers.IO) {
                // Stay 501's comments hold no "snppu" request: its room is being prepared.
                val status = koin.get<RoomStatusLoader>()
                assertEquals(TortaRixStatus.PREPARING_ROOM, status.loadRoomStatus("501", "LVX"))
                // For two minutes the status is read from TortaRixDb, not asked again.
                koin.get<TortaRixDao>().insert(TortaRixEntity("501", LocalDateTime.now().plusMinutes(1), true))
                assertEquals(TortaRixStatus.ROOM_READY, status.loadRoomStatus("501", "LVX"))
                // Once the row has expired the comments are asked again.
                koin.get<TortaRixDao>().insert(TortaRixEntity("501", LocalDateTime.now().minusMinutes(1), true))
                assertEquals(TortaRixStatus.PREPARING_ROOM, status.loadRoomStatus("501", "LVX"))
            }
        }
    }
}

// A tall screen, so that every card of a page is laid out.
@Config(qualifiers = "w400dp-h2400dp")
@RunWith(StartApp.Host::class)
class FilterSheetTest {
    @Before
    fun config() {
        loadConfig()
    }

    @Test
    fun filtersNarrowTheListResetRestoresItAndThePickerSwitchesTheMarket() {
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Garden Noodle Bar") })
        fun clickText(view: View, text: String) {
            var target: View = waitFor { viewWithText(view, text) } ?: throw AssertionError("No $text in ${texts(view)}")
            while (!target.hasOnClickListeners() && !target.isClickable) target = target.parent as View
            target.performClick()
        }
        // Paging to shows and back to dining tells the filters which page is in view.
        clickText(root, "Shows")
        clickText(root, "Dining")

        // The sheet, as the filtered list screen opens it over the list.
        val sheet = FilterSheetDialog.newInstance()
        sheet.show(activity.supportFragmentManager, "FilterSheetDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val panel = { sheet.dialog!!.window!!.decorView }
        clickText(panel(), "Seafood")
        clickText(panel(), "Apply filters")
        assertNotNull(texts(root).toString(), waitFor { if (viewWithText(root, "Garden Noodle Bar") == null) true else null })
        assertNotNull(viewWithText(root, "Harbor Grill"))

        // Reset, then Apply: the whole list again.
        clickText(panel(), "Reset filters")
        clickText(panel(), "Apply filters")
        assertNotNull(waitFor { viewWithText(root, "Garden Noodle Bar") })

        // The market picker: Reno's attractions replace Las Vegas's.
        panel().findViewById<View>(R.id.footer_layout).performClick()
        clickText(panel(), "Reno")
        clickText(panel(), "Apply filters")
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Lakeside Steakhouse") })
        assertNull(viewWithText(root, "Harbor Grill"))
    }
}

@RunWith(StartApp.Host::class)
class StayPickerTest {
    @Before
    fun config() {
        loadConfig()
    }

    @Test
    fun pickingAMarketMakesItTheCurrentOneAndCloses() {
        val activity = Robolectric.buildActivity(StayPickerActivity::class.java).setup().get()
        val root = activity.window.decorView
        var row: View = waitFor { viewWithText(root, "Reno") } ?: throw AssertionError("No Reno in ${texts(root)}")
        assertNotNull(viewWithText(root, "Las Vegas"))
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals("Reno", runBlocking { CurrentMarketManager.resolveCurrentMarket(activity) }?.uiFriendlyName)
    }
}
