/*
 * Drives a reservation lookup form: a last name and a confirmation number are typed in, and a
 * market and then a property are picked from pop-up lists. Each entry is forwarded to a
 * ReservationSearchViewModel shared across the reservation search navigation graph. onCreateView
 * and onViewCreated wire the text watchers, LiveData observers and click listeners. The view model
 * answers through reservationEvent, which navigates to the found reservation, and errorEvent,
 * which shows an error dialog. Both pickers go through showPickerDialog, which reports only the
 * tapped row position, so each selection handler rebuilds the same filtered name list to turn that
 * position back into a model.
 */
package com.velverel.playbytr.reservations.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.adapter.SelectionAdapter
import app.common.showErrorDialogAcknowledged
import app.databinding.ReservationFormBaseBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.livedata.observeEvent
import app.resources2.DrawableIds
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.StyleResources
import app.resources2.ViewIds
import app.session.AnalyticsTracker
import app.tracing.TraceSection
import app.util3.setPhoneLink
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.resolveViewModel

class ReservationSearchFragment : Fragment() {
    val args: ReservationSearchFragmentArgs by navArgs()
    @OptIn(KoinInternalApi::class)
    private val viewModel: ReservationSearchViewModel by lazy {
        // The view model is resolved against the back stack entry of the reservation search graph
        // rather than this fragment, so destinations resolving it the same way share one instance
        // and its state outlives moves between them. getBackStackEntry throws if that graph is not
        // on the back stack, so this fragment must sit inside it.
        val navBackStackEntry = findNavController().getBackStackEntry(ViewIds.reservationSearchGraph)
        val viewModelStore = navBackStackEntry.viewModelStore
        resolveViewModel(
            ReservationSearchViewModel::class, viewModelStore,
            extras = navBackStackEntry.defaultViewModelCreationExtras, scope = getKoinScope()
        )
    }
    private lateinit var binding: ReservationFormBaseBinding
    /**
     * Holds the last list emitted by bookableMarkets and stays empty until the first emission;
     * showMarketPicker builds rows from it and onMarketSelected indexes into it.
     */
    private var markets: List<Market> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ReservationFormBaseBinding>(
            inflater,
            ResourceIds.reservationSearchLayout, container, false
        )
        // This is the first use of viewModel, so the lazy lookup above runs here and needs
        // findNavController to work already at view creation.
        binding.setFormViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val goBack = args.goBack
        // When goBack is set, every resume schedules finishHost through the view model's
        // runAfterDelay; finishHost re-checks the activity because the fragment may be detached by
        // the time the delay ends.
        if (goBack) {
            viewModel.runAfterDelay { finishHost(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeMarkets()
        setupPropertyField()

        setupTextWatchers()
        setupSearchButton()
        observeReservations()

        val noReservationFoundText = binding.footerTitleView
        // Both phone links use the same reservations number, and both tap handlers log the same
        // FindReservations analytics source.
        noReservationFoundText.setPhoneLink(
            getString(StringResources.reservationsPhoneNumber)
        ) { onNoReservationsTapped() }

        val assistanceText = binding.submitLabelView
        assistanceText.setPhoneLink(getString(StringResources.reservationsPhoneNumber)) { onAssistanceTapped() }
    }

    private fun onNavigateClick(view: View) {
        TraceSection.begin(view)
        try {
            navigateToSearchIfNeeded(this, view)
        } finally {
            TraceSection.end()
        }
    }

    private fun getMarketLabel(): String {
        // Prefers the name of the market already chosen in the view model and otherwise falls back
        // to whatever the field shows. With no market chosen, the initial call in observeMarkets
        // leaves the field's text as it is. showMarketPicker passes the result as the current
        // selection.
        val value = viewModel.destination.value
        val uiFriendlyName = value?.uiFriendlyName
        return if (uiFriendlyName != null) {
            uiFriendlyName
        } else {
            binding.secondValueView.text.toString()
        }
    }

    private fun getPropertyLabel(): String {
        // Same rule as getMarketLabel, applied to the property field.
        val value = viewModel.property.value
        val uiFriendlyName = value?.uiFriendlyName
        return if (uiFriendlyName != null) {
            uiFriendlyName
        } else {
            binding.footerValueView.text.toString()
        }
    }

    private fun observeReservations() {
        val reservationEvent = viewModel.reservationEvent
        // A reservation event navigates to the found-reservation destination with the
        // HotelReservation as its argument; a null payload is ignored in navigateToReservation.
        observeEvent(reservationEvent, viewLifecycleOwner) { navigateToReservation(this, it) }

        val errorEvent = viewModel.errorEvent
        observeEvent(errorEvent, viewLifecycleOwner) { showErrorDialog(this, it!!) }
    }

    private fun setupSearchButton() {
        val subtitleView = binding.subtitleView
        // Taps go through onNavigateClick, which navigates only when the search destination is not
        // already current.
        subtitleView.setOnClickListener { view -> onNavigateClick(view) }
    }

    private fun observeMarkets() {
        // Only caches the emitted markets; no view is refreshed here, and the picker reads the
        // cache when it opens.
        viewModel.bookableMarkets.observe(viewLifecycleOwner) { updateMarkets(this, it) }

        val secondValueView = binding.secondValueView
        secondValueView.text = getMarketLabel()
        secondValueView.setOnClickListener { view -> onMarketFieldClick(this, secondValueView, view) }
    }

    private fun setupTextWatchers() {
        val secondInputField = binding.secondInputField
        // Each edit of the last-name field is pushed to the view model in afterTextChanged; the
        // other two callbacks exist only to satisfy TextWatcher.
        secondInputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                viewModel.setLastName(text)
            }
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        val inputField = binding.inputField
        inputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()
                viewModel.setConfNum(text)
            }
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Keeps the field in step when the view model's last name changes; updateSearchText skips
        // equal text so the watcher above is not fired again for it.
        viewModel.lastNameLiveData.observe(viewLifecycleOwner) { updateSearchText(this, it) }
    }

    private fun setupPropertyField() {
        val footerValueView = binding.footerValueView
        footerValueView.text = getPropertyLabel()

        // Each emission of marketProperties re-styles this field and replaces its click listener,
        // as done in updatePropertyField.
        viewModel.marketProperties.observe(viewLifecycleOwner) { updatePropertyField(footerValueView, this, it) }
    }

    private fun showPickerDialog(
        options: List<String>,
        currentSelection: String,
        onClick: (Int) -> Unit
    ) {
        // The dialog is cancelable, so a back press closes it without calling onClick.
        val dialog = MaterialAlertDialogBuilder(
            requireContext(), StyleResources.pickerDialogTheme
        ).setCancelable(true).create()
        val dialogView = layoutInflater.inflate(ResourceIds.optionPickerDialog, null, false)
        val optionsList = dialogView.findViewById<View>(ViewIds.optionsList) as ListView

        // Row taps go through onPickerItemClick, which passes the position to onClick and then
        // dismisses the dialog. Position is an index into options, so callers must map it against
        // the same list they passed in.
        val onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                onPickerItemClick(onClick, dialog, parent, view, position, id)
            }
        optionsList.onItemClickListener = onItemClickListener

        val context = requireContext()
        val adapter = SelectionAdapter(
            context,
            ResourceIds.optionPickerItem, options, currentSelection
        )
        optionsList.adapter = adapter

        dialog.setView(dialogView)
        dialog.show()
    }

    /**
     * Handlers here take the fragment as a parameter and, being inside its companion, can read its
     * private binding, markets and viewModel.
     */
    companion object {
        private fun onMarketFieldClick(
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            clickedView: View
        ) {
            TraceSection.begin(clickedView)
            try {
                showMarketPicker(reservationSearchFragment, view, clickedView)
            } finally {
                TraceSection.end()
            }
        }

        private fun onPropertyFieldClick(
            propertyUiModels: List<PropertyUiModel?>?,
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            clickedView: View
        ) {
            TraceSection.begin(clickedView)
            try {
                showPropertyPicker(
                    propertyUiModels,
                    reservationSearchFragment,
                    view,
                    clickedView
                )
            } finally {
                TraceSection.end()
            }
        }

        private fun onPickerItemClick(
            onClick: (Int) -> Unit,
            dialog: AlertDialog,
            adapterView: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            TraceSection.begin(view, position)
            try {
                selectPickerItem(
                    onClick,
                    dialog,
                    adapterView,
                    view,
                    position,
                    id
                )
            } finally {
                TraceSection.endItemClick()
            }
        }

        private fun navigateToReservation(
            reservationSearchFragment: ReservationSearchFragment,
            hotelReservation: HotelReservation?
        ) {
            if (hotelReservation != null) {
                val toReservation = ReservationSearchFragmentDirections.actionToReservationFound(hotelReservation)
                val navController = reservationSearchFragment.findNavController()
                navController.navigate(toReservation)
            }
        }

        private fun showErrorDialog(
            reservationSearchFragment: ReservationSearchFragment,
            velverelError: VelverelError
        ) {
            // The cast requires the host to be an AppCompatActivity. The dialog always shows the
            // fixed title, message and button strings, with the error passed along as an
            // OpResult.Failure and an empty acknowledgement callback.
            val activity = reservationSearchFragment.requireActivity() as AppCompatActivity
            val title = reservationSearchFragment.getString(StringResources.errorTitle)
            val message = reservationSearchFragment.getString(StringResources.errorMessage)
            val buttonText = reservationSearchFragment.getString(StringResources.errorButtonText)
            showErrorDialogAcknowledged(
                activity, title, message, buttonText,
                OpResult.Failure(velverelError)
            ) {}
        }

        private fun finishHost(reservationSearchFragment: ReservationSearchFragment) {
            val activity = reservationSearchFragment.activity
            if (activity != null) {
                activity.finish()
            }
        }

        private fun onNoReservationsTapped() {
            AnalyticsTracker.ReservationsTracker.trackCallReservations(
                AnalyticsTracker.ReservationsTracker.ReservationSource.FindReservations
            )
        }

        private fun onAssistanceTapped() {
            AnalyticsTracker.ReservationsTracker.trackCallReservations(
                AnalyticsTracker.ReservationsTracker.ReservationSource.FindReservations
            )
        }

        private fun navigateToSearchIfNeeded(
            reservationSearchFragment: ReservationSearchFragment,
            view: View
        ) {
            val navController = reservationSearchFragment.findNavController()
            val currentDestination = navController.currentDestination
            // Navigation happens only when the current destination differs from the search
            // destination or is null, so repeated taps while on the search destination do nothing.
            if (currentDestination == null || currentDestination.id != ViewIds.searchDestination) {
                val toSearch = ReservationSearchFragmentDirections.actionToReservationSearch()
                navController.navigate(toSearch)
            }
        }

        private fun updateMarkets(
            reservationSearchFragment: ReservationSearchFragment,
            markets: List<Market>?
        ) {
            // A null emission resets the cache to an empty list, so the picker then opens with no
            // rows.
            reservationSearchFragment.markets = markets ?: emptyList()
        }

        private fun showMarketPicker(
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            clickedView: View
        ) {
            // Markets without a uiFriendlyName are left out, so row indexes stop matching indexes
            // in markets; onMarketSelected repeats this filter to line them up again.
            val arrayList = ArrayList<String>()
            for (market in reservationSearchFragment.markets) {
                val uiFriendlyName = market.uiFriendlyName
                if (uiFriendlyName != null) {
                    arrayList.add(uiFriendlyName)
                }
            }

            reservationSearchFragment.showPickerDialog(
                arrayList,
                reservationSearchFragment.getMarketLabel()
            ) { position -> onMarketSelected(reservationSearchFragment, view, position) }
        }

        private fun updateSearchText(
            reservationSearchFragment: ReservationSearchFragment,
            lastName: String?
        ) {
            val secondInputField = reservationSearchFragment.binding.secondInputField
            val text = secondInputField.text.toString()
            // Equal text is skipped, because setText would fire the last-name watcher, which would
            // call setLastName again with the same value.
            if (text != lastName) {
                secondInputField.setText(lastName)
            }
        }

        private fun updatePropertyField(
            view: TextView,
            reservationSearchFragment: ReservationSearchFragment,
            propertyUiModels: List<PropertyUiModel?>?
        ) {
            val bookableProperties: List<PropertyUiModel?>?
            if (propertyUiModels != null) {
                // The filter builds a new list from this copy, so the bookableProperties captured
                // by the click listener below stays fixed for this emission.
                val destination = ArrayList<PropertyUiModel?>(propertyUiModels.size)
                for (item in propertyUiModels) {
                    destination.add(item)
                }
                // Only bookable properties are offered in the picker.
                bookableProperties = destination.filter { value -> value != null && !value.isHideBookable }
            } else {
                bookableProperties = null
            }
            // Whether the field is enabled depends on the unfiltered propertyUiModels being
            // non-empty, not on bookableProperties. The listener hands bookableProperties to the
            // picker.
            if (propertyUiModels != null && !propertyUiModels.isEmpty()) {
                view.setTextAppearance(StyleResources.enabledFieldText)
                view.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    DrawableIds.enabledDropdownIcon, 0
                )
                val onClickListener =
                    View.OnClickListener { clickedView ->
                        onPropertyFieldClick(
                            bookableProperties, reservationSearchFragment,
                            view, clickedView
                        )
                    }
                view.setOnClickListener(onClickListener)
            } else {
                // A null or empty list removes the click listener and shows the disabled style and
                // dropdown icon.
                view.setOnClickListener(null)
                view.setTextAppearance(StyleResources.disabledFieldText)
                view.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    DrawableIds.disabledDropdownIcon, 0
                )
            }
        }

        private fun showPropertyPicker(
            propertyUiModels: List<PropertyUiModel?>?,
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            clickedView: View
        ) {
            // Names are trimmed, and null models and null names are skipped. Duplicates collapse
            // to their first occurrence, so two properties sharing a trimmed name appear as one
            // row. A null list gives an empty picker.
            val names = propertyUiModels?.let { models ->
                val arrayList = ArrayList<String>()

                for (element in models) {
                    element?.uiFriendlyName?.trim()?.let {
                        arrayList.add(it)
                    }
                }
                arrayList.distinct()
            }

            val fields =
                if (names == null) emptyList()
                else {
                    names
                }

            reservationSearchFragment.showPickerDialog(
                fields,
                reservationSearchFragment.getPropertyLabel()
            ) { position ->
                onPropertySelected(
                    propertyUiModels, reservationSearchFragment,
                    view, position
                )
            }
        }

        /**
         * Example: markets [A named X, B with no name, C named Y] show rows X and Y. Tapping row 1
         * indexes the filtered list [A, C] and picks C, which is stored in the view model and
         * written into the field.
         */
        private fun onMarketSelected(
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            position: Int
        ) {
            // position is the tapped picker row, used as an index into markets.
            val market = reservationSearchFragment.markets.filter { it.uiFriendlyName != null }.get(position)
            reservationSearchFragment.viewModel.setDestination(market)
            view.text = market.uiFriendlyName
        }

        private fun onPropertySelected(
            propertyUiModels: List<PropertyUiModel?>?,
            reservationSearchFragment: ReservationSearchFragment,
            view: TextView,
            position: Int
        ) {
            // Rebuilds the picker's trimmed, distinct name list, takes the name at position and
            // returns the first model with that trimmed name. Example: names " Alpha", "Alpha" and
            // "Beta" give rows Alpha and Beta. Row 0 resolves to the model named " Alpha", and a
            // position past the end gives null.
            val property = propertyUiModels?.let { list ->
                list.mapNotNull { it?.uiFriendlyName?.trim() }.distinct().getOrNull(position)
                    ?.let { name -> list.firstOrNull { it?.uiFriendlyName?.trim() == name } }
            }
            // Nothing changes when no model matches; otherwise the field shows the model's
            // untrimmed name.
            if (property != null) {
                reservationSearchFragment.viewModel.setProperty(property)
                view.text = property.uiFriendlyName
            }
        }

        private fun selectPickerItem(
            onClick: (Int) -> Unit,
            dialog: AlertDialog,
            adapterView: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            // onClick runs before dismiss, so the selection is applied while the dialog is still
            // showing.
            onClick(position)
            dialog.dismiss()
        }
    }
}
