/*
 * Declares lookup by call key, single-row insert and a full clear for earn call records.
 */
package dao;

import com.velverel.playbytr.privinix.data.db.model.HowToEarnCallEntity;

public interface HowToEarnCallDao {
    HowToEarnCallEntity findByCallKey(String callKey);

    void insert(HowToEarnCallEntity howToEarnCallEntity);

    void clear();
}
