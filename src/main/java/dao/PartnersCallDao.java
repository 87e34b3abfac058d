/*
 * Declares lookup by call key, single-row insert and a full clear for partner call records.
 */
package dao;

import com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity;

public interface PartnersCallDao {
    PartnersCallEntity findByCallKey(String callKey);

    void insert(PartnersCallEntity partnersCallEntity);

    void clear();
}
