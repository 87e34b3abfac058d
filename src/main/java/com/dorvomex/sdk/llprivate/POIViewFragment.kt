/*
 * Shows the details of a selected point of interest inside a bottom sheet, driven by the
 * activity-wide view-model state. onViewCreated looks up the section containers, sets up the sheet
 * behaviour and builds an ordered list of section controllers. Each observer waits for a state
 * flag ending in InProgress to become true, does its UI work, then dispatches the matching Finish
 * action. Populating asks each controller, in list order, whether its section applies to the
 * current venue and POI. The observers use viewLifecycleOwner and poiBottomSheetBehavior, so
 * initUIObservers must run only after onViewCreated has finished.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

class POIViewFragment : Fragment(), LLUIObserver {

    /**
     * Scoped to the activity, so this fragment reads and dispatches to the same instance as other
     * fragments of that activity.
     */
    val llViewModel: LLViewModel by activityViewModels()

    private lateinit var llPOIViewHeaderBackground:View
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow:View
    private lateinit var llBottomSheetHeaderSelectorCloseControl:ImageView
    private lateinit var llBottomSheetHeaderTopRimBackground:View
    private lateinit var llPOIViewContent:View
    /**
     * Assigned only in initBottomSheet, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var poiBottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var llPOIViewHeader: ViewGroup

    /**
     * List order is the order in which populate shows, hides and fills the sections.
     */
    private val poiContentItemViewControllers = ArrayList<POIContentItemViewController>()

    private lateinit var llPOIOpenClosedStatus:ViewGroup
    private lateinit var llPOILocationDetails:ViewGroup
    private lateinit var llPOIGetDirectionsButton:ViewGroup
    private lateinit var llPOIImagesLayout:ViewGroup
    private lateinit var llPOIOtherSecurityLanesLayout:ViewGroup
    private lateinit var llPOIExtraButtonsLayout:ViewGroup
    private lateinit var llPOIDescriptionLayout:ViewGroup
    private lateinit var llPOITagsLayout:ViewGroup
    private lateinit var llPOIInformationLayout:ViewGroup
    private lateinit var llPOIAmenitiesLayout:ViewGroup

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ll_poi_view_coordinator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)

            // Must run before the controllers are built, since every controller receives one of
            // the lateinit containers set here.
            initViewIDs()

            // The sheet stays invisible until the show flag in state turns true.
            view.visibility = View.GONE
            initBottomSheet()

            // Clearing first keeps a recreated view from also holding controllers bound to the
            // views of the previous one.
            poiContentItemViewControllers.clear()
            poiContentItemViewControllers.add(POIHeaderViewController(view, llPOIViewHeader, this))
            poiContentItemViewControllers.add(POIOpenClosedStatusViewController(view, llPOIOpenClosedStatus))
            poiContentItemViewControllers.add(POILocationDetailsViewController(view, llPOILocationDetails))
            poiContentItemViewControllers.add(POIGetDirectionsButtonViewController(view, llPOIGetDirectionsButton, this))
            poiContentItemViewControllers.add(POIImagesViewController(view, llPOIImagesLayout))
            poiContentItemViewControllers.add(POIOtherSecurityLanesViewController(view, llPOIOtherSecurityLanesLayout, this))
            poiContentItemViewControllers.add(POIExtraButtonsViewController(view, llPOIExtraButtonsLayout, this))
            poiContentItemViewControllers.add(POIDescriptionViewController(view, llPOIDescriptionLayout))
            poiContentItemViewControllers.add(POITagsViewController(view, llPOITagsLayout, this))
            poiContentItemViewControllers.add(POIInformationViewController(view, llPOIInformationLayout, llViewModel))
            poiContentItemViewControllers.add(POIAmenitiesViewController(view, llPOIAmenitiesLayout))
        }
    }

    private fun initBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params are CoordinatorLayout params that carry a BottomSheetBehavior.
        poiBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<View>(R.id.llPOIViewBottomSheetLayout))
        // Without hideable, the hide observer could not move the sheet to STATE_HIDDEN.
        poiBottomSheetBehavior.setHideable(true)
        poiBottomSheetBehavior.addBottomSheetCallback(
            LLFaultTolerantBottomSheetCallback(
                { _, _ ->
                    llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
                },
                { _, newState ->
                    // Swiping the sheet off screen closes the POI view
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        // The hide observer also sets STATE_HIDDEN, which reaches this callback as
                        // well. Close actions are dispatched here only while state still marks the
                        // view as displayed.
                        if (llState().isPOIViewDisplayed) {
                            dispatchHideActions(emptyList())
                        }

                    }
                }
            )
        )
        // Fitting to contents leaves only collapsed and expanded heights. The collapsed height is
        // the peek height that setPeekHeight sets after each populate.
        poiBottomSheetBehavior.setFitToContents(true)
    }

    private fun initViewIDs() {
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)
        llBottomSheetHeaderTopRimBackground = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llPOIViewHeaderBackground = requireView().findViewById(R.id.llPOIViewHeaderBackground)
        llPOIViewHeader = requireView().findViewById(R.id.llPOIViewHeader)
        llPOIViewContent = requireView().findViewById(R.id.llPOIViewContent)
        llPOIOpenClosedStatus = requireView().findViewById(R.id.llPOIOpenClosedStatus)
        llPOILocationDetails = requireView().findViewById(R.id.llPOILocationDetails)
        llPOIGetDirectionsButton = requireView().findViewById(R.id.llPOIGetDirectionsButton)
        llPOIImagesLayout = requireView().findViewById(R.id.llPOIImagesLayout)
        llPOIOtherSecurityLanesLayout = requireView().findViewById(R.id.llPOIOtherSecurityLanesLayout)
        llPOIExtraButtonsLayout = requireView().findViewById(R.id.llPOIExtraButtonsLayout)
        llPOIDescriptionLayout = requireView().findViewById(R.id.llPOIDescriptionLayout)
        llPOITagsLayout = requireView().findViewById(R.id.llPOITagsLayout)
        llPOIInformationLayout = requireView().findViewById(R.id.llPOIInformationLayout)
        llPOIAmenitiesLayout = requireView().findViewById(R.id.llPOIAmenitiesLayout)
    }

    /**
     * Wraps the caller's extra actions with the close sequence built from current state. The swipe
     * passes an empty list, and Get Directions passes its navigation actions.
     */
    fun dispatchHideActions(actions: List<LLAction>) {
        llViewModel.dispatchMultipleActions(actionsForPOIViewFragmentClose(llState(), actions))
    }

    override fun initUIObservers() {
        // Each observer below ignores false values and dispatches its Finish action right after
        // doing the work, so each start request is handled once.
        llState().isApplyLLUIThemeToPOIViewFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver{
            if(it) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToPOIViewFragmentFinish)
            }
        })

        llState().isShowPOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver{
            if(it) {
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowPOIViewFinish)
            }
        })
        llState().isHidePOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver{
            if(it) {
                // The sheet is hidden before the root is set to GONE. This hidden state also
                // reaches the state callback registered in initBottomSheet.
                poiBottomSheetBehavior.state = (BottomSheetBehavior.STATE_HIDDEN)
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HidePOIViewFinish)
            }
        })
        llState().isPopulatePOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver{
            if(it) {
                populate()
                llViewModel.dispatchAction(LLAction.PopulatePOIViewFinish)
            }
        })
        llState().isHalfExpandPOIViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver{
            if(it) {
                collapsePOIView()
                llViewModel.dispatchAction(LLAction.HalfExpandPOIViewFinish)
            }
        })
    }

    private fun applyLLUITheme() {
        // Throws if this flag is raised while no theme is set in state.
        val llUITheme = llState().llUITheme!!
        applyLLUIThemeToBottomSheetTopRim(
            llUITheme,
            llBottomSheetHeaderTopRimBackgroundDropShadow,
            llBottomSheetHeaderTopRimBackground,
            llBottomSheetHeaderSelectorCloseControl)
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llPOIViewHeaderBackground)
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llPOIViewContent)
    }

    fun scrollToBottom() {
        // Scrolls by a fixed 2000 pixels rather than measuring the content height.
        requireView().findViewById<View>(R.id.llPOIContentScrollView).scrollBy(0,2000)
    }

    private fun setPeekHeight() {
        val parentView = requireView()
        // Example: with an application view height of 1800 the peek height is 900, so the
        // collapsed sheet covers half the screen.
        val maxHeight = calculateApplicationViewHeight(parentView)
        poiBottomSheetBehavior.setPeekHeight(maxHeight / 2)
    }

    private fun collapsePOIView() {
        poiBottomSheetBehavior.state = (BottomSheetBehavior.STATE_COLLAPSED)
    }

    fun expandPOIView() {
        poiBottomSheetBehavior.state = (BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun populate() {
        // Both venue and selectedPOI must be set before the populate flag is raised; otherwise
        // this throws.
        val venue = llState().venue!!
        val selectedPOI = llState().selectedPOI!!

        for (poiContentItemViewController in poiContentItemViewControllers) {
            if (poiContentItemViewController.shouldShow(venue, selectedPOI)) {
                // Each shown section is cleared of old content, made visible and themed before it
                // is filled with data for the new POI.
                poiContentItemViewController.depopulateWidgets(llState())
                poiContentItemViewController.show()
                poiContentItemViewController.applyLLUITheme(llState().llUITheme!!)
                poiContentItemViewController.populateWidgets(llState())
            } else {
                poiContentItemViewController.hide()
            }
        }
        // Peek height is recomputed after every populate, and a half-expand request collapses the
        // sheet to this height.
        setPeekHeight()
    }

    fun handleGetDirectionsButtonsTapped() {
        val poiToComputeRouteTo = llState().selectedPOI!!
        val actions = mutableListOf<LLAction>()
        // Hiding the current route guidance comes before the navigation input actions. The whole
        // list then runs after the close actions.
        if (llState().isRouteGuidanceDisplayed) {
            actions.add(LLAction.HideNavigationRouteGuidanceStart)
        }
        actions.addAll(actionsForShowingNavigationInput(llState(), poiToComputeRouteTo))
        dispatchHideActions(actions)
    }

    fun handleSelectDifferentPOI(poi: com.dorvomex.sdk.llprivate.POI) {
        // Changes the highlight and repopulates the sheet with the new POI without closing the
        // fragment. The string and flag are passed to the action as given.
        val actions = actionsForPOIHighlightingChange(llState()).toMutableList()
        actions.add(LLAction.PopulatePOIViewStart(poi, "entityView", true))
        llViewModel.dispatchMultipleActions(actions)
    }

    private fun llState(): com.dorvomex.sdk.llprivate.LLState {
        // Assumes the LiveData already holds a state; a null value throws NullPointerException.
        return llViewModel.llState.value!!
    }
}
