/*
 * Runs the search bottom sheet of the map screen: binds the views from its layout, wires up the
 * search field, the result lists and the buttons, and carries out UI work that the shared view
 * model requests. Each request arrives as an "InProgress" flag on the view model's state becoming
 * true; the matching observer does the view work and then dispatches the paired Finish action.
 * User input goes the other way: typing, key presses, clicks and bottom sheet movement become
 * dispatched actions. The fields are filled in stages: views and the sheet behavior in
 * onViewCreated, while adapters, the search field listeners and the grab controller wait for their
 * own init flags. Results coming back from the view model decide which one of the custom actions,
 * recent searches, result lists or "no results" panels is shown.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorvomex.sdk.R
import kotlin.math.max

/**
 * Fragment that shows the search sheet and acts on requests from LLViewModel through the
 * LLUIObserver observers it registers.
 */
internal class SearchFragment: Fragment(), LLUIObserver {
    /**
     * Scoped to the activity, so this fragment and the rest of the activity share one state and
     * one dispatch queue.
     */
    internal val llViewModel: LLViewModel by activityViewModels()

    /**
     * Drives the sheet's collapsed, half expanded and expanded states; assigned in
     * initBottomSheet, and the maximize, half expand and minimize observers rely on that having
     * run.
     */
    private lateinit var searchBottomSheetBehavior: BottomSheetBehavior<View>

    private lateinit var llSearchBottomSheetCoordinator: CoordinatorLayout
    private lateinit var llBottomSheetHeaderTopRimBackgroundDropShadow: View
    private lateinit var llBottomSheetHeaderTopRimBackground: View
    private lateinit var llBottomSheetHeaderSelectorCloseControl: ImageView
    private lateinit var llSearchHeader: View
    private lateinit var llSearchHeaderBackground: View
    private lateinit var llSearchInputFieldBackground: ImageView
    private lateinit var llSearchHintTextView: TextView
    private lateinit var llSearchEditText: EditText
    private lateinit var llMapScreenClearTextButton: ImageView
    private lateinit var llDirectionsButtonImageView: ImageView
    private lateinit var llLevelsButtonBackgroundImageView: ImageView
    private lateinit var llLevelsButtonImageView: ImageView
    private lateinit var llLevelsButtonMoreResultsIconImageView: ImageView
    private lateinit var llSearchContent: View
    private lateinit var llCustomActionsRecyclerView: RecyclerView
    private lateinit var llRecentSearchesRecyclerView: RecyclerView
    private lateinit var llSearchSuggestionsRecyclerView: RecyclerView
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider: View
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground: View
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView: TextView
    private lateinit var llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider: View
    private lateinit var llSuggestedLocationsRecyclerView: RecyclerView
    private lateinit var llMapScreenSearchImageView: ImageView
    private lateinit var llContentFloatingAboveSearchHeaderTopRim: View
    private lateinit var llSearchSubContent: View
    private lateinit var llSearchHeaderTopRim: View
    private lateinit var llSuggestedLocationsLabel: View
    private lateinit var llSearchNoResultsFoundLayout: View
    private lateinit var llMoreResultsOnOtherLevelsTooltip: View
    private lateinit var llLevelsButtonMoreResultsTooltipText: TextView
    private lateinit var llLevelsButtonMoreResultsTooltipIconImageView: ImageView
    private lateinit var llLevelsButtonMoreResultsTooltipMoreResultsIconImageView: ImageView
    private lateinit var llSearchBottomSheetBottomSpacer: View
    private lateinit var llSearchBottomSheetTopSpacer: View
    private lateinit var llSearchRecyclerViewsLayout: View

    /**
     * Only assigned when the grab ordering init flag fires, so the grab observers below work only
     * after that init step has come first.
     */
    private lateinit var grabController: GrabController

    /**
     * Wraps the "more results on other levels" tooltip; created in initFaders during
     * onViewCreated.
     */
    private lateinit var moreResultsOnOtherLevelTooltipFader: Fader

    private val tag = "SearchFragment"

    /**
     * One listener shared by all three search result lists; a tapped result runs
     * SearchResultClickAction inside a fault tolerant wrapper.
     */
    private val searchResultPOIClickListener = object: SearchResultsAdapter.OnSearchResultClickListener {
        override fun onSearchResultClick(searchResult: SearchResult) {
            LLFaultTolerantLambda() {
                val mainActivityToast = SearchResultClickAction(this@SearchFragment, searchResult)
                mainActivityToast()
            }
        }
    }

    /**
     * Runs on each text edit of the search field once initSearchEditText has attached it,
     * including edits made from code through setText.
     */
    private var searchTextWatcher = LLFaultTolerantTextWatcher({ editable: Editable? ->
        // When there is any text entered, we want to hide the directions button
        // and show the X button which serves as a clear text button.
        // When there is no text entered, we want to show the directions button
        // and hide the X button.
        toggleVisibilityOfClearButtonAndDirectionsButtonBecauseTheyOverlap()

        // Blank or whitespace-only text counts as empty: the hint comes back and no search is
        // started.
        if( editable.isNullOrBlank() ) {
            llSearchHintTextView.visibility = View.VISIBLE
            maybeToggleSearchContent(false)
        } else {
            llSearchHintTextView.visibility = View.GONE
            // The query carries the current map center and rendered level, so a search for "cafe"
            // is weighed against where the user is looking.
            val query = editable.toString()
            val proximitySearchQuery = ProximitySearchQuery(
                query,
                llViewModel.mapboxCenter,
                llViewModel.renderedOrdinal,
                true,
                locale(requireContext())
            )
            // Only starts the search; results come back later through the
            // isShowSearchResultsInProgress observer.
            llViewModel.dispatchAction(LLAction.ProximitySearchStart(proximitySearchQuery))
        }
    }, null, null)

    /**
     * Every observer below follows one pattern: act only when the flag turns true, then dispatch
     * the matching Finish action so the view model can clear the flag. Each reads llState.value
     * with !!, so the state must hold a value before this runs, and all are bound to
     * viewLifecycleOwner so they stop when the view is destroyed.
     */
    override fun initUIObservers() {
        // Sets up the adapters before the search field listeners, because the text watcher and key
        // listener read those adapters.
        llViewModel.llState.value!!.isInitSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                initSearchResultsRecyclerViews()
                initSearchEditText()
                llViewModel.dispatchAction(LLAction.InitSearchViewFinish)
            }
        })

        // Creates the grab controller; no Finish action is sent for this flag.
        llViewModel.llState.value!!.isInitGrabFoodOrderingInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                initGrabController()
            }
        })

        // Needs llUITheme in the state; applyLLUITheme fails on a null theme.
        llViewModel.llState.value!!.isApplyLLUIThemeToSearchFragmentInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToSearchFragmentFinish)
            }
        })

        // Fills the hint and schedules the peek height setup before the view is made visible.
        llViewModel.llState.value!!.isShowSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                populate()

                // Visibility is set on the fragment's root view, so the whole sheet is shown or
                // hidden at once.
                requireView().visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowSearchViewFinish)
            }
        })

        llViewModel.llState.value!!.isHideSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                requireView().visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideSearchViewFinish)
            }
        })

        // Setting the sheet state here starts the move; the sheet callback in initBottomSheet
        // reports the settled state back with its own Set action.
        llViewModel.llState.value!!.isMaximizeSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                llViewModel.dispatchAction(LLAction.MaximizeSearchViewFinish)
            }
        })

        llViewModel.llState.value!!.isHalfExpandSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                llViewModel.dispatchAction(LLAction.HalfExpandSearchViewFinish)
            }
        })

        llViewModel.llState.value!!.isMinimizeSearchViewInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                llViewModel.dispatchAction(LLAction.MinimizeSearchViewFinish)
            }
        })

        // Suggestions are applied before suggested locations, so the second call to
        // maybeToggleSearchContent, which knows whether both lists are empty, decides the final
        // panel.
        llViewModel.llState.value!!.isShowSearchResultsInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                updateSearchSuggestionsAdapterData()
                updateSuggestedLocationsAdapterData()
                llViewModel.dispatchAction(LLAction.ShowSearchResultsFinish)
            }
        })

        // Both the icon and its background are switched so neither stays clickable while the other
        // is disabled.
        llViewModel.llState.value!!.isDisableLevelsSelectorButtonInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                llLevelsButtonImageView.isEnabled = false
                llLevelsButtonBackgroundImageView.isEnabled = false
                llViewModel.dispatchAction(LLAction.DisableLevelsSelectorButtonFinish)
            }
        })

        llViewModel.llState.value!!.isEnableLevelsSelectorButtonInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                llLevelsButtonImageView.isEnabled = true
                llLevelsButtonBackgroundImageView.isEnabled = true
                llViewModel.dispatchAction(LLAction.EnableLevelsSelectorButtonFinish)
            }
        })

        // Shows only the small indicator on the levels button; the tooltip is handled by its own
        // flags further down.
        llViewModel.llState.value!!.isShowMoreResultsIndicatorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                llLevelsButtonMoreResultsIconImageView.visibility = View.VISIBLE
                llViewModel.dispatchAction(LLAction.ShowMoreResultsIndicatorFinish)
            }
        })

        llViewModel.llState.value!!.isHideMoreResultsIndicatorInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                llLevelsButtonMoreResultsIconImageView.visibility = View.GONE
                llViewModel.dispatchAction(LLAction.HideMoreResultsIndicatorFinish)
            }
        })

        // setText fires the attached text watcher, so setting a non-blank query here also starts a
        // proximity search for it.
        llViewModel.llState.value!!.isSetQueryInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                val llState = llViewModel.llState.value!!
                llSearchEditText.setText(llState.query)
                llViewModel.dispatchAction(LLAction.SetQueryFinish)
            }
        })

        // Fades the tooltip in and queues a tooltip runnable to run five seconds later on the main
        // thread.
        llViewModel.llState.value!!.isShowMoreResultsTooltipInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                moreResultsOnOtherLevelTooltipFader.show()
                // A new Handler is made each time; nothing keeps the posted runnable, so it cannot
                // be cancelled from this fragment.
                Handler(Looper.getMainLooper(), null).postDelayed(
                    LLFaultTolerantRunnable(MoreResultsTooltipRunnable(this)), 5000)
                llViewModel.dispatchAction(LLAction.ShowMoreResultsTooltipFinish)
            }
        })

        llViewModel.llState.value!!.isHideMoreResultsTooltipInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                moreResultsOnOtherLevelTooltipFader.hide()
                llViewModel.dispatchAction(LLAction.HideMoreResultsTooltipFinish)
            }
        })

        // Requires both the custom actions adapter, set during search view init, and a non-null
        // customActions list in the state.
        llViewModel.llState.value!!.isSetCustomActionsInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                (llCustomActionsRecyclerView.adapter!! as CustomActionsAdapter).updateDataItems(llViewModel.llState.value!!.customActions!!)
                llViewModel.dispatchAction(LLAction.SetCustomActionsFinish)
            }
        })

        // grabController must already exist from the grab ordering init flag.
        llViewModel.llState.value!!.isShowGrabForVenueInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                grabController.showGrab()
                llViewModel.dispatchAction(LLAction.ShowGrabForVenueFinish)
            }
        })

        // A POI must be selected in the state when this flag turns true.
        llViewModel.llState.value!!.isShowGrabForSelectedPOIInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                val selectedPOI = llState().selectedPOI!!
                grabController.showGrabForPOI(selectedPOI)
                llViewModel.dispatchAction(LLAction.ShowGrabForSelectedPOIFinish)
            }
        })

        // Clears the text, then recomputes which panel to show for the now-empty field.
        llViewModel.llState.value!!.isClearSearchInputFieldInProgress.observe(viewLifecycleOwner, LLFaultTolerantObserver {
            if( it ) {
                clearSearchTextField()
                // Passing false means an empty field falls back to custom actions or recent
                // searches depending on focus.
                maybeToggleSearchContent(false)
                llViewModel.dispatchAction(LLAction.ClearSearchInputFieldFinish)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.ll_search_fragment, container, false)
    }

    /**
     * The whole setup runs inside a fault tolerant wrapper. The order matters: view lookups come
     * first because every later step uses those fields, and the fader and the sheet callbacks need
     * their views bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda({
            super.onViewCreated(view, savedInstanceState)

            // Must run before anything else here, since every lateinit view field is filled here.
            initViewIDs()

            initFaders()

            initSearchResultSectionHeaders()

            // Sets up the sheet behavior that the maximize, half expand and minimize observers
            // use.
            initBottomSheet()

            initClearButton()
            initNavigationButton()
            initLevelsButton()
        })
    }

    /**
     * Shows the hint directly rather than waiting for the text watcher to do it.
     */
    private fun clearSearchTextField() {
        llSearchEditText.setText("")
        llSearchHintTextView.visibility = View.VISIBLE
    }

    /**
     * Asks the view model to half expand the sheet; the sheet itself moves when the matching
     * observer sets its state.
     */
    private fun defocusSearchFieldAndHalfExpandSearchView() {
        llViewModel.dispatchAction(LLAction.HalfExpandSearchViewStart)
        maybeToggleSearchContent(false)
    }

    /**
     * Internal so that code outside this fragment in the module can collapse the sheet and reset
     * the visible panel.
     */
    internal fun defocusSearchFieldAndMinimizeSearchView() {
        llViewModel.dispatchAction(LLAction.MinimizeSearchViewStart)
        maybeToggleSearchContent(false)
    }

    /**
     * Any focus on the search field expands the sheet to full height, leaving room for the lists
     * and the keyboard.
     */
    private fun focusSearchField() {
        llViewModel.dispatchAction(LLAction.MaximizeSearchViewStart)
        maybeToggleSearchContent(false)
    }

    /**
     * Maps theme colors and fonts onto the views in one pass; it can only run after initViewIDs
     * because it reads the bound view fields.
     */
    private fun applyLLUITheme() {
        val llState = llViewModel.llState.value!!
        // The theme is required; a null theme throws here.
        val llUITheme = llState.llUITheme!!

        applyLLUIThemeToBottomSheetTopRim(
            llUITheme,
            llBottomSheetHeaderTopRimBackgroundDropShadow,
            llBottomSheetHeaderTopRimBackground,
            llBottomSheetHeaderSelectorCloseControl)

        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalBackground,
            llSearchHeaderBackground)

        // The top and bottom spacers take the primary text color as their background, not the
        // global background.
        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalPrimaryText,
            llSearchBottomSheetTopSpacer)

        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalBackground,
            llSearchContent)

        applyLLUIThemeToImageView(
            llUITheme.globalPrimaryText,
            llSearchInputFieldBackground)

        applyLLUIThemeToImageView(
            llUITheme.globalSecondaryText,
            llMapScreenSearchImageView)

        applyLLUIThemeToTextView(
            llUITheme.h2Regular,
            llUITheme.globalPrimaryText,
            llSearchHintTextView)
        applyLLUIThemeToTextView(
            llUITheme.h2Regular,
            llUITheme.globalPrimaryText,
            llSearchEditText)

        applyLLUIThemeSelectorToImageView(
            llUITheme.globalSecondaryText,
            llUITheme.globalPrimaryText,
            llMapScreenClearTextButton)

        applyLLUIThemeSelectorToImageView(
            llUITheme.globalSecondaryText,
            llUITheme.globalPrimaryText,
            llDirectionsButtonImageView)

        applyLLUIThemeToImageView(
            llUITheme.globalPrimaryText,
            llLevelsButtonBackgroundImageView
        )

        applyLLUIThemeSelectorToImageView(
            llUITheme.globalSecondaryText,
            llUITheme.globalPrimaryText,
            llLevelsButtonImageView)

        applyLLUIThemeToImageView(
            llUITheme.mapNavSearchResults,
            llLevelsButtonMoreResultsIconImageView)

        applyLLUIThemeToSearchResultSectionHeader(
            llUITheme,
            llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider,
            llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground,
            llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView,
            llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider
        )

        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalBackground,
            llSearchNoResultsFoundLayout)

        applyLLUIThemeToViewBackgroundColor(
            llUITheme.globalPrimaryText,
            llSearchBottomSheetBottomSpacer)

        applyLLUIThemeToImageView(
            llUITheme.globalSecondaryText,
            llLevelsButtonMoreResultsTooltipIconImageView)

        applyLLUIThemeToImageView(
            llUITheme.mapNavSearchResults,
            llLevelsButtonMoreResultsTooltipMoreResultsIconImageView
        )

        applyLLUIThemeToTextView(
            llUITheme.h5Regular,
            llUITheme.globalSecondaryText,
            llLevelsButtonMoreResultsTooltipText
        )

        applyLLUIThemeToViewBackgroundColorFilter(
            llUITheme.globalBackground, llMoreResultsOnOtherLevelsTooltip
        )
    }

    /**
     * Looks up every view the fragment uses; each lookup assumes the id exists in the inflated
     * layout, or the lateinit field gets a null it cannot hold.
     */
    private fun initViewIDs() {
        llContentFloatingAboveSearchHeaderTopRim = requireView().findViewById(R.id.llContentFloatingAboveSearchHeaderTopRim)
        llMoreResultsOnOtherLevelsTooltip = requireView().findViewById(R.id.llMoreResultsOnOtherLevelsTooltip)
        llLevelsButtonMoreResultsTooltipText = requireView().findViewById(R.id.llLevelsButtonMoreResultsTooltipText)
        llLevelsButtonMoreResultsTooltipIconImageView = requireView().findViewById(R.id.llLevelsButtonMoreResultsTooltipIconImageView)
        llLevelsButtonMoreResultsTooltipMoreResultsIconImageView = requireView().findViewById(R.id.llLevelsButtonMoreResultsTooltipMoreResultsIconImageView)

        llSearchBottomSheetCoordinator = requireView().findViewById(R.id.llSearchBottomSheetCoordinator)
        llBottomSheetHeaderTopRimBackgroundDropShadow = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackgroundDropShadow)
        llBottomSheetHeaderTopRimBackground = requireView().findViewById(R.id.llBottomSheetHeaderTopRimBackground)
        llBottomSheetHeaderSelectorCloseControl = requireView().findViewById(R.id.llBottomSheetHeaderSelectorCloseControl)
        llSearchHeader = requireView().findViewById(R.id.llSearchHeader)
        llSearchHeaderBackground = requireView().findViewById(R.id.llSearchHeaderBackground)
        llSearchInputFieldBackground = requireView().findViewById(R.id.llSearchInputFieldBackground)
        llSearchHintTextView = requireView().findViewById(R.id.llSearchHintTextView)
        llSearchEditText = requireView().findViewById(R.id.llSearchEditText)
        llMapScreenClearTextButton = requireView().findViewById(R.id.llMapScreenClearTextButton)
        llDirectionsButtonImageView = requireView().findViewById(R.id.llDirectionsButtonImageView)
        llLevelsButtonBackgroundImageView = requireView().findViewById(R.id.llLevelsButtonBackgroundImageView)
        llLevelsButtonImageView = requireView().findViewById(R.id.llLevelsButtonImageView)
        llLevelsButtonMoreResultsIconImageView = requireView().findViewById(R.id.llLevelsButtonMoreResultsIconImageView)
        llSearchContent = requireView().findViewById(R.id.llSearchContent)
        llCustomActionsRecyclerView = requireView().findViewById(R.id.llCustomActionsRecyclerView)
        llSearchNoResultsFoundLayout = requireView().findViewById(R.id.llSearchNoResultsFoundLayout)
        llSearchRecyclerViewsLayout = requireView().findViewById(R.id.llSearchRecyclerViewsLayout)
        llRecentSearchesRecyclerView = requireView().findViewById(R.id.llRecentSearchesRecyclerView)
        llSearchSuggestionsRecyclerView = requireView().findViewById(R.id.llSearchSuggestionsRecyclerView)
        llSuggestedLocationsLabel = requireView().findViewById(R.id.llSuggestedLocationsLabel)
        // These four are looked up inside the suggested locations label, because the section
        // header ids may repeat across included headers.
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTopDivider = llSuggestedLocationsLabel.findViewById(R.id.llSearchResultSectionHeaderTopDivider)
        llSuggestedLocationsLabel_llSearchResultSectionHeaderBackground = llSuggestedLocationsLabel.findViewById(R.id.llSearchResultSectionHeaderBackground)
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView = llSuggestedLocationsLabel.findViewById(R.id.llSearchResultSectionHeaderTextView)
        llSuggestedLocationsLabel_llSearchResultSectionHeaderBottomDivider = llSuggestedLocationsLabel.findViewById(R.id.llSearchResultSectionHeaderBottomDivider)
        llSuggestedLocationsRecyclerView = requireView().findViewById(R.id.llSuggestedLocationsRecyclerView)
        llMapScreenSearchImageView = requireView().findViewById(R.id.llMapScreenSearchImageView)
        llSearchBottomSheetTopSpacer = requireView().findViewById(R.id.llSearchBottomSheetTopSpacer)
        llSearchBottomSheetBottomSpacer = requireView().findViewById(R.id.llSearchBottomSheetBottomSpacer)
        llSearchSubContent = requireView().findViewById(R.id.llSearchSubContent)
        llSearchHeaderTopRim = requireView().findViewById(R.id.llSearchHeaderTopRim)
    }

    /**
     * The tooltip view must already be bound before the fader is made.
     */
    private fun initFaders() {
        moreResultsOnOtherLevelTooltipFader = Fader(llMoreResultsOnOtherLevelsTooltip)
    }

    /**
     * Gets the behavior from the sheet layout and adds one callback for sliding and one for state
     * changes.
     */
    private fun initBottomSheet() {
        searchBottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.llSearchBottomSheetLayout))
        searchBottomSheetBehavior.addBottomSheetCallback(
            LLFaultTolerantBottomSheetCallback(
                { _, it: Float ->
                    if (it > 0.9) {
                        // Past 90 percent of the slide, the content floating above the header is
                        // hidden, so it is gone in the expanded sheet and shown at all lower
                        // positions.
                        llContentFloatingAboveSearchHeaderTopRim.visibility = View.GONE
                    } else {
                        llContentFloatingAboveSearchHeaderTopRim.visibility = View.VISIBLE
                    }
                    // Sent on every slide step; whether an impression is actually logged is left
                    // to the view model.
                    llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventStart)
                },
                { _, newState: Int ->
                    when (newState) {
                        // The callback reports settled states back to the view model so its record
                        // of the sheet follows drags made by the user too.
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            llViewModel.dispatchAction(LLAction.SetSearchViewMaximized)
                        }

                        // Both lower states share one branch: they dispatch different actions but
                        // both hide the keyboard and reset the panels.
                        BottomSheetBehavior.STATE_COLLAPSED,
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            llViewModel.dispatchAction(
                                when (newState) {
                                    BottomSheetBehavior.STATE_COLLAPSED -> LLAction.SetSearchViewMinimized
                                    BottomSheetBehavior.STATE_HALF_EXPANDED -> LLAction.SetSearchViewHalfExpanded
                                    else -> throw IllegalStateException("Unhandled bottom sheet newState")
                                }
                            )

                            // With the sheet lowered, the keyboard would cover the map, so it is
                            // dismissed.
                            hideKeyboard(llSearchEditText)

                            maybeToggleSearchContent(false)
                        }
                    }
                }
            )
        )

        // The half expanded state covers a third of the parent's height.
        searchBottomSheetBehavior.halfExpandedRatio = 1.0f / 3.0f

        // The sheet cannot be swiped away completely; collapsed is the lowest state.
        searchBottomSheetBehavior.isHideable = false

        // The header controller gets one listener that expands the sheet and one that collapses
        // it.
        initBottomSheetHeaderViewController()
    }

    /**
     * The created controller is not kept; it is expected to hook up its listeners on the given
     * view when constructed.
     */
    private fun initBottomSheetHeaderViewController() {
        BottomSheetHeaderViewController(
            requireView(),
            LLFaultTolerantClickListener() { searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED },
            LLFaultTolerantClickListener() { searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED },
            null
        )
    }

    /**
     * Shares the same view model, so grab actions go through the same dispatch queue.
     */
    private fun initGrabController() {
        grabController = GrabController(llViewModel)
    }

    /**
     * The clear button dispatches a group of actions; the field itself is emptied when
     * isClearSearchInputFieldInProgress comes back true.
     */
    private fun initClearButton() {
        llMapScreenClearTextButton.setOnClickListener(
            LLFaultTolerantClickListener() { llViewModel.dispatchMultipleActions(actionsForClearingSearchInputField()) }
        )
    }

    /**
     * Looks up the directions button by id again; it is the same view held in
     * llDirectionsButtonImageView.
     */
    private fun initNavigationButton() {
        requireView().findViewById<ImageView>(R.id.llDirectionsButtonImageView).setOnClickListener(
            LLFaultTolerantClickListener() { llViewModel.dispatchMultipleActions(actionsForShowingNavigationInput(llState(), null)) }
        )
    }

    /**
     * One listener is shared by the icon and its background, so a tap on either one opens the
     * level selector.
     */
    private fun initLevelsButton() {
        val levelsAction = LLFaultTolerantClickListener() { llViewModel.dispatchMultipleActions(actionsForShowLevelSelector()) }
        llLevelsButtonBackgroundImageView.setOnClickListener(levelsAction)
        llLevelsButtonImageView.setOnClickListener(levelsAction)
    }

    /**
     * Only the suggested locations header needs a title; the other lists have none.
     */
    private fun initSearchResultSectionHeaders() {
        llSuggestedLocationsLabel_llSearchResultSectionHeaderTextView.text = requireContext().getString(R.string.ll_search_suggested_locations)
    }

    /**
     * Shortcut for the current state; throws if the state LiveData has no value yet.
     */
    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    /**
     * Runs from the search view init observer, and must finish before initSearchEditText, whose
     * listeners read these adapters.
     */
    private fun initSearchResultsRecyclerViews() {
        initCustomActionRecyclerView()
        initRecentSearchesRecyclerView()
        initSearchSuggestionsRecyclerView()
        initSuggestedLocationsRecyclerView()
    }

    /**
     * Custom action rows are shown when the search field is empty and unfocused.
     */
    private fun initCustomActionRecyclerView() {
        llCustomActionsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)

        val customActionClickListener = object: CustomActionsAdapter.OnCustomActionClickListener {
            override fun onCustomActionClick(customAction: CustomAction) {
                // Behaviors other than Search and Grab are ignored.
                when( customAction.behavior ) {
                    CustomActionBehavior.Search -> {
                        // The sheet is lowered first, then a search is run with the action's value
                        // as both the query and the single suggestion.
                        defocusSearchFieldAndHalfExpandSearchView()
                        val searchForAutocompletionsAndAction =
                            searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
                                llViewModel,
                                llViewModel.llState.value!!,
                                customAction.value,
                                listOf(customAction.value),
                                llViewModel.mapboxMap.cameraPosition,
                                locale(requireContext()),
                                "customAction")
                        llViewModel.dispatchMultipleActions(searchForAutocompletionsAndAction)
                    }
                    // Only asks the view model to start; grabController.showGrab runs later in the
                    // matching observer.
                    CustomActionBehavior.Grab -> {
                        llViewModel.dispatchAction(LLAction.ShowGrabForVenueStart)
                    }
                    else -> {}
                }
            }
        }

        // Each list gets its own adapter but all share the view model.
        llCustomActionsRecyclerView.adapter = CustomActionsAdapter(llViewModel, customActionClickListener)
    }

    /**
     * Recent searches are filled on demand by updateRecentSearchesAdapterData when an empty
     * focused field shows them.
     */
    private fun initRecentSearchesRecyclerView() {
        llRecentSearchesRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llRecentSearchesRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    private fun initSearchSuggestionsRecyclerView() {
        llSearchSuggestionsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llSearchSuggestionsRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    private fun initSuggestedLocationsRecyclerView() {
        llSuggestedLocationsRecyclerView.layoutManager = LinearLayoutManager(requireView().context)
        llSuggestedLocationsRecyclerView.adapter = SearchResultsAdapter(llViewModel, searchResultPOIClickListener)
    }

    /**
     * Called from the search view init observer once the adapters exist; calling it again would
     * add a second text watcher.
     */
    private fun initSearchEditText() {
        llSearchEditText.onFocusChangeListener = LLFaultTolerantOnFocusChangeListener { _, hasFocus ->
            llViewModel.dispatchAction(LLAction.SetSearchInputFocused(hasFocus))
            // Losing focus is only recorded; gaining focus also expands the sheet.
            if( hasFocus ) {
                focusSearchField()
            }
        }

        // Tapping an already focused field does not change focus, so this click path expands the
        // sheet again after the user has lowered it.
        llSearchEditText.setOnClickListener(LLFaultTolerantClickListener() {
            if( llSearchEditText.hasFocus() ) {
                focusSearchField()
            }
        })

        // From here on each text change runs searchTextWatcher.
        llSearchEditText.addTextChangedListener(searchTextWatcher)

        // Pressing enter (or the D-pad center) searches for all the current suggestions
        llSearchEditText.setOnKeyListener(LLFaultTolerantOnKeyListener { _, keyCode, event ->
            val searchSuggestionsAdapter = llSearchSuggestionsRecyclerView.adapter!! as SearchResultsAdapter
            // The listener returns whether the key was consumed; unhandled keys pass on to the
            // EditText as normal.
            var handled = true
            if( event?.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) ) {
                // Needs both non-blank text and at least one suggestion; otherwise Enter falls
                // through unhandled.
                if( !llSearchEditText.text.isBlank() && searchSuggestionsAdapter.llFaultTolerantGetItemCount() != 0 ) {
                    // Every current suggestion is searched together, with no single suggestion
                    // chosen, tagged with the source "typing".
                    val searchSuggestions = searchSuggestionsAdapter.dataItems.map { (it as SearchSuggestion).searchSuggestion }
                    val searchForAutocompletionsAndAction =
                        searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
                            llViewModel,
                            llViewModel.llState.value!!,
                            null,
                            searchSuggestions,
                            llViewModel.mapboxMap.cameraPosition,
                            locale(requireContext()),
                            "typing")
                    llViewModel.dispatchMultipleActions(searchForAutocompletionsAndAction)
                } else {
                    handled = false
                }
            } else {
                handled = false
            }
            // Only a consumed Enter lowers the sheet to half height, so ordinary typing leaves it
            // where it is.
            if( handled ) {
                defocusSearchFieldAndHalfExpandSearchView()
            }
            handled
        })
    }

    /**
     * Picks at most one panel. Blank text: custom actions if the field is unfocused, else recent
     * searches if there are any (an empty history leaves all four hidden). Non-blank text: the "no
     * results" panel when noResultsFound is true, else the result lists. For example, "pizza" with
     * both result lists empty shows only the "no results" panel.
     */
    private fun maybeToggleSearchContent(noResultsFound: Boolean) {
        var showCustomActions = false
        var showNoResults = false
        var showRecentSearches = false
        var showSearchRecyclerViews = false

        // Null and whitespace-only text are both treated as blank.
        if( llSearchEditText.text.isNullOrBlank() ) {
            if( !llSearchEditText.hasFocus() ) {
                showCustomActions = true
            } else {
                showRecentSearches = !llState().recentSearches.isEmpty()
            }
        } else {
            // The flag is only true when updateSuggestedLocationsAdapterData finds both lists
            // empty; every other caller passes false.
            if( noResultsFound ) {
                showNoResults = true
            } else {
                showSearchRecyclerViews = true
            }
        }

        // Only one of these fields should be visible at one time.
        llCustomActionsRecyclerView.visibility = if( showCustomActions ) View.VISIBLE else View.GONE
        llRecentSearchesRecyclerView.visibility = if( showRecentSearches ) View.VISIBLE else View.GONE
        llSearchRecyclerViewsLayout.visibility = if( showSearchRecyclerViews ) View.VISIBLE else View.GONE
        llSearchNoResultsFoundLayout.visibility = if( showNoResults ) View.VISIBLE else View.GONE

        // The custom actions list is refreshed each time it becomes or stays visible.
        if( llCustomActionsRecyclerView.visibility == View.VISIBLE) {
            val customActionsAdapter = llCustomActionsRecyclerView.adapter as CustomActionsAdapter
            customActionsAdapter.notifyDataSetChanged()
        }

        // updateRecentSearchesAdapterData also resizes the spacer, so each path ends with one
        // spacer update.
        if( showRecentSearches ) {
            updateRecentSearchesAdapterData()
        } else {
            updateBottomSpacerSize()
        }
    }

    /**
     * Runs each time the sheet is shown, so the hint reflects the current state then.
     */
    private fun populate() {
        populateSearchTextViewHint()

        // Use delay to give the children time to render before bottom sheet setup.
        initializePeekHeightAfterChildHeightsKnown()
    }

    /**
     * Waits 50 ms so the header has been measured; reading its height earlier can give 0 and a
     * peek height of 0.
     */
    private fun initializePeekHeightAfterChildHeightsKnown() {
        Handler(Looper.getMainLooper(), null).postDelayed(
            LLFaultTolerantRunnable() {
                // The collapsed sheet shows exactly the search header.
                searchBottomSheetBehavior.peekHeight = llSearchHeader.height
                requireView().invalidate()
                // After each show the sheet starts half expanded, a third of the parent's height.
                searchBottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }, 50
        )
    }

    /**
     * The hint text is built from the current state by searchTextViewHint.
     */
    private fun populateSearchTextViewHint() {
        llSearchHintTextView.text = searchTextViewHint(llState())
    }

    /**
     * Exactly one of the two buttons is visible at a time, since they share one spot in the
     * header.
     */
    private fun toggleVisibilityOfClearButtonAndDirectionsButtonBecauseTheyOverlap() {
        if( llSearchEditText.text.isNullOrBlank() ) {
            llDirectionsButtonImageView.visibility = View.VISIBLE
            llMapScreenClearTextButton.visibility = View.GONE
        } else {
            llDirectionsButtonImageView.visibility = View.GONE
            llMapScreenClearTextButton.visibility = View.VISIBLE
        }
    }

    /**
     * Passes no section header, so only the list itself is shown or hidden.
     */
    private fun updateRecentSearchesAdapterData() {
        updateSearchResultAdapterData(llRecentSearchesRecyclerView, null, llState().recentSearches)
    }

    /**
     * Hides the list, and its header if one is given, when there are no results, shows them
     * otherwise, hands the data to the adapter and then resizes the bottom spacer.
     */
    private fun updateSearchResultAdapterData(recyclerView: RecyclerView, sectionHeaderView: View? = null, searchResults: List<SearchResult>) {
        val recyclerViewAdapter = recyclerView.adapter!! as SearchResultsAdapter

        // One visibility value is applied to both views, so a header never shows above an empty
        // list.
        val visibilityState = if( searchResults.isNotEmpty() ) View.VISIBLE else View.GONE

        recyclerView.visibility = visibilityState
        sectionHeaderView?.visibility = visibilityState

        // The adapter gets the list even when it is empty, which clears old rows.
        recyclerViewAdapter.updateDataItems(searchResults)

        updateBottomSpacerSize()
    }

    /**
     * The panel is chosen with false first; updateSuggestedLocationsAdapterData, run right after
     * by the results observer, chooses again with the real value.
     */
    private fun updateSearchSuggestionsAdapterData() {
        maybeToggleSearchContent(false)

        val searchSuggestions = llViewModel.llState.value!!.searchSuggestions!!

        updateSearchResultAdapterData(llSearchSuggestionsRecyclerView, null, searchSuggestions)
    }

    /**
     * Both lists must be non-null in the state, or !! throws.
     */
    private fun updateSuggestedLocationsAdapterData() {
        val searchSuggestions = llViewModel.llState.value!!.searchSuggestions!!
        val suggestedLocations = llViewModel.llState.value!!.suggestedLocations!!

        // "No results" only when suggestions and suggested locations are both empty; for example,
        // 0 suggestions and 2 suggested locations still show the result lists.
        maybeToggleSearchContent(searchSuggestions.isEmpty() && suggestedLocations.isEmpty())

        updateSearchResultAdapterData(llSuggestedLocationsRecyclerView, llSuggestedLocationsLabel, suggestedLocations)
    }

    /**
     * Makes the bottom spacer fill the space under the content so the sheet can scroll its content
     * to the top. It is posted with a 500 ms delay so the heights read are after layout; each call
     * queues its own runnable.
     */
    private fun updateBottomSpacerSize() {
        Handler(Looper.getMainLooper(), null).postDelayed(
            LLFaultTolerantRunnable() {
                // The runnable calls requireView(), so it assumes the view still exists when it
                // runs half a second later.
                val applicationViewHeight = calculateApplicationViewHeight(requireView())

                val layoutParams: ViewGroup.LayoutParams = llSearchBottomSheetBottomSpacer.layoutParams

                // The spacer is at least 45% of the application view height.
                val minimumSpacerHeight = (applicationViewHeight * 0.45).toInt()

                // The content height is read after the panel visibility changes have been laid
                // out, which is what the delay allows for.
                val llSearchSubContentHeight = llSearchSubContent.height

                val headerBackgroundHeight = llSearchHeaderBackground.height
                val headerTopRimHeight = llSearchHeaderTopRim.height
                val headerBottomSheetHeight = headerBackgroundHeight + headerTopRimHeight

                // Fills what is left below the header and content. With a 2000 px view, 900 px of
                // content and a 200 px header, that leaves 900.
                var value = applicationViewHeight - llSearchSubContentHeight - headerBottomSheetHeight

                // In that example the minimum is 900 (45 percent of 2000), so 900 stays; with 1500
                // px of content the gap would be 300 and the spacer is raised to 900.
                value = max(minimumSpacerHeight, value)

                layoutParams.height = value

                // Changing layoutParams.height has no effect until a new layout pass, which this
                // requests.
                llSearchBottomSheetBottomSpacer.requestLayout()
            }, 500
        )
    }
}
