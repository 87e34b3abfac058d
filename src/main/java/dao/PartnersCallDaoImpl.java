package dao;

import android.database.Cursor;

import c2.A_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity;
import com.velverel.playbytr.privinix.data.db.typeconverters.PartnerListConverter;

import e2.a_2;
import e2.b_2;

import java.util.Collections;
import java.util.List;

/**
 * Keeps one row per callKey in partners_entry_table. The partner list is stored as one converted
 * string column.
 */
public final class PartnersCallDaoImpl implements PartnersCallDao {
    private final s_2 __db;
    private final A_2 __preparedStmtOfClear;
    private final k_2 __insertAdapterOfPartnersCallEntity;
    private final PartnerListConverter typeConverter = new PartnerListConverter();

    public PartnersCallDaoImpl(s_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfPartnersCallEntity = new k_2(__db) {
            @Override // c2.k_2
            protected String e() {
                // OR REPLACE overwrites a row that clashes on a unique column instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `partners_entry_table` (`callKey`,`partnersEntities`) VALUES (?,?)";
            }

            @Override // c2.k_2
            protected void i(i2.k_2 statement, Object object) {
                PartnersCallEntity entity = (PartnersCallEntity) object;
                // Bind positions 1 and 2 follow the column order in the INSERT text.
                statement.p0(1, entity.getCallKey());
                String str = typeConverter.fromList(entity.getPartnersEntities());
                // A null converted string takes its own branch. On read, toList must turn it back
                // into a list, or findByCallKey throws.
                if (str == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, str);
                }
            }
        };
        this.__preparedStmtOfClear = new A_2(__db) {
            @Override // c2.A_2
            public String e() {
                return "DELETE FROM partners_entry_table";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insert(PartnersCallEntity entity) {
        this.__db.d();
        this.__db.e();
        try {
            // If k throws, E() is skipped, but j() still runs in the finally block.
            this.__insertAdapterOfPartnersCallEntity.k(entity);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void clear() {
        this.__db.d();
        i2.k_2 stmt = this.__preparedStmtOfClear.b();
        try {
            this.__db.e();
            try {
                stmt.y();
                this.__db.E();
            } finally {
                this.__db.j();
            }
        } finally {
            // This outer finally hands the statement back even when the delete throws. It runs
            // after j().
            this.__preparedStmtOfClear.h(stmt);
        }
    }

    @Override
    public PartnersCallEntity findByCallKey(String callKey) {
        List _tmpPartnersEntities;
        v_2 _statement = v_2.h("SELECT * FROM partners_entry_table WHERE callKey = ?", 1);
        _statement.p0(1, callKey);
        this.__db.d();
        PartnersCallEntity _result = null;
        Cursor _cursor = b_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCallKey = a_2.d(_cursor, "callKey");
            int _cursorIndexOfPartnersEntities = a_2.d(_cursor, "partnersEntities");
            // Only the first matching row is read. With no match, the method returns null.
            if (_cursor.moveToFirst()) {
                String _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                String _tmpPartnersEntities2 = _cursor.isNull(_cursorIndexOfPartnersEntities) ? null : _cursor.getString(_cursorIndexOfPartnersEntities);
                List list = this.typeConverter.toList(_tmpPartnersEntities2);
                // A null list is reported as an exception and is never returned.
                if (list == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velverel.playbytr.privinix.data.db.model.PartnerEntity>', but it was NULL.");
                }
                _tmpPartnersEntities = list;
                _result = new PartnersCallEntity(_tmpCallKey, _tmpPartnersEntities);
            }
            return _result;
        } finally {
            // The cursor and the statement are both released even if conversion throws.
            _cursor.close();
            _statement.q();
        }
    }
}
