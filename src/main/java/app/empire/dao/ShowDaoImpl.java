/*
 * Maps EmpireShowEntity fields onto numbered parameters of SQL statements for the empire_show
 * table. The constructor creates five holders over one shared s_2 instance: insert-or-replace and
 * update statements that write the same 22 columns, a delete by exact id, a delete by id pattern,
 * and a delete of every row. PDF, tag, date-range, BigDecimal and image-list fields become Strings
 * through converter instances shared by the insert and update bindings. The column order differs
 * from the restaurant table's, so each binding index follows this class's SQL text alone.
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
import com.velverel.playbytr.empire.db.entity.EmpireShowEntity;

import java.util.Collections;
import java.util.List;

/**
 * All fields are final and assigned once, so the statement holders and converters last as long as
 * the DAO.
 */
@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ShowDaoImpl implements ShowDao {
  // Handed to each holder, so all five statements use the same s_2.
  private final s_2 __db;

  private final k_2 __insertionAdapterOfEmpireShowEntity;

  private final j_2 __deletionAdapterOfEmpireShowEntity;

  private final j_2 __updateAdapterOfEmpireShowEntity;

  // Matches ids with LIKE, whereas the deletion adapter uses =.
  private final A_2 __preparedStmtOfDeleteById;

  private final A_2 __preparedStmtOfDeleteAll;

  // Field initializers run before the constructor body, so these converters exist by the time the
  // adapters capture them.
  private final EmpirePdfAttachmentConverter pdfConverter = new EmpirePdfAttachmentConverter();
  // Despite its name, this tag converter handles only eventCategory, at index 3, in this class.
  private final EmpireTagConverter cuisineConverter = new EmpireTagConverter();
  private final EmpireDateTimeRangeConverter dateTimeConverter = new EmpireDateTimeRangeConverter();
  // Latitude, longitude, marketRank and propertyRank, at indices 6, 8, 11 and 15, all pass through
  // this converter and are bound as Strings.
  private final BigDecimalConverter numberConverter = new BigDecimalConverter();
  private final EmpireAdditionalImagesConverter listConverter = new EmpireAdditionalImagesConverter();
  // Builds all five holders at once, each anonymous adapter capturing this DAO's converters.
  public ShowDaoImpl(final s_2 __db) {
    this.__db = __db;
    // INSERT OR REPLACE removes a row that conflicts on a unique or primary key and writes the new
    // one, so inserting an existing show overwrites it.
    this.__insertionAdapterOfEmpireShowEntity = new k_2<EmpireShowEntity>(__db) {
      // SQL run by this adapter
      @Override
      protected String e() {
        // Columns are not in the restaurant order: latitude is the 6th placeholder here but the
        // 20th in empire_restaurant, so bindings cannot be copied between the two DAOs.
        return "INSERT OR REPLACE INTO `empire_show` (`id`,`pdfAttachments`,`eventCategory`,`thumbnail`,`dateTimeRange`,`latitude`,`pageUrl`,`longitude`,`featuredImage`,`mapPoi`,`marketRank`,`name`,`phoneNumber`,`propertyCode`,`propertyRank`,`additionalImages`,`shortDescription`,`ticketsUrl`,`priceRange`,`attractionId`,`venueId`,`venue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the entity's columns in the order of the query above
      @Override
      protected void i(final i2.k_2 statement,
          final EmpireShowEntity entity) {
        // id is the only column bound without a null branch.
        statement.p0(1, entity.getId());
        // The null test runs on the converter's output, so a null result goes to L0 at index 2 and
        // any String goes to p0.
        final String _tmp = pdfConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
        if (_tmp == null) {
          statement.L0(2);
        } else {
          statement.p0(2, _tmp);
        }
        final String _tmp_1 = cuisineConverter.tagToJson(entity.getEventCategory());
        if (_tmp_1 == null) {
          statement.L0(3);
        } else {
          statement.p0(3, _tmp_1);
        }
        if (entity.getThumbnail() == null) {
          statement.L0(4);
        } else {
          statement.p0(4, entity.getThumbnail());
        }
        final String _tmp_2 = dateTimeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
        if (_tmp_2 == null) {
          statement.L0(5);
        } else {
          statement.p0(5, _tmp_2);
        }
        // Latitude sits at 6 and longitude at 8, with pageUrl between them at 7.
        final String _tmp_3 = numberConverter.fromBigDecimal(entity.getLatitude());
        if (_tmp_3 == null) {
          statement.L0(6);
        } else {
          statement.p0(6, _tmp_3);
        }
        if (entity.getPageUrl() == null) {
          statement.L0(7);
        } else {
          statement.p0(7, entity.getPageUrl());
        }
        final String _tmp_4 = numberConverter.fromBigDecimal(entity.getLongitude());
        if (_tmp_4 == null) {
          statement.L0(8);
        } else {
          statement.p0(8, _tmp_4);
        }
        if (entity.getFeaturedImage() == null) {
          statement.L0(9);
        } else {
          statement.p0(9, entity.getFeaturedImage());
        }
        if (entity.getMapPoi() == null) {
          statement.L0(10);
        } else {
          statement.p0(10, entity.getMapPoi());
        }
        final String _tmp_5 = numberConverter.fromBigDecimal(entity.getMarketRank());
        if (_tmp_5 == null) {
          statement.L0(11);
        } else {
          statement.p0(11, _tmp_5);
        }
        if (entity.getName() == null) {
          statement.L0(12);
        } else {
          statement.p0(12, entity.getName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.L0(13);
        } else {
          statement.p0(13, entity.getPhoneNumber());
        }
        if (entity.getPropertyCode() == null) {
          statement.L0(14);
        } else {
          statement.p0(14, entity.getPropertyCode());
        }
        final String _tmp_6 = numberConverter.fromBigDecimal(entity.getPropertyRank());
        if (_tmp_6 == null) {
          statement.L0(15);
        } else {
          statement.p0(15, _tmp_6);
        }
        // additionalImages comes late here, at index 16, while it is index 3 in the restaurant
        // table.
        final String _tmp_7 = listConverter.additionalImagesToJson(entity.getAdditionalImages());
        if (_tmp_7 == null) {
          statement.L0(16);
        } else {
          statement.p0(16, _tmp_7);
        }
        if (entity.getShortDescription() == null) {
          statement.L0(17);
        } else {
          statement.p0(17, entity.getShortDescription());
        }
        // ticketsUrl, priceRange, attractionId, venueId and venue, at indices 18 to 22, are bound
        // straight from their getters with the usual null branch.
        if (entity.getTicketsUrl() == null) {
          statement.L0(18);
        } else {
          statement.p0(18, entity.getTicketsUrl());
        }
        if (entity.getPriceRange() == null) {
          statement.L0(19);
        } else {
          statement.p0(19, entity.getPriceRange());
        }
        if (entity.getAttractionId() == null) {
          statement.L0(20);
        } else {
          statement.p0(20, entity.getAttractionId());
        }
        if (entity.getVenueId() == null) {
          statement.L0(21);
        } else {
          statement.p0(21, entity.getVenueId());
        }
        // venue at 22 is the last placeholder; a new column needs an SQL entry and a binding at
        // its matching index in both insert and update.
        if (entity.getVenue() == null) {
          statement.L0(22);
        } else {
          statement.p0(22, entity.getVenue());
        }
      }
    };
    // Reads only getId from the entity, so any two entities with the same id delete the same row.
    this.__deletionAdapterOfEmpireShowEntity = new j_2<EmpireShowEntity>(__db) {
      @Override
      protected String e() {
        return "DELETE FROM `empire_show` WHERE `id` = ?";
      }

      @Override
      protected void i(final i2.k_2 statement,
          final EmpireShowEntity entity) {
        statement.p0(1, entity.getId());
      }
    };
    // Repeats the insert binding for indices 1 to 22, then binds id again at 23 for the WHERE
    // clause; the row is found by the current id and SET id writes that same value back.
    this.__updateAdapterOfEmpireShowEntity = new j_2<EmpireShowEntity>(__db) {
      @Override
      protected String e() {
        // OR ABORT fails this statement and undoes its own changes on a constraint conflict; when
        // no row has the id, nothing changes.
        return "UPDATE OR ABORT `empire_show` SET `id` = ?,`pdfAttachments` = ?,`eventCategory` = ?,`thumbnail` = ?,`dateTimeRange` = ?,`latitude` = ?,`pageUrl` = ?,`longitude` = ?,`featuredImage` = ?,`mapPoi` = ?,`marketRank` = ?,`name` = ?,`phoneNumber` = ?,`propertyCode` = ?,`propertyRank` = ?,`additionalImages` = ?,`shortDescription` = ?,`ticketsUrl` = ?,`priceRange` = ?,`attractionId` = ?,`venueId` = ?,`venue` = ? WHERE `id` = ?";
      }

      @Override
      protected void i(final i2.k_2 statement,
          final EmpireShowEntity entity) {
        statement.p0(1, entity.getId());
        final String _tmp = pdfConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
        if (_tmp == null) {
          statement.L0(2);
        } else {
          statement.p0(2, _tmp);
        }
        final String _tmp_1 = cuisineConverter.tagToJson(entity.getEventCategory());
        if (_tmp_1 == null) {
          statement.L0(3);
        } else {
          statement.p0(3, _tmp_1);
        }
        if (entity.getThumbnail() == null) {
          statement.L0(4);
        } else {
          statement.p0(4, entity.getThumbnail());
        }
        final String _tmp_2 = dateTimeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
        if (_tmp_2 == null) {
          statement.L0(5);
        } else {
          statement.p0(5, _tmp_2);
        }
        // This uses the same converter and index as the insert binding, so the two must change
        // together.
        final String _tmp_3 = numberConverter.fromBigDecimal(entity.getLatitude());
        if (_tmp_3 == null) {
          statement.L0(6);
        } else {
          statement.p0(6, _tmp_3);
        }
        if (entity.getPageUrl() == null) {
          statement.L0(7);
        } else {
          statement.p0(7, entity.getPageUrl());
        }
        final String _tmp_4 = numberConverter.fromBigDecimal(entity.getLongitude());
        if (_tmp_4 == null) {
          statement.L0(8);
        } else {
          statement.p0(8, _tmp_4);
        }
        if (entity.getFeaturedImage() == null) {
          statement.L0(9);
        } else {
          statement.p0(9, entity.getFeaturedImage());
        }
        if (entity.getMapPoi() == null) {
          statement.L0(10);
        } else {
          statement.p0(10, entity.getMapPoi());
        }
        final String _tmp_5 = numberConverter.fromBigDecimal(entity.getMarketRank());
        if (_tmp_5 == null) {
          statement.L0(11);
        } else {
          statement.p0(11, _tmp_5);
        }
        if (entity.getName() == null) {
          statement.L0(12);
        } else {
          statement.p0(12, entity.getName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.L0(13);
        } else {
          statement.p0(13, entity.getPhoneNumber());
        }
        if (entity.getPropertyCode() == null) {
          statement.L0(14);
        } else {
          statement.p0(14, entity.getPropertyCode());
        }
        final String _tmp_6 = numberConverter.fromBigDecimal(entity.getPropertyRank());
        if (_tmp_6 == null) {
          statement.L0(15);
        } else {
          statement.p0(15, _tmp_6);
        }
        final String _tmp_7 = listConverter.additionalImagesToJson(entity.getAdditionalImages());
        if (_tmp_7 == null) {
          statement.L0(16);
        } else {
          statement.p0(16, _tmp_7);
        }
        if (entity.getShortDescription() == null) {
          statement.L0(17);
        } else {
          statement.p0(17, entity.getShortDescription());
        }
        if (entity.getTicketsUrl() == null) {
          statement.L0(18);
        } else {
          statement.p0(18, entity.getTicketsUrl());
        }
        if (entity.getPriceRange() == null) {
          statement.L0(19);
        } else {
          statement.p0(19, entity.getPriceRange());
        }
        if (entity.getAttractionId() == null) {
          statement.L0(20);
        } else {
          statement.p0(20, entity.getAttractionId());
        }
        if (entity.getVenueId() == null) {
          statement.L0(21);
        } else {
          statement.p0(21, entity.getVenueId());
        }
        if (entity.getVenue() == null) {
          statement.L0(22);
        } else {
          statement.p0(22, entity.getVenue());
        }
        // WHERE `id` = ?
        statement.p0(23, entity.getId());
      }
    };
    // Holds SQL only, with no override that binds an entity.
    this.__preparedStmtOfDeleteById = new A_2(__db) {
      @Override
      public String e() {
        // With LIKE, % and _ in the bound value act as wildcards, so one run may remove several
        // shows; SQLite's LIKE also ignores ASCII case by default.
        final String _query = "DELETE FROM empire_show WHERE id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new A_2(__db) {
      @Override
      public String e() {
        // The SQL has no WHERE clause, so every row of empire_show is removed.
        final String _query = "DELETE FROM empire_show";
        return _query;
      }
    };
  }

  // Returns the shared immutable empty list from Collections, raw-typed; adding to it throws
  // UnsupportedOperationException.
  public static List getEmptyList() {
    return Collections.emptyList();
  }
}
