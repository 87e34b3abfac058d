package com.velverel.playbytr.shell

import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.data.DebugFlagStore
import app.debug.DebugModuleSelectionView
import app.debug.DigitalKeyOverrideDialog
import app.debug2.DebugRNModulesViewModel
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The debug menu's own pieces, as its DebugScreen opens them (the account screen that hosts it is another part's). */
@RunWith(StartApp.Host::class)
class DebugMenuTest {
    @Test
    fun keyOverridesAndTheReactNativeModulePickerKeepTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val koin = GlobalContext.get()

        // NFC/BLE override: the boxes of each group act as one choice, stored in the debug flags.
        val flags = koin.get<DebugFlagStore>()
        DigitalKeyOverrideDialog(activity, flags).show()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<CheckBox>(R.id.overrideNone).isChecked)
        dialog.findViewById<CheckBox>(R.id.overrideEnabled).performClick()
        dialog.findViewById<CheckBox>(R.id.testDisabled).performClick()
        assertEquals(true, flags.debugOverride)
        assertEquals(false, flags.debugEnabled)
        assertTrue(!dialog.findViewById<CheckBox>(R.id.overrideNone).isChecked)
        dialog.findViewById<CheckBox>(R.id.overrideNone).performClick()
        assertNull(flags.debugOverride)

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
    }
}
