package app.debug

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import app.data.DebugFlagStore
import app.resources2.ResourceIds
import app.resources2.StyleResources
import app.resources2.ViewIds

/**
 * Debug dialog for overriding digital-key behavior.
 *
 * The dialog provides two independent CheckBox groups, each with the options:
 *    - None
 *    - Enabled
 *    - Disabled
 *
 * Behavior
 * --------
 * - Checking a CheckBox unchecks the other boxes of its group and immediately
 *   writes the selected value to [repo].
 * - "Enabled" uses `true`
 * - "Disabled" uses `false`
 * - "None" uses `null`
 *
 * @param context The context used to inflate the dialog UI.
 * @param repo Store holding the debug values.
 */
class DigitalKeyOverrideDialog(
    private val context: Context,
    private val repo: DebugFlagStore
) {

    /**
     * Updates `repo.bleOverride` when the user selects a value.
     *
     * Uses a nullable Boolean:
     * - true
     * - false
     * - null
     */
    private fun applyFirstOverride(value: Boolean?) {
        // null clears the override, while true and false force a value.
        repo.bleOverride = value
    }

    /**
     * Updates `repo.nfcOverride` when a value is selected.
     *
     * Uses nullable Booleans for the same semantics as the first override.
     */
    private fun applySecondOverride(value: Boolean?) {
        repo.nfcOverride = value
    }

    /**
     * The three boxes act as a single choice: checking one clears the other two and passes true,
     * false or null to onSelected.
     */
    private fun bindCheckBoxGroup(
        noneBox: CheckBox,
        enabledBox: CheckBox,
        disabledBox: CheckBox,
        onSelected: (Boolean?) -> Unit
    ) {
        noneBox.setOnCheckedChangeListener { _, isChecked ->
            onNoneSelected(enabledBox, disabledBox, onSelected, noneBox, isChecked)
        }

        enabledBox.setOnCheckedChangeListener { _, isChecked ->
            onTrueSelected(noneBox, disabledBox, onSelected, enabledBox, isChecked)
        }

        disabledBox.setOnCheckedChangeListener { _, isChecked ->
            onFalseSelected(noneBox, enabledBox, onSelected, disabledBox, isChecked)
        }
    }

    private fun onNoneSelected(
        enabledBox: CheckBox,
        disabledBox: CheckBox,
        onSelected: (Boolean?) -> Unit,
        noneBox: CheckBox,
        isChecked: Boolean
    ) {
        // Only checking acts. Unchecking a box, even by tapping the checked one, writes nothing,
        // so a group can show no box checked while the store keeps its last value.
        if (isChecked) {
            // Clearing the other boxes fires their listeners with isChecked false, and those
            // return at once, so the listeners do not loop.
            enabledBox.isChecked = false
            disabledBox.isChecked = false
            onSelected(null)
        }
    }

    private fun onTrueSelected(
        noneBox: CheckBox,
        disabledBox: CheckBox,
        onSelected: (Boolean?) -> Unit,
        enabledBox: CheckBox,
        isChecked: Boolean
    ) {
        // Same rule as onNoneSelected: only a check writes, and the two cleared boxes do nothing.
        if (isChecked) {
            noneBox.isChecked = false
            disabledBox.isChecked = false
            onSelected(true)
        }
    }

    private fun onFalseSelected(
        noneBox: CheckBox,
        enabledBox: CheckBox,
        onSelected: (Boolean?) -> Unit,
        disabledBox: CheckBox,
        isChecked: Boolean
    ) {
        // Same rule as onNoneSelected: only a check writes, and the two cleared boxes do nothing.
        if (isChecked) {
            noneBox.isChecked = false
            enabledBox.isChecked = false
            onSelected(false)
        }
    }

    /**
     * Builds, configures, and displays the dialog.
     *
     * Each group starts with the CheckBox matching the stored value checked.
     */
    fun show() {
        // No parent at inflation, because AlertDialog supplies the container through setView.
        val view = LayoutInflater.from(context)
            .inflate(ResourceIds.digitalKeyOverrideDialog, null)

        val overrideNone: CheckBox =
            view.findViewById(ViewIds.overrideNone)
        val overrideEnabled: CheckBox =
            view.findViewById(ViewIds.overrideEnabled)
        val overrideDisabled: CheckBox =
            view.findViewById(ViewIds.overrideDisabled)

        val testNone: CheckBox =
            view.findViewById(ViewIds.testNone)
        val testEnabled: CheckBox =
            view.findViewById(ViewIds.testEnabled)
        val testDisabled: CheckBox =
            view.findViewById(ViewIds.testDisabled)

        // Pre-select initial values
        when (repo.bleOverride) {
            // These checks run before any listener is bound, so showing the stored value does not
            // write it back to repo.
            true -> overrideEnabled.isChecked = true
            false -> overrideDisabled.isChecked = true
            null -> overrideNone.isChecked = true
        }

        when (repo.nfcOverride) {
            true -> testEnabled.isChecked = true
            false -> testDisabled.isChecked = true
            null -> testNone.isChecked = true
        }


        // Listeners must be bound after the pre-selection above; binding earlier would write the
        // initial values again.
        bindCheckBoxGroup(
            overrideNone, overrideEnabled, overrideDisabled
        ) { applyFirstOverride(it) }

        bindCheckBoxGroup(
            testNone, testEnabled, testDisabled
        ) { applySecondOverride(it) }

        // "Close" has a null listener, so it only dismisses the dialog. Values are already saved
        // as each box is checked.
        AlertDialog.Builder(context, StyleResources.dialogTheme)
            .setTitle("Digital Key Override")
            .setView(view)
            .setPositiveButton("Close", null)
            .show()
    }
}
