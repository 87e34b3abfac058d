/*
 * Declares offer storage operations: observable and one-shot reads of all offers, lookup by id,
 * bulk insert, deletion by id, and setting an offer's flag or accepted state.
 */
package app.offers.dao;

import androidx.lifecycle.LiveData;

import com.velverel.playbytr.offers.db.entity.OfferEntity;

import java.util.List;

public interface OfferDao {
    LiveData<List<OfferEntity>> getOffersLiveData();

    List<OfferEntity> getOffers();

    OfferEntity getOfferById(String offerId);

    void setOfferFlag(String offerId, boolean offerFlag);

    void refresh();

    void insertOffers(List<OfferEntity> offers);

    void deleteOffer(String offerId);

    void setOfferAccepted(String offerId, boolean accepted);
}
