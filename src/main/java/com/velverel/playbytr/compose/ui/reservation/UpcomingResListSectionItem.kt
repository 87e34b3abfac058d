/*
 * Bundles one upcoming reservation's view state with the Bundle of launch options and a flag for
 * an NFC fragment loading failure, as one list item.
 */
package com.velverel.playbytr.compose.ui.reservation

import android.os.Bundle
import com.velverel.playbytr.reservations.ui.ReservationViewState

data class UpcomingResListSectionItem(val reservationViewState: ReservationViewState,
                                      val launchOptions: Bundle,
                                      val hasNFCFragmentLoadingError: Boolean)
