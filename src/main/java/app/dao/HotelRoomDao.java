/*
 * Declares storing a batch of hotel rooms and listing the rooms stored under one reservation id.
 */
package app.dao;

import com.velverel.playbytr.reservations.entity.VelverelHotelRoom;

import java.util.List;

public interface HotelRoomDao {

    void insertRooms(List<VelverelHotelRoom> rooms);

    List<VelverelHotelRoom> getRoomsForReservation(String reservationId);
}
