/*
 * Shows the age-restricted screen: it sets the layout, colours the status bar and sets its icon
 * appearance, then hosts a ComposeFragment in the container.
 */
package com.velverel.playbytr.agerestricted

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import app.ui.compose.ComposeFragment
import org.koin.core.component.KoinComponent
import app.resources2.ColorIds
import app.resources2.ResourceIds
import app.resources2.ViewIds

class AgeRestrictedActivity : AppCompatActivity(), KoinComponent {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.activityAgeRestricted)
        window.statusBarColor = getColor(ColorIds.ageRestrictedStatusBar)
        // False asks for light status-bar icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false

        // Runs only on first creation; on recreation the fragment manager restores the fragment
        // the container held.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, ComposeFragment())
                .commit()
        }
    }
}
