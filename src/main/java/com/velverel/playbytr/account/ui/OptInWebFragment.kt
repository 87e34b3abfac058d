/*
 * Shows a web page and watches each URL it loads, handing any opt-in query parameter to the
 * MfaManager. The factory packs the page URL and display and refresh settings into the arguments
 * bundle, which the fragment reads once it is attached.
 */
package com.velverel.playbytr.account.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.velverel.playbytr.web.WebPageFragment
import com.velverel.playbytr.web.model.AutomaticRefreshSettings
import com.velverel.playbytr.web.model.SwipeRefreshSettings
import app.mfa.MfaManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.util3.Logger

class OptInWebFragment :
    WebPageFragment(), KoinComponent {

    private val mfaManager: MfaManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logDebug(TAG, "onViewCreated Called")

        // The observer is tied to the view's lifecycle, so it stops firing once the view is
        // destroyed and re-registers on each new view.
        pageUrlState.observe(viewLifecycleOwner) { uri ->
            Logger.logDebug(TAG, "Loaded Url:$uri")
            // A URL with no query string gives an empty set of names, so nothing is stored.
            val uriQparms = Uri.parse(uri)
            // Hand any "optin" query parameter of the loaded page to the manager
            uriQparms.queryParameterNames.forEach { key ->
                if(key.equals("optin",true)) {
                    // The parameter's name is matched ignoring case; its value is the opt-in that
                    // the page answers. Each such name in the URL triggers one call.
                    mfaManager.storeOptInValue(uriQparms.getQueryParameter(key))
                }
            }

        }
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * The tag takes the base class's simple name, so log lines read "WebPageFragment", not
         * this subclass.
         */
        private val TAG = WebPageFragment::class.java.simpleName

        fun newInstance(
            urlToLoad: String,
            initialOverrideUrl: String? = null,
            showProgress: Boolean = false,
            allowOpenNewWindows: Boolean = true,
            swipeRefreshSettings: SwipeRefreshSettings = SwipeRefreshSettings.Disabled,
            automaticRefreshSettings: AutomaticRefreshSettings = AutomaticRefreshSettings.Enabled(60)
        ): OptInWebFragment {
            // The keys are plain string literals, so each must match, letter for letter, the key
            // the reading code uses.
            val args = Bundle()
            // A null override URL is still stored under its key, with a null value.
            args.putString("arg_initial_override_url", initialOverrideUrl)
            args.putString("argUrl", urlToLoad)
            args.putBoolean("argProgress", showProgress)
            args.putBoolean("ARG_ALLOW_OPEN_NEW_WINDOWS", allowOpenNewWindows)
            args.putSerializable("ARG_SWIPE_REFRESH_SETTINGS", swipeRefreshSettings)
            args.putSerializable("ARG_AUTOMATIC_REFRESH_SETTINGS", automaticRefreshSettings)
            val fragment = OptInWebFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
