package app.offers.dao;

/**
 * Access to sf_incentives_table (SFIncentiveEntity rows, linked to their offer by offerId).
 */
public interface SfIncentivesDao {
}
