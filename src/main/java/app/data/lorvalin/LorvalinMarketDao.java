package app.data.lorvalin;

import android.database.Cursor;

import c2.A_2;
import c2.j_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and writes the lorvalin_markets table. Every statement binds parameters by position, so each
 * index must match its column's place in the SQL text. A new column has to be added to both SQL
 * strings, both full bind methods and the cursor read in getAll together.
 */
public final class LorvalinMarketDao implements MarketDao {
    private final A_2 __preparedStmtOfDeleteAll;
    private final s_2 __db;
    private final j_2 __deletionAdapterOfLorvalinMarketEntity;
    private final k_2 __insertionAdapterOfLorvalinMarketEntity;
    private final j_2 __updateAdapterOfLorvalinMarketEntity;

    public LorvalinMarketDao(s_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfLorvalinMarketEntity = new k_2(__db) {
            @Override
            protected String e() {
                // With INSERT OR REPLACE, a row that clashes on a unique or primary key replaces
                // the stored row instead of failing. There are 16 placeholders, matching bind
                // indices 1 to 16.
                return "INSERT OR REPLACE INTO `lorvalin_markets` (`marketCode`,`name`,`destinationName`,`latitude`,`longitude`,`maxLatitude`,`maxLongitude`,`minLatitude`,`minLongitude`,`checkIn`,`checkOut`,`digitalCheckInIsActive`,`digitalCheckInWindowStart`,`digitalCheckInWindowEnd`,`digitalCheckoutIsActive`,`digitalCheckoutWindowStart`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(i2.k_2 statement, LorvalinMarketEntity entity) {
                // marketCode never takes a null branch here, in the other binds or in getAll,
                // while every other object column does.
                statement.p0(1, entity.getMarketCode());
                // A null field takes the index-only call, and a present field binds its value.
                if (entity.getName() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, entity.getName());
                }
                if (entity.getDestinationName() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, entity.getDestinationName());
                }
                if (entity.getLatitude() == null) {
                    statement.L0(4);
                } else {
                    // Each Double is unboxed only after its null check, because doubleValue on a
                    // null would throw.
                    statement.C(4, entity.getLatitude().doubleValue());
                }
                if (entity.getLongitude() == null) {
                    statement.L0(5);
                } else {
                    statement.C(5, entity.getLongitude().doubleValue());
                }
                if (entity.getMaxLatitude() == null) {
                    statement.L0(6);
                } else {
                    statement.C(6, entity.getMaxLatitude().doubleValue());
                }
                if (entity.getMaxLongitude() == null) {
                    statement.L0(7);
                } else {
                    statement.C(7, entity.getMaxLongitude().doubleValue());
                }
                if (entity.getMinLatitude() == null) {
                    statement.L0(8);
                } else {
                    statement.C(8, entity.getMinLatitude().doubleValue());
                }
                if (entity.getMinLongitude() == null) {
                    statement.L0(9);
                } else {
                    statement.C(9, entity.getMinLongitude().doubleValue());
                }
                if (entity.getCheckIn() == null) {
                    statement.L0(10);
                } else {
                    statement.p0(10, entity.getCheckIn());
                }
                if (entity.getCheckOut() == null) {
                    statement.L0(11);
                } else {
                    statement.p0(11, entity.getCheckOut());
                }
                // Booleans are written as 1 or 0, and getAll reads any nonzero value back as true.
                statement.v0(12, entity.isDigitalCheckInIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckInWindowStart() == null) {
                    statement.L0(13);
                } else {
                    statement.p0(13, entity.getDigitalCheckInWindowStart());
                }
                if (entity.getDigitalCheckInWindowEnd() == null) {
                    statement.L0(14);
                } else {
                    statement.p0(14, entity.getDigitalCheckInWindowEnd());
                }
                statement.v0(15, entity.isDigitalCheckoutIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckoutWindowStart() == null) {
                    statement.L0(16);
                } else {
                    statement.p0(16, entity.getDigitalCheckoutWindowStart());
                }
            }
        };
        this.__deletionAdapterOfLorvalinMarketEntity = new j_2(__db) {
            @Override
            protected String e() {
                // This matches on marketCode alone, so it is the only field the delete bind sets.
                return "DELETE FROM `lorvalin_markets` WHERE `marketCode` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(i2.k_2 statement, LorvalinMarketEntity entity) {
                statement.p0(1, entity.getMarketCode());
            }
        };
        this.__updateAdapterOfLorvalinMarketEntity = new j_2(__db) {
            @Override
            protected String e() {
                // Under UPDATE OR ABORT, a constraint violation aborts the statement. marketCode
                // is bound twice: index 1 in SET and index 17 in WHERE.
                return "UPDATE OR ABORT `lorvalin_markets` SET `marketCode` = ?,`name` = ?,`destinationName` = ?,`latitude` = ?,`longitude` = ?,`maxLatitude` = ?,`maxLongitude` = ?,`minLatitude` = ?,`minLongitude` = ?,`checkIn` = ?,`checkOut` = ?,`digitalCheckInIsActive` = ?,`digitalCheckInWindowStart` = ?,`digitalCheckInWindowEnd` = ?,`digitalCheckoutIsActive` = ?,`digitalCheckoutWindowStart` = ? WHERE `marketCode` = ?";
            }

            @Override
            protected void i(i2.k_2 statement, Object value) {
                bind(statement, (LorvalinMarketEntity) value);
            }

            protected void bind(i2.k_2 statement, LorvalinMarketEntity entity) {
                statement.p0(1, entity.getMarketCode());
                if (entity.getName() == null) {
                    statement.L0(2);
                } else {
                    statement.p0(2, entity.getName());
                }
                if (entity.getDestinationName() == null) {
                    statement.L0(3);
                } else {
                    statement.p0(3, entity.getDestinationName());
                }
                if (entity.getLatitude() == null) {
                    statement.L0(4);
                } else {
                    statement.C(4, entity.getLatitude().doubleValue());
                }
                if (entity.getLongitude() == null) {
                    statement.L0(5);
                } else {
                    statement.C(5, entity.getLongitude().doubleValue());
                }
                if (entity.getMaxLatitude() == null) {
                    statement.L0(6);
                } else {
                    statement.C(6, entity.getMaxLatitude().doubleValue());
                }
                if (entity.getMaxLongitude() == null) {
                    statement.L0(7);
                } else {
                    statement.C(7, entity.getMaxLongitude().doubleValue());
                }
                if (entity.getMinLatitude() == null) {
                    statement.L0(8);
                } else {
                    statement.C(8, entity.getMinLatitude().doubleValue());
                }
                if (entity.getMinLongitude() == null) {
                    statement.L0(9);
                } else {
                    statement.C(9, entity.getMinLongitude().doubleValue());
                }
                if (entity.getCheckIn() == null) {
                    statement.L0(10);
                } else {
                    statement.p0(10, entity.getCheckIn());
                }
                if (entity.getCheckOut() == null) {
                    statement.L0(11);
                } else {
                    statement.p0(11, entity.getCheckOut());
                }
                statement.v0(12, entity.isDigitalCheckInIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckInWindowStart() == null) {
                    statement.L0(13);
                } else {
                    statement.p0(13, entity.getDigitalCheckInWindowStart());
                }
                if (entity.getDigitalCheckInWindowEnd() == null) {
                    statement.L0(14);
                } else {
                    statement.p0(14, entity.getDigitalCheckInWindowEnd());
                }
                statement.v0(15, entity.isDigitalCheckoutIsActive() ? 1L : 0L);
                if (entity.getDigitalCheckoutWindowStart() == null) {
                    statement.L0(16);
                } else {
                    statement.p0(16, entity.getDigitalCheckoutWindowStart());
                }
                // This is the WHERE key. Since index 1 holds the same value, the row's key is set
                // to itself.
                statement.p0(17, entity.getMarketCode());
            }
        };
        this.__preparedStmtOfDeleteAll = new A_2(__db) {
            @Override
            public String e() {
                // With no WHERE clause, every row is removed.
                return "DELETE FROM lorvalin_markets";
            }
        };
    }

    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public void insertAll(List<LorvalinMarketEntity> markets) {
        this.__db.d();
        this.__db.e();
        try {
            // E() is reached only if this call returns without throwing, while j() in the finally
            // runs in every case.
            this.__insertionAdapterOfLorvalinMarketEntity.j(markets);
            this.__db.E();
        } finally {
            this.__db.j();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.d();
        // The statement from b() goes back through h() in the outer finally, even when a
        // transaction step throws.
        i2.k_2 _stmt = this.__preparedStmtOfDeleteAll.b();
        try {
            this.__db.e();
            try {
                _stmt.y();
                this.__db.E();
            } finally {
                this.__db.j();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public List<LorvalinMarketEntity> getAll() {
        // The query has no bind arguments, hence the count of 0.
        v_2 _statement = v_2.h("SELECT * FROM lorvalin_markets", 0);
        this.__db.d();
        Cursor _cursor = e2.b_2.c(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, so the row loop does not depend on the
            // table's column order.
            int _cursorIndexOfMarketCode = e2.a_2.d(_cursor, "marketCode");
            int _cursorIndexOfName = e2.a_2.d(_cursor, "name");
            int _cursorIndexOfDestinationName = e2.a_2.d(_cursor, "destinationName");
            int _cursorIndexOfLatitude = e2.a_2.d(_cursor, "latitude");
            int _cursorIndexOfLongitude = e2.a_2.d(_cursor, "longitude");
            int _cursorIndexOfMaxLatitude = e2.a_2.d(_cursor, "maxLatitude");
            int _cursorIndexOfMaxLongitude = e2.a_2.d(_cursor, "maxLongitude");
            int _cursorIndexOfMinLatitude = e2.a_2.d(_cursor, "minLatitude");
            int _cursorIndexOfMinLongitude = e2.a_2.d(_cursor, "minLongitude");
            int _cursorIndexOfCheckIn = e2.a_2.d(_cursor, "checkIn");
            int _cursorIndexOfCheckOut = e2.a_2.d(_cursor, "checkOut");
            int _cursorIndexOfDigitalCheckInIsActive = e2.a_2.d(_cursor, "digitalCheckInIsActive");
            int _cursorIndexOfDigitalCheckInWindowStart = e2.a_2.d(_cursor, "digitalCheckInWindowStart");
            int _cursorIndexOfDigitalCheckInWindowEnd = e2.a_2.d(_cursor, "digitalCheckInWindowEnd");
            int _cursorIndexOfDigitalCheckoutIsActive = e2.a_2.d(_cursor, "digitalCheckoutIsActive");
            int _cursorIndexOfDigitalCheckoutWindowStart = e2.a_2.d(_cursor, "digitalCheckoutWindowStart");
            // The list is presized to the row count, and an empty table yields an empty list,
            // never null.
            List<LorvalinMarketEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // marketCode is read with no isNull check, unlike the other text columns.
                String _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
                // Nullable columns are checked with isNull first, so a stored NULL comes back as
                // null rather than as a default value.
                String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                String _tmpDestinationName = _cursor.isNull(_cursorIndexOfDestinationName) ? null : _cursor.getString(_cursorIndexOfDestinationName);
                Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLatitude));
                Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLongitude));
                Double _tmpMaxLatitude = _cursor.isNull(_cursorIndexOfMaxLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                Double _tmpMaxLongitude = _cursor.isNull(_cursorIndexOfMaxLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                Double _tmpMinLatitude = _cursor.isNull(_cursorIndexOfMinLatitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLatitude));
                Double _tmpMinLongitude = _cursor.isNull(_cursorIndexOfMinLongitude) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMinLongitude));
                String _tmpCheckIn = _cursor.isNull(_cursorIndexOfCheckIn) ? null : _cursor.getString(_cursorIndexOfCheckIn);
                String _tmpCheckOut = _cursor.isNull(_cursorIndexOfCheckOut) ? null : _cursor.getString(_cursorIndexOfCheckOut);
                // A nonzero value means true, matching the 1 or 0 written by bind.
                boolean _tmpDigitalCheckInIsActive = _cursor.getInt(_cursorIndexOfDigitalCheckInIsActive) != 0;
                String _tmpDigitalCheckInWindowStart = _cursor.isNull(_cursorIndexOfDigitalCheckInWindowStart) ? null : _cursor.getString(_cursorIndexOfDigitalCheckInWindowStart);
                String _tmpDigitalCheckInWindowEnd = _cursor.isNull(_cursorIndexOfDigitalCheckInWindowEnd) ? null : _cursor.getString(_cursorIndexOfDigitalCheckInWindowEnd);
                boolean _tmpDigitalCheckoutIsActive = _cursor.getInt(_cursorIndexOfDigitalCheckoutIsActive) != 0;
                String _tmpDigitalCheckoutWindowStart = _cursor.isNull(_cursorIndexOfDigitalCheckoutWindowStart) ? null : _cursor.getString(_cursorIndexOfDigitalCheckoutWindowStart);
                _result.add(new LorvalinMarketEntity(_tmpMarketCode, _tmpName, _tmpDestinationName, _tmpLatitude, _tmpLongitude, _tmpMaxLatitude, _tmpMaxLongitude, _tmpMinLatitude, _tmpMinLongitude, _tmpCheckIn, _tmpCheckOut, _tmpDigitalCheckInIsActive, _tmpDigitalCheckInWindowStart, _tmpDigitalCheckInWindowEnd, _tmpDigitalCheckoutIsActive, _tmpDigitalCheckoutWindowStart));
            }
            return _result;
        } finally {
            // The cursor is closed and q() is called on every path, including when building a row
            // throws.
            _cursor.close();
            _statement.q();
        }
    }
}
