/*
 * Stores entities in a SQLite table through Room, each with a resId, an expiration time and a
 * nullable flag, and looks them up by resId. All three operations are blocking calls that first
 * check they are not made from a suspending transaction's context. The constructor prepares an
 * insert adapter that binds the three columns and a shared delete statement. Writes run in a
 * transaction, and findById maps the first matching row back to an entity. Expiration is kept as
 * epoch milliseconds through the DAO's own DateTimeConverters.
 */
package app.tortarix.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;
import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

public final class TortaRixDaoImpl implements TortaRixDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<TortaRixEntity> insertionAdapter;

    private final DateTimeConverters dateConverter = new DateTimeConverters();

    private final SharedSQLiteStatement deleteAdapter;

    public TortaRixDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<TortaRixEntity>(roomDatabase) {

            @Override
            protected String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a key instead of failing.
                return "INSERT OR REPLACE INTO `room_ready_table` (`resId`,`expirationTimeStamp`,`isTortaRix`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, TortaRixEntity entity) {
                // resId is bound with bindString and no null check, so it must be non-null.
                statement.bindString(1, entity.getResId());
                final Long _tmp = dateConverter.toEpochMillis(entity.getExpirationTimeStamp());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, _tmp);
                }
                // The nullable Boolean maps to 1, 0 or NULL, and findById maps any nonzero value
                // back to true.
                final Integer _tmp_1 = entity.isTortaRix() == null ? null : (entity.isTortaRix() ? 1 : 0);
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp_1);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM room_ready_table";
            }
        };
    }

    @Override
    public void insert(final TortaRixEntity tortaRixEntity) {
        // Room's check that this blocking call is not made from within a suspending transaction's
        // coroutine context.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(tortaRixEntity);
            // Without this mark, endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteAdapter.acquire();
        try {
            database.beginTransaction();
            try {
                // Removes every row, so findById returns null for any id afterwards.
                stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The release sits in the outer finally, so the shared statement is returned even if
            // the delete throws.
            deleteAdapter.release(stmt);
        }
    }

    @Override
    public TortaRixEntity findById(String resId) {
        final String _sql = "SELECT * FROM room_ready_table WHERE resId = ?";
        // The 1 is the number of bind arguments. The query is drawn from Room's pool and must be
        // released.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, resId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
            final int _cursorIndexOfExpirationTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTimeStamp");
            final int _cursorIndexOfIsTortaRix = CursorUtil.getColumnIndexOrThrow(_cursor, "isTortaRix");
            final TortaRixEntity _result;
            // Only the first matching row is read, and no match gives null.
            if (_cursor.moveToFirst()) {
                final String _tmpResId;
                _tmpResId = _cursor.getString(_cursorIndexOfResId);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfExpirationTimeStamp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfExpirationTimeStamp);
                }
                final LocalDateTime _tmpExpirationTimeStamp;
                _tmpExpirationTimeStamp = this.dateConverter.toLocalDateTime(_tmp);
                // The entity requires a non-null expiration, so a row with NULL in that column
                // makes findById throw instead of returning.
                if (_tmpExpirationTimeStamp == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                } else {
                    final Boolean _tmpIsTortaRix;
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfIsTortaRix)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsTortaRix);
                    }
                    // NULL stays null, 0 becomes false and any other integer becomes true.
                    _tmpIsTortaRix = _tmp_1 == null ? null : _tmp_1 != 0;
                    _result = new TortaRixEntity(_tmpResId, _tmpExpirationTimeStamp, _tmpIsTortaRix);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, including the throw for a missing expiration.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The list is empty because the DAO creates its own converter instead of taking one from the
     * database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
