/*
 * Adapts two lambdas to Android's SensorEventListener so that a failure in either callback cannot
 * escape into the sensor framework.
 */
package com.dorvomex.sdk.llprivate

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

/**
 * Each callback is routed to its own lambda, and anything either one throws is caught and sent to
 * llLogFailure. A crash while handling an accuracy change therefore does not stop later sensor
 * events from being delivered.
 */
internal class LLFaultTolerantSensorEventListener(
    val llFaultTolerantOnAccuracyChanged: (sensor: Sensor?, accuracy: Int) -> Unit,
    val llFaultTolerantOnSensorChanged: (event: SensorEvent?) -> Unit
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        try {
            llFaultTolerantOnAccuracyChanged.invoke(sensor, accuracy)
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        try {
            llFaultTolerantOnSensorChanged.invoke(event)
        }
        catch (t: Throwable) {
            llLogFailure(t)
        }
    }
}
