/*
 * Hosts the e-key setup flow as a single fragment filling a generic container. The companion
 * builds the launch intent with an optional parcelable flow model and an optional start route
 * stored as a JSON string. On first creation, onCreate reads both back through getFlowModelArg and
 * getStartDestinationArg and passes them to EKeyFlowFragment. Each reader yields null when its
 * extra is absent or cannot be read. The extra keys written in createIntent must match the ones
 * these readers use.
 */
package com.velverel.playbytr.ekey

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.commit
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import app.databinding.FragmentHostBinding2
import kotlinx.serialization.json.Json
import app.resources2.ViewIds
import app.util3.Logger

class EKeyFlowActivity
    : BaseActivity(lightStatusBar = true), DefaultHardwareBackBtnHandler {

    private lateinit var binding : FragmentHostBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FragmentHostBinding2.inflate(layoutInflater)
        setContentView(binding.root)

        // The fragment is only added on first creation, so after recreation the restored
        // fragment is kept.
        if (savedInstanceState == null) supportFragmentManager.commit {
            setReorderingAllowed(true)

            // replace the generic Fragment container
            replace(
                ViewIds.fragmentContainer,
                EKeyFlowFragment.newInstance(
                    eKeySetupFlowModel = getFlowModelArg(),
                    startDestination      = getStartDestinationArg()
                )
            )
        }

        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    // React Native calls this when its JavaScript layer does not consume a back press; the empty
    // body means that request does nothing.
    override fun invokeDefaultOnBackPressed() {}

    // Back always closes the activity, whatever back stack the hosted fragment holds.
    override fun onBackPressed() = finish()   // finish the whole flow

    companion object {
        fun launch(context: Context, model: EKeySetupFlowStaticData?, startDestination: EKeyRoutes?) {
            context.startActivity(createIntent(context, model, startDestination))
        }

        /**
         * model and startDestination are optional; each is only put into the intent when present
         */
        fun createIntent(context: Context, model: EKeySetupFlowStaticData?, startDestination: EKeyRoutes?): Intent {
            val intent = Intent(context, EKeyFlowActivity::class.java)
            model?.let{ intent.putExtra("ekey_flow_model", it)}
            // The route becomes a JSON string so it fits a String extra; getStartDestinationArg
            // decodes it with the same serializer.
            startDestination?.let{intent.putExtra("arg_start_destination", Json.encodeToString(EKeyRoutes.serializer(), it))}
            return intent
        }
    }

    //region props
    private fun getFlowModelArg(): EKeySetupFlowStaticData? {
        return try {
            // API 33 and later use the class-typed getParcelable overload; older versions fall
            // back to the generic form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.intent.extras?.getParcelable("ekey_flow_model", EKeySetupFlowStaticData::class.java)
            } else {
                val result = this.intent.extras?.getParcelable<EKeySetupFlowStaticData>("ekey_flow_model")
                result ?: null
            }
        } catch (e: Exception) {
            Logger.logDebug("EKeyFlowFragment", "getEKeySetupFlowModelArg Exception:" + e.toString())
            null
        }
    }

    private fun getStartDestinationArg(): EKeyRoutes? {
        return try {
            val arg = this.intent.extras?.getString("arg_start_destination")
            // A missing extra gives null without decoding; malformed JSON throws, and the catch
            // below turns that into null too.
            arg?.let{Json.decodeFromString(EKeyRoutes.serializer(), it)}
        } catch (e: Exception) {
            Logger.logDebug("EKeyFlowFragment", "getStartDestinationArg Exception:" + e.toString())
            null
        }
    }
    //endregion
}
