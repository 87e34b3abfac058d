/*
 * Stores one cached access token in a SQLite table through Room and reads it back, with each
 * method suspending through a Kotlin Continuation. The constructor builds two reusable pieces: an
 * insert adapter that binds a token's four columns, and a shared delete statement. saveToken and
 * clearToken run their write inside a transaction on Room's coroutine path. getToken runs a plain
 * read that can be cancelled. Expiration is stored as epoch milliseconds, converted both ways by
 * the one DateTimeConverters instance the DAO owns.
 */
package app.jwt.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class JwtDaoImpl implements JwtDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<CachedToken> insertionAdapter;

    /**
     * Converts LocalDateTime to and from epoch milliseconds for the expiration column, both when
     * binding on insert and when reading in getToken.
     */
    private final DateTimeConverters dateConverter = new DateTimeConverters();

    private final SharedSQLiteStatement deleteAdapter;

    public JwtDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CachedToken>(roomDatabase) {

            @Override
            protected String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on a key instead of failing.
                // nullif turns an id of 0 into NULL, so a token with id 0 is inserted with a NULL
                // id.
                return "INSERT OR REPLACE INTO `cognito_jwt_table` (`id`,`accessToken`,`tokenType`,`expiration`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CachedToken entity) {
                // Placeholders are 1-based and follow the column order in the query: id,
                // accessToken, tokenType, expiration.
                statement.bindLong(1, entity.getId());
                if (entity.getAccessToken() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAccessToken());
                }
                if (entity.getTokenType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTokenType());
                }
                // A null expiration converts to a null Long and is stored as NULL. Any other
                // expiration is stored as epoch milliseconds.
                final Long _tmp = dateConverter.toEpochMillis(entity.getExpiration());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
        // One compiled statement is shared across calls, so each acquire must be paired with a
        // release before the statement can be reused.
        this.deleteAdapter = new SharedSQLiteStatement(roomDatabase) {

            @Override
            public String createQuery() {
                return "DELETE FROM cognito_jwt_table";
            }
        };
    }

    /**
     * The true argument makes Room run the block as a write transaction off the caller. The block
     * returns Unit when the insert is done, and the Object returned here is what the suspend call
     * hands back.
     */
    @Override
    public Object saveToken(final CachedToken token,
            final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(token);
                    // Without this mark, endTransaction rolls the insert back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every row in the table, so a later getToken returns null.
     */
    @Override
    public Object clearToken(final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement stmt = deleteAdapter.acquire();
                try {
                    database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    // The release sits in the outer finally, so the shared statement goes back
                    // even when the delete or the transaction throws.
                    deleteAdapter.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getToken(final Continuation continuation) {
        // LIMIT 1 yields at most one row, and an empty table makes the method return null.
        final String _sql = "SELECT * FROM cognito_jwt_table LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets cancelling the calling coroutine abort the running query. The false
        // passed below marks this as a plain read, not a transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<CachedToken>() {
            @Override
            public CachedToken call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on each call, and a missing column
                    // throws instead of reading the wrong value.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                    final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenType");
                    final int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
                    final CachedToken _result;
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpAccessToken;
                        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                            _tmpAccessToken = null;
                        } else {
                            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                        }
                        final String _tmpTokenType;
                        if (_cursor.isNull(_cursorIndexOfTokenType)) {
                            _tmpTokenType = null;
                        } else {
                            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                        }
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfExpiration)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfExpiration);
                        }
                        final LocalDateTime _tmpExpiration;
                        // A NULL expiration column reaches the converter as a null Long.
                        _tmpExpiration = dateConverter.toLocalDateTime(_tmp);
                        _result = new CachedToken(_tmpId, _tmpAccessToken, _tmpTokenType, _tmpExpiration);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released whether the read succeeds
                    // or throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * The list is empty because the DAO creates its own converter instead of taking one from the
     * database.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
