/*
 * DAO for empire_open_table_restaurant that prepares five statements: an insert that replaces
 * conflicting rows, a delete and an update keyed by id, a delete by opentableRid pattern, and a
 * delete of every row. The insert and update binders map an entity onto the same 22 columns in the
 * same order, turning list, tag, date-range and BigDecimal fields into strings through the
 * converter fields and binding SQL NULL whenever a value or its conversion is null. Each statement
 * string's placeholder order must match its binder's indexes.
 */
package app.empire.dao;

import c2.EntityDeletionOrUpdateAdapter;
import c2.EntityInsertionAdapter;
import c2.RoomDatabase;
import c2.SharedSQLiteStatement;

import com.velverel.playbytr.empire.convertors.typeconverters.BigDecimalConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireAdditionalImagesConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireDateTimeRangeConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpirePdfAttachmentConverter;
import com.velverel.playbytr.empire.convertors.typeconverters.EmpireTagConverter;
import com.velverel.playbytr.empire.db.entity.EmpireOpenTableRestaurantEntity;

import app.db.query.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class EmpireOpenTableRestaurantDao implements RestaurantDao {
	/**
	 * Turns additionalImages into one string for column 3 of both insert and update.
	 */
	private final EmpireAdditionalImagesConverter imageListConverter = new EmpireAdditionalImagesConverter();
	/**
	 * Turns cuisineType, restaurantCategory, attire and priceLevel into strings for columns 6, 7,
	 * 11 and 12.
	 */
	private final EmpireTagConverter stringConverter = new EmpireTagConverter();
	/**
	 * Turns dateTimeRange into a string for column 9.
	 */
	private final EmpireDateTimeRangeConverter dateRangeConverter = new EmpireDateTimeRangeConverter();
	/**
	 * Turns pdfAttachments into a string for column 14.
	 */
	private final EmpirePdfAttachmentConverter pdfListConverter = new EmpirePdfAttachmentConverter();
	/**
	 * Turns propertyRank, marketRank, latitude and longitude into strings, so columns 17 and 19 to
	 * 21 are bound as text rather than numbers.
	 */
	private final BigDecimalConverter numberConverter = new BigDecimalConverter();
	private final RoomDatabase database;
	private final EntityInsertionAdapter insertionAdapter;
	private final EntityDeletionOrUpdateAdapter deletionAdapter;
	private final EntityDeletionOrUpdateAdapter updateAdapter;
	private final SharedSQLiteStatement deleteByRidAdapter;
	private final SharedSQLiteStatement deleteAllAdapter;

	public EmpireOpenTableRestaurantDao(RoomDatabase database) {
		this.database = database;
		// Each binder's Object overload casts to the entity and delegates to the typed overload;
		// passing any other type fails with ClassCastException.
		this.insertionAdapter = new EntityInsertionAdapter(database) {
			@Override
			protected String e() {
				// The 22 placeholders follow the column list and binder index n fills the nth
				// column, so adding or reordering a column means changing this string and bind
				// together.
				return "INSERT OR REPLACE INTO `empire_open_table_restaurant` (`id`,`name`,`additionalImages`,`shortDescription`,`category`,`cuisineType`,`restaurantCategory`,`pageUrl`,`dateTimeRange`,`phoneNumber`,`attire`,`priceLevel`,`opentableRid`,`pdfAttachments`,`featuredImage`,`propertyCode`,`propertyRank`,`mapPoi`,`marketRank`,`latitude`,`longitude`,`thumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object obj) {
				bind(statement, (EmpireOpenTableRestaurantEntity) obj);
			}

			protected void bind(SupportSQLiteStatement statement, EmpireOpenTableRestaurantEntity entity) {
				// Column 1 has no null branch: id is always bound with bindString, unlike every
				// other column here.
				statement.bindString(1, entity.getId());
				// Plain string columns bind NULL for a null field; for example a null name leaves
				// column 2 NULL while the row is still inserted.
				if (entity.getName() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getName());
				}

				// One converted variable is reused for every converted column; each result is
				// bound before the next conversion overwrites it.
				String converted = imageListConverter.additionalImagesToJson(entity.getAdditionalImages());
				if (converted == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, converted);
				}

				if (entity.getShortDescription() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getShortDescription());
				}

				if (entity.getCategory() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCategory());
				}

				// One tag converter serves four columns, so a change to tagToJson alters columns
				// 6, 7, 11 and 12 at once.
				converted = stringConverter.tagToJson(entity.getCuisineType());
				if (converted == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, converted);
				}

				converted = stringConverter.tagToJson(entity.getRestaurantCategory());
				if (converted == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, converted);
				}

				if (entity.getPageUrl() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, entity.getPageUrl());
				}

				// Date-time ranges become one string in column 9; a null field or a null
				// conversion binds NULL.
				converted = dateRangeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
				if (converted == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, converted);
				}

				if (entity.getPhoneNumber() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, entity.getPhoneNumber());
				}

				converted = stringConverter.tagToJson(entity.getAttire());
				if (converted == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, converted);
				}

				converted = stringConverter.tagToJson(entity.getPriceLevel());
				if (converted == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, converted);
				}

				if (entity.getOpentableRid() == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, entity.getOpentableRid());
				}

				// PDF attachments likewise fill column 14 as one string or NULL.
				converted = pdfListConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
				if (converted == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, converted);
				}

				if (entity.getFeaturedImage() == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, entity.getFeaturedImage());
				}

				if (entity.getPropertyCode() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, entity.getPropertyCode());
				}

				// Ranks and coordinates go through bindString; a null BigDecimal or a null
				// conversion leaves the column NULL.
				converted = numberConverter.fromBigDecimal(entity.getPropertyRank());
				if (converted == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, converted);
				}

				if (entity.getMapPoi() == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.getMapPoi());
				}

				converted = numberConverter.fromBigDecimal(entity.getMarketRank());
				if (converted == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, converted);
				}

				converted = numberConverter.fromBigDecimal(entity.getLatitude());
				if (converted == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, converted);
				}

				converted = numberConverter.fromBigDecimal(entity.getLongitude());
				if (converted == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, converted);
				}

				// Thumbnail fills placeholder 22, the last one the insert declares.
				if (entity.getThumbnail() == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, entity.getThumbnail());
				}
			}
		};
		// Delete and update share EntityDeletionOrUpdateAdapter but differ in SQL and in how much
		// they bind.
		this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
			@Override
			protected String e() {
				return "DELETE FROM `empire_open_table_restaurant` WHERE `id` = ?";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object obj) {
				bind(statement, (EmpireOpenTableRestaurantEntity) obj);
			}

			// Only placeholder 1 is filled, so deletion depends solely on id and ignores every
			// other entity field.
			protected void bind(SupportSQLiteStatement statement, EmpireOpenTableRestaurantEntity entity) {
				statement.bindString(1, entity.getId());
			}
		};
		this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
			@Override
			protected String e() {
				// UPDATE OR ABORT aborts the statement on a constraint violation instead of
				// replacing rows as the insert does. There are 23 placeholders: 22 SET values
				// followed by the WHERE id.
				return "UPDATE OR ABORT `empire_open_table_restaurant` SET `id` = ?,`name` = ?,`additionalImages` = ?,`shortDescription` = ?,`category` = ?,`cuisineType` = ?,`restaurantCategory` = ?,`pageUrl` = ?,`dateTimeRange` = ?,`phoneNumber` = ?,`attire` = ?,`priceLevel` = ?,`opentableRid` = ?,`pdfAttachments` = ?,`featuredImage` = ?,`propertyCode` = ?,`propertyRank` = ?,`mapPoi` = ?,`marketRank` = ?,`latitude` = ?,`longitude` = ?,`thumbnail` = ? WHERE `id` = ?";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object obj) {
				bind(statement, (EmpireOpenTableRestaurantEntity) obj);
			}

			protected void bind(SupportSQLiteStatement statement, EmpireOpenTableRestaurantEntity entity) {
				// Indexes 1 to 22 repeat the insert binding exactly, so the two binders must
				// change together.
				statement.bindString(1, entity.getId());
				if (entity.getName() == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, entity.getName());
				}

				String converted = imageListConverter.additionalImagesToJson(entity.getAdditionalImages());
				if (converted == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, converted);
				}

				if (entity.getShortDescription() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, entity.getShortDescription());
				}

				if (entity.getCategory() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, entity.getCategory());
				}

				converted = stringConverter.tagToJson(entity.getCuisineType());
				if (converted == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, converted);
				}

				converted = stringConverter.tagToJson(entity.getRestaurantCategory());
				if (converted == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, converted);
				}

				if (entity.getPageUrl() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, entity.getPageUrl());
				}

				converted = dateRangeConverter.dateTimeRangesToJson(entity.getDateTimeRange());
				if (converted == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, converted);
				}

				if (entity.getPhoneNumber() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, entity.getPhoneNumber());
				}

				converted = stringConverter.tagToJson(entity.getAttire());
				if (converted == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, converted);
				}

				converted = stringConverter.tagToJson(entity.getPriceLevel());
				if (converted == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, converted);
				}

				if (entity.getOpentableRid() == null) {
					statement.bindNull(13);
				} else {
					statement.bindString(13, entity.getOpentableRid());
				}

				converted = pdfListConverter.pdfAttachmentsToJson(entity.getPdfAttachments());
				if (converted == null) {
					statement.bindNull(14);
				} else {
					statement.bindString(14, converted);
				}

				if (entity.getFeaturedImage() == null) {
					statement.bindNull(15);
				} else {
					statement.bindString(15, entity.getFeaturedImage());
				}

				if (entity.getPropertyCode() == null) {
					statement.bindNull(16);
				} else {
					statement.bindString(16, entity.getPropertyCode());
				}

				converted = numberConverter.fromBigDecimal(entity.getPropertyRank());
				if (converted == null) {
					statement.bindNull(17);
				} else {
					statement.bindString(17, converted);
				}

				if (entity.getMapPoi() == null) {
					statement.bindNull(18);
				} else {
					statement.bindString(18, entity.getMapPoi());
				}

				converted = numberConverter.fromBigDecimal(entity.getMarketRank());
				if (converted == null) {
					statement.bindNull(19);
				} else {
					statement.bindString(19, converted);
				}

				converted = numberConverter.fromBigDecimal(entity.getLatitude());
				if (converted == null) {
					statement.bindNull(20);
				} else {
					statement.bindString(20, converted);
				}

				converted = numberConverter.fromBigDecimal(entity.getLongitude());
				if (converted == null) {
					statement.bindNull(21);
				} else {
					statement.bindString(21, converted);
				}

				if (entity.getThumbnail() == null) {
					statement.bindNull(22);
				} else {
					statement.bindString(22, entity.getThumbnail());
				}

				// Placeholder 23 is the WHERE key. Because 1 and 23 both come from getId, an
				// entity with id "r7" runs SET id = 'r7' ... WHERE id = 'r7': the key itself
				// cannot change through this update, and an id with no matching row updates
				// nothing.
				statement.bindString(23, entity.getId());
			}
		};
		this.deleteByRidAdapter = new SharedSQLiteStatement(database) {
			@Override
			public String e() {
				// LIKE matches a pattern, so a bound value containing % or _ can delete several
				// rows, and a row whose opentableRid is NULL never matches.
				return "DELETE FROM empire_open_table_restaurant WHERE opentableRid LIKE ?";
			}
		};
		this.deleteAllAdapter = new SharedSQLiteStatement(database) {
			@Override
			public String e() {
				// No WHERE clause, so every row in the table is removed.
				return "DELETE FROM empire_open_table_restaurant";
			}
		};
	}

	/**
	 * Returns the shared immutable Collections.EMPTY_LIST rather than a new list, so callers must
	 * not add to it.
	 */
	public static List getEmptyList() {
		return Collections.EMPTY_LIST;
	}
}
