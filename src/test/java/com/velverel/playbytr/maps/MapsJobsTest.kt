package com.velverel.playbytr.maps

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.LLViewModel
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import com.dorvomex.sdk.llprivate.fileForAssetKey
import com.dorvomex.sdk.llprivate.fileForVenueList
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLOnGetVenueListCallback
import com.dorvomex.sdk.llpublic.LLVenueDatabase
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.velverel.playbytr.instantapp.findmyroom.ui.FindMyRoomActivity
import org.robolectric.shadows.ShadowAlertDialog
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.llprivate.LLState
import com.dorvomex.sdk.llprivate.SearchResultPOI
import com.velverel.playbytr.waitFor
import com.velverel.playbytr.allTexts
import app.empire.loaders.MarketDataRepository
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.explore.loadConfig
import com.velverel.playbytr.opentable.ui.OpenTableReserveActivity
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext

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

/**
 * The map screen as the app opens it (DorvoMexMapActivity's own intent), run until the SDK reports the venue shown;
 * the jobs then go through its sheets as a user does. Mapbox's renderer is the test host's stand-in (ShadowMapView).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class MapScreen {
    protected lateinit var activity: DorvoMexMapActivity
    protected val state: LLState get() = androidx.lifecycle.ViewModelProvider(activity)[LLViewModel::class.java].llState.value!!
    private val map get() = activity.supportFragmentManager.findFragmentById(R.id.llLocusMapsFragmentView) as LLLocusMapsFragment

    protected fun open(poiId: String? = null, sourcePoiId: String? = null) {
        val app = RuntimeEnvironment.getApplication()
        activity = Robolectric.buildActivity(DorvoMexMapActivity::class.java, DorvoMexMapActivity.buildIntent(app, VENUE, poiId, sourcePoiId, fromDeepLink = false)).setup().get()
        until("the venue shown") { state.isInitialized && activity.findViewById<View>(R.id.locusLabLoadingAnimationLayout).visibility == View.GONE }
    }

    private fun shown() = with(state) {
        "POI $isPOIViewDisplayed (${selectedPOI?.name}), input $isNavigationInputDisplayed ($origin to $destination), summary $isDirectionsSummaryDisplayed, " +
            "guidance $isRouteGuidanceDisplayed, levels $isLevelsSelectorDisplayed (${selectedLevel?.name})"
    }

    /** The view of one of the map's sheets (its child fragment in the given container). */
    protected fun sheet(container: Int): View = map.childFragmentManager.findFragmentById(container)!!.requireView()

    protected fun until(what: String, seen: () -> Any? = { shown() }, done: () -> Boolean) {
        if (waitFor { true.takeIf { done() } } == null) {
            screen("maps-failed")
            throw AssertionError("waited for $what; ${seen()}")
        }
    }

    /** The shown row of a list whose text is [text]. */
    protected fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> row.allTexts().contains(text) }.takeIf { list.isShown }

    /**
     * The rows of [list]'s items as the list makes them (its adapter's view holders, bound): the directions input's list
     * is laid out with no height here, so it is read and tapped through its rows.
     */
    protected fun items(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { at ->
            adapter.createViewHolder(list, adapter.getItemViewType(at)).also { adapter.bindViewHolder(it, at) }.itemView
        }
    }

    /** Types [text] into the map's search field, as the keyboard does once the field has focus. */
    protected fun search(text: String) {
        val search = sheet(R.id.llSearchFragmentContainer)
        val behavior = BottomSheetBehavior.from(search.findViewById<View>(R.id.llSearchBottomSheetLayout))
        until("the search sheet at rest") { search.isShown && behavior.state != BottomSheetBehavior.STATE_SETTLING }
        val field = search.findViewById<EditText>(R.id.llSearchEditText)
        field.requestFocus()
        field.setText(text)
    }

    /** Taps the search result named [name]. */
    protected fun tapResult(name: String) {
        val results = sheet(R.id.llSearchFragmentContainer).findViewById<RecyclerView>(R.id.llSuggestedLocationsRecyclerView)
        var found: View? = null
        until("the result $name") { row(results, name)?.also { found = it } != null }
        found!!.performClick()
        until("the sheet of $name") { state.isPOIViewDisplayed && title() == name }
    }

    protected fun title(): String = sheet(R.id.llPOIFragmentContainer).findViewById<TextView>(R.id.llPOITitleTextView).text.toString()

    protected fun screen(name: String) = StartApp.saveScreen(activity, name)
}

@RunWith(StartApp.Host::class)
class MapsSearchTest : MapScreen() {
    /** Job 2: text typed in the search sheet finds POIs (a word begun, a hidden tag not); the tapped result opens its POI's sheet. */
    @Test
    fun typedTextFindsPOIsAndATappedResultOpensItsSheet() {
        open()
        val search = sheet(R.id.llSearchFragmentContainer)
        search("preferenceid:8d1f2c3b")
        until("no results") { search.findViewById<View>(R.id.llSearchNoResultsFoundLayout).isShown }
        search("stea")
        val results = search.findViewById<RecyclerView>(R.id.llSuggestedLocationsRecyclerView)
        until("the steakhouse found") { row(results, "Prime Steakhouse") != null }
        screen("maps-2-search")
        tapResult("Prime Steakhouse")
        assertTrue(sheet(R.id.llPOIFragmentContainer).isShown)
        assertEquals("Prime Steakhouse", (state.recentSearches.first() as SearchResultPOI).poi.name)
        screen("maps-2-search-result")
    }
}

@RunWith(StartApp.Host::class)
class MapsShortcutsTest : MapScreen() {
    /** Job 2: the Dining shortcut, tapped before any typing, finds the venue's places to eat: the one on the shown level opens its sheet, the other is among the results. */
    @Test
    fun diningShortcutFindsThePlacesToEat() {
        open()
        val shortcuts = sheet(R.id.llSearchFragmentContainer).findViewById<RecyclerView>(R.id.llCustomActionsRecyclerView)
        var dining: View? = null
        until("the Dining shortcut") { row(shortcuts, "Dining")?.also { dining = it } != null }
        dining!!.performClick()
        until("the café's sheet") { state.isPOIViewDisplayed && title() == "Lobby Café" }
        assertEquals(setOf("Lobby Café", "Prime Steakhouse"), state.searchResultPOIs!!.map { it.name }.toSet())
        screen("maps-2-dining")
    }
}

@RunWith(StartApp.Host::class)
class MapsPOISheetTest : MapScreen() {
    /** Job 3: the map opened on a POI shows its sheet from the venue data: location, hours, directions, description, phone, amenities, and the booking button of a restaurant. */
    @Test
    fun poiSheetShowsThePOIsSections() {
        open(poiId = "201")
        until("the steakhouse's sheet") { state.isPOIViewDisplayed && title() == "Prime Steakhouse" }
        val sheet = sheet(R.id.llPOIFragmentContainer)
        fun text(id: Int) = sheet.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.llPOILevelTextView), text(R.id.llPOILevelTextView).startsWith("Promenade"))
        assertTrue(text(R.id.llPOIHoursCompressed), text(R.id.llPOIHoursCompressed).matches(Regex(".*5:00\\WPM – 11:00\\WPM.*")))
        assertEquals("Dry-aged steaks and a long wine list.", text(R.id.llPOIDescriptionTextView))
        assertEquals("+1 702 555 0201", text(R.id.llPOIPhone))
        assertTrue(text(R.id.llPOIAmenitiesTextView), text(R.id.llPOIAmenitiesTextView).contains("Private dining"))
        assertTrue(sheet.findViewById<View>(R.id.llPOIGetDirectionsButtonView).isShown)
        assertEquals(activity.getString(R.string.locus_labs_make_reservation), sheet.findViewById<TextView>(R.id.llPOIExtraButton).takeIf { it.isShown }?.text.toString())
        screen("maps-3-poi-sheet")
        // With the market's restaurants stored (as Do & See stores them), the button books the one its hidden tag names.
        loadConfig()
        runBlocking {
            val market = GlobalContext.get().get<MarketDataRepository>().loadAllMarkets().first { it.marketCode == "LAS" }
            GlobalContext.get().get<AttractionsRepository>().fetchRestaurants(market)
        }
        sheet.findViewById<View>(R.id.llPOIExtraButton).performClick()
        val booking = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == OpenTableReserveActivity::class.java.name } }
        assertEquals("3001", booking?.getStringExtra("aid"))
    }
}

@RunWith(StartApp.Host::class)
class MapsDirectionsTest : MapScreen() {
    /**
     * Job 4: from the steakhouse's sheet, directions from the front desk (a recent search): the summary by the elevator up,
     * then step-by-step guidance; a room block off the venue's nav graph has no route.
     */
    @Test
    fun directionsFromThePOISheetFollowTheNavGraph() {
        open()
        search("front desk")
        tapResult("Front Desk")
        sheet(R.id.llPOIFragmentContainer).findViewById<View>(R.id.llBottomSheetHeaderSelectorCloseControl).performClick()
        until("the sheet closed") { !state.isPOIViewDisplayed }
        search("steak")
        tapResult("Prime Steakhouse")
        sheet(R.id.llPOIFragmentContainer).findViewById<View>(R.id.llPOIGetDirectionsButtonView).performClick()
        val input = sheet(R.id.llNavigationInputFragmentContainer)
        until("the directions input") { state.isNavigationInputDisplayed && input.isShown }
        input.findViewById<EditText>(R.id.llOriginEditTextView).requestFocus()
        val recent = input.findViewById<RecyclerView>(R.id.llNavigationRecentSearchesRecyclerView)
        until("the recent searches") { recent.isShown && recent.adapter!!.itemCount == 2 }
        items(recent).single { it.allTexts().contains("Front Desk") }.performClick()
        val button = input.findViewById<View>(R.id.llDirectionsSummaryButton)
        until("the route ready") { button.isShown || state.isDirectionsSummaryDisplayed }
        if (!state.isDirectionsSummaryDisplayed) button.performClick()
        val summary = sheet(R.id.llNavigationDirectionsSummaryFragmentContainer)
        until("the directions summary") { state.isDirectionsSummaryDisplayed && summary.isShown }
        assertEquals("Front Desk", summary.findViewById<TextView>(R.id.llDirectionsSummaryOriginTextView).text.toString())
        assertEquals("Prime Steakhouse", summary.findViewById<TextView>(R.id.llDirectionsSummaryDestinationTextView).text.toString())
        val elevatorUp = activity.getString(com.dorvomex.sdk.R.string.ll_take_elevator_up)
        assertTrue(state.currentNavSegments.any { it.instruction == elevatorUp })
        screen("maps-4-directions-summary")

        summary.findViewById<View>(R.id.llNavigationGoButtonBackground).performClick()
        val guidance = sheet(R.id.llNavigationRouteGuidanceFragmentContainer)
        val instruction = guidance.findViewById<TextView>(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView)
        until("the route guidance") { state.isRouteGuidanceDisplayed && guidance.isShown }
        val first = instruction.text.toString()
        guidance.findViewById<View>(R.id.llNavigationNextButtonBackground).performClick()
        until("the next step") { instruction.text.toString() != first }
        screen("maps-4-route-guidance")
        guidance.findViewById<View>(R.id.llNavigationPrevButtonBackground).performClick()
        until("the step before") { instruction.text.toString() == first }

        // The rooms wing's corridor is not on the nav graph: the map opened with directions there (as find my room opens it) has none.
        open(poiId = "203", sourcePoiId = "100")
        val noRoute = sheet(R.id.llNavigationNoRouteFoundDialogFragmentContainer)
        until("the no-route dialog") { noRoute.isShown }
        screen("maps-4-no-route")
    }
}

@RunWith(StartApp.Host::class)
class MapsLevelsTest : MapScreen() {
    /** Job 5: the level selector shows the venue's levels; choosing one shows it on the map and in the level status. */
    @Test
    fun levelSelectorSwitchesTheShownLevel() {
        open()
        sheet(R.id.llSearchFragmentContainer).findViewById<View>(R.id.llLevelsButtonImageView).performClick()
        val selector = sheet(R.id.llLevelsSelectorFragmentContainer)
        val list = selector.findViewById<ExpandableListView>(R.id.llLevelSelectorListView)
        until("the level selector") { state.isLevelsSelectorDisplayed && selector.isShown && list.allTexts().contains("Tower") }
        if (!list.isGroupExpanded(0)) list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        until("the tower's levels") { list.allTexts().containsAll(listOf("Lobby", "Promenade")) }
        screen("maps-5-level-selector")
        val promenade = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1))
        list.performItemClick(list.getChildAt(promenade - list.firstVisiblePosition), promenade, list.getItemIdAtPosition(promenade))
        until("the promenade shown") { state.selectedLevel?.name == "Promenade" && !state.isLevelsSelectorDisplayed }
        assertEquals(1, state.renderedOrdinal)
        until("its name in the level status") { activity.findViewById<TextView>(R.id.llLevelStatusTextView).text.toString().contains("Promenade") }
        screen("maps-5-level-promenade")
    }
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
        val timers = { Thread.getAllStackTraces().keys.count { it.isAlive && it.name.startsWith("Timer-") } }
        val timersBefore = timers()
        val screen = Robolectric.buildActivity(DorvoMexMapActivity::class.java, DorvoMexMapActivity.buildIntent(app, VENUE, fromDeepLink = false)).setup()
        val activity = screen.get()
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
        StartApp.saveScreen(activity, "maps-1-map-screen")
        // Closing the screen ends the map's camera timer with its view.
        screen.pause().stop().destroy()
        assertEquals(timersBefore, waitFor { timers().takeIf { it == timersBefore } } ?: timers())

        // A venue the account's list doesn't hold never loads: after 15 seconds the error dialog's OK ends the screen.
        val unknown = Robolectric.buildActivity(DorvoMexMapActivity::class.java, DorvoMexMapActivity.buildIntent(app, "0b0c3f3e-8d2a-4c1b-9e7f-2a6d4c8b1e90", fromDeepLink = false)).setup().get()
        idleUntil { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        val error = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.generic_happy_error_message), shadowOf(error).message.toString())
        StartApp.saveScreen(unknown, "maps-1-timeout-dialog")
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
        // The link named the hotel and the room, so the map opened on its own.
        assertEquals(DorvoMexMapActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        StartApp.saveScreen(activity, "maps-6-find-my-room")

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
        StartApp.saveScreen(activity, "maps-6-unknown-room")
    }
}
