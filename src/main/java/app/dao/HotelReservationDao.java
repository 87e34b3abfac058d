/*
 * Declares the hotel reservation storage operations: single and batch writes, update and delete of
 * one object, lookup by id, reads split by the searched flag, and removal of unsearched ones.
 */
package app.dao;

import com.velverel.playbytr.reservations.entity.HotelReservation;

import java.util.List;

public interface HotelReservationDao {

    void insert(HotelReservation reservation);

    void upsertAll(List<HotelReservation> reservations);

    void update(HotelReservation reservation);

    void delete(HotelReservation reservation);

    HotelReservation getById(String id);

    List<HotelReservation> getSearchedReservations();

    void deleteUnsearched();

    List<HotelReservation> getAllReservations();
}
