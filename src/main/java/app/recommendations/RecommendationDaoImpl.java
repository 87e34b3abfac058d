package app.recommendations;

import android.database.Cursor;

import c2.A_2;
import c2.j_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.messages.model.TrRecommendationMessage;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;

import e2.a_2;
import e2.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store for recommendation messages in the recommendations table. Each write calls e() first and
 * j() in a finally block, and calls E() only after the statement returns, so the write runs as one
 * transaction.
 */
public final class RecommendationDaoImpl implements RecommendationStore {
    private final s_2 __db;
    private final k_2<TrRecommendationMessage> __insertAdapterOfTrRecommendationMessage;
    private final j_2<TrRecommendationMessage> __deleteAdapterOfTrRecommendationMessage;
    private final A_2 __preparedStmtOfClear;
    private final DateTimeConverters __dateTimeConverters = new DateTimeConverters();

    public RecommendationDaoImpl(s_2 __db) {
        this.__db = __db;
        this.__insertAdapterOfTrRecommendationMessage = new k_2<TrRecommendationMessage>(__db) {
            @Override // c2.k_2
            protected String e() {
                // INSERT OR REPLACE makes SQLite replace any row whose unique key matches, instead
                // of failing on a duplicate.
                return "INSERT OR REPLACE INTO `recommendations` (`title`,`subtitle`,`timestamp`,`isRead`,`detail`,`expiration`,`isDeleted`,`imageString`,`qualifierId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override // c2.k_2
            protected void i(i2.k_2 statement, TrRecommendationMessage entity) {
                if (entity.getTitle() == null) {
                    statement.L0(1);
                } else {
                    statement.p0(1, entity.getTitle());
                }
                if (entity.getSubtitle() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, entity.getSubtitle());
                }
                // Dates are stored as text through the converter. A null formatted value goes into
                // the null branch.
                String _tmp = RecommendationDaoImpl.this.__dateTimeConverters.formatZonedDateTime(entity.getTimestamp());
                if (_tmp == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, _tmp);
                }
                // Booleans are stored as 1 or 0. They are read back with != 0, and the isRead
                // filter in getCachedRecommendations relies on this.
                statement.v0(4, entity.isRead() ? 1L : 0L);
                statement.p0(5, entity.getDetail());
                String _tmp_1 = RecommendationDaoImpl.this.__dateTimeConverters.formatZonedDateTime(entity.getExpiration());
                if (_tmp_1 == null) {
                    statement.L0(6);
                } else {
                    statement.p0(6, _tmp_1);
                }
                statement.v0(7, entity.isDeleted() ? 1L : 0L);
                statement.p0(8, entity.getImageString());
                statement.v0(9, entity.getQualifierId());
            }
        };
        this.__deleteAdapterOfTrRecommendationMessage = new j_2<TrRecommendationMessage>(__db) {
            @Override // c2.j_2
            protected String e() {
                // Matches on qualifierId alone, so every row with the entity's qualifierId is
                // deleted.
                return "DELETE FROM `recommendations` WHERE `qualifierId` = ?";
            }

            @Override // c2.j_2
            protected void i(i2.k_2 statement, TrRecommendationMessage entity) {
                statement.v0(1, entity.getQualifierId());
            }
        };
        this.__preparedStmtOfClear = new A_2(__db) {
            @Override // c2.A_2
            public String e() {
                return "DELETE FROM recommendations";
            }
        };
    }

    @Override // app.recommendations.RecommendationStore
    public void replaceAll(List<TrRecommendationMessage> trRecommendationMessages) {
        // The whole list is written in one transaction. An exception partway through leaves none
        // of it committed.
        this.__db.d();
        this.__db.e();
        try {
            this.__insertAdapterOfTrRecommendationMessage.j(trRecommendationMessages);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void clear() {
        this.__db.d();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even if the delete throws.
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
            this.__preparedStmtOfClear.h(stmt);
        }
    }

    @Override // app.recommendations.RecommendationStore
    public List<TrRecommendationMessage> getRecommendations() {
        v_2 _statement = v_2.h("SELECT * FROM recommendations", 0);
        this.__db.d();
        Cursor _cursor = b_2.c(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter.
            int _cursorIndexOfTitle = a_2.d(_cursor, "title");
            int _cursorIndexOfSubtitle = a_2.d(_cursor, "subtitle");
            int _cursorIndexOfTimestamp = a_2.d(_cursor, "timestamp");
            int _cursorIndexOfIsRead = a_2.d(_cursor, "isRead");
            int _cursorIndexOfDetail = a_2.d(_cursor, "detail");
            int _cursorIndexOfExpiration = a_2.d(_cursor, "expiration");
            int _cursorIndexOfIsDeleted = a_2.d(_cursor, "isDeleted");
            int _cursorIndexOfImageString = a_2.d(_cursor, "imageString");
            int _cursorIndexOfQualifierId = a_2.d(_cursor, "qualifierId");
            // Presized to the row count. An empty table gives an empty list, never null.
            List<TrRecommendationMessage> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                TrRecommendationMessage _item = new TrRecommendationMessage();
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setSubtitle(_cursor.isNull(_cursorIndexOfSubtitle) ? null : _cursor.getString(_cursorIndexOfSubtitle));
                String text_tmp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getString(_cursorIndexOfTimestamp);
                _item.setTimestamp(this.__dateTimeConverters.parseZonedDateTime(text_tmp));
                _item.setRead(_cursor.getInt(_cursorIndexOfIsRead) != 0);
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
            // The cursor is closed and the statement released even if mapping a row throws.
            _cursor.close();
            _statement.q();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void addRecommendation(TrRecommendationMessage trRecommendationMessage) {
        this.__db.d();
        this.__db.e();
        try {
            this.__insertAdapterOfTrRecommendationMessage.k(trRecommendationMessage);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public void removeRecommendation(TrRecommendationMessage trRecommendationMessage) {
        this.__db.d();
        this.__db.e();
        try {
            this.__deleteAdapterOfTrRecommendationMessage.j(trRecommendationMessage);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override // app.recommendations.RecommendationStore
    public List<Long> getCachedRecommendations() {
        // Returns the qualifierIds of rows whose isRead is non-zero, which means rows stored with
        // 1.
        v_2 _statement = v_2.h("SELECT qualifierId FROM recommendations WHERE isRead", 0);
        this.__db.d();
        Cursor _cursor = b_2.c(this.__db, _statement, false, null);
        try {
            List<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(Long.valueOf(_cursor.getLong(0)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.q();
        }
    }

    // Runs the interface's default implementation inside a single transaction.
    @Override // app.recommendations.RecommendationStore
    public void refreshRecommendations(List<TrRecommendationMessage> trRecommendationMessages) {
        this.__db.e();
        try {
            RecommendationStore.DefaultImpls.refreshRecommendations(this, trRecommendationMessages);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    /**
     * This store needs no type converters beyond the DateTimeConverters field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
