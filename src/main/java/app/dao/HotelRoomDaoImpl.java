/*
 * Writes hotel rooms into the HotelRooms table and reads back the rooms stored under one
 * reservation id. The constructor builds a single insertion adapter whose SQL is INSERT OR REPLACE
 * and whose binder, bindRoom, fills five placeholders in column order. insertRooms passes the
 * whole list to that adapter between e and j on the database object, with E only after it returns,
 * and getRoomsForReservation maps each cursor row into a room through its five-string constructor,
 * closing the cursor in a finally.
 */
package app.dao;

import android.database.Cursor;

import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.reservations.entity.VelverelHotelRoom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HotelRoomDaoImpl implements HotelRoomDao {
  private final s_2 __db;

  private final k_2 __insertionAdapterOfVelverelHotelRoom;

  public HotelRoomDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfVelverelHotelRoom = new k_2(__db) {
      @Override
      protected String e() {
        // A room that conflicts on a unique or primary key constraint replaces the stored row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `HotelRooms` (`reservationId`,`number`,`wingName`,`roomTypeName`,`extension`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void i(i2.k_2 stmt, Object value) {
        HotelRoomDaoImpl.this.bindRoom(stmt, (VelverelHotelRoom) value);
      }
    };
  }

  @Override
  public void insertRooms(List<VelverelHotelRoom> rooms) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfVelverelHotelRoom.j(rooms);
      this.__db.E();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public List<VelverelHotelRoom> getRoomsForReservation(String reservationId) {
    // SQLite compares table names without regard to case, so hotelRooms here is the HotelRooms
    // table that insertRooms writes.
    final String _sql = "SELECT * FROM hotelRooms WHERE reservationId = ?";
    final v_2 _statement = v_2.h(_sql, 1);
    int _argIndex = 1;
    _statement.p0(_argIndex, reservationId);
    this.__db.d();
    final Cursor _cursor = e2.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReservationId = e2.a_2.d(_cursor, "reservationId");
      final int _cursorIndexOfNumber = e2.a_2.d(_cursor, "number");
      final int _cursorIndexOfWingName = e2.a_2.d(_cursor, "wingName");
      final int _cursorIndexOfRoomTypeName = e2.a_2.d(_cursor, "roomTypeName");
      final int _cursorIndexOfExtension = e2.a_2.d(_cursor, "extension");
      final List<VelverelHotelRoom> _result = new ArrayList<VelverelHotelRoom>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VelverelHotelRoom _item;
        final String _tmpReservationId;
        _tmpReservationId = _cursor.getString(_cursorIndexOfReservationId);
        final String _tmpNumber;
        _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
        final String _tmpWingName;
        _tmpWingName = _cursor.getString(_cursorIndexOfWingName);
        final String _tmpRoomTypeName;
        _tmpRoomTypeName = _cursor.getString(_cursorIndexOfRoomTypeName);
        final String _tmpExtension;
        _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
        // Arguments follow the insert column order: reservation id, number, wing name, room type
        // name, extension.
        _item = new VelverelHotelRoom(_tmpReservationId,_tmpNumber,_tmpWingName,_tmpRoomTypeName,_tmpExtension);
        _result.add(_item);
      }
      // An unknown reservation id gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  private void bindRoom(i2.k_2 stmt, VelverelHotelRoom value) {
    stmt.p0(1, value.getReservationId());
    stmt.p0(2, value.getNumber());
    stmt.p0(3, value.getWingName());
    stmt.p0(4, value.getRoomTypeName());
    stmt.p0(5, value.getExtension());
  }

  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
