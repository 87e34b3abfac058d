/*
 * Declares lookup by call key, single-row insert and a full clear for redeem call records.
 */
package dao;

import com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity;

public interface HowToRedeemCallDao {
    HowToRedeemCallEntity findByCallKey(String callKey);

    void insert(HowToRedeemCallEntity howToRedeemCallEntity);

    void clear();
}
