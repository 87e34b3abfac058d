/*
 * Declares storage for tier-call entries: insert, lookup by call key, clear all.
 */
package app.tiers.dao;

import com.velverel.playbytr.config.db.models.TiersCallEntity;

public interface TiersCallDao {
    void insert(TiersCallEntity entry);

    TiersCallEntity findByCallKey(String key);

    void deleteAll();
}
