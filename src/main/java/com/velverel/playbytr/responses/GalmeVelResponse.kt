/*
 * Represents a list of marketing card entries as a named ArrayList subclass.
 */
package com.velverel.playbytr.responses

import java.util.ArrayList

class GalmeVelResponse: ArrayList<MarketingMobileCardResponse>() {
    /**
     * Each override below only calls the ArrayList version, so lookups, removals and size behave
     * exactly as in a plain ArrayList.
     */
    override fun contains(element: MarketingMobileCardResponse) = super.contains(element)
    override fun indexOf(element: MarketingMobileCardResponse) = super.indexOf(element)
    override fun lastIndexOf(element: MarketingMobileCardResponse) = super.lastIndexOf(element)
    override fun removeAt(index: Int): MarketingMobileCardResponse = super.removeAt(index)
    override fun remove(element: MarketingMobileCardResponse)= super.remove(element)
    override val size: Int
        get() = super.size

}
