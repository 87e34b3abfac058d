/*
 * A single-fragment web view activity with a toolbar and secure mode turned on. onCreate inflates
 * the layout, asks the overridable createWebController for a fragment built from the intent
 * extras, shows it, and sets up the toolbar. Back presses go to the fragment first, and the
 * LogSink print callback writes into the toolbar title.
 */
package com.velverel.playbytr.web

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.databinding.ToolbarFrameBinding
import app.common.AppUtils
import app.ekey.logging.LogSink
import app.tracing.TraceSection
import com.velverel.playbytr.activities.main.BaseActivity

open class VelverelWebViewActivity : BaseActivity(),LogSink {
    private lateinit var binding: ToolbarFrameBinding
    private var webController: WebPageFragment? = null

    companion object {

        fun start(context: Context, url: String?, progressEnabled: Boolean = false) {
            context.startActivity(createIntent(context, url, progressEnabled))
        }


        fun createIntent(context: Context, url: String?, progressEnabled: Boolean): Intent {
            return Intent(context, VelverelWebViewActivity::class.java).apply {
                putExtra("argUrl", url)
                putExtra("argProgress", progressEnabled)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        title = ""
        // Because onCreate calls this after turning secure mode on, the activity ends up with
        // secure mode on.
        AppUtils.setSecureMode(this,true)
    }

    override fun onBackPressed() {
        // The activity finishes unless the fragment returns true. That covers a false result, a
        // null result and a missing controller.
        webController?.onBackPressed()?.takeIf { it } ?: run {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarFrameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.setSecureMode(this,true)
        // This runs during onCreate, so anything an override uses must already work at that point.
        webController = createWebController(
            intent.getStringExtra("argUrl"),
            intent.getBooleanExtra("argProgress", false),
        )
        webController?.let {
            replaceFragment(it)
        }

        setupToolbar()
    }

    protected open fun createWebController(url: String?, progressEnabled: Boolean): WebPageFragment {
        return WebPageFragment.newInstance(url = url, showProgress = progressEnabled)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Marks the start and end of the menu handling for tracing
        TraceSection.enter(item.actionView)
        try {
            // The home (up) button closes the activity, and every other item goes to the
            // superclass.
            return when (item.itemId) {
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> {
                    super.onOptionsItemSelected(item)
                }
            }
        } finally {
            TraceSection.exit()
        }
    }




    /**
     * binding is lateinit, so calling this before onCreate has inflated the layout throws.
     */
    override fun print(title: String) {
        binding.toolbar.title = title

    }
}
