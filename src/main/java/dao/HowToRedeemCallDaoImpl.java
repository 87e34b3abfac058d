package dao;

import android.database.Cursor;

import c2.A_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity;
import com.velverel.playbytr.privinix.data.db.typeconverters.RedeemInfoListConverter;

import e2.a_2;
import e2.b_2;

import java.util.Collections;
import java.util.List;

/**
 * Keeps one row per callKey in redeem_entry_table. The entry list is stored as one converted
 * string column.
 */
public final class HowToRedeemCallDaoImpl implements HowToRedeemCallDao {
    private final s_2 __db;
    private final A_2 __preparedStmtOfClear;
    private final k_2 __insertAdapterOfHowToRedeemCallEntity;
    private final RedeemInfoListConverter typeConverter = new RedeemInfoListConverter();

    public HowToRedeemCallDaoImpl(s_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfHowToRedeemCallEntity = new k_2(__db) {
            @Override // c2.k_2
            protected String e() {
                // OR REPLACE overwrites a row that clashes on a unique column instead of failing
                // the insert.
                return "INSERT OR REPLACE INTO `redeem_entry_table` (`callKey`,`redeemInfoEntities`) VALUES (?,?)";
            }

            @Override // c2.k_2
            protected void i(i2.k_2 statement, Object object) {
                HowToRedeemCallEntity entity = (HowToRedeemCallEntity) object;
                // Bind positions 1 and 2 follow the column order in the INSERT text.
                statement.p0(1, entity.getCallKey());
                String str = typeConverter.fromList(entity.getRedeemInfoEntities());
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
                return "DELETE FROM redeem_entry_table";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public HowToRedeemCallEntity findByCallKey(String callKey) {
        List _tmpRedeemInfoEntities;
        v_2 _statement = v_2.h("SELECT * FROM redeem_entry_table WHERE callKey = ?", 1);
        _statement.p0(1, callKey);
        this.__db.d();
        HowToRedeemCallEntity _result = null;
        Cursor _cursor = b_2.c(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCallKey = a_2.d(_cursor, "callKey");
            int _cursorIndexOfRedeemInfoEntities = a_2.d(_cursor, "redeemInfoEntities");
            // Only the first matching row is read. With no match, the method returns null.
            if (_cursor.moveToFirst()) {
                String _tmpCallKey = _cursor.getString(_cursorIndexOfCallKey);
                String _tmpRedeemInfoEntities2 = _cursor.isNull(_cursorIndexOfRedeemInfoEntities) ? null : _cursor.getString(_cursorIndexOfRedeemInfoEntities);
                List list = this.typeConverter.toList(_tmpRedeemInfoEntities2);
                // A null list is reported as an exception and is never returned.
                if (list == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.util.List<com.velverel.playbytr.privinix.data.db.model.RedeemInfoEntity>', but it was NULL.");
                }
                _tmpRedeemInfoEntities = list;
                _result = new HowToRedeemCallEntity(_tmpCallKey, _tmpRedeemInfoEntities);
            }
            return _result;
        } finally {
            // The cursor and the statement are both released even if conversion throws.
            _cursor.close();
            _statement.q();
        }
    }

    @Override
    public void insert(HowToRedeemCallEntity entity) {
        this.__db.d();
        this.__db.e();
        try {
            // If k throws, E() is skipped, but j() still runs in the finally block.
            this.__insertAdapterOfHowToRedeemCallEntity.k(entity);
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
}
