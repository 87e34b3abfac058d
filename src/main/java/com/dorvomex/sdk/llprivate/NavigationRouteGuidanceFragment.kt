/*
 * Shows route guidance in a bottom sheet: a header with either the current step's instruction or a
 * route summary, previous and next step buttons, a summary bar and a list of all route segments.
 * The work is driven by Boolean flags in the activity-scoped llViewModel state; each observer acts
 * only on a true value, and most then dispatch the matching Finish action. The bottom sheet
 * callback and a fragment-scoped view model coordinate the summary bar's slide animation. Step
 * changes start at the buttons or the list, which dispatch actions built by
 * actionsForShowNavigationStepX. onViewCreated binds the views that the observers use, and
 * populate creates the adapter that updateNavigationInstruction reads, so populate has to run
 * before any step is shown.
 */
package com.dorvomex.sdk.llprivate

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

/**
 * The lateinit view fields are bound in initViewIDs and the sheet behavior in initBottomSheet,
 * both called from onViewCreated; reading either one earlier throws
 * UninitializedPropertyAccessException.
 */
class NavigationRouteGuidanceFragment: Fragment(), LLUIObserver {

    /**
     * [llViewModel] stores UI data and the fragment itself stores UI code.
     */
    internal val llViewModel: LLViewModel by activityViewModels()

    //
    // UI Data
    //

    /**
     * Fragment-scoped state of the bottom sheet sliding and the summary bar animation.
     */
    private val navigationRouteGuidanceViewModel: NavigationRouteGuidanceViewModel by viewModels()

    //
    // Constants
    //

    private val logTag = "NavRouteGuidanceFrag"

    //
    // UI Objects / Views
    //

    private lateinit var navigationRouteGuidanceBottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Once the sheet settles, only one of the minimize and expand icons is visible: minimize when
     * the sheet is expanded, expand when it is collapsed.
     */
    private lateinit var llNavigationRouteSummaryMinimizeImageView: ImageView
    private lateinit var llNavigationRouteSummaryExpandImageView: ImageView
    /**
     * Background of the summary button; it shares one click listener with both icons, so a tap
     * anywhere on the button toggles the sheet.
     */
    private lateinit var llNavigationRouteSummaryButtonBackground: View
    private lateinit var llLevelStatusTextView: TextView
    /**
     * Container and text of the level status badge, themed by applyLLUIThemeToLevelStatus and
     * refreshed by updateLevelStatusMaybe.
     */
    private lateinit var llLevelStatus_MapViewNavigationRoute: View
    /**
     * Each nav button is made of a background, an icon and a label; all three get the same click
     * listener, and only the icon and label fade when the button is disabled.
     */
    private lateinit var llNavigationNextButtonBackground: View
    private lateinit var llNavigationPrevButtonBackground: View
    private lateinit var llNavigationNextButtonIcon: ImageView
    private lateinit var llNavigationPrevButtonIcon: ImageView
    private lateinit var llNavigationNextButtonLabel: TextView
    private lateinit var llNavigationPrevButtonLabel: TextView
    /**
     * Current-instruction header texts, rewritten on every step change from the selected segment's
     * destination and instruction.
     */
    private lateinit var llNavigationRouteGuidanceHeaderForCurrentInstructionInfoDestinationTextView: TextView
    private lateinit var llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView: TextView
    private lateinit var llTotalEstimateTimeTextView: TextView
    private lateinit var llNavigationRouteGuidanceHeaderForCurrentInstructionInfoImageView: ImageView
    /**
     * Visible only for an open security checkpoint segment; showEstimatedTimeIfSecuritySegment
     * looks up the same view again by id.
     */
    private lateinit var llNavigationRouteGuidanceHeaderForCurrentInstructionInfoSecurityEstimatedTimeTextView:
            TextView
    /**
     * Its measured height becomes the sheet's peek height, so the collapsed sheet shows this
     * header.
     */
    private lateinit var llNavigationRouteGuidanceHeader: View
    /**
     * Route summary texts: the destination and time describe the whole route, and the closed text
     * is passed to markWholeRouteClosedIfContainsOneClosedSegment.
     */
    private lateinit var llNavigationRouteGuidanceHeaderForRouteSummaryInfoClosedTextView: TextView
    private lateinit var llNavigationRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView: TextView
    private lateinit var llNavigationRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView: TextView

    private lateinit var llNavigationRouteGuidanceHeaderBackground: View
    private lateinit var llNavigationRouteGuidanceListRecyclerView: RecyclerView
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    /**
     * Slid in and out with TranslateAnimation during drags; a view animation moves only the
     * drawing, not the layout bounds.
     */
    private lateinit var llNavigationRouteSummaryBar: View
    /**
     * Created anew in populate; updateNavigationInstruction reads it, so it must exist before a
     * step is shown or a list row is tapped.
     */
    private lateinit var routeSummaryAdapter: RouteSummaryAdapter

    @SuppressLint("FragmentLiveDataObserve")
    override fun initUIObservers () {
        // Every observer here reacts only to a true value. llState.value is assumed non-null by
        // !!, and viewLifecycleOwner requires the fragment view to exist when this method runs.
        llViewModel.llState.value!!.isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        // The theme is applied before the Finish action is dispatched, so
                        // completion is reported only after the views have been recolored.
                        eventContentIsApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress: Boolean ->if(eventContentIsApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentFinish)
            }
        })

        llViewModel.llState.value!!.isShowNavigationRouteGuidanceInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        eventContentIsShowNavigationRouteGuidanceInProgress: Boolean ->if(eventContentIsShowNavigationRouteGuidanceInProgress) {
                // The sheet becomes visible in the collapsed state, so only the header shows at
                // first, sized by the peek height.
                requireView().visibility = View.VISIBLE
                navigationRouteGuidanceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                llViewModel.dispatchAction(LLAction.ShowNavigationRouteGuidanceFinish)
            }
        })

        llViewModel.llState.value!!.isHideNavigationRouteGuidanceInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        eventContentIsHideNavigationRouteGuidanceInProgress: Boolean ->if(eventContentIsHideNavigationRouteGuidanceInProgress) {
                // Collapses the sheet before hiding it, so a later show does not find it still
                // expanded.
                navigationRouteGuidanceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideNavigationRouteGuidanceFinish)
            }
        })

        llViewModel.llState.value!!.isPopulateNavigationRouteGuidanceInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        eventContentIsPopulateNavigationRouteGuidanceInProgress: Boolean ->if(eventContentIsPopulateNavigationRouteGuidanceInProgress) {
                // populate rebuilds the adapter, header and level badge from the current state
                // before the Finish action goes out.
                populate()
                llViewModel.dispatchAction(LLAction.PopulateNavigationRouteGuidanceFinish)
            }
        })

        llViewModel.llState.value!!.isShowNavigationStepXInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        eventContentIsShowNavigationStepXInProgress: Boolean ->if (eventContentIsShowNavigationStepXInProgress) {
                // The index is read from state once and captured, so the delayed restore below
                // uses this event's step.
                val navSegmentIndex = llState().navSegmentIndex
                // updateNavigationInstruction already sets the button states for this index. The
                // in-progress call right after overrides them, so the order of these two calls
                // matters.
                updateNavigationInstruction(navSegmentIndex)
                setPreviousAndNextButtonStateToDirectionsInProgress()
                // Restore the button states once the camera animation has finished
                val timerTask = LLFaultTolerantTimerTask {
                    setPreviousAndNextButtonStateForNavSegmentIndex(navSegmentIndex)
                }
                // Posted on the main looper because the task touches views. Each event posts its
                // own task, so quick successive steps queue several restores, each for its own
                // index.
                Handler(Looper.getMainLooper(), null).postDelayed(timerTask, llConfig().
                cameraAnimationDurationMilliseconds.toLong())
            }})
        llViewModel.llState.value!!.isUpdateNavigationLevelStatusInProgress.observe(viewLifecycleOwner,
                LLFaultTolerantObserver<Boolean> {
                        eventContentIsUpdateNavigationLevelStatusInProgress: Boolean ->if(eventContentIsUpdateNavigationLevelStatusInProgress) {
                // Refreshes the level badge from state, then reports completion.
                updateLevelStatusMaybe(llViewModel, llLevelStatus_MapViewNavigationRoute, llLevelStatusTextView)

                llViewModel.dispatchAction(LLAction.UpdateNavigationLevelStatusFinish)
            }
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.ll_navigation_route_guidance_fragment, container, false)
    }

    /**
     * initViewIDs must run before the three button initializers, because they attach listeners to
     * lateinit views. initBottomSheet only registers a callback, and that callback reads the views
     * later, on sheet events.
     */
    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda({
            super.onViewCreated(view, savedInstanceState)
            // The fragment starts hidden; only the show-guidance observer makes it visible.
            view.visibility = View.GONE
            initBottomSheet()
            initViewIDs()
            initExpandMinimizeButton()
            initPreviousNavigationButton()
            initNextNavigationButton()
            initNavigationGuidanceList()
        }
        )
    }

    //
    // State
    //

    internal fun setPreviousAndNextButtonStateForNavSegmentIndex(navSegmentIndex: Int) {
        // Picks the button layout by position. With 5 segments (lastIndex 4), index 0 is first, 4
        // is last, and 1 to 3 are middle. With a single segment, index 0 matches the first branch
        // before the last check, so next stays enabled.
        if (navSegmentIndex == 0) {
            // first direction
            setPreviousAndNextButtonStateToFirstDirection()
        } else if (navSegmentIndex == llState().currentNavSegments.lastIndex) {
            // last direction
            setPreviousAndNextButtonStateToLastDirection()
        } else {
            // middle direction
            setPreviousAndNextButtonStateToMiddleDirection()
        }
    }

    /**
     * Assumes the LiveData always holds a state; a null value throws here.
     */
    private fun llState() = llViewModel.llState.value!!

    /**
     * Only dispatches actions; the header is not touched here. No bounds check is made, so at
     * index 4 of 5 segments this asks for step 5.
     */
    private fun dispatchShowNextNavigationStep() {
        val navSegmentIndex = llState().navSegmentIndex
        val navSegmentNextIndex = navSegmentIndex + 1
        llViewModel.dispatchMultipleActions(actionsForShowNavigationStepX(llState(), navSegmentNextIndex))
    }

    /**
     * Mirror of the next step: index 2 asks for step 1, and index 0 asks for step -1, because
     * nothing here checks the bounds.
     */
    private fun dispatchShowPreviousNavigationStep() {
        val navSegmentIndex = llState().navSegmentIndex
        val navSegmentNextIndex = navSegmentIndex - 1
        llViewModel.dispatchMultipleActions(actionsForShowNavigationStepX(llState(), navSegmentNextIndex))
    }

    //
    // Colors UI
    //

    private fun applyLLUITheme() {
        //
        // Local variable to prevent !! everywhere
        //

        val llUITheme = llViewModel.llState.value!!.llUITheme!!

        //
        // Widget Background
        //

        applyLLUIThemeToLevelStatus(llUITheme, llLevelStatus_MapViewNavigationRoute, llLevelStatusTextView)
        // The level badge and summary bar use widget colors, while the sheet rim, header and list
        // below use global colors.
        applyLLUIThemeToViewBackgroundColor(llUITheme.widgetBackground, llNavigationRouteSummaryBar)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.widgetText, llTotalEstimateTimeTextView)

        //
        // Global Background
        //
        applyLLUIThemeToBottomSheetTopRim(
            llUITheme,
            llBottomSheetHeaderTopRimBackgroundDropShadow,
            llBottomSheetHeaderTopRimBackground,
            llBottomSheetHeaderSelectorCloseControl
        )

        // The header background and the list background at the end of this method both use
        // globalBackground.
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llNavigationRouteGuidanceHeaderBackground)
        applyLLUIThemeToClosedTextView(llUITheme, llNavigationRouteGuidanceHeaderForRouteSummaryInfoClosedTextView)

        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalSecondaryText,
            llNavigationRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h1Medium,
            llUITheme.globalPrimaryText,
            llNavigationRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView
        )

        // The checkpoint time text is styled by its own helper rather than by a plain text style.
        applyLLUIThemeToEstimatedTimeTextView(
            llUITheme,
            llNavigationRouteGuidanceHeaderForCurrentInstructionInfoSecurityEstimatedTimeTextView
        )

        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalSecondaryText,
            llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h1Medium,
            llUITheme.globalPrimaryText,
            llNavigationRouteGuidanceHeaderForCurrentInstructionInfoDestinationTextView
        )

        // These are the same secondary-button colors that setNavButtonColor gives the previous and
        // next buttons.
        applyLLUIThemeToRoundedView(
            llUITheme.globalSecondaryButton,
            llUITheme.globalSecondaryButtonHover,
            llNavigationRouteSummaryButtonBackground
        )

        applyLLUIThemeToImageView(
            llUITheme.globalSecondaryButtonText, llNavigationRouteSummaryExpandImageView
        )
        applyLLUIThemeToImageView(
            llUITheme.globalSecondaryButtonText, llNavigationRouteSummaryMinimizeImageView
        )

        // Also sets the color behind the rows of the segment list.
        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llNavigationRouteGuidanceListRecyclerView)
    }

    //
    // Bottom Sheet
    //

    private fun initBottomSheet() {
        // Setup Bottom Sheet Behavior
        navigationRouteGuidanceBottomSheetBehavior =
                BottomSheetBehavior.from(requireView().findViewById<View>(R.id.llNavigationRouteGuidanceBottomSheetLayout))
        // The first slide event of a drag only records the offset. The next event compares against
        // it and starts one summary bar animation.
        // navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress then
        // blocks further animations until the sheet settles at EXPANDED or COLLAPSED, which clears
        // both flags.
        navigationRouteGuidanceBottomSheetBehavior.addBottomSheetCallback(
                LLFaultTolerantBottomSheetCallback(
                        { bottomSheet: View, slideOffset: Float ->
                            if (navigationRouteGuidanceViewModel.isSliding && !navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress) {
                                // Set first, so later slide events take the else branch, which
                                // only keeps refreshing the recorded offset.
                                navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress = true
                                // slideOffset grows toward 1 as the sheet expands. A recorded 0.2
                                // followed by 0.3 gives 0.2 - 0.3 = -0.1, an upward drag, so the
                                // bar hides. A downward drag gives zero or a positive value and
                                // shows the bar.
                                if (navigationRouteGuidanceViewModel.initialSlideOffsetReading - slideOffset < 0) {
                                    hideLayoutNavigationHeader()
                                } else {
                                    showLayoutNavigationHeader()
                                }
                            } else {
                                // Set flag
                                navigationRouteGuidanceViewModel.isSliding = true

                                // Store initial offset reading
                                navigationRouteGuidanceViewModel.initialSlideOffsetReading = slideOffset
                            }},
                        { bottomSheet: View, newState: Int ->
                            if (BottomSheetBehavior.STATE_EXPANDED == newState) { // EXPANDED
                                // Clearing both flags makes the next drag start by recording a
                                // fresh offset.
                                navigationRouteGuidanceViewModel.isSliding = false
                                navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress = false

                                llNavigationRouteSummaryMinimizeImageView.visibility = View.VISIBLE
                                llNavigationRouteSummaryExpandImageView.visibility = View.GONE


                                // When expanded, the route summary section is shown and the
                                // current-instruction section is hidden.
                                toggleNavigationRouteGuidanceHeaderInstruction(true)
                            } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) { // COLLAPSED
                                navigationRouteGuidanceViewModel.isSliding = false
                                navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress = false

                                llNavigationRouteSummaryMinimizeImageView.visibility = View.GONE
                                llNavigationRouteSummaryExpandImageView.visibility = View.VISIBLE

                                // When collapsed, the current instruction is shown instead of the
                                // summary.
                                toggleNavigationRouteGuidanceHeaderInstruction(false)
                            }}
                )
        )
    }

    private fun initExpandMinimizeButton() {
        // One listener serves both icons and the button background. It flips the sheet between
        // COLLAPSED and EXPANDED and ignores taps while the sheet is dragging, settling or in any
        // other state.
        val llExpandCollapseButtonClickListener =
            LLFaultTolerantClickListener(listener = {
                val collapsedOrExpanded = navigationRouteGuidanceBottomSheetBehavior.state
                if (BottomSheetBehavior.STATE_COLLAPSED == collapsedOrExpanded) { // COLLAPSED
                    navigationRouteGuidanceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                } else if (BottomSheetBehavior.STATE_EXPANDED == collapsedOrExpanded) { // EXPANDED
                    navigationRouteGuidanceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            })
        llNavigationRouteSummaryExpandImageView.setOnClickListener(
            llExpandCollapseButtonClickListener
        )
        llNavigationRouteSummaryMinimizeImageView.setOnClickListener(
            llExpandCollapseButtonClickListener
        )
        llNavigationRouteSummaryButtonBackground.setOnClickListener(
            llExpandCollapseButtonClickListener
        )
    }

    private fun initNavigationGuidanceList() {
        // Only the layout manager is set here; the adapter is attached in populate.
        llNavigationRouteGuidanceListRecyclerView.setLayoutManager(LinearLayoutManager(requireView().context))
    }

    //
    // Navigation buttons
    //

    private fun initNextNavigationButton() {
        // All three parts of the next button share one listener, so the whole button area is
        // tappable. Disabling only fades the icon and label, so taps still dispatch.
        val initNextButtonClickListener =
            LLFaultTolerantClickListener(listener = { dispatchShowNextNavigationStep() })
        llNavigationNextButtonLabel.setOnClickListener(initNextButtonClickListener)
        llNavigationNextButtonIcon.setOnClickListener(initNextButtonClickListener)
        llNavigationNextButtonBackground.setOnClickListener(initNextButtonClickListener)
    }

    private fun initPreviousNavigationButton() {
        // Same wiring for the previous button, moving one step back.
        val initPreviousNavigationButtonClickListener =
            LLFaultTolerantClickListener(listener = { dispatchShowPreviousNavigationStep() })
        llNavigationPrevButtonLabel.setOnClickListener(initPreviousNavigationButtonClickListener)
        llNavigationPrevButtonIcon.setOnClickListener(initPreviousNavigationButtonClickListener)
        llNavigationPrevButtonBackground.setOnClickListener(initPreviousNavigationButtonClickListener)
    }

    /**
     * Binds the view fields by id from the inflated layout; this must run before any code reads
     * those fields.
     */
    private fun initViewIDs() {
        llLevelStatus_MapViewNavigationRoute = requireView().findViewById(R.id.llLevelStatus_MapViewNavigationRoute)
        llLevelStatusTextView = requireView().findViewById(R.id.llLevelStatusTextView)
        llNavigationPrevButtonLabel = requireView().findViewById(R.id.llNavigationPrevButtonLabel)
        llNavigationPrevButtonIcon = requireView().findViewById(R.id.llNavigationPrevButtonIcon)
        llNavigationPrevButtonBackground =
            requireView().findViewById(R.id.llNavigationPrevButtonBackground)
        llNavigationNextButtonLabel = requireView().findViewById(R.id.llNavigationNextButtonLabel)
        llNavigationNextButtonIcon = requireView().findViewById(R.id.llNavigationNextButtonIcon)
        llNavigationNextButtonBackground =
            requireView().findViewById(R.id.llNavigationNextButtonBackground)
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoImageView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoImageView)
        llNavigationRouteGuidanceHeader =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeader)
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoDestinationTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoDestinationTextView)
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView)
        llTotalEstimateTimeTextView =
            requireView().findViewById(R.id.llTotalEstimateTimeTextView)
        llNavigationRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView)
        llNavigationRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView)
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoSecurityEstimatedTimeTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoSecurityEstimatedTimeTextView)
        llNavigationRouteGuidanceHeaderForRouteSummaryInfoClosedTextView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderForRouteSummaryInfoClosedTextView)
        llNavigationRouteSummaryMinimizeImageView =
            requireView().findViewById(R.id.llNavigationRouteSummaryMinimizeImageView)
        llNavigationRouteSummaryExpandImageView =
            requireView().findViewById(R.id.llNavigationRouteSummaryExpandImageView)
        llNavigationRouteSummaryButtonBackground =
            requireView().findViewById(R.id.llNavigationRouteSummaryButtonBackground)
        llNavigationRouteSummaryBar =
            requireView().findViewById(R.id.llNavigationRouteSummaryBar)

        //
        // Global
        //

        llBottomSheetHeaderTopRimBackgroundDropShadow =
            requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderTopRimBackground =
            requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llBottomSheetHeaderSelectorCloseControl =
            requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)

        llNavigationRouteGuidanceHeaderBackground =
            requireView().findViewById(R.id.llNavigationRouteGuidanceHeaderBackground)
        llNavigationRouteGuidanceListRecyclerView =
            requireView().findViewById(R.id.llNavigationRouteGuidanceListRecyclerView)
    }

    /**
     * Fills the route guidance list, the header and the level status from the current navigation state.
     */
    private fun populate() {

        //
        // Local variable prevent !! everywhere
        //

        val llUITheme = llViewModel.llState.value!!.llUITheme!!


        // A new adapter is built on each populate, wired to navSegmentSelectionListener so that
        // tapping a row jumps to that segment.
        routeSummaryAdapter = RouteSummaryAdapter(llUITheme, navSegmentSelectionListener)
        // Supplies the segment list; the selected row is set afterwards by
        // updateNavigationInstruction.
        routeSummaryAdapter.updateDataItems(llState().currentNavSegments)
        llNavigationRouteGuidanceListRecyclerView.setAdapter(routeSummaryAdapter)

        // Must follow the adapter assignment, because updateNavigationInstruction reads
        // routeSummaryAdapter.selectedIndex.
        updateNavigationInstruction(llState().navSegmentIndex)

        updateLevelStatusMaybe(llViewModel, llLevelStatus_MapViewNavigationRoute, llLevelStatusTextView)

        // Done last, after the header texts that affect its height have changed.
        updatePeekHeightAfterChildHeightsKnown()
    }

    private fun updatePeekHeightAfterChildHeightsKnown() {
        // Posted so that the header is measured before the peek height is set
        Handler(Looper.getMainLooper(), null).postDelayed(LLFaultTolerantRunnable({
            // Posted with a 1 ms delay on the main looper, so the header is laid out with its new
            // texts before measuredHeight reads it.
            navigationRouteGuidanceBottomSheetBehavior.setPeekHeight(measuredHeight(llNavigationRouteGuidanceHeader))}), 1)
    }

    private fun setNavButtonColor(
            navButtonBackground: View,
            navImageView: ImageView,
            navButtonText: TextView,
            enabled: Boolean
    ) {
        //
        // Local variable prevent !! everywhere
        //

        val llUITheme = llViewModel.llState.value!!.llUITheme!!

        // Re-themes all three views on every call, so the buttons follow the current llUITheme.
        applyLLUIThemeToRoundedView(
                llUITheme.globalSecondaryButton,
                llUITheme.globalSecondaryButtonHover,
                navButtonBackground
        )

        applyLLUIThemeToImageView(
                llUITheme.globalSecondaryButtonText,
                navImageView
        )

        applyLLUIThemeToTextView(
            llUITheme.h2Medium,
                llUITheme.globalSecondaryButtonText,
                navButtonText
        )

        // Enabled buttons are fully opaque and disabled ones get alpha 0.4. Only the icon and
        // label fade; the background keeps full alpha and its click listener.
        val buttonAlpha = if (enabled) 1.0f else 0.4f

        navImageView.alpha = buttonAlpha
        navButtonText.alpha = buttonAlpha
    }

    /**
     * Shows both the previous and the next button as disabled while a step change is in progress.
     */
    private fun setPreviousAndNextButtonStateToDirectionsInProgress() {
        setNavButtonColor(llNavigationPrevButtonBackground, llNavigationPrevButtonIcon, llNavigationPrevButtonLabel, false)
        setNavButtonColor(llNavigationNextButtonBackground, llNavigationNextButtonIcon, llNavigationNextButtonLabel, false)
    }

    /**
     * At the first segment there is no earlier step, so previous is faded and next is enabled.
     */
    private fun setPreviousAndNextButtonStateToFirstDirection() {
        setNavButtonColor(llNavigationPrevButtonBackground, llNavigationPrevButtonIcon, llNavigationPrevButtonLabel, false)
        setNavButtonColor(llNavigationNextButtonBackground, llNavigationNextButtonIcon, llNavigationNextButtonLabel, true)
    }

    /**
     * At the last segment, next is faded and previous is enabled.
     */
    private fun setPreviousAndNextButtonStateToLastDirection() {
        setNavButtonColor(llNavigationPrevButtonBackground, llNavigationPrevButtonIcon, llNavigationPrevButtonLabel, true)
        setNavButtonColor(llNavigationNextButtonBackground, llNavigationNextButtonIcon, llNavigationNextButtonLabel, false)
    }

    /**
     * Between the two ends, both buttons are enabled.
     */
    private fun setPreviousAndNextButtonStateToMiddleDirection() {
        setNavButtonColor(llNavigationPrevButtonBackground, llNavigationPrevButtonIcon, llNavigationPrevButtonLabel, true)
        setNavButtonColor(llNavigationNextButtonBackground, llNavigationNextButtonIcon, llNavigationNextButtonLabel, true)
    }

    private fun showEstimatedTimeIfSecuritySegment(currentNavSegment: NavSegment) {
        val securityEstimatedTimeTextView = requireView().findViewById<TextView>(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfoSecurityEstimatedTimeTextView)
        // Cleared first, so a time from an earlier checkpoint step does not linger on a step that
        // is not a checkpoint.
        securityEstimatedTimeTextView.visibility = View.GONE
        securityEstimatedTimeTextView.text = ""
        // Only an open security checkpoint shows a time; a temporarily closed checkpoint keeps the
        // text hidden and empty.
        if (currentNavSegment.navSegmentType == NavSegmentType.SecurityCheckpoint && ! currentNavSegment.isTemporarilyClosed) {
            securityEstimatedTimeTextView.visibility = View.VISIBLE
            securityEstimatedTimeTextView.text = currentNavSegment.estimatedTimeText
        }
    }

    private fun showLayoutNavigationHeader() {
        // Marks the animation as busy; the sheet callback clears the flag when the sheet reaches
        // EXPANDED or COLLAPSED.
        navigationRouteGuidanceViewModel.navigationRouteSummaryBarAnimationInProgress = true
        llNavigationRouteSummaryBar.visibility = View.VISIBLE

        // The distance is the bar's own height, negated. A 120 px bar animates from -120 to 0,
        // sliding down into place, and fillAfter keeps it at the end position.
        val dist = (llNavigationRouteSummaryBar.height * -1).toFloat()
        val animate: Animation = TranslateAnimation(
                0f, 0f, dist, 0f)
        // Both the show and hide animations take their duration from the fragment-scoped view
        // model.
        animate.duration = navigationRouteGuidanceViewModel.navigationRouteSummaryBarDuration
        animate.fillAfter = true
        llNavigationRouteSummaryBar.startAnimation(animate)
    }

    private fun hideLayoutNavigationHeader() {
        // The reverse of the show animation: it runs from 0 to -height, for example 0 to -120. The
        // bar is left drawn above its slot while its visibility stays VISIBLE.
        val dist = (llNavigationRouteSummaryBar.height * -1).toFloat()
        val animate: Animation = TranslateAnimation(
                0f, 0f, 0f, dist)
        animate.duration = navigationRouteGuidanceViewModel.navigationRouteSummaryBarDuration
        animate.fillAfter = true
        llNavigationRouteSummaryBar.startAnimation(animate)
    }

    /**
     * true shows the route summary and hides the current instruction; false does the opposite, so
     * exactly one of the two sections is visible.
     */
    private fun toggleNavigationRouteGuidanceHeaderInstruction(showRouteSummaryInfoNotCurrentInstructionInfo: Boolean) {
        requireView().findViewById<View>(R.id.llNavigationRouteGuidanceHeaderForRouteSummaryInfo).visibility =
                if (showRouteSummaryInfoNotCurrentInstructionInfo) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.llNavigationRouteGuidanceHeaderForCurrentInstructionInfo).visibility =
                if (showRouteSummaryInfoNotCurrentInstructionInfo) View.GONE else View.VISIBLE
    }

    /**
     * Refreshes the header, buttons, summary and list highlight for one segment. navSegmentIndex
     * must lie in 0..lastIndex of currentNavSegments, because the list lookup throws otherwise;
     * with 5 segments, index 5 fails.
     */
    private fun updateNavigationInstruction(navSegmentIndex: Int) {
        //
        // Current Instruction
        //

        val currentNavSegment = llState().currentNavSegments[navSegmentIndex]

        // Image
        val levelDifference = currentNavSegment.levelDifference
        val currentNavSegmentType = currentNavSegment.navSegmentType
        // The instruction icon depends on both the segment type and its level difference.
        setNavigationInstructionImageViewResource(
                levelDifference,
                currentNavSegmentType,
                llNavigationRouteGuidanceHeaderForCurrentInstructionInfoImageView
        )

        // Instruction Text
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoInstructionTextView.text = currentNavSegment.instruction
        llNavigationRouteGuidanceHeaderForCurrentInstructionInfoDestinationTextView.text = currentNavSegment.destination

        // Nav Buttons
        setPreviousAndNextButtonStateForNavSegmentIndex(navSegmentIndex)


        //
        // Navigation Route Guidance Route Summary Info
        //

        // Estimated time calculation
        val estimatedTimeString = calculateEstimatedTimeString(resources, llState().currentNavPath)

        // Get Destination POI
        val destinationPoi = llState().destination!!
        // destinationPoi comes from a !! on destination, so a state without a destination throws
        // before this line.
        val destinationName = destinationPoi.name
        // Destination Controls
        val destinationString = resources.getString(R.string.ll_directions_summary_routeTo, destinationName)
        llNavigationRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView.text = destinationString
        // The time estimate covers the whole currentNavPath, not just the selected segment.
        llNavigationRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView.text = estimatedTimeString

        // Total ETA
        llTotalEstimateTimeTextView.text = resources.getString(R.string.ll_total_time_estimate, destinationString, estimatedTimeString)

        // Closed route and security checkpoint time
        markWholeRouteClosedIfContainsOneClosedSegment(llNavigationRouteGuidanceHeaderForRouteSummaryInfoClosedTextView, llState().currentNavSegments)
        // The closed marker above checks every segment of the route, while the checkpoint time
        // depends only on this segment.
        showEstimatedTimeIfSecuritySegment(currentNavSegment)

        //
        // Navigation Route Guidance Details List
        //

        // Highlighting selection
        val oldSelectedIndex = routeSummaryAdapter.selectedIndex
        // Notifies both the old and the new position so that only those two rows rebind. If they
        // are equal, the same row is notified twice.
        routeSummaryAdapter.selectedIndex = navSegmentIndex
        routeSummaryAdapter.notifyItemChanged(oldSelectedIndex)
        routeSummaryAdapter.notifyItemChanged(navSegmentIndex)
    }

    private val navSegmentSelectionListener = object : RouteSummaryAdapter.OnNavSegmentSelectionListener {
        override fun onNavSegmentClick(navSegmentIndex: Int) {
            // Updates the header for the tapped row right away, then collapses the sheet back to
            // the header, then dispatches the same step actions that the previous and next buttons
            // use.
            updateNavigationInstruction(navSegmentIndex)

            // Close Nav List Panel
            navigationRouteGuidanceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)

            // Passes the tapped index unchanged, so tapping the current row requests the step that
            // is already shown.
            llViewModel.dispatchMultipleActions(actionsForShowNavigationStepX(llState(), navSegmentIndex))
        }
    }
}
