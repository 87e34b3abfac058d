/*
 * Pairs an LLVenue with its LLPOI list, which may be null.
 */
package com.velverel.playbytr.dorvomex

import com.dorvomex.sdk.llpublic.LLPOI
import com.dorvomex.sdk.llpublic.LLVenue

data class LocusLabData(val llVenue: LLVenue, val llPOIList: List<LLPOI>?)
