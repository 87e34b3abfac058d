package com.velverel.playbytr.privinix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velverel.playbytr.activities.main.BaseActivity
import app.databinding.PriviNixBinding
import app.resources2.StringResources
import app.resources2.ViewIds
import ui.applyWindowInsetPadding

class PriviNixActivity : BaseActivity(false) {

    private lateinit var binding: PriviNixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PriviNixBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // The whole screen lives in one fragment in fragment_container. Reordering allowed lets
        // the fragment manager optimise this transaction.
        supportFragmentManager.beginTransaction().setReorderingAllowed(true).p(
            ViewIds.fragment_container,
            PriviNixFragment.newInstance(),
        ).h()
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbar
        toolbarBinding.textView.text = getString(StringResources.rewards_program_title)
        toolbarBinding.button.setOnClickListener { onBackClicked() }
        // Only the second inset flag is set; the others keep their defaults.
        applyWindowInsetPadding(
            toolbarBinding.toolbar,
            adapterEnableStartPadding = true,
        )
    }

    /**
     * Going through the dispatcher lets any registered back callbacks handle the press before the
     * default back behaviour.
     */
    private fun onBackClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object Launcher {

        /**
         * The intent carries no extras, so the screen needs no input from its caller.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PriviNixActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
