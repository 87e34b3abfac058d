/*
 * Declares clear, load and save operations on raw, untyped lists.
 */
package app.data.lorvalin;

import java.util.List;

public interface MarketRepository {
    void clear();

    List loadAll();

    void save(List list);
}
