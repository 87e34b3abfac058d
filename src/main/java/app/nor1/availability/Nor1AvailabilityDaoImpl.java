/*
 * Persists Nor1Status records in the nor1availability table through Room, one column per field,
 * with lookup and deletion keyed by reservationId. Writes go through precompiled shared
 * statements, each in its own transaction. Reads map cursor rows back to objects, converting the
 * expiration time between LocalDateTime and epoch milliseconds and the success flag between
 * boolean and integer. Each DAO method blocks the calling thread and asserts it is not inside a
 * suspending transaction. Statements and pooled queries are acquired per call and released in
 * finally blocks, so no per-call state survives between methods.
 */
package app.nor1.availability;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.nor1.model.Nor1Status;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class Nor1AvailabilityDaoImpl implements Nor1AvailabilityDao {
  // Database every statement and transaction here runs against; also handed to the adapter and
  // shared statements so they compile on it.
  private final RoomDatabase __db;

  // Holds the compiled insert and rebinds it for each call; used only by insert.
  private final EntityInsertionAdapter<Nor1Status> __insertionAdapterOfNor1Status;

  // One converter per DAO instance, used by the write path in bindEntity and by both read paths.
  private final DateTimeConverters converter = new DateTimeConverters();

  // Reusable compiled statement: acquire hands it out and release returns it, which deleteById
  // does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Only prepares the statement holders; no SQL is compiled or run until a method acquires one.
  public Nor1AvailabilityDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNor1Status = new EntityInsertionAdapter<Nor1Status>(__db) {
      @Override
      protected String createQuery() {
        // Column order here must match bind indices 1 to 13 in bindEntity; OR REPLACE deletes a
        // row that conflicts on a unique or primary key and inserts the new one instead of
        // failing.
        return "INSERT OR REPLACE INTO `nor1availability` (`reservationId`,`cacheExpirationTime`,`success`,`salutation`,`firstName`,`lastName`,`title`,`description`,`button`,`colorTitle`,`colorDescription`,`imgSrc`,`offerLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Nor1Status entity) {
        bindEntity(statement, entity);
      }

      // Fills placeholders 1 to 13 in the same order as the insert columns; the adapter calls it
      // once per inserted entity.
      protected void bindEntity(final SupportSQLiteStatement statement, final Nor1Status entity) {
        statement.bindString(1, entity.getReservationId());
        // The expiration time is stored as epoch milliseconds; a null result is written as SQL
        // NULL, since bindLong takes a primitive and unboxing null would throw.
        final Long _tmp = converter.toEpochMillis(entity.getCacheExpirationTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // The boolean is stored as an integer, true as 1 and false as 0; the read paths treat any
        // nonzero value as true.
        final int _tmp_1 = entity.getSuccess() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        // The remaining columns use bindString with no null branch, so each of these fields is
        // expected to be non-null; Android's statement binding rejects a null string with
        // IllegalArgumentException.
        statement.bindString(4, entity.getSalutation());
        statement.bindString(5, entity.getFirstName());
        statement.bindString(6, entity.getLastName());
        statement.bindString(7, entity.getTitle());
        statement.bindString(8, entity.getDescription());
        statement.bindString(9, entity.getButton());
        statement.bindString(10, entity.getColorTitle());
        statement.bindString(11, entity.getColorDescription());
        statement.bindString(12, entity.getImgSrc());
        statement.bindString(13, entity.getOfferLink());
      }
    };
    // Deletes the rows matching one reservationId, bound per call in deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from nor1availability where reservationId = ?";
        return _query;
      }
    };
    // Deletes every row in the table with no condition.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from nor1availability";
        return _query;
      }
    };
  }

  // Reports no extra type converters; the only converter used is the field created on this
  // instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void clearAll() {
    // Fails when called inside a suspending Room transaction, because this method opens its own
    // blocking transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      // setTransactionSuccessful before endTransaction commits the delete; if executeUpdateDelete
      // throws, endTransaction runs without it and the change is rolled back.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for reuse even when the transaction threw, so the next call can use
      // it again.
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binds the id to placeholder 1; the row count from executeUpdateDelete is discarded, so
    // deleting an absent id does nothing and reports nothing.
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Nor1Status getById(final String id) {
    final String _sql = "SELECT * FROM nor1availability WHERE reservationId = ?";
    // Takes a pooled query object sized for one argument; the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns an open cursor, which the finally block
    // closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before any row is read; a missing column
      // throws IllegalArgumentException here instead of reading the wrong field.
      final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationId");
      final int _cursorIndexOfCacheExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpirationTime");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfSalutation = CursorUtil.getColumnIndexOrThrow(_cursor, "salutation");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
      final int _cursorIndexOfColorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTitle");
      final int _cursorIndexOfColorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "colorDescription");
      final int _cursorIndexOfImgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrc");
      final int _cursorIndexOfOfferLink = CursorUtil.getColumnIndexOrThrow(_cursor, "offerLink");
      final Nor1Status _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpReservationId;
        _tmpReservationId = _cursor.getString(_cursorIndexOfReservationId);
        final java.time.LocalDateTime _tmpCacheExpirationTime;
        final Long _tmp;
        // NULL is checked first because getLong would return 0 for it, which would then read as a
        // real timestamp of 0 milliseconds.
        if (_cursor.isNull(_cursorIndexOfCacheExpirationTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCacheExpirationTime);
        }
        final java.time.LocalDateTime _tmp_1 = converter.toLocalDateTime(_tmp);
        // A null from the converter aborts the read with IllegalStateException instead of building
        // an object; for example, a row whose cacheExpirationTime is NULL throws here unless the
        // converter maps null to a date.
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        } else {
          _tmpCacheExpirationTime = _tmp_1;
        }
        final boolean _tmpSuccess;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
        // Any nonzero integer reads as true: a stored 1 gives true and 0 gives false.
        _tmpSuccess = _tmp_2 != 0;
        final String _tmpSalutation;
        _tmpSalutation = _cursor.getString(_cursorIndexOfSalutation);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpButton;
        _tmpButton = _cursor.getString(_cursorIndexOfButton);
        final String _tmpColorTitle;
        _tmpColorTitle = _cursor.getString(_cursorIndexOfColorTitle);
        final String _tmpColorDescription;
        _tmpColorDescription = _cursor.getString(_cursorIndexOfColorDescription);
        final String _tmpImgSrc;
        _tmpImgSrc = _cursor.getString(_cursorIndexOfImgSrc);
        final String _tmpOfferLink;
        _tmpOfferLink = _cursor.getString(_cursorIndexOfOfferLink);
        // Constructor arguments follow the same order as the insert columns.
        _result = new Nor1Status(_tmpReservationId,_tmpCacheExpirationTime,_tmpSuccess,_tmpSalutation,_tmpFirstName,_tmpLastName,_tmpTitle,_tmpDescription,_tmpButton,_tmpColorTitle,_tmpColorDescription,_tmpImgSrc,_tmpOfferLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closes the cursor, then returns the query object to the pool, whether mapping succeeded or
      // threw.
      _statement.release();
    }
  }

  @Override
  public void insert(final Nor1Status status) {
    // The same assertion as the delete methods, followed by a blocking transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds status through bindEntity, executes it and
      // releases it; a conflicting row is replaced because of OR REPLACE.
      __insertionAdapterOfNor1Status.insert(status);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Nor1Status> getAll() {
    final String _sql = "SELECT * FROM nor1availability";
    // No placeholders, so the pooled query is acquired with an argument count of zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationId");
      final int _cursorIndexOfCacheExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheExpirationTime");
      final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
      final int _cursorIndexOfSalutation = CursorUtil.getColumnIndexOrThrow(_cursor, "salutation");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfButton = CursorUtil.getColumnIndexOrThrow(_cursor, "button");
      final int _cursorIndexOfColorTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "colorTitle");
      final int _cursorIndexOfColorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "colorDescription");
      final int _cursorIndexOfImgSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "imgSrc");
      final int _cursorIndexOfOfferLink = CursorUtil.getColumnIndexOrThrow(_cursor, "offerLink");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<Nor1Status> _result = new ArrayList<Nor1Status>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, in whatever
      // order SQLite returns them, since the query has no ORDER BY.
      while (_cursor.moveToNext()) {
        final Nor1Status _item;
        final String _tmpReservationId;
        _tmpReservationId = _cursor.getString(_cursorIndexOfReservationId);
        final java.time.LocalDateTime _tmpCacheExpirationTime;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCacheExpirationTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCacheExpirationTime);
        }
        // Same rule as getById: one row whose expiration converts to null makes the whole call
        // throw, discarding the rows already read.
        final java.time.LocalDateTime _tmp_1 = converter.toLocalDateTime(_tmp);
        if (_tmp_1 == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        } else {
          _tmpCacheExpirationTime = _tmp_1;
        }
        final boolean _tmpSuccess;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
        _tmpSuccess = _tmp_2 != 0;
        final String _tmpSalutation;
        _tmpSalutation = _cursor.getString(_cursorIndexOfSalutation);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpButton;
        _tmpButton = _cursor.getString(_cursorIndexOfButton);
        final String _tmpColorTitle;
        _tmpColorTitle = _cursor.getString(_cursorIndexOfColorTitle);
        final String _tmpColorDescription;
        _tmpColorDescription = _cursor.getString(_cursorIndexOfColorDescription);
        final String _tmpImgSrc;
        _tmpImgSrc = _cursor.getString(_cursorIndexOfImgSrc);
        final String _tmpOfferLink;
        _tmpOfferLink = _cursor.getString(_cursorIndexOfOfferLink);
        _item = new Nor1Status(_tmpReservationId,_tmpCacheExpirationTime,_tmpSuccess,_tmpSalutation,_tmpFirstName,_tmpLastName,_tmpTitle,_tmpDescription,_tmpButton,_tmpColorTitle,_tmpColorDescription,_tmpImgSrc,_tmpOfferLink);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
