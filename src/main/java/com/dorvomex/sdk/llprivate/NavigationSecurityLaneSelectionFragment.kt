/*
 * Shows a bottom sheet that lists the queue subtypes of the venue's security-lane queue type, lets
 * the user toggle any number of them, and sends the choice to the shared view model when Next is
 * pressed. onViewCreated binds the views and sets up the sheet, list and button, and the view
 * starts hidden. Three observed state flags drive the theme, show and hide steps, and each step
 * dispatches its matching Finish action when done. The working selection is a mutable copy kept in
 * a fragment-scoped view model, and the shared state only receives it when Next is pressed.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

class NavigationSecurityLaneSelectionFragment: Fragment(), LLUIObserver {

    private val logTag = "NavSecLanFrag"
    /**
     * Activity-scoped, so it is shared with the rest of the SDK UI and is the source of LLState
     * and the target of every dispatched action.
     */
    private val llViewModel: LLViewModel by activityViewModels()
    /**
     * Fragment-scoped, so it holds the in-progress selection for this fragment only.
     */
    private val navigationSecurityLaneSelectionViewModel: NavigationSecurityLaneSelectionViewModel by viewModels()

    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llSecurityLaneSelectionHeaderBackground: View
    private lateinit var llSecurityLaneSelectionHeaderInfoTextView: TextView
    private lateinit var llSecurityLaneSelectionHeaderInstructionTextView: TextView
    private lateinit var llQueueSubtypeRecyclerView: RecyclerView
    private lateinit var llSecurityLaneSelectionNextButton: Button

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Prepended to the actions sent by Next, so closing this sheet is dispatched ahead of storing
     * the selection.
     */
    private val fragmentCloseActions = listOf<LLAction>(LLAction.HideNavigationSecurityLaneSelectionStart)

    /**
     * Assigned only in populate, so reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var queueType: QueueType

    private fun applyLLUITheme() {
        // The theme must already be set in LLState, or the non-null assertion throws.
        val llUITheme = llState().llUITheme!!
        applyLLUIThemeToBottomSheetTopRim(llUITheme, llBottomSheetHeaderTopRimBackgroundDropShadow, llBottomSheetHeaderTopRimBackground, llBottomSheetHeaderSelectorCloseControl)
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llSecurityLaneSelectionHeaderBackground)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryText, llSecurityLaneSelectionHeaderInfoTextView)
        applyLLUIThemeToTextView(llUITheme.h5Regular, llUITheme.globalPrimaryText, llSecurityLaneSelectionHeaderInstructionTextView)
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llQueueSubtypeRecyclerView)
    }

    private fun initBottomSheet() {
        // Needs initViewIDs to have run first and the layout to contain the sheet view, and it
        // must precede anything that reads bottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.llSecurityLaneSelectionBottomSheetLayout))
        bottomSheetBehavior.addBottomSheetCallback(LLFaultTolerantBottomSheetCallback(null, null))
        initializePeekHeightAfterChildHeightsKnown()
        initBottomSheetHeaderViewController()
    }

    private fun initBottomSheetHeaderViewController() {
        // The first listener expands the sheet and the second collapses it. The controller is not
        // kept in a field.
        val bottomSheetHeaderViewController = BottomSheetHeaderViewController(requireView(),
            LLFaultTolerantClickListener { bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED) },
            LLFaultTolerantClickListener { bottomSheetBehavior.state = (BottomSheetBehavior.STATE_COLLAPSED) },
            null)
    }

    private fun queueSubtypes(): List<QueueSubtype> {
        return queueType.queueSubtypes
    }

    private fun initQueueSubtypesSelected() {
        val llState = llViewModel.llState.value!!
        val selectedQueueSubtypes = llState.selectedQueueSubtypes
        // Map.getValue throws NoSuchElementException if the stored selection map has no entry for
        // this queue type. toMutableList copies the list, so toggling does not change LLState
        // until Next dispatches it.
        val queueSubtypesSelected = selectedQueueSubtypes.getValue(queueType)
        navigationSecurityLaneSelectionViewModel.queueSubtypesSelected = queueSubtypesSelected.toMutableList()
    }

    private fun initRecyclerView(){
        llQueueSubtypeRecyclerView.layoutManager = LinearLayoutManager(this.requireView().context)
    }

    private fun initViewIDs() {
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderTopRimBackground = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)
        llSecurityLaneSelectionHeaderBackground = requireView().findViewById(R.id.llSecurityLaneSelectionHeaderBackground)
        llSecurityLaneSelectionHeaderInfoTextView = requireView().findViewById(R.id.llSecurityLaneSelectionHeaderInfoTextView)
        llSecurityLaneSelectionHeaderInstructionTextView = requireView().findViewById(R.id.llSecurityLaneSelectionHeaderInstructionTextView)
        llSecurityLaneSelectionNextButton = requireView().findViewById(R.id.llSecurityLaneSelectionNextButton)
        llQueueSubtypeRecyclerView = requireView().findViewById(R.id.llQueueSubtypeRecyclerView)
    }

    private fun maybeShowHoleOverBackground(queueSubtypeItemView: View, selected: Boolean) {
        // The hole view sits over the tinted background. Hiding it lets the full background show
        // for a selected item, and showing it with the global background tint covers the
        // background for an unselected one.
        val background = queueSubtypeItemView.findViewById<View>(R.id.llSecurityLaneQueueSubtypeBackgroundHole)
        if (selected) {
            background.visibility = View.GONE
        } else {
            background.visibility = View.VISIBLE
            val llUITheme = llState().llUITheme!!
            applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalBackground, background)
        }
    }

    private fun populate() {
        // A new adapter is built on every show, and getItemViewType reads queueSubtypes(), which
        // needs queueType to be set.
        val queueSubtypeViewHolderFactory = object : LLFaultTolerantRecyclerViewAdapter<RecyclerView.ViewHolder, QueueSubtype>() {

            override fun getItemViewType(position: Int): Int {
                val queueSubtype = queueSubtypes()[position]
                // The returned layout ID doubles as the view type, so
                // llFaultTolerantOnCreateViewHolder can inflate it directly.
                return if (QueueSubtype.isDrawableAvailable(queueSubtype)){
                    R.layout.ll_security_lane_security_type_imageview_button
                }else {
                    R.layout.ll_security_lane_security_type_textview_button
                }
            }

            override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                return object : RecyclerView.ViewHolder(itemView) {}
            }

            override fun llFaultTolerantOnBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

                val queueSubtype = dataItems[position] as QueueSubtype
                val subtypeTextView = holder.itemView.findViewById<TextView>(R.id.llSecurityLaneQueueSubtypeTextView)
                val subtypeImageView = holder.itemView.findViewById<ImageView>(R.id.llSecurityLaneQueueSubtypeImageView)

                // When nothing is selected, no selection styling is applied and the item keeps its
                // layout's default look. Otherwise each item is styled by membership, which also
                // refreshes the Next button state.
                if (navigationSecurityLaneSelectionViewModel.queueSubtypesSelected.isNotEmpty()){
                    if (queueSubtype in navigationSecurityLaneSelectionViewModel.queueSubtypesSelected){
                        selectQueueSubtype(holder.itemView, queueSubtype)
                    }else{
                        unselectQueueSubtype(holder.itemView, queueSubtype)
                    }
                }

                // Matches the choice in getItemViewType: an item with a drawable gets the image
                // layout, and any other item gets the text layout showing displayText.
                val drawableId = QueueSubtype.getDrawableIdIfAvailable(queueSubtype)
                if (drawableId != null) {
                    subtypeImageView.setImageResource(drawableId)
                } else {
                    subtypeTextView.text = queueSubtype.displayText
                }

                val subtypeOnClickListener = LLFaultTolerantClickListener {
                    toggleSelectionOfQueueSubtype(holder.itemView, queueSubtype)
                }
                holder.itemView.setOnClickListener(subtypeOnClickListener)
                // The listener is also set on the children because a clickable child takes the tap
                // itself, and the safe calls allow for a layout that lacks one of the two views.
                // For example, the image layout may have no text view.
                subtypeImageView?.setOnClickListener(subtypeOnClickListener)
                subtypeTextView?.setOnClickListener(subtypeOnClickListener)
            }
        }
        llQueueSubtypeRecyclerView.adapter = queueSubtypeViewHolderFactory

        // Both the venue and the security-lane queue type must exist, or the non-null assertions
        // throw.
        val venue = llViewModel.llState.value!!.venue!!
        queueType = queueTypeTypeSecurityLane(venue.queueTypes)!!
        queueSubtypeViewHolderFactory.updateDataItems(queueSubtypes())

        // Runs after the data is set, and it fills the list that binding reads before any item is
        // styled.
        initQueueSubtypesSelected()
    }

    private fun selectQueueSubtype(queueSubtypeItemView: View, queueSubtype: QueueSubtype) {
        // The membership check keeps the list free of duplicates, so one removal in
        // unselectQueueSubtype fully unselects the item.
        if (queueSubtype !in navigationSecurityLaneSelectionViewModel.queueSubtypesSelected) {
            navigationSecurityLaneSelectionViewModel.queueSubtypesSelected.add(queueSubtype)
        }
        setQueueSubtypeBackground(queueSubtypeItemView, true)
        val queueSubtypeTextView = queueSubtypeItemView.findViewById<TextView>(R.id.llSecurityLaneQueueSubtypeTextView)
        if (queueSubtypeTextView != null) {
            val llUITheme = llState().llUITheme!!
            // Selected text uses the secondary button text colour, while unselectQueueSubtype
            // restores the primary text colour.
            applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalSecondaryButtonText, queueSubtypeTextView)
        }
        updateNextButtonEnabledState()
    }

    private fun setQueueSubtypeBackground(queueSubtypeItemView: View, selected: Boolean){
        val background = queueSubtypeItemView.findViewById<View>(R.id.llSecurityLaneQueueSubtypeBackground)
        val llUITheme = llState().llUITheme!!
        // The background tint is the same in both states, and only the hole above it depends on
        // selected.
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalPrimaryText, background)
        maybeShowHoleOverBackground(queueSubtypeItemView, selected)
    }

    /**
     * A tap on an item in the list [A] removes A and disables Next. A tap on B then gives [B] and
     * enables it again.
     */
    internal fun toggleSelectionOfQueueSubtype(queueSubtypeItemView: View, queueSubtype: QueueSubtype) {
        if (queueSubtype in navigationSecurityLaneSelectionViewModel.queueSubtypesSelected) {
            unselectQueueSubtype(queueSubtypeItemView, queueSubtype)
        } else {
            selectQueueSubtype(queueSubtypeItemView, queueSubtype)
        }
    }

    private fun unselectQueueSubtype(queueSubtypeItemView: View, queueSubtype: QueueSubtype) {
        // An absent subtype is skipped, so unselecting during binding leaves the list unchanged.
        if (queueSubtype in navigationSecurityLaneSelectionViewModel.queueSubtypesSelected) {
            navigationSecurityLaneSelectionViewModel.queueSubtypesSelected.remove(queueSubtype)
        }
        setQueueSubtypeBackground(queueSubtypeItemView, false)
        val textView = queueSubtypeItemView.findViewById<TextView>(R.id.llSecurityLaneQueueSubtypeTextView)
        if (textView != null) {
            val llUITheme = llState().llUITheme!!
            applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryText, textView)
        }
        updateNextButtonEnabledState()
    }

    private fun updateNextButtonEnabledState(){
        val enabled = navigationSecurityLaneSelectionViewModel.queueSubtypesSelected.isNotEmpty()
        // The next button is only enabled once at least one queue subtype is selected.
        llSecurityLaneSelectionNextButton.setEnabled(enabled)

        val llUITheme = llState().llUITheme!!
        // The button is restyled with the same enabled flag so its look matches whether it accepts
        // taps.
        applyLLUIThemeToNavigationGetDirectionsButton(llUITheme, llSecurityLaneSelectionNextButton, enabled)
    }

    /**
     * Uses viewLifecycleOwner, so it must be called after the view exists. Each observer ignores
     * false values and acts only when its flag becomes true.
     */
    override fun initUIObservers(){
        llState()!!.isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { applyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress ->
            if (applyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentFinish)
            }
        })
        llState()!!.isShowNavigationSecurityLaneSelectionInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { showNavigationSecurityLaneSelectionInProgress ->
            if (showNavigationSecurityLaneSelectionInProgress) {
                // Populate runs before the view is made visible and the sheet is expanded, so the
                // list is already filled when it appears.
                populate()
                requireView().visibility = View.VISIBLE
                bottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)
                llViewModel.dispatchAction(LLAction.ShowNavigationSecurityLaneSelectionFinish)
            }
        })
        llState()!!.isHideNavigationSecurityLaneSelectionInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { hideNavigationSecurityLaneSelectionInProgress ->
            if (hideNavigationSecurityLaneSelectionInProgress) {
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideNavigationSecurityLaneSelectionFinish)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ll_navigation_security_lane_selection_fragment, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            // Starts hidden, and only the show observer makes it visible.
            view.visibility = View.GONE
            // Must run first, because every later init step uses these lateinit views.
            initViewIDs()
            initBottomSheet()
            initRecyclerView()
            initNextButton()
        }
    }

    private fun initNextButton() {
        llSecurityLaneSelectionNextButton.setOnClickListener(LLFaultTolerantClickListener {
            // With [A, B] selected, the list becomes HideNavigationSecurityLaneSelectionStart,
            // then SetSelectedQueueSubtypes with queueType mapped to [A, B], then
            // CalculateNavPathForDirectionsSummaryStart.
            val actions = fragmentCloseActions +
                    LLAction.SetSelectedQueueSubtypes(mapOf(Pair(queueType, navigationSecurityLaneSelectionViewModel.queueSubtypesSelected))) +
                    LLAction.CalculateNavPathForDirectionsSummaryStart
            llViewModel.dispatchMultipleActions(actions)
        })
    }

    private fun initializePeekHeightAfterChildHeightsKnown() {

        // We essentially need to delay process in code by several milliseconds to
        // allow UI to settle down to layout out itself to arrive at the actual height
        // we need. We do this here by "posting" to a Handler to complete things.
        Handler(
            Looper.getMainLooper(), null
        ).postDelayed(LLFaultTolerantRunnable {
            val applicationViewHeight = calculateApplicationViewHeight(requireView())
            // Integer division halves the height, so an application view height of 1801 gives a
            // peek height of 900.
            val desiredPeekHeight = applicationViewHeight / 2
            bottomSheetBehavior.setPeekHeight(desiredPeekHeight)
        }, 50L)
    }

    private fun llState(): LLState {
        // Throws if the shared LiveData has no value yet.
        return llViewModel.llState.value!!
    }
}
