/*
 * Builds a radio list of React Native modules from a view model's current selection state, plus a
 * separate custom-module radio button and a text field. Order matters in setViewModel: the list
 * buttons are added first, the custom module is bound, then the listeners are attached, and the
 * initial selection is applied last. Because the listeners already exist when the initial checks
 * are made, those checks also reach the view model. The custom button and the group are kept
 * mutually exclusive by hand: selecting one clears the other. The checkedId field filters out
 * repeated group callbacks.
 */
package app.debug

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.debug2.DebugRNModulesViewModel
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.resources2.ViewIds
import app.ui.setMarginsSafely
import app.util3.Logger
import com.velverel.playbytr.links.models.DebugRNModulesSelectionState
import com.velverel.playbytr.links.models.DebugReactModule

class DebugModuleSelectionView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

  private val moduleGroup: RadioGroup
  private val customRadio: RadioButton
  private val customInput: EditText
  /**
   * The last id the group listener acted on, with -1 meaning nothing is checked. A callback
   * carrying the same id again is ignored.
   */
  private var checkedId = -1
  private var viewModel: DebugRNModulesViewModel? = null

  init {
    inflate(context, ResourceIds.debugModuleSelectionLayout, this)
    this.moduleGroup = findViewById(ViewIds.moduleRadioGroup)
    this.customRadio = findViewById(ViewIds.customModuleRadio)
    this.customInput = findViewById(ViewIds.customModuleInput)
  }

  fun setViewModel(vm: DebugRNModulesViewModel?) {
    viewModel = vm
    // If the view model is null or its state value is null, nothing is built and no listeners are
    // attached.
    viewModel?.state?.value?.let { state ->
        setupModuleGroup(state.reactNativeModules)
        // Runs before the text watcher below is added, so filling the field from state does not
        // send the text back to the view model.
        bindCustomModule(state.customModule, state.reactNativeModules)

        moduleGroup.setOnCheckedChangeListener { group, i ->
          onGroupChecked(group, i)
        }

        customRadio.setOnCheckedChangeListener { button, b ->
          onCustomChecked(button, b)
        }

        customInput.addTextChangedListener(object : TextWatcher {
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel?.setSelectedModuleText((s ?: "").toString())
          }
          override fun afterTextChanged(s: Editable?) = Unit
        })
        setupInitialSelection(state)
      }
  }

  /**
   * Each module button's position in the group is used as its module index. For example, with
   * three modules, tapping the second gives idx 1, unchecks the custom button and calls
   * selectModule(1). A callback with -1 (after check(-1) clears the group) only resets checkedId
   * and selects nothing.
   */
  private fun onGroupChecked(group: RadioGroup, i: Int) {
    if (checkedId != i) {
      checkedId = i
      Logger.logDebug("RNGROUP", "Group checkedId:$i")
      val radio = moduleGroup.findViewById<RadioButton>(group.checkedRadioButtonId)
      val idx = moduleGroup.indexOfChild(radio)
      if (i != -1) {
        customRadio.isChecked = false
        viewModel?.selectModule(idx)
      }
    }
  }

  private fun onCustomChecked(buttonView: CompoundButton, b: Boolean) {
    Logger.logDebug("RNGROUP", "CustomModule checkedId:$b")
    // Only a change to checked is acted on; unchecking is never reported. Clearing the group here
    // fires onGroupChecked with -1, which resets checkedId.
    if (b) {
      moduleGroup.check(-1)
      viewModel?.setCustomModuleEnabled(b)
    }
  }

  private fun bindCustomModule(custom: DebugReactModule, moduleList: List<DebugReactModule>) {
    // With an empty module list, the custom module is forced on in the view model and checked,
    // since there is nothing else to pick. Otherwise the button follows custom.isSelected. This
    // assignment runs before the listener is attached, so it does not trigger onCustomChecked.
    val isChecked = if (moduleList.isNotEmpty()) custom.isSelected else { viewModel?.setCustomModuleEnabled(true); true }
    customRadio.isChecked = isChecked
    customInput.setText(custom.name)
  }

  private fun setupInitialSelection(state: DebugRNModulesSelectionState) {
    // The code assumes group child i is the button for module i, as added in order by
    // setupModuleGroup. If several modules are flagged as selected, the RadioGroup keeps only the
    // last one checked.
    state.reactNativeModules.forEachIndexed { i, module ->
      if (module.isSelected) {
        (moduleGroup.getChildAt(i) as RadioButton).isChecked = true
        Logger.logDebug("RNGROUP", "Init Select React Module $i")
      }
    }
    // The custom module is selected when flagged or when no listed module is checked
    if (state.customModule.isSelected || moduleGroup.checkedRadioButtonId == -1) {
      customRadio.isChecked = true
      Logger.logDebug("RNGROUP", "Init Select Custom Module")
    }
  }

  /**
   * Adds one button per module, in list order, and never removes existing children. The text size
   * of 18 is in scaled pixels; setPadding takes raw pixels.
   */
  private fun setupModuleGroup(moduleList: List<DebugReactModule>) {
    moduleList.forEach { module ->
      moduleGroup.addView(RadioButton(context).apply {
        text = module.debugDisplayName
        isChecked = false
        setTextColor(context.getColor(ColorIds.moduleOptionText))
        textSize = 18f
        setPadding(24,24,24,24)
        setMarginsSafely(8,24,8,24)
      })
    }
  }
}
