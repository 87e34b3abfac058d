package com.velverel.playbytr.responses;

import com.velverel.playbytr.dataobjects.Offer;

import java.util.List;

public interface OffersResponse {

    /**
     * Returns the offers.
     *
     * @return The offers.
     */
    List<Offer> getOffers();

    /**
     * Implementations may return null here; TDSLinkResponse always does.
     */
    String getErrorMessage();

}
