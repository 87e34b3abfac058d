package app.offers.dao;

import androidx.lifecycle.M_2;

import com.velverel.playbytr.offers.db.entity.OfferEntity;

import java.util.List;

/**
 * Offer access: live data, full list, single offer by id, flag updates.
 */
public interface OfferDao {
    M_2 getOffersLiveData();

    List<OfferEntity> getOffers();

    OfferEntity getOfferById(String offerId);

    void setOfferFlag(String offerId, boolean offerFlag);

    void refresh();
}
