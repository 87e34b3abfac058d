/*
 * Shows a full-screen map for a location passed in the launch intent, and back closes the
 * activity.
 */
package com.velverel.playbytr.activities.main

import android.os.Bundle
import app.geo.GeoAddress
import app.resources2.ResourceIds
import app.timepicker.LocationMapFragment

class FullScreenMapActivity : BaseActivity() {


    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.fullScreenMapLayout)
        intent?.let { intent ->
            if (intent.hasExtra("EXTRA_LOCATION")) {
                val location = intent.getSerializableExtra("EXTRA_LOCATION")
                // A missing extra, or one that is not a GeoAddress, leaves only the bare layout on
                // screen.
                if (location is GeoAddress) {
                    attachFragment(LocationMapFragment.newInstance(location))
                }
            }
        }
    }

    companion object
}
