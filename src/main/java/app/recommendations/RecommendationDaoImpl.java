/*
 * Room data access for the recommendations table. The constructor builds three reusable
 * statements: an insert-or-replace adapter that binds all nine columns, a delete adapter keyed on
 * qualifierId, and a shared statement that deletes every row. Queries map each cursor row back
 * into a TrRecommendationMessage, and DateTimeConverters converts the two date columns in both
 * directions. refreshRecommendations wraps the interface's default method in one transaction.
 */
package app.recommendations;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.velverel.playbytr.messages.model.TrRecommendationMessage;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store for recommendation messages in the recommendations table. Each write calls
 * beginTransaction() first and endTransaction() in a finally block, and calls
 * setTransactionSuccessful() only after the statement returns, so the write runs as one
 * transaction.
 */
public final class RecommendationDaoImpl implements RecommendationStore {
    /**
     * The database whose transaction calls bracket every write below, and that both queries run
     * against.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TrRecommendationMessage> __insertAdapterOfTrRecommendationMessage;
    private final EntityDeletionOrUpdateAdapter<TrRecommendationMessage> __deleteAdapterOfTrRecommendationMessage;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    /**
     * Formats and parses the date-times that the timestamp and expiration columns store as text.
     */
    private final DateTimeConverters __dateTimeConverters = new DateTimeConverters();

    public RecommendationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfTrRecommendationMessage = new EntityInsertionAdapter<TrRecommendationMessage>(__db) {
            @Override // EntityInsertionAdapter
            protected String createQuery() {
                // INSERT OR REPLACE means a row that conflicts on a unique or primary key is
                // replaced instead of making the insert fail.
                return "INSERT OR REPLACE INTO `recommendations` (`title`,`subtitle`,`timestamp`,`isRead`,`detail`,`expiration`,`isDeleted`,`imageString`,`qualifierId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override // EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, TrRecommendationMessage entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getSubtitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSubtitle());
                }
                String _tmp = RecommendationDaoImpl.this.__dateTimeConverters.formatZonedDateTime(entity.getTimestamp());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // Booleans are stored as 1 or 0; the queries read any nonzero value back as true.
                statement.bindLong(4, entity.isRead() ? 1L : 0L);
                // detail and imageString must be non-null, because they go to bindString with no
                // null branch.
                statement.bindString(5, entity.getDetail());
                String _tmp_1 = RecommendationDaoImpl.this.__dateTimeConverters.formatZonedDateTime(entity.getExpiration());
                if (_tmp_1 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_1);
                }
                statement.bindLong(7, entity.isDeleted() ? 1L : 0L);
                statement.bindString(8, entity.getImageString());
                // qualifierId is the key the delete adapter matches on, so it has to be set before
                // a message can be removed.
                statement.bindLong(9, entity.getQualifierId());
            }
        };
        this.__deleteAdapterOfTrRecommendationMessage = new EntityDeletionOrUpdateAdapter<TrRecommendationMessage>(__db) {
            @Override // EntityDeletionOrUpdateAdapter
            protected String createQuery() {
                // Matches only on qualifierId, so every row with the entity's qualifierId is
                // deleted, whatever its other fields hold.
                return "DELETE FROM `recommendations` WHERE `qualifierId` = ?";
            }

            @Override // EntityDeletionOrUpdateAdapter
            protected void bind(SupportSQLiteStatement statement, TrRecommendationMessage entity) {
                statement.bindLong(1, entity.getQualifierId());
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                // Removes every row; the statement is shared, so each user must acquire it and
                // then release it, as clear does.
                return "DELETE FROM recommendations";
            }
        };
    }

    @Override // app.recommendations.RecommendationStore
    public void replaceAll(List<TrRecommendationMessage> trRecommendationMessages) {
        // Room rejects this blocking call when the current thread is inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfTrRecommendationMessage.insert(trRecommendationMessages);
            // Example: with three messages where the third insert throws, this line is skipped,
            // and endTransaction rolls back the first two as well.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement; the outer finally releases it even if
        // the transaction throws.
        SupportSQLiteStatement stmt = this.__preparedStmtOfClear.acquire();
        try {
            this.__db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfClear.release(stmt);
        }
    }

    @Override // app.recommendations.RecommendationStore
    public List<TrRecommendationMessage> getRecommendations() {
        // The query has no bind arguments; the pooled query object is released in the finally
        // block after the cursor is closed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recommendations", 0);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are found by name once, before the loop; a missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException.
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
            int _cursorIndexOfExpiration = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration");
            int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
            int _cursorIndexOfImageString = CursorUtil.getColumnIndexOrThrow(_cursor, "imageString");
            int _cursorIndexOfQualifierId = CursorUtil.getColumnIndexOrThrow(_cursor, "qualifierId");
            // Sized to the row count so the list never grows; an empty table gives an empty list,
            // never null.
            List<TrRecommendationMessage> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                TrRecommendationMessage _item = new TrRecommendationMessage();
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setSubtitle(_cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle));
                String text_tmp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp);
                // A NULL timestamp reaches the converter as null, so what the message holds then
                // depends on parseZonedDateTime.
                _item.setTimestamp(this.__dateTimeConverters.parseZonedDateTime(text_tmp));
                _item.setRead(_cursor.getInt(_cursorIndexOfIsRead) != 0);
                // detail and imageString are read without an isNull check, unlike the nullable
                // text columns.
                _item.setDetail(_cursor.getString(_cursorIndexOfDetail));
                String text_tmp_1 = _cursor.isNull(_cursorIndexOfExpiration) ? null : _cursor.getString(_cursorIndexOfExpiration);
                _item.setExpiration(this.__dateTimeConverters.parseZonedDateTime(text_tmp_1));
                _item.setDeleted(_cursor.getInt(_cursorIndexOfIsDeleted) != 0);
                _item.setImageString(_cursor.getString(_cursorIndexOfImageString));
                _item.setQualifierId(_cursor.getLong(_cursorIndexOfQualifierId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void addRecommendation(TrRecommendationMessage trRecommendationMessage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertAdapterOfTrRecommendationMessage.insert(trRecommendationMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void removeRecommendation(TrRecommendationMessage trRecommendationMessage) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deleteAdapterOfTrRecommendationMessage.handle(trRecommendationMessage);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public List<Long> getCachedRecommendations() {
        // WHERE isRead keeps rows whose isRead is nonzero, so this returns the qualifierIds of
        // read messages only.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT qualifierId FROM recommendations WHERE isRead", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is qualifierId, the only column selected.
                _result.add(Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Runs the interface's default implementation inside a single transaction.
    @Override // app.recommendations.RecommendationStore
    public void refreshRecommendations(List<TrRecommendationMessage> trRecommendationMessages) {
        // If the default method throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back every write it made inside this transaction.
        this.__db.beginTransaction();
        try {
            RecommendationStore.super.refreshRecommendations(trRecommendationMessages);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * No custom type converters are declared for Room to supply; DateTimeConverters is created
     * directly in a field instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
