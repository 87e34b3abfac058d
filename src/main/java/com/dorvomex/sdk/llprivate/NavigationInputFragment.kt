/*
 * Runs the navigation origin/destination input panel and keeps it in step with the shared state in
 * the activity-scoped llViewModel. User actions such as typing, focusing a field, tapping a
 * result, swapping, tapping a location row or pressing the directions button become dispatched
 * actions. Observed "InProgress" flags drive the UI: each observer does its view work on true and
 * then dispatches the matching Finish action. Each location is shown either as an editable
 * EditText when its value is null or as a display-only TextView with the full name.
 * navigationInputViewModel records which field a tapped result fills. Every view field is lateinit
 * and set in onViewCreated, so the observers and listeners can only run after that setup.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvomex.sdk.R
import kotlin.math.max

class NavigationInputFragment : Fragment(), LLUIObserver {

    private val logTag = "NavInputFrag"

    /**
     * Shared with everything else scoped to the hosting activity. It holds origin, destination,
     * search data and theme, and it receives every dispatched action.
     */
    val llViewModel: LLViewModel by activityViewModels()

    /**
     * Scoped to this fragment only. Its locationFieldToPopulate is written by the focus listener
     * and maybeFocusAnEditText, and read when a search result is tapped.
     */
    val navigationInputViewModel: NavigationInputViewModel by viewModels()

    private lateinit var llNavigationInputFragmentContainerLayout: ConstraintLayout

    private lateinit var llSearchDirectionsBackground: View

    private lateinit var llNavigationInputFieldsBackground: View
    private lateinit var llNavigationInputFieldSeparator: View

    private lateinit var llOriginLabel: TextView
    private lateinit var llDestinationLabel: TextView
    private lateinit var llSwapOriginAndDestinationBackground: View
    private lateinit var llSwapOriginAndDestinationButton: ImageView
    private lateinit var llDirectionsSummaryButton: Button

    /**
     * Each location has a pair of views: the EditText is visible while the location is null, and
     * the display-only TextView is visible once it is set. showDisplayOnlyTextViewAndHideEditText
     * and hideDisplayOnlyTextViewAndShowEditText keep exactly one of the pair visible.
     */
    internal lateinit var llOriginEditTextView: EditText
    internal lateinit var llDestinationEditTextView: EditText
    private lateinit var llOriginDisplayOnlyTextView: TextView
    private lateinit var llDestinationDisplayOnlyTextView: TextView
    private lateinit var llNavigationInputNoResultsFound: View

    private lateinit var llNavigationRelevantToMe: ViewGroup
    private lateinit var llNavigationRelevantToMeCurrentLocation: View
    private lateinit var llSearchSuggestionTextView: TextView

    private lateinit var llRelevantToMeLabel: View
    /**
     * These four views are looked up inside llRelevantToMeLabel rather than from the root, and
     * they are passed together to the theme's section-header styling.
     */
    private lateinit var llRelevantToMeLabel_llSearchResultSectionHeaderTopDivider: View
    private lateinit var llRelevantToMeLabel_llSearchResultSectionHeaderBackground: View
    private lateinit var llRelevantToMeLabel_llSearchResultSectionHeaderTextView: TextView
    private lateinit var llRelevantToMeLabel_llSearchResultSectionHeaderBottomDivider: View

    private lateinit var llNavigationRecentSearchesRecyclerView: RecyclerView

    private lateinit var llNavigationSuggestedLocationsRecyclerView: RecyclerView

    private lateinit var llLoadingDirectionsAnimationView: ImageView
    private lateinit var llLoadingDirectionsAnimationViewBackground: View
    /**
     * Taken from llLoadingDirectionsAnimationView's background in initNavigationLoadingAnimation
     * and stopped in onDestroyView.
     */
    private lateinit var loadingDirectionsAnimationDrawable: AnimationDrawable

    /**
     * Its height is recomputed by updateBottomSpacerSize whenever the result lists or the panel
     * change.
     */
    private lateinit var llNavigationBottomSpacer: View

    /**
     * Both the state and its llUITheme are asserted non-null, so this may run only once a theme
     * exists; it is called from the theme-apply observer. Some views take the colour as a
     * background colour and others as a colour filter over their existing background drawable.
     */
    private fun applyLLUITheme() {
        val llUITheme = llViewModel.llState.value!!.llUITheme!!
        llUITheme.globalBackground.applyLLUIThemeToViewBackgroundColor(requireView())
        llUITheme.widgetBackground.applyLLUIThemeToViewBackgroundColor(llSearchDirectionsBackground)
        llUITheme.widgetBackground.applyLLUIThemeToViewBackgroundColorFilter(llNavigationInputFieldSeparator)
        llUITheme.widgetBackground.applyLLUIThemeToViewBackgroundColorFilter(llSwapOriginAndDestinationBackground)
        llUITheme.widgetText.applyLLUIThemeToViewBackgroundColorFilter(llNavigationInputFieldsBackground)
        llUITheme.globalPrimaryText.applyLLUIThemeToViewBackgroundColor(llNavigationBottomSpacer)
        llUITheme.widgetIcons.applyLLUIThemeToImageView(llSwapOriginAndDestinationButton)
        llUITheme.h3Regular.applyLLUIThemeToTextView(llUITheme.widgetText, llOriginLabel)
        llUITheme.h3Regular.applyLLUIThemeToTextView(llUITheme.widgetText, llDestinationLabel)
        llUITheme.h2Regular.applyLLUIThemeToTextView(llUITheme.globalPrimaryText, llOriginDisplayOnlyTextView)
        llUITheme.h2Regular.applyLLUIThemeToTextView(llUITheme.globalPrimaryText, llOriginEditTextView)
        llUITheme.h2Regular.applyLLUIThemeToTextView(llUITheme.globalPrimaryText, llDestinationDisplayOnlyTextView)
        llUITheme.h2Regular.applyLLUIThemeToTextView(llUITheme.globalPrimaryText, llDestinationEditTextView)
        llUITheme.applyLLUIThemeToSearchResultSectionHeader(
            llRelevantToMeLabel_llSearchResultSectionHeaderTopDivider,
            llRelevantToMeLabel_llSearchResultSectionHeaderBackground,
            llRelevantToMeLabel_llSearchResultSectionHeaderTextView,
            llRelevantToMeLabel_llSearchResultSectionHeaderBottomDivider)
        llUITheme.applyLLUIThemeToNavigationGetDirectionsButton(llDirectionsSummaryButton, true)
        llUITheme.globalBackground.applyLLUIThemeToViewBackgroundColor(llLoadingDirectionsAnimationViewBackground)
        llUITheme.globalBackground.applyLLUIThemeToViewBackgroundColor(llNavigationInputNoResultsFound)
    }

    /**
     * Both start actions go out in one dispatch. The calculation's InProgress flag then drives the
     * loading animation through the shared observer in initUIObservers.
     */
    private fun calculateNavPath() {
        llViewModel.dispatchMultipleActions(
            listOf<LLActionStart>(
                LLAction.DehighlightPOIsStart,
                LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart
            )
        )
    }

    /**
     * The listener ignores its view and focus arguments, so it runs when the field gains focus and
     * also when it loses it. It maps the captured field to the enum by comparison; an EditText
     * other than the two location fields throws. Recent searches are then re-evaluated, because
     * their visibility depends on which field is focused.
     */
    private fun createEditTextFocusChangeListener(editTextView: EditText): LLFaultTolerantOnFocusChangeListener {
        return LLFaultTolerantOnFocusChangeListener { _, _ ->
            val locationFieldToPopulate = when (editTextView) {
                llOriginEditTextView -> LocationFieldToPopulate.Origin
                llDestinationEditTextView -> LocationFieldToPopulate.Destination
                else -> throw IllegalArgumentException("Expected origin or destination for edit text")
            }
            navigationInputViewModel.setLocationFieldToPopulate(locationFieldToPopulate)
            maybeShowRecentSearches()
        }
    }

    /**
     * Only the first callback slot is supplied. When the field becomes blank, stale suggestions
     * and the no-results view are hidden. Recent searches are re-evaluated on every change,
     * because they show only while a focused field is blank.
     */
    private fun createEditTextWatcherFor(editTextView: EditText): LLFaultTolerantTextWatcher {
        return LLFaultTolerantTextWatcher({
            if (editTextView.text.isNullOrBlank()) {
                hideSuggestedLocationsRecyclerView()
                updateNoResultsFound(false)
            }
            maybeShowRecentSearches()
        }, null, null)
    }

    /**
     * The `!= true` makes null text count as blank. For example, text "  " gives isNotBlank()
     * false, so the check passes, while "a" fails it.
     */
    private fun editTextIsVisibleFocusedAndBlank(editTextView: EditText): Boolean {
        return editTextView.visibility == View.VISIBLE && editTextView.hasFocus() && editTextView.text?.isNotBlank() != true
    }

    /**
     * The text is cleared before the field is shown so an earlier query does not remain. Clearing
     * non-empty text also passes through the text watcher from initTextInputs.
     */
    private fun hideDisplayOnlyTextViewAndShowEditText(editTextView: EditText, displayOnlyTextView: TextView) {
        editTextView.text.clear()
        editTextView.visibility = View.VISIBLE
        editTextView.showKeyboardAndRequestFocus()
        displayOnlyTextView.visibility = View.GONE
    }

    /**
     * Turning the drawable invisible stops an AnimationDrawable from advancing frames while
     * hidden.
     */
    private fun hideNavigationLoadingAnimation() {
        llLoadingDirectionsAnimationViewBackground.visibility = View.GONE
        llLoadingDirectionsAnimationView.visibility = View.GONE
        loadingDirectionsAnimationDrawable.setVisible(false, false)
    }

    private fun hideRelevantToMe() {
        llNavigationRelevantToMe.visibility = View.GONE
    }

    internal fun hideSuggestedLocationsRecyclerView() {
        llNavigationSuggestedLocationsRecyclerView.visibility = View.GONE
    }

    /**
     * The resource must inflate to an AnimationDrawable, otherwise the cast fails. The animation
     * is started but immediately made invisible. showNavigationLoadingAnimation later calls
     * setVisible(true, true), which restarts it from the first frame.
     */
    private fun initNavigationLoadingAnimation() {
        llLoadingDirectionsAnimationView.setBackgroundResource(R.drawable.ll_navigation_loading_animation)
        loadingDirectionsAnimationDrawable = llLoadingDirectionsAnimationView.background as AnimationDrawable
        loadingDirectionsAnimationDrawable.start()
        loadingDirectionsAnimationDrawable.setVisible(false, false)
    }

    /**
     * This list and the suggested-locations list each get their own adapter but share
     * searchResultPOIClickListener, so a tap in either fills the same field.
     */
    private fun initRecentSearchesRecyclerView() {
        llNavigationRecentSearchesRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        val adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
        llNavigationRecentSearchesRecyclerView.adapter = adapter
    }

    private fun initRelevantToMe() {
        llNavigationRelevantToMeCurrentLocation.setOnClickListener {
            // Does nothing if there is no current location. The row's text is empty in that case (see
            // showRelevantToMe).
            val currentLocation = llState().currentLocation ?: return@setOnClickListener
            // The origin row is then refreshed by the isSetOriginInProgress observer.
            llViewModel.dispatchAction(LLAction.SetOriginStart(currentLocation))
        }
    }

    private fun initSearchResultSectionHeaders() {
        llRelevantToMeLabel_llSearchResultSectionHeaderTextView.text = requireContext().getString(R.string.ll_relevant_to_me)
    }

    private fun initSearchResultsRecyclerViews() {
        initRecentSearchesRecyclerView()
        initSuggestedLocationsRecyclerView()
    }

    /**
     * The button is hidden as soon as calculation is requested. It comes back through
     * maybeCalculateNavPathAndShowDirectionsSummaryButton or the back-tap observer.
     */
    private fun initShowDirectionsSummaryButton() {
        llDirectionsSummaryButton.setOnClickListener(LLFaultTolerantClickListener {
            calculateNavPath()
            llDirectionsSummaryButton.visibility = View.GONE
        })
    }

    private fun initSuggestedLocationsRecyclerView() {
        llNavigationSuggestedLocationsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        val adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
        llNavigationSuggestedLocationsRecyclerView.adapter = adapter
    }

    /**
     * Only dispatches the action; the isSwapOriginAndDestinationInProgress observer then redraws
     * both rows from the swapped state.
     */
    private fun initSwapButton() {
        llSwapOriginAndDestinationButton.setOnClickListener(LLFaultTolerantClickListener {
            llViewModel.dispatchAction(LLAction.SwapOriginAndDestinationStart)
        })
    }

    /**
     * Asserts non-null, so any caller throws if the state has not been set yet.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    /**
     * Tapping a display-only row clears that location. It shows an empty editable field,
     * dispatches a null value, and then runs the shared side effects. Those side effects read
     * llState(), so they come after the dispatch.
     */
    private fun initTextInputs() {
        llOriginEditTextView.addTextChangedListener(createEditTextWatcherFor(llOriginEditTextView))
        llDestinationEditTextView.addTextChangedListener(createEditTextWatcherFor(llDestinationEditTextView))
        llOriginEditTextView.onFocusChangeListener = createEditTextFocusChangeListener(llOriginEditTextView)
        llDestinationEditTextView.onFocusChangeListener = createEditTextFocusChangeListener(llDestinationEditTextView)
        llOriginDisplayOnlyTextView.setOnClickListener(LLFaultTolerantClickListener {
            hideDisplayOnlyTextViewAndShowEditText(llOriginEditTextView, llOriginDisplayOnlyTextView)
            llViewModel.dispatchAction(LLAction.SetOriginStart(null))
            performSideEffectsAfterUpdatingOriginOrDestination()
        })
        llDestinationDisplayOnlyTextView.setOnClickListener(LLFaultTolerantClickListener {
            hideDisplayOnlyTextViewAndShowEditText(llDestinationEditTextView, llDestinationDisplayOnlyTextView)
            llViewModel.dispatchAction(LLAction.SetDestinationStart(null))
            performSideEffectsAfterUpdatingOriginOrDestination()
        })
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed with the view. A false value
     * is ignored, and only true triggers the view work followed by the matching Finish action.
     */
    override fun initUIObservers() {
        llViewModel.llState.value!!.isApplyLLUIThemeToNavigationInputFragmentInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    applyLLUITheme()
                    llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationInputFragmentFinish)
                }
            })

        llViewModel.llState.value!!.isShowNavigationInputInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    populate()
                    llViewModel.dispatchAction(LLAction.ShowNavigationInputFinish)
                }
            })

        llViewModel.llState.value!!.isShowNavigationInputFromPOIViewInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    populate()
                    llViewModel.dispatchAction(LLAction.ShowNavigationInputFromPOIViewFinish)
                }
            })

        // Same as the other show paths, but the directions button is forced visible afterwards,
        // overriding whatever populate's side effects decided.
        llViewModel.llState.value!!.isShowNavigationInputFromBackTapInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    populate()
                    llDirectionsSummaryButton.visibility = View.VISIBLE
                    llViewModel.dispatchAction(LLAction.ShowNavigationInputFromBackTapFinish)
                }
            })

        // Hides the whole panel; populate makes it visible again.
        llViewModel.llState.value!!.isHideNavigationInputInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    requireView().visibility = View.GONE
                    llViewModel.dispatchAction(LLAction.HideNavigationInputFinish)
                }
            })

        // The origin row is redrawn only while the panel is displayed, whereas the destination
        // observer below redraws unconditionally.
        llViewModel.llState.value!!.isSetOriginInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    if (llState().isNavigationInputDisplayed) updateOriginVisibility()
                    llViewModel.dispatchAction(LLAction.SetOriginFinish)
                }
            })

        llViewModel.llState.value!!.isSetDestinationInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    updateDestinationVisibility()
                    llViewModel.dispatchAction(LLAction.SetDestinationFinish)
                }
            })

        // Both rows are redrawn from the swapped state before the side effects, so focus and the
        // directions button reflect the new values.
        llViewModel.llState.value!!.isSwapOriginAndDestinationInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    updateOriginVisibility()
                    updateDestinationVisibility()
                    performSideEffectsAfterUpdatingOriginOrDestination()
                    llViewModel.dispatchAction(LLAction.SwapOriginAndDestinationFinish)
                }
            })

        // Results come from suggestedLocationsForNavigation in the state, which must be non-null
        // when this flag is true.
        llViewModel.llState.value!!.isShowSearchResultsForNavigationInputInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    updateSuggestedLocationsAdapterData()
                    llViewModel.dispatchAction(LLAction.ShowSearchResultsForNavigationInputFinish)
                }
            })

        // One observer shared by both nav path calculations
        val showOrHideLoadingAnimationObserver = LLFaultTolerantObserver<Boolean> { show: Boolean ->
            if (show) showNavigationLoadingAnimation() else hideNavigationLoadingAnimation()
        }
        // The same observer listens to both calculations, so the last flag change wins. For
        // example, if the lane-selection flag turns false while the route-guidance flag is still
        // true, the animation is hidden.
        llViewModel.llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.observe(viewLifecycleOwner, showOrHideLoadingAnimationObserver)
        llViewModel.llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.observe(viewLifecycleOwner, showOrHideLoadingAnimationObserver)

        // The current-location row is filled in showRelevantToMe, and its click handling is set in
        // initRelevantToMe.
        llViewModel.llState.value!!.isShowRelevantToMeInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    showRelevantToMe()
                    llViewModel.dispatchAction(LLAction.ShowRelevantToMeFinish)
                }
            })

        llViewModel.llState.value!!.isHideRelevantToMeInProgress.observe(viewLifecycleOwner,
            LLFaultTolerantObserver {
                if (it) {
                    hideRelevantToMe()
                    llViewModel.dispatchAction(LLAction.HideRelevantToMeFinish)
                }
            })
    }

    /**
     * The adapter data is refreshed first so the item count is current. The list is visible only
     * when a location field is visible, focused and blank, and the adapter has at least one item.
     * For example, an empty focused origin with 3 recent items shows the list, and typing "a"
     * hides it.
     */
    internal fun maybeShowRecentSearches() {
        updateRecentSearchesAdapterData()
        llNavigationRecentSearchesRecyclerView.visibility =
            if ((editTextIsVisibleFocusedAndBlank(llOriginEditTextView)
                        || editTextIsVisibleFocusedAndBlank(llDestinationEditTextView))
                && (llNavigationRecentSearchesRecyclerView.adapter!! as SearchResultsAdapter).llFaultTolerantGetItemCount() != 0
            ) View.VISIBLE
            else View.GONE
    }

    /**
     * Passing restart true replays the animation from its first frame each time it is shown.
     */
    private fun showNavigationLoadingAnimation() {
        llLoadingDirectionsAnimationViewBackground.visibility = View.VISIBLE
        llLoadingDirectionsAnimationView.visibility = View.VISIBLE
        loadingDirectionsAnimationDrawable.setVisible(true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.ll_navigation_input_fragment, container, false)
        return view
    }

    /**
     * Stops the frame animation so it does not keep running after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDirectionsAnimationDrawable.stop()
    }

    /**
     * The order matters. Refocusing first updates locationFieldToPopulate for the next result tap.
     * Suggestions and no-results are cleared next. The directions step reads the state last.
     */
    internal fun performSideEffectsAfterUpdatingOriginOrDestination() {
        maybeFocusAnEditText()
        hideSuggestedLocationsRecyclerView()
        updateNoResultsFound(false)
        maybeCalculateNavPathAndShowDirectionsSummaryButton()
    }

    /**
     * Redraws both rows from state, applies the side effects, and then reveals the root, which
     * onViewCreated hid. The spacer update is posted with a delay, so it measures the new layout.
     */
    private fun populate() {
        updateOriginVisibility()
        updateDestinationVisibility()
        performSideEffectsAfterUpdatingOriginOrDestination()
        requireView().visibility = View.VISIBLE
        updateBottomSpacerSize()
    }

    /**
     * Shows the location's full name in place of the editable field.
     */
    private fun showDisplayOnlyTextViewAndHideEditText(
        editTextView: EditText,
        displayOnlyTextView: TextView,
        location: LLLocation
    ) {
        displayOnlyTextView.text = location.fullName()
        editTextView.visibility = View.GONE
        displayOnlyTextView.visibility = View.VISIBLE
    }

    private fun showRelevantToMe() {
        llNavigationRelevantToMe.visibility = View.VISIBLE
        val currentLocation = llState().currentLocation
        // With no current location the row shows an empty string; its click handler also does
        // nothing in that case.
        llSearchSuggestionTextView.text = currentLocation?.fullName() ?: ""
    }

    /**
     * When the state is ready, automaticallyGetDirections picks between starting the calculation
     * straight away, with the button left as it was, and showing the button so the user can start
     * it. When the state is not ready, the button is hidden.
     */
    private fun maybeCalculateNavPathAndShowDirectionsSummaryButton() {
        if (isReadyToShowDirectionsSummaryButton(llState())) {
            if (llState().automaticallyGetDirections) {
                calculateNavPath()
            } else {
                llDirectionsSummaryButton.visibility = View.VISIBLE
            }
        } else {
            llDirectionsSummaryButton.visibility = View.GONE

        }
    }

    /**
     * Origin takes priority. For example, origin set and destination null makes the destination
     * field editable and targets results at Destination. With both set, the keyboard is hidden
     * through the origin field.
     */
    private fun maybeFocusAnEditText() {
        if (llState().origin == null) {
            navigationInputViewModel.setLocationFieldToPopulate(LocationFieldToPopulate.Origin)
            hideDisplayOnlyTextViewAndShowEditText(llOriginEditTextView, llOriginDisplayOnlyTextView)
        } else if (llState().destination == null) {
            navigationInputViewModel.setLocationFieldToPopulate(LocationFieldToPopulate.Destination)
            hideDisplayOnlyTextViewAndShowEditText(llDestinationEditTextView, llDestinationDisplayOnlyTextView)
        } else {
            llOriginEditTextView.hideKeyboard()
        }
    }

    /**
     * Shown only when a search returned an empty list; every other path passes false.
     */
    internal fun updateNoResultsFound(noResultsFound: Boolean) {
        llNavigationInputNoResultsFound.visibility = if (noResultsFound) View.VISIBLE else View.GONE
    }

    /**
     * The spacer height is max(45% of the container height, container height minus the heights of
     * the visible result lists minus the search background height). For example, a 1000px
     * container, a visible 300px recent list and a 200px background give max(450, 500) = 500. If
     * the lists total 600px, the result is max(450, 200) = 450.
     */
    private fun updateBottomSpacerSize() {
        fun updateImmediately() {
            val navigationBottomSpacerLayoutParams = llNavigationBottomSpacer.layoutParams
            val powerBehindThe9Pager_llBackgroundViewHeight = llNavigationInputFragmentContainerLayout.height
            val desiredSpaceBeforeTheBackgroundViewToShowMapBeforeSearchButtonsTheBackgroundViewWouldBeTooBig =
                (powerBehindThe9Pager_llBackgroundViewHeight * 0.45).toInt()
            val totalResultsHeight =
                (if (llNavigationRecentSearchesRecyclerView.visibility == View.VISIBLE)
                    llNavigationRecentSearchesRecyclerView.height
                else 0) +
                        (if (llNavigationSuggestedLocationsRecyclerView.visibility == View.VISIBLE)
                            llNavigationSuggestedLocationsRecyclerView.height
                        else 0)
            val spaceRemaining =
                powerBehindThe9Pager_llBackgroundViewHeight - totalResultsHeight
            navigationBottomSpacerLayoutParams.height =
                max(
                    desiredSpaceBeforeTheBackgroundViewToShowMapBeforeSearchButtonsTheBackgroundViewWouldBeTooBig,
                    spaceRemaining - llSearchDirectionsBackground.height
                )
            // Requests a layout pass so the new height is applied.
            llNavigationBottomSpacer.requestLayout()
        }
        // Delayed so that the views have been measured first
        Handler(Looper.getMainLooper(), null).postDelayed(
            LLFaultTolerantRunnable { updateImmediately() },
            500
        )
    }

    /**
     * Refreshing a null destination clears its field and requests focus; in populate,
     * maybeFocusAnEditText runs afterwards and decides the final focus.
     */
    private fun updateDestinationVisibility() {
        val destination = llState().destination
        if (destination != null) {
            showDisplayOnlyTextViewAndHideEditText(llDestinationEditTextView, llDestinationDisplayOnlyTextView, destination)
        } else {
            hideDisplayOnlyTextViewAndShowEditText(llDestinationEditTextView, llDestinationDisplayOnlyTextView)
        }
    }

    /**
     * Same rule as updateDestinationVisibility, applied to the origin pair.
     */
    private fun updateOriginVisibility() {
        val origin = llState().origin
        if (origin != null) {
            showDisplayOnlyTextViewAndHideEditText(llOriginEditTextView, llOriginDisplayOnlyTextView, origin)
        } else {
            hideDisplayOnlyTextViewAndShowEditText(llOriginEditTextView, llOriginDisplayOnlyTextView)
        }
    }

    /**
     * Filters the state's recent searches before handing them to the adapter. The list size
     * changes, so the spacer is recomputed.
     */
    private fun updateRecentSearchesAdapterData() {
        val searchResultsForNavigationInput = filterOutSearchSuggestionsFromRecentSearches(llState().recentSearches)
        val adapter = llNavigationRecentSearchesRecyclerView.adapter!!
        (adapter as SearchResultsAdapter).updateDataItems(searchResultsForNavigationInput)
        updateBottomSpacerSize()
    }

    /**
     * An empty result list hides the suggestions and shows the no-results view. A non-empty list
     * does the reverse.
     */
    private fun updateSuggestedLocationsAdapterData() {
        val searchResultsForNavigationInput = llViewModel.llState.value!!.suggestedLocationsForNavigation!!
        val adapter = llNavigationSuggestedLocationsRecyclerView.adapter!!
        (adapter as SearchResultsAdapter).updateDataItems(searchResultsForNavigationInput)
        llNavigationSuggestedLocationsRecyclerView.visibility =
            if (!searchResultsForNavigationInput.isEmpty()) View.VISIBLE else View.GONE
        updateNoResultsFound(searchResultsForNavigationInput.isEmpty())
        updateBottomSpacerSize()
    }

    /**
     * The tapped result is routed to origin or destination according to the field last recorded in
     * navigationInputViewModel. Then the shared side effects move focus to any field still empty
     * and may start the path calculation.
     */
    private val searchResultPOIClickListener = object : SearchResultsAdapter.OnSearchResultClickListener {
        override fun onSearchResultClick(searchResult: SearchResult) {
            LLFaultTolerantLambda {
                val location = searchResult.toLLLocation()
                when (navigationInputViewModel.locationFieldToPopulate) {
                    LocationFieldToPopulate.Origin -> llViewModel.dispatchAction(LLAction.SetOriginStart(location))
                    LocationFieldToPopulate.Destination -> llViewModel.dispatchAction(LLAction.SetDestinationStart(location))
                }
                performSideEffectsAfterUpdatingOriginOrDestination()
            }
        }
    }

    //region Framework behavior

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root stays hidden until populate. initViewIDs must run first, because every later
        // init step reads the lateinit view fields it assigns.
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            view.visibility = View.GONE // shown again by populate()

            initViewIDs()

            initSearchResultSectionHeaders()
            initTextInputs()
            initSwapButton()
            initRelevantToMe()
            initSearchResultsRecyclerViews()
            initShowDirectionsSummaryButton()
            initNavigationLoadingAnimation()
        }
    }

    //endregion

    //region UI

    private fun initViewIDs() {
        // The section-header views are looked up inside llRelevantToMeLabel, so the lookup is
        // limited to that subtree and not the whole fragment view.
        llNavigationInputFragmentContainerLayout =
            requireView().findViewById(R.id.llNavigationInputFragmentContainerLayout)
        llSearchDirectionsBackground = requireView().findViewById(R.id.llSearchDirectionsBackground)
        llNavigationInputFieldsBackground = requireView().findViewById(R.id.llNavigationInputFieldsBackground)
        llNavigationInputFieldSeparator = requireView().findViewById(R.id.llNavigationInputFieldSeparator)
        llOriginLabel = requireView().findViewById(R.id.llOriginLabel)
        llDestinationLabel = requireView().findViewById(R.id.llDestinationLabel)
        llSwapOriginAndDestinationBackground = requireView().findViewById(R.id.llSwapOriginAndDestinationBackground)
        llSwapOriginAndDestinationButton = requireView().findViewById(R.id.llSwapOriginAndDestinationButton)
        llDirectionsSummaryButton = requireView().findViewById(R.id.llDirectionsSummaryButton)
        llOriginEditTextView = requireView().findViewById(R.id.llOriginEditTextView)
        llDestinationEditTextView = requireView().findViewById(R.id.llDestinationEditTextView)
        llOriginDisplayOnlyTextView = requireView().findViewById(R.id.llOriginDisplayOnlyTextView)
        llDestinationDisplayOnlyTextView = requireView().findViewById(R.id.llDestinationDisplayOnlyTextView)
        llNavigationInputNoResultsFound = requireView().findViewById(R.id.llNavigationInputNoResultsFound)

        llNavigationRelevantToMe = requireView().findViewById(R.id.llNavigationRelevantToMe)
        llRelevantToMeLabel = requireView().findViewById(R.id.llRelevantToMeLabel)
        llRelevantToMeLabel_llSearchResultSectionHeaderTopDivider =
            llRelevantToMeLabel.findViewById(R.id.llSearchResultSectionHeaderTopDivider)
        llRelevantToMeLabel_llSearchResultSectionHeaderBackground =
            llRelevantToMeLabel.findViewById(R.id.llSearchResultSectionHeaderBackground)
        llRelevantToMeLabel_llSearchResultSectionHeaderTextView =
            llRelevantToMeLabel.findViewById(R.id.llSearchResultSectionHeaderTextView)
        llRelevantToMeLabel_llSearchResultSectionHeaderBottomDivider =
            llRelevantToMeLabel.findViewById(R.id.llSearchResultSectionHeaderBottomDivider)
        llNavigationRelevantToMeCurrentLocation = requireView().findViewById(R.id.llNavigationRelevantToMeCurrentLocation)
        llSearchSuggestionTextView = requireView().findViewById(R.id.llSearchSuggestionTextView)
        llNavigationRecentSearchesRecyclerView = requireView().findViewById(R.id.llNavigationRecentSearchesRecyclerView)
        llNavigationSuggestedLocationsRecyclerView = requireView().findViewById(R.id.llNavigationSuggestedLocationsRecyclerView)
        llLoadingDirectionsAnimationView = requireView().findViewById(R.id.llLoadingDirectionsAnimationView)
        llLoadingDirectionsAnimationViewBackground =
            requireView().findViewById(R.id.llLoadingDirectionsAnimationViewBackground)
        llNavigationBottomSpacer = requireView().findViewById(R.id.llNavigationBottomSpacer)
    }

    //endregion

}
