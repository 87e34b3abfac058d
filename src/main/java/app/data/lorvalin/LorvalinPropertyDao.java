package app.data.lorvalin;

import android.database.Cursor;

import c2.A_2;
import c2.k_2;
import c2.s_2;
import c2.v_2;

import e2.a_2;
import e2.b_2;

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
  private final s_2 __db;

  private final k_2 __insertionAdapterOfLorvalinPropertyEntity;

  private final FeaturedImageConverter featuredImageConverter = new FeaturedImageConverter();

  private final ImageConverter imageConverter = new ImageConverter();

  private final ThumbnailConverter thumbnailConverter = new ThumbnailConverter();

  private final A_2 __preparedStmtOfClear;

  private final A_2 __preparedStmtOfDeleteByMarket;

  public LorvalinPropertyDao(s_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLorvalinPropertyEntity = new k_2(__db) {
      @Override
      protected String e() {
        // The column list and the 34 placeholders are matched by position. Adding, removing or
        // reordering a column means changing this list, every bind index below, the read in
        // loadAll and the entity constructor together. Under SQLite, a row that conflicts on a
        // unique or primary key is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `lorvalin_properties` (`id`,`name`,`description`,`phoneNumber`,`pageUrl`,`addressLine1`,`addressLine2`,`city`,`state`,`zip`,`featuredImage`,`image`,`thumbnail`,`marketCode`,`marketRank`,`timeZone`,`latitude`,`longitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`isBookable`,`checkIn`,`checkOut`,`ekeyNfcPassImageUrl`,`digitalBLEKeyIsActive`,`digitalNFCKeyIsActive`,`digitalCheckInIsActive`,`digitalCheckInWindowStart`,`digitalCheckInWindowEnd`,`digitalCheckoutIsActive`,`digitalCheckoutWindowStart`,`ekeyParkingPassMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void i(i2.k_2 stmt, Object entity) {
        bind(stmt, (LorvalinPropertyEntity) entity);
      }

      // Bind indices are 1-based and follow the column order in the INSERT text. For example,
      // index 14 is marketCode, the 14th name in the list.
      protected void bind(i2.k_2 stmt, LorvalinPropertyEntity entity) {
        // The id is bound with no null check, unlike every other text column below.
        stmt.p0(1, entity.getId());
        if (entity.getName() == null) {
          stmt.L0(2);
        } else {
          stmt.p0(2, entity.getName());
        }
        if (entity.getDescription() == null) {
          stmt.L0(3);
        } else {
          stmt.p0(3, entity.getDescription());
        }
        if (entity.getPhoneNumber() == null) {
          stmt.L0(4);
        } else {
          stmt.p0(4, entity.getPhoneNumber());
        }
        if (entity.getPageUrl() == null) {
          stmt.L0(5);
        } else {
          stmt.p0(5, entity.getPageUrl());
        }
        if (entity.getAddressLine1() == null) {
          stmt.L0(6);
        } else {
          stmt.p0(6, entity.getAddressLine1());
        }
        if (entity.getAddressLine2() == null) {
          stmt.L0(7);
        } else {
          stmt.p0(7, entity.getAddressLine2());
        }
        if (entity.getCity() == null) {
          stmt.L0(8);
        } else {
          stmt.p0(8, entity.getCity());
        }
        if (entity.getState() == null) {
          stmt.L0(9);
        } else {
          stmt.p0(9, entity.getState());
        }
        if (entity.getZip() == null) {
          stmt.L0(10);
        } else {
          stmt.p0(10, entity.getZip());
        }
        // Each nested image model is turned into a single string before binding. The converter's
        // result is null-checked because it, not the entity field, decides what is stored.
        final String _tmp;
        _tmp = featuredImageConverter.fromFeaturedImageModel(entity.getFeaturedImage());
        if (_tmp == null) {
          stmt.L0(11);
        } else {
          stmt.p0(11, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = imageConverter.fromImageModel(entity.getImage());
        if (_tmp_1 == null) {
          stmt.L0(12);
        } else {
          stmt.p0(12, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = thumbnailConverter.fromThumbnailModel(entity.getThumbnail());
        if (_tmp_2 == null) {
          stmt.L0(13);
        } else {
          stmt.p0(13, _tmp_2);
        }
        if (entity.getMarketCode() == null) {
          stmt.L0(14);
        } else {
          stmt.p0(14, entity.getMarketCode());
        }
        // The null check must come before intValue(), which would throw on a null Integer.
        if (entity.getMarketRank() == null) {
          stmt.L0(15);
        } else {
          stmt.v0(15, entity.getMarketRank().intValue());
        }
        if (entity.getTimeZone() == null) {
          stmt.L0(16);
        } else {
          stmt.p0(16, entity.getTimeZone());
        }
        // The coordinate and bounding-box fields are boxed Doubles, so each one is checked for
        // null before it is bound.
        if (entity.getLatitude() == null) {
          stmt.L0(17);
        } else {
          stmt.C(17, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          stmt.L0(18);
        } else {
          stmt.C(18, entity.getLongitude());
        }
        if (entity.getMinLatitude() == null) {
          stmt.L0(19);
        } else {
          stmt.C(19, entity.getMinLatitude());
        }
        if (entity.getMinLongitude() == null) {
          stmt.L0(20);
        } else {
          stmt.C(20, entity.getMinLongitude());
        }
        if (entity.getMaxLatitude() == null) {
          stmt.L0(21);
        } else {
          stmt.C(21, entity.getMaxLatitude());
        }
        if (entity.getMaxLongitude() == null) {
          stmt.L0(22);
        } else {
          stmt.C(22, entity.getMaxLongitude());
        }
        final int _tmp_3;
        // Booleans are stored as the integers 1 or 0, and loadAll turns any nonzero value back
        // into true.
        _tmp_3 = entity.isBookable() ? 1 : 0;
        stmt.v0(23, _tmp_3);
        if (entity.getCheckIn() == null) {
          stmt.L0(24);
        } else {
          stmt.p0(24, entity.getCheckIn());
        }
        if (entity.getCheckOut() == null) {
          stmt.L0(25);
        } else {
          stmt.p0(25, entity.getCheckOut());
        }
        if (entity.getEkeyNfcPassImageUrl() == null) {
          stmt.L0(26);
        } else {
          stmt.p0(26, entity.getEkeyNfcPassImageUrl());
        }
        final int _tmp_4;
        _tmp_4 = entity.getDigitalBLEKeyIsActive() ? 1 : 0;
        stmt.v0(27, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getDigitalNFCKeyIsActive() ? 1 : 0;
        stmt.v0(28, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getDigitalCheckInIsActive() ? 1 : 0;
        stmt.v0(29, _tmp_6);
        if (entity.getDigitalCheckInWindowStart() == null) {
          stmt.L0(30);
        } else {
          stmt.p0(30, entity.getDigitalCheckInWindowStart());
        }
        if (entity.getDigitalCheckInWindowEnd() == null) {
          stmt.L0(31);
        } else {
          stmt.p0(31, entity.getDigitalCheckInWindowEnd());
        }
        final int _tmp_7;
        _tmp_7 = entity.getDigitalCheckoutIsActive() ? 1 : 0;
        stmt.v0(32, _tmp_7);
        if (entity.getDigitalCheckoutWindowStart() == null) {
          stmt.L0(33);
        } else {
          stmt.p0(33, entity.getDigitalCheckoutWindowStart());
        }
        if (entity.getEkeyParkingPassMessage() == null) {
          stmt.L0(34);
        } else {
          stmt.p0(34, entity.getEkeyParkingPassMessage());
        }
      }
    };
    this.__preparedStmtOfClear = new A_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM lorvalin_properties";
        return _query;
      }
    };
    // A row whose marketCode is NULL never matches this query, because NULL = ? is never true in
    // SQL.
    this.__preparedStmtOfDeleteByMarket = new A_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM lorvalin_properties WHERE marketCode = ?";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    // In this method, y() runs only after e() has returned. E() runs only if y() returns normally,
    // while j() runs on every path. The statement is handed back through h() even if e() or j()
    // throws.
    __db.d();
    final i2.k_2 _stmt = __preparedStmtOfClear.b();
    try {
      __db.e();
      try {
        _stmt.y();
        __db.E();
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfClear.h(_stmt);
    }
  }

  @Override
  public void save(List<LorvalinPropertyEntity> entities) {
    // If any entity in the list throws during binding or insert, E() is skipped and control goes
    // straight to j().
    __db.d();
    __db.e();
    try {
      // The whole list goes through the adapter between e() and j(), rather than as one call per
      // entity.
      __insertionAdapterOfLorvalinPropertyEntity.j(entities);
      __db.E();
    } finally {
      __db.j();
    }
  }


  @Override
  public List<LorvalinPropertyEntity> loadAll() {
    final String _sql = "SELECT * FROM lorvalin_properties";
    final v_2 _statement = v_2.h(_sql, 0);
    __db.d();
    // The cursor opened here is closed in the finally block below on every path, including when a
    // row fails to convert.
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      // Column positions are fetched by name once, before the loop, and reused for every row. This
      // way the read does not depend on the column order that SELECT * returns.
      final int _cursorIndexOfId = a_2.d(_cursor, "id");
      final int _cursorIndexOfName = a_2.d(_cursor, "name");
      final int _cursorIndexOfDescription = a_2.d(_cursor, "description");
      final int _cursorIndexOfPhoneNumber = a_2.d(_cursor, "phoneNumber");
      final int _cursorIndexOfPageUrl = a_2.d(_cursor, "pageUrl");
      final int _cursorIndexOfAddressLine1 = a_2.d(_cursor, "addressLine1");
      final int _cursorIndexOfAddressLine2 = a_2.d(_cursor, "addressLine2");
      final int _cursorIndexOfCity = a_2.d(_cursor, "city");
      final int _cursorIndexOfState = a_2.d(_cursor, "state");
      final int _cursorIndexOfZip = a_2.d(_cursor, "zip");
      final int _cursorIndexOfFeaturedImage = a_2.d(_cursor, "featuredImage");
      final int _cursorIndexOfImage = a_2.d(_cursor, "image");
      final int _cursorIndexOfThumbnail = a_2.d(_cursor, "thumbnail");
      final int _cursorIndexOfMarketCode = a_2.d(_cursor, "marketCode");
      final int _cursorIndexOfMarketRank = a_2.d(_cursor, "marketRank");
      final int _cursorIndexOfTimeZone = a_2.d(_cursor, "timeZone");
      final int _cursorIndexOfLatitude = a_2.d(_cursor, "latitude");
      final int _cursorIndexOfLongitude = a_2.d(_cursor, "longitude");
      final int _cursorIndexOfMinLatitude = a_2.d(_cursor, "minLatitude");
      final int _cursorIndexOfMinLongitude = a_2.d(_cursor, "minLongitude");
      final int _cursorIndexOfMaxLatitude = a_2.d(_cursor, "maxLatitude");
      final int _cursorIndexOfMaxLongitude = a_2.d(_cursor, "maxLongitude");
      final int _cursorIndexOfIsBookable = a_2.d(_cursor, "isBookable");
      final int _cursorIndexOfCheckIn = a_2.d(_cursor, "checkIn");
      final int _cursorIndexOfCheckOut = a_2.d(_cursor, "checkOut");
      final int _cursorIndexOfEkeyNfcPassImageUrl = a_2.d(_cursor, "ekeyNfcPassImageUrl");
      final int _cursorIndexOfDigitalBLEKeyIsActive = a_2.d(_cursor, "digitalBLEKeyIsActive");
      final int _cursorIndexOfDigitalNFCKeyIsActive = a_2.d(_cursor, "digitalNFCKeyIsActive");
      final int _cursorIndexOfDigitalCheckInIsActive = a_2.d(_cursor, "digitalCheckInIsActive");
      final int _cursorIndexOfDigitalCheckInWindowStart = a_2.d(_cursor, "digitalCheckInWindowStart");
      final int _cursorIndexOfDigitalCheckInWindowEnd = a_2.d(_cursor, "digitalCheckInWindowEnd");
      final int _cursorIndexOfDigitalCheckoutIsActive = a_2.d(_cursor, "digitalCheckoutIsActive");
      final int _cursorIndexOfDigitalCheckoutWindowStart = a_2.d(_cursor, "digitalCheckoutWindowStart");
      final int _cursorIndexOfEkeyParkingPassMessage = a_2.d(_cursor, "ekeyParkingPassMessage");
      // The list is sized to the row count up front. An empty table gives an empty list, not null.
      final List<LorvalinPropertyEntity> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LorvalinPropertyEntity _item;
        final String _tmpId;
        // The id is read with no isNull check, matching the way save binds it without one.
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
        // A NULL column reaches the converter as a null string.
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        _tmpFeaturedImage = featuredImageConverter.toFeaturedImageModel(_tmp);
        final ImageEntityModel _tmpImage;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImage);
        }
        _tmpImage = imageConverter.toImageModel(_tmp_1);
        final ThumbnailEntityModel _tmpThumbnail;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfThumbnail);
        }
        _tmpThumbnail = thumbnailConverter.toThumbnailModel(_tmp_2);
        final String _tmpMarketCode;
        if (_cursor.isNull(_cursorIndexOfMarketCode)) {
          _tmpMarketCode = null;
        } else {
          _tmpMarketCode = _cursor.getString(_cursorIndexOfMarketCode);
        }
        final Integer _tmpMarketRank;
        // The isNull check keeps a stored NULL as a null Integer. Without it, getInt would hand
        // back a number in place of the missing value.
        if (_cursor.isNull(_cursorIndexOfMarketRank)) {
          _tmpMarketRank = null;
        } else {
          _tmpMarketRank = _cursor.getInt(_cursorIndexOfMarketRank);
        }
        final String _tmpTimeZone;
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _tmpTimeZone = null;
        } else {
          _tmpTimeZone = _cursor.getString(_cursorIndexOfTimeZone);
        }
        final Double _tmpLatitude;
        // The same pattern applies to each Double column: NULL stays null instead of being read as
        // a number.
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
        // Any nonzero value counts as true. For example, 1 or 2 gives true and 0 gives false,
        // mirroring the 1/0 written in bind.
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
        // The arguments are positional. Swapping two neighbouring String values, such as checkIn
        // and checkOut, still compiles but stores each value in the wrong field.
        _item = new LorvalinPropertyEntity(_tmpId,_tmpName,_tmpDescription,_tmpPhoneNumber,_tmpPageUrl,_tmpAddressLine1,_tmpAddressLine2,_tmpCity,_tmpState,_tmpZip,_tmpFeaturedImage,_tmpImage,_tmpThumbnail,_tmpMarketCode,_tmpMarketRank,_tmpTimeZone,_tmpLatitude,_tmpLongitude,_tmpMinLatitude,_tmpMinLongitude,_tmpMaxLatitude,_tmpMaxLongitude,_tmpIsBookable,_tmpCheckIn,_tmpCheckOut,_tmpEkeyNfcPassImageUrl,_tmpDigitalBLEKeyIsActive,_tmpDigitalNFCKeyIsActive,_tmpDigitalCheckInIsActive,_tmpDigitalCheckInWindowStart,_tmpDigitalCheckInWindowEnd,_tmpDigitalCheckoutIsActive,_tmpDigitalCheckoutWindowStart,_tmpEkeyParkingPassMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.q();
    }
  }

  public static List emptyList() {
    // This returns the shared immutable list from Collections. Adding to it throws
    // UnsupportedOperationException, and the raw type gives no element-type checking to callers.
    return Collections.EMPTY_LIST;
  }
}
