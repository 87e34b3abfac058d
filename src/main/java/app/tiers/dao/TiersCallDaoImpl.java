package app.tiers.dao;

import android.database.Cursor;

import c2.A_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import e2.a_2;
import e2.b_2;

import com.velverel.playbytr.config.db.models.TierEntity;
import com.velverel.playbytr.config.db.models.TiersCallEntity;
import com.velverel.playbytr.config.db.typeconverters.TierEntityListConverter;

import java.util.Collections;
import java.util.List;

/**
 * Stores each call's tier list as one serialized text column of tiers_entry_table, keyed by
 * callKey.
 */
public final class TiersCallDaoImpl implements TiersCallDao {
    private final s_2 database;
    private final k_2 insertAdapter;
    private final A_2 deleteAdapter;
    private final TierEntityListConverter converter = new TierEntityListConverter();

    public TiersCallDaoImpl(final s_2 database) {
        this.database = database;
        this.insertAdapter = new k_2(database) {
            @Override
            protected String e() {
                // OR REPLACE means a row that conflicts with an existing one on a key or unique
                // column overwrites it instead of failing. Repeated saves for one callKey
                // therefore do not throw.
                return "INSERT OR REPLACE INTO `tiers_entry_table` (`callKey`,`tiersEntities`) VALUES (?,?)";
            }

            @Override
            protected void i(final i2.k_2 statement, final Object entity) {
                bind(statement, (TiersCallEntity) entity);
            }

            // Binds callKey to slot 1 and the serialized tier list (or NULL) to slot 2.
            protected void bind(final i2.k_2 statement, final TiersCallEntity entity) {
                statement.p0(1, entity.getCallKey());
                final String _tmp = converter.serialize(entity.getTiersEntities());
                // A null serialization is stored as SQL NULL rather than as a string.
                if (_tmp == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, _tmp);
                }
            }
        };
        this.deleteAdapter = new A_2(database) {
            @Override
            public String e() {
                return "DELETE FROM tiers_entry_table";
            }
        };
    }

    /**
     * No type converters need to be supplied from outside; the list converter is created here.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final TiersCallEntity entry) {
        database.d();
        // The insert runs inside a transaction that is always ended.
        database.e();
        try {
            insertAdapter.k(entry);
            database.E();
        } finally {
            database.j();
        }
    }

    @Override
    public TiersCallEntity findByCallKey(final String key) {
        final String _sql = "SELECT * FROM tiers_entry_table WHERE callKey = ?";
        v_2 _statement = v_2.h(_sql, 1);
        int _argIndex = 1;
        _statement.p0(_argIndex, key);
        database.d();
        Cursor _cursor = b_2.c(database, _statement, false, null);
        try {
            final int _cursorIndexOfCallKey = a_2.d(_cursor, "callKey");
            final int _cursorIndexOfTiersEntities = a_2.d(_cursor, "tiersEntities");
            TiersCallEntity possiblyNull;
            // Only the first matching row is read; no match yields null.
            if(_cursor.moveToFirst()) {
                final String _tmpCallKey;
                _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfTiersEntities)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfTiersEntities);
                }
                final List<TierEntity> _tmpTiersEntities;
                final List<TierEntity> _result = converter.deserialize(_tmp);
                // A stored value the converter maps to null makes the lookup throw instead of
                // returning an entity with a null list.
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
            // Runs even when the lookup throws, so the cursor and statement are always released.
            _cursor.close();
            _statement.q();
        }
    }

    @Override
    public void deleteAll() {
        database.d();
        final i2.k_2 _stmt = deleteAdapter.b();
        try {
            database.e();
            try {
                _stmt.y();
                database.E();
            } finally {
                database.j();
            }
        } finally {
            // The acquired statement is handed back even if the delete or the transaction calls
            // throw.
            deleteAdapter.h(_stmt);
        }
    }
}
