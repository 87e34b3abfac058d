/*
 * Pairs a title with the message text shown under it in one dialog.
 */
package com.velverel.playbytr.offers.viewmodels.offerdetails

data class AcceptDialogInfo(val title: String, val message: String)
