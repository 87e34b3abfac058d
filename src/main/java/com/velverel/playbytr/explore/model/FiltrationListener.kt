/*
 * Single callback reporting that a filtration data update has completed.
 */
package com.velverel.playbytr.explore.model

interface FiltrationListener {
    fun filtrationDataUpdateComplete()
}
