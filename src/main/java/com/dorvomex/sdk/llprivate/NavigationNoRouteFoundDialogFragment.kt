/*
 * Shows a "no route found" panel whose visibility and theme are driven by flags in the
 * activity-shared LLViewModel state, not by showing or dismissing the dialog itself. The view is
 * inflated, wired up and then hidden. Observers on three in-progress flags make it visible, hide
 * it or apply the theme, and each one dispatches the matching Finish action afterwards. Tapping
 * the button or the root view dispatches the hide Start action. initIDs must run before the theme
 * observer fires, because the themed views are lateinit.
 */
package com.dorvomex.sdk.llprivate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dorvomex.sdk.R

internal class NavigationNoRouteFoundDialogFragment : DialogFragment(), LLUIObserver {
    /**
     * Scoped to the host activity, so the activity and its other fragments share the same instance
     * and state.
     */
    private val llViewModel: LLViewModel by activityViewModels()

    private lateinit var llNavigationNoRouteFoundDialogContent: View
    private lateinit var llNavigationNoRouteFoundTitleTextView: TextView
    private lateinit var llNavigationNoRouteFoundSubtitleTextView: TextView
    private lateinit var llNavigationNoRouteFoundButton: Button

    /**
     * Kept as a list so closing goes through dispatchMultipleActions; it holds only the hide Start
     * action.
     */
    private val fragmentCloseActions = listOf<LLAction>(LLAction.HideNavigationNoRouteFoundDialogStart)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.ll_navigation_no_route_found_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            initDialogProperties(dialog)

            initIDs()
            initEventHandlers()

            // Starts hidden; only the show-flag observer makes it visible again.
            requireView().visibility = View.GONE
        }
    }

    private fun initIDs() {
        llNavigationNoRouteFoundDialogContent = requireView().findViewById(R.id.llNavigationNoRouteFoundDialogContent)
        llNavigationNoRouteFoundTitleTextView = requireView().findViewById(R.id.llNavigationNoRouteFoundTitleTextView)
        llNavigationNoRouteFoundSubtitleTextView = requireView().findViewById(R.id.llNavigationNoRouteFoundSubtitleTextView)
        llNavigationNoRouteFoundButton = requireView().findViewById(R.id.llNavigationNoRouteFoundButton)
    }

    private fun initEventHandlers() {
        llNavigationNoRouteFoundButton.setOnClickListener(
            LLFaultTolerantClickListener {
                closeDialogFragment()
            }
        )
        // A tap anywhere on the root view also closes the panel, not just the button.
        this.requireView().setOnClickListener {
            closeDialogFragment()
        }
    }

    override fun initUIObservers() {
        // Each observer acts only on true and then reports completion through its Finish action.
        // viewLifecycleOwner ties the observers to the view, so this needs the view to exist, and
        // it throws if llState has no value.
        llViewModel.llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress ->
                if (isInProgress) {
                    applyLLUITheme()
                    llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish)
                }
            }
        )
        llViewModel.llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress ->
                if (isInProgress) {
                    requireView().visibility = View.VISIBLE
                    llViewModel.dispatchAction(LLAction.ShowNavigationNoRouteFoundDialogFinish)
                }
            })
        llViewModel.llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isInProgress ->
                if (isInProgress) {
                    requireView().visibility = View.GONE
                    llViewModel.dispatchAction(LLAction.HideNavigationNoRouteFoundDialogFinish)
                }
            })
    }

    private fun closeDialogFragment() {
        llViewModel.dispatchMultipleActions(fragmentCloseActions)
    }

    private fun applyLLUITheme() {
        // Both assertions throw if the state or the theme is unset when theming is requested.
        val llUITheme = llViewModel.llState.value!!.llUITheme!!

        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.globalBackground, llNavigationNoRouteFoundDialogContent)
        applyLLUIThemeToTextView(llUITheme.h1Medium, llUITheme.globalPrimaryText, llNavigationNoRouteFoundTitleTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryText, llNavigationNoRouteFoundSubtitleTextView)
        // The button gets its rounded background first, then its text style from the same theme.
        applyLLUIThemeToRoundedView(llUITheme.globalPrimaryButton, llNavigationNoRouteFoundButton)
        applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryButtonText, llNavigationNoRouteFoundButton)
    }
}
