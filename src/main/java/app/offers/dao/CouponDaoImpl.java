/*
 * Implements CouponDao over a Room database, moving CouponEntity values to and from rows of
 * coupon_table. Writes go through statement holders built once in the constructor: an insert
 * adapter that replaces any conflicting row, and shared UPDATE and DELETE statements that each
 * bind one offer or coupon id per call. Reads run a SELECT, look up every column index by name,
 * and rebuild entities field by field. The property set passes through JSON text and the four
 * date-times through epoch-millisecond longs. Each method first asserts it is not in a suspending
 * transaction, and each write runs in its own transaction that commits only if the statement
 * completes without throwing.
 */
package app.offers.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.offers.db.entity.CouponEntity;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;
import com.velverel.playbytr.offers.db.typeconverters.StringSetConverter;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Holds one database handle and one converter of each kind for its whole life; all statement
 * holders are tied to that handle.
 */
public final class CouponDaoImpl implements CouponDao {
    /**
     * Shared by the insert adapter and both queries: toJson turns the property set into text for
     * the propertyList column, and fromJson turns that text back into a Set.
     */
    private final StringSetConverter stringSetConverter = new StringSetConverter();
    /**
     * Converts validStartDate, validEndDate, validStartTimeStamp and validEndTimeStamp to
     * epoch-millisecond Longs for binding, and back to LocalDateTime when rows are read.
     */
    private final DateTimeConverters dateTimeConverters = new DateTimeConverters();

    /**
     * Raw EntityInsertionAdapter whose SQL and binding are defined in the constructor;
     * insertCoupons is the method here that drives it.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Shared UPDATE that sets preference to 'V' on all rows with the bound offerId; markAsViewed
     * binds and runs it.
     */
    private final SharedSQLiteStatement setViewedStatement;

    /**
     * Shared UPDATE that sets preference to 'F' on all rows with the bound offerId.
     */
    private final SharedSQLiteStatement setFalsePreferenceStatement;

    /**
     * Shared UPDATE that sets preference to 'T' on all rows with the bound offerId.
     */
    private final SharedSQLiteStatement setTruePreferenceStatement;

    /**
     * Shared UPDATE keyed by couponId, not offerId, that sets status to 'SUCCESS';
     * setCouponSuccess binds and runs it.
     */
    private final SharedSQLiteStatement setSuccessStatusStatement;

    /**
     * Shared DELETE of every row whose offerId equals the bound value; used by
     * deleteCouponsByOfferId.
     */
    private final SharedSQLiteStatement deleteByOfferIdStatement;

    /**
     * Each holder below receives __db and only supplies its SQL through createQuery; the statement
     * itself is obtained later through acquire or insert.
     */
    public CouponDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // Fifteen placeholders appear in the same order as bind indexes 1 to 15 in
                // bindCoupon, so adding, removing or reordering a column means changing both. OR
                // REPLACE makes a row that conflicts on a unique key overwrite the stored row
                // instead of failing.
                return "INSERT OR REPLACE INTO `coupon_table` (`couponId`,`offerId`,`title`,`extendedTitle`,`categoryType`,`preference`,`description`,`propertyList`,`rewardNature`,`validStartDate`,`validEndDate`,`validStartTimeStamp`,`validEndTimeStamp`,`status`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object object) {
                // The adapter is raw, so each element arrives as Object and is cast; a list
                // holding anything other than CouponEntity fails here with ClassCastException.
                bindCoupon(statement, (CouponEntity) object);
            }

            protected void bindCoupon(final SupportSQLiteStatement stmt, final CouponEntity value) {
                // couponId, offerId, title and source (index 15) are bound with no null branch, so
                // callers must give them values; every other text column binds SQL NULL when its
                // getter returns null.
                stmt.bindString(1, value.getCouponId());
                stmt.bindString(2, value.getOfferId());
                stmt.bindString(3, value.getTitle());
                if (value.getExtendedTitle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getExtendedTitle());
                }
                if (value.getCategoryType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategoryType());
                }
                if (value.getPreference() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPreference());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDescription());
                }
                // Whatever toJson returns for the set, a null result is stored as NULL in
                // propertyList and is later handed back to fromJson as null.
                final String tmp_propertyList = stringSetConverter.toJson(
                        value.getPropertyList());
                if (tmp_propertyList == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, tmp_propertyList);
                }
                if (value.getRewardNature() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getRewardNature());
                }
                // Each date-time is stored as a long from toEpochMillis, or as NULL when that
                // returns null; the queries read it back with getLong and toLocalDateTime, so both
                // directions must use the same converter.
                final Long _tmp_validStartDate = dateTimeConverters.toEpochMillis(
                        value.getValidStartDate());
                if (_tmp_validStartDate == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_validStartDate);
                }
                final Long _tmp_validEndDate = dateTimeConverters.toEpochMillis(
                        value.getValidEndDate());
                if (_tmp_validEndDate == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_validEndDate);
                }
                final Long _tmp_validStartTimeStamp = dateTimeConverters.toEpochMillis(
                        value.getValidStartTimeStamp());
                if (_tmp_validStartTimeStamp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_validStartTimeStamp);
                }
                final Long _tmp_validEndTimeStamp = dateTimeConverters.toEpochMillis(
                        value.getValidEndTimeStamp());
                if (_tmp_validEndTimeStamp == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_validEndTimeStamp);
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getStatus());
                }
                // source is the last column and, like couponId, is written and read without any
                // null handling.
                stmt.bindString(15, value.getSource());
            }
        };
        // A SharedSQLiteStatement hands out one reusable compiled statement through acquire, so
        // every caller pairs acquire with release in a finally block and binds fresh arguments on
        // each call.
        this.setViewedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // 'V' is written as a literal; the same column also receives 'F' and 'T' from the
                // two statements below, plus any value passed in through insertCoupons.
                final String _query = "UPDATE coupon_table SET preference = 'V' WHERE offerId = ?";
                return _query;
            }
        };
        this.setFalsePreferenceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE coupon_table SET preference = 'F' WHERE offerId = ?";
                return _query;
            }
        };
        this.setTruePreferenceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE coupon_table SET preference = 'T' WHERE offerId = ?";
                return _query;
            }
        };
        this.setSuccessStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only rows whose couponId equals the bound value; other coupons of the
                // same offer keep their status.
                final String _query = "UPDATE coupon_table SET status = 'SUCCESS' WHERE couponId = ?";
                return _query;
            }
        };
        this.deleteByOfferIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every coupon row of one offer in a single statement, whatever its
                // preference or status.
                return "DELETE FROM coupon_table WHERE offerId = ?";
            }
        };
    }

    private final RoomDatabase __db;

    /**
     * Returns an empty list, since both converters are created directly in fields of this class.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns the coupon with the given id, or null when no row matches; if several rows match,
     * only the first one the cursor yields is mapped.
     */
    @Override
    public CouponEntity getCouponById(String couponId) {
        final String _sql = "SELECT * FROM coupon_table WHERE couponId = ?";
        // acquire takes a pooled query object sized for one argument; the finally block returns it
        // with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, couponId);
        // Room check that throws when this blocking call is made in a context inherited from a
        // suspending transaction, before any work is done.
        __db.assertNotSuspendingTransaction();
        // maybeCopy is false, so the live cursor is read directly and must be closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by column name before reading, so the code does not rely on the
            // column order of SELECT *; a missing column throws here.
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfExtendedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedTitle");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
            final int _cursorIndexOfPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "preference");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPropertyList = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyList");
            final int _cursorIndexOfRewardNature = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNature");
            final int _cursorIndexOfValidStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartDate");
            final int _cursorIndexOfValidEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndDate");
            final int _cursorIndexOfValidStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartTimeStamp");
            final int _cursorIndexOfValidEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndTimeStamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final CouponEntity _result;
            // moveToFirst returns false for an empty result, which is the only path to a null
            // return.
            if (_cursor.moveToFirst()) {
                final String _tmpCouponId;
                // couponId, offerId, title and source are read without isNull checks, matching the
                // insert path that always binds them.
                _tmpCouponId = _cursor.getString(_cursorIndexOfCouponId);
                final String _tmpOfferId;
                _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpExtendedTitle;
                if (_cursor.isNull(_cursorIndexOfExtendedTitle)) {
                    _tmpExtendedTitle = null;
                } else {
                    _tmpExtendedTitle = _cursor.getString(_cursorIndexOfExtendedTitle);
                }
                final String _tmpCategoryType;
                if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                    _tmpCategoryType = null;
                } else {
                    _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                }
                final String _tmpPreference;
                if (_cursor.isNull(_cursorIndexOfPreference)) {
                    _tmpPreference = null;
                } else {
                    _tmpPreference = _cursor.getString(_cursorIndexOfPreference);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                // The raw Set comes from fromJson even for a NULL column, so the converter decides
                // how an absent property list looks to callers.
                final Set _tmpPropertyList;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPropertyList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPropertyList);
                }
                _tmpPropertyList = stringSetConverter.fromJson(_tmp);
                final String _tmpRewardNature;
                if (_cursor.isNull(_cursorIndexOfRewardNature)) {
                    _tmpRewardNature = null;
                } else {
                    _tmpRewardNature = _cursor.getString(_cursorIndexOfRewardNature);
                }
                // Each date column is read as a nullable Long before conversion; a NULL column
                // reaches toLocalDateTime as a null Long rather than 0.
                final Long _tmpValidStartDate;
                if (_cursor.isNull(_cursorIndexOfValidStartDate)) {
                    _tmpValidStartDate = null;
                } else {
                    _tmpValidStartDate = _cursor.getLong(_cursorIndexOfValidStartDate);
                }
                final LocalDateTime _tmpValidStartDate_1;
                _tmpValidStartDate_1 = dateTimeConverters.toLocalDateTime(_tmpValidStartDate);
                final Long _tmpValidEndDate;
                if (_cursor.isNull(_cursorIndexOfValidEndDate)) {
                    _tmpValidEndDate = null;
                } else {
                    _tmpValidEndDate = _cursor.getLong(_cursorIndexOfValidEndDate);
                }
                final LocalDateTime _tmpValidEndDate_1;
                _tmpValidEndDate_1 = dateTimeConverters.toLocalDateTime(_tmpValidEndDate);
                final Long _tmpValidStartTimeStamp;
                if (_cursor.isNull(_cursorIndexOfValidStartTimeStamp)) {
                    _tmpValidStartTimeStamp = null;
                } else {
                    _tmpValidStartTimeStamp = _cursor.getLong(_cursorIndexOfValidStartTimeStamp);
                }
                final LocalDateTime _tmpValidStartTimeStamp_1;
                _tmpValidStartTimeStamp_1 = dateTimeConverters.toLocalDateTime(_tmpValidStartTimeStamp);
                final Long _tmpValidEndTimeStamp;
                if (_cursor.isNull(_cursorIndexOfValidEndTimeStamp)) {
                    _tmpValidEndTimeStamp = null;
                } else {
                    _tmpValidEndTimeStamp = _cursor.getLong(_cursorIndexOfValidEndTimeStamp);
                }
                final LocalDateTime _tmpValidEndTimeStamp_1;
                _tmpValidEndTimeStamp_1 = dateTimeConverters.toLocalDateTime(_tmpValidEndTimeStamp);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                // Arguments follow the constructor's order, which is also the INSERT column order:
                // id, offer, texts, property set, reward, four date-times, status, source.
                _result = new CouponEntity(_tmpCouponId, _tmpOfferId, _tmpTitle, _tmpExtendedTitle, _tmpCategoryType, _tmpPreference, _tmpDescription, _tmpPropertyList, _tmpRewardNature, _tmpValidStartDate_1, _tmpValidEndDate_1, _tmpValidStartTimeStamp_1, _tmpValidEndTimeStamp_1, _tmpStatus, _tmpSource);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor close and query release run even if mapping throws, so the pooled
            // RoomSQLiteQuery goes back for reuse.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every coupon of the offer, mapped exactly as in getCouponById; with no matches the
     * result is an empty list, never null.
     */
    @Override
    public List<CouponEntity> getCouponsByOfferId(String offerId) {
        final String _sql = "SELECT * FROM coupon_table WHERE offerId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, offerId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfExtendedTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "extendedTitle");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
            final int _cursorIndexOfPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "preference");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPropertyList = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyList");
            final int _cursorIndexOfRewardNature = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardNature");
            final int _cursorIndexOfValidStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartDate");
            final int _cursorIndexOfValidEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndDate");
            final int _cursorIndexOfValidStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartTimeStamp");
            final int _cursorIndexOfValidEndTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndTimeStamp");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final List<CouponEntity> _result;
            // Capacity is the row count; for example, an offer with 3 coupons gives an ArrayList
            // of capacity 3 that never grows.
            _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once; there is
            // no ORDER BY, so list order is whatever SQLite returns.
            while (_cursor.moveToNext()) {
                final CouponEntity _item;
                final String _tmpCouponId;
                _tmpCouponId = _cursor.getString(_cursorIndexOfCouponId);
                final String _tmpOfferId;
                _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpExtendedTitle;
                if (_cursor.isNull(_cursorIndexOfExtendedTitle)) {
                    _tmpExtendedTitle = null;
                } else {
                    _tmpExtendedTitle = _cursor.getString(_cursorIndexOfExtendedTitle);
                }
                final String _tmpCategoryType;
                if (_cursor.isNull(_cursorIndexOfCategoryType)) {
                    _tmpCategoryType = null;
                } else {
                    _tmpCategoryType = _cursor.getString(_cursorIndexOfCategoryType);
                }
                final String _tmpPreference;
                if (_cursor.isNull(_cursorIndexOfPreference)) {
                    _tmpPreference = null;
                } else {
                    _tmpPreference = _cursor.getString(_cursorIndexOfPreference);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final Set _tmpPropertyList;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPropertyList)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPropertyList);
                }
                _tmpPropertyList = stringSetConverter.fromJson(_tmp);
                final String _tmpRewardNature;
                if (_cursor.isNull(_cursorIndexOfRewardNature)) {
                    _tmpRewardNature = null;
                } else {
                    _tmpRewardNature = _cursor.getString(_cursorIndexOfRewardNature);
                }
                final Long _tmpValidStartDate;
                if (_cursor.isNull(_cursorIndexOfValidStartDate)) {
                    _tmpValidStartDate = null;
                } else {
                    _tmpValidStartDate = _cursor.getLong(_cursorIndexOfValidStartDate);
                }
                final LocalDateTime _tmpValidStartDate_1;
                _tmpValidStartDate_1 = dateTimeConverters.toLocalDateTime(_tmpValidStartDate);
                final Long _tmpValidEndDate;
                if (_cursor.isNull(_cursorIndexOfValidEndDate)) {
                    _tmpValidEndDate = null;
                } else {
                    _tmpValidEndDate = _cursor.getLong(_cursorIndexOfValidEndDate);
                }
                final LocalDateTime _tmpValidEndDate_1;
                _tmpValidEndDate_1 = dateTimeConverters.toLocalDateTime(_tmpValidEndDate);
                final Long _tmpValidStartTimeStamp;
                if (_cursor.isNull(_cursorIndexOfValidStartTimeStamp)) {
                    _tmpValidStartTimeStamp = null;
                } else {
                    _tmpValidStartTimeStamp = _cursor.getLong(_cursorIndexOfValidStartTimeStamp);
                }
                final LocalDateTime _tmpValidStartTimeStamp_1;
                _tmpValidStartTimeStamp_1 = dateTimeConverters.toLocalDateTime(_tmpValidStartTimeStamp);
                final Long _tmpValidEndTimeStamp;
                if (_cursor.isNull(_cursorIndexOfValidEndTimeStamp)) {
                    _tmpValidEndTimeStamp = null;
                } else {
                    _tmpValidEndTimeStamp = _cursor.getLong(_cursorIndexOfValidEndTimeStamp);
                }
                final LocalDateTime _tmpValidEndTimeStamp_1;
                _tmpValidEndTimeStamp_1 = dateTimeConverters.toLocalDateTime(_tmpValidEndTimeStamp);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                final String _tmpSource;
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
                // Same mapping as getCouponById; a schema change must be mirrored in both methods
                // and in bindCoupon.
                _item = new CouponEntity(_tmpCouponId, _tmpOfferId, _tmpTitle, _tmpExtendedTitle, _tmpCategoryType, _tmpPreference, _tmpDescription, _tmpPropertyList, _tmpRewardNature, _tmpValidStartDate_1, _tmpValidEndDate_1, _tmpValidStartTimeStamp_1, _tmpValidEndTimeStamp_1, _tmpStatus, _tmpSource);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets preference to 'V' on all coupons of the offer; with no matching rows the update changes
     * nothing and raises no error.
     */
    @Override
    public void markAsViewed(String offerId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound outside the transaction, and released only after the
        // transaction has ended.
        final SupportSQLiteStatement _stmt = setViewedStatement.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, offerId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Reached only if the update did not throw; without it, endTransaction rolls the
                // change back.
                __db.setTransactionSuccessful();
            } finally {
                // This inner finally runs before the outer one, so __db.endTransaction() always precedes
                // setViewedStatement.release(_stmt).
                __db.endTransaction();
            }
        } finally {
            setViewedStatement.release(_stmt);
        }
    }

    /**
     * Deletes every coupon of the offer in its own transaction; the number of deleted rows
     * returned by executeUpdateDelete is discarded.
     */
    @Override
    public void deleteCouponsByOfferId(String offerId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByOfferIdStatement.acquire();
        _stmt.bindString(1, offerId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            deleteByOfferIdStatement.release(_stmt);
        }
    }

    /**
     * Writes the whole list in one transaction, so a throw from any binding or insert rolls back
     * every row of the call; an empty list commits with no change.
     */
    @Override
    public void insertCoupons(List<CouponEntity> coupons) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is bound through bindCoupon and executed with OR REPLACE, so a coupon
            // whose key is already stored replaces that row.
            insertAdapter.insert(coupons);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets status to 'SUCCESS' for the given coupon id in its own transaction, leaving preference
     * untouched.
     */
    @Override
    public void setCouponSuccess(String couponId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setSuccessStatusStatement.acquire();
        _stmt.bindString(1, couponId);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            setSuccessStatusStatement.release(_stmt);
        }
    }
}
