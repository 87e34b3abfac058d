/*
 * Stores and reads property records in a Room-managed SQLite table over the RoomDatabase given to
 * the constructor, as the MarketRepository implementation. The constructor only builds query
 * objects. save sends a whole list through the insertion adapter inside one transaction. clear
 * empties the table inside one transaction. loadAll runs a plain SELECT and maps each cursor row
 * back into an entity. The three converter fields are shared by the write and read paths, turning
 * the image models into column strings and back. Writes depend on column order in the INSERT text,
 * while reads look columns up by name.
 */
package app.data.lorvalin;

import android.database.Cursor;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity;
import com.velverel.playbytr.lorvalin.data.models.FeaturedImageEntityModel;
import com.velverel.playbytr.lorvalin.data.models.ImageEntityModel;
import com.velverel.playbytr.lorvalin.data.models.ThumbnailEntityModel;
import com.velverel.playbytr.lorvalin.data.typeconverters.FeaturedImageConverter;
import com.velverel.playbytr.lorvalin.data.typeconverters.ImageConverter;
import com.velverel.playbytr.lorvalin.data.typeconverters.ThumbnailConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps property rows in the lorvalin_properties table. Writes go through one INSERT OR REPLACE
 * statement, and reads rebuild every row into an LorvalinPropertyEntity.
 */
public final class LorvalinPropertyDao implements app.data.lorvalin.MarketRepository {
  /**
   * Database that the adapter and both statements are built on; clear, save and loadAll each call
   * assertNotSuspendingTransaction on it before doing any database work.
   */
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter, so its generic bind receives each list element as an Object and casts it to
   * LorvalinPropertyEntity; an element of another type fails with ClassCastException partway
   * through save.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLorvalinPropertyEntity;

  /**
   * The converter instances are used by both bind and loadAll, so a value written by serialize is
   * read back by deserialize of the same converter class.
   */
  private final FeaturedImageConverter featuredImageConverter = new FeaturedImageConverter();

  private final ImageConverter imageConverter = new ImageConverter();

  private final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();

  /**
   * Statement behind clear; SharedSQLiteStatement hands out its compiled statement through acquire
   * and takes it back through release, so it is reused across calls instead of recompiled.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMarket;

  /**
   * Builds the insertion adapter and the delete statements without running any SQL; each
   * createQuery supplies the text that Room compiles when the statement is first acquired.
   */
  public LorvalinPropertyDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLorvalinPropertyEntity = new EntityInsertionAdapter(__db) {
      @Override
      protected String createQuery() {
        // Thirty-four columns and thirty-four placeholders, and bind fills placeholder n with the
        // n-th column's value, so featuredImage, the 11th column, gets index 11. Adding or moving
        // a column means changing this list and every later bind index together. OR REPLACE makes
        // a row that clashes with an existing row on a unique constraint replace it instead of
        // raising a conflict error.
        return "INSERT OR REPLACE INTO `lorvalin_properties` (`id`,`name`,`description`,`phoneNumber`,`pageUrl`,`addressLine1`,`addressLine2`,`city`,`state`,`zip`,`featuredImage`,`image`,`thumbnail`,`marketCode`,`marketRank`,`timeZone`,`latitude`,`longitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`isBookable`,`checkIn`,`checkOut`,`ekeyNfcPassImageUrl`,`digitalBLEKeyIsActive`,`digitalNFCKeyIsActive`,`digitalCheckInIsActive`,`digitalCheckInWindowStart`,`digitalCheckInWindowEnd`,`digitalCheckoutIsActive`,`digitalCheckoutWindowStart`,`ekeyParkingPassMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Object entity) {
        // Entry point Room calls with each element as a plain Object; it only casts and forwards
        // to the typed overload below.
        bind(stmt, (LorvalinPropertyEntity) entity);
      }

      // Fills all 34 placeholders for one entity. Nullable values bind NULL when absent, numbers
      // bind as long or double, flags bind as 1 or 0, and the three image models bind as whatever
      // strings their converters produce.
      protected void bind(SupportSQLiteStatement stmt, LorvalinPropertyEntity entity) {
        // id is bound without a null check, unlike the other String columns, so an entity being
        // saved is expected to carry an id; loadAll likewise reads it without an isNull check.
        stmt.bindString(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getDescription());
        }
        if (entity.getPhoneNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getPhoneNumber());
        }
        if (entity.getPageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getPageUrl());
        }
        if (entity.getAddressLine1() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAddressLine1());
        }
        if (entity.getAddressLine2() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getAddressLine2());
        }
        if (entity.getCity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getCity());
        }
        if (entity.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getState());
        }
        if (entity.getZip() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getZip());
        }
        final String _tmp;
        // serialize runs before the null check, so the converter receives the model even when it
        // is null and decides what string, if any, stands for it; only a null result from
        // serialize puts NULL in the featuredImage column.
        _tmp = featuredImageConverter.serialize(entity.getFeaturedImage());
        if (_tmp == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = imageConverter.serialize(entity.getImage());
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = thumbnailConverter.serialize(entity.getThumbnail());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        if (entity.getMarketCode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getMarketCode());
        }
        if (entity.getMarketRank() == null) {
          stmt.bindNull(15);
        } else {
          // marketRank is narrowed through intValue and widened to long for SQLite; for example a
          // rank of 3 binds as 3, and loadAll reads it back with getInt.
          stmt.bindLong(15, entity.getMarketRank().intValue());
        }
        if (entity.getTimeZone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.getTimeZone());
        }
        // Coordinates and the min/max bounds bind as doubles only when present, so an absent value
        // stays NULL in the table instead of becoming 0.0.
        if (entity.getLatitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, entity.getLongitude());
        }
        if (entity.getMinLatitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, entity.getMinLatitude());
        }
        if (entity.getMinLongitude() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, entity.getMinLongitude());
        }
        if (entity.getMaxLatitude() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, entity.getMaxLatitude());
        }
        if (entity.getMaxLongitude() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, entity.getMaxLongitude());
        }
        final int _tmp_3;
        // Flags bind 1 for true and 0 for false with no NULL branch, so the column never receives
        // NULL from this path; loadAll turns any non-zero value back into true.
        _tmp_3 = entity.isBookable() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (entity.getCheckIn() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, entity.getCheckIn());
        }
        if (entity.getCheckOut() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, entity.getCheckOut());
        }
        if (entity.getEkeyNfcPassImageUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, entity.getEkeyNfcPassImageUrl());
        }
        final int _tmp_4;
        // The four digital flags follow the same 1/0 scheme as isBookable, at indexes 27, 28, 29
        // and 32.
        _tmp_4 = entity.getDigitalBLEKeyIsActive() ? 1 : 0;
        stmt.bindLong(27, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getDigitalNFCKeyIsActive() ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getDigitalCheckInIsActive() ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        // Window start and end values are stored exactly as the entity holds them; no parsing or
        // ordering check between start and end happens here.
        if (entity.getDigitalCheckInWindowStart() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, entity.getDigitalCheckInWindowStart());
        }
        if (entity.getDigitalCheckInWindowEnd() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, entity.getDigitalCheckInWindowEnd());
        }
        final int _tmp_7;
        _tmp_7 = entity.getDigitalCheckoutIsActive() ? 1 : 0;
        stmt.bindLong(32, _tmp_7);
        if (entity.getDigitalCheckoutWindowStart() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, entity.getDigitalCheckoutWindowStart());
        }
        if (entity.getEkeyParkingPassMessage() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, entity.getEkeyParkingPassMessage());
        }
      }
    };
    // Unlike the query below it, this statement has no WHERE clause or placeholder, so executing
    // it removes every row in the table.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lorvalin_properties";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMarket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lorvalin_properties WHERE marketCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // In this method, executeUpdateDelete() runs only after beginTransaction() has returned.
    // setTransactionSuccessful() runs only if executeUpdateDelete() returns normally, while
    // endTransaction() runs on every path. The statement is handed back through release() even if
    // beginTransaction() or endTransaction() throws.
    __db.assertNotSuspendingTransaction();
    // Acquired before either try block, so the outer finally only releases a statement that was
    // actually handed out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, but the count is dropped, so
        // clear reports nothing back to its caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void save(List entities) {
    // If any entity in the list throws during binding or insert, setTransactionSuccessful() is
    // skipped and control goes straight to endTransaction().
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the adapter acquires its statement; the adapter's insert reuses
    // one compiled statement, binding and executing it for each element, so the whole list commits
    // together or not at all.
    __db.beginTransaction();
    try {
      // The whole list goes through the adapter between beginTransaction() and endTransaction(),
      // rather than as one call per entity.
      __insertionAdapterOfLorvalinPropertyEntity.insert(entities);
      // Marking success after the inserts return is what lets endTransaction commit; an empty list
      // still opens and commits a transaction with no rows written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }


  @Override
  public List<LorvalinPropertyEntity> loadAll() {
    // No WHERE or ORDER BY, so the list holds every row of the table in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM lorvalin_properties";
    // Zero bind arguments, matching a query with no placeholders; the query object comes from
    // Room's pool and goes back through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not first copied into memory and null means no cancellation
    // signal; unlike save and clear, this read runs without an explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before the loop, so the mapping does not depend on the
      // table's physical column order; getColumnIndexOrThrow throws if any column is missing from
      // the result, failing the load before any entity is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pageUrl");
      final int _cursorIndexOfAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine1");
      final int _cursorIndexOfAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfMarketCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
      final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
      final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
      final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
      final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
      final int _cursorIndexOfIsBookable = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookable");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "checkOut");
      final int _cursorIndexOfEkeyNfcPassImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ekeyNfcPassImageUrl");
      final int _cursorIndexOfDigitalBLEKeyIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalBLEKeyIsActive");
      final int _cursorIndexOfDigitalNFCKeyIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalNFCKeyIsActive");
      final int _cursorIndexOfDigitalCheckInIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInIsActive");
      final int _cursorIndexOfDigitalCheckInWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInWindowStart");
      final int _cursorIndexOfDigitalCheckInWindowEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckInWindowEnd");
      final int _cursorIndexOfDigitalCheckoutIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckoutIsActive");
      final int _cursorIndexOfDigitalCheckoutWindowStart = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalCheckoutWindowStart");
      final int _cursorIndexOfEkeyParkingPassMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ekeyParkingPassMessage");
      // Presized to the row count; an empty table yields an empty list rather than null.
      final List<LorvalinPropertyEntity> _result = new ArrayList<>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends when it returns false.
      while (_cursor.moveToNext()) {
        final LorvalinPropertyEntity _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpPageUrl;
        if (_cursor.isNull(_cursorIndexOfPageUrl)) {
          _tmpPageUrl = null;
        } else {
          _tmpPageUrl = _cursor.getString(_cursorIndexOfPageUrl);
        }
        final String _tmpAddressLine1;
        if (_cursor.isNull(_cursorIndexOfAddressLine1)) {
          _tmpAddressLine1 = null;
        } else {
          _tmpAddressLine1 = _cursor.getString(_cursorIndexOfAddressLine1);
        }
        final String _tmpAddressLine2;
        if (_cursor.isNull(_cursorIndexOfAddressLine2)) {
          _tmpAddressLine2 = null;
        } else {
          _tmpAddressLine2 = _cursor.getString(_cursorIndexOfAddressLine2);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final FeaturedImageEntityModel _tmpFeaturedImage;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        // deserialize receives null for a NULL column, so what the entity holds for a missing
        // image depends on the converter, mirroring serialize on the write side.
        _tmpFeaturedImage = featuredImageConverter.deserialize(_tmp);
        final ImageEntityModel _tmpImage;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImage);
        }
        _tmpImage = imageConverter.deserialize(_tmp_1);
        final ThumbnailEntityModel _tmpThumbnail;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _tmpThumbnail = thumbnailConverter.deserialize(_tmp_2);
        final String _tmpMarketCode;
        if (_cursor.isNull(_cursorIndexOfMarketCode)) {
          _tmpMarketCode = null;
        } else {
          _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
        }
        final Integer _tmpMarketRank;
        if (_cursor.isNull(_cursorIndexOfMarketRank)) {
          _tmpMarketRank = null;
        } else {
          // The value is boxed into an Integer only for a non-NULL cell, so a missing rank stays
          // null instead of turning into 0.
          _tmpMarketRank = _cursor.getInt(_cursorIndexOfMarketRank);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        final Double _tmpMinLatitude;
        if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
          _tmpMinLatitude = null;
        } else {
          _tmpMinLatitude = _cursor.getDouble(_cursorIndexOfMinLatitude);
        }
        final Double _tmpMinLongitude;
        if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
          _tmpMinLongitude = null;
        } else {
          _tmpMinLongitude = _cursor.getDouble(_cursorIndexOfMinLongitude);
        }
        final Double _tmpMaxLatitude;
        if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
          _tmpMaxLatitude = null;
        } else {
          _tmpMaxLatitude = _cursor.getDouble(_cursorIndexOfMaxLatitude);
        }
        final Double _tmpMaxLongitude;
        if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
          _tmpMaxLongitude = null;
        } else {
          _tmpMaxLongitude = _cursor.getDouble(_cursorIndexOfMaxLongitude);
        }
        final boolean _tmpIsBookable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBookable);
        // Any non-zero stored value reads as true; for example 1 gives true and 0 gives false. The
        // flag columns get no isNull check, matching the write side that never binds NULL for
        // them.
        _tmpIsBookable = _tmp_3 != 0;
        final String _tmpCheckIn;
        if (_cursor.isNull(_cursorIndexOfCheckIn)) {
          _tmpCheckIn = null;
        } else {
          _tmpCheckIn = _cursor.getString(_cursorIndexOfCheckIn);
        }
        final String _tmpCheckOut;
        if (_cursor.isNull(_cursorIndexOfCheckOut)) {
          _tmpCheckOut = null;
        } else {
          _tmpCheckOut = _cursor.getString(_cursorIndexOfCheckOut);
        }
        final String _tmpEkeyNfcPassImageUrl;
        if (_cursor.isNull(_cursorIndexOfEkeyNfcPassImageUrl)) {
          _tmpEkeyNfcPassImageUrl = null;
        } else {
          _tmpEkeyNfcPassImageUrl = _cursor.getString(_cursorIndexOfEkeyNfcPassImageUrl);
        }
        final boolean _tmpDigitalBLEKeyIsActive;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfDigitalBLEKeyIsActive);
        _tmpDigitalBLEKeyIsActive = _tmp_4 != 0;
        final boolean _tmpDigitalNFCKeyIsActive;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDigitalNFCKeyIsActive);
        _tmpDigitalNFCKeyIsActive = _tmp_5 != 0;
        final boolean _tmpDigitalCheckInIsActive;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDigitalCheckInIsActive);
        _tmpDigitalCheckInIsActive = _tmp_6 != 0;
        final String _tmpDigitalCheckInWindowStart;
        if (_cursor.isNull(_cursorIndexOfDigitalCheckInWindowStart)) {
          _tmpDigitalCheckInWindowStart = null;
        } else {
          _tmpDigitalCheckInWindowStart = _cursor.getString(_cursorIndexOfDigitalCheckInWindowStart);
        }
        final String _tmpDigitalCheckInWindowEnd;
        if (_cursor.isNull(_cursorIndexOfDigitalCheckInWindowEnd)) {
          _tmpDigitalCheckInWindowEnd = null;
        } else {
          _tmpDigitalCheckInWindowEnd = _cursor.getString(_cursorIndexOfDigitalCheckInWindowEnd);
        }
        final boolean _tmpDigitalCheckoutIsActive;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDigitalCheckoutIsActive);
        _tmpDigitalCheckoutIsActive = _tmp_7 != 0;
        final String _tmpDigitalCheckoutWindowStart;
        if (_cursor.isNull(_cursorIndexOfDigitalCheckoutWindowStart)) {
          _tmpDigitalCheckoutWindowStart = null;
        } else {
          _tmpDigitalCheckoutWindowStart = _cursor.getString(_cursorIndexOfDigitalCheckoutWindowStart);
        }
        final String _tmpEkeyParkingPassMessage;
        if (_cursor.isNull(_cursorIndexOfEkeyParkingPassMessage)) {
          _tmpEkeyParkingPassMessage = null;
        } else {
          _tmpEkeyParkingPassMessage = _cursor.getString(_cursorIndexOfEkeyParkingPassMessage);
        }
        // Arguments go in positional order and must line up with the entity constructor's
        // parameters one for one; since many neighbours are Strings, swapping two of them would
        // still compile but store each value in the wrong field.
        _item = new LorvalinPropertyEntity(_tmpId,_tmpName,_tmpDescription,_tmpPhoneNumber,_tmpPageUrl,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpZip,_tmpFeaturedImage,_tmpImage,_tmpThumbnail,_tmpMarketCode,_tmpMarketRank,_tmpTimeZone,_tmpLatitude,_tmpLongitude,_tmpMinLatitude,_tmpMinLongitude,_tmpMaxLatitude,_tmpMaxLongitude,_tmpIsBookable,_tmpCheckIn,_tmpCheckOut,_tmpEkeyNfcPassImageUrl,_tmpDigitalBLEKeyIsActive,_tmpDigitalNFCKeyIsActive,_tmpDigitalCheckInIsActive,_tmpDigitalCheckInWindowStart,_tmpDigitalCheckInWindowEnd,_tmpDigitalCheckoutIsActive,_tmpDigitalCheckoutWindowStart,_tmpEkeyParkingPassMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping finishes or throws, so a
      // failing row does not leave either open.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Returns the shared empty list, so no converter has to be supplied from outside; the three
    // converters used here are created directly as fields of this class.
    return Collections.EMPTY_LIST;
  }
}
