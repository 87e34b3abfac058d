/*
 * Turns EmpireRestaurantEntity objects into numbered parameters for SQL statements on the
 * empire_restaurant table. The constructor builds five statement holders over one shared s_2
 * instance: an insert-or-replace and an update that write the same 22 columns in the same order, a
 * delete by exact id, a delete by id pattern, and a delete of every row. Image-list, tag,
 * date-range, PDF and BigDecimal fields are first turned into Strings by converter instances that
 * the insert and update bindings share. Each parameter index must match the position of its column
 * in that holder's SQL text.
 */
package app.empire.dao;

import c2.A_2;
import c2.j_2;
import c2.k_2;
import c2.s_2;

import com.velverel.playbytr.empire.convertors.typeconverters.BigDecimalConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireAdditionalImagesConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireDateTimeRangeConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpirePdfAttachmentConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireTagConverter;
import com.velverel.playbytr.empire.db.entity.EmpireRestaurantEntity;

import java.util.Collections;
import java.util.List;

/**
 * Every field is final and set once, either in its initializer or in the constructor, so a DAO
 * instance keeps the same statement holders and converters for its whole life.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class RestaurantDaoImpl implements RestaurantDao2 {
  // Passed into every holder below, so all five statements are tied to this one s_2 instance.
  private final s_2 __db;

  // Declared with the raw k_2 type, although the object assigned to it is built with
  // EmpireRestaurantEntity as its type argument.
  private final k_2 __insertionAdapterOfEmpireRestaurantEntity;

  // Deletion and update share the j_2 type but hold different SQL; the deletion one binds only the
  // id.
  private final j_2 __deletionAdapterOfEmpireRestaurantEntity;

  private final j_2 __updateAdapterOfEmpireRestaurantEntity;

  // Kept apart from the deletion adapter because this one matches id with LIKE instead of =.
  private final A_2 __preparedStmtOfDeleteById;

  private final A_2 __preparedStmtOfDeleteAll;

  // Each converter belongs to this DAO and is used by both the insert and the update binding, so a
  // change to a converter's output changes what both statements write.
  private final EmpireAdditionalImagesConverter listConverter = new EmpireAdditionalImagesConverter();
  private final EmpireTagConverter cuisineConverter = new EmpireTagConverter();
  private final EmpireDateTimeRangeConverter dateTimeConverter = new EmpireDateTimeRangeConverter();
  private final EmpirePdfAttachmentConverter pdfConverter = new EmpirePdfAttachmentConverter();
  // propertyRank, marketRank, latitude and longitude all go through this converter and are bound
  // as Strings, not as numbers.
  private final BigDecimalConverter numberConverter = new BigDecimalConverter();

  // Field initializers run before this body, so the converters already exist when the anonymous
  // adapters capture them.
  public RestaurantDaoImpl(final s_2 __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts on a unique or primary key is removed and the
    // new row written, so inserting an existing row overwrites it instead of failing.
    this.__insertionAdapterOfEmpireRestaurantEntity = new k_2<EmpireRestaurantEntity>(__db) {
      // SQL run by this adapter
      @Override
      protected String e() {
        // There are 22 placeholders, one per listed column; for example latitude is the 20th
        // column, so its value must be bound at index 20.
        return "INSERT OR REPLACE INTO `empire_restaurant` (`id`,`name`,`additionalImages`,`shortDescription`,`category`,`cuisineType`,`restaurantCategory`,`pageUrl`,`dateTimeRange`,`phoneNumber`,`attire`,`priceLevel`,`opentableRid`,`pdfAttachments`,`featuredImage`,`propertyCode`,`propertyRank`,`mapPoi`,`marketRank`,`latitude`,`longitude`,`thumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's columns in the order of the query above
      @Override
      protected void i(final i2.k_2 statement,
          final EmpireRestaurantEntity entity) {
        // id is bound without a null branch, unlike every other column in this binding.
        statement.p0(1, entity.getId());
        // Every nullable column follows this pattern: a null value goes to L0 with the column's
        // index, any other value to p0 with the same index.
        if (entity.getName() == null) {
          statement.L0(2);
        } else {
          statement.p0(2, entity.getName());
        }
        // The null test runs on the converter's result, not on the getter's value, so what is
        // stored as null depends on what the converter returns.
        final String _tmp = listConverter.additionalImagesToJson(entity.getAdditionalImages());
        if (_tmp == null) {
          statement.L0(3);
        } else {
          statement.p0(3, _tmp);
        }
        if (entity.getShortDescription() == null) {
          statement.L0(4);
        } else {
          statement.p0(4, entity.getShortDescription());
        }
        if (entity.getCategory() == null) {
          statement.L0(5);
        } else {
          statement.p0(5, entity.getCategory());
        }
        // This single tag converter serves cuisineType, restaurantCategory, attire and priceLevel,
        // at indices 6, 7, 11 and 12, whatever its field name suggests.
        final String _tmp_1 = cuisineConverter.tagToJson(entity.getCuisineType());
        if (_tmp_1 == null) {
          statement.L0(6);
        } else {
          statement.p0(6, _tmp_1);
        }
        final String _tmp_2 = cuisineConverter.tagToJson(entity.getRestaurantCategory());
        if (_tmp_2 == null) {
          statement.L0(7);
        } else {
          statement.p0(7, _tmp_2);
        }
        if (entity.getPageUrl() == null) {
          statement.L0(8);
        } else {
          statement.p0(8, entity.getPageUrl());
        }
        // The date-time ranges are stored as one String in a single column, at index 9.
        final String _tmp_3 = dateTimeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
        if (_tmp_3 == null) {
          statement.L0(9);
        } else {
          statement.p0(9, _tmp_3);
        }
        if (entity.getPhoneNumber() == null) {
          statement.L0(10);
        } else {
          statement.p0(10, entity.getPhoneNumber());
        }
        final String _tmp_4 = cuisineConverter.tagToJson(entity.getAttire());
        if (_tmp_4 == null) {
          statement.L0(11);
        } else {
          statement.p0(11, _tmp_4);
        }
        final String _tmp_5 = cuisineConverter.tagToJson(entity.getPriceLevel());
        if (_tmp_5 == null) {
          statement.L0(12);
        } else {
          statement.p0(12, _tmp_5);
        }
        if (entity.getOpentableRid() == null) {
          statement.L0(13);
        } else {
          statement.p0(13, entity.getOpentableRid());
        }
        final String _tmp_6 = pdfConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
        if (_tmp_6 == null) {
          statement.L0(14);
        } else {
          statement.p0(14, _tmp_6);
        }
        if (entity.getFeaturedImage() == null) {
          statement.L0(15);
        } else {
          statement.p0(15, entity.getFeaturedImage());
        }
        if (entity.getPropertyCode() == null) {
          statement.L0(16);
        } else {
          statement.p0(16, entity.getPropertyCode());
        }
        // propertyRank, marketRank, latitude and longitude land at indices 17, 19, 20 and 21, each
        // as a String from fromBigDecimal.
        final String _tmp_7 = numberConverter.fromBigDecimal(entity.getPropertyRank());
        if (_tmp_7 == null) {
          statement.L0(17);
        } else {
          statement.p0(17, _tmp_7);
        }
        if (entity.getMapPoi() == null) {
          statement.L0(18);
        } else {
          statement.p0(18, entity.getMapPoi());
        }
        final String _tmp_8 = numberConverter.fromBigDecimal(entity.getMarketRank());
        if (_tmp_8 == null) {
          statement.L0(19);
        } else {
          statement.p0(19, _tmp_8);
        }
        final String _tmp_9 = numberConverter.fromBigDecimal(entity.getLatitude());
        if (_tmp_9 == null) {
          statement.L0(20);
        } else {
          statement.p0(20, _tmp_9);
        }
        final String _tmp_10 = numberConverter.fromBigDecimal(entity.getLongitude());
        if (_tmp_10 == null) {
          statement.L0(21);
        } else {
          statement.p0(21, _tmp_10);
        }
        // Index 22 is the last placeholder; a new column needs an SQL entry plus a binding at the
        // matching index here and in the update binding.
        if (entity.getThumbnail() == null) {
          statement.L0(22);
        } else {
          statement.p0(22, entity.getThumbnail());
        }
      }
    };
    // Only the id is read from the entity, so every other field is ignored when deleting.
    this.__deletionAdapterOfEmpireRestaurantEntity = new j_2<EmpireRestaurantEntity>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `empire_restaurant` WHERE `id` = ?";
      }

      @Override
      protected void i(final i2.k_2 statement,
          final EmpireRestaurantEntity entity) {
        statement.p0(1, entity.getId());
      }
    };
    // Binds the same 22 values as the insert adapter in the same order, then id again at index 23
    // for the WHERE clause, so SET id = ? writes the current id back unchanged.
    this.__updateAdapterOfEmpireRestaurantEntity = new j_2<EmpireRestaurantEntity>(__db) {
      @Override
      protected String e() {
        // OR ABORT makes a constraint conflict fail this statement and undo its own changes
        // instead of replacing a row; an id with no matching row updates nothing.
        return "UPDATE OR ABORT `empire_restaurant` SET `id` = ?,`name` = ?,`additionalImages` = ?,`shortDescription` = ?,`category` = ?,`cuisineType` = ?,`restaurantCategory` = ?,`pageUrl` = ?,`dateTimeRange` = ?,`phoneNumber` = ?,`attire` = ?,`priceLevel` = ?,`opentableRid` = ?,`pdfAttachments` = ?,`featuredImage` = ?,`propertyCode` = ?,`propertyRank` = ?,`mapPoi` = ?,`marketRank` = ?,`latitude` = ?,`longitude` = ?,`thumbnail` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(final i2.k_2 statement,
          final EmpireRestaurantEntity entity) {
        // Indices 1 to 22 must stay identical to the insert binding because both follow the same
        // column list.
        statement.p0(1, entity.getId());
        if (entity.getName() == null) {
          statement.L0(2);
        } else {
          statement.p0(2, entity.getName());
        }
        final String _tmp = listConverter.additionalImagesToJson(entity.getAdditionalImages());
        if (_tmp == null) {
          statement.L0(3);
        } else {
          statement.p0(3, _tmp);
        }
        if (entity.getShortDescription() == null) {
          statement.L0(4);
        } else {
          statement.p0(4, entity.getShortDescription());
        }
        if (entity.getCategory() == null) {
          statement.L0(5);
        } else {
          statement.p0(5, entity.getCategory());
        }
        final String _tmp_1 = cuisineConverter.tagToJson(entity.getCuisineType());
        if (_tmp_1 == null) {
          statement.L0(6);
        } else {
          statement.p0(6, _tmp_1);
        }
        final String _tmp_2 = cuisineConverter.tagToJson(entity.getRestaurantCategory());
        if (_tmp_2 == null) {
          statement.L0(7);
        } else {
          statement.p0(7, _tmp_2);
        }
        if (entity.getPageUrl() == null) {
          statement.L0(8);
        } else {
          statement.p0(8, entity.getPageUrl());
        }
        final String _tmp_3 = dateTimeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
        if (_tmp_3 == null) {
          statement.L0(9);
        } else {
          statement.p0(9, _tmp_3);
        }
        if (entity.getPhoneNumber() == null) {
          statement.L0(10);
        } else {
          statement.p0(10, entity.getPhoneNumber());
        }
        final String _tmp_4 = cuisineConverter.tagToJson(entity.getAttire());
        if (_tmp_4 == null) {
          statement.L0(11);
        } else {
          statement.p0(11, _tmp_4);
        }
        final String _tmp_5 = cuisineConverter.tagToJson(entity.getPriceLevel());
        if (_tmp_5 == null) {
          statement.L0(12);
        } else {
          statement.p0(12, _tmp_5);
        }
        if (entity.getOpentableRid() == null) {
          statement.L0(13);
        } else {
          statement.p0(13, entity.getOpentableRid());
        }
        final String _tmp_6 = pdfConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
        if (_tmp_6 == null) {
          statement.L0(14);
        } else {
          statement.p0(14, _tmp_6);
        }
        if (entity.getFeaturedImage() == null) {
          statement.L0(15);
        } else {
          statement.p0(15, entity.getFeaturedImage());
        }
        if (entity.getPropertyCode() == null) {
          statement.L0(16);
        } else {
          statement.p0(16, entity.getPropertyCode());
        }
        final String _tmp_7 = numberConverter.fromBigDecimal(entity.getPropertyRank());
        if (_tmp_7 == null) {
          statement.L0(17);
        } else {
          statement.p0(17, _tmp_7);
        }
        if (entity.getMapPoi() == null) {
          statement.L0(18);
        } else {
          statement.p0(18, entity.getMapPoi());
        }
        final String _tmp_8 = numberConverter.fromBigDecimal(entity.getMarketRank());
        if (_tmp_8 == null) {
          statement.L0(19);
        } else {
          statement.p0(19, _tmp_8);
        }
        final String _tmp_9 = numberConverter.fromBigDecimal(entity.getLatitude());
        if (_tmp_9 == null) {
          statement.L0(20);
        } else {
          statement.p0(20, _tmp_9);
        }
        final String _tmp_10 = numberConverter.fromBigDecimal(entity.getLongitude());
        if (_tmp_10 == null) {
          statement.L0(21);
        } else {
          statement.p0(21, _tmp_10);
        }
        if (entity.getThumbnail() == null) {
          statement.L0(22);
        } else {
          statement.p0(22, entity.getThumbnail());
        }
        // WHERE `id` = ?
        statement.p0(23, entity.getId());
      }
    };
    // Holds SQL only; unlike the adapters above it has no i override that takes an entity.
    this.__preparedStmtOfDeleteById = new A_2(__db) {
      @Override
      public String e() {
        // LIKE compares by pattern, so % or _ in the bound value can match several ids, and
        // SQLite's LIKE ignores ASCII letter case by default.
        final String _query = "DELETE FROM empire_restaurant WHERE id LIKE ?";
        return _query;
      }
    };
    // The SQL has no WHERE clause, so running it removes every row in empire_restaurant.
    this.__preparedStmtOfDeleteAll = new A_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM empire_restaurant";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list from Collections, raw-typed, so adding to the result
  // throws UnsupportedOperationException; it is static and reads no DAO state.
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
