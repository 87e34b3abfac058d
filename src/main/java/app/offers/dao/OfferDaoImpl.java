/*
 * Stores and loads offer rows in one SQLite table through Room. The constructor builds one insert
 * adapter and several reusable shared statements over the given database. Each write method
 * acquires its statement, binds its arguments, runs it inside its own transaction and releases it.
 * The three read methods map every column by name into the 26-argument OfferEntity constructor,
 * converting dates through the shared date converter and string sets through the set converter.
 * getOffers and getOffersLiveData use the same filter and order, and the LiveData version runs its
 * query again whenever Room's invalidation tracker reports a change to the table.
 */
package app.offers.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velverel.playbytr.offers.db.entity.OfferEntity;
import com.velverel.playbytr.offers.db.typeconverters.DateTimeConverters;
import com.velverel.playbytr.offers.db.typeconverters.StringSetConverter;


import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Reads and writes offers in integrated_offers_table. Dates are stored as Long timestamps through
 * DateTimeConverters, and string sets as single strings through StringSetConverter. Each read maps
 * columns back by name.
 */
public final class OfferDaoImpl implements OfferDao {
  /**
   * Every adapter below is bound to this database in the constructor. It also supplies the
   * transactions, the query helper and the invalidation tracker that the methods use.
   */
  private final RoomDatabase database;

  /**
   * One converter of each kind is held per DAO and shared by the insert binding and every read.
   */
  private final DateTimeConverters dateConverter = new DateTimeConverters();

  /**
   * Turns a Set<String> into one stored string and back. It serves propertyList, categories and
   * filterableStrings on both the write and the read paths.
   */
  private final StringSetConverter setConverter = new StringSetConverter();

  /**
   * Bound to the 26-column INSERT OR REPLACE below. insertOffers hands it the whole list, and it
   * binds and runs the statement once for each entity.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Deletes one row by offerId. deleteOffer binds its single placeholder.
   */
  private final SharedSQLiteStatement deleteOfferAdapter;

  /**
   * Its first placeholder takes the isSaved value and its second the offerId. setOfferFlag binds
   * both in that order.
   */
  private final SharedSQLiteStatement updateSavedAdapter;

  /**
   * Sets isRead for one offerId. The new 1 or 0 value goes to the first placeholder and the id to
   * the second.
   */
  private final SharedSQLiteStatement updateReadAdapter;

  /**
   * Sets isAccepted for one offerId. setOfferAccepted binds the flag first and the id second.
   */
  private final SharedSQLiteStatement updateAcceptedAdapter;

  /**
   * Sets isRedeemed for one offerId, with the value first and the id second, like the other flag
   * updates.
   */
  private final SharedSQLiteStatement updateRedeemedAdapter;

  /**
   * Has no placeholders, so refresh acquires and runs it with nothing bound.
   */
  private final SharedSQLiteStatement deleteAllAdapter;

  /**
   * Holds the expiry delete, whose rules are described where its query is built.
   */
  private final SharedSQLiteStatement deleteExpiredAdapter;

  /**
   * Builds each statement adapter once against the given database, so the SQL strings here are
   * only created, not run. A SharedSQLiteStatement reuses one compiled statement while no other
   * caller holds it, and it makes a fresh one when it is busy.
   */
  public OfferDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE drops any row that conflicts on a unique key and writes this one
        // whole. So isSaved, isRead, isAccepted and the other flags take the entity's values, not
        // the stored ones. The 26 placeholders follow the column list, and the bind indices 1 to
        // 26 below must keep that same order.
        return "INSERT OR REPLACE INTO `integrated_offers_table` (`offerId`,`displayId`,`title`,`description`,`validStartDate`,`validEndDate`,`source`,`pref`,`ruleId`,`propertyList`,`status`,`subType`,`isSaved`,`isRead`,`isTrashed`,`isAccepted`,`isRedeemed`,`isReviewed`,`isMdc`,`isFsp`,`hasMultipleCoupons`,`imageUrl`,`offerPriority`,`categories`,`filterableStrings`,`expirationDateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every column of the offer to the insert statement
      @Override
      protected void bind(final SupportSQLiteStatement statement, final Object value) {
        // The adapter passes each list element as Object. An element that is not an OfferEntity
        // fails this cast with a ClassCastException before anything is bound.
        final OfferEntity entity = (OfferEntity) value;
        // offerId, title, source, pref and ruleId are bound with no null check, unlike the
        // optional columns. The entity must supply all five.
        statement.bindString(1, entity.getOfferId());
        // displayId is optional. A null getter result is written as SQL NULL through bindNull,
        // because bindString does not take null.
        if (entity.getDisplayId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDisplayId());
        }
        statement.bindString(3, entity.getTitle());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        // Dates are stored as the Long from toEpochMillis. A null from the converter is written as
        // SQL NULL, not bound as a number.
        final Long _tmp = dateConverter.toEpochMillis(entity.getValidStartDate());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final Long _tmp_1 = dateConverter.toEpochMillis(entity.getValidEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_1);
        }
        statement.bindString(7, entity.getSource());
        statement.bindString(8, entity.getPref());
        statement.bindString(9, entity.getRuleId());
        // A null string from toJson is stored as NULL. On read, propertyList must convert
        // back to a non-null set or the whole query fails.
        final String _tmp_2 = setConverter.toJson(entity.getPropertyList());
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_2);
        }
        // status and subType follow the same rule as displayId: null is stored as NULL.
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        if (entity.getSubType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getSubType());
        }
        // Booleans are stored as 1 or 0. Reads treat any nonzero value as true.
        final int _tmp_3 = entity.isSaved() ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.isRead() ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.isTrashed() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.isAccepted() ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.isRedeemed() ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        final int _tmp_8 = entity.isReviewed() ? 1 : 0;
        statement.bindLong(18, _tmp_8);
        final int _tmp_9 = entity.isMdc() ? 1 : 0;
        statement.bindLong(19, _tmp_9);
        final int _tmp_10 = entity.isFsp() ? 1 : 0;
        statement.bindLong(20, _tmp_10);
        final int _tmp_11 = entity.getHasMultipleCoupons() ? 1 : 0;
        statement.bindLong(21, _tmp_11);
        if (entity.getImageUrl() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getImageUrl());
        }
        // offerPriority is a primitive int, so it is always bound and never NULL.
        statement.bindLong(23, entity.getOfferPriority());
        // categories and filterableStrings are converted the same way as propertyList. On read,
        // though, a null from fromJson for these two passes straight into the entity instead of
        // failing the query.
        final String _tmp_12 = setConverter.toJson(entity.getCategories());
        if (_tmp_12 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_12);
        }
        final String _tmp_13 = setConverter.toJson(entity.getFilterableStrings());
        if (_tmp_13 == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, _tmp_13);
        }
        // The expiration uses the same toEpochMillis conversion as the two validity dates. This
        // column is the one the expiry delete compares against the current time.
        final Long _tmp_14 = dateConverter.toEpochMillis(entity.getExpirationDateTime());
        if (_tmp_14 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_14);
        }
      }
    };
    // Matches by offerId alone. Unlike the reads, it does not require a non-null source, so a row
    // that getOfferById reports as absent can still be deleted here.
    this.deleteOfferAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM integrated_offers_table WHERE offerId = ?";
        return _query;
      }
    };
    // Only isSaved changes. Every other column of the row keeps its stored value, unlike a
    // re-insert, which overwrites all flags.
    this.updateSavedAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE integrated_offers_table SET isSaved = ?  WHERE offerId = ?";
        return _query;
      }
    };
    this.updateReadAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE integrated_offers_table SET isRead = ? WHERE offerId = ?";
        return _query;
      }
    };
    this.updateAcceptedAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE integrated_offers_table SET isAccepted = ? WHERE offerId = ?";
        return _query;
      }
    };
    this.updateRedeemedAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE integrated_offers_table SET isRedeemed = ? WHERE offerId = ?";
        return _query;
      }
    };
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM integrated_offers_table";
        return _query;
      }
    };
    this.deleteExpiredAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The stored value is read as Unix seconds and compared with CURRENT_TIMESTAMP, which
        // SQLite gives in UTC. These only line up if toTimestamp writes seconds. A stored 0 reads
        // as 1970-01-01 00:00:00, so that row is removed unless it is accepted. A NULL expiration
        // makes the comparison NULL, so such rows are never deleted, and rows with isAccepted set
        // are always kept.
        final String _query = "DELETE FROM integrated_offers_table WHERE datetime(expirationDateTime,'unixepoch') < CURRENT_TIMESTAMP AND isAccepted = 0";
        return _query;
      }
    };
  }

  /**
   * Collections.emptyList is immutable and shared, so callers must not add to the list returned
   * here.
   */
  public static List<Class<?>> getRequiredConverters() {
    // An empty list means the database is asked to provide no converter instances for this DAO.
    // Both converters are built directly as fields above.
    return Collections.emptyList();
  }

  /**
   * Returns every offer that has a source, in display order, as a new list on each call.
   */
  @Override
  public List<OfferEntity> getOffers() {
    // Rows with a NULL source are never returned. Ties in offerPriority go to the earliest
    // validEndDate, then to title. SQLite sorts NULL first in ascending order, so an offer with no
    // end date comes before dated offers of the same priority.
    final String _sql = "SELECT * FROM integrated_offers_table WHERE source IS NOT NULL ORDER BY offerPriority ASC, validEndDate ASC, title ASC ";
    // The 0 is the number of bind arguments. acquire takes a RoomSQLiteQuery from Room's pool, so
    // it must be released in the finally block below or the pool cannot reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if a suspending transaction is active, so this blocking read must not be
    // called from inside one.
    database.assertNotSuspendingTransaction();
    // false asks for the cursor directly rather than a copied one, and null passes no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Indices are looked up by column name once per query, so SELECT * does not depend on the
      // table's column order.
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValidStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartDate");
      final int _cursorIndexOfValidEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndDate");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPref = CursorUtil.getColumnIndexOrThrow(_cursor, "pref");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfPropertyList = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyList");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedeemed");
      final int _cursorIndexOfIsReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isReviewed");
      final int _cursorIndexOfIsMdc = CursorUtil.getColumnIndexOrThrow(_cursor, "isMdc");
      final int _cursorIndexOfIsFsp = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsp");
      final int _cursorIndexOfHasMultipleCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMultipleCoupons");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfOfferPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "offerPriority");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfFilterableStrings = CursorUtil.getColumnIndexOrThrow(_cursor, "filterableStrings");
      final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDateTime");
      // The list is sized to the row count up front. An empty result gives an empty list, not
      // null.
      final List<OfferEntity> _result = new ArrayList<OfferEntity>(_cursor.getCount());
      // The cursor starts before the first row, so each pass maps exactly one row. The rows arrive
      // in ORDER BY order, and the list keeps that order.
      while (_cursor.moveToNext()) {
        final OfferEntity _item;
        final String _tmpOfferId;
        // The columns read with no isNull check (offerId, title, source, pref and ruleId) are the
        // same five that the insert binds with no null check.
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        final String _tmpDisplayId;
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _tmpDisplayId = null;
        } else {
          _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfValidStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfValidStartDate);
        }
        final LocalDateTime _tmpValidStartDate;
        // A NULL column reaches toLocalDateTime as null, so the converter decides how a missing
        // date comes back.
        _tmpValidStartDate = dateConverter.toLocalDateTime(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfValidEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfValidEndDate);
        }
        final LocalDateTime _tmpValidEndDate;
        _tmpValidEndDate = dateConverter.toLocalDateTime(_tmp_1);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpPref;
        _tmpPref = _cursor.getString(_cursorIndexOfPref);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPropertyList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPropertyList);
        }
        final Set<String> _tmpPropertyList;
        // A NULL propertyList column reaches fromJson as null. Whether that row aborts the read
        // therefore depends on what fromJson returns for null.
        final Set<String> _tmp_3 = setConverter.fromJson(_tmp_2);
        if (_tmp_3 == null) {
          // propertyList is the one set column that must convert to a non-null set. categories and
          // filterableStrings below pass a null straight through. If fromJson returns null for
          // any row, the whole read is aborted, and the finally block still closes the cursor.
          throw new IllegalStateException("Expected NON-NULL 'java.util.Set<java.lang.String>', but it was NULL.");
        } else {
          _tmpPropertyList = _tmp_3;
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        final boolean _tmpIsSaved;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_4 != 0;
        final boolean _tmpIsRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_5 != 0;
        final boolean _tmpIsTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrashed);
        _tmpIsTrashed = _tmp_6 != 0;
        final boolean _tmpIsAccepted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_7 != 0;
        final boolean _tmpIsRedeemed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsRedeemed);
        _tmpIsRedeemed = _tmp_8 != 0;
        final boolean _tmpIsReviewed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsReviewed);
        _tmpIsReviewed = _tmp_9 != 0;
        final boolean _tmpIsMdc;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMdc);
        _tmpIsMdc = _tmp_10 != 0;
        final boolean _tmpIsFsp;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsFsp);
        _tmpIsFsp = _tmp_11 != 0;
        final boolean _tmpHasMultipleCoupons;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfHasMultipleCoupons);
        _tmpHasMultipleCoupons = _tmp_12 != 0;
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpOfferPriority;
        // This is the first sort key, so smaller numbers come first. For example, stored
        // priorities 3, 1 and 2 come back as 1, 2, 3.
        _tmpOfferPriority = _cursor.getInt(_cursorIndexOfOfferPriority);
        final Set<String> _tmpCategories;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfCategories);
        }
        // A NULL or unconvertible categories value can leave this set null, and the entity is
        // still built.
        _tmpCategories = setConverter.fromJson(_tmp_13);
        final Set<String> _tmpFilterableStrings;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfFilterableStrings)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfFilterableStrings);
        }
        _tmpFilterableStrings = setConverter.fromJson(_tmp_14);
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfExpirationDateTime);
        }
        final LocalDateTime _tmpExpirationDateTime;
        _tmpExpirationDateTime = dateConverter.toLocalDateTime(_tmp_15);
        // The arguments are positional, in the table's column order. Swapping two of the same
        // type, such as two booleans or two strings, would still compile but put values into the
        // wrong fields.
        _item = new OfferEntity(_tmpOfferId,_tmpDisplayId,_tmpTitle,_tmpDescription,_tmpValidStartDate,_tmpValidEndDate,_tmpSource,_tmpPref,_tmpRuleId,_tmpPropertyList,_tmpStatus,_tmpSubType,_tmpIsSaved,_tmpIsRead,_tmpIsTrashed,_tmpIsAccepted,_tmpIsRedeemed,_tmpIsReviewed,_tmpIsMdc,_tmpIsFsp,_tmpHasMultipleCoupons,_tmpImageUrl,_tmpOfferPriority,_tmpCategories,_tmpFilterableStrings,_tmpExpirationDateTime);
        _result.add(_item);
      }
      // The finally block runs after this return value is taken, so the caller gets a complete
      // list, and the cursor is already closed by the time it is used.
      return _result;
    } finally {
      // Both calls run even when mapping a row throws, for example on the propertyList check. The
      // cursor is closed first, then the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one offer by id and maps it with the same column rules as getOffers. It returns null
   * when no visible row matches.
   */
  @Override
  public OfferEntity getOfferById(final String offerId) {
    // Only rows with a non-null source match, so a stored offer whose source is NULL reads as
    // absent. If several rows matched, the ORDER BY decides which one moveToFirst picks.
    final String _sql = "SELECT * FROM integrated_offers_table WHERE offerId = ? AND source IS NOT NULL ORDER BY offerPriority ASC, validEndDate ASC, title ASC";
    // The 1 reserves a single bind slot for the offerId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indices start at 1, matching the only ? in the WHERE clause.
    _statement.bindString(_argIndex, offerId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
      final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfValidStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartDate");
      final int _cursorIndexOfValidEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndDate");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfPref = CursorUtil.getColumnIndexOrThrow(_cursor, "pref");
      final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
      final int _cursorIndexOfPropertyList = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyList");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
      final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
      final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedeemed");
      final int _cursorIndexOfIsReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isReviewed");
      final int _cursorIndexOfIsMdc = CursorUtil.getColumnIndexOrThrow(_cursor, "isMdc");
      final int _cursorIndexOfIsFsp = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsp");
      final int _cursorIndexOfHasMultipleCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMultipleCoupons");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfOfferPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "offerPriority");
      final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
      final int _cursorIndexOfFilterableStrings = CursorUtil.getColumnIndexOrThrow(_cursor, "filterableStrings");
      final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDateTime");
      final OfferEntity _result;
      // Only the top row under the ORDER BY is read. Any further matching rows are ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpOfferId;
        _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
        final String _tmpDisplayId;
        if (_cursor.isNull(_cursorIndexOfDisplayId)) {
          _tmpDisplayId = null;
        } else {
          _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfValidStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfValidStartDate);
        }
        final LocalDateTime _tmpValidStartDate;
        _tmpValidStartDate = dateConverter.toLocalDateTime(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfValidEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfValidEndDate);
        }
        final LocalDateTime _tmpValidEndDate;
        _tmpValidEndDate = dateConverter.toLocalDateTime(_tmp_1);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpPref;
        _tmpPref = _cursor.getString(_cursorIndexOfPref);
        final String _tmpRuleId;
        _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfPropertyList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfPropertyList);
        }
        final Set<String> _tmpPropertyList;
        final Set<String> _tmp_3 = setConverter.fromJson(_tmp_2);
        if (_tmp_3 == null) {
          // As in getOffers, a null set for propertyList throws instead of returning an offer. The
          // finally block still closes the cursor and releases the query.
          throw new IllegalStateException("Expected NON-NULL 'java.util.Set<java.lang.String>', but it was NULL.");
        } else {
          _tmpPropertyList = _tmp_3;
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpSubType;
        if (_cursor.isNull(_cursorIndexOfSubType)) {
          _tmpSubType = null;
        } else {
          _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
        }
        final boolean _tmpIsSaved;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_4 != 0;
        final boolean _tmpIsRead;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp_5 != 0;
        final boolean _tmpIsTrashed;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrashed);
        _tmpIsTrashed = _tmp_6 != 0;
        final boolean _tmpIsAccepted;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAccepted);
        _tmpIsAccepted = _tmp_7 != 0;
        final boolean _tmpIsRedeemed;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsRedeemed);
        _tmpIsRedeemed = _tmp_8 != 0;
        final boolean _tmpIsReviewed;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsReviewed);
        _tmpIsReviewed = _tmp_9 != 0;
        final boolean _tmpIsMdc;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsMdc);
        _tmpIsMdc = _tmp_10 != 0;
        final boolean _tmpIsFsp;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsFsp);
        _tmpIsFsp = _tmp_11 != 0;
        final boolean _tmpHasMultipleCoupons;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfHasMultipleCoupons);
        _tmpHasMultipleCoupons = _tmp_12 != 0;
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final int _tmpOfferPriority;
        _tmpOfferPriority = _cursor.getInt(_cursorIndexOfOfferPriority);
        final Set<String> _tmpCategories;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfCategories)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfCategories);
        }
        _tmpCategories = setConverter.fromJson(_tmp_13);
        final Set<String> _tmpFilterableStrings;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfFilterableStrings)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfFilterableStrings);
        }
        _tmpFilterableStrings = setConverter.fromJson(_tmp_14);
        final Long _tmp_15;
        if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getLong(_cursorIndexOfExpirationDateTime);
        }
        final LocalDateTime _tmpExpirationDateTime;
        _tmpExpirationDateTime = dateConverter.toLocalDateTime(_tmp_15);
        _result = new OfferEntity(_tmpOfferId,_tmpDisplayId,_tmpTitle,_tmpDescription,_tmpValidStartDate,_tmpValidEndDate,_tmpSource,_tmpPref,_tmpRuleId,_tmpPropertyList,_tmpStatus,_tmpSubType,_tmpIsSaved,_tmpIsRead,_tmpIsTrashed,_tmpIsAccepted,_tmpIsRedeemed,_tmpIsReviewed,_tmpIsMdc,_tmpIsFsp,_tmpHasMultipleCoupons,_tmpImageUrl,_tmpOfferPriority,_tmpCategories,_tmpFilterableStrings,_tmpExpirationDateTime);
      } else {
        // No matching row gives null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets the isSaved flag of one offer inside a transaction
  @Override
  public void setOfferFlag(final String offerId, final boolean flag) {
    database.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a new one if another caller holds it.
    // The outer finally returns it with release even if the transaction fails.
    final SupportSQLiteStatement _stmt = updateSavedAdapter.acquire();
    // Index 1 is the new isSaved value and index 2 is the offerId, matching the order of the two
    // placeholders in the UPDATE. An offerId with no row updates nothing and raises no SQL error.
    int _argIndex = 1;
    final int _tmp = flag ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindString(_argIndex, offerId);
    try {
      // The binds happen before the transaction opens. If beginTransaction throws, the outer
      // finally still releases the statement.
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Without this call, endTransaction rolls the update back instead of committing it.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateSavedAdapter.release(_stmt);
    }
  }

  /**
   * Room runs the callable below in the background while the LiveData has active observers, and
   * runs it again after each change to the named table. Observers get a new list each time.
   */
  @Override
  public LiveData<List<OfferEntity>> getOffersLiveData() {
    final String _sql = "SELECT * FROM integrated_offers_table WHERE source IS NOT NULL ORDER BY offerPriority ASC, validEndDate ASC, title ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The string array names the table whose writes trigger a rerun. false means the callable runs
    // outside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"integrated_offers_table"}, false, new Callable<List<OfferEntity>>() {
      @Override
      public List<OfferEntity> call() {
        // The statement is built once outside the callable and reused by every run, so only the
        // cursor is closed here. The statement is released in finalize.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfValidStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validStartDate");
          final int _cursorIndexOfValidEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validEndDate");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfPref = CursorUtil.getColumnIndexOrThrow(_cursor, "pref");
          final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleId");
          final int _cursorIndexOfPropertyList = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyList");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "isSaved");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfIsTrashed = CursorUtil.getColumnIndexOrThrow(_cursor, "isTrashed");
          final int _cursorIndexOfIsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccepted");
          final int _cursorIndexOfIsRedeemed = CursorUtil.getColumnIndexOrThrow(_cursor, "isRedeemed");
          final int _cursorIndexOfIsReviewed = CursorUtil.getColumnIndexOrThrow(_cursor, "isReviewed");
          final int _cursorIndexOfIsMdc = CursorUtil.getColumnIndexOrThrow(_cursor, "isMdc");
          final int _cursorIndexOfIsFsp = CursorUtil.getColumnIndexOrThrow(_cursor, "isFsp");
          final int _cursorIndexOfHasMultipleCoupons = CursorUtil.getColumnIndexOrThrow(_cursor, "hasMultipleCoupons");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfOfferPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "offerPriority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfFilterableStrings = CursorUtil.getColumnIndexOrThrow(_cursor, "filterableStrings");
          final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDateTime");
          final List<OfferEntity> _result = new ArrayList<OfferEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OfferEntity _item;
            final String _tmpOfferId;
            _tmpOfferId = _cursor.getString(_cursorIndexOfOfferId);
            final String _tmpDisplayId;
            if (_cursor.isNull(_cursorIndexOfDisplayId)) {
              _tmpDisplayId = null;
            } else {
              _tmpDisplayId = _cursor.getString(_cursorIndexOfDisplayId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfValidStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfValidStartDate);
            }
            final LocalDateTime _tmpValidStartDate;
            _tmpValidStartDate = dateConverter.toLocalDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfValidEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfValidEndDate);
            }
            final LocalDateTime _tmpValidEndDate;
            _tmpValidEndDate = dateConverter.toLocalDateTime(_tmp_1);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            final String _tmpPref;
            _tmpPref = _cursor.getString(_cursorIndexOfPref);
            final String _tmpRuleId;
            _tmpRuleId = _cursor.getString(_cursorIndexOfRuleId);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPropertyList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPropertyList);
            }
            final Set<String> _tmpPropertyList;
            final Set<String> _tmp_3 = setConverter.fromJson(_tmp_2);
            if (_tmp_3 == null) {
              // A throw here leaves call() without a result. The finally block below still closes
              // the cursor.
              throw new IllegalStateException("Expected NON-NULL 'java.util.Set<java.lang.String>', but it was NULL.");
            } else {
              _tmpPropertyList = _tmp_3;
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final String _tmpSubType;
            if (_cursor.isNull(_cursorIndexOfSubType)) {
              _tmpSubType = null;
            } else {
              _tmpSubType = _cursor.getString(_cursorIndexOfSubType);
            }
            final boolean _tmpIsSaved;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_4 != 0;
            final boolean _tmpIsRead;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp_5 != 0;
            final boolean _tmpIsTrashed;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrashed);
            _tmpIsTrashed = _tmp_6 != 0;
            final boolean _tmpIsAccepted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAccepted);
            _tmpIsAccepted = _tmp_7 != 0;
            final boolean _tmpIsRedeemed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsRedeemed);
            _tmpIsRedeemed = _tmp_8 != 0;
            final boolean _tmpIsReviewed;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsReviewed);
            _tmpIsReviewed = _tmp_9 != 0;
            final boolean _tmpIsMdc;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsMdc);
            _tmpIsMdc = _tmp_10 != 0;
            final boolean _tmpIsFsp;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsFsp);
            _tmpIsFsp = _tmp_11 != 0;
            final boolean _tmpHasMultipleCoupons;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasMultipleCoupons);
            _tmpHasMultipleCoupons = _tmp_12 != 0;
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            final int _tmpOfferPriority;
            _tmpOfferPriority = _cursor.getInt(_cursorIndexOfOfferPriority);
            final Set<String> _tmpCategories;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfCategories);
            }
            _tmpCategories = setConverter.fromJson(_tmp_13);
            final Set<String> _tmpFilterableStrings;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfFilterableStrings)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfFilterableStrings);
            }
            _tmpFilterableStrings = setConverter.fromJson(_tmp_14);
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfExpirationDateTime);
            }
            final LocalDateTime _tmpExpirationDateTime;
            _tmpExpirationDateTime = dateConverter.toLocalDateTime(_tmp_15);
            _item = new OfferEntity(_tmpOfferId,_tmpDisplayId,_tmpTitle,_tmpDescription,_tmpValidStartDate,_tmpValidEndDate,_tmpSource,_tmpPref,_tmpRuleId,_tmpPropertyList,_tmpStatus,_tmpSubType,_tmpIsSaved,_tmpIsRead,_tmpIsTrashed,_tmpIsAccepted,_tmpIsRedeemed,_tmpIsReviewed,_tmpIsMdc,_tmpIsFsp,_tmpHasMultipleCoupons,_tmpImageUrl,_tmpOfferPriority,_tmpCategories,_tmpFilterableStrings,_tmpExpirationDateTime);
            _result.add(_item);
          }
          // A fresh list is returned on every run, so an observer never sees a list that a later
          // run changes.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is collected
      @Override
      protected void finalize() {
        // finalize runs only when the garbage collector reclaims the callable, so the pooled query
        // stays out of the pool until then.
        _statement.release();
      }
    });
  }

  // Deletes every offer inside a transaction
  @Override
  public void refresh() {
    database.assertNotSuspendingTransaction();
    // Every row is removed, including accepted offers that the expiry delete would keep. Nothing
    // is reinserted here.
    final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
    try {
      database.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows deleted, and this method ignores it. An
        // empty table commits with nothing removed.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllAdapter.release(_stmt);
    }
  }

  /**
   * Writes every offer in the list inside one transaction. If any bind or insert throws,
   * setTransactionSuccessful is skipped and none of the list is kept.
   */
  @Override
  public void insertOffers(final List<OfferEntity> offers) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity goes through bind above and the statement runs once for it. When two entities
      // in the list conflict on a unique key, the later one replaces the earlier. An empty list
      // commits an empty transaction.
      insertAdapter.insert(offers);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes the row with this offerId in its own transaction. An id with no row deletes nothing
   * and raises no error.
   */
  @Override
  public void deleteOffer(final String offerId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOfferAdapter.acquire();
    // The id is bound before the transaction starts, and the outer finally releases the statement
    // whether or not the delete commits.
    _stmt.bindString(1, offerId);
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteOfferAdapter.release(_stmt);
    }
  }

  /**
   * Setting this to true takes the offer out of reach of the expiry delete. Setting it back to
   * false makes the offer eligible for removal again once it has expired.
   */
  @Override
  public void setOfferAccepted(final String offerId, final boolean accepted) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateAcceptedAdapter.acquire();
    // true binds 1 and false binds 0 at index 1, and the id goes to index 2, matching the order of
    // the two placeholders in the UPDATE.
    _stmt.bindLong(1, accepted ? 1 : 0);
    _stmt.bindString(2, offerId);
    try {
      database.beginTransaction();
      try {
        // An offerId with no row changes nothing. The empty transaction still commits and the
        // statement is released.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateAcceptedAdapter.release(_stmt);
    }
  }
}
