/*
 * Shows the host-contact screen. It inflates a frame container, sets the panel title and back
 * button, and adds HostContactFragment. If the launching intent carries a deepLinkAction extra, it
 * first records a deep-link analytics event. The Launcher companion starts it with a bare intent,
 * so that path never reaches the deep-link tracking.
 */
package com.velverel.playbytr.hosts.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.applyWindowInsetPadding
import app.databinding.FrameContainerBinding
import app.resources2.StringResources
import app.session.AnalyticsTracker
import com.velverel.playbytr.activities.main.HomeNavigatingActivity

class HostActivity: HomeNavigatingActivity() {

    private lateinit var binding: FrameContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before the panel below is configured, since reading a
        // lateinit field earlier would throw.
        this.binding = FrameContainerBinding.inflate(layoutInflater).also { setContentView(it.root) };

        this.binding.includedPanel.apply {
            textView.text = getString(StringResources.hosts_title)

            button.setOnClickListener { onBackPressed() }
            container.applyWindowInsetPadding(top = true)
        }

        val actionExtra = intent.hasExtra("deepLinkAction")

        if (actionExtra) {
            handleDeepLink()
        }
        // The fragment is added whether or not a deep link was present; the extra only affects
        // analytics.
        addFragmentSafely(HostContactFragment.newInstance())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Every menu item is reported as handled, but only the home item finishes the activity.
        return true
    }

    private fun handleDeepLink() {
        AnalyticsTracker.DeepLinkTracker.trackHostsScreen()
    }

    companion object Launcher  {
        fun start(context: Context) {
            val intent = Intent(context, HostActivity::class.java)
            context.startActivity(intent)
        }
    }
}
