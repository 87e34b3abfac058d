/*
 * Shows the eKey MFA setup web page and exposes a JavaScript object named NativeAppWebView, built
 * from MfaSetupWebInterface and bridgeListener. Text the page passes to log goes to the
 * activity-scoped MfaSetupViewModel as a saved token. flush, reachable from the page or the help
 * menu item, asks the view model to close the MFA activity with the flow model read back from the
 * arguments that newInstance wrote. onStart tracks a launch only when an analytic_source argument
 * exists.
 */
package com.velverel.playbytr.web

import app.ekey.logging.DebugLogger
import app.ekey.logging.MfaSetupWebInterface
import app.mfa.MfaManager
import app.resources2.ViewIds
import app.session.AnalyticsTracker
import app.util3.Logger
import app.viewmodel2.MfaSetupViewModel
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent

/**
 * A WebViewFragment that displays the URL provided in the arguments.
 */
class EKeySetupWebFragment : WebPageFragment(), KoinComponent {

    private val mfaManager: MfaManager by inject()

    private val mfaSetupViewModel: MfaSetupViewModel by activityViewModel()

    /**
     * Every menu item is reported as handled, but only a_ekey_help acts, ending the flow the same
     * way flush does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if(itemId == ViewIds.a_ekey_help){
            bridgeListener.flush()
        }
        return true
    }

    /**
     * Shared by the web bridge and the help menu item; the view model is touched only when a
     * callback fires, not at construction.
     */
    private var bridgeListener: DebugLogger = object : DebugLogger {

        override fun flush() {
            mfaSetupViewModel.closeMfaActivity(readFlowModelArg())
        }

        override fun log(message: String) {
            mfaSetupViewModel.onTokenSaved(message)
        }
    }

    override fun onStart() {
        super.onStart()

        val sourceCategory = arguments?.getString("analytic_source")
        sourceCategory?.let {
            AnalyticsTracker.trackMfaSetupLaunch(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The bridge is added before super.onViewCreated runs, and pageUrlState is observed with
        // the view's lifecycle, so URL logging stops when the view is destroyed.
        webView.addJavascriptInterface(MfaSetupWebInterface(requireContext(), bridgeListener), "NativeAppWebView")

        Logger.logDebug("mfa_setup_web_view_fragment_tag", "onViewCreated Called")

        pageUrlState.observe(this.viewLifecycleOwner) { logLoadedUrl(it) }

        super.onViewCreated(view, savedInstanceState)
    }

    companion object Factory {

        private fun logLoadedUrl(url: String) {
            Logger.logDebug("mfa_setup_web_view_fragment_tag", "Loaded Url:$url")
        }

        fun newInstance(uriString: String, data: EKeySetupFlowStaticData?): EKeySetupWebFragment {

            val args = Bundle()
            args.putString("argUrl", uriString)
            args.putBoolean("argProgress", true)

            // Stored only when given, so for a null data readFlowModelArg yields null.
            data?.let { args.putParcelable("ekey_flow_model", data) }

            val fragment = EKeySetupWebFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns null when arguments are missing, the key is absent or reading throws (the exception
     * is logged); API 33 and later use the class-typed getParcelable, older releases the untyped
     * one.
     */
    private fun readFlowModelArg(): EKeySetupFlowStaticData? {
        var argData: EKeySetupFlowStaticData? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                arguments?.let {
                    argData = it.getParcelable(
                        "ekey_flow_model",
                        EKeySetupFlowStaticData::class.java
                    )
                    return argData
                }

            } else {

                argData = arguments?.getParcelable("ekey_flow_model")
                argData?.let {
                    return it
                }
            }
        } catch (ex: Exception) {
            Logger.logDebug(WebPageFragment.getTag(), "getEKeySetupFlowModelArg Exception:$ex")
        }

        return null
    }
}
