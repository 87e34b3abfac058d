/*
 * Hosts a web page for multi-factor setup and links its JavaScript to the activity-scoped
 * MfaSetupViewModel. newInstance packs the URL, a progress flag and an optional flow model into
 * the fragment arguments. In onViewCreated an object named "NativeAppWebView" is exposed to the
 * page, and its callbacks go to bridgeListener, which forwards them to the view model. The page's
 * close callback and the close menu item both end in closeMfaActivity, with the flow model read
 * back from the arguments at that moment.
 */
package com.velverel.playbytr.web

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import app.ekey.logging.DebugLogger
import app.ekey.logging.MfaSetupWebInterface
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import app.util3.Logger
import app.mfa.MfaManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import app.resources2.ViewIds
import app.viewmodel2.MfaSetupViewModel

class MfaAuthWebViewFragment : WebPageFragment(), KoinComponent {
    companion object {
        fun newInstance(
            uriString: String,
            data: EKeySetupFlowStaticData?,
        ): MfaAuthWebViewFragment {
            val bundle = Bundle()
            bundle.putString("argUrl", uriString)
            bundle.putBoolean("argProgress", true)
            // A null model leaves the key out, so flowModelArg later yields null.
            if (data != null) {
                bundle.putParcelable("ekey_flow_model", data)
            }
            val fragment = MfaAuthWebViewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mfaManager: MfaManager by inject()
    /**
     * Scoped to the host activity, so this fragment shares one view model instance with that
     * activity.
     */
    val mfaSetupViewModel: MfaSetupViewModel by activityViewModel()

    // Receives the callbacks of the page's JavaScript bridge
    private var bridgeListener = object : DebugLogger {
        // The page's string argument is handed on unchanged, including null.
        override fun log(s: String?) {
            mfaSetupViewModel.onTokenSaved(s)
        }

        // The flow model is read from the arguments on each call, not cached.
        override fun flush() {
            mfaSetupViewModel.closeMfaActivity(flowModelArg)
        }
    }

    /**
     * Closing from the menu takes the same path as the page's close callback; returning true marks
     * every menu item as handled, including ones that are not the close action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionClose) {
            bridgeListener.flush()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bridge is registered before super.onViewCreated runs.
        webView.addJavascriptInterface(
            MfaSetupWebInterface(requireContext(), bridgeListener),
            "NativeAppWebView"
        )
        // Bound to the view's lifecycle, so the observer is dropped when the view is destroyed.
        pageUrlState.observe(
            getViewLifecycleOwner(),
            Observer { url: String ->
                this@MfaAuthWebViewFragment.logLoadedUrl(
                    url
                )
            })
        super.onViewCreated(view, savedInstanceState)
    }

    private fun logLoadedUrl(url: String?) {
        Logger.logDebug("mfa_auth_web_view_fragment_tag", "Loaded Url:$url")
    }

    private val flowModelArg: EKeySetupFlowStaticData?
        get() {
            try {
                // API 33 added the class-typed getParcelable; older releases only have the generic
                // form.
                if (Build.VERSION.SDK_INT >= 33) {
                    return arguments
                        ?.getParcelable(
                            "ekey_flow_model", EKeySetupFlowStaticData::class.java
                        )
                }
                return arguments?.getParcelable<EKeySetupFlowStaticData?>("ekey_flow_model")
            } catch (e: Exception) {
                Logger.logDebug("MfaAuthWebViewFragment", "getEKeySetupFlowModelArg Exception:$e")
                return null
            }
        }
}
