/*
 * Declares clearing, bulk inserting and reading back all stored show reservations.
 */
package app.dao;

import java.util.List;

public interface ShowReservationDao {
    void deleteAll();
    void insertAll(List dresViews);
    List getAll();
}
