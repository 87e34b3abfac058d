/*
 * Activity that runs the multi-factor setup web flow. LAUNCHER puts the raw URL and the optional
 * flow model into intent extras, and createWebController reads them back to build an
 * EKeySetupWebFragment. The URL falls back to mfaManager.selfCloseUrl() and then to an empty
 * string. onCreate subscribes to the view model's resultFlow, and each Int it emits is passed to
 * finishActivity before this screen finishes.
 */
package com.velverel.playbytr.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util3.Logger
import app.mfa.MfaManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.viewmodel2.MfaSetupViewModel

class MfaSetupWebViewActivity : VelverelWebViewActivity(), KoinComponent {
    companion object LAUNCHER {
        /**
         * Both extras are written even when data is null; flowModel then reads back null.
         */
        fun newIntent(
            context: Context,
            mfaRawUrl: String, data: EKeySetupFlowStaticData?
        ): Intent {
            return Intent(context, MfaSetupWebViewActivity::class.java)
                .putExtra("arg_mfa_raw_url", mfaRawUrl)
                .putExtra("ekey_flow_model", data)
        }

        fun launch(
            context: Context,
            mfaRawUrl: String, data: EKeySetupFlowStaticData?
        ) {
            context.startActivity(newIntent(context, mfaRawUrl, data))
        }
    }

    private val setupViewModel: MfaSetupViewModel by viewModel()
    private val mfaManager: MfaManager by inject()

    /**
     * Example: with no "arg_mfa_raw_url" extra and selfCloseUrl() returning null, the fragment
     * gets "".
     */
    override fun createWebController(url: String?, progressEnabled: Boolean): WebPageFragment =
        EKeySetupWebFragment.newInstance(
            getIntent().getStringExtra("arg_mfa_raw_url") ?: mfaManager.selfCloseUrl() ?: "",
            flowModel
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Launching before super.onCreate is possible because flowWithLifecycle only collects
        // while the lifecycle is at least STARTED, and it pauses collection when the activity
        // stops.
        lifecycleScope.launch {
            // Close this screen once the view model emits a result
            setupViewModel.resultFlow.flowWithLifecycle(lifecycle).collectLatest { result: Int ->
                this@MfaSetupWebViewActivity.finishActivity(result)
                this@MfaSetupWebViewActivity.finish()
            }
        }
        super.onCreate(savedInstanceState)
    }

    private val flowModel: EKeySetupFlowStaticData?
        get() {
            try {
                // API 33 added the class-typed getParcelable; older releases use the generic form.
                if (Build.VERSION.SDK_INT >= 33) {
                    return intent.extras?.getParcelable(
                        "ekey_flow_model", EKeySetupFlowStaticData::class.java
                    )
                }
                return intent.extras?.getParcelable<EKeySetupFlowStaticData?>("ekey_flow_model")
            } catch (e: Exception) {
                Logger.logDebug("mfa_setup_activity_tag", "getEKeySetupFlowModelArg Exception:$e")
                return null
            }
        }
}
