/*
 * Drives a bottom-sheet directions summary screen: it shows origin and destination names, a time
 * estimate and destination header, an accessibility choice section and a list of route segments,
 * all read from the shared LLState. Work arrives as Start actions that raise in-progress flags in
 * that state; initUIObservers watches each flag, does the work, such as theming, showing, hiding,
 * populating or refreshing after an accessibility change, and then dispatches the matching Finish
 * action. onViewCreated must run first: it hides the root view, binds every view field, wires the
 * bottom sheet and buttons, and hides the accessibility section. User taps go back out as
 * dispatched actions rather than changing the UI directly, except the steps/map button, which only
 * expands or collapses the sheet.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class NavigationDirectionsSummaryFragment: Fragment(), LLUIObserver {
    /**
     * Activity-scoped, so this model and its llState are shared with the activity and any other
     * fragment that uses activityViewModels; every action this fragment sends goes through it.
     */
    private val llViewModel: LLViewModel by activityViewModels()

    /**
     * Fragment-scoped, so the drag-tracking fields isSliding and initialSlideOffsetReading belong
     * to this fragment alone and live as long as its view model.
     */
    private val navigationDirectionsSummaryViewModel: NavigationDirectionsSummaryViewModel by viewModels()

    private lateinit var llDirectionsSummaryHeaderBackground: View

    private lateinit var llDirectionsSummaryHeaderBackground2: View

    private lateinit var llDirectionsSummaryHeaderFromToBackground: View

    private lateinit var llDirectionsSummaryOriginLabel: TextView

    private lateinit var llDirectionsSummaryDestinationLabel: TextView

    private lateinit var llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView: TextView

    private lateinit var llNavigationDirectionsSummaryHeader: View

    private lateinit var llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView: TextView

    private lateinit var llDirectionsSummaryDestinationTextView: TextView

    private lateinit var llDirectionsSummaryOriginTextView: TextView

    private lateinit var llDirectionsSummaryFromToArrowImageView: ImageView

    private lateinit var llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView: TextView

    private lateinit var llNavigationStepsMapToggleButtonBackground: View

    private lateinit var llNavigationStepsButtonIcon: ImageView

    private lateinit var  llNavigationMapButtonIcon: ImageView

    private lateinit var llNavigationStepsButtonLabel: TextView

    private lateinit var llNavigationMapButtonLabel: TextView

    private lateinit var llNavigationGoButtonBackground: View

    private lateinit var llNavigationGoButtonIcon: ImageView

    private lateinit var llNavigationGoButtonLabel: TextView

    // R.id.llNavigationDirectionsSummaryListRecyclerView VIEW ID's
    private lateinit var llNavigationDirectionsSummaryListRecyclerView: RecyclerView

    // Accessibility Section Components
    private lateinit var llDirectionsSummaryAccessibilitySection: ConstraintLayout
    private lateinit var llDirectionsSummaryHeaderDirectAccessibleToggle: View
    private lateinit var llNavigationDirectionsScreenVerticalCenter: View
    private lateinit var llDirectionsSummaryHeaderDirectAccessibleToggleBackground: View
    private lateinit var llDirectionsSummaryHeaderDirectAccessibleToggleBackground2: View
    private lateinit var llDirectionsSummaryAccessibilityDirect: View
    private lateinit var llDirectionsSummaryAccessibilityAccessible: View

    private lateinit var llDirectionsSummaryAccessibilityIsAccessible: View
    private lateinit var llDirectionsSummaryAccessibilityNotAccessible: View

    private lateinit var llNavigationDirectionsAccessibilityDirectImageView: ImageView
    private lateinit var llNavigationDirectionsAccessibilityDirectTextView: TextView
    private lateinit var llNavigationDirectionsAccessibilityAccessibleImageView: ImageView
    private lateinit var llNavigationDirectionsAccessibilityAccessibleTextView: TextView
    private lateinit var llNavigationDirectionsAccessibilityIsAccessibleImageView: ImageView
    private lateinit var llNavigationDirectionsAccessibilityThisRouteIsAccessibleTextView: TextView
    private lateinit var llNavigationDirectionsAccessibilityNotAccessibleImageView: ImageView
    private lateinit var llNavigationDirectionsAccessibilityThisRouteNotAccessibleTextView: TextView

    /**
     * Assigned only in updateNavigationGuidanceList, which builds a new adapter on every call;
     * reading it before the first call throws because it is lateinit.
     */
    private lateinit var routeSummaryAdapter: RouteSummaryAdapter

    /**
     * Assigned in initBottomSheet; the peek-height task, the toggle button and the slide callback
     * all use it, so initBottomSheet must run before any of them.
     */
    private lateinit var directionsSummaryBottomSheetBehavior: BottomSheetBehavior<View>

    private lateinit var llDirectionsSummaryBottomSheetCoordinator: CoordinatorLayout

    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView

    private lateinit var llNavigationDirectionsSummaryRouteGuidanceHeaderBackground: View

    /**
     * Binds every lateinit view field from the inflated layout; it uses requireView(), so it must
     * run after onCreateView has returned a view, and every other method here that touches these
     * fields depends on it having run.
     */
    private fun initViewIDs() {
        llDirectionsSummaryHeaderBackground = requireView().findViewById(R.id.llDirectionsSummaryHeaderBackground)
        llDirectionsSummaryHeaderBackground2 = requireView().findViewById(R.id.llDirectionsSummaryHeaderBackground2)
        llDirectionsSummaryHeaderFromToBackground = requireView().findViewById(R.id.llDirectionsSummaryHeaderFromToBackground)
        llDirectionsSummaryOriginLabel = requireView().findViewById<TextView>(R.id.llDirectionsSummaryOriginLabel)
        llDirectionsSummaryDestinationLabel = requireView().findViewById<TextView>(R.id.llDirectionsSummaryDestinationLabel)

        llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView = requireView().findViewById<TextView>(R.id.llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView)
        llNavigationDirectionsSummaryHeader = requireView().findViewById(R.id.llNavigationDirectionsSummaryHeader)
        llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView = requireView().findViewById(R.id.llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView)
        llDirectionsSummaryDestinationTextView = requireView().findViewById(R.id.llDirectionsSummaryDestinationTextView)
        llDirectionsSummaryOriginTextView = requireView().findViewById(R.id.llDirectionsSummaryOriginTextView)

        llDirectionsSummaryFromToArrowImageView = requireView().findViewById(R.id.llDirectionsSummaryFromToArrowImageView)

        llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView = requireView().findViewById(R.id.llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView)
        llNavigationStepsMapToggleButtonBackground = requireView().findViewById(R.id.llNavigationStepsMapToggleButtonBackground)
        llNavigationStepsButtonIcon = requireView().findViewById(R.id.llNavigationStepsButtonIcon)
        llNavigationMapButtonIcon = requireView().findViewById(R.id.llNavigationMapButtonIcon)
        llNavigationStepsButtonLabel = requireView().findViewById(R.id.llNavigationStepsButtonLabel)
        llNavigationMapButtonLabel = requireView().findViewById(R.id.llNavigationMapButtonLabel)
        llNavigationGoButtonBackground = requireView().findViewById(R.id.llNavigationGoButtonBackground)
        llNavigationGoButtonIcon = requireView().findViewById(R.id.llNavigationGoButtonIcon)
        llNavigationGoButtonLabel = requireView().findViewById(R.id.llNavigationGoButtonLabel)

        llNavigationDirectionsSummaryListRecyclerView = requireView().findViewById(R.id.llNavigationDirectionsSummaryListRecyclerView)

        // Accessibility Section Components
        llDirectionsSummaryAccessibilitySection = requireView().findViewById(R.id.llDirectionsSummaryAccessibilitySection)
        llDirectionsSummaryHeaderDirectAccessibleToggle = requireView().findViewById(R.id.llDirectionsSummaryHeaderDirectAccessibleToggle)
        llNavigationDirectionsScreenVerticalCenter = requireView().findViewById(R.id.llNavigationDirectionsScreenVerticalCenter)
        llDirectionsSummaryHeaderDirectAccessibleToggleBackground = requireView().findViewById(R.id.llDirectionsSummaryHeaderDirectAccessibleToggleBackground)
        llDirectionsSummaryHeaderDirectAccessibleToggleBackground2 = requireView().findViewById(R.id.llDirectionsSummaryHeaderDirectAccessibleToggleBackground2)
        llDirectionsSummaryAccessibilityDirect = requireView().findViewById(R.id.llDirectionsSummaryAccessibilityDirect)
        llDirectionsSummaryAccessibilityAccessible = requireView().findViewById(R.id.llDirectionsSummaryAccessibilityAccessible)

        llDirectionsSummaryAccessibilityIsAccessible = requireView().findViewById(R.id.llDirectionsSummaryAccessibilityIsAccessible)
        llDirectionsSummaryAccessibilityNotAccessible = requireView().findViewById(R.id.llDirectionsSummaryAccessibilityNotAccessible)

        llNavigationDirectionsAccessibilityDirectImageView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityDirectImageView)
        llNavigationDirectionsAccessibilityDirectTextView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityDirectTextView)
        llNavigationDirectionsAccessibilityAccessibleImageView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityAccessibleImageView)
        llNavigationDirectionsAccessibilityAccessibleTextView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityAccessibleTextView)
        llNavigationDirectionsAccessibilityIsAccessibleImageView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityIsAccessibleImageView)
        llNavigationDirectionsAccessibilityThisRouteIsAccessibleTextView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityThisRouteIsAccessibleTextView)
        llNavigationDirectionsAccessibilityNotAccessibleImageView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityNotAccessibleImageView)
        llNavigationDirectionsAccessibilityThisRouteNotAccessibleTextView = requireView().findViewById(R.id.llNavigationDirectionsAccessibilityThisRouteNotAccessibleTextView)

        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderTopRimBackground = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)
        llNavigationDirectionsSummaryRouteGuidanceHeaderBackground = requireView().findViewById(R.id.llNavigationDirectionsSummaryRouteGuidanceHeaderBackground)
    }

    /**
     * Setting the peek height straight after the sheet content changes could read a header size
     * from before layout; posting the work to the main looper with a 1 ms delay lets the pending
     * layout pass run first.
     */
    private fun updatePeekHeightAfterChildHeightsKnown() {
        val handler = Handler(Looper.getMainLooper(), null)
        // Runs on the main thread, as view calls need; the wrapper comes from
        // LLFaultTolerantRunnable, whose handling is not defined here.
        handler.postDelayed(LLFaultTolerantRunnable {
            // peekHeight is the exposed height the bottom sheet will have when state set to STATE_COLLAPSED.
            directionsSummaryBottomSheetBehavior.setPeekHeight(measuredHeight(llNavigationDirectionsSummaryHeader))
        }, 1)
    }

    /**
     * Finds the bottom sheet behavior, wires the steps/map toggle and the Go button, and installs
     * the drag and state callbacks; it reads views bound by initViewIDs, so it must come after
     * that call.
     */
    private fun initBottomSheet() {
        llDirectionsSummaryBottomSheetCoordinator = requireView().findViewById(R.id.llDirectionsSummaryBottomSheetCoordinator)
        directionsSummaryBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(
            R.id.llNavigationDirectionsSummaryBottomSheetLayout
        ))
        // The sheet stays hidden until updateBottomSheet makes it visible, which only happens once
        // a route list has been built.
        llDirectionsSummaryBottomSheetCoordinator.visibility = View.GONE
        llNavigationStepsMapToggleButtonBackground.setOnClickListener(LLFaultTolerantClickListener {
            toggleBottomSheetExpandedState()
        })
        llNavigationGoButtonBackground.setOnClickListener(LLFaultTolerantClickListener {
            // The hide action goes first so it leads the list handed to dispatchMultipleActions,
            // followed by the actions that actionsForProceedingToRouteGuidance builds from the
            // current state.
            val actions = mutableListOf<LLAction>(LLAction.HideNavigationDirectionsSummaryStart)
            actions.addAll(actionsForProceedingToRouteGuidance(llState()))
            // Follow-me mode is only requested when a current location exists and the route starts
            // from it; with a named origin, or no location fix, only the hide and route-guidance
            // actions are dispatched.
            if (null != llState().currentLocation &&
                llState().origin is CurrentLocation) {
                Log.d("dorvomex", "Will dispatch SetFollowMeModeStart(true) " +
                        "llState().currentLocation=|${llState().currentLocation}| " +
                        "llState().origin is CurrentLocation=|${llState().origin is CurrentLocation}|")
                actions.add(LLAction.SetFollowMeModeStart(true))
                // The true argument matches the SetFollowMeModeStart(true) just added, and the
                // live map camera position is passed as it is at the moment of the tap.
                actions.addAll(actionsForMaybeFollowMeMode(
                    llState(),
                    true,
                    llState().currentLocation,
                    llViewModel.mapboxMap.cameraPosition,
                    false))
            }
            // All actions go out in one call, in the order they were added to the list.
            llViewModel.dispatchMultipleActions(actions)
        })
        directionsSummaryBottomSheetBehavior.addBottomSheetCallback(
            LLFaultTolerantBottomSheetCallback(
            { view: View, slideOffset: Float ->
                if (navigationDirectionsSummaryViewModel.isSliding) {
                    /*
                    slideOffset Offset from the bottom sheet state of STATE_HIDDEN or STATE_EXPANDED depending on the direction that the sheet was moving. i.e. This value is 0 for all collapsed height (when peek height > 0), 1 for STATE_EXPANDED
                     */
                    if ((navigationDirectionsSummaryViewModel.initialSlideOffsetReading - slideOffset) < 0) {
                        // A negative difference means the offset has grown since the drag began,
                        // that is, the sheet is moving toward expanded; for example a baseline of
                        // 0.2 and a reading of 0.35 give -0.15, so the background is grayed.
                        grayOutBackground(true)
                    } else {
                        // Zero or positive means the sheet has not opened further than where the
                        // drag began, e.g. 0.6 minus 0.4 gives 0.2, so the background becomes
                        // transparent again.
                        grayOutBackground(false)
                    }
                } else {
                    // The first slide callback of a drag only records its offset as the baseline;
                    // grayOutBackground is not called until the second reading arrives.
                    navigationDirectionsSummaryViewModel.isSliding = true
                    navigationDirectionsSummaryViewModel.initialSlideOffsetReading = slideOffset
                }
            },
            { view: View, newState: Int ->
                // 3 = STATE_EXPANDED, 4 = STATE_COLLAPSED
                if (3 == newState) {
                    // Clearing isSliding on settling makes the next drag record a fresh baseline
                    // instead of comparing against this one.
                    navigationDirectionsSummaryViewModel.isSliding = false
                    // When expanded, the toggle button offers Map to go back, so the Map icon and
                    // label show and the Steps ones are removed from layout.
                    llNavigationMapButtonIcon.visibility = View.VISIBLE
                    llNavigationMapButtonLabel.visibility = View.VISIBLE
                    llNavigationStepsButtonIcon.visibility = View.GONE
                    llNavigationStepsButtonLabel.visibility = View.GONE
                    grayOutBackground(true)
                } else if (4 == newState) {
                    // On collapse the button switches back to Steps and the background returns to
                    // transparent; other states such as dragging or settling change nothing here.
                    navigationDirectionsSummaryViewModel.isSliding = false
                    llNavigationMapButtonIcon.visibility = View.GONE
                    llNavigationMapButtonLabel.visibility = View.GONE
                    llNavigationStepsButtonIcon.visibility = View.VISIBLE
                    llNavigationStepsButtonLabel.visibility = View.VISIBLE
                    grayOutBackground(false)
                }
            }))
    }

    /**
     * Colors the whole coordinator behind the sheet; getColor is called with a null theme, so the
     * color resource is resolved without theme attributes.
     */
    private fun grayOutBackground(doGrayOut: Boolean) {
        if (doGrayOut) {
            llDirectionsSummaryBottomSheetCoordinator.setBackgroundColor(
                resources.getColor(R.color.ll_bottom_sheet_translucent_gray_background, null))
        } else {
            llDirectionsSummaryBottomSheetCoordinator.setBackgroundColor(
                resources.getColor(R.color.ll_transparent, null))
        }
    }

    /**
     * The section starts hidden until a route shows it. Both options call the same toggle, so
     * tapping either one, even the one already chosen, flips the accessibility type.
     */
    private fun initAccessibilitySection() {
        hideDirectionsSummaryAccessibilitySection()
        llDirectionsSummaryAccessibilityAccessible.setOnClickListener(LLFaultTolerantClickListener {
            toggleNavAccessibility()
        })
        llDirectionsSummaryAccessibilityDirect.setOnClickListener(LLFaultTolerantClickListener {
            toggleNavAccessibility()
        })
    }

    /**
     * Positions the toggle thumb over the chosen option and recolors both option labels; both read
     * navAccessibilityType, so it must be current before this runs.
     */
    private fun updateDirectionsSummaryForChosenAccessibility() {
        slideAccessibilityToggle()
        invertAccessibilityToggleLabelColors()
    }

    /**
     * Dispatches the toggle start and then a request to redraw the summary map; the visible
     * refresh happens later, when the isToggleNavAccessibilityInProgress observer runs
     * updateIfHasNavPath.
     */
    private fun toggleNavAccessibility() {
        llViewModel.dispatchAction(LLAction.ToggleNavAccessibilityStart)
        llViewModel.dispatchAction(LLAction.RenderNavigationDirectionsSummaryMapStart)
    }

    /**
     * Uses viewLifecycleOwner, so it can only be called while the fragment has a view, and
     * observers are removed when that view is destroyed. Each observer acts only when its flag is
     * true and always answers with the matching Finish action after doing the work.
     */
    override fun initUIObservers() {
        llState().isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress ->
            if (isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish)
            }
        })
        llState().isShowNavigationDirectionsSummaryInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isShowNavigationDirectionsSummaryInProgress ->
            if (isShowNavigationDirectionsSummaryInProgress) {
                // Shows the fragment root that onViewCreated hid; the sheet inside it can still be
                // GONE until a route list is built.
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowNavigationDirectionsSummaryFinish)
            }
        })
        llState().isHideNavigationDirectionsSummaryInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isHideNavigationDirectionsSummaryInProgress ->
            if (isHideNavigationDirectionsSummaryInProgress) {
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideNavigationDirectionsSummaryFinish)
            }
        })
        llState().isPopulateNavigationDirectionsSummaryInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isPopulateNavigationDirectionsSummaryInProgress ->
            if (isPopulateNavigationDirectionsSummaryInProgress) {
                populate()
                llViewModel.dispatchAction(LLAction.PopulateNavigationDirectionsSummaryFinish)
            }
        })
        llState().isToggleNavAccessibilityInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver { isToggleNavAccessibilityInProgress ->
            if (isToggleNavAccessibilityInProgress) {
                // Refreshes the accessibility section, header and list only when a nav path
                // exists; the Finish action is sent even when nothing was refreshed.
                updateIfHasNavPath()
                llViewModel.dispatchAction(LLAction.ToggleNavAccessibilityFinish)
            }
        })
    }

    /**
     * The !! means every caller assumes the shared state LiveData already holds a value; calling
     * before it is set throws a NullPointerException.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    /**
     * Requires a theme in state, or the !! throws. Header and accessibility views take widget
     * colors, the route guidance header and list take global colors, the steps/map button takes
     * secondary button colors and Go takes primary button colors.
     */
    private fun applyLLUITheme() {
        val llUITheme = llState().llUITheme!!

        applyLLUIThemeToViewBackgroundColor(llUITheme.widgetBackground, llDirectionsSummaryHeaderBackground)
        applyLLUIThemeToViewBackgroundColor(llUITheme.widgetBackground, llDirectionsSummaryHeaderBackground2)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.widgetText, llDirectionsSummaryHeaderFromToBackground)

        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.widgetText, llDirectionsSummaryOriginLabel)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.widgetText, llDirectionsSummaryDestinationLabel)
        applyLLUIThemeToImageView(llUITheme.widgetIcons, llDirectionsSummaryFromToArrowImageView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llDirectionsSummaryOriginTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llDirectionsSummaryDestinationTextView)

        applyLLUIThemeToViewBackgroundColor(llUITheme.widgetBackground, llDirectionsSummaryAccessibilitySection)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.widgetText, llDirectionsSummaryHeaderDirectAccessibleToggleBackground)
        applyLLUIThemeToViewBackgroundColor(llUITheme.widgetBackground, llDirectionsSummaryHeaderDirectAccessibleToggleBackground2)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.widgetText, llDirectionsSummaryHeaderDirectAccessibleToggle)

        applyLLUIThemeToBottomSheetTopRim(llUITheme, llBottomSheetHeaderTopRimBackgroundDropShadow, llBottomSheetHeaderTopRimBackground, llBottomSheetHeaderSelectorCloseControl)

        applyLLUIThemeToViewBackgroundColor(llUITheme.globalBackground, llNavigationDirectionsSummaryRouteGuidanceHeaderBackground)
        applyLLUIThemeToClosedTextView(llUITheme, llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView)
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView)
        applyLLUIThemeToRoundedView(
            llUITheme.globalSecondaryButton,
            llUITheme.globalSecondaryButtonHover,
            llNavigationStepsMapToggleButtonBackground)
        applyLLUIThemeToImageView(llUITheme.globalSecondaryButtonText, llNavigationStepsButtonIcon)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalSecondaryButtonText, llNavigationStepsButtonLabel)
        applyLLUIThemeToImageView(llUITheme.globalSecondaryButtonText, llNavigationMapButtonIcon)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalSecondaryButtonText, llNavigationMapButtonLabel)
        applyLLUIThemeToRoundedView(
            llUITheme.globalPrimaryButton,
            llUITheme.globalPrimaryButtonHover,
            llNavigationGoButtonBackground
        )
        applyLLUIThemeToImageView(llUITheme.globalPrimaryButtonText, llNavigationGoButtonIcon)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryButtonText, llNavigationGoButtonLabel)

        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalBackground,
            llNavigationDirectionsSummaryListRecyclerView
        )
    }

    /**
     * Applies one font and text color to the label and a separate color to its icon, so an
     * option's label and icon are styled in one call.
     */
    private fun applyLLUIThemeToAccessibilityImageViewAndTextView(llUIFont: LLUIFont, textColor: Int, textView: TextView, imageViewColor: Int, imageView: ImageView) {
        applyLLUIThemeToTextView(llUIFont, textColor, textView)
        applyLLUIThemeToImageView(imageViewColor, imageView)
    }

    /**
     * The same color goes to the text and the icon: widgetIcons when isOn is true,
     * widgetBackground when false, always with the h3Medium font.
     */
    private fun applyLLUIThemeToToggleOption(isOn: Boolean, llNavigationDirectionsAccessibilityTextView: TextView, llNavigationDirectionsAccessibilityImageView: ImageView) {
        val llUITheme = llState().llUITheme!!
        val options = llUITheme.run{if(isOn) widgetIcons else widgetBackground}
        applyLLUIThemeToAccessibilityImageViewAndTextView(llUITheme.h3Medium, options, llNavigationDirectionsAccessibilityTextView, options, llNavigationDirectionsAccessibilityImageView)
    }

    /**
     * Origin and destination must both be set, or the !! throws; the names are written even when
     * no nav path exists, while the rest waits for updateIfHasNavPath.
     */
    private fun populate() {
        val origin = llState().origin!!
        val destination = llState().destination!!
        initDirectionsSummary(origin, destination)
        updateIfHasNavPath()
    }

    /**
     * Without a current nav path the accessibility section, header, list and sheet keep whatever
     * they showed before.
     */
    private fun updateIfHasNavPath() {
        if (llState().hasCurrentNavPath()) {
            configureDirectionsSummaryBasedOnAccessibilityOptions()
            updateNavigationGuidanceHeader()
            updateNavigationGuidanceList()
        }
    }

    private fun initDirectionsSummary(origin: LLLocation, destination: LLLocation) {
        llDirectionsSummaryOriginTextView.text = origin.name
        llDirectionsSummaryDestinationTextView.text = destination.name
    }

    /**
     * Chooses what the section shows from which paths exist: both paths with the accessible one at
     * least as fast gives the is-accessible message; both with the accessible one slower gives the
     * toggle; direct only gives the not-accessible message; accessible only gives the
     * is-accessible message; neither hides the section.
     */
    private fun configureDirectionsSummaryBasedOnAccessibilityOptions() {
        val isAccessibleNavPathExists = accessibleNavPathExists(llState())
        val isDirectNavPathExists = directNavPathExists(llState())
        if (isAccessibleNavPathExists && isDirectNavPathExists) {
            showDirectionsSummaryAccessibilitySection()
            if (accessibleNavPathIsAsFastAsDirectOrFaster(llState())) {
                showIsAccessibleMessage()
            } else {
                showAccessibilityToggle()
            }
        } else if (isDirectNavPathExists) {
            showDirectionsSummaryAccessibilitySection()
            showNotAccessibleMessage()
        } else if (isAccessibleNavPathExists) {
            showDirectionsSummaryAccessibilitySection()
            showIsAccessibleMessage()
        } else {
            hideDirectionsSummaryAccessibilitySection()
        }
        // Runs in every branch, even when the section is hidden, so the toggle position and label
        // colors always follow the current navAccessibilityType.
        updateDirectionsSummaryForChosenAccessibility()
    }

    private fun hideDirectionsSummaryAccessibilitySection() {
        setDirectionsSummaryAccessibilitySection(View.GONE)
    }

    /**
     * The thumb and both tappable options share one visibility, so the toggle is always shown or
     * hidden as a whole.
     */
    private fun setDirectAccessibleToggleVisibility(visibility: Int) {
        llDirectionsSummaryHeaderDirectAccessibleToggle.visibility = visibility
        llDirectionsSummaryAccessibilityDirect.visibility = visibility
        llDirectionsSummaryAccessibilityAccessible.visibility = visibility
    }

    private fun setDirectionsSummaryAccessibilitySection(visibility: Int) {
        llDirectionsSummaryAccessibilitySection.visibility = visibility
    }

    private fun setIsAccessibleVisibility(visibility: Int) {
        llDirectionsSummaryAccessibilityIsAccessible.visibility = visibility
    }

    private fun setNotAccessibleVisibility(visibility: Int) {
        llDirectionsSummaryAccessibilityNotAccessible.visibility = visibility
    }

    /**
     * Exactly one of the three displays is visible after each of these show helpers: the toggle,
     * the not-accessible message or the is-accessible message.
     */
    private fun showAccessibilityToggle() {
        setDirectAccessibleToggleVisibility(View.VISIBLE)
        setIsAccessibleVisibility(View.GONE)
        setNotAccessibleVisibility(View.GONE)
    }

    private fun showNotAccessibleMessage() {
        setDirectAccessibleToggleVisibility(View.GONE)
        setIsAccessibleVisibility(View.GONE)
        setNotAccessibleVisibility(View.VISIBLE)
    }

    private fun showIsAccessibleMessage() {
        setDirectAccessibleToggleVisibility(View.GONE)
        setIsAccessibleVisibility(View.VISIBLE)
        setNotAccessibleVisibility(View.GONE)
    }

    private fun slideAccessibilityToggle() {
        // Re-anchor the toggle's start (6) and end (7) constraints to the side of the chosen option
        val set = ConstraintSet()
        // Cloning copies the section's current constraints, so only the two connections changed
        // below differ when the set is applied.
        set.clone(llDirectionsSummaryAccessibilitySection)
        val accessibilityType = llState().navAccessibilityType
        when (accessibilityType) {
            NavAccessibilityType.Accessible -> {
                // For Accessible the thumb spans from the start of the vertical center view to the
                // end of the toggle background.
                val sourceStartId = llNavigationDirectionsScreenVerticalCenter.id
                val destinationEndId = llDirectionsSummaryHeaderDirectAccessibleToggleBackground.id
                set.connect(llDirectionsSummaryHeaderDirectAccessibleToggle.id, 6, sourceStartId, 6)
                set.connect(llDirectionsSummaryHeaderDirectAccessibleToggle.id, 7, destinationEndId, 7)
            }
            NavAccessibilityType.Direct -> {
                // For Direct the thumb spans from the start of the toggle background to the end of
                // the vertical center view, the opposite side from Accessible.
                val sourceStartId = llDirectionsSummaryHeaderDirectAccessibleToggleBackground.id
                val destinationEndId = llNavigationDirectionsScreenVerticalCenter.id
                set.connect(llDirectionsSummaryHeaderDirectAccessibleToggle.id, 6, sourceStartId, 6)
                set.connect(llDirectionsSummaryHeaderDirectAccessibleToggle.id, 7, destinationEndId, 7)
            }
        }

        // Animate transition of Accessibility Toggle
        val transitionMs = 150L
        val ts = AutoTransition()
        ts.duration = transitionMs
        // The transition must begin before applyTo so it can capture the old layout; applying
        // first would move the thumb without animation.
        TransitionManager.beginDelayedTransition(llDirectionsSummaryAccessibilitySection, ts)

        set.applyTo(llDirectionsSummaryAccessibilitySection)
    }

    /**
     * The two option labels always get opposite colors: with Accessible chosen, the Direct label
     * and icon get widgetIcons and the Accessible ones widgetBackground, and Direct chosen
     * reverses this. Both route messages always get widgetIcons.
     */
    private fun invertAccessibilityToggleLabelColors() {
        val llUITheme = llState().llUITheme!!
        val isAccessible = NavAccessibilityType.Accessible == llState().navAccessibilityType
        applyLLUIThemeToToggleOption(isAccessible, llNavigationDirectionsAccessibilityDirectTextView, llNavigationDirectionsAccessibilityDirectImageView)
        val isNotAccessible = !isAccessible
        applyLLUIThemeToToggleOption(isNotAccessible, llNavigationDirectionsAccessibilityAccessibleTextView, llNavigationDirectionsAccessibilityAccessibleImageView)
        applyLLUIThemeToAccessibilityImageViewAndTextView(llUITheme.h3Medium, llUITheme.widgetIcons, llNavigationDirectionsAccessibilityThisRouteIsAccessibleTextView, llUITheme.widgetIcons, llNavigationDirectionsAccessibilityIsAccessibleImageView)
        applyLLUIThemeToAccessibilityImageViewAndTextView(llUITheme.h3Medium, llUITheme.widgetIcons, llNavigationDirectionsAccessibilityThisRouteNotAccessibleTextView, llUITheme.widgetIcons, llNavigationDirectionsAccessibilityNotAccessibleImageView)
    }

    private fun showDirectionsSummaryAccessibilitySection() {
        setDirectionsSummaryAccessibilitySection(View.VISIBLE)
    }

    /**
     * Only the two settled states flip; a tap while the sheet is dragging, settling or hidden does
     * nothing.
     */
    private fun toggleBottomSheetExpandedState() {
        val state = directionsSummaryBottomSheetBehavior.state
        // 4 = STATE_COLLAPSED, 3 = STATE_EXPANDED
        if (4 == state) {
            directionsSummaryBottomSheetBehavior.state = (3)
        } else if (3 == state) {
            directionsSummaryBottomSheetBehavior.state = (4)
        }
    }

    /**
     * Makes the sheet visible before the peek height is posted, so the header is laid out when the
     * delayed task reads its height.
     */
    private fun updateBottomSheet() {
        llDirectionsSummaryBottomSheetCoordinator.visibility = View.VISIBLE
        updatePeekHeightAfterChildHeightsKnown()
    }

    private fun updateNavigationGuidanceHeader() {
        // The time text comes from calculateEstimatedTimeString for the current nav path, and the
        // destination name fills the routeTo string resource, which needs destination set or the
        // !! throws.
        val timeEstimateText = calculateEstimatedTimeString(resources, llState().currentNavPath)
        val destination = llState().destination!!
        val destinationName = destination.name
        val destinationText = resources.getString(R.string.ll_directions_summary_routeTo, destinationName)
        llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoDestinationTextView.text = destinationText
        llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoTimeEstimateTextView.text = timeEstimateText
        // The closed label is passed with the current segments to
        // markWholeRouteClosedIfContainsOneClosedSegment, which decides what it shows.
        markWholeRouteClosedIfContainsOneClosedSegment(llNavigationDirectionsRouteGuidanceHeaderForRouteSummaryInfoClosedTextView, llState().currentNavSegments)
    }

    /**
     * Rebuilds the list on every refresh: a new LinearLayoutManager and a new themed adapter
     * filled with the current segments, then shows the sheet and posts its peek height.
     */
    private fun updateNavigationGuidanceList() {
        val context = requireView().context
        llNavigationDirectionsSummaryListRecyclerView.layoutManager = LinearLayoutManager(context)
        val llUITheme = llState().llUITheme!!
        routeSummaryAdapter = RouteSummaryAdapter(llUITheme, null)
        routeSummaryAdapter.updateDataItems(llState().currentNavSegments)
        llNavigationDirectionsSummaryListRecyclerView.adapter = routeSummaryAdapter
        updateBottomSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to its
        // container itself.
        val view = inflater.inflate(R.layout.ll_navigation_directions_summary_fragment, container, false)
        return view
    }

    /**
     * The order matters: the root is hidden until a show action arrives, views are bound before
     * the bottom sheet and accessibility setup read them, and the accessibility section starts
     * hidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            view.visibility = View.GONE
            initViewIDs()
            initBottomSheet()
            initAccessibilitySection()
        }
    }
}
