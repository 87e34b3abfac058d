/*
 * Shows a hideable bottom sheet that lists the venue's buildings as expandable groups and each
 * building's levels as children, so the user can pick a level. It is driven by flags in the shared
 * view model state: each observer waits for an "InProgress" flag to become true, does its UI work,
 * then dispatches the matching Finish action. onViewCreated binds the views and sets up the sheet,
 * which the observers then use. The initialize flag must be handled before any show or highlight
 * request, because those paths read the adapter created there.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

/**
 * A bottom sheet selector of levels
 */
class LevelsSelectorFragment : Fragment(), LLUIObserver {

    /**
     * Scoped to the activity, so this fragment shares state and dispatching with everything else
     * that gets the same LLViewModel from that activity.
     */
    private val llViewModel: LLViewModel by activityViewModels()

    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView

    private lateinit var llLevelSelectorListView: ExpandableListView

    /**
     * Assigned in initBottomSheet. The state observers and the header's click listeners drive the
     * sheet through it.
     */
    private lateinit var levelsBottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Assigned only when the initialize flag fires. Reading it earlier, as the highlight observer
     * or collapseAllBuildings do, throws UninitializedPropertyAccessException.
     */
    private lateinit var levelResultAdapter: LevelSelectorExpandableListAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(
                R.layout.ll_levels_selector_coordinator,
                container,
                false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)

            // Views are bound first so that later handlers can use the lateinit fields. The view
            // stays GONE until the show flag makes it visible.
            initViewIDs()

            // Start invisible
            view.visibility = View.GONE

            initBottomSheet()
        }
    }

    private fun initViewIDs() {
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderTopRimBackground = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)

        llLevelSelectorListView = requireView().findViewById(R.id.llLevelSelectorListView)
    }

    private fun initBottomSheet() {
        levelsBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.llLevelSheetLayout))
        // With a peek height of 0, the collapsed sheet takes up no height, just like the hidden
        // one. This is why the state callback treats COLLAPSED and HIDDEN alike, as dismissal.
        levelsBottomSheetBehavior.setPeekHeight(0)
        levelsBottomSheetBehavior.setHideable(true)
        // The first lambda ignores both of its arguments and dispatches the analytics start action
        // every time it is invoked. The second lambda reacts only to the new state value.
        levelsBottomSheetBehavior.addBottomSheetCallback(LLFaultTolerantBottomSheetCallback(
                { _, _ ->
                    llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
                },
                { _, newState ->
                    when (newState) {
                        // Hide actions are dispatched only while the state says the selector is
                        // displayed. This stops this callback from firing them again when the
                        // state already records the selector as closed.
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                            // Hide the selector once the sheet is collapsed or hidden
                            if (llViewModel.llState.value!!.isLevelsSelectorDisplayed) {
                                hideFragment()
                            }
                        }
                    }
                }))
        // The sheet starts hidden, matching the GONE visibility set in onViewCreated.
        levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        initBottomSheetHeaderViewController()
    }

    override fun initUIObservers() {
        llViewModel.llState.value!!.isApplyLLUIThemeToLevelsSelectorFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isApplyLLUIThemeInProgress ->
            if (isApplyLLUIThemeInProgress) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToLevelsSelectorFragmentFinish)
            }
        })
        llViewModel.llState.value!!.isLevelsSelectorInitializeInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isLevelsSelectorInitializeInProgress ->
            if (isLevelsSelectorInitializeInProgress) {
                initExpandableListView()
                llViewModel.dispatchAction(LLAction.LevelsSelectorInitializeFinish)
            }
        })
        // populate runs before the sheet expands, so the group for the selected level's building
        // is already open, or every group is closed, when the sheet appears.
        llViewModel.llState.value!!.isShowLevelsSelectorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isShowLevelsSelectorInProgress ->
            if (isShowLevelsSelectorInProgress) {
                populate()

                requireView().visibility = View.VISIBLE
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                llViewModel.dispatchAction(LLAction.ShowLevelsSelectorFinish)
            }
        })
        llViewModel.llState.value!!.isHideLevelsSelectorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHideLevelsSelectorInProgress ->
            if (isHideLevelsSelectorInProgress) {
                // The sheet is hidden first and the root view is then set to GONE. Showing
                // reverses this order: the view becomes VISIBLE, then the sheet expands.
                levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                requireView().visibility = View.GONE

                llViewModel.dispatchAction(LLAction.HideLevelsSelectorFinish)
            }
        })

        llViewModel.llState.value!!.isHighlightSelectedLevelInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHighlightSelectedLevelInProgress ->
            if (isHighlightSelectedLevelInProgress) {
                // The adapter reads state through the lambda passed at construction, so redrawing
                // its rows is enough to move the highlight to the newly selected level.
                levelResultAdapter.notifyDataSetChanged()

                llViewModel.dispatchAction(LLAction.HighlightSelectedLevelFinish)
            }
        })
    }

    private fun populate() {
        // If no level is selected, or the level has no building, every group is collapsed instead.
        val selectedLevel = llViewModel.llState.value!!.selectedLevel
        val selectedBuildingOpt = selectedLevel?.building
        if (selectedBuildingOpt != null) {
            expandBuilding(selectedBuildingOpt)
        } else {
            collapseAllBuildings()
        }
    }

    private fun initBottomSheetHeaderViewController() {
        val rootView = requireView()
        // The first listener expands the sheet and the second collapses it. Collapsing triggers
        // the state callback, which dispatches the hide actions.
        BottomSheetHeaderViewController(rootView, LLFaultTolerantClickListener {
            levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }, LLFaultTolerantClickListener {
            levelsBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }, null)
    }

    private fun initExpandableListView() {
        val context = requireView().context
        // The adapter gets a function that returns the current state rather than a snapshot, so
        // later redraws see updated selections.
        levelResultAdapter = LevelSelectorExpandableListAdapter(context, llViewModel) { llState() }

        // Requires a theme to be set before initialization; if it is null, the !! throws.
        val llUITheme = llViewModel.llState.value!!.llUITheme!!
        levelResultAdapter.setLLUITheme(llUITheme)

        llLevelSelectorListView.setAdapter(levelResultAdapter)

        // Group positions are treated as indexes into venue.buildings. For example, with three
        // groups, expanding group 1 collapses groups 0 and 2.
        llLevelSelectorListView.setOnGroupExpandListener { groupPosition: Int ->
            // Ensure that only one group is ever expanded at a time
            val groupCount = levelResultAdapter.groupCount
            for (i in 0 until groupCount) {
                if (i != groupPosition) {
                    llLevelSelectorListView.collapseGroup(i)
                }
            }

            // clicking top-level building header should change level and zoom to new building
            val actionsToDispatch = ArrayList<LLAction>()
            val selectedBuilding = llViewModel.llState.value!!.selectedBuilding
            // Only a different building triggers a level change, which moves to that building's
            // defaultLevel based on the current camera position. HighlightSelectedLevelStart is
            // added in both cases, so the list always redraws.
            if (selectedBuilding != llState().venue!!.buildings[groupPosition]) {
                // if the user clicks the same building as currently selected then don't recenter or zoom
                // changing building resets the level back to its default level
                val groundLevelOf = llState().venue!!.buildings[groupPosition].defaultLevel
                actionsToDispatch.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(llState(), groundLevelOf,
                        llViewModel.mapboxMap.cameraPosition.target, llViewModel.mapboxMap.cameraPosition, true, false))
            }
            actionsToDispatch.add(LLAction.HighlightSelectedLevelStart)
            llViewModel.dispatchMultipleActions(actionsToDispatch)
        }

        // Hide actions go ahead of the level change in one dispatch. Returning true marks the
        // click as handled.
        llLevelSelectorListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            // clicking level should navigate to that level and then hide the levels selector
            val actionsToDispatch = actionsForHideLevelSelector().toMutableList()
            actionsToDispatch.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(llState(), llState().venue!!.buildings[groupPosition].levels[childPosition],
                    llViewModel.mapboxMap.cameraPosition.target, llViewModel.mapboxMap.cameraPosition, false, false))
            llViewModel.dispatchMultipleActions(actionsToDispatch)
            true
        }
    }

    /**
     * Throws if the state LiveData holds null. Every caller here depends on this non-null state.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    private fun applyLLUITheme() {
        val llUITheme = llState().llUITheme!!

        // Bottom sheet header
        applyLLUIThemeToBottomSheetTopRim(llUITheme, llBottomSheetHeaderTopRimBackgroundDropShadow, llBottomSheetHeaderTopRimBackground, llBottomSheetHeaderSelectorCloseControl)

        // Background
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llLevelSelectorListView)

        // Divider between buildings and between levels of a building
        val dividerDrawable = ColorDrawable()
        // The same drawable serves as both the building divider and the level divider.
        dividerDrawable.alpha = 10
        llLevelSelectorListView.setDivider(dividerDrawable)
        llLevelSelectorListView.setChildDivider(dividerDrawable)

        // Chevron icon that shows open and close state for building
        val buildingGroupIndicatorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ll_level_selector_building_group_indicator)
        // The chevron is tinted with the primary text color, and the tint is applied to this
        // drawable instance before it is set as the group indicator.
        applyLLUIThemeToDrawable(llUITheme.globalPrimaryText, buildingGroupIndicatorDrawable!!)
        llLevelSelectorListView.setGroupIndicator(buildingGroupIndicatorDrawable)
    }

    private fun expandBuilding(selectedBuilding: Building) {
        // The group index is found by equality on Building. Expanding here also fires the group
        // expand listener, which collapses the other groups and dispatches the highlight action.
        val index = llState().venue!!.buildings.indexOf(selectedBuilding)
        llLevelSelectorListView.expandGroup(index, true)
    }

    private fun collapseAllBuildings() {
        // Uses the adapter's group count, so this needs the adapter to exist.
        val n = levelResultAdapter.groupCount
        for (i in 0 until n) {
            llLevelSelectorListView.collapseGroup(i)
        }
    }

    private fun hideFragment() {
        // Dispatches the same hide actions as a level click, without any level change.
        val actionsToDispatch = actionsForHideLevelSelector().toMutableList()
        llViewModel.dispatchMultipleActions(actionsToDispatch)
    }
}
