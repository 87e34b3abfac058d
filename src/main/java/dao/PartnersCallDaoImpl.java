/*
 * Persists partner call records through Room as rows of partners_entry_table, one per callKey,
 * with the partner list held in one text column produced by PartnerListConverter. The constructor
 * creates an insertion adapter and a shared DELETE statement, which insert and clear run inside
 * transactions. findByCallKey acquires a pooled query on each call and converts the stored text
 * back into a list. Every public method starts by asserting that it is not inside a suspending
 * transaction.
 */
package dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity;
import com.velverel.playbytr.privinix.data.db.typeconverters.PartnerListConverter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;

public final class PartnersCallDaoImpl implements PartnersCallDao {
    private final RoomDatabase __db;
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final EntityInsertionAdapter __insertAdapterOfPartnersCallEntity;
    /**
     * bind and findByCallKey share this converter, so its string and list forms must round-trip.
     */
    private final PartnerListConverter typeConverter = new PartnerListConverter();

    public PartnersCallDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfPartnersCallEntity = new EntityInsertionAdapter(__db) {
            @Override 
            protected String createQuery() {
                // A conflicting row, such as one with the same key, is replaced rather than
                // causing the insert to fail.
                return "INSERT OR REPLACE INTO `partners_entry_table` (`callKey`,`partnersEntities`) VALUES (?,?)";
            }

            @Override 
            protected void bind(SupportSQLiteStatement statement, Object object) {
                PartnersCallEntity entity = (PartnersCallEntity) object;
                // Placeholder 1 is the key and placeholder 2 is the serialized partner list.
                statement.bindString(1, entity.getCallKey());
                String str = typeConverter.convertListToString(entity.getPartnersEntities());
                // A null string is bound as SQL NULL; a later read hands that null to the
                // converter.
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
                return "DELETE FROM partners_entry_table";
            }
        };
    }

    /**
     * Reports no converters for Room to provide; this class builds its converter itself.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(PartnersCallEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful() is skipped, but endTransaction() still
            // runs in the finally block.
            this.__insertAdapterOfPartnersCallEntity.insert(entity);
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
                // No WHERE clause, so all rows of partners_entry_table are deleted at once.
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

    @Override
    public PartnersCallEntity findByCallKey(String callKey) {
        List _tmpPartnersEntities;
        // Acquires a pooled query with one bind slot, which the finally block releases on every
        // exit.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM partners_entry_table WHERE callKey = ?", 1);
        _statement.bindString(1, callKey);
        this.__db.assertNotSuspendingTransaction();
        PartnersCallEntity _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are resolved by name up front, so a schema missing either column throws even
            // when no row matches.
            int _cursorIndexOfCallKey = CursorUtil.getColumnIndexOrThrow(_cursor, "callKey");
            int _cursorIndexOfPartnersEntities = CursorUtil.getColumnIndexOrThrow(_cursor, "partnersEntities");
            // When no row matches, the method returns null; otherwise only the first row is read.
            if (_cursor.moveToFirst()) {
                String _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                String _tmpPartnersEntities2 = _cursor.isNull(_cursorIndexOfPartnersEntities) ? null : _cursor.getString(_cursorIndexOfPartnersEntities);
                List list = this.typeConverter.convertStringToList(_tmpPartnersEntities2);
                // A null list cannot build the entity, so the method throws IllegalStateException,
                // and finally still closes the cursor and releases the query.
                if (list == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velverel.playbytr.privinix.data.db.model.PartnerEntity>', but it was NULL.");
                }
                _tmpPartnersEntities = list;
                _result = new PartnersCallEntity(_tmpCallKey, _tmpPartnersEntities);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
