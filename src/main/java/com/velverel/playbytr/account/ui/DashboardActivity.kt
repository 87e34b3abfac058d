/*
 * Hosts the rewards tab of the bottom navigation and swaps its single fragment container between a
 * sign-in view and an account web view. The rewards view model drives that choice: two request
 * streams collected in onCreate call showSignInFragment or showRewardsFragment. The view model
 * learns the result from a tag check that runs on every resume. A network-status view model
 * controls a status banner and its refresh button. The companion helpers reach into the activity's
 * private view models and binding, so they work only after onCreate has assigned binding.
 */
package com.velverel.playbytr.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velverel.playbytr.activities.main.BottomNavActivity
import app.databinding.MainBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import rewards.ProfileViewModel
import rewards.RewardsViewModel
import app.session.AnalyticsTracker
import app.ui.applyWindowInsetPadding
import app.util3.Logger
import app.viewmodel3.MainViewModel
import app.viewmodel3.NetworkStatusViewModel

class DashboardActivity : BottomNavActivity() {

    companion object {
        /**
         * The override travels as an intent extra under the same key that showRewardsFragment
         * reads back, so the web fragment can open a different URL from the profile's own account
         * URL.
         */
        fun createIntent(context: Context, urlOverride: String? = null): Intent {
            return Intent(context, DashboardActivity::class.java).apply {
                putExtra("account_url_override", urlOverride)
            }
        }

        /**
         * The clicked view is accepted but unused; a tap only asks the network view model to
         * enable its override.
         */
        private fun onRefreshClick(
            activity: DashboardActivity,
            view: View,
        ) = activity.networkStatusViewModel.enableOverride()


        private fun onProfileSectionClicked(activity: DashboardActivity) =
            activity.rewardsViewModel.onProfileClick()

        private fun onMessagesClicked(activity: DashboardActivity) =
            activity.rewardsViewModel.onMessagesClick()

        /**
         * The banner label is refreshed from bannerText on every network change, and the whole
         * content block is hidden while isVisible (the connection state) is false.
         */
        private fun updateBalanceVisibility(activity: DashboardActivity, isVisible: Boolean) {
            activity.binding.contentBinding.labelText.text = activity.networkStatusViewModel.bannerText
            activity.binding.contentBinding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Assigned in onCreate before setupListeners runs; the companion helpers and listeners read
     * it, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MainBinding

    private val profileViewModel: ProfileViewModel by viewModel()
    private val rewardsViewModel: RewardsViewModel by viewModel()
    private val networkStatusViewModel: NetworkStatusViewModel by viewModel()

    /**
     * Set only by showRewardsFragment and never cleared, so after sign-in has been shown it can
     * still point at an earlier web fragment.
     */
    private var webFragment: OptInWebFragment? = null

    private val mainViewModel: MainViewModel by viewModels()

    private fun showRewardsFragment() {
        var accountUrl = profileViewModel.accountUrl() ?: ""

        // Null when the activity was started without an override, for example from a createIntent
        // call that left out that argument.
        val urlOverride = intent.getStringExtra("account_url_override")

        Logger.logDebug("my_rewards_fragment_tag", "Passed URL Override:$urlOverride")
        Logger.logDebug("my_rewards_fragment_tag", "Normal Url:$accountUrl")
        val fragment = OptInWebFragment.newInstance(
            accountUrl,
            initialOverrideUrl = urlOverride,
        )

        webFragment = fragment
        webFragment?.apply {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // replace() removes what the container holds, so the sign-in prompt shown before
                // the guest signed in goes.
                replace(R.id.fragment_container, this@apply, "my_rewards_fragment_tag")
            }
            // commit only schedules the transaction, so the view model is told about the fragment
            // before the fragment manager has actually attached it.
            rewardsViewModel.onFragmentShown()
        }
    }

    private fun showSignInFragment() {
        val fragment = SignInSignUpFragment.newInstance()

        supportFragmentManager.commit {
            setReorderingAllowed(true)
            // add(), unlike replace() above, stacks the sign-in fragment on whatever the container
            // already holds.
            add(R.id.fragment_container, fragment, "sign_in_fragment_tag")
        }
    }

    override fun onReselected() {
        super.onReselected()
        // Tapping the already-selected rewards tab reloads the main view model instead of
        // navigating.
        mainViewModel.refresh()
    }

    override fun currentTab(): BottomTab = BottomTab.REWARDS_TAB

    /**
     * Back is forwarded to the web fragment; with no web fragment (the sign-in view) the default
     * back applies.
     */
    override fun onBackPressed() {
        webFragment?.onBackPressed() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        val savedDashboardBinding = DataBindingUtil.setContentView<MainBinding>(
            this,
            R.layout.activity_dashboard,
        ).also {
            it.setViewModel(mainViewModel)
            // Makes the layout's LiveData-backed bindings follow this activity's lifecycle.
            it.lifecycleOwner = this

            it.contentRoot.applyWindowInsetPadding(
                bottom = true,
            )
            it.toolbarBinding.container.applyWindowInsetPadding(
                bottom = true,
            )
        }

        binding = savedDashboardBinding

        savedDashboardBinding.fragmentContainer.visibility = View.VISIBLE

        lifecycleScope.launch {
            // The block runs once each time the activity reaches RESUMED and is cancelled on
            // pause, so the check is repeated after every return to the screen.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Logger.logDebug("Dashboard_debug", "runFragmentCheck triggered")

                // Tell the view model whether the rewards web fragment is currently attached
                val fragmentPresent =
                    supportFragmentManager.fragments?.any { fragment ->
                        fragment.tag.equals(
                            "my_rewards_fragment_tag",
                            ignoreCase = true,
                        )
                    } == true

                rewardsViewModel.setFragmentPresent(fragmentPresent)
            }
        }

        setupListeners()

        if (intent != null) {
            if (intent.hasExtra("deepLinkAction")) {
                AnalyticsTracker.DeepLinkTracker.trackRewardsLaunch()
            }
            // Only the exact value "mfaSetup" counts as a rewards-screen launch; any other source,
            // or no source at all, is not tracked.
            if (intent.getStringExtra("source") == "mfaSetup") {
                AnalyticsTracker.RewardsTracker.trackRewardsScreenLaunch()
            }
        }

        savedDashboardBinding.toolbarButtons.apply {
            setProfileSectionVisibility(View.VISIBLE)
            observeNewMessages(rewardsViewModel.newMessages(), this@DashboardActivity)
            // Whether the profile tap is overridden is decided from the signed-in state read once
            // here; a later sign-in does not change it.
            setOverrideAction(!rewardsViewModel.isSignedIn()) { onProfileSectionClicked(this@DashboardActivity) }
            setMessagesClickedAction { onMessagesClicked(this@DashboardActivity) }
        }


        lifecycleScope.launch {
            // These collectors live in lifecycleScope without repeatOnLifecycle, so they keep
            // receiving requests until the activity is destroyed, including while it is stopped.
            rewardsViewModel.attachWebViewRequests().collect {
                Logger.logDebug("Dashboard_debug", "Attach New Account Web View Fragment Event Received")
                showRewardsFragment()
            }
        }
        lifecycleScope.launch {
            rewardsViewModel.signInRequests().collect {
                Logger.logDebug("Dashboard_debug", "Attach Sign In Fragment Event Received")
                showSignInFragment()
            }
        }
    }

    private fun setupListeners() {
        binding.contentBinding.iconEnd.setOnClickListener {
            onRefreshClick(this, it)
        }

        // Bound to this activity as lifecycle owner, so banner updates stop once the activity is
        // destroyed.
        networkStatusViewModel.networkStatus.observe(this) { isConnected ->
            updateBalanceVisibility(this, isConnected)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs alongside the RESUMED block in onCreate, which repeats the fragment-presence
        // check on the same transition.
        rewardsViewModel.onScreenResumed()
    }
}
