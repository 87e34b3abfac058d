/*
 * Hosts a navigation graph under a shared header that has a back button and a progress bar.
 * onCreate inflates and sets the layout before anything touches navController, because the
 * controller is found through the nav host view inside that layout. Destination changes set the
 * header title, and the view model's loading state shows or hides the progress bar. The header
 * button navigates up, or closes the activity when there is nowhere up to go.
 */
package com.velverel.playbytr.links

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.velverel.playbytr.activities.main.BaseActivity
import app.databinding.LoadingContainerBinding
import resources.R
import app.tracing.TraceSection as ClickTrace
import app.ui.applyWindowInsetPadding
import viewmodel.AccountViewModel

class AccountActivity: BaseActivity() {

    private lateinit var binding : LoadingContainerBinding

    private val viewModel: AccountViewModel by viewModels()

    /**
     * The controller is looked up again on every access rather than cached, so it only resolves
     * once setContentView has run.
     */
    private val navController: NavController
        get() = Navigation.findNavController(this, R.id.nav_host_fragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.includedHeader.button.setOnClickListener(::onToolbarClick)
        binding.includedHeader.container.applyWindowInsetPadding(right = true)

        navController.addOnDestinationChangedListener(::onDestinationChanged)

        // Observing with the activity as owner stops updates once the activity is destroyed.
        viewModel.loadingState().observe(this, ::updateLoading)
    }

    // The click is reported to the tracker around the back navigation.
    private fun onToolbarClick(view: View) {
        ClickTrace.enter(view)
        try {
            handleBackPress()
        } finally {
            ClickTrace.exit()
        }
    }

    private fun handleBackPress() {
        // navigateUp returns false at the graph's start destination, so the activity finishes
        // instead of staying on an empty back step.
        if (!navController.navigateUp()) {
            finish()
        }
    }

    private fun onDestinationChanged(
      controller: NavController,
      destination: NavDestination,
      arguments: Bundle?
    ) {
        // A destination without a label sets a null title, which clears the header text.
        binding.includedHeader.textView.text = destination.label
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if(isLoading) View.VISIBLE else View.GONE
    }

    companion object
}
