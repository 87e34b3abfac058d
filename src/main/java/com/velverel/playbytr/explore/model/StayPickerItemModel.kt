/*
 * Pairs a Market with a mutable flag for whether it is selected.
 */
package com.velverel.playbytr.explore.model

import com.velverel.playbytr.empire.model.Market

data class StayPickerItemModel(val market: Market, var selected: Boolean)
