package com.velverel.playbytr.maps

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.NavAccessibilityType
import com.dorvomex.sdk.llprivate.NavEdgeType
import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import com.dorvomex.sdk.llprivate.autocomplete
import com.dorvomex.sdk.llprivate.buildIndices
import com.dorvomex.sdk.llprivate.deriveNavSegmentsFromNavPath
import com.dorvomex.sdk.llprivate.fileForAssetKey
import com.dorvomex.sdk.llprivate.fileForVenueList
import com.dorvomex.sdk.llprivate.findShortestPathForQueueSubtypesAndAccessibilityType
import com.dorvomex.sdk.llprivate.loadNavGraphAndMaybeCacheToDisk
import com.dorvomex.sdk.llprivate.loadPOIs
import com.dorvomex.sdk.llprivate.loadVenue
import com.dorvomex.sdk.llprivate.search
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import com.dorvomex.sdk.llpublic.LLLocusMapsFragment
import com.velverel.playbytr.dorvomex.DorvoMexMapActivity
import org.robolectric.Robolectric
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import java.io.File
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.velverel.playbytr.instantapp.findmyroom.ui.FindMyRoomActivity
import org.robolectric.shadows.ShadowAlertDialog

// The indoor map's jobs through the map SDK's own code, against the venue data of the backend
// stand-in's "maps" block. One test a class: each class runs in a fresh JVM (the app is one process).

private const val VENUE = "5b0c3f3e-8d2a-4c1b-9e7f-2a6d4c8b1e90"

abstract class MapsJob {
    protected lateinit var context: Context

    @Before
    fun configure() {
        context = RuntimeEnvironment.getApplication()
        LLConfiguration.singleton.apply {
            applicationContext = context
            accountID = context.getString(R.string.dorvomex_account_id)
            analyticsServerType = AnalyticsServerType.NONE
        }
    }

    protected fun venueList(): LLVenueList {
        var list: LLVenueList? = null
        var failure: Throwable? = null
        LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {
            override fun successCallback(venueList: LLVenueList) { list = venueList }
            override fun failureCallback(throwable: Throwable) { failure = throwable }
        })
        failure?.let { throw it }
        return list!!
    }

    protected fun entry(): LLVenueListEntry = venueList().getValue(VENUE)

    protected fun pois(entry: LLVenueListEntry): List<POI> = runBlocking {
        val venue = loadVenue(VENUE, entry.assetVersion, entry.files)
        loadPOIs(VENUE, entry.assetVersion, venue.buildings, venue.queueTypes, entry.files, Locale.US)
    }

}

@RunWith(StartApp.Host::class)
class MapsVenueListTest : MapsJob() {
    /** Job 1: the venue list comes from the server, is kept on disk, and a second open reads it there. */
    @Test
    fun venueListIsDownloadedCachedAndReadAgain() {
        val first = entry()
        assertEquals("Velverel Resort", first.name)
        assertTrue(fileForVenueList().exists())
        val again = venueList().getValue(VENUE)
        assertEquals(first.assetVersion, again.assetVersion)
        assertEquals(first.files, again.files)
    }

}

@RunWith(StartApp.Host::class)
class MapsVenueLoadTest : MapsJob() {
    /** Job 1: the SDK's start loads the venue, its POIs, map, theme and sprite sheet, caching each file. */
    @Test
    fun initializingLoadsTheVenueAndCachesItsFiles() {
        val entry = entry()
        val viewModel = LLViewModel(RuntimeEnvironment.getApplication())
        viewModel.initLLViewModelState()
        viewModel.dispatchAction(LLAction.InitializeStart(VENUE, entry.assetVersion, entry.files))
        val state = viewModel.llState.value!!
        repeat(200) {
            if (state.pois != null && state.llUITheme != null && state.categoryToBitmap.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(listOf("Lobby", "Promenade"), state.venue!!.buildings.single().levels.map { it.name })
        assertEquals(7, state.pois!!.size)
        assertNotNull(state.llUITheme)
        assertTrue(state.categoryToBitmap.containsKey("eat"))
        for (key in listOf("venueData-$VENUE", "pois-$VENUE", "style", "theme", VENUE)) {
            assertTrue(key, fileForAssetKey(VENUE, entry.assetVersion, key, ".json").exists())
        }
        assertTrue(fileForAssetKey(VENUE, entry.assetVersion, "spritesheet@2x", ".png").exists())
    }

}

@RunWith(StartApp.Host::class)
class MapsSearchTest : MapsJob() {
    /** Job 2: typed text finds POIs by name and keyword, also misspelt; hidden tags find nothing. */
    @Test
    fun searchFindsPOIsByTextAndNearMisses() {
        val pois = pois(entry())
        val indices = buildIndices(pois)
        assertEquals(listOf("Prime Steakhouse"), search(indices.keywordIndex, listOf(listOf("steak")), Locale.US).map { it.poi.name })
        assertTrue(autocomplete(indices.keywordIndex.keys, "stea", false, Locale.US).contains("steak"))
        assertTrue(search(indices.keywordIndex, listOf(listOf("preferenceid:8d1f2c3b-4a5e-4f60-9b7c-1d2e3f4a5b6c")), Locale.US).isEmpty())
    }

}

@RunWith(StartApp.Host::class)
class MapsDirectionsTest : MapsJob() {
    /** Job 4: the route from the front desk to the steakhouse takes the elevator up; a POI off the graph has none. */
    @Test
    fun directionsFollowTheNavGraphAcrossLevels() {
        val entry = entry()
        val pois = pois(entry)
        val venue = runBlocking { loadVenue(VENUE, entry.assetVersion, entry.files) }
        val (navNodes, navEdges) = runBlocking { loadNavGraphAndMaybeCacheToDisk(VENUE, entry.assetVersion, entry.files, pois, venue.buildings) }
        val frontDesk = pois.first { it.id == "100" }
        val steakhouse = pois.first { it.id == "201" }
        val path = runBlocking {
            findShortestPathForQueueSubtypesAndAccessibilityType(navNodes, navEdges, mapOf(), frontDesk, steakhouse, mapOf(), NavAccessibilityType.Direct) {}
        }
        assertEquals(listOf("n1", "n2", "n3", "m3", "m4", "m5"), path.wayPoints.map { it.id })
        assertTrue(path.navEdges.any { it.navEdgeType == NavEdgeType.Elevator })
        val instructions = deriveNavSegmentsFromNavPath(frontDesk, steakhouse, path, Locale.US).map { it.instruction }
        assertTrue(instructions.toString(), instructions.contains(context.getString(com.dorvomex.sdk.R.string.ll_take_elevator_up)))

        val cafe = pois.first { it.id == "102" }
        val shop = pois.first { it.id == "202" }
        val noElevators = navEdges.filter { it.navEdgeType != NavEdgeType.Elevator }
        val none = runBlocking {
            findShortestPathForQueueSubtypesAndAccessibilityType(navNodes, noElevators, mapOf(), cafe, shop, mapOf(), NavAccessibilityType.Direct) {}
        }
        assertTrue(none.navEdges.isEmpty())
    }
}

/** Job 3: a POI's sheet sections from the venue data: hours (a range of days, open all day), location, website, amenities. */
@RunWith(StartApp.Host::class)
class MapsPOISheetTest : MapsJob() {
    @Test
    fun poiSectionsComeFromTheVenueData() {
        val pois = pois(entry()).associateBy { it.id }
        val cafe = pois.getValue("102")
        val days = cafe.weeklyOperatingHours!!.clauses
        assertEquals(7, days.size)
        // Monday and Saturday (the week starts on Sunday): the time format's spaces vary by platform.
        assertTrue(days[1].single().hours, days[1].single().hours.matches(Regex("6:00\\WAM – 2:00\\WPM")))
        assertTrue(days[6].single().hours, days[6].single().hours.matches(Regex("7:00\\WAM – 3:00\\WPM")))
        assertEquals("https://resort.example/cafe", cafe.website())
        val frontDesk = pois.getValue("100")
        assertTrue(frontDesk.weeklyOperatingHours!!.clauses.all { it.single().hours == context.getString(com.dorvomex.sdk.R.string.ll_open_24_hours) })
        assertEquals("Lobby, Tower", frontDesk.locationWithOptionalNearbyLandmarkLevelNameOrBuildingName())
        assertEquals(listOf("Luggage storage", "Concierge"), frontDesk.amenities)
        assertTrue(pois.getValue("201").hasHours())
        assertTrue(pois.getValue("202").weeklyOperatingHours == null)
    }
}

/** Job 5: choosing a level shows that level of its building; no level keeps the ordinal shown. */
@RunWith(StartApp.Host::class)
class MapsLevelsTest : MapsJob() {
    @Test
    fun changingLevelSelectsThatLevel() {
        val entry = entry()
        val viewModel = LLViewModel(RuntimeEnvironment.getApplication())
        viewModel.initLLViewModelState()
        viewModel.dispatchAction(LLAction.InitializeStart(VENUE, entry.assetVersion, entry.files))
        val state = viewModel.llState.value!!
        repeat(200) {
            if (state.venue != null) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        val (lobby, promenade) = state.venue!!.buildings.single().levels
        viewModel.dispatchAction(LLAction.ChangeLevelStart(promenade))
        assertEquals(promenade, state.selectedLevel)
        assertEquals(1, state.renderedOrdinal)
        viewModel.dispatchAction(LLAction.ChangeLevelStart(lobby))
        assertEquals(lobby, state.selectedLevel)
        viewModel.dispatchAction(LLAction.ChangeLevelStart(null))
        assertEquals(null, state.selectedLevel)
        assertEquals(0, state.renderedOrdinal)
    }
}

/** Saves the screen with its dialogs as target/screens/NAME.png, as the start command does. */
private fun screen(activity: Activity, name: String) {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
    decor.draw(canvas)
    for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
        val view = dialog.window!!.decorView
        canvas.drawColor(0x99000000.toInt())
        canvas.save()
        canvas.translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
        view.draw(canvas)
        canvas.restore()
    }
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Job 1 from its screen: the rationale, the SDK's start in the map fragment until it reports the map ready; a venue not shown in time ends in the error dialog. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapsMapScreenTest {
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun mapScreenShowsTheVenueAndTimesOutToTheErrorDialog() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val activity = Robolectric.buildActivity(DorvoMexMapActivity::class.java, DorvoMexMapActivity.buildIntent(app, VENUE, fromDeepLink = false)).setup().get()
        val rationale = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.precise_location_permission_explanation), shadowOf(rationale).message.toString())
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        val map = activity.supportFragmentManager.findFragmentById(R.id.llLocusMapsFragmentView) as LLLocusMapsFragment
        assertEquals(9, map.childFragmentManager.fragments.size)
        val state = androidx.lifecycle.ViewModelProvider(activity)[LLViewModel::class.java].llState.value!!
        val loading = activity.findViewById<View>(R.id.locusLabLoadingAnimationLayout)
        idleUntil { loading.visibility == View.GONE }
        assertEquals(7, state.pois!!.size)
        assertTrue(state.isInitialized)
        screen(activity, "maps-1-map-screen")

        // A venue the account's list doesn't hold never loads: after 15 seconds the error dialog's OK ends the screen.
        val unknown = Robolectric.buildActivity(DorvoMexMapActivity::class.java, DorvoMexMapActivity.buildIntent(app, "0b0c3f3e-8d2a-4c1b-9e7f-2a6d4c8b1e90", fromDeepLink = false)).setup().get()
        idleUntil { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        val error = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.generic_happy_error_message), shadowOf(error).message.toString())
        screen(unknown, "maps-1-timeout-dialog")
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(unknown.isFinishing)
    }
}

/** Job 6: a hotel and room number route the map from the front desk to the room's elevator; an unknown room shows its error. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MapsFindMyRoomTest {
    @Test
    fun roomNumberRoutesToItsElevatorAndAnUnknownRoomShowsItsError() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FindMyRoomActivity::class.java, FindMyRoomActivity.createIntent(app, "LVX", "2120")).setup().get()
        val button = activity.findViewById<View>(R.id.findMyRoomButton)
        repeat(300) {
            if (button.isShown) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("Harbor Resort", activity.findViewById<TextView>(R.id.hotelSelector).text.toString())
        assertEquals("2120", activity.findViewById<TextView>(R.id.roomNumberInput).text.toString())
        screen(activity, "maps-6-find-my-room")

        fun find(): Intent? {
            button.performClick()
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                shadowOf(activity).nextStartedActivity?.let { return it }
                if (ShadowAlertDialog.getLatestDialog()?.isShowing == true) return null
                Thread.sleep(20)
            }
            return null
        }
        val map = find()!!
        assertEquals(DorvoMexMapActivity::class.java.name, map.component!!.className)
        assertEquals(VENUE, map.getStringExtra("venue_id"))
        assertEquals("100", map.getStringExtra("source_poi_id"))
        assertEquals("200", map.getStringExtra("poi_id"))

        activity.findViewById<TextView>(R.id.roomNumberInput).text = "3999"
        assertEquals(null, find())
        val error = ShadowAlertDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(error.findViewById<TextView>(android.R.id.message)!!.text.contains(app.getString(R.string.ia_find_my_room_hotel_directions_error_primary)))
        screen(activity, "maps-6-unknown-room")
    }
}
