/*
 * Maps market entities to rows of one SQLite table through Room, and maps the rows back. The
 * constructor builds four statement holders on the given database; each takes its SQL from
 * createQuery and fills placeholders from an entity in bind. insertAll and deleteAll each run a
 * holder inside a transaction, while getAll runs a SELECT and rebuilds one entity per row by
 * column name. Booleans are stored as the integers 1 and 0 and absent fields as SQL NULL, and
 * getAll reverses both conversions.
 */
package app.data.lorvalin;

import android.database.Cursor;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the lorvalin_markets table. Every statement binds parameters by position, so each
 * index must match its column's place in the SQL text. A new column has to be added to both SQL
 * strings, both full bind methods and the cursor read in getAll together.
 */
public final class LorvalinMarketDao implements MarketDao {
    /**
     * Handed out by acquire and given back by release, so deleteAll can reuse a compiled statement
     * across calls instead of preparing its SQL again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * The database that every holder below is built on; the write methods begin and end their
     * transactions here.
     */
    private final RoomDatabase __db;
    /**
     * Matches a row by marketCode alone.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLorvalinMarketEntity;
    private final EntityInsertionAdapter __insertionAdapterOfLorvalinMarketEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfLorvalinMarketEntity;

    /**
     * Only stores the database and builds the holders; nothing is read or written until a public
     * method runs.
     */
    public LorvalinMarketDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLorvalinMarketEntity = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // On a clash with a unique key, SQLite deletes the old row and inserts this one
                // whole, so nothing of the old row survives: a stored name "X" becomes NULL when
                // the incoming entity's name is null.
                return "INSERT OR REPLACE INTO `lorvalin_markets` (`marketCode`,`name`,`destinationName`,`latitude`,`longitude`,`maxLatitude`,`maxLongitude`,`minLatitude`,`minLongitude`,`checkIn`,`checkOut`,`digitalCheckInIsActive`,`digitalCheckInWindowStart`,`digitalCheckInWindowEnd`,`digitalCheckoutIsActive`,`digitalCheckoutWindowStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object value) {
                // The untyped entry point casts first, so an element that is not a
                // LorvalinMarketEntity throws ClassCastException before anything is bound.
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(SupportSQLiteStatement statement, LorvalinMarketEntity entity) {
                // The key has no null branch, unlike the columns after it, so an entity must carry
                // a marketCode to be written.
                statement.bindString(1, entity.getMarketCode());
                // Every nullable column follows this pattern: a null binds SQL NULL, and any other
                // value is bound at the same position.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getDestinationName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDestinationName());
                }
                // Boxed coordinates are unboxed only after the null test, because doubleValue on
                // null would throw NullPointerException.
                if (entity.getLatitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, entity.getLatitude().doubleValue());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getLongitude().doubleValue());
                }
                if (entity.getMaxLatitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getMaxLatitude().doubleValue());
                }
                if (entity.getMaxLongitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getMaxLongitude().doubleValue());
                }
                if (entity.getMinLatitude() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getMinLatitude().doubleValue());
                }
                if (entity.getMinLongitude() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getMinLongitude().doubleValue());
                }
                if (entity.getCheckIn() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCheckIn());
                }
                if (entity.getCheckOut() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCheckOut());
                }
                // SQLite has no boolean type, so true goes in as 1 and false as 0; getAll reads
                // any non-zero value back as true.
                statement.bindLong(12, entity.getDigitalCheckInIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckInWindowStart() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDigitalCheckInWindowStart());
                }
                if (entity.getDigitalCheckInWindowEnd() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDigitalCheckInWindowEnd());
                }
                // Position 15 uses the same 1-or-0 encoding for the second flag.
                statement.bindLong(15, entity.getDigitalCheckoutIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckoutWindowStart() == null) {
                    statement.bindNull(16);
                } else {
                    // Position 16 is the last of the sixteen question marks in the INSERT, and
                    // binding an index past them fails.
                    statement.bindString(16, entity.getDigitalCheckoutWindowStart());
                }
            }
        };
        // Deleting an entity removes the row with its code whatever the other fields hold; no row
        // changes if that code is absent.
        this.__deletionAdapterOfLorvalinMarketEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `lorvalin_markets` WHERE `marketCode` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(SupportSQLiteStatement statement, LorvalinMarketEntity entity) {
                statement.bindString(1, entity.getMarketCode());
            }
        };
        this.__updateAdapterOfLorvalinMarketEntity = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT stops this statement on a constraint clash and undoes only its own
                // changes, leaving earlier work in the same transaction in place. marketCode
                // appears twice, in SET at position 1 and in WHERE at position 17.
                return "UPDATE OR ABORT `lorvalin_markets` SET `marketCode` = ?,`name` = ?,`destinationName` = ?,`latitude` = ?,`longitude` = ?,`maxLatitude` = ?,`maxLongitude` = ?,`minLatitude` = ?,`minLongitude` = ?,`checkIn` = ?,`checkOut` = ?,`digitalCheckInIsActive` = ?,`digitalCheckInWindowStart` = ?,`digitalCheckInWindowEnd` = ?,`digitalCheckoutIsActive` = ?,`digitalCheckoutWindowStart` = ? WHERE `marketCode` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object value) {
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(SupportSQLiteStatement statement, LorvalinMarketEntity entity) {
                // Positions 1 to 16 repeat the insert binding because the SET list names the
                // columns in the same order as the INSERT column list.
                statement.bindString(1, entity.getMarketCode());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getDestinationName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDestinationName());
                }
                if (entity.getLatitude() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, entity.getLatitude().doubleValue());
                }
                if (entity.getLongitude() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, entity.getLongitude().doubleValue());
                }
                if (entity.getMaxLatitude() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, entity.getMaxLatitude().doubleValue());
                }
                if (entity.getMaxLongitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, entity.getMaxLongitude().doubleValue());
                }
                if (entity.getMinLatitude() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, entity.getMinLatitude().doubleValue());
                }
                if (entity.getMinLongitude() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, entity.getMinLongitude().doubleValue());
                }
                if (entity.getCheckIn() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCheckIn());
                }
                if (entity.getCheckOut() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getCheckOut());
                }
                statement.bindLong(12, entity.getDigitalCheckInIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckInWindowStart() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getDigitalCheckInWindowStart());
                }
                if (entity.getDigitalCheckInWindowEnd() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getDigitalCheckInWindowEnd());
                }
                statement.bindLong(15, entity.getDigitalCheckoutIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckoutWindowStart() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getDigitalCheckoutWindowStart());
                }
                // The WHERE gets the same code as position 1, so the key is rewritten to its own
                // value: an entity with code "B" updates the row whose marketCode is "B", and
                // changes nothing if there is no such row.
                statement.bindString(17, entity.getMarketCode());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause every row is removed, and with no placeholders there is
                // nothing to bind.
                return "DELETE FROM lorvalin_markets";
            }
        };
    }

    /**
     * Every column is text, a number or an integer flag, so no type converters are needed; the
     * shared immutable empty list is returned.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insertAll(List<LorvalinMarketEntity> markets) {
        // Fails at once if this thread is inside a suspending Room transaction, before any
        // transaction is begun here.
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If the third of five entities throws,
        // setTransactionSuccessful is skipped and the first two inserts are rolled back, leaving
        // the table as it was. An empty list commits without any change.
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful() is reached only if this call returns without throwing,
            // while endTransaction() in the finally runs in every case.
            this.__insertionAdapterOfLorvalinMarketEntity.insert(markets);
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction keeps the changes only if setTransactionSuccessful ran first;
            // otherwise they are rolled back.
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement from acquire() goes back through release() in the outer finally, even
        // when a transaction step throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        try {
            // The transaction begins only after the statement is acquired, so a failure in acquire
            // leaves no transaction open.
            this.__db.beginTransaction();
            try {
                // The count of deleted rows is discarded; an empty table deletes zero rows and
                // still commits.
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<LorvalinMarketEntity> getAll() {
        // The query object comes from Room's pool, and the count is 0 because the SELECT has no
        // placeholders.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM lorvalin_markets", 0);
        this.__db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the result into memory, so the loop reads straight from
        // the database cursor; null passes no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by name, so column order in SELECT * does not matter; a column
            // missing from the table throws before any row is read.
            int _cursorIndexOfMarketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfDestinationName = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationName");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
            int _cursorIndexOfCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "checkOut");
            int _cursorIndexOfDigitalCheckInIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInIsActive");
            int _cursorIndexOfDigitalCheckInWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInWindowStart");
            int _cursorIndexOfDigitalCheckInWindowEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInWindowEnd");
            int _cursorIndexOfDigitalCheckoutIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckoutIsActive");
            int _cursorIndexOfDigitalCheckoutWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckoutWindowStart");
            // getCount sizes the list up front; an empty table yields an empty list, never null.
            List<LorvalinMarketEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The key is read without an isNull test, in line with the binders, which never
                // bind NULL for it.
                String _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpDestinationName = _cursor.isNull(_cursorIndexOfDestinationName) ? null : _cursor.getString(_cursorIndexOfDestinationName);
                // getDouble returns a primitive and cannot give null, so the isNull test is what
                // keeps a NULL coordinate from coming back as a number.
                Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLatitude));
                Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLongitude));
                Double _tmpMaxLatitude = _cursor.isNull(_cursorIndexOfMaxLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                Double _tmpMaxLongitude = _cursor.isNull(_cursorIndexOfMaxLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                Double _tmpMinLatitude = _cursor.isNull(_cursorIndexOfMinLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLatitude));
                Double _tmpMinLongitude = _cursor.isNull(_cursorIndexOfMinLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLongitude));
                String _tmpCheckIn = _cursor.isNull(_cursorIndexOfCheckIn) ? null : _cursor.getString(_cursorIndexOfCheckIn);
                String _tmpCheckOut = _cursor.isNull(_cursorIndexOfCheckOut) ? null : _cursor.getString(_cursorIndexOfCheckOut);
                // Any non-zero value becomes true, so the 1 and 0 written by the binders read back
                // as true and false.
                boolean _tmpDigitalCheckInIsActive = _cursor.getInt(_cursorIndexOfDigitalCheckInIsActive) != 0;
                String _tmpDigitalCheckInWindowStart = _cursor.isNull(_cursorIndexOfDigitalCheckInWindowStart) ? null : _cursor.getString(_cursorIndexOfDigitalCheckInWindowStart);
                String _tmpDigitalCheckInWindowEnd = _cursor.isNull(_cursorIndexOfDigitalCheckInWindowEnd) ? null : _cursor.getString(_cursorIndexOfDigitalCheckInWindowEnd);
                boolean _tmpDigitalCheckoutIsActive = _cursor.getInt(_cursorIndexOfDigitalCheckoutIsActive) != 0;
                String _tmpDigitalCheckoutWindowStart = _cursor.isNull(_cursorIndexOfDigitalCheckoutWindowStart) ? null : _cursor.getString(_cursorIndexOfDigitalCheckoutWindowStart);
                // Values are passed in constructor order, not cursor order; swapping two arguments
                // of the same type, such as two coordinates or two window strings, would still
                // compile and mix up the fields.
                _result.add(new LorvalinMarketEntity(_tmpMarketCode, _tmpName, _tmpDestinationName, _tmpLatitude, _tmpLongitude, _tmpMaxLatitude, _tmpMaxLongitude, _tmpMinLatitude, _tmpMinLongitude, _tmpCheckIn, _tmpCheckOut, _tmpDigitalCheckInIsActive, _tmpDigitalCheckInWindowStart, _tmpDigitalCheckInWindowEnd, _tmpDigitalCheckoutIsActive, _tmpDigitalCheckoutWindowStart));
            }
            return _result;
        } finally {
            // The cursor is closed and release() is called on every path, including when building a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
