/*
 * Treats a null available flag as not available.
 */
package com.velverel.playbytr.dataobjects

fun Host.isAvailable(): Boolean {
    return available == true
}
