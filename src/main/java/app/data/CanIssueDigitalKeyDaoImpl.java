/*
 * Loads every row of can_issue_digital_key_table as CanIssueDigitalKeyEntity objects through
 * Room's coroutine bridge. loadAll prepares a parameterless pooled statement and hands an
 * anonymous Callable, along with the continuation, to CoroutinesRoom.execute. The Callable runs
 * the query, looks up each column index by name once, then converts the cursor row by row. Each
 * row's expiration goes through the dao's single DateTimeConverters instance, which the Callable
 * reaches through the package-level static accessors, as it does the database.
 */
package app.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/** @noinspection unchecked*/
public final class CanIssueDigitalKeyDaoImpl implements CanIssueDigitalKeyReader {

    /**
     * Database every query runs against, set once by the constructor and never replaced.
     */
    private final RoomDatabase database;

    /**
     * One converter shared by every row of every call; it turns the stored expiration number into
     * a LocalDateTime.
     */
    private final DateTimeConverters timeConverter = new DateTimeConverters();

    public CanIssueDigitalKeyDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Object loadAll(Continuation<? super List<CanIssueDigitalKeyEntity>> continuation) {
        final String _sql = "SELECT * FROM can_issue_digital_key_table ";
        // The acquired statement goes back to Room's pool through release() in the finally block;
        // without that, each call would hold on to a pooled entry.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // The false argument runs the read outside a transaction; the cancellation signal lets
        // Room stop the query when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal,
                new Callable<List<CanIssueDigitalKeyEntity>>() {
                    @Override
                    public List<CanIssueDigitalKeyEntity> call() {
                        // The returned cursor owns database resources until it is closed in the
                        // finally block below.
                        Cursor _cursor = DBUtil.query(getDatabase(CanIssueDigitalKeyDaoImpl.this), statement, false, null);
                        try {
                            // Throws if a named column is absent, so a schema mismatch fails the
                            // whole load instead of silently reading a wrong column.
                            int reservationIdIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationId");
                            int canIssueFlagIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "canIssueFlag");
                            int reasonCodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "reasonCode");
                            int reasonIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
                            int expirationIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");

                            // Sized to the row count up front, so the list does not have to grow
                            // while it is filled.
                            final List<CanIssueDigitalKeyEntity> _result = new ArrayList<>(_cursor.getCount());

                            while (_cursor.moveToNext()) {
                                final CanIssueDigitalKeyEntity _item;
                                final String _tmpReservationId;
                                _tmpReservationId = _cursor.getString(reservationIdIndex);
                                final boolean _tmpCanIssueFlag;
                                final int _tmp;
                                _tmp = _cursor.getInt(canIssueFlagIndex);
                                // The flag is stored as an integer: 0 becomes false, while 1 or
                                // any other nonzero value becomes true.
                                _tmpCanIssueFlag = _tmp != 0;
                                final Integer _tmpReasonCode;
                                // getInt has no way to report SQL NULL, so this check keeps an
                                // absent reason code apart from a real code of 0.
                                if (_cursor.isNull(reasonCodeIndex)) {
                                    _tmpReasonCode = null;
                                } else {
                                    _tmpReasonCode = _cursor.getInt(reasonCodeIndex);
                                }
                                final String _tmpReason;
                                if (_cursor.isNull(reasonIndex)) {
                                    _tmpReason = null;
                                } else {
                                    _tmpReason = _cursor.getString(
                                            reasonIndex);
                                }
                                final Long _tmpExpiration;
                                if (_cursor.isNull(expirationIndex)) {
                                    _tmpExpiration = null;
                                } else {
                                    _tmpExpiration = _cursor.getLong(expirationIndex);
                                }
                                // A NULL expiration column reaches the converter as null rather
                                // than being skipped.
                                final LocalDateTime _tmpExpiration_1 = getTimeConverter(CanIssueDigitalKeyDaoImpl.this).toLocalDateTime(_tmpExpiration);
                                // A null result aborts the entire load with this exception, so the
                                // caller gets no partial list.
                                if (_tmpExpiration_1 == null) {
                                    throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                                }
                                _item = new CanIssueDigitalKeyEntity(_tmpReservationId,_tmpCanIssueFlag,_tmpReasonCode,_tmpReason,_tmpExpiration_1);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // Runs after a normal return and after an exception alike, closing the
                            // cursor first and then handing the statement back.
                            _cursor.close();
                            statement.release();
                        }
                    }
                },
                continuation);
    }

    // Static accessors used from the query callable
    static RoomDatabase getDatabase(CanIssueDigitalKeyDaoImpl dao) {
        return dao.database;
    }

    static DateTimeConverters getTimeConverter(CanIssueDigitalKeyDaoImpl dao) {
        return dao.timeConverter;
    }

    /**
     * Returns an immutable empty list, so callers cannot add classes to it.
     */
    public static List<Class<?>> empty() {
        return Collections.emptyList();
    }
}
