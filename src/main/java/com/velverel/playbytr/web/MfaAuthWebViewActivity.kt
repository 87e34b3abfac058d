/*
 * Shows the MFA web page inside the shared web view activity and, when the view model reports a
 * result, hands control back to the EKey flow. The companion puts a raw MFA URL and optional flow
 * data into the intent. createWebController reads them to build the fragment. onCreate subscribes
 * to the view model's result flow before the base class builds the screen. When a result arrives,
 * the activity relaunches EKeyFlowActivity at a route chosen from the result code and then closes.
 */
package com.velverel.playbytr.web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.mfa.MfaManager
import app.util3.Logger
import app.viewmodel2.MfaSetupViewModel
import com.velverel.playbytr.ekey.EKeyFlowActivity
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.web.model.MfaAuthResult
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MfaAuthWebViewActivity : VelverelWebViewActivity(), KoinComponent {
    private val viewModel: MfaSetupViewModel by viewModel()
    private val mfaController: MfaManager  by inject()
    companion object {
        fun start(
            context: Context,
            mfaRawUrl: String,
            eKeySetupFlowStaticData: EKeySetupFlowStaticData?
        ){
            context.startActivity(  createIntent(context, mfaRawUrl, eKeySetupFlowStaticData))
        }
        fun createIntent(context: Context, mfaRawUrl: String, eKeySetupFlowStaticData: EKeySetupFlowStaticData?): Intent {
            return Intent(
                context,
                MfaAuthWebViewActivity::class.java
            ).apply {
                putExtra("arg_mfa_raw_url", mfaRawUrl)
                // The flow data may be null. getEKeySetupFlowModelArg then returns null, and that
                // null is passed on unchanged.
                putExtra("ekey_flow_model", eKeySetupFlowStaticData)

            }
        }

    }

    /**
     * On API 33 and above this uses the typed getParcelable, and on older versions the untyped
     * one. Any exception is logged and treated as null. It is read again each time it is needed,
     * both when the fragment is built and when a result arrives.
     */
    private fun getEKeySetupFlowModelArg(): EKeySetupFlowStaticData? {
       return  try {
           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
               intent.extras?.getParcelable("ekey_flow_model", EKeySetupFlowStaticData::class.java)
           } else {
               intent.extras?.getParcelable("ekey_flow_model")
           }

        }catch (e: Exception){
            Logger.logDebug("mfa_setup_activity_tag","getEKeySetupFlowModelArg Exception:$e")
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The collector is started before super.onCreate. flowWithLifecycle only collects while
        // the activity is at least STARTED, and collectLatest cancels the handling of an older
        // code if a newer one arrives.
        lifecycleScope.launch {
            viewModel.resultFlow.flowWithLifecycle(lifecycle)
                .collectLatest { resultCode ->
                    Logger.logDebug("mfa_setup_activity_tag","Closing Activity: Code:$resultCode")
                    // For example, a code equal to MFA_TOKEN_SAVED's code opens the provisioning
                    // loading screen. Every other code goes back to the authenticate account
                    // screen.
                    val updatedEKeyFlowRouter = when(resultCode == MfaAuthResult.MFA_TOKEN_SAVED.resultCode){ // For EKey Flow
                        true -> EKeyRoutes.ProvisioningLoadingScreen
                        else -> EKeyRoutes.AuthenticateAccountScreen
                    }
                    EKeyFlowActivity.launch(
                        this@MfaAuthWebViewActivity,
                        getEKeySetupFlowModelArg(),
                        updatedEKeyFlowRouter
                    )

                    // The result code is passed to finishActivity, and then finish() closes this
                    // activity itself.
                    finishActivity(resultCode)
                    finish()
                }
        }
        super.onCreate(savedInstanceState)
    }

    override fun createWebController(url: String?, progressEnabled: Boolean): WebPageFragment {
        Logger.logDebug("mfa_setup_activity_tag","mfaController.mfaUrl(), ${mfaController.mfaUrl()}")
       // The local val shadows the url parameter, and progressEnabled is ignored. The intent extra
       // is tried first, then mfaController.mfaUrl(), and an empty string is used when both are
       // null.
       val url = this.intent.getStringExtra("arg_mfa_raw_url")
            ?: mfaController.mfaUrl() ?: ""


        return MfaAuthWebViewFragment.newInstance(url,getEKeySetupFlowModelArg())
    }
}
