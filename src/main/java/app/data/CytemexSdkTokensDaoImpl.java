/*
 * Loads every row of cytemex_sdk_tokens_table as CytemexSdkTokensEntity objects, using Room's
 * coroutine bridge. loadAll builds a parameterless pooled statement and passes an anonymous
 * Callable and the continuation to CoroutinesRoom.execute. The Callable queries, looks up all six
 * column indexes once, then reads each row. Both stored timestamps go through the shared
 * DateTimeConverters instance, and either one coming back null stops the whole load. The static
 * accessors give the Callable the dao's database and converter.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** @noinspection ALL*/
public final class CytemexSdkTokensDaoImpl implements ProfileLocalSource {

    /**
     * Database the token query runs against, fixed at construction.
     */
    private final RoomDatabase database;

    /**
     * Single converter reused for both timestamp columns of every row.
     */
    private final DateTimeConverters timeConverter = new DateTimeConverters();

    public CytemexSdkTokensDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Object loadAll(Continuation<? super List<CytemexSdkTokensEntity>> continuation) {
        final String _sql = "SELECT * FROM cytemex_sdk_tokens_table";
        // The statement comes from Room's pool and must go back through release(), which the
        // finally block does.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // false keeps the read outside a transaction; the signal lets Room abandon the query if
        // the awaiting coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<List<CytemexSdkTokensEntity>>() {
                    @Override
                    public List<CytemexSdkTokensEntity> call() {
                        // This cursor must be closed on every path, which the finally block
                        // guarantees.
                        final Cursor _cursor = DBUtil.query(getDatabase(CytemexSdkTokensDaoImpl.this), statement, false, null);
                        try {
                            // A missing column throws here, before any row is read, so the caller
                            // never sees a partly filled list.
                            final int resIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "resId");
                            final int expirationTimeStampIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTimeStamp");
                            final int accessGrantIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "accessGrantId");
                            final int accessTokenIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "accessToken");
                            final int accessTokenExpirationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "accessTokenExpiration");
                            final int refreshTokenIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
                            // Presized to the row count, so adding rows does not reallocate.
                            final List<CytemexSdkTokensEntity> _result = new ArrayList<>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final CytemexSdkTokensEntity _item;
                                final String _tmpResId;
                                _tmpResId = _cursor.getString(resIdIndex);
                                final Long _tmpExpirationTimeStamp;
                                // getLong cannot report SQL NULL, so the column is checked first
                                // and kept as a boxed null.
                                if (_cursor.isNull(expirationTimeStampIndex)) {
                                    _tmpExpirationTimeStamp = null;
                                } else {
                                    _tmpExpirationTimeStamp = _cursor.getLong(expirationTimeStampIndex);
                                }
                                final LocalDateTime _tmpExpirationTimeStamp_1 = getTimeConverter(CytemexSdkTokensDaoImpl.this).toLocalDateTime(_tmpExpirationTimeStamp);
                                // A null conversion result stops the load with
                                // IllegalStateException; one bad row fails the whole call.
                                if (_tmpExpirationTimeStamp_1 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                                }
                                final String _tmpAccessGrantId;
                                // accessGrantId, accessToken and refreshToken may be NULL and pass
                                // into the entity as null.
                                if (_cursor.isNull(accessGrantIdIndex)) {
                                    _tmpAccessGrantId = null;
                                } else {
                                    _tmpAccessGrantId = _cursor.getString(accessGrantIdIndex);
                                }
                                final String _tmpAccessToken;
                                if (_cursor.isNull(accessTokenIndex)) {
                                    _tmpAccessToken = null;
                                } else {
                                    _tmpAccessToken = _cursor.getString(accessTokenIndex);
                                }
                                final Long _tmpAccessTokenExpiration;
                                if (_cursor.isNull(accessTokenExpirationIndex)) {
                                    _tmpAccessTokenExpiration = null;
                                } else {
                                    _tmpAccessTokenExpiration = _cursor.getLong(accessTokenExpirationIndex);
                                }
                                // The access token expiration is also required: a null from the
                                // converter throws just like the first timestamp.
                                final LocalDateTime _tmpAccessTokenExpiration_1 = getTimeConverter(CytemexSdkTokensDaoImpl.this).toLocalDateTime(_tmpAccessTokenExpiration);
                                if (_tmpAccessTokenExpiration_1 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                                }
                                final String _tmpRefreshToken;
                                if (_cursor.isNull(refreshTokenIndex)) {
                                    _tmpRefreshToken = null;
                                } else {
                                    _tmpRefreshToken = _cursor.getString(refreshTokenIndex);
                                }
                                // Argument order must follow the entity constructor, with the two
                                // converted timestamps in the second and fifth positions.
                                _item = new CytemexSdkTokensEntity(_tmpResId, _tmpExpirationTimeStamp_1, _tmpAccessGrantId, _tmpAccessToken, _tmpAccessTokenExpiration_1, _tmpRefreshToken);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Runs after both a return and an exception, closing the cursor before
                            // releasing the statement.
                            _cursor.close();
                            statement.release();
                        }
                    }
                },
                continuation);
    }

    // Static accessors used from the query callable
    static RoomDatabase getDatabase(CytemexSdkTokensDaoImpl dao) {
        return dao.database;
    }

    static DateTimeConverters getTimeConverter(CytemexSdkTokensDaoImpl dao) {
        return dao.timeConverter;
    }

    /**
     * Gives back an immutable empty list, so adding to it throws.
     */
    public static List<Class<?>> empty() {
        return Collections.emptyList();
    }
}
