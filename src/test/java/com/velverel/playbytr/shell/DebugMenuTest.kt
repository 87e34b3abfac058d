package com.velverel.playbytr.shell

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.auth.cache.UserRepository
import app.data.CanIssueDigitalKeyStore
import app.data.DebugFlagStore
import app.databinding.SettingsBinding
import app.debug.DebugModuleSelectionView
import app.debug.DebugScreen
import app.debug.DigitalKeyOverrideDialog
import app.debug2.DebugRNModulesViewModel
import app.debug2.MenuViewModel
import app.empire.loaders.MarketDataRepository
import app.location.CurrentMarketManager
import app.reactnative.ExitStateType
import com.google.android.gms.maps.model.LatLng
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDao
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey
import com.velverel.playbytr.location.models.PreciseLocation
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.velverel.playbytr.texts
import com.velverel.playbytr.waitFor
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The debug menu's own pieces, as its DebugScreen opens them (the account screen that hosts it is another part's). */
@RunWith(StartApp.Host::class)
class DebugMenuTest {
    @Test
    fun keyOverridesAndTheReactNativeModulePickerKeepTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // NFC/BLE override: the boxes of each group act as one choice, stored in the debug flags.
        val flags = koin.get<DebugFlagStore>()
        DigitalKeyOverrideDialog(activity, flags).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<CheckBox>(R.id.overrideNone).isChecked)
        dialog.findViewById<CheckBox>(R.id.overrideEnabled).performClick()
        dialog.findViewById<CheckBox>(R.id.testDisabled).performClick()
        assertEquals(true, flags.bleOverride)
        assertEquals(false, flags.nfcOverride)
        assertTrue(!dialog.findViewById<CheckBox>(R.id.overrideNone).isChecked)
        dialog.findViewById<CheckBox>(R.id.overrideNone).performClick()
        assertNull(flags.bleOverride)

        // React Native module picker: one radio per flow; a pick, then a custom name, is the module launched.
        val modules = DebugRNModulesViewModel()
        val picker = DebugModuleSelectionView(activity).apply { setViewModel(modules) }
        val group = picker.findViewById<RadioGroup>(R.id.moduleRadioGroup)
        assertEquals(8, group.childCount)
        assertEquals("BLE_EKEY", modules.getActiveModuleName())
        (group.getChildAt(4) as RadioButton).performClick()
        assertEquals("CHECKOUT_FLOW", modules.getActiveModuleName())
        picker.findViewById<RadioButton>(R.id.customModuleRadio).performClick()
        picker.findViewById<EditText>(R.id.customModuleInput).setText("Folio")
        assertEquals("Folio", modules.getActiveModuleName())
        // The choice is kept for the next time the menu opens.
        assertEquals("Folio", DebugRNModulesViewModel().getActiveModuleName())

        // The stored "can issue" answers: getAll lists them, deleteAll clears them.
        val store = koin.get<CanIssueDigitalKeyStore>()
        val expiry = LocalDateTime.of(2030, 1, 1, 12, 0)
        runBlocking { koin.get<CanIssueDigitalKeyDao>().upsert(CanIssueDigitalKeyEntity("501", true, 0, null, expiry)) }
        assertEquals(listOf(DebugCanIssueDigitalKey("501", true, expiry)), runBlocking { store.getAll() })
        runBlocking { store.deleteAll() }
        assertEquals(emptyList<DebugCanIssueDigitalKey>(), runBlocking { store.getAll() })
    }
}

private val koin get() = GlobalContext.get()

/** The debug row on a new screen, bound by DebugScreen as the account screen binds it. */
private fun debugRow(): SettingsBinding {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val menu = koin.get<MenuViewModel>()
    val row = DataBindingUtil.inflate<SettingsBinding>(activity.layoutInflater, R.layout.include_account_debug_settings, null, false)
    row.setHandler(menu)
    row.lifecycleOwner = activity
    activity.setContentView(row.root)
    row.executePendingBindings()
    DebugScreen(activity, activity, menu, koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
        koin.get(), koin.get(), koin.get()).bindViews(row.root)
    return row
}

/**
 * The debug row of the account screen as AccountFragment builds it when the promo/debug flag is on:
 * the row's binding on the menu view model, and DebugScreen presenting it with the app's own classes.
 */
@RunWith(StartApp.Host::class)
class DebugScreenTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theRowsActionsDoWhatTheirCodeSays() {
        val row = debugRow()
        val app = RuntimeEnvironment.getApplication()
        val users = koin.get<UserRepository>()
        val barcode = koin.get<RewardsBarcodeHelper>()

        // Network status picker: the row picked is stored as the forced status and shown.
        row.statusView.performClick(); idle()
        val picker = ShadowAlertDialog.getLatestDialog() as AlertDialog
        picker.listView.performItemClick(picker.listView, 3, 3L)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("2", users.getForcedNetworkStatus())
        assertEquals("Network status: Outage", row.statusView.text.toString())

        // Deep-link tester: switched on, the link opens; switched off, it comes as a notification that opens it.
        row.root.findViewById<TextView>(R.id.input_edit_text).text = "pbtr://app/mytr"
        row.root.findViewById<SwitchCompat>(R.id.primary_switch).performClick()
        assertEquals("Open deep link", row.saveButton.text.toString())
        row.saveButton.performClick(); idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("pbtr://app/mytr", opened.dataString)
        row.root.findViewById<SwitchCompat>(R.id.primary_switch).performClick()
        row.saveButton.performClick(); idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(777)
        assertEquals("debugtest", posted.channelId)
        assertEquals("pbtr://app/mytr", shadowOf(posted.contentIntent).savedIntent.dataString)

        // React Native module launcher: a reservation flow asks for the stay first, then launches with it.
        row.actionButton10.performClick(); idle()
        val modules = ShadowAlertDialog.getLatestDialog() as AlertDialog
        (modules.findViewById<RadioGroup>(R.id.moduleRadioGroup).getChildAt(4) as RadioButton).performClick()
        modules.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val stay = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(!stay.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        stay.findViewById<EditText>(R.id.resIdInput).setText("H-1001")
        stay.findViewById<EditText>(R.id.secondaryInput).setText("HRB")
        stay.findViewById<EditText>(R.id.tertiaryInput).setText("C-77"); idle()
        stay.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val flow = shadowOf(app).nextStartedActivity
        assertEquals(VelverelReactNativeActivity::class.java.name, flow.component?.className)
        assertEquals(ExitStateType.CHECKOUT_FLOW, flow.getSerializableExtra("component_enum"))
        assertEquals("H-1001", flow.getStringExtra("hotelReservationId"))
        assertEquals("HRB", flow.getStringExtra("hotelReservationPropertyCode"))

        // Pay-toon card override: the three boxes act as one choice; none checked falls back to "any".
        val only = row.root.findViewById<CheckBox>(R.id.option_check_6)
        only.performClick()
        assertEquals(true, barcode.getDebugEnabledOverride())
        only.performClick()
        assertTrue(row.root.findViewById<CheckBox>(R.id.option_check_5).isChecked)
        assertNull(barcode.getDebugEnabledOverride())
    }
}

/** The debug row's market list: a market picked there is the current one whatever the location says, until unticked. */
@RunWith(StartApp.Host::class)
class DebugMarketTest {
    @Test
    fun aMarketPickedInTheListIsKeptOverTheLocationsUntilUnticked() {
        val app = RuntimeEnvironment.getApplication()
        val row = debugRow()
        val box = row.root.findViewById<CheckBox>(R.id.option_check_1)
        val list = row.root.findViewById<RecyclerView>(R.id.primary_list)
        box.performClick()
        val reno = waitFor { list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); texts(list).indexOf("Reno (RNO)").takeIf { it >= 0 } }
        list.getChildAt(reno!!).performClick()
        assertEquals("RNO", waitFor { CurrentMarketManager.currentMarket?.marketCode })
        assertTrue(debugRow().root.findViewById<CheckBox>(R.id.option_check_1).isChecked)

        // A location fix at the Harbor Resort in Las Vegas: its property is published, the chosen market stays.
        val markets = runBlocking { koin.get<MarketDataRepository>().loadAllMarkets()!! }
        CurrentMarketManager.fetchMarketForLocation(app, PreciseLocation(LatLng(36.11, -115.17)), markets)
        val appScope = koin.get<CoroutineScope>().coroutineContext.job
        assertEquals("Harbor Resort", waitFor { CurrentMarketManager.propertyFlow.value?.name })
        waitFor { appScope.children.none { it.isActive }.takeIf { it } }
        assertEquals("RNO", CurrentMarketManager.currentMarket?.marketCode)

        box.performClick()
        assertEquals(false, waitFor { CurrentMarketManager.hasCachedMarket().takeIf { !it } })
    }
}
