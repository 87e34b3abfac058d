package app.data.lorvalin;

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity;

import java.util.List;

/**
 * In LorvalinMarketDao, insertAll replaces rows whose key clashes and leaves all other rows in
 * place.
 */
public interface MarketDao {
    void deleteAll();

    List<LorvalinMarketEntity> getAll();

    void insertAll(List<LorvalinMarketEntity> list);
}
