/*
 * Runs the identity queries on a Room database and maps rows to and from IdentityItem, with uid
 * and ecid as the columns. Each suspend method hands its work to CoroutinesRoom.execute. Both
 * writes run inside a transaction. The insertion adapter and the delete statement are built once
 * in the constructor and shared by every call. The read acquires its own query on each call and
 * releases it after the cursor closes.
 */
package thirdparty.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import thirdparty.model.IdentityItem;

/** The implementation Room's compiler writes for SettingsDao (Room 2.6 style). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingsDaoImpl implements SettingsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<IdentityItem> __insertionAdapterOfIdentityItem;
    private final SharedSQLiteStatement __preparedStmtOfClearIdentityItems;

    public SettingsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIdentityItem = new EntityInsertionAdapter<IdentityItem>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns a uid of 0, the IdentityItem default, into NULL, so SQLite
                // assigns a new row id; any other uid replaces the row with that key.
                return "INSERT OR REPLACE INTO `adobeAppSettingsEntities` (`uid`,`ecid`) VALUES (nullif(?, 0),?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IdentityItem entity) {
                statement.bindLong(1, entity.getUid());
                // A missing third-party id is written as SQL NULL, since bindString takes a
                // string.
                if (entity.getThirdPartyId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getThirdPartyId());
                }
            }
        };
        this.__preparedStmtOfClearIdentityItems = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM adobeAppSettingsEntities";
            }
        };
    }

    @Override
    public Object replaceIdentityItems(final IdentityItem[] items, final Continuation<? super Unit> $completion) {
        // true marks a write. The whole array is inserted in one transaction, so an error part way
        // leaves none of the rows stored.
        return CoroutinesRoom.execute(__db, true, () -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfIdentityItem.insert(items);
                // Without this mark, endTransaction rolls the inserts back.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, $completion);
    }

    @Override
    public Object clearIdentityItems(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, () -> {
            // The shared statement is borrowed here and handed back in the outer finally, even
            // when the delete throws, so the next call can acquire it again.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearIdentityItems.acquire();
            try {
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfClearIdentityItems.release(_stmt);
            }
        }, $completion);
    }

    @Override
    public Object getIdentityItems(final Continuation<? super List<IdentityItem>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM adobeAppSettingsEntities", 0);
        // false: a read, run outside a transaction. The cancellation signal lets a cancelled
        // coroutine stop the query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), () -> {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Throws when the table lacks the column, instead of reading a wrong index.
                final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                final int _cursorIndexOfEcid = CursorUtil.getColumnIndexOrThrow(_cursor, "ecid");
                // Sized to the row count; an empty table gives an empty list.
                final List<IdentityItem> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _ecid = _cursor.isNull(_cursorIndexOfEcid) ? null : _cursor.getString(_cursorIndexOfEcid);
                    _result.add(new IdentityItem(_cursor.getInt(_cursorIndexOfUid), _ecid));
                }
                return _result;
            } finally {
                // The cursor is closed before the query is released, whether the mapping succeeded
                // or threw.
                _cursor.close();
                _statement.release();
            }
        }, $completion);
    }

    public static List<Class<?>> getRequiredConverters() {
        // IdentityItem's columns need no type converters.
        return Collections.emptyList();
    }
}
