/*
 * Hosts the account screens in a navigation host, keeps the toolbar title in step with the current
 * destination and shows a loading layout while the view model reports loading. The toolbar's
 * navigate button steps back through the navigation stack and closes the activity once there is
 * nothing left to go back to.
 */
package com.velverel.playbytr.account.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.velverel.playbytr.R
import com.velverel.playbytr.activities.main.BaseActivity
import databinding.ActivityAccountBinding
import app.ui.applyWindowInsetPadding
import viewmodel.AccountViewModel

class AccountActivity : BaseActivity() {

    private val viewModel: AccountViewModel by viewModels()
    /**
     * Looked up again on every access instead of being stored, and it only resolves after
     * setContentView has put the navigation host in place.
     */
    private val navController: NavController
        get() = Navigation.findNavController(this, R.id.nav_account_fragment)
    private lateinit var binding: ActivityAccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.navigateButton.setOnClickListener {
            onNavigateClick()
        }

        binding.toolbar.toolbar.applyWindowInsetPadding(top = true)

        navController.addOnDestinationChangedListener { _, destination, _ ->
            // Update the toolbar title when the user navigates
            binding.toolbar.titleText.setText(destination.label)
        }

        // A true value shows the loading layout over the content and false hides it.
        viewModel.loadingState().observe(this) {
            binding.loadingLayout.isVisible = it
        }
    }

    private fun onNavigateClick() {
        // navigateUp returns false when there is no destination above the current one, so the
        // button closes the activity instead.
        if (!navController.navigateUp()) {
            finish()
        }
    }

    companion object
}
