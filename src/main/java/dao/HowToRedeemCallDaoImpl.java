/*
 * Persists redeem call records through Room, one row of redeem_entry_table per callKey, with the
 * list of redeem entries stored as one text column made by RedeemInfoListConverter. The
 * constructor prepares an insertion adapter and a shared DELETE statement, and insert and clear
 * wrap these in transactions. findByCallKey acquires a fresh pooled query each time, reads at most
 * one row and parses the text back into a list. Each public method first asserts that it is not
 * inside a suspending transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity;
import com.velverel.playbytr.privinix.data.db.typeconverters.RedeemInfoListConverter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

public final class HowToRedeemCallDaoImpl implements HowToRedeemCallDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final EntityInsertionAdapter __insertAdapterOfHowToRedeemCallEntity;
    /**
     * One converter instance serves both bind and findByCallKey, so what it writes must be
     * something it can read back.
     */
    private final RedeemInfoListConverter typeConverter = new RedeemInfoListConverter();

    public HowToRedeemCallDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfHowToRedeemCallEntity = new EntityInsertionAdapter(__db) {
            @Override 
            protected String createQuery() {
                // If a row with a conflicting key already exists, SQLite deletes it and inserts
                // the new row instead of raising an error.
                return "INSERT OR REPLACE INTO `redeem_entry_table` (`callKey`,`redeemInfoEntities`) VALUES (?,?)";
            }

            @Override 
            protected void bind(SupportSQLiteStatement statement, Object object) {
                HowToRedeemCallEntity entity = (HowToRedeemCallEntity) object;
                // Slot 1 takes the key and slot 2 takes the serialized list; SQLite counts
                // placeholders from 1.
                statement.bindString(1, entity.getCallKey());
                String str = typeConverter.convertListToString(entity.getRedeemInfoEntities());
                // A null string becomes SQL NULL, and findByCallKey later feeds that null back
                // into the converter.
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override 
            public String createQuery() {
                return "DELETE FROM redeem_entry_table";
            }
        };
    }

    /**
     * Returns an empty list because the converter is created as a field rather than supplied by
     * Room.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public HowToRedeemCallEntity findByCallKey(String callKey) {
        List _tmpRedeemInfoEntities;
        // Takes a pooled one-argument query; the finally block releases it whether the read
        // succeeds or throws.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM redeem_entry_table WHERE callKey = ?", 1);
        _statement.bindString(1, callKey);
        this.__db.assertNotSuspendingTransaction();
        HowToRedeemCallEntity _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Both indexes are looked up before moving the cursor, so a table missing either
            // column fails even for an absent key.
            int _cursorIndexOfCallKey = CursorUtil.getColumnIndexOrThrow(_cursor, "callKey");
            int _cursorIndexOfRedeemInfoEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "redeemInfoEntities");
            // moveToFirst returns false on an empty result, which leaves _result null; any rows
            // after the first are ignored.
            if (_cursor.moveToFirst()) {
                String _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                String _tmpRedeemInfoEntities2 = _cursor.isNull(_cursorIndexOfRedeemInfoEntities) ? null : _cursor.getString(_cursorIndexOfRedeemInfoEntities);
                List list = this.typeConverter.convertStringToList(_tmpRedeemInfoEntities2);
                // The list must not be null, so a null from the converter throws
                // IllegalStateException; finally still closes the cursor and releases the query.
                if (list == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velverel.playbytr.privinix.data.db.model.RedeemInfoEntity>', but it was NULL.");
                }
                _tmpRedeemInfoEntities = list;
                _result = new HowToRedeemCallEntity(_tmpCallKey, _tmpRedeemInfoEntities);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(HowToRedeemCallEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful() is skipped, but endTransaction() still
            // runs in the finally block.
            this.__insertAdapterOfHowToRedeemCallEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfClear.acquire();
        try {
            this.__db.beginTransaction();
            try {
                // With no WHERE clause, the statement deletes every row of redeem_entry_table.
                stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // This outer finally hands the statement back even when the delete throws. It runs
            // after endTransaction().
            this.__preparedStmtOfClear.release(stmt);
        }
    }
}
