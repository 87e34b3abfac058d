/*
 * Implements that storage with Room over tiers_entry_table, whose callKey and tiersEntities
 * columns hold the key and the tier list serialized to text. Inserts use INSERT OR REPLACE inside
 * a transaction. Lookups read the first matching row into a TiersCallEntity or return null.
 * deleteAll empties the table in a transaction through one shared compiled statement.
 */
package app.tiers.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.config.db.models.TierEntity;
import com.velverel.playbytr.config.db.models.TiersCallEntity;
import com.velverel.playbytr.config.db.typeconverters.TierEntityListConverter;

import java.util.Collections;
import java.util.List;

public final class TiersCallDaoImpl implements TiersCallDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<TiersCallEntity> insertAdapter;
    private final SharedSQLiteStatement deleteAdapter;
    /**
     * One converter serializes lists on insert and deserializes them on lookup, so both directions
     * use the same format.
     */
    private final TierEntityListConverter converter = new TierEntityListConverter();

    public TiersCallDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<TiersCallEntity>(database) {
            @Override
            protected String createQuery() {
                // A row that conflicts on a uniqueness constraint is deleted and replaced rather
                // than making the insert fail.
                return "INSERT OR REPLACE INTO `tiers_entry_table` (`callKey`,`tiersEntities`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final TiersCallEntity entity) {
                bindEntity(statement, entity);
            }

            // Binds callKey to slot 1 and the serialized tier list (or NULL) to slot 2.
            protected void bindEntity(final SupportSQLiteStatement statement, final TiersCallEntity entity) {
                statement.bindString(1, entity.getCallKey());
                final String _tmp = converter.serialize(entity.getTiersEntities());
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tiers_entry_table";
            }
        };
    }

    /**
     * No externally supplied converters are needed; this class creates its converter itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final TiersCallEntity entry) {
        database.assertNotSuspendingTransaction();
        // The insert runs inside a transaction that is always ended.
        database.beginTransaction();
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the write back.
            insertAdapter.insert(entry);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public TiersCallEntity findByCallKey(final String key) {
        final String _sql = "SELECT * FROM tiers_entry_table WHERE callKey = ?";
        // Borrows a query with one argument slot; it is returned to Room's pool in the finally
        // block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, key);
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Throws if the result lacks either column, so the entity is never built from a
            // partial row.
            final int _cursorIndexOfCallKey = CursorUtil.getColumnIndexOrThrow(_cursor, "callKey");
            final int _cursorIndexOfTiersEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "tiersEntities");
            TiersCallEntity possiblyNull;
            // Only the first row is read; no match gives null.
            if(_cursor.moveToFirst()) {
                final String _tmpCallKey;
                _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                final String _tmp;
                // A NULL column reaches the converter as a null string.
                if (_cursor.isNull(_cursorIndexOfTiersEntities)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTiersEntities);
                }
                final List<TierEntity> _tmpTiersEntities;
                final List<TierEntity> _result = converter.deserialize(_tmp);
                // A null list from the converter aborts the lookup with an exception instead of
                // building an entity with a null list.
                if (_result == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velverel.playbytr.config.db.models.TierEntity>', but it was NULL.");
                } else {
                    _tmpTiersEntities = _result;
                }
                possiblyNull = new TiersCallEntity(_tmpCallKey,_tmpTiersEntities);
            } else {
                possiblyNull = null;
            }
            return possiblyNull;
        } finally {
            // Runs even when reading throws, so the cursor is always closed and the query
            // released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Reuses one compiled statement, released in the outer finally even when the delete fails.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        try {
            database.beginTransaction();
            try {
                // Removes every row; an exception skips setTransactionSuccessful, so nothing is
                // deleted.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAdapter.release(_stmt);
        }
    }
}
