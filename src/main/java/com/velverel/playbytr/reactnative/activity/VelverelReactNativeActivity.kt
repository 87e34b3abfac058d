/*
 * Hosts one React Native component inside a native activity chosen by a serializable enum in the
 * launch intent. onCreate reads that enum, copies the optional reservation and access strings into
 * a Bundle and passes it through an injected bundle builder. Each bundle that builder emits
 * becomes a new ReactFragment, and from then on back and up presses go to the React instance
 * manager. An injected loading state flow drives the Lottie overlay, while an exit bus finishes
 * the activity when React Native reports this component's name, running post-checkout processing
 * first for the checkout flow.
 */
package com.velverel.playbytr.reactnative.activity

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import app.databinding.LottieFragmentBinding
import app.reactnative.bundle.ReactNativeActivityViewModel
import app.reactnative.bundle.ReactNativeBundleBuilder
import app.resources2.AttrIds
import app.resources2.ViewIds
import app.util3.Logger
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.reactnative.domain.ExitStateBus
import com.velverel.playbytr.reactnative.domain.ReactNativeComponentEnum
import com.facebook.react.ReactFragment
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

private const val TAG = "react_native_activity"

class VelverelReactNativeActivity : ReactNativeActivity(),
    DefaultHardwareBackBtnHandler,
    PermissionAwareActivity,
    KoinComponent
{

    private lateinit var binding: LottieFragmentBinding
    private var componentEnum:ReactNativeComponentEnum? = null  // extracted in `onCreate()` from activity launch "extras"
    // Koin-injected; its buildBundle returns a flow of launch option bundles, which onCreate
    // collects.
    private val launchViewModel:ReactNativeBundleBuilder by inject()
    // Koin-injected; its stateFlow is shared by the coroutine that emits loading flags and the
    // collector that shows or hides the overlay.
    private val loadingViewModel:ReactNativeActivityViewModel by inject()
    // Becomes true only after the first fragment transaction is committed, and it is never reset;
    // it decides whether back and up presses go to React Native.
    private var reactFragmentAttached = false
    // Holds only the most recent listener, because each requestPermissions call overwrites it.
    private var permissionListener:PermissionListener? = null

    /**
     * Skips the base behaviour for the BLE eKey component.
     */
    override fun updateOrientation() {
        // When componentEnum is null (bad or missing extra), the base behaviour still runs.
        if (componentEnum != ReactNativeComponentEnum.BLE_EKEY) {
            super.updateOrientation()
        }
    }

    // Only logs, so when JavaScript does not consume a forwarded back press, the activity stays
    // open rather than finishing.
    override fun invokeDefaultOnBackPressed() {
        Logger.logDebug(TAG, "invokeDefaultOnBackPressed")
    }

    /**
     * Forwards the back press to React Native once the React fragment is attached.
     */
    override fun onBackPressed() {
        Logger.logDebug(TAG, "onBackPressed")
        // Before the fragment is attached, for example while the loading overlay shows, back keeps
        // the platform default.
        if (reactFragmentAttached) {
            forwardBackPressToReactNative()
            return
        }
        super.onBackPressed()
    }

    override fun onNavigateUp(): Boolean {
        Logger.logDebug(TAG, "onNavigateUp")
        if (reactFragmentAttached) {
            forwardBackPressToReactNative()
            // Returns false after forwarding, so the activity reports that it did not complete up
            // navigation itself.
            return false
        }
        return super.onNavigateUp()
    }

    companion object ActivityLauncher {

        /**
         * Only non-null optional strings are added, so buildLaunchOptions finds absent keys as
         * null and skips them; "source" is always added, as "" by default.
         */
        fun buildLaunchIntent(
            context: Context,
            componentEnum:ReactNativeComponentEnum,
            source: String = "",
            hotelReservationId: String? = null,
            hotelReservationPropertyCode: String? = null,
            hotelReservationConfirmationCode: String? = null,
            hotelReservationArrivalDate: String? = null,
            accessGrantId: String? = null,
            accessToken: String? = null,
            expiresIn: String? = null,
            refreshToken: String? = null
        ): Intent {
            val intent = Intent(context, VelverelReactNativeActivity::class.java)
            intent.putExtra("component_enum", componentEnum)
            intent.putExtra("source", source)

            // If any of the optional params are included, add them to the intent
            hotelReservationId?.let { intent.putExtra("hotelReservationId", it) }
            hotelReservationPropertyCode?.let { intent.putExtra("hotelReservationPropertyCode", it) }
            hotelReservationConfirmationCode?.let {
                intent.putExtra(
                    "hotelReservationConfirmationCode",
                    it
                )
            }
            hotelReservationArrivalDate?.let { intent.putExtra("hotelReservationArrivalDate", it) }
            accessGrantId?.let { intent.putExtra("accessGrantId", it) }
            accessToken?.let { intent.putExtra("accessToken", it) }
            expiresIn?.let { intent.putExtra("expiresIn", it) }
            refreshToken?.let { intent.putExtra("refreshToken", it) }

            return intent
        }

        /**
         * Takes every optional value explicitly, builds the same intent as buildLaunchIntent and
         * starts it with the open enter and exit animations.
         */
        fun startWithAnimation(
            context: Context,
            componentEnum: ReactNativeComponentEnum,
            source: String,
            hotelReservationId: String?,
            hotelReservationPropertyCode: String?,
            hotelReservationConfirmationCode: String?,
            hotelReservationArrivalDate: String?,
            accessGrantId: String?,
            accessToken: String?,
            expiresIn: String?,
            refreshToken: String?
        ) {
            val intent = buildLaunchIntent(
                context=context,
                componentEnum=componentEnum, source=source,
                hotelReservationId=hotelReservationId, hotelReservationPropertyCode=hotelReservationPropertyCode,
                hotelReservationConfirmationCode=hotelReservationConfirmationCode, hotelReservationArrivalDate=hotelReservationArrivalDate,
                accessGrantId = accessGrantId, accessToken=accessToken, expiresIn=expiresIn, refreshToken=refreshToken
            )
            val optionsBundle = ActivityOptions.makeCustomAnimation(
                /* context= */ context,
                AttrIds.openEnterAnim,
                AttrIds.openExitAnim
            ).toBundle()
            context.startActivity(/* intent= */ intent, /* options= */ optionsBundle)
        }
    }

    private fun finishWithAnimation() {
        // overridePendingTransition is called right after finish so the close animations replace
        // the default exit transition.
        finish() // Finish current activity
        overridePendingTransition(AttrIds.closeEnterAnim, AttrIds.closeExitAnim)
    }

    /**
     * Copies the known reservation and access extras of the launch intent
     * into a new Bundle used as the React `launchOptions`.
     */
    private fun buildLaunchOptions(): Bundle {
        // Neither "component_enum" nor "source" is copied; without extras the result is an empty
        // Bundle.
        val mergedExtras = Bundle()

        // Copy non-null extras from the launch intent
        val extras = intent.extras
        extras?.getString("hotelReservationId")?.also { mergedExtras.putString("hotelReservationId", it) }
        extras?.getString("hotelReservationPropertyCode")?.also { mergedExtras.putString("hotelReservationPropertyCode", it) }
        extras?.getString("hotelReservationConfirmationCode")?.also { mergedExtras.putString("hotelReservationConfirmationCode", it) }
        extras?.getString("hotelReservationArrivalDate")?.also { mergedExtras.putString("hotelReservationArrivalDate", it) }

        // Access grant and token values
        extras?.getString("accessGrantId")?.also { mergedExtras.putString("accessGrantId", it) }
        extras?.getString("accessToken")?.also { mergedExtras.putString("accessToken", it) }
        extras?.getString("expiresIn")?.also { mergedExtras.putString("expiresIn", it) }
        extras?.getString("refreshToken")?.also { mergedExtras.putString("refreshToken", it) }

        return mergedExtras
    }

    private fun getComponentEnumFromIntent(): ReactNativeComponentEnum? {
        return try {
            // A missing extra or a value of another type makes the cast throw, and the catch turns
            // that into null. With null, no fragment is built and no exit state can match.
            val value = intent.extras?.getSerializable("component_enum") as ReactNativeComponentEnum
            value
        } catch (e: Exception) {
            null
        }
    }

    // ------------------------------- //
    // DEBUG (useful for testing extras)
    // ------------------------------- //
    private fun logLaunchOptionsDebug(launchOptions:Bundle?) {
        // Only the keys are logged, the values may hold access tokens
        Logger.logDebug(TAG, "launchOptionsDebug- ${launchOptions?.keySet()}")
    }
    // Uses the application's React instance manager, which hands the press to JavaScript.
    private fun forwardBackPressToReactNative() {
        Logger.logDebug(TAG, "reactNativeOnBackPressed")
        val trApplication = application as TotalRewardsApp
        val reactInstanceManager = trApplication.reactNativeHost.reactInstanceManager
        reactInstanceManager.onBackPressed()
    }

    private fun setLoadingVisible(visible:Boolean) {
        // Visible loops the animation indefinitely; hidden sets repeatCount to 0 and hides both
        // views.
        if (visible) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.animationView.let { lav ->
                lav.visibility = View.VISIBLE
                lav.repeatCount = Animation.INFINITE
                lav.playAnimation()
            }
        } else {
            binding.animationView.let { lav ->
                lav.visibility = View.GONE
                lav.repeatCount = 0
            }
            binding.contentLayout.visibility = View.GONE
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before the coroutines below start, because setLoadingVisible
        // reads its views.
        binding = LottieFragmentBinding.inflate(layoutInflater)
        val grandpa = binding.root

        componentEnum = getComponentEnumFromIntent()

        // Locks whatever orientation the screen has when the activity is created.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        lifecycleScope.launch {
            // Finishes this activity when React Native reports the exit of this component
            ExitStateBus.exitStates().collect { exitState ->
                Logger.logDebug(TAG, "Exit State Updated ${exitState?.componentName}\n${exitState?.jsonPayload}")
                Logger.logDebug(TAG, "Local componentEnum.componentName value:${componentEnum?.componentName}")
                // The name match ignores case, so "checkoutflow" would match "CheckoutFlow";
                // states for other components are ignored.
                if ((componentEnum != null) && (exitState?.componentName.equals(componentEnum?.componentName, /* ignoreCase= */ true))) {
                    // The checkout flow is processed before finishing
                    if ((exitState != null) && (exitState.componentName?.equals(ReactNativeComponentEnum.CHECKOUT_FLOW.componentName, /* ignoreCase= */ true) == true)) {
                        // finish is deferred to the callback, so the activity stays open until
                        // processing of the payload reports back.
                        loadingViewModel.processPostCheckout(exitState.jsonPayload) {
                            finishWithAnimation()
                        }
                    } else {
                        finishWithAnimation()
                    }

                }
            }
        }

        // Every emitted flag toggles the overlay, including the true and false emitted by the
        // launch coroutine below.
        lifecycleScope.launch {
            loadingViewModel
                .stateFlow
                .collect { loading ->
                setLoadingVisible(visible = loading)
            }
          }
        lifecycleScope.launch {
          // With no component, no loading flag is emitted and no fragment is ever attached.
          val component = componentEnum ?: return@launch

          // Show the loading animation while the launch options are built
          loadingViewModel.stateFlow.emit(value = true)

          val bundle = launchViewModel.buildBundle(
            reactNativeComponentEnum = component,
            baseBundle = buildLaunchOptions()
          )
          // Every emission builds a new fragment, so a later bundle replaces the shown one and
          // adds another back stack entry.
          bundle.collectLatest { launchOptions ->
                loadingViewModel.stateFlow.emit(value = false)
                logLaunchOptionsDebug(launchOptions = launchOptions)
                // The fragment renders the component named by the enum with Fabric turned off.
                // Before it is attached, the instance manager is told about a configuration change
                // with this activity as context.
                val frag = ReactFragment.Builder()
                    .setComponentName(component.componentName)
                    .setLaunchOptions(launchOptions)
                    .setFabricEnabled(false)
                    .build()

                (application as TotalRewardsApp).reactNativeHostInstance
                    .reactInstanceManager
                    .onConfigurationChanged(/* context= */ this@VelverelReactNativeActivity, null)

                // Replaces the container content with reordering allowed and records the step on
                // the back stack under the component's name.
                val tx = supportFragmentManager.beginTransaction()
                tx.setReorderingAllowed(/* reorderingAllowed= */ true)
                tx.addToBackStack(component.componentName)
                tx.replace(ViewIds.reactFragmentContainer, frag)
                tx.commit()
                Logger.logDebug(TAG, "react native fragment attached with ${component.componentName}")
                // Set after commit is only scheduled, so back presses may be forwarded just before
                // the fragment's views exist.
                reactFragmentAttached = true

            }

        }
        // The root is set here, after the coroutines are launched; they read the binding, which
        // was inflated earlier.
        setContentView(/* view= */ grandpa)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The base handling runs first, then the stored React listener receives the same result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Copies the Array<out String> into the Array<String> the listener expects.
        permissionListener?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    override fun requestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        listener: PermissionListener?
    ) {
        // The listener is stored before the request, so the result callback can reach it.
        permissionListener = listener
        super.requestPermissions(permissions, requestCode)
    }

}
