/*
 * Stores and reads hotel reservations in the hotelReservations table. The constructor builds three
 * adapters and one prepared delete, each pairing an SQL string with a binder; insert and update
 * share bindReservation, so positions 1 to 18 must keep matching both column lists. Each interface
 * method calls d on the database object before querying or writing; writes then run between e and
 * j in try/finally, with E reached only when the write returns. The three readers map rows with
 * identical code, turning emails text into a list through the converter and the searched integer
 * into a boolean.
 */
package app.dao;

import android.database.Cursor;

import c2.A_2;
import c2.j_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.dataobjects.CommaSeparatedStringListConverter;
import com.velverel.playbytr.reservations.entity.HotelReservation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HotelReservationDaoImpl implements HotelReservationDao {
  /**
   * The one database object behind every adapter, the prepared delete and every query in this
   * class.
   */
  private final s_2 __db;

  /**
   * Used by both insert and upsertAll, so both write with the INSERT OR REPLACE statement.
   */
  private final k_2 __insertionAdapterOfHotelReservation;

  /**
   * Delete and update adapters differ only in SQL and binder: delete binds the id alone, update
   * binds every field plus the id again for its WHERE clause.
   */
  private final j_2 __deletionAdapterOfHotelReservation;

  private final j_2 __updateAdapterOfHotelReservation;

  /**
   * Holds the parameterless delete of unsearched rows; deleteUnsearched takes the statement from
   * it with b and hands it back with h.
   */
  private final A_2 __preparedStmtOfDeleteUnsearched;

  /**
   * One converter per DAO, used to write emails in bindReservation and to read them back in all
   * three readers.
   */
  private final CommaSeparatedStringListConverter __commaSeparatedStringListConverter = new CommaSeparatedStringListConverter();

  /**
   * Builds every adapter around the same __db passed in; each anonymous subclass returns its SQL
   * from e and does its parameter binding in i.
   */
  public HotelReservationDaoImpl(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotelReservation = new k_2(__db) {
      @Override
      protected String e() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a unique or primary key
        // constraint and writes the new one, so a reservation with a key already stored overwrites
        // every column, including emails and the searched flag. The 18 placeholders are filled by
        // bindReservation in this column order.
        return "INSERT OR REPLACE INTO `hotelReservations` (`scheduledCheckIn`,`scheduledCheckOut`,`checkInTimeStamp`,`checkOutTimeStamp`,`dispScheduledCheckIn`,`dispScheduledCheckOut`,`dispCheckInTimeStamp`,`dispCheckOutTimeStamp`,`id`,`confirmationCode`,`status`,`propertyCode`,`adults`,`children`,`guestLastName`,`guestFirstName`,`emails`,`isSearched`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(i2.k_2 stmt, Object value) {
        // Adapters receive Object, so anything that is not a HotelReservation fails here with
        // ClassCastException.
        HotelReservationDaoImpl.this.bindReservation(stmt, (HotelReservation) value);
      }
    };
    this.__deletionAdapterOfHotelReservation = new j_2(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `hotelReservations` WHERE `id` = ?";
      }

      @Override
      protected void i(i2.k_2 stmt, Object value) {
        HotelReservationDaoImpl.this.bindId(stmt, (HotelReservation) value);
      }
    };
    this.__updateAdapterOfHotelReservation = new j_2(__db) {
      @Override
      protected String e() {
        // UPDATE OR ABORT stops the statement on a constraint conflict; an id with no matching row
        // updates nothing and raises no SQL error.
        return "UPDATE OR ABORT `hotelReservations` SET `scheduledCheckIn` = ?,`scheduledCheckOut` = ?,`checkInTimeStamp` = ?,`checkOutTimeStamp` = ?,`dispScheduledCheckIn` = ?,`dispScheduledCheckOut` = ?,`dispCheckInTimeStamp` = ?,`dispCheckOutTimeStamp` = ?,`id` = ?,`confirmationCode` = ?,`status` = ?,`propertyCode` = ?,`adults` = ?,`children` = ?,`guestLastName` = ?,`guestFirstName` = ?,`emails` = ?,`isSearched` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(i2.k_2 stmt, Object value) {
        final HotelReservation reservation = (HotelReservation) value;
        HotelReservationDaoImpl.this.bindReservation(stmt, reservation);
        // Argument of the WHERE clause
        stmt.p0(19, reservation.getId());
      }
    };
    this.__preparedStmtOfDeleteUnsearched = new A_2(__db) {
      @Override
      public String e() {
        // Removes rows whose flag is exactly 0; bindReservation only ever writes 0 or 1, so for
        // rows written by this class this is the complement of getSearchedReservations.
        final String _query = "DELETE from hotelReservations where isSearched = 0";
        return _query;
      }
    };
  }

  @Override
  public void insert(HotelReservation reservation) {
    this.__db.d();
    this.__db.e();
    try {
      this.__insertionAdapterOfHotelReservation.k(reservation);
      this.__db.E();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public List<HotelReservation> getSearchedReservations() {
    final String _sql = "SELECT * FROM hotelReservations WHERE isSearched = 1";
    // The 0 given with the SQL equals its number of ? placeholders, as the 1 in getById equals its
    // single one.
    final v_2 _statement = v_2.h(_sql, 0);
    this.__db.d();
    // Everything after the cursor is obtained sits in try, so the finally closes it even when a
    // getter or setter throws.
    final Cursor _cursor = e2.b_2.c(__db, _statement, false, null);
    try {
      // Each column's int is computed once from the cursor and the column name, before the row
      // loop, and reused for every row.
      final int _cursorIndexOfScheduledCheckIn = e2.a_2.d(_cursor, "scheduledCheckIn");
      final int _cursorIndexOfScheduledCheckOut = e2.a_2.d(_cursor, "scheduledCheckOut");
      final int _cursorIndexOfCheckInTimeStamp = e2.a_2.d(_cursor, "checkInTimeStamp");
      final int _cursorIndexOfCheckOutTimeStamp = e2.a_2.d(_cursor, "checkOutTimeStamp");
      final int _cursorIndexOfDispScheduledCheckIn = e2.a_2.d(_cursor, "dispScheduledCheckIn");
      final int _cursorIndexOfDispScheduledCheckOut = e2.a_2.d(_cursor, "dispScheduledCheckOut");
      final int _cursorIndexOfDispCheckInTimeStamp = e2.a_2.d(_cursor, "dispCheckInTimeStamp");
      final int _cursorIndexOfDispCheckOutTimeStamp = e2.a_2.d(_cursor, "dispCheckOutTimeStamp");
      final int _cursorIndexOfId = e2.a_2.d(_cursor, "id");
      final int _cursorIndexOfConfirmationCode = e2.a_2.d(_cursor, "confirmationCode");
      final int _cursorIndexOfStatus = e2.a_2.d(_cursor, "status");
      final int _cursorIndexOfPropertyCode = e2.a_2.d(_cursor, "propertyCode");
      final int _cursorIndexOfAdults = e2.a_2.d(_cursor, "adults");
      final int _cursorIndexOfChildren = e2.a_2.d(_cursor, "children");
      final int _cursorIndexOfGuestLastName = e2.a_2.d(_cursor, "guestLastName");
      final int _cursorIndexOfGuestFirstName = e2.a_2.d(_cursor, "guestFirstName");
      final int _cursorIndexOfEmails = e2.a_2.d(_cursor, "emails");
      final int _cursorIndexOfIsSearched = e2.a_2.d(_cursor, "isSearched");
      // Capacity comes from the row count; with no matching rows the loop never runs and an empty
      // list, never null, is returned.
      final List<HotelReservation> _result = new ArrayList<HotelReservation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HotelReservation _item;
        _item = new HotelReservation();
        final String _tmpScheduledCheckIn;
        _tmpScheduledCheckIn = _cursor.getString(_cursorIndexOfScheduledCheckIn);
        _item.setScheduledCheckIn(_tmpScheduledCheckIn);
        final String _tmpScheduledCheckOut;
        _tmpScheduledCheckOut = _cursor.getString(_cursorIndexOfScheduledCheckOut);
        _item.setScheduledCheckOut(_tmpScheduledCheckOut);
        final String _tmpCheckInTimeStamp;
        _tmpCheckInTimeStamp = _cursor.getString(_cursorIndexOfCheckInTimeStamp);
        _item.setCheckInTimeStamp(_tmpCheckInTimeStamp);
        final String _tmpCheckOutTimeStamp;
        _tmpCheckOutTimeStamp = _cursor.getString(_cursorIndexOfCheckOutTimeStamp);
        _item.setCheckOutTimeStamp(_tmpCheckOutTimeStamp);
        final String _tmpDispScheduledCheckIn;
        _tmpDispScheduledCheckIn = _cursor.getString(_cursorIndexOfDispScheduledCheckIn);
        _item.setDispScheduledCheckIn(_tmpDispScheduledCheckIn);
        final String _tmpDispScheduledCheckOut;
        _tmpDispScheduledCheckOut = _cursor.getString(_cursorIndexOfDispScheduledCheckOut);
        _item.setDispScheduledCheckOut(_tmpDispScheduledCheckOut);
        final String _tmpDispCheckInTimeStamp;
        _tmpDispCheckInTimeStamp = _cursor.getString(_cursorIndexOfDispCheckInTimeStamp);
        _item.setDispCheckInTimeStamp(_tmpDispCheckInTimeStamp);
        final String _tmpDispCheckOutTimeStamp;
        _tmpDispCheckOutTimeStamp = _cursor.getString(_cursorIndexOfDispCheckOutTimeStamp);
        _item.setDispCheckOutTimeStamp(_tmpDispCheckOutTimeStamp);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConfirmationCode;
        _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
        _item.setConfirmationCode(_tmpConfirmationCode);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPropertyCode;
        _tmpPropertyCode = _cursor.getString(_cursorIndexOfPropertyCode);
        _item.setPropertyCode(_tmpPropertyCode);
        final int _tmpAdults;
        _tmpAdults = _cursor.getInt(_cursorIndexOfAdults);
        _item.setAdults(_tmpAdults);
        final int _tmpChildren;
        _tmpChildren = _cursor.getInt(_cursorIndexOfChildren);
        _item.setChildren(_tmpChildren);
        final String _tmpGuestLastName;
        _tmpGuestLastName = _cursor.getString(_cursorIndexOfGuestLastName);
        _item.setGuestLastName(_tmpGuestLastName);
        final String _tmpGuestFirstName;
        _tmpGuestFirstName = _cursor.getString(_cursorIndexOfGuestFirstName);
        _item.setGuestFirstName(_tmpGuestFirstName);
        final String _tmp;
        // A NULL emails column hands null to the converter instead of a cursor string; what toList
        // makes of null is decided by the converter.
        if (_cursor.isNull(_cursorIndexOfEmails)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmails);
        }
        final List<String> _tmpEmails;
        _tmpEmails = this.__commaSeparatedStringListConverter.toList(_tmp);
        _item.setEmails(_tmpEmails);
        final boolean _tmpIsSearched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSearched);
        // Any nonzero integer reads as true: a stored 1 gives true, a stored 0 gives false.
        _tmpIsSearched = _tmp_1 != 0;
        _item.setSearched(_tmpIsSearched);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Close and q run on both the return and the exception path, after the list is complete.
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public void deleteUnsearched() {
    this.__db.d();
    final i2.k_2 _stmt = this.__preparedStmtOfDeleteUnsearched.b();
    try {
      this.__db.e();
      try {
        _stmt.y();
        // E is called only after y returns, so when y throws, j runs without it.
        this.__db.E();
      } finally {
        this.__db.j();
      }
    } finally {
      this.__preparedStmtOfDeleteUnsearched.h(_stmt);
    }
  }

  @Override
  public List<HotelReservation> getAllReservations() {
    final String _sql = "SELECT * FROM hotelReservations";
    final v_2 _statement = v_2.h(_sql, 0);
    this.__db.d();
    final Cursor _cursor = e2.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfScheduledCheckIn = e2.a_2.d(_cursor, "scheduledCheckIn");
      final int _cursorIndexOfScheduledCheckOut = e2.a_2.d(_cursor, "scheduledCheckOut");
      final int _cursorIndexOfCheckInTimeStamp = e2.a_2.d(_cursor, "checkInTimeStamp");
      final int _cursorIndexOfCheckOutTimeStamp = e2.a_2.d(_cursor, "checkOutTimeStamp");
      final int _cursorIndexOfDispScheduledCheckIn = e2.a_2.d(_cursor, "dispScheduledCheckIn");
      final int _cursorIndexOfDispScheduledCheckOut = e2.a_2.d(_cursor, "dispScheduledCheckOut");
      final int _cursorIndexOfDispCheckInTimeStamp = e2.a_2.d(_cursor, "dispCheckInTimeStamp");
      final int _cursorIndexOfDispCheckOutTimeStamp = e2.a_2.d(_cursor, "dispCheckOutTimeStamp");
      final int _cursorIndexOfId = e2.a_2.d(_cursor, "id");
      final int _cursorIndexOfConfirmationCode = e2.a_2.d(_cursor, "confirmationCode");
      final int _cursorIndexOfStatus = e2.a_2.d(_cursor, "status");
      final int _cursorIndexOfPropertyCode = e2.a_2.d(_cursor, "propertyCode");
      final int _cursorIndexOfAdults = e2.a_2.d(_cursor, "adults");
      final int _cursorIndexOfChildren = e2.a_2.d(_cursor, "children");
      final int _cursorIndexOfGuestLastName = e2.a_2.d(_cursor, "guestLastName");
      final int _cursorIndexOfGuestFirstName = e2.a_2.d(_cursor, "guestFirstName");
      final int _cursorIndexOfEmails = e2.a_2.d(_cursor, "emails");
      final int _cursorIndexOfIsSearched = e2.a_2.d(_cursor, "isSearched");
      final List<HotelReservation> _result = new ArrayList<HotelReservation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final HotelReservation _item;
        _item = new HotelReservation();
        final String _tmpScheduledCheckIn;
        _tmpScheduledCheckIn = _cursor.getString(_cursorIndexOfScheduledCheckIn);
        _item.setScheduledCheckIn(_tmpScheduledCheckIn);
        final String _tmpScheduledCheckOut;
        _tmpScheduledCheckOut = _cursor.getString(_cursorIndexOfScheduledCheckOut);
        _item.setScheduledCheckOut(_tmpScheduledCheckOut);
        final String _tmpCheckInTimeStamp;
        _tmpCheckInTimeStamp = _cursor.getString(_cursorIndexOfCheckInTimeStamp);
        _item.setCheckInTimeStamp(_tmpCheckInTimeStamp);
        final String _tmpCheckOutTimeStamp;
        _tmpCheckOutTimeStamp = _cursor.getString(_cursorIndexOfCheckOutTimeStamp);
        _item.setCheckOutTimeStamp(_tmpCheckOutTimeStamp);
        final String _tmpDispScheduledCheckIn;
        _tmpDispScheduledCheckIn = _cursor.getString(_cursorIndexOfDispScheduledCheckIn);
        _item.setDispScheduledCheckIn(_tmpDispScheduledCheckIn);
        final String _tmpDispScheduledCheckOut;
        _tmpDispScheduledCheckOut = _cursor.getString(_cursorIndexOfDispScheduledCheckOut);
        _item.setDispScheduledCheckOut(_tmpDispScheduledCheckOut);
        final String _tmpDispCheckInTimeStamp;
        _tmpDispCheckInTimeStamp = _cursor.getString(_cursorIndexOfDispCheckInTimeStamp);
        _item.setDispCheckInTimeStamp(_tmpDispCheckInTimeStamp);
        final String _tmpDispCheckOutTimeStamp;
        _tmpDispCheckOutTimeStamp = _cursor.getString(_cursorIndexOfDispCheckOutTimeStamp);
        _item.setDispCheckOutTimeStamp(_tmpDispCheckOutTimeStamp);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpConfirmationCode;
        _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
        _item.setConfirmationCode(_tmpConfirmationCode);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpPropertyCode;
        _tmpPropertyCode = _cursor.getString(_cursorIndexOfPropertyCode);
        _item.setPropertyCode(_tmpPropertyCode);
        final int _tmpAdults;
        _tmpAdults = _cursor.getInt(_cursorIndexOfAdults);
        _item.setAdults(_tmpAdults);
        final int _tmpChildren;
        _tmpChildren = _cursor.getInt(_cursorIndexOfChildren);
        _item.setChildren(_tmpChildren);
        final String _tmpGuestLastName;
        _tmpGuestLastName = _cursor.getString(_cursorIndexOfGuestLastName);
        _item.setGuestLastName(_tmpGuestLastName);
        final String _tmpGuestFirstName;
        _tmpGuestFirstName = _cursor.getString(_cursorIndexOfGuestFirstName);
        _item.setGuestFirstName(_tmpGuestFirstName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmails)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmails);
        }
        final List<String> _tmpEmails;
        _tmpEmails = this.__commaSeparatedStringListConverter.toList(_tmp);
        _item.setEmails(_tmpEmails);
        final boolean _tmpIsSearched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSearched);
        _tmpIsSearched = _tmp_1 != 0;
        _item.setSearched(_tmpIsSearched);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  @Override
  public void upsertAll(List<HotelReservation> reservations) {
    this.__db.d();
    this.__db.e();
    try {
      // The whole list goes through one j call inside a single e/j bracket, unlike insert, which
      // passes one object to k; the adapter's statement is INSERT OR REPLACE, so conflicting rows
      // are replaced.
      this.__insertionAdapterOfHotelReservation.j(reservations);
      this.__db.E();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public void update(HotelReservation reservation) {
    this.__db.d();
    this.__db.e();
    try {
      this.__updateAdapterOfHotelReservation.j(reservation);
      this.__db.E();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public void delete(HotelReservation reservation) {
    this.__db.d();
    this.__db.e();
    try {
      this.__deletionAdapterOfHotelReservation.j(reservation);
      this.__db.E();
    } finally {
      this.__db.j();
    }
  }

  @Override
  public HotelReservation getById(String id) {
    final String _sql = "SELECT * FROM hotelReservations WHERE id = ?";
    final v_2 _statement = v_2.h(_sql, 1);
    int _argIndex = 1;
    // The id fills the single placeholder at position 1.
    _statement.p0(_argIndex, id);
    this.__db.d();
    final Cursor _cursor = e2.b_2.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfScheduledCheckIn = e2.a_2.d(_cursor, "scheduledCheckIn");
      final int _cursorIndexOfScheduledCheckOut = e2.a_2.d(_cursor, "scheduledCheckOut");
      final int _cursorIndexOfCheckInTimeStamp = e2.a_2.d(_cursor, "checkInTimeStamp");
      final int _cursorIndexOfCheckOutTimeStamp = e2.a_2.d(_cursor, "checkOutTimeStamp");
      final int _cursorIndexOfDispScheduledCheckIn = e2.a_2.d(_cursor, "dispScheduledCheckIn");
      final int _cursorIndexOfDispScheduledCheckOut = e2.a_2.d(_cursor, "dispScheduledCheckOut");
      final int _cursorIndexOfDispCheckInTimeStamp = e2.a_2.d(_cursor, "dispCheckInTimeStamp");
      final int _cursorIndexOfDispCheckOutTimeStamp = e2.a_2.d(_cursor, "dispCheckOutTimeStamp");
      final int _cursorIndexOfId = e2.a_2.d(_cursor, "id");
      final int _cursorIndexOfConfirmationCode = e2.a_2.d(_cursor, "confirmationCode");
      final int _cursorIndexOfStatus = e2.a_2.d(_cursor, "status");
      final int _cursorIndexOfPropertyCode = e2.a_2.d(_cursor, "propertyCode");
      final int _cursorIndexOfAdults = e2.a_2.d(_cursor, "adults");
      final int _cursorIndexOfChildren = e2.a_2.d(_cursor, "children");
      final int _cursorIndexOfGuestLastName = e2.a_2.d(_cursor, "guestLastName");
      final int _cursorIndexOfGuestFirstName = e2.a_2.d(_cursor, "guestFirstName");
      final int _cursorIndexOfEmails = e2.a_2.d(_cursor, "emails");
      final int _cursorIndexOfIsSearched = e2.a_2.d(_cursor, "isSearched");
      final HotelReservation _result;
      // Only the first row is read; any further rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new HotelReservation();
        final String _tmpScheduledCheckIn;
        _tmpScheduledCheckIn = _cursor.getString(_cursorIndexOfScheduledCheckIn);
        _result.setScheduledCheckIn(_tmpScheduledCheckIn);
        final String _tmpScheduledCheckOut;
        _tmpScheduledCheckOut = _cursor.getString(_cursorIndexOfScheduledCheckOut);
        _result.setScheduledCheckOut(_tmpScheduledCheckOut);
        final String _tmpCheckInTimeStamp;
        _tmpCheckInTimeStamp = _cursor.getString(_cursorIndexOfCheckInTimeStamp);
        _result.setCheckInTimeStamp(_tmpCheckInTimeStamp);
        final String _tmpCheckOutTimeStamp;
        _tmpCheckOutTimeStamp = _cursor.getString(_cursorIndexOfCheckOutTimeStamp);
        _result.setCheckOutTimeStamp(_tmpCheckOutTimeStamp);
        final String _tmpDispScheduledCheckIn;
        _tmpDispScheduledCheckIn = _cursor.getString(_cursorIndexOfDispScheduledCheckIn);
        _result.setDispScheduledCheckIn(_tmpDispScheduledCheckIn);
        final String _tmpDispScheduledCheckOut;
        _tmpDispScheduledCheckOut = _cursor.getString(_cursorIndexOfDispScheduledCheckOut);
        _result.setDispScheduledCheckOut(_tmpDispScheduledCheckOut);
        final String _tmpDispCheckInTimeStamp;
        _tmpDispCheckInTimeStamp = _cursor.getString(_cursorIndexOfDispCheckInTimeStamp);
        _result.setDispCheckInTimeStamp(_tmpDispCheckInTimeStamp);
        final String _tmpDispCheckOutTimeStamp;
        _tmpDispCheckOutTimeStamp = _cursor.getString(_cursorIndexOfDispCheckOutTimeStamp);
        _result.setDispCheckOutTimeStamp(_tmpDispCheckOutTimeStamp);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpConfirmationCode;
        _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
        _result.setConfirmationCode(_tmpConfirmationCode);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final String _tmpPropertyCode;
        _tmpPropertyCode = _cursor.getString(_cursorIndexOfPropertyCode);
        _result.setPropertyCode(_tmpPropertyCode);
        final int _tmpAdults;
        _tmpAdults = _cursor.getInt(_cursorIndexOfAdults);
        _result.setAdults(_tmpAdults);
        final int _tmpChildren;
        _tmpChildren = _cursor.getInt(_cursorIndexOfChildren);
        _result.setChildren(_tmpChildren);
        final String _tmpGuestLastName;
        _tmpGuestLastName = _cursor.getString(_cursorIndexOfGuestLastName);
        _result.setGuestLastName(_tmpGuestLastName);
        final String _tmpGuestFirstName;
        _tmpGuestFirstName = _cursor.getString(_cursorIndexOfGuestFirstName);
        _result.setGuestFirstName(_tmpGuestFirstName);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfEmails)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfEmails);
        }
        final List<String> _tmpEmails;
        _tmpEmails = this.__commaSeparatedStringListConverter.toList(_tmp);
        _result.setEmails(_tmpEmails);
        final boolean _tmpIsSearched;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSearched);
        _tmpIsSearched = _tmp_1 != 0;
        _result.setSearched(_tmpIsSearched);
      } else {
        // No matching row yields null, not an empty object, so callers must check before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  /**
   * Fills positions 1 to 18 in the order of the column lists in both the insert and update
   * statements; reordering either string without this method shifts every later value into the
   * wrong column.
   */
  private void bindReservation(i2.k_2 stmt, HotelReservation value) {
    stmt.p0(1, value.getScheduledCheckIn());
    stmt.p0(2, value.getScheduledCheckOut());
    stmt.p0(3, value.getCheckInTimeStamp());
    stmt.p0(4, value.getCheckOutTimeStamp());
    stmt.p0(5, value.getDispScheduledCheckIn());
    stmt.p0(6, value.getDispScheduledCheckOut());
    stmt.p0(7, value.getDispCheckInTimeStamp());
    stmt.p0(8, value.getDispCheckOutTimeStamp());
    stmt.p0(9, value.getId());
    stmt.p0(10, value.getConfirmationCode());
    stmt.p0(11, value.getStatus());
    stmt.p0(12, value.getPropertyCode());
    stmt.v0(13, value.getAdults());
    stmt.v0(14, value.getChildren());
    stmt.p0(15, value.getGuestLastName());
    stmt.p0(16, value.getGuestFirstName());
    final String _tmp;
    // The converter turns the list into one string; a null result takes the L0 branch at position
    // 17, anything else goes to p0 like the other String fields.
    _tmp = this.__commaSeparatedStringListConverter.fromList(value.getEmails());
    if (_tmp == null) {
      stmt.L0(17);
    } else {
      stmt.p0(17, _tmp);
    }
    final int _tmp_1;
    // true becomes 1 and false 0, the two values the isSearched = 1 and isSearched = 0 statements
    // test for.
    _tmp_1 = value.isSearched() ? 1 : 0;
    stmt.v0(18, (long) _tmp_1);
  }

  /**
   * Binds only the id at position 1, the one placeholder of the delete statement.
   */
  private void bindId(i2.k_2 stmt, HotelReservation value) {
    stmt.p0(1, value.getId());
  }

  /**
   * Always returns the shared immutable empty list from Collections; adding to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyList() {
    return Collections.emptyList();
  }
}
