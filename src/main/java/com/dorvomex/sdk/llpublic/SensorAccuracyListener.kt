/*
 * Sensor accuracy callback that discards every accuracy change it receives.
 */
package com.dorvomex.sdk.llpublic

import android.hardware.Sensor

internal object SensorAccuracyListener: (Sensor?, Int) -> Unit {
    override fun invoke(sensor: Sensor?, accuracy: Int) {
        // Accuracy changes are ignored
    }
}
