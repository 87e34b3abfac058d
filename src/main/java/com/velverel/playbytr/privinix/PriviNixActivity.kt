/*
 * Shows a screen with a toolbar holding the rewards program title and a back button, and a
 * fragment container filled with a new PriviNixFragment in onCreate. Other code opens this screen
 * through the Launcher companion.
 */
package com.velverel.playbytr.privinix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velverel.playbytr.activities.main.BaseActivity
import app.databinding.PriviNixBinding
import app.resources2.StringResources
import app.resources2.ViewIds
import app.ui.applyWindowInsetPadding

class PriviNixActivity : BaseActivity(false) {

    private lateinit var binding: PriviNixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PriviNixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Using replace rather than add leaves one fragment in the container, and allowing
        // reordering lets the fragment manager optimize the transaction.
        supportFragmentManager.beginTransaction().setReorderingAllowed(true).replace(
            ViewIds.fragment_container,
            PriviNixFragment.newInstance(),
        ).commit()
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbar
        toolbarBinding.textView.text = getString(StringResources.rewards_program_title)
        toolbarBinding.button.setOnClickListener { onBackClicked() }
        // Only the top inset is applied; the other sides keep their padding.
        toolbarBinding.container.applyWindowInsetPadding(
            top = true,
        )
    }

    private fun onBackClicked() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // behaviour.
        onBackPressedDispatcher.onBackPressed()
    }

    companion object Launcher {

        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PriviNixActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
