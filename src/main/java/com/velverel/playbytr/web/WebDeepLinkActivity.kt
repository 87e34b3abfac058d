/*
 * Trampoline activity that opens the URL in its "url" extra through WebLinkLauncher and records
 * the deep link in analytics. When it is resumed after being paused, it starts HomeActivity and
 * finishes.
 */
package com.velverel.playbytr.web

import app.session.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.velverel.playbytr.home.HomeActivity

class WebDeepLinkActivity : AppCompatActivity() {
    private var paused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val urlToLoad = this.intent.getStringExtra("url")
        // A null or blank URL launches nothing and records nothing.
        if (urlToLoad != null && !urlToLoad.isBlank()) {
            AnalyticsTracker.DeepLinkTracker.trackHomeCardWebview()
            WebLinkLauncher.launchUrl(this, urlToLoad)
        }
    }

    override fun onPause() {
        // Set here so the first onResume after onCreate does not redirect; only a resume that
        // follows a pause does.
        this.paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Coming back after the link was opened returns to the home screen
        if (paused) {
            // CLEAR_TOP removes any activities stacked above an existing HomeActivity instead of
            // adding another copy.
            TaskStackBuilder.create(this).addNextIntent(
                Intent(this, HomeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            ).startActivities()
            finish()
        }
    }

    companion object
}
