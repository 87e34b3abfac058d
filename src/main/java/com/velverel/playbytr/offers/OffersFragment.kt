/*
 * Shows the offers screen. It watches the view model's experience flag, and when that flag is a
 * web experience it embeds a WebPageFragment. The page URL is the experience URL, then the
 * deeplink suffix taken from the fragment arguments, then the remote-config website parameter. The
 * authentication state switches between the content container and a sign-in/sign-up header, and
 * each header button runs a tracking call before it opens its screen. Back presses go to the
 * embedded web page first.
 */
package com.velverel.playbytr.offers

import app.util3.isNotBlank
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.common.AppUtils
import app.config2.AppRemoteConfig
import app.databinding.MainContentBinding
import app.resources2.ViewIds
import app.timepicker.LocationFragment
import app.ui.applyWindowInsetPadding
import app.ui.setTransparentStatusBar
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.config.model.OffersExperience
import com.velverel.playbytr.offers.viewmodels.OffersViewModel
import com.velverel.playbytr.web.WebPageFragment
import com.velverel.playbytr.web.model.AutomaticRefreshSettings
import offers.viewmodel.OffersViewModel2
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OffersFragment : LocationFragment() {

	/**
	 * Scoped to this fragment, while sharedViewModel below is scoped to the host activity, so
	 * other fragments there see its offerDismissals.
	 */
	private val offersViewModel = viewModel<OffersViewModel>()
	private val sharedViewModel = activityViewModel<OffersViewModel2>()

	private val offersVM: OffersViewModel
		get() = offersViewModel.value
	private val sharedVM: OffersViewModel2
		get() = sharedViewModel.value
	/**
	 * Set in onCreateView, so any use of it before then throws.
	 */
	private lateinit var binding: MainContentBinding
	/**
	 * Holds the most recently created web page so onBackPressed can hand back presses to it, and
	 * stays null until a web experience is observed.
	 */
	private var webFragment: WebPageFragment? = null

	private fun appendSession(url: String): String {
		var updatedUrl = url
		// The parameter is joined straight onto the URL with no separator added, so it must carry
		// its own delimiter.
		val appVelverel = AppRemoteConfig.getWebsiteAppParameter()
		if (appVelverel.isNotBlank()) {
			updatedUrl += appVelverel
		}
		return updatedUrl
	}


	private fun createWebFragment(offersExperience: OffersExperience.Web, appendable: String): WebPageFragment? {
		// A blank deeplink leaves the experience URL as it is, and the remote-config parameter is
		// always added after the deeplink.
		val updatedUrl = if (appendable.isNotBlank()) offersExperience.url + appendable else offersExperience.url
		// Each call makes a new instance and replaces the stored reference.
		webFragment = WebPageFragment.newInstance(
			appendSession(updatedUrl),
			null,
			false,
			true,
			automaticRefreshSettings = AutomaticRefreshSettings.Enabled(60L)
		)
		return webFragment
	}

	override fun onBackPressed(): Boolean {
		webFragment?.let {
			// Only when the web page reports that it consumed the press does this fragment skip
			// the default handling.
			if (it.onBackPressed()) {
				return true
			}
		}
		return super.onBackPressed()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = MainContentBinding.inflate(inflater)
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		// Messages are reloaded on every resume, not just the first.
		offersVM.loadAndPostMessages()
		activity?.setTransparentStatusBar(false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// postValue hands the value to the main thread asynchronously, once per view creation.
		sharedVM.offerDismissals.postValue(true)
		offersVM.getTestExperienceFlag().observe(this.viewLifecycleOwner, Observer { offersExperience ->
			val appendable = this@OffersFragment.arguments?.getString("EXTRA_DEEPLINK_APPENDABLE") ?: ""
			val fragment = (offersExperience as? OffersExperience.Web)?.let { createWebFragment(it, appendable) }
			// Each web emission replaces the child in the container, while a non-web value leaves
			// the current child in place.
			childFragmentManager.beginTransaction().apply {
				fragment?.let {
					replace(ViewIds.offersContainer, it).commit()
				}
			}
		})

		offersVM.getAuthenticatedState().observe(
			this.viewLifecycleOwner, Observer { isAuthenticated ->
				binding.fragmentContainer.isVisible = isAuthenticated
				binding.tabHeader.root.isVisible = !isAuthenticated
			}
		)

		//messages and profile buttons
		val offersToolBar = binding.toolbarButtons
		offersToolBar.setProfileSectionVisibility(View.GONE)
		offersToolBar.observeNewMessages(offersVM.getHasNewMessages(), this.viewLifecycleOwner)
		offersToolBar.setDefaultAction { offersVM.launchScreenTracking() }
		offersToolBar.setMessagesClickedAction { offersVM.launchAnalyticsEvent() }
		binding.toolbarButtons.applyWindowInsetPadding(top = true)

		binding.tabHeader.signInSignUpView.apply {
			// The tracking call runs before the activity is launched.
			setOnSignIn {
				offersVM.launchTrackingAction()
				SignInActivity.launch(requireContext(), false)
			}
			setOnSignUp {
				offersVM.launchTrackingExit()
				AppUtils.openSignUp(requireContext())
			}
		}

	}

	companion object {
		/**
		 * A null deeplink is stored as null, and onViewCreated treats it as empty.
		 */
		fun newInstance(deeplink: String?) = OffersFragment().apply {
			arguments = Bundle().apply {
				putString("EXTRA_DEEPLINK_APPENDABLE", deeplink)
			}
		}
	}
}
