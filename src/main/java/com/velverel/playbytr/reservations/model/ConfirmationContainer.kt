/*
 * Wraps the object under the "confirmation" key; the property is null when that key is absent.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class ConfirmationContainer(@SerializedName("confirmation") val confirmation: Confirmation?) {
}
