/*
 * Reads and writes Host rows in the hosts table through Room. insertAll binds each Host into a
 * cached INSERT OR REPLACE statement inside one transaction, getAll maps every row of SELECT *
 * back into a new Host, and deleteAll runs a shared DELETE statement in its own transaction. Each
 * Host's cell and work phones are flattened into a number column and an SMS-flag column apiece,
 * and rebuilt on read. Booleans are stored as 0 or 1 integers, and every method first asserts that
 * it is not running inside a suspending transaction.
 */
package app.db.host;

import android.database.Cursor;

import com.velverel.playbytr.dataobjects.Host;
import com.velverel.playbytr.dataobjects.HostPhone;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HostDaoImpl implements HostDao {
  /**
   * Owns the transactions and statement pools used by all three operations.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertAll call.
   */
  private final EntityInsertionAdapter<Host> __insertionAdapterOfHost;

  /**
   * One reusable DELETE statement, acquired and released around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HostDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHost = new EntityInsertionAdapter<Host>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes bind indexes 1 to 14 in bind below; on a uniqueness conflict the
        // existing row is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `hosts` (`title`,`smallPhotoUrl`,`propCode`,`lastName`,`firstName`,`email`,`bigPhotoUrl`,`available`,`propertyName`,`isAtDominantProperty`,`cellPhonephoneNumber`,`cellPhoneisCanReceiveSMS`,`workPhonephoneNumber`,`workPhoneisCanReceiveSMS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final Host entity) {
        // Nullable text columns branch to bindNull, since bindString takes a non-null value.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        if (entity.getSmallPhotoUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSmallPhotoUrl());
        }
        // propCode, lastName and firstName have no null branch, so every Host must carry non-null
        // values for them.
        statement.bindString(3, entity.getPropCode());
        statement.bindString(4, entity.getLastName());
        statement.bindString(5, entity.getFirstName());
        if (entity.getEmail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getEmail());
        }
        if (entity.getBigPhotoUrl() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBigPhotoUrl());
        }
        // The nullable Boolean becomes 1, 0 or SQL NULL so that getAll can restore all three
        // states: TRUE binds 1, FALSE binds 0, and null binds NULL.
        final Integer _tmp;
        if (entity.getAvailable() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getAvailable() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        if (entity.getPropertyName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPropertyName());
        }
        // Primitive flag, so the column always gets 0 or 1.
        final int _tmp_1 = entity.isAtDominantProperty() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // A present cell phone fills columns 11 and 12; a missing one writes NULL to both, which
        // getAll reads back as a null phone.
        final HostPhone _tmpCellPhone = entity.getCellPhone();
        if (_tmpCellPhone != null) {
          statement.bindString(11, _tmpCellPhone.getPhoneNumber());
          final int _tmp_2 = _tmpCellPhone.isCanReceiveSMS() ? 1 : 0;
          statement.bindLong(12, _tmp_2);
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // The work phone is flattened the same way, into columns 13 and 14.
        final HostPhone _tmpWorkPhone = entity.getWorkPhone();
        if (_tmpWorkPhone != null) {
          statement.bindString(13, _tmpWorkPhone.getPhoneNumber());
          final int _tmp_3 = _tmpWorkPhone.isCanReceiveSMS() ? 1 : 0;
          statement.bindLong(14, _tmp_3);
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM hosts";
      }
    };
  }

  /**
   * The entity needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void insertAll(final List<Host> hosts) {
    // Throws if called from a coroutine context inherited from a suspending transaction, where
    // this blocking call may not run.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back. An empty list commits no changes.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHost.insert(hosts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Host> getAll() {
    final String _sql = "SELECT * FROM hosts";
    // Pooled query with no bind arguments, returned to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without copying the cursor into memory and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name, and a missing column throws here instead of
      // misreading values.
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSmallPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "smallPhotoUrl");
      final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBigPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bigPhotoUrl");
      final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
      final int _cursorIndexOfPropertyName = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyName");
      final int _cursorIndexOfIsAtDominantProperty = CursorUtil.getColumnIndexOrThrow(_cursor, "isAtDominantProperty");
      final int _cursorIndexOfCellPhonePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "cellPhonephoneNumber");
      final int _cursorIndexOfCellPhoneCanReceiveSMS = CursorUtil.getColumnIndexOrThrow(_cursor, "cellPhoneisCanReceiveSMS");
      final int _cursorIndexOfWorkPhonePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "workPhonephoneNumber");
      final int _cursorIndexOfWorkPhoneCanReceiveSMS = CursorUtil.getColumnIndexOrThrow(_cursor, "workPhoneisCanReceiveSMS");
      // Sized to the row count so the list does not grow while it fills.
      final List<Host> _result = new ArrayList<Host>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Host _item;
        final String _tmpTitle;
        // Nullable columns map SQL NULL to Java null explicitly.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpSmallPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfSmallPhotoUrl)) {
          _tmpSmallPhotoUrl = null;
        } else {
          _tmpSmallPhotoUrl = _cursor.getString(_cursorIndexOfSmallPhotoUrl);
        }
        final String _tmpPropCode;
        // Non-nullable columns are read directly, matching the unconditional binds in insertAll.
        _tmpPropCode = _cursor.getString(_cursorIndexOfPropCode);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpBigPhotoUrl;
        if (_cursor.isNull(_cursorIndexOfBigPhotoUrl)) {
          _tmpBigPhotoUrl = null;
        } else {
          _tmpBigPhotoUrl = _cursor.getString(_cursorIndexOfBigPhotoUrl);
        }
        // Restores the three-state flag: NULL gives null and any nonzero gives TRUE, so 1 gives
        // TRUE and 0 gives FALSE.
        final Boolean _tmpAvailable;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAvailable)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAvailable);
        }
        if (_tmp == null) {
          _tmpAvailable = null;
        } else {
          _tmpAvailable = _tmp != 0;
        }
        final String _tmpPropertyName;
        if (_cursor.isNull(_cursorIndexOfPropertyName)) {
          _tmpPropertyName = null;
        } else {
          _tmpPropertyName = _cursor.getString(_cursorIndexOfPropertyName);
        }
        final boolean _tmpIsAtDominantProperty;
        final int _tmp_1;
        // Any nonzero value reads as true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAtDominantProperty);
        _tmpIsAtDominantProperty = _tmp_1 != 0;
        final HostPhone _tmpCellPhone;
        final boolean _tmpIsCanReceiveSMS;
        // A HostPhone is built unless both of its columns are NULL, which is how insertAll stores
        // a missing phone; one non-NULL column is enough to create it.
        if (!(_cursor.isNull(_cursorIndexOfCellPhonePhoneNumber) && _cursor.isNull(_cursorIndexOfCellPhoneCanReceiveSMS))) {
          _tmpCellPhone = new HostPhone();
          final String _tmpPhoneNumber;
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfCellPhonePhoneNumber);
          _tmpCellPhone.setPhoneNumber(_tmpPhoneNumber);
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfCellPhoneCanReceiveSMS);
          _tmpIsCanReceiveSMS = _tmp_2 != 0;
          _tmpCellPhone.setCanReceiveSMS(_tmpIsCanReceiveSMS);
        } else {
          _tmpCellPhone = null;
        }
        final HostPhone _tmpWorkPhone;
        final boolean _tmpIsCanReceiveSMS_1;
        // The same rule applies to the work phone's two columns.
        if (!(_cursor.isNull(_cursorIndexOfWorkPhonePhoneNumber) && _cursor.isNull(_cursorIndexOfWorkPhoneCanReceiveSMS))) {
          _tmpWorkPhone = new HostPhone();
          final String _tmpPhoneNumber_1;
          _tmpPhoneNumber_1 = _cursor.getString(_cursorIndexOfWorkPhonePhoneNumber);
          _tmpWorkPhone.setPhoneNumber(_tmpPhoneNumber_1);
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkPhoneCanReceiveSMS);
          _tmpIsCanReceiveSMS_1 = _tmp_3 != 0;
          _tmpWorkPhone.setCanReceiveSMS(_tmpIsCanReceiveSMS_1);
        } else {
          _tmpWorkPhone = null;
        }
        // Each row yields a fresh Host filled through setters.
        _item = new Host();
        _item.setTitle(_tmpTitle);
        _item.setSmallPhotoUrl(_tmpSmallPhotoUrl);
        _item.setPropCode(_tmpPropCode);
        _item.setLastName(_tmpLastName);
        _item.setFirstName(_tmpFirstName);
        _item.setEmail(_tmpEmail);
        _item.setBigPhotoUrl(_tmpBigPhotoUrl);
        _item.setAvailable(_tmpAvailable);
        _item.setPropertyName(_tmpPropertyName);
        _item.setAtDominantProperty(_tmpIsAtDominantProperty);
        _item.setCellPhone(_tmpCellPhone);
        _item.setWorkPhone(_tmpWorkPhone);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrowed shared statement; the outer finally returns it for reuse even if the transaction
    // fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every row; the affected-row count is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
