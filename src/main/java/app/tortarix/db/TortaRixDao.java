/*
 * Inserts one entity, deletes all of them, or finds one by resId.
 */
package app.tortarix.db;

import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity;

public interface TortaRixDao {
    void insert(TortaRixEntity tortaRixEntity);

    void deleteAll();

    TortaRixEntity findById(String resId);
}
