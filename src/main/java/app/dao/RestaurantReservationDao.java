/*
 * Declares storage operations for restaurant reservations: insert one or many, read all, update or
 * delete one, and delete everything.
 */
package app.dao;

import com.velverel.playbytr.reservations.entity.RestaurantReservation;

import java.util.List;

public interface RestaurantReservationDao {
    void insert(RestaurantReservation reservation);

    void insertAll(List<RestaurantReservation> reservations);

    List<RestaurantReservation> getAll();

    void deleteAll();

    void update(RestaurantReservation reservation);

    void delete(RestaurantReservation reservation);
}
