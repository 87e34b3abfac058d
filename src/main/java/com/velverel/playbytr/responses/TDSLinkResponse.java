/*
 * Satisfies both TDSBaseResponse and OffersResponse with methods that all return null, so callers
 * get no link list, no offers and no error message from it.
 */
package com.velverel.playbytr.responses;

import com.velverel.playbytr.dataobjects.Offer;
import com.velverel.playbytr.dataobjects.TDSLinkList;

import java.util.List;

public class TDSLinkResponse extends TDSBaseResponse implements OffersResponse {

    @Override
    public TDSLinkList getLinkList() {
        return null;
    }

    @Override
    public List<Offer> getOffers() {
        return null;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
