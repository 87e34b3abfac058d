/*
 * Shows the account information form bound to the profile view model, and lets the user pick state
 * and country values from list dialogs. The layout is inflated in onCreateView, which must run
 * before onViewCreated because the picker setup reads the binding. onViewCreated then wires the
 * observers, both state pickers, both country pickers and the back handler. Loading changes from
 * the profile view model are copied into the activity-scoped account view model, and that flag is
 * cleared again when the view is destroyed. Update results turn into a hidden keyboard, a success
 * message or an error dialog, and the back press is ignored while a save is in progress.
 */
package com.velverel.playbytr.account.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import adapters.StringPickerAdapter
import dialogs.DialogHelper
import state.ErrorObservers
import state.UpdateState
import databinding.FragmentAccountInformationBinding
import profile.ProfileViewModel
import viewmodel.AccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Displays account information details and allows user to update certain account information.
 */
class AccountInfoFragment : Fragment() {

    /**
     * Scoped to the host activity, so the loading flag set here is seen by whatever else in that
     * activity shares this view model.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Created through Koin and scoped to this fragment, unlike accountViewModel.
     */
    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAccountInformationBinding

    // region Lifecycle methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val userBinding = DataBindingUtil.inflate<FragmentAccountInformationBinding>(
            inflater,
            R.layout.fragment_account_information,
            container,
            false,
        )
        // Gives layout binding expressions access to the view model and to this fragment.
        userBinding.vm = profileViewModel
        userBinding.fragment = this
        binding = userBinding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loading observer stops with the view lifecycle, so the shared flag is reset here so
        // that it is not left true after the view is gone.
        accountViewModel.setLoadingAccountInfo(false)
        profileViewModel.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupStatePickers()
        setupCountryPickers()
        handleBackPress()
    }

    // endregion Lifecycle methods

    private fun handleBackPress() {
        // Bound to the fragment's lifecycle, not the view's. While active, it consumes every back
        // press, so a press during Saving does nothing at all. Otherwise it pops back to
        // accountFragment and keeps that destination on the stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (profileViewModel.updateState.value !is UpdateState.Saving) {
                findNavController().popBackStack(R.id.accountFragment, false)
            }
        }
    }

    private fun observeErrors() {
        ErrorObservers.observe(profileViewModel.errors, viewLifecycleOwner) { error ->
            showErrorDialog(error)
        }
    }

    /**
     * The cast needs a VelverelError; a null or any other Throwable type throws
     * ClassCastException.
     */
    private fun showErrorDialog(error: Throwable?) {
        val baseActivity = (requireActivity() as AppCompatActivity)

        DialogHelper.showError(
            baseActivity,
            getString(R.string.account_primary_error_text),
            getString(R.string.sea_generic_message2),
            getString(R.string.ok),
            error as VelverelError,
        )
    }

    /**
     * Both country fields use the same pair of arrays. Full names are shown in the dialog, while
     * the matching abbreviation is written into the field.
     */
    private fun setupCountryPickers() {
        listOf(
            binding.primaryCountryText,
            binding.secondaryCountryText,
        ).forEach { view ->
            val options = resources.getStringArray(R.array.countries_array).toList()
            val optionsDataString = resources.getStringArray(R.array.countries_abbreviation_array).toList()
            // The empty callback means a selection only changes the field text.
            showOptionPicker(view, options, optionsDataString) {}
        }
    }

    private fun showOptionPicker(
        textView: TextView,
        viewOptions: List<String>,
        dataOptions: List<String>,
        onClick: (index: Int) -> Unit,
    ) {
        // A new dialog and adapter are built on every tap, so each one reflects the field's text
        // at the moment it is opened.
        textView.setOnClickListener { view ->
            // Create a custom AlertDialog
            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.CustomAlertListDialogStyle)
                .setCancelable(true)
            val alertDialog = builder.create()
            // Inflate the custom layout
            val dialogView = layoutInflater.inflate(R.layout.generic_list, null, false)
            // Find the ListView in the custom layout
            val listView = dialogView.findViewById<View>(R.id.generic_item_list) as ListView
            // Create an adapter for the list and set it to the list view
            val initialThemeValueString = findDisplayValue(viewOptions, dataOptions, textView.text.toString()) ?: ""
            // The selected value passed in is the display name matching the field's current
            // abbreviation, or an empty string when the text matches no abbreviation.
            val arrayAdapter = StringPickerAdapter(
                requireContext(),
                R.layout.generic_string_picker_dialog_list_item,
                viewOptions,
                initialThemeValueString,
            )

            // One position indexes both lists, so the two arrays must have the same length and
            // order. For example, picking position 1 shows viewOptions[1] in the list but stores
            // dataOptions[1] in the field.
            listView.setOnItemClickListener { parent: AdapterView<*>?, itemView: View?, position, id ->
                textView.text = dataOptions[position]
                onClick(position)
                alertDialog.dismiss()
            }
            listView.adapter = arrayAdapter
            // The custom list view is attached after create() but before show().
            alertDialog.setView(dialogView)
            alertDialog.show()
        }
    }

    /**
     * A single list of abbreviations serves as both the shown values and the stored values for
     * both state fields.
     */
    private fun setupStatePickers() {
        listOf(
            binding.primaryStateText,
            binding.secondaryStateText,
        ).forEach { view ->
            val options = resources.getStringArray(R.array.abbreviated_state_array).toList()
            setupStatePicker(view, options) {}
        }
    }

    private fun setupStatePicker(
        textView: TextView,
        options: List<String>,
        onClick: (index: Int) -> Unit,
    ) {
        // Works like showOptionPicker, except that there is only one list, so the field's current
        // text is passed straight in as the selected value.
        textView.setOnClickListener { view ->
            // Create a custom AlertDialog
            val builder = MaterialAlertDialogBuilder(requireContext(), R.style.CustomAlertListDialogStyle).setCancelable(true)
            val alertDialog = builder.create()
            // Inflate the custom layout
            val dialogView = layoutInflater.inflate(R.layout.generic_list, null, false)
            // Find the ListView in the custom layout
            val listView = dialogView.findViewById<View>(R.id.generic_item_list) as ListView
            // Create an adapter for the list and set it to the list view
            val initialThemeValueString = textView.text.toString()
            val arrayAdapter = StringPickerAdapter(
                requireContext(),
                R.layout.generic_string_picker_dialog_list_item,
                options,
                initialThemeValueString,
            )

            listView.setOnItemClickListener { parent: AdapterView<*>?, itemView: View?, position, id ->
                textView.text = options[position]
                onClick(position)
                alertDialog.dismiss()
            }
            listView.adapter = arrayAdapter
            alertDialog.setView(dialogView)
            alertDialog.show()
        }
    }

    /**
     * Maps a stored abbreviation back to its display name by position. With dataOptions
     * ["US","CA"] and viewOptions ["United States","Canada"], "CA" gives index 1 and returns
     * "Canada". "XX" gives -1 and returns null, and so does an index past the end of viewOptions.
     */
    private fun findDisplayValue(viewOptions: List<String>, dataOptions: List<String>, dataString: String): String? {
        val indexString = dataOptions.indexOf(dataString)
        return if (indexString in viewOptions.indices) {
            viewOptions[indexString]
        } else {
            null
        }
    }

    private fun observeViewModel() {
        observeErrors()
        // Copies each loading change into the activity-scoped flag.
        profileViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            accountViewModel.setLoadingAccountInfo(isLoading)
        }
        // Saving hides the keyboard. Success shows a message only when the host is a BaseActivity.
        // Failure opens an error dialog with text chosen by getErrorMessage.
        profileViewModel.updateState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UpdateState.Saving -> hideKeyboard()

                is UpdateState.Success -> {
                    val baseActivity = activity
                    if (baseActivity is BaseActivity) {
                        val success = getString(R.string.profile_info_update_success)
                        baseActivity.showMessage(success)
                    }
                }

                is UpdateState.Failure -> {
                    val errorMessage = getErrorMessage(state.error)
                    DialogHelper.showError(
                        requireActivity() as AppCompatActivity,
                        errorMessage,
                        getString(R.string.sea_generic_message2),
                        getString(R.string.ok),
                        state.error,
                    )
                }
            }
        }
        // The event value is never read, so every emission shows the same message, and only when
        // the host is a BaseActivity.
        profileViewModel.successEventState.observe(viewLifecycleOwner) { event ->
            val baseActivity = activity
            if (baseActivity is BaseActivity) {
                val disabledMsg = getString(R.string.account_edit_disabled_primary_msg)
                baseActivity.showMessage(disabledMsg)
            }
        }
    }

    /**
     * Checks run in order, so a timeout always gets the timeout text even when the error carries a
     * message. For a non-timeout error with message "Invalid zip", that message is returned. A
     * blank or null message falls back to the generic text.
     */
    private fun getErrorMessage(error: VelverelError): String {
        return when {
            error.failureType == FailureType.NetworkFailure.NetworkTimeout -> getString(R.string.account_edit_timeout_primary_error_text)
            !error.message.isNullOrBlank() -> error.message!!
            else -> getString(R.string.account_edit_other_reason_primary_error_text)
        }
    }

    /**
     * Hides the on-screen keyboard.
     */
    private fun hideKeyboard() {
        // view is null after onDestroyView, and in that case nothing is hidden.
        val inputMethodManager = requireActivity().getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        view?.let { v ->
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}
