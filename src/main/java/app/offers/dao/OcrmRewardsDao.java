package app.offers.dao;

/**
 * Access to ocrm_rewards_table (OCRMRewardEntity rows); implemented by OcrmRewardDaoImpl.
 */
public interface OcrmRewardsDao {
}
