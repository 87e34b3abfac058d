/*
 * Shows an about dialog with local and server asset versions, a format version, the SDK version
 * and an install ID, all driven through a view model shared with the host activity. The view is
 * inflated and kept hidden, and the fragment then reacts to three boolean flags held in the view
 * model state: show, hide and apply theme. When a flag turns true, the matching observer does the
 * work and dispatches the matching Finish action. The OK button only dispatches a hide request, so
 * every visibility change passes through the view model. `initIDs` must run before `populate`,
 * `applyLLUITheme` or any click, because those use the lateinit view fields.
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

internal class AboutDialogFragment : DialogFragment(), LLUIObserver {
    private lateinit var llAboutDialogFragmentContainerLayout: View
    private lateinit var llAboutTitleTextView: TextView
    private lateinit var llAboutLocalVersionNumberTextView: TextView
    private lateinit var llAboutServerVersionNumberTextView: TextView
    private lateinit var llAboutFormatVersionNumberTextView: TextView
    private lateinit var llAboutLocusMapsAndroidSDKVersionTextView: TextView
    private lateinit var llAboutInstallIDTextView: TextView
    private lateinit var llAboutOkButton: Button

    /**
     * Scoped to the activity, so this fragment reads the same state and dispatches into the same
     * instance as the activity's other users of `LLViewModel`.
     */
    private val llViewModel: LLViewModel by activityViewModels()

    private fun applyLLUITheme() {
        // Both the state and its theme must already be set, because either being null throws at
        // the `!!`.
        val llUITheme = llViewModel.llState.value!!.llUITheme!!
        applyLLUIThemeToViewBackgroundColorFilter(
            llUITheme.globalBackground,
            llAboutDialogFragmentContainerLayout
        )
        applyLLUIThemeToTextView(
            llUITheme.h1Regular,
            llUITheme.globalPrimaryText,
            llAboutTitleTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalPrimaryText,
            llAboutLocalVersionNumberTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalPrimaryText,
            llAboutServerVersionNumberTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalPrimaryText,
            llAboutFormatVersionNumberTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalPrimaryText,
            llAboutLocusMapsAndroidSDKVersionTextView
        )
        applyLLUIThemeToTextView(
            llUITheme.h3Regular,
            llUITheme.globalPrimaryText,
            llAboutInstallIDTextView
        )
        // The button gets two calls: this one gives it a rounded background with normal and hover
        // colours, and the next styles its label, since `Button` is a `TextView`.
        applyLLUIThemeToRoundedView(
            llUITheme.globalPrimaryButton,
            llUITheme.globalPrimaryButtonHover,
            llAboutOkButton
        )
        applyLLUIThemeToTextView(
            llUITheme.h2Medium,
            llUITheme.globalPrimaryButtonText,
            llAboutOkButton
        )
    }

    private fun initIDs() {
        llAboutDialogFragmentContainerLayout =
            requireView().findViewById(R.id.llAboutDialogFragmentContainerLayout)
        llAboutTitleTextView = requireView().findViewById(R.id.llAboutTitleTextView)
        llAboutLocalVersionNumberTextView =
            requireView().findViewById(R.id.llAboutLocalVersionNumberTextView)
        llAboutServerVersionNumberTextView =
            requireView().findViewById(R.id.llAboutServerVersionNumberTextView)
        llAboutFormatVersionNumberTextView =
            requireView().findViewById(R.id.llAboutFormatVersionNumberTextView)
        llAboutLocusMapsAndroidSDKVersionTextView =
            requireView().findViewById(R.id.llAboutLocusMapsAndroidSDKVersionTextView)
        llAboutInstallIDTextView =
            requireView().findViewById(R.id.llAboutInstallIDTextView)
        llAboutOkButton = requireView().findViewById(R.id.llAboutOkButton)
    }

    private fun populate() {
        // Strings are resolved from the application context obtained through `llConfig`, not from
        // the fragment's own context.
        val resources = llConfig().requireApplicationContext().resources
        // The venue must be loaded before the dialog is shown, or the `!!` on `venue` throws.
        llAboutLocalVersionNumberTextView.text = resources.getString(
            R.string.ll_about_local_version_number,
            llViewModel.llState.value!!.venue!!.assetVersion
        )
        llAboutServerVersionNumberTextView.text = resources.getString(
            R.string.ll_about_server_version_number,
            llViewModel.llState.value!!.assetVersionToDownload
        )
        // The format version is a fixed literal rather than a value read from state.
        val venueFormatVersion = "v5"
        llAboutFormatVersionNumberTextView.text = resources.getString(
            R.string.ll_about_format_version_number,
            venueFormatVersion
        )
        // This resource takes two format arguments, the version name and then the version code.
        llAboutLocusMapsAndroidSDKVersionTextView.text = resources.getString(
            R.string.ll_about_locusmaps_android_sdk_version_number,
            locusMapsAndroidSDKVersionName,
            locusMapsAndroidSDKVersionCode
        )
        llAboutInstallIDTextView.text = resources.getString(
            R.string.ll_about_install_id,
            installID
        )
    }

    override fun initUIObservers() {
        // `viewLifecycleOwner` exists only while the view does, so this must be called after
        // `onCreateView`. Each observer acts only when its flag is true, ignores false, and throws
        // on null.
        llViewModel.llState.value!!.isShowAboutDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver<Boolean?> { booleanValue: Boolean? ->
                if (booleanValue!!) {
                    // The text is filled in again on every show, so the values match the current
                    // state before the view becomes visible.
                    populate()
                    requireView().visibility = View.VISIBLE
                    // This reports to the view model that the show step has finished.
                    llViewModel.dispatchAction(LLAction.ShowAboutDialogFinish)
                }
            }
        )
        llViewModel.llState.value!!.isHideAboutDialogInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver<Boolean?> { booleanValue: Boolean? ->
                if (booleanValue!!) {
                    requireView().visibility = View.GONE
                    llViewModel.dispatchAction(LLAction.HideAboutDialogFinish)
                }
            }
        )
        llViewModel.llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver<Boolean?> { booleanValue: Boolean? ->
                if (booleanValue!!) {
                    applyLLUITheme()
                    llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToAboutDialogFragmentFinish)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here, because the fragment manager attaches
        // it.
        return inflater.inflate(R.layout.ll_about_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)
            initDialogProperties(dialog)
            initIDs()
            initEventHandlers()

            // The view starts hidden and appears only when the show flag turns true.
            requireView().visibility = View.GONE
        }
    }

    private fun initEventHandlers() {
        llAboutOkButton.setOnClickListener(
            LLFaultTolerantClickListener {
                // The button does not hide the view itself; the hide observer does that once the
                // view model sets its flag.
                llViewModel.dispatchAction(LLAction.HideAboutDialogStart)
            }
        )
    }
}
