/*
 * Stores four kinds of attraction records in four SQLite tables (restaurants, shows, things_to_do
 * and no_type_attraction) through one RoomDatabase, and reads them back as model objects. Writes
 * go through insertion adapters built in the constructor, one per table. Each adapter binds an
 * entity's fields by position into an INSERT OR REPLACE and turns list-valued fields into JSON
 * text, using four converter fields that every table shares. Deletes reuse compiled statements
 * held in fields: each call acquires one, runs it inside a transaction and releases it in a
 * finally block. Reads bind an argument into a pooled query, find each column by name, copy the
 * columns into a new model object, then close the cursor and release the query.
 */
package com.velverel.playbytr.attractions.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.velverel.playbytr.attractions.model.NoTypeAttraction;
import com.velverel.playbytr.attractions.model.Restaurant;
import com.velverel.playbytr.attractions.model.Show;
import com.velverel.playbytr.attractions.model.ThingToDo;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The adapters use the raw EntityInsertionAdapter type and receive Object in bind, which produces
 * unchecked-use warnings. The suppression only silences those warnings and has no effect when the
 * code runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AttractionDaoImpl implements AttractionDao {
    // Every adapter, shared statement and query in this class runs against this one database. A
    // transaction on it belongs to the thread that began it, so each write method here begins and
    // ends its transaction within the same call.
    private final RoomDatabase __db;

    // Writes Restaurant objects into the restaurants table. updateAll is the method that drives
    // it, and it does so inside its own transaction.
    private final EntityInsertionAdapter __insertionAdapterOfRestaurant;

    // Writes Show objects into the shows table. upsertAll drives it inside a transaction.
    private final EntityInsertionAdapter __insertionAdapterOfShow;

    // Writes ThingToDo objects into the things_to_do table. insertAll drives it inside a
    // transaction.
    private final EntityInsertionAdapter __insertionAdapterOfThingToDo;

    // Writes NoTypeAttraction objects into no_type_attraction. It binds only the 32 shared columns
    // that end every other table's column list.
    private final EntityInsertionAdapter __insertionAdapterOfNoTypeAttraction;

    // Turns the hours value into JSON text on write and back into a value on read. One instance
    // serves all four tables, so changing its format changes every table and also how rows already
    // stored are parsed.
    private final HoursListConverter hoursConverter = new HoursListConverter();

    // Does the same for the facts value. Its column is named factsList, not facts, so both the
    // bind code and the read code must keep using that column name.
    private final FactsListConverter factsConverter = new FactsListConverter();

    // Serializes the secondary image resource list into a single text column, and parses that text
    // back when a row is read.
    private final StringListConverter imageResourcesConverter = new StringListConverter();

    // Serializes attachments into a single text column. As with the other converters, a null
    // result from it is stored as SQL NULL instead of text.
    private final AttachmentListConverter attachmentsConverter = new AttachmentListConverter();

    // Compiled once and then reused while it is free. It deletes restaurant rows whose market
    // equals the bound value, and deleteById is the method that acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteRestaurantsByMarket;

    // Removes every row of restaurants. clear acquires it and binds nothing.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllRestaurants;

    // Deletes show rows whose market equals the bound value. deleteThingToDo acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteShowsByMarket;

    // Empties the shows table. deleteAll acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllShows;

    // Deletes things_to_do rows whose market equals the bound value. deleteByType acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteThingsToDoByMarket;

    // Empties the things_to_do table. purge acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllThingsToDo;

    // Deletes no_type_attraction rows whose market equals the single bound argument.
    private final SharedSQLiteStatement __preparedStmtOfDeleteNoTypeAttractionByMarket;

    // Empties the no_type_attraction table. deleteAllTypes acquires it.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllNoTypeAttractions;

    // Only wires objects together. Each adapter and shared statement keeps its SQL text and
    // compiles it against the database on first acquire, so the SharedSQLiteStatement and
    // EntityInsertionAdapter instances built here run no SQL at construction.
    public AttractionDaoImpl(RoomDatabase __db) {
        // Kept for the transaction calls and queries in the DAO methods. The adapters and
        // statements below each receive the same database through their own constructors.
        this.__db = __db;
        // Because of OR REPLACE, a new row that clashes with a stored one on the primary key or a
        // unique constraint first deletes the old row. Writing the same restaurant twice therefore
        // leaves one row with the newer values instead of failing.
        this.__insertionAdapterOfRestaurant = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // Placeholders are numbered by their position in this column list: 38 columns,
                // with six restaurant-only ones first and the 32 shared ones after. Adding or
                // moving a column means changing this list, the number of question marks and every
                // later index in bindRestaurant together, or values land in the wrong column.
                return "INSERT OR REPLACE INTO `restaurants` (`attire`,`averageCheck`,`expenseLevel`,`cuisine`,`openTableRID`,`openTableLink`,`longitude`,`latitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`propertyRank`,`marketRank`,`mapPoi`,`id`,`shortDescription`,`learnMoreURL`,`type`,`name`,`brand`,`phone`,`propCode`,`market`,`mainImageUrl`,`category`,`categoryId`,`hours`,`factsList`,`facebook`,`foursquare`,`twitter`,`preferenceId`,`featuredImage`,`secondaryImageResources`,`attachments`,`tripAdvisorId`,`getTicketsURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter's insert loop calls this once per entity, with the statement already
            // acquired. The argument arrives as Object because the adapter type is raw.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // The cast assumes the list holds Restaurant objects. Any other element type
                // throws ClassCastException, which inside updateAll rolls back the whole batch.
                bindRestaurant(stmt, (Restaurant) value);
            }

            // Fills all 38 placeholders. Each nullable field is tested first, because a null
            // passed to bindString, or unboxed for bindDouble or bindLong, would throw instead of
            // storing NULL.
            protected void bindRestaurant(SupportSQLiteStatement stmt, Restaurant value) {
                // Index 1 matches attire, the first column in createQuery. The other five
                // restaurant-only text fields follow at indexes 2 to 6.
                if (value.getAttire() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAttire());
                }
                if (value.getAverageCheck() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAverageCheck());
                }
                if (value.getExpenseLevel() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getExpenseLevel());
                }
                if (value.getCuisine() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCuisine());
                }
                if (value.getOpenTableRID() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOpenTableRID());
                }
                if (value.getOpenTableLink() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getOpenTableLink());
                }
                // The coordinate getters return boxed values that are unboxed for bindDouble, so
                // this null test keeps a missing coordinate from throwing NullPointerException.
                // The six coordinates fill indexes 7 to 12.
                if (value.getLongitude() == null) {
                      stmt.bindNull(7);
                } else {
                     stmt.bindDouble(7, value.getLongitude());
                }
                if (value.getLatitude() == null) {
                     stmt.bindNull(8);
                } else {
                     stmt.bindDouble(8, value.getLatitude());
                }
                if (value.getMinLatitude() == null) {
                     stmt.bindNull(9);
                } else {
                     stmt.bindDouble(9, value.getMinLatitude());
                }
                if (value.getMinLongitude() == null) {
                     stmt.bindNull(10);
                } else {
                     stmt.bindDouble(10, value.getMinLongitude());
                }
                if (value.getMaxLatitude() == null) {
                     stmt.bindNull(11);
                } else {
                     stmt.bindDouble(11, value.getMaxLatitude());
                }
                if (value.getMaxLongitude() == null) {
                     stmt.bindNull(12);
                } else {
                     stmt.bindDouble(12, value.getMaxLongitude());
                }
                // Ranks are bound with bindLong, so SQLite stores them as 64-bit integers. The
                // read methods later fetch them back with getInt.
                if (value.getPropertyRank() == null) {
                        stmt.bindNull(13);
                } else {
                     stmt.bindLong(13, value.getPropertyRank());
                }
                if (value.getMarketRank() == null) {
                        stmt.bindNull(14);
                } else {
                     stmt.bindLong(14, value.getMarketRank());
                }
                // mapPoi at index 15 is the last shared field before id.
                if (value.getMapPoi() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getMapPoi());
                }
                // id is bound at index 16 with no null check: six restaurant columns plus nine
                // shared ones come before it, plus one. bindString on the platform statement
                // rejects null, so a Restaurant without an id makes the insert throw.
                stmt.bindString(16, value.getId());
                if (value.getShortDescription() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getShortDescription());
                }
                if (value.getLearnMoreURL() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLearnMoreURL());
                }
                if (value.getType() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getName());
                }
                if (value.getBrand() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getBrand());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getPhone());
                }
                if (value.getPropCode() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getPropCode());
                }
                if (value.getMarket() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getMarket());
                }
                if (value.getMainImageUrl() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getMainImageUrl());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCategory());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getCategoryId());
                }
                // The converter's JSON for hours goes to index 28, which is the six
                // restaurant-only columns plus 22, the position of hours in the shared block. If
                // the converter returns null, the column stores SQL NULL.
                final String _tmp = hoursConverter.toJsonString(value.getHours());
                if (_tmp == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp);
                }
                // The facts field is written to the factsList column at index 29. The column name
                // in createQuery, not the field name, decides where it goes.
                final String _tmp_1 = factsConverter.toJsonString(value.getFacts());
                if (_tmp_1 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_1);
                }
                if (value.getFacebook() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getFacebook());
                }
                if (value.getFoursquare() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getFoursquare());
                }
                if (value.getTwitter() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getTwitter());
                }
                if (value.getPreferenceId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getPreferenceId());
                }
                if (value.getFeaturedImage() == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getFeaturedImage());
                }
                // The image resource list is stored as one text value at index 35.
                final String _tmp_2 = imageResourcesConverter.toJsonString(value.getSecondaryImageResources());
                if (_tmp_2 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_2);
                }
                // Attachments become one text value at index 36.
                final String _tmp_3 = attachmentsConverter.toJsonString(value.getAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, _tmp_3);
                }
                if (value.getTripAdvisorId() == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getTripAdvisorId());
                }
                // Index 38 is the last placeholder. The highest index bound here must equal the 38
                // question marks in createQuery.
                if (value.getGetTicketsURL() == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.getGetTicketsURL());
                }
            }
        };
        // Show rows follow the same REPLACE rule as restaurants: a clash on a key replaces the
        // stored row instead of raising a constraint error.
        this.__insertionAdapterOfShow = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // 37 columns: five show-only ones, then the shared 32 in the same order as in the
                // other tables. As a result, each shared field's index here is one lower than in
                // the restaurant adapter.
                return "INSERT OR REPLACE INTO `shows` (`venue`,`title`,`priceRange`,`ticketMasterAttractionId`,`ticketMasterVenueId`,`longitude`,`latitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`propertyRank`,`marketRank`,`mapPoi`,`id`,`shortDescription`,`learnMoreURL`,`type`,`name`,`brand`,`phone`,`propCode`,`market`,`mainImageUrl`,`category`,`categoryId`,`hours`,`factsList`,`facebook`,`foursquare`,`twitter`,`preferenceId`,`featuredImage`,`secondaryImageResources`,`attachments`,`tripAdvisorId`,`getTicketsURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter's insert loop calls this once per element. upsertAll is the method that
            // supplies the list.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // Elements that are not Show throw ClassCastException, which aborts upsertAll's
                // transaction, so no element of that batch is stored.
                bindShow(stmt, (Show) value);
            }

            // Binds the 37 placeholders in createQuery order. Nullable fields are tested so that
            // absent values become SQL NULL instead of throwing.
            protected void bindShow(SupportSQLiteStatement stmt, Show value) {
                // venue, title, priceRange and the two ticket ids fill indexes 1 to 5, the only
                // show-specific columns.
                if (value.getVenue() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getVenue());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getPriceRange() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPriceRange());
                }
                if (value.getTicketMasterAttractionId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTicketMasterAttractionId());
                }
                if (value.getTicketMasterVenueId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTicketMasterVenueId());
                }
                // The coordinates take indexes 6 to 11. The null tests keep a missing value from
                // being unboxed.
                if (value.getLongitude() == null) {
                     stmt.bindNull(6);
                } else {
                     stmt.bindDouble(6, value.getLongitude());
                }
                if (value.getLatitude() == null) {
                     stmt.bindNull(7);
                } else {
                     stmt.bindDouble(7, value.getLatitude());
                }
                if (value.getMinLatitude() == null) {
                     stmt.bindNull(8);
                } else {
                     stmt.bindDouble(8, value.getMinLatitude());
                }
                if (value.getMinLongitude() == null) {
                     stmt.bindNull(9);
                } else {
                     stmt.bindDouble(9, value.getMinLongitude());
                }
                if (value.getMaxLatitude() == null) {
                     stmt.bindNull(10);
                } else {
                     stmt.bindDouble(10, value.getMaxLatitude());
                }
                if (value.getMaxLongitude() == null) {
                     stmt.bindNull(11);
                } else {
                     stmt.bindDouble(11, value.getMaxLongitude());
                }
                // The ranks sit at indexes 12 and 13 and are stored as 64-bit integers.
                if (value.getPropertyRank() == null) {
                        stmt.bindNull(12);
                } else {
                     stmt.bindLong(12, value.getPropertyRank());
                }
                if (value.getMarketRank() == null) {
                        stmt.bindNull(13);
                } else {
                     stmt.bindLong(13, value.getMarketRank());
                }
                if (value.getMapPoi() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getMapPoi());
                }
                // id is bound at index 15 (five show columns plus nine shared ones plus one) with
                // no null check. A Show without an id makes the insert throw.
                stmt.bindString(15, value.getId());
                if (value.getShortDescription() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getShortDescription());
                }
                if (value.getLearnMoreURL() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getLearnMoreURL());
                }
                if (value.getType() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getName());
                }
                if (value.getBrand() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBrand());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getPhone());
                }
                if (value.getPropCode() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getPropCode());
                }
                if (value.getMarket() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getMarket());
                }
                if (value.getMainImageUrl() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getMainImageUrl());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCategory());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCategoryId());
                }
                // The hours JSON goes to index 27, which is five plus the base position 22.
                final String _tmp = hoursConverter.toJsonString(value.getHours());
                if (_tmp == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, _tmp);
                }
                // facts is stored in the factsList column at index 28.
                final String _tmp_1 = factsConverter.toJsonString(value.getFacts());
                if (_tmp_1 == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, _tmp_1);
                }
                if (value.getFacebook() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getFacebook());
                }
                if (value.getFoursquare() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getFoursquare());
                }
                if (value.getTwitter() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTwitter());
                }
                if (value.getPreferenceId() == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getPreferenceId());
                }
                if (value.getFeaturedImage() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getFeaturedImage());
                }
                // The image resource text goes to index 34.
                final String _tmp_2 = imageResourcesConverter.toJsonString(value.getSecondaryImageResources());
                if (_tmp_2 == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmp_2);
                }
                // The attachments text goes to index 35.
                final String _tmp_3 = attachmentsConverter.toJsonString(value.getAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindString(35, _tmp_3);
                }
                if (value.getTripAdvisorId() == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.getTripAdvisorId());
                }
                if (value.getGetTicketsURL() == null) {
                    // Index 37 is the final placeholder and matches the count in createQuery.
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.getGetTicketsURL());
                }
            }
        };
        // things_to_do uses the same REPLACE rule. insertAll writes through this adapter.
        this.__insertionAdapterOfThingToDo = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // 34 columns: the two secondary-button columns, then the shared 32.
                return "INSERT OR REPLACE INTO `things_to_do` (`secondaryButtonUrl`,`secondaryButtonText`,`longitude`,`latitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`propertyRank`,`marketRank`,`mapPoi`,`id`,`shortDescription`,`learnMoreURL`,`type`,`name`,`brand`,`phone`,`propCode`,`market`,`mainImageUrl`,`category`,`categoryId`,`hours`,`factsList`,`facebook`,`foursquare`,`twitter`,`preferenceId`,`featuredImage`,`secondaryImageResources`,`attachments`,`tripAdvisorId`,`getTicketsURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The insert loop calls this once for each element of the list.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // An element that is not ThingToDo throws ClassCastException and aborts
                // insertAll's whole transaction.
                bindThingToDo(stmt, (ThingToDo) value);
            }

            // Fills all 34 placeholders in the order of the column list.
            protected void bindThingToDo(SupportSQLiteStatement stmt, ThingToDo value) {
                // The secondary button URL and text, at indexes 1 and 2, are the only fields
                // specific to things to do.
                if (value.getSecondaryButtonUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSecondaryButtonUrl());
                }
                if (value.getSecondaryButtonText() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSecondaryButtonText());
                }
                // The coordinates fill indexes 3 to 8, each tested for null before it is unboxed.
                if (value.getLongitude() == null) {
                     stmt.bindNull(3);
                } else {
                     stmt.bindDouble(3, value.getLongitude());
                }
                if (value.getLatitude() == null) {
                     stmt.bindNull(4);
                } else {
                     stmt.bindDouble(4, value.getLatitude());
                }
                if (value.getMinLatitude() == null) {
                     stmt.bindNull(5);
                } else {
                     stmt.bindDouble(5, value.getMinLatitude());
                }
                if (value.getMinLongitude() == null) {
                     stmt.bindNull(6);
                } else {
                     stmt.bindDouble(6, value.getMinLongitude());
                }
                if (value.getMaxLatitude() == null) {
                     stmt.bindNull(7);
                } else {
                     stmt.bindDouble(7, value.getMaxLatitude());
                }
                if (value.getMaxLongitude() == null) {
                     stmt.bindNull(8);
                } else {
                     stmt.bindDouble(8, value.getMaxLongitude());
                }
                // The ranks go to indexes 9 and 10 as 64-bit integers.
                if (value.getPropertyRank() == null) {
                        stmt.bindNull(9);
                } else {
                     stmt.bindLong(9, value.getPropertyRank());
                }
                if (value.getMarketRank() == null) {
                        stmt.bindNull(10);
                } else {
                     stmt.bindLong(10, value.getMarketRank());
                }
                if (value.getMapPoi() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMapPoi());
                }
                // id is bound at index 12 (two own columns plus nine shared ones plus one) with no
                // null check, so it must be set before insertAll.
                stmt.bindString(12, value.getId());
                if (value.getShortDescription() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getShortDescription());
                }
                if (value.getLearnMoreURL() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getLearnMoreURL());
                }
                if (value.getType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getName());
                }
                if (value.getBrand() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getBrand());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getPhone());
                }
                if (value.getPropCode() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getPropCode());
                }
                if (value.getMarket() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getMarket());
                }
                if (value.getMainImageUrl() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMainImageUrl());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getCategory());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getCategoryId());
                }
                // The hours JSON goes to index 24, which is two plus the base position 22.
                final String _tmp = hoursConverter.toJsonString(value.getHours());
                if (_tmp == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp);
                }
                // facts is stored in factsList at index 25.
                final String _tmp_1 = factsConverter.toJsonString(value.getFacts());
                if (_tmp_1 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, _tmp_1);
                }
                if (value.getFacebook() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getFacebook());
                }
                if (value.getFoursquare() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFoursquare());
                }
                if (value.getTwitter() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getTwitter());
                }
                if (value.getPreferenceId() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getPreferenceId());
                }
                if (value.getFeaturedImage() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, value.getFeaturedImage());
                }
                // The image resource text goes to index 31.
                final String _tmp_2 = imageResourcesConverter.toJsonString(value.getSecondaryImageResources());
                if (_tmp_2 == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, _tmp_2);
                }
                // The attachments text goes to index 32.
                final String _tmp_3 = attachmentsConverter.toJsonString(value.getAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmp_3);
                }
                if (value.getTripAdvisorId() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getTripAdvisorId());
                }
                if (value.getGetTicketsURL() == null) {
                    // Index 34 closes the list and matches the 34 question marks.
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.getGetTicketsURL());
                }
            }
        };
        // Uses the same REPLACE rule, but binds only the shared 32 columns. Its indexes are the
        // base numbering that the other adapters offset: by 6 for restaurants, 5 for shows and 2
        // for things to do.
        this.__insertionAdapterOfNoTypeAttraction = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // This table has no columns of its own, so the shared block starts at the first
                // placeholder.
                return "INSERT OR REPLACE INTO `no_type_attraction` (`longitude`,`latitude`,`minLatitude`,`minLongitude`,`maxLatitude`,`maxLongitude`,`propertyRank`,`marketRank`,`mapPoi`,`id`,`shortDescription`,`learnMoreURL`,`type`,`name`,`brand`,`phone`,`propCode`,`market`,`mainImageUrl`,`category`,`categoryId`,`hours`,`factsList`,`facebook`,`foursquare`,`twitter`,`preferenceId`,`featuredImage`,`secondaryImageResources`,`attachments`,`tripAdvisorId`,`getTicketsURL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity when this adapter's insert is run with a list.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // A non-NoTypeAttraction element throws ClassCastException.
                bindNoTypeAttraction(stmt, (NoTypeAttraction) value);
            }

            // Fills the 32 shared placeholders in column-list order.
            protected void bindNoTypeAttraction(SupportSQLiteStatement stmt, NoTypeAttraction value) {
                // The coordinates take indexes 1 to 6 and are tested before unboxing.
                if (value.getLongitude() == null) {
                     stmt.bindNull(1);
                } else {
                     stmt.bindDouble(1, value.getLongitude());
                }
                if (value.getLatitude() == null) {
                     stmt.bindNull(2);
                } else {
                     stmt.bindDouble(2, value.getLatitude());
                }
                if (value.getMinLatitude() == null) {
                     stmt.bindNull(3);
                } else {
                     stmt.bindDouble(3, value.getMinLatitude());
                }
                if (value.getMinLongitude() == null) {
                     stmt.bindNull(4);
                } else {
                     stmt.bindDouble(4, value.getMinLongitude());
                }
                if (value.getMaxLatitude() == null) {
                     stmt.bindNull(5);
                } else {
                     stmt.bindDouble(5, value.getMaxLatitude());
                }
                if (value.getMaxLongitude() == null) {
                     stmt.bindNull(6);
                } else {
                     stmt.bindDouble(6, value.getMaxLongitude());
                }
                // The ranks go to indexes 7 and 8.
                if (value.getPropertyRank() == null) {
                        stmt.bindNull(7);
                } else {
                     stmt.bindLong(7, value.getPropertyRank());
                }
                if (value.getMarketRank() == null) {
                        stmt.bindNull(8);
                } else {
                     stmt.bindLong(8, value.getMarketRank());
                }
                if (value.getMapPoi() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMapPoi());
                }
                // id is bound at index 10 (nine shared fields before it, plus one) without a null
                // check.
                stmt.bindString(10, value.getId());
                if (value.getShortDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getShortDescription());
                }
                if (value.getLearnMoreURL() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getLearnMoreURL());
                }
                if (value.getType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getType());
                }
                if (value.getName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getName());
                }
                if (value.getBrand() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getBrand());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getPhone());
                }
                if (value.getPropCode() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPropCode());
                }
                if (value.getMarket() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getMarket());
                }
                if (value.getMainImageUrl() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getMainImageUrl());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getCategory());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getCategoryId());
                }
                // The hours JSON goes to index 22, the base position that the other adapters
                // shift.
                final String _tmp = hoursConverter.toJsonString(value.getHours());
                if (_tmp == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, _tmp);
                }
                // facts is stored in factsList at index 23.
                final String _tmp_1 = factsConverter.toJsonString(value.getFacts());
                if (_tmp_1 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_1);
                }
                if (value.getFacebook() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getFacebook());
                }
                if (value.getFoursquare() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getFoursquare());
                }
                if (value.getTwitter() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getTwitter());
                }
                if (value.getPreferenceId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getPreferenceId());
                }
                if (value.getFeaturedImage() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFeaturedImage());
                }
                // The image resource text goes to index 29.
                final String _tmp_2 = imageResourcesConverter.toJsonString(value.getSecondaryImageResources());
                if (_tmp_2 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_2);
                }
                // The attachments text goes to index 30.
                final String _tmp_3 = attachmentsConverter.toJsonString(value.getAttachments());
                if (_tmp_3 == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, _tmp_3);
                }
                if (value.getTripAdvisorId() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getTripAdvisorId());
                }
                if (value.getGetTicketsURL() == null) {
                    // Index 32 is the last of the 32 placeholders.
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.getGetTicketsURL());
                }
            }
        };
        // A shared statement is compiled on first use and then handed out again whenever no other
        // caller holds it.
        this.__preparedStmtOfDeleteRestaurantsByMarket = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The parentheses around the placeholder do not change the comparison. It binds
                // one value, the market to match, and rows whose market is NULL never match it.
                final String _query = "DELETE FROM restaurants WHERE market = (?)";
                return _query;
            }
        };
        // Holds an unparameterized delete that is reused on every clear call.
        this.__preparedStmtOfDeleteAllRestaurants = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no placeholder, so callers acquire this statement and execute it
                // without binding anything.
                final String _query = "DELETE FROM restaurants";
                return _query;
            }
        };
        // Reused by deleteThingToDo for each call.
        this.__preparedStmtOfDeleteShowsByMarket = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has one placeholder for the market. Rows with a NULL market are left in place,
                // since NULL never equals the bound text.
                final String _query = "DELETE FROM shows WHERE market = ?";
                return _query;
            }
        };
        // Reused by deleteAll for each call.
        this.__preparedStmtOfDeleteAllShows = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every show row goes.
                final String _query = "DELETE FROM shows";
                return _query;
            }
        };
        // Reused by deleteByType for each call.
        this.__preparedStmtOfDeleteThingsToDoByMarket = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has one placeholder for the market, matched exactly and case-sensitively under
                // SQLite's default text comparison.
                final String _query = "DELETE FROM things_to_do WHERE market = ?";
                return _query;
            }
        };
        // Reused by purge for each call.
        this.__preparedStmtOfDeleteAllThingsToDo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every things_to_do row goes.
                final String _query = "DELETE FROM things_to_do";
                return _query;
            }
        };
        // Compiled only if some caller acquires it.
        this.__preparedStmtOfDeleteNoTypeAttractionByMarket = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has one placeholder for the market in no_type_attraction.
                final String _query = "DELETE FROM no_type_attraction WHERE market = ?";
                return _query;
            }
        };
        // Reused by deleteAllTypes for each call.
        this.__preparedStmtOfDeleteAllNoTypeAttractions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every no_type_attraction row goes.
                final String _query = "DELETE FROM no_type_attraction";
                return _query;
            }
        };
    }

    // Reports that the database needs to supply no converter classes. The four converters this
    // class uses are created directly as its own fields.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Runs the restaurants-by-market delete, so entityId is compared with the market column, not
    // with id. Every restaurant in that market is removed, and other tables are untouched.
    @Override
    public void deleteById(final String entityId) {
        // Room's guard against a blocking call made from a coroutine context inherited from a
        // suspending transaction while off that transaction's thread. In that case it throws
        // IllegalStateException before any work is done.
        this.__db.assertNotSuspendingTransaction();
        // acquire returns the cached compiled statement unless another caller holds it, in which
        // case it compiles a new one. In both cases release must follow.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRestaurantsByMarket.acquire();
        // The value is bound as text and replaces the value left from the previous call on the
        // cached statement. Pass a non-null market.
        _stmt.bindString(1, entityId);
        try {
            // beginTransaction sits inside the outer try, so the statement is still released if
            // starting the transaction throws.
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows removed, but the count is
                // dropped. A market with no restaurants deletes nothing and the caller is not
                // told.
                _stmt.executeUpdateDelete();
                // Reached only if the delete did not throw. Without this mark, endTransaction
                // would roll the delete back.
                __db.setTransactionSuccessful();
            } finally {
                // Commits when the transaction was marked successful and rolls back otherwise.
                // Being in finally, it never leaves the transaction open after an exception.
                __db.endTransaction();
            }
        } finally {
            // Returns the statement to the shared slot so the next caller can reuse the compiled
            // form instead of compiling a new one.
            __preparedStmtOfDeleteRestaurantsByMarket.release(_stmt);
        }
    }

    // Empties the shows table through the shared delete-all statement. restaurants, things_to_do
    // and no_type_attraction are not touched.
    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Nothing is bound because this statement has no placeholder.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllShows.acquire();
        try {
            __db.beginTransaction();
            try {
                // One statement removes all rows. Inside the transaction, either all of them go
                // or, on an exception, none do.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Hands the statement back even if the delete or the transaction threw.
            __preparedStmtOfDeleteAllShows.release(_stmt);
        }
    }

    // Writes the whole list into things_to_do as one unit. For example, with three items where the
    // third lacks an id, the first two are inserted, the third throws from bindString, and the
    // rollback undoes all three. An empty list commits an empty transaction.
    @Override
    public void insertAll(final List<ThingToDo> entities) {
        // Checked before the transaction begins, so a misplaced call fails without opening a
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        // One transaction around the loop makes the batch atomic and avoids a separate commit for
        // each row.
        __db.beginTransaction();
        try {
            // insert acquires the adapter's statement, binds and executes it once per element,
            // then releases it. When two elements clash on a key, the later one replaces the row
            // the earlier one wrote.
            __insertionAdapterOfThingToDo.insert(entities);
            // Marks success only after every element went in. An exception from any element skips
            // this line.
            __db.setTransactionSuccessful();
        } finally {
            // Commits the batch, or rolls it back if it was not marked successful.
            __db.endTransaction();
        }
    }

    // Deletes things_to_do rows whose market column equals entityId. Despite the parameter name,
    // it is matched against market, not id.
    @Override
    public void deleteByType(final String entityId) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the cached by-market statement for things_to_do, or a fresh one if another caller
        // holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThingsToDoByMarket.acquire();
        // Overwrites the market bound on the previous use of the shared statement.
        _stmt.bindString(1, entityId);
        try {
            __db.beginTransaction();
            try {
                // The count of deleted rows is not returned, so an unmatched market finishes
                // silently.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteThingsToDoByMarket.release(_stmt);
        }
    }

    // Empties the restaurants table. The other three tables keep their rows.
    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        // The restaurants delete-all statement has no parameters to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRestaurants.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes all restaurant rows in one statement, under the transaction begun just
                // above.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAllRestaurants.release(_stmt);
        }
    }

    // Writes the list into restaurants with REPLACE in one transaction. Rows that clash on a key
    // are replaced and the rest are added. Stored restaurants missing from the list stay, so this
    // never shrinks the table.
    @Override
    public void updateAll(final List<Restaurant> entities) {
        this.__db.assertNotSuspendingTransaction();
        // Begins before the adapter runs, so a failure on any element rolls back every element.
        __db.beginTransaction();
        try {
            // Binds each Restaurant through bindRestaurant and executes one insert per element.
            __insertionAdapterOfRestaurant.insert(entities);
            // Only reached after all elements are written.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Looks up a thing to do by its preferenceId column, not by id. It returns the first matching
    // row as a new object, or null when nothing matches.
    @Override
    public ThingToDo getThingToDo(final String byId) {
        // One placeholder for the preferenceId value.
        final String _sql = "SELECT * FROM things_to_do WHERE preferenceId = ?";
        // Takes a query object from Room's shared pool with room for one argument. The finally
        // block releases it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite parameters are numbered from 1, so the single argument goes to index 1 and is
        // bound as text.
        _statement.bindString(_argIndex, byId);
        // The same suspending-transaction guard as the write methods, checked before the cursor is
        // opened.
        this.__db.assertNotSuspendingTransaction();
        // false means the rows are not copied into a separate in-memory cursor. null means no
        // cancellation signal, so the query cannot be stopped midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the physical column order of the table does not matter
            // when reading. A missing column throws IllegalArgumentException before any row is
            // read.
            final int _cursorIndexOfSecondaryButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonUrl");
            final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonText");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            // The facts value is read from the factsList column, matching the column list used on
            // write.
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            // Declared final and assigned exactly once in each branch below.
            final ThingToDo _result;
            // moveToFirst is false for an empty result, which gives null. If several rows share
            // the preferenceId, only the first is used, and with no ORDER BY SQLite decides which
            // row is first.
            if(_cursor.moveToFirst()) {
                _result = new ThingToDo();
                // Every nullable column is tested with isNull, so SQL NULL arrives as Java null
                // instead of a default value.
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonUrl)) {
                    _result.setSecondaryButtonUrl(null);
                } else {
                    _result.setSecondaryButtonUrl(_cursor.getString(_cursorIndexOfSecondaryButtonUrl));
                }
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
                    _result.setSecondaryButtonText(null);
                } else {
                    _result.setSecondaryButtonText(_cursor.getString(_cursorIndexOfSecondaryButtonText));
                }
                // The null test matters most for numeric columns: a stored NULL comes back as null
                // instead of whatever getDouble reports for a NULL column.
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.setLongitude(null);
                } else {
                    _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.setLatitude(null);
                } else {
                    _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _result.setMinLatitude(null);
                } else {
                    _result.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _result.setMinLongitude(null);
                } else {
                    _result.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _result.setMaxLatitude(null);
                } else {
                    _result.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _result.setMaxLongitude(null);
                } else {
                    _result.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                // Ranks written with bindLong are read back with getInt, so only values within the
                // 32-bit int range come back unchanged.
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _result.setPropertyRank(null);
                } else {
                    _result.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _result.setMarketRank(null);
                } else {
                    _result.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _result.setMapPoi(null);
                } else {
                    _result.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is read without a null test, which matches the write side, where id is always
                // bound as text.
                _result.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _result.setShortDescription(null);
                } else {
                    _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _result.setLearnMoreURL(null);
                } else {
                    _result.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.setType(null);
                } else {
                    _result.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.setName(null);
                } else {
                    _result.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.setBrand(null);
                } else {
                    _result.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _result.setPhone(null);
                } else {
                    _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _result.setPropCode(null);
                } else {
                    _result.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _result.setMarket(null);
                } else {
                    _result.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _result.setMainImageUrl(null);
                } else {
                    _result.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.setCategory(null);
                } else {
                    _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.setCategoryId(null);
                } else {
                    _result.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The stored JSON, or null for SQL NULL, is handed to the converter, so the
                // converter decides what an absent hours value becomes.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _result.setHours(hoursConverter.fromJsonString(_tmp));
                // facts is rebuilt from the factsList column text through its converter.
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _result.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _result.setFacebook(null);
                } else {
                    _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _result.setFoursquare(null);
                } else {
                    _result.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _result.setTwitter(null);
                } else {
                    _result.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _result.setPreferenceId(null);
                } else {
                    _result.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _result.setFeaturedImage(null);
                } else {
                    _result.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                // The image resource text, or null, is parsed by its converter into the list.
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _result.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                // The attachments text, or null, is parsed by its converter.
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _result.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _result.setTripAdvisorId(null);
                } else {
                    _result.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _result.setGetTicketsURL(null);
                } else {
                    _result.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
            } else {
                // No matching row yields null, so callers must handle a missing thing to do.
                _result = null;
            }
            // The return value is computed before the finally block closes the cursor.
            return _result;
        } finally {
            // The cursor is closed before the query is released. Both steps are in finally, so an
            // exception while reading still frees them.
            _cursor.close();
            // Returns the query object to Room's pool for reuse by later queries.
            _statement.release();
        }
    }

    // Runs the shows-by-market delete, so it removes show rows whose market equals entityId. The
    // things_to_do table is not touched.
    @Override
    public void deleteThingToDo(final String entityId) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the cached shows-by-market statement, or a newly compiled one if it is busy.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteShowsByMarket.acquire();
        // entityId is bound as the market to match and overwrites the previous binding.
        _stmt.bindString(1, entityId);
        try {
            __db.beginTransaction();
            try {
                // Deletes the matching show rows. The affected-row count is discarded.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteShowsByMarket.release(_stmt);
        }
    }

    // Returns every show whose market equals byId, as a new list. The list is empty when none
    // match and is never null.
    @Override
    public List<Show> getAllByType(final String byId) {
        // Filters on market with one placeholder.
        final String _sql = "SELECT * FROM shows WHERE market = ?";
        // A pooled query with room for one argument, released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying the result into a separate in-memory cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up once, before the loop, and reused for every row.
            final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPriceRange = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRange");
            final int _cursorIndexOfTicketMasterAttractionId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketMasterAttractionId");
            final int _cursorIndexOfTicketMasterVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketMasterVenueId");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            // The initial capacity comes from the row count. For example, 12 matching rows give
            // capacity 12, so the list never grows while it is filled.
            final List<Show> _result = new ArrayList<Show>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false at once on an empty result.
            while(_cursor.moveToNext()) {
                final Show _item;
                // A new Show is built for every row. Each column is copied into it, and NULL
                // columns are set to null explicitly.
                _item = new Show();
                // venue is the first of the five show-only columns read before the shared block.
                if (_cursor.isNull(_cursorIndexOfVenue)) {
                    _item.setVenue(null);
                } else {
                    _item.setVenue(_cursor.getString(_cursorIndexOfVenue));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _item.setTitle(null);
                } else {
                    _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                if (_cursor.isNull(_cursorIndexOfPriceRange)) {
                    _item.setPriceRange(null);
                } else {
                    _item.setPriceRange(_cursor.getString(_cursorIndexOfPriceRange));
                }
                if (_cursor.isNull(_cursorIndexOfTicketMasterAttractionId)) {
                    _item.setTicketMasterAttractionId(null);
                } else {
                    _item.setTicketMasterAttractionId(_cursor.getString(_cursorIndexOfTicketMasterAttractionId));
                }
                if (_cursor.isNull(_cursorIndexOfTicketMasterVenueId)) {
                    _item.setTicketMasterVenueId(null);
                } else {
                    _item.setTicketMasterVenueId(_cursor.getString(_cursorIndexOfTicketMasterVenueId));
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item.setLongitude(null);
                } else {
                    _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item.setLatitude(null);
                } else {
                    _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _item.setMinLatitude(null);
                } else {
                    _item.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _item.setMinLongitude(null);
                } else {
                    _item.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _item.setMaxLatitude(null);
                } else {
                    _item.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _item.setMaxLongitude(null);
                } else {
                    _item.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _item.setPropertyRank(null);
                } else {
                    _item.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _item.setMarketRank(null);
                } else {
                    _item.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _item.setMapPoi(null);
                } else {
                    _item.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is read without a null test, as in every read method here.
                _item.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _item.setShortDescription(null);
                } else {
                    _item.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _item.setLearnMoreURL(null);
                } else {
                    _item.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.setType(null);
                } else {
                    _item.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.setBrand(null);
                } else {
                    _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _item.setPhone(null);
                } else {
                    _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _item.setPropCode(null);
                } else {
                    _item.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _item.setMarket(null);
                } else {
                    _item.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _item.setMainImageUrl(null);
                } else {
                    _item.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.setCategory(null);
                } else {
                    _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.setCategoryId(null);
                } else {
                    _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours text is held in a local variable so that the converter receives null
                // for SQL NULL.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                // The converter's result is stored as is, whatever it returns for null.
                _item.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _item.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _item.setFacebook(null);
                } else {
                    _item.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _item.setFoursquare(null);
                } else {
                    _item.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _item.setTwitter(null);
                } else {
                    _item.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _item.setPreferenceId(null);
                } else {
                    _item.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _item.setFeaturedImage(null);
                } else {
                    _item.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _item.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _item.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _item.setTripAdvisorId(null);
                } else {
                    _item.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _item.setGetTicketsURL(null);
                } else {
                    _item.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
                // Rows are added in cursor order. With no ORDER BY, that order is SQLite's choice.
                _result.add(_item);
            }
            // Returned before the finally block closes the cursor and releases the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every restaurant whose market equals byId, despite the method name. The list is
    // empty when none match.
    @Override
    public List<Restaurant> getAllByCategory(final String byId) {
        // Filters the restaurants table on market with one placeholder.
        final String _sql = "SELECT * FROM restaurants WHERE market = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        // Opens the cursor directly over the query result, without copying it first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Found by name; the six restaurant-only columns come first here only for readability.
            final int _cursorIndexOfAttire = CursorUtil.getColumnIndexOrThrow(_cursor, "attire");
            final int _cursorIndexOfAverageCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCheck");
            final int _cursorIndexOfExpenseLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseLevel");
            final int _cursorIndexOfCuisine = CursorUtil.getColumnIndexOrThrow(_cursor, "cuisine");
            final int _cursorIndexOfOpenTableRID = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableRID");
            final int _cursorIndexOfOpenTableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableLink");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            // Sized by the cursor's row count so that filling the list does not reallocate it.
            final List<Restaurant> _result = new ArrayList<Restaurant>(_cursor.getCount());
            // Visits each restaurant row once. On an empty result, the loop body never runs.
            while(_cursor.moveToNext()) {
                final Restaurant _item;
                _item = new Restaurant();
                // Restaurant-only text fields are copied first, each tested for NULL.
                if (_cursor.isNull(_cursorIndexOfAttire)) {
                    _item.setAttire(null);
                } else {
                    _item.setAttire(_cursor.getString(_cursorIndexOfAttire));
                }
                if (_cursor.isNull(_cursorIndexOfAverageCheck)) {
                    _item.setAverageCheck(null);
                } else {
                    _item.setAverageCheck(_cursor.getString(_cursorIndexOfAverageCheck));
                }
                if (_cursor.isNull(_cursorIndexOfExpenseLevel)) {
                    _item.setExpenseLevel(null);
                } else {
                    _item.setExpenseLevel(_cursor.getString(_cursorIndexOfExpenseLevel));
                }
                if (_cursor.isNull(_cursorIndexOfCuisine)) {
                    _item.setCuisine(null);
                } else {
                    _item.setCuisine(_cursor.getString(_cursorIndexOfCuisine));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableRID)) {
                    _item.setOpenTableRID(null);
                } else {
                    _item.setOpenTableRID(_cursor.getString(_cursorIndexOfOpenTableRID));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableLink)) {
                    _item.setOpenTableLink(null);
                } else {
                    _item.setOpenTableLink(_cursor.getString(_cursorIndexOfOpenTableLink));
                }
                // Coordinates go through isNull first, so a stored NULL stays null instead of
                // becoming a number.
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item.setLongitude(null);
                } else {
                    _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item.setLatitude(null);
                } else {
                    _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _item.setMinLatitude(null);
                } else {
                    _item.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _item.setMinLongitude(null);
                } else {
                    _item.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _item.setMaxLatitude(null);
                } else {
                    _item.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _item.setMaxLongitude(null);
                } else {
                    _item.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                // Ranks are read as int, which matches the setter but narrows the 64-bit value
                // written by bindLong.
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _item.setPropertyRank(null);
                } else {
                    _item.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _item.setMarketRank(null);
                } else {
                    _item.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _item.setMapPoi(null);
                } else {
                    _item.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is copied without a null test.
                _item.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _item.setShortDescription(null);
                } else {
                    _item.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _item.setLearnMoreURL(null);
                } else {
                    _item.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.setType(null);
                } else {
                    _item.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.setBrand(null);
                } else {
                    _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _item.setPhone(null);
                } else {
                    _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _item.setPropCode(null);
                } else {
                    _item.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _item.setMarket(null);
                } else {
                    _item.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _item.setMainImageUrl(null);
                } else {
                    _item.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.setCategory(null);
                } else {
                    _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.setCategoryId(null);
                } else {
                    _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours text, or null, is passed to the converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _item.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _item.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _item.setFacebook(null);
                } else {
                    _item.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _item.setFoursquare(null);
                } else {
                    _item.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _item.setTwitter(null);
                } else {
                    _item.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _item.setPreferenceId(null);
                } else {
                    _item.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _item.setFeaturedImage(null);
                } else {
                    _item.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _item.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _item.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _item.setTripAdvisorId(null);
                } else {
                    _item.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _item.setGetTicketsURL(null);
                } else {
                    _item.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
                // Each restaurant is added in the order SQLite returned it.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empties the no_type_attraction table through its delete-all statement.
    @Override
    public void deleteAllTypes() {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared delete-all statement for no_type_attraction. Nothing needs binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNoTypeAttractions.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every row inside the transaction, so a failure leaves the table as it
                // was.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Always released, so the compiled statement can be reused on the next call.
            __preparedStmtOfDeleteAllNoTypeAttractions.release(_stmt);
        }
    }

    // Returns every thing to do whose market equals byId, despite the method name. The list is
    // empty when none match.
    @Override
    public List<ThingToDo> getAllByProperty(final String byId) {
        // Filters things_to_do on market with one placeholder.
        final String _sql = "SELECT * FROM things_to_do WHERE market = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        // Runs the query without copying rows into a separate in-memory cursor and without a
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looked up by name, so the two secondary-button columns are found wherever the table
            // places them.
            final int _cursorIndexOfSecondaryButtonUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonUrl");
            final int _cursorIndexOfSecondaryButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryButtonText");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            // The capacity comes from the row count, so filling the list does not reallocate it.
            final List<ThingToDo> _result = new ArrayList<ThingToDo>(_cursor.getCount());
            // Steps through each row once, starting before the first row.
            while(_cursor.moveToNext()) {
                final ThingToDo _item;
                _item = new ThingToDo();
                // The secondary-button fields are the only table-specific values copied for a
                // thing to do.
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonUrl)) {
                    _item.setSecondaryButtonUrl(null);
                } else {
                    _item.setSecondaryButtonUrl(_cursor.getString(_cursorIndexOfSecondaryButtonUrl));
                }
                if (_cursor.isNull(_cursorIndexOfSecondaryButtonText)) {
                    _item.setSecondaryButtonText(null);
                } else {
                    _item.setSecondaryButtonText(_cursor.getString(_cursorIndexOfSecondaryButtonText));
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item.setLongitude(null);
                } else {
                    _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item.setLatitude(null);
                } else {
                    _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _item.setMinLatitude(null);
                } else {
                    _item.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _item.setMinLongitude(null);
                } else {
                    _item.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _item.setMaxLatitude(null);
                } else {
                    _item.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _item.setMaxLongitude(null);
                } else {
                    _item.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _item.setPropertyRank(null);
                } else {
                    _item.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _item.setMarketRank(null);
                } else {
                    _item.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _item.setMapPoi(null);
                } else {
                    _item.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is copied without a null test, matching how it was written.
                _item.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _item.setShortDescription(null);
                } else {
                    _item.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _item.setLearnMoreURL(null);
                } else {
                    _item.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.setType(null);
                } else {
                    _item.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.setName(null);
                } else {
                    _item.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item.setBrand(null);
                } else {
                    _item.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _item.setPhone(null);
                } else {
                    _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _item.setPropCode(null);
                } else {
                    _item.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _item.setMarket(null);
                } else {
                    _item.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _item.setMainImageUrl(null);
                } else {
                    _item.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item.setCategory(null);
                } else {
                    _item.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item.setCategoryId(null);
                } else {
                    _item.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours column text, or null, is handed to the converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _item.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _item.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _item.setFacebook(null);
                } else {
                    _item.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _item.setFoursquare(null);
                } else {
                    _item.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _item.setTwitter(null);
                } else {
                    _item.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _item.setPreferenceId(null);
                } else {
                    _item.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _item.setFeaturedImage(null);
                } else {
                    _item.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _item.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _item.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _item.setTripAdvisorId(null);
                } else {
                    _item.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _item.setGetTicketsURL(null);
                } else {
                    _item.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
                // Appended in the order SQLite returned the rows.
                _result.add(_item);
            }
            // Returned before the finally block closes the cursor.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns restaurants whose propCode equals any string in entityIds. The strings are matched
    // against propCode, not id, and each matching row appears once.
    @Override
    public List<Restaurant> getByIds(final List<String> entityIds) {
        // A new builder is used because the number of placeholders depends on the list size and is
        // only known at call time.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Opens the IN list. The placeholders and the closing parenthesis are appended next.
        _stringBuilder.append("SELECT * FROM restaurants WHERE propCode in (");
        // The size sets both the placeholder count and the argument slots, so the list must not
        // change between here and the binding loop.
        final int _inputSize = entityIds.size();
        // For three ids this appends "?,?,?", giving IN (?,?,?). With zero ids the clause becomes
        // IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The query object is sized to the number of placeholders, one slot per id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        // Binds the ids in list order at indexes 1 to n. A duplicate id takes two slots but still
        // matches each row only once.
        for (String _item : entityIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Checked after binding and before the cursor is opened.
        this.__db.assertNotSuspendingTransaction();
        // Runs the IN query directly, without copying the result into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once for every row of the result.
            final int _cursorIndexOfAttire = CursorUtil.getColumnIndexOrThrow(_cursor, "attire");
            final int _cursorIndexOfAverageCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCheck");
            final int _cursorIndexOfExpenseLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseLevel");
            final int _cursorIndexOfCuisine = CursorUtil.getColumnIndexOrThrow(_cursor, "cuisine");
            final int _cursorIndexOfOpenTableRID = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableRID");
            final int _cursorIndexOfOpenTableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableLink");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            // Sized from the number of matching rows, which can differ from the number of ids
            // passed in.
            final List<Restaurant> _result = new ArrayList<Restaurant>(_cursor.getCount());
            // Rows arrive in SQLite's order, not input order. Ids with no match add nothing, and a
            // propCode shared by several restaurants returns all of them.
            while(_cursor.moveToNext()) {
                final Restaurant _item_1;
                // Named _item_1 because _item already names the id loop variable in this method.
                _item_1 = new Restaurant();
                if (_cursor.isNull(_cursorIndexOfAttire)) {
                    _item_1.setAttire(null);
                } else {
                    _item_1.setAttire(_cursor.getString(_cursorIndexOfAttire));
                }
                if (_cursor.isNull(_cursorIndexOfAverageCheck)) {
                    _item_1.setAverageCheck(null);
                } else {
                    _item_1.setAverageCheck(_cursor.getString(_cursorIndexOfAverageCheck));
                }
                if (_cursor.isNull(_cursorIndexOfExpenseLevel)) {
                    _item_1.setExpenseLevel(null);
                } else {
                    _item_1.setExpenseLevel(_cursor.getString(_cursorIndexOfExpenseLevel));
                }
                if (_cursor.isNull(_cursorIndexOfCuisine)) {
                    _item_1.setCuisine(null);
                } else {
                    _item_1.setCuisine(_cursor.getString(_cursorIndexOfCuisine));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableRID)) {
                    _item_1.setOpenTableRID(null);
                } else {
                    _item_1.setOpenTableRID(_cursor.getString(_cursorIndexOfOpenTableRID));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableLink)) {
                    _item_1.setOpenTableLink(null);
                } else {
                    _item_1.setOpenTableLink(_cursor.getString(_cursorIndexOfOpenTableLink));
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item_1.setLongitude(null);
                } else {
                    _item_1.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item_1.setLatitude(null);
                } else {
                    _item_1.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _item_1.setMinLatitude(null);
                } else {
                    _item_1.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _item_1.setMinLongitude(null);
                } else {
                    _item_1.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _item_1.setMaxLatitude(null);
                } else {
                    _item_1.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _item_1.setMaxLongitude(null);
                } else {
                    _item_1.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _item_1.setPropertyRank(null);
                } else {
                    _item_1.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _item_1.setMarketRank(null);
                } else {
                    _item_1.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _item_1.setMapPoi(null);
                } else {
                    _item_1.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                _item_1.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _item_1.setShortDescription(null);
                } else {
                    _item_1.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _item_1.setLearnMoreURL(null);
                } else {
                    _item_1.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item_1.setType(null);
                } else {
                    _item_1.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item_1.setName(null);
                } else {
                    _item_1.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _item_1.setBrand(null);
                } else {
                    _item_1.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _item_1.setPhone(null);
                } else {
                    _item_1.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                // propCode is the value the IN clause matched on, and it is copied back like any
                // other column.
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _item_1.setPropCode(null);
                } else {
                    _item_1.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _item_1.setMarket(null);
                } else {
                    _item_1.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _item_1.setMainImageUrl(null);
                } else {
                    _item_1.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _item_1.setCategory(null);
                } else {
                    _item_1.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _item_1.setCategoryId(null);
                } else {
                    _item_1.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _item_1.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _item_1.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _item_1.setFacebook(null);
                } else {
                    _item_1.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _item_1.setFoursquare(null);
                } else {
                    _item_1.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _item_1.setTwitter(null);
                } else {
                    _item_1.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _item_1.setPreferenceId(null);
                } else {
                    _item_1.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _item_1.setFeaturedImage(null);
                } else {
                    _item_1.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _item_1.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _item_1.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _item_1.setTripAdvisorId(null);
                } else {
                    _item_1.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _item_1.setGetTicketsURL(null);
                } else {
                    _item_1.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
                // Each restaurant is appended as it is read.
                _result.add(_item_1);
            }
            // Returned before the cursor is closed and the query is returned to the pool.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up one restaurant by its preferenceId column. It returns the first match, or null when
    // none matches.
    @Override
    public Restaurant getRestaurant(final String byId) {
        // One placeholder for the preferenceId value.
        final String _sql = "SELECT * FROM restaurants WHERE preferenceId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        // Opens the cursor, which the finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAttire = CursorUtil.getColumnIndexOrThrow(_cursor, "attire");
            final int _cursorIndexOfAverageCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCheck");
            final int _cursorIndexOfExpenseLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseLevel");
            final int _cursorIndexOfCuisine = CursorUtil.getColumnIndexOrThrow(_cursor, "cuisine");
            final int _cursorIndexOfOpenTableRID = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableRID");
            final int _cursorIndexOfOpenTableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "openTableLink");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            final Restaurant _result;
            // Only the first row is used. If several restaurants share a preferenceId, the others
            // are ignored, and with no ORDER BY which one is first is unspecified.
            if(_cursor.moveToFirst()) {
                _result = new Restaurant();
                // Restaurant-only columns are copied first, each tested for NULL.
                if (_cursor.isNull(_cursorIndexOfAttire)) {
                    _result.setAttire(null);
                } else {
                    _result.setAttire(_cursor.getString(_cursorIndexOfAttire));
                }
                if (_cursor.isNull(_cursorIndexOfAverageCheck)) {
                    _result.setAverageCheck(null);
                } else {
                    _result.setAverageCheck(_cursor.getString(_cursorIndexOfAverageCheck));
                }
                if (_cursor.isNull(_cursorIndexOfExpenseLevel)) {
                    _result.setExpenseLevel(null);
                } else {
                    _result.setExpenseLevel(_cursor.getString(_cursorIndexOfExpenseLevel));
                }
                if (_cursor.isNull(_cursorIndexOfCuisine)) {
                    _result.setCuisine(null);
                } else {
                    _result.setCuisine(_cursor.getString(_cursorIndexOfCuisine));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableRID)) {
                    _result.setOpenTableRID(null);
                } else {
                    _result.setOpenTableRID(_cursor.getString(_cursorIndexOfOpenTableRID));
                }
                if (_cursor.isNull(_cursorIndexOfOpenTableLink)) {
                    _result.setOpenTableLink(null);
                } else {
                    _result.setOpenTableLink(_cursor.getString(_cursorIndexOfOpenTableLink));
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.setLongitude(null);
                } else {
                    _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.setLatitude(null);
                } else {
                    _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _result.setMinLatitude(null);
                } else {
                    _result.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _result.setMinLongitude(null);
                } else {
                    _result.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _result.setMaxLatitude(null);
                } else {
                    _result.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _result.setMaxLongitude(null);
                } else {
                    _result.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _result.setPropertyRank(null);
                } else {
                    _result.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _result.setMarketRank(null);
                } else {
                    _result.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _result.setMapPoi(null);
                } else {
                    _result.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is read without a null test.
                _result.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _result.setShortDescription(null);
                } else {
                    _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _result.setLearnMoreURL(null);
                } else {
                    _result.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.setType(null);
                } else {
                    _result.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.setName(null);
                } else {
                    _result.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.setBrand(null);
                } else {
                    _result.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _result.setPhone(null);
                } else {
                    _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _result.setPropCode(null);
                } else {
                    _result.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _result.setMarket(null);
                } else {
                    _result.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _result.setMainImageUrl(null);
                } else {
                    _result.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.setCategory(null);
                } else {
                    _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.setCategoryId(null);
                } else {
                    _result.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours text, or null, goes to the converter, which decides how an absent
                // value is represented.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _result.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _result.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _result.setFacebook(null);
                } else {
                    _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _result.setFoursquare(null);
                } else {
                    _result.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _result.setTwitter(null);
                } else {
                    _result.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _result.setPreferenceId(null);
                } else {
                    _result.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _result.setFeaturedImage(null);
                } else {
                    _result.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _result.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _result.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _result.setTripAdvisorId(null);
                } else {
                    _result.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _result.setGetTicketsURL(null);
                } else {
                    _result.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
            } else {
                // An empty result yields null instead of an empty Restaurant.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exception paths.
            _cursor.close();
            _statement.release();
        }
    }

    // Looks up one untyped attraction by its preferenceId column, giving the first match or null.
    @Override
    public NoTypeAttraction getNoTypeAttraction(final String byId) {
        // Filters no_type_attraction on preferenceId with one placeholder.
        final String _sql = "SELECT * FROM no_type_attraction WHERE preferenceId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // This table has only the shared columns, so the lookups start with the coordinates.
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            final NoTypeAttraction _result;
            // Uses only the first row. With no rows, the result is null.
            if(_cursor.moveToFirst()) {
                _result = new NoTypeAttraction();
                // Each coordinate is tested with isNull so that a stored NULL stays null.
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.setLongitude(null);
                } else {
                    _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.setLatitude(null);
                } else {
                    _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _result.setMinLatitude(null);
                } else {
                    _result.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _result.setMinLongitude(null);
                } else {
                    _result.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _result.setMaxLatitude(null);
                } else {
                    _result.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _result.setMaxLongitude(null);
                } else {
                    _result.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _result.setPropertyRank(null);
                } else {
                    _result.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _result.setMarketRank(null);
                } else {
                    _result.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _result.setMapPoi(null);
                } else {
                    _result.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is read without a null test.
                _result.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _result.setShortDescription(null);
                } else {
                    _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _result.setLearnMoreURL(null);
                } else {
                    _result.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.setType(null);
                } else {
                    _result.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.setName(null);
                } else {
                    _result.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.setBrand(null);
                } else {
                    _result.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _result.setPhone(null);
                } else {
                    _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _result.setPropCode(null);
                } else {
                    _result.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _result.setMarket(null);
                } else {
                    _result.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _result.setMainImageUrl(null);
                } else {
                    _result.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.setCategory(null);
                } else {
                    _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.setCategoryId(null);
                } else {
                    _result.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours text, or null, is passed through the shared converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _result.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _result.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _result.setFacebook(null);
                } else {
                    _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _result.setFoursquare(null);
                } else {
                    _result.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _result.setTwitter(null);
                } else {
                    _result.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _result.setPreferenceId(null);
                } else {
                    _result.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _result.setFeaturedImage(null);
                } else {
                    _result.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _result.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _result.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _result.setTripAdvisorId(null);
                } else {
                    _result.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _result.setGetTicketsURL(null);
                } else {
                    _result.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
            } else {
                // No matching row means null is returned.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Empties the things_to_do table through its delete-all statement.
    @Override
    public void purge() {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared things_to_do delete-all statement. It needs no binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllThingsToDo.acquire();
        try {
            __db.beginTransaction();
            try {
                // Removes every things_to_do row in one statement under the transaction.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in finally so that later purge calls reuse the same compiled statement.
            __preparedStmtOfDeleteAllThingsToDo.release(_stmt);
        }
    }

    // Looks up one show by its preferenceId column, giving the first match or null.
    @Override
    public Show getShow(final String byId) {
        // Filters shows on preferenceId with one placeholder.
        final String _sql = "SELECT * FROM shows WHERE preferenceId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, byId);
        this.__db.assertNotSuspendingTransaction();
        // Opens the cursor, which the finally block closes on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPriceRange = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRange");
            final int _cursorIndexOfTicketMasterAttractionId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketMasterAttractionId");
            final int _cursorIndexOfTicketMasterVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketMasterVenueId");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMinLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLatitude");
            final int _cursorIndexOfMinLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "minLongitude");
            final int _cursorIndexOfMaxLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLatitude");
            final int _cursorIndexOfMaxLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLongitude");
            final int _cursorIndexOfPropertyRank = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyRank");
            final int _cursorIndexOfMarketRank = CursorUtil.getColumnIndexOrThrow(_cursor, "marketRank");
            final int _cursorIndexOfMapPoi = CursorUtil.getColumnIndexOrThrow(_cursor, "mapPoi");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
            final int _cursorIndexOfLearnMoreURL = CursorUtil.getColumnIndexOrThrow(_cursor, "learnMoreURL");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfPropCode = CursorUtil.getColumnIndexOrThrow(_cursor, "propCode");
            final int _cursorIndexOfMarket = CursorUtil.getColumnIndexOrThrow(_cursor, "market");
            final int _cursorIndexOfMainImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "mainImageUrl");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
            final int _cursorIndexOfFacts = CursorUtil.getColumnIndexOrThrow(_cursor, "factsList");
            final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
            final int _cursorIndexOfFoursquare = CursorUtil.getColumnIndexOrThrow(_cursor, "foursquare");
            final int _cursorIndexOfTwitter = CursorUtil.getColumnIndexOrThrow(_cursor, "twitter");
            final int _cursorIndexOfPreferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "preferenceId");
            final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredImage");
            final int _cursorIndexOfSecondaryImageResources = CursorUtil.getColumnIndexOrThrow(_cursor, "secondaryImageResources");
            final int _cursorIndexOfAttachments = CursorUtil.getColumnIndexOrThrow(_cursor, "attachments");
            final int _cursorIndexOfTripAdvisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripAdvisorId");
            final int _cursorIndexOfGetTicketsURL = CursorUtil.getColumnIndexOrThrow(_cursor, "getTicketsURL");
            final Show _result;
            // Only the first row is mapped. Additional rows with the same preferenceId are
            // skipped.
            if(_cursor.moveToFirst()) {
                _result = new Show();
                // The five show-only text columns are copied first, each tested for NULL.
                if (_cursor.isNull(_cursorIndexOfVenue)) {
                    _result.setVenue(null);
                } else {
                    _result.setVenue(_cursor.getString(_cursorIndexOfVenue));
                }
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _result.setTitle(null);
                } else {
                    _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                }
                if (_cursor.isNull(_cursorIndexOfPriceRange)) {
                    _result.setPriceRange(null);
                } else {
                    _result.setPriceRange(_cursor.getString(_cursorIndexOfPriceRange));
                }
                if (_cursor.isNull(_cursorIndexOfTicketMasterAttractionId)) {
                    _result.setTicketMasterAttractionId(null);
                } else {
                    _result.setTicketMasterAttractionId(_cursor.getString(_cursorIndexOfTicketMasterAttractionId));
                }
                if (_cursor.isNull(_cursorIndexOfTicketMasterVenueId)) {
                    _result.setTicketMasterVenueId(null);
                } else {
                    _result.setTicketMasterVenueId(_cursor.getString(_cursorIndexOfTicketMasterVenueId));
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.setLongitude(null);
                } else {
                    _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.setLatitude(null);
                } else {
                    _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLatitude)) {
                    _result.setMinLatitude(null);
                } else {
                    _result.setMinLatitude(_cursor.getDouble(_cursorIndexOfMinLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMinLongitude)) {
                    _result.setMinLongitude(null);
                } else {
                    _result.setMinLongitude(_cursor.getDouble(_cursorIndexOfMinLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLatitude)) {
                    _result.setMaxLatitude(null);
                } else {
                    _result.setMaxLatitude(_cursor.getDouble(_cursorIndexOfMaxLatitude));
                }
                if (_cursor.isNull(_cursorIndexOfMaxLongitude)) {
                    _result.setMaxLongitude(null);
                } else {
                    _result.setMaxLongitude(_cursor.getDouble(_cursorIndexOfMaxLongitude));
                }
                if (_cursor.isNull(_cursorIndexOfPropertyRank)) {
                    _result.setPropertyRank(null);
                } else {
                    _result.setPropertyRank(_cursor.getInt(_cursorIndexOfPropertyRank));
                }
                if (_cursor.isNull(_cursorIndexOfMarketRank)) {
                    _result.setMarketRank(null);
                } else {
                    _result.setMarketRank(_cursor.getInt(_cursorIndexOfMarketRank));
                }
                if (_cursor.isNull(_cursorIndexOfMapPoi)) {
                    _result.setMapPoi(null);
                } else {
                    _result.setMapPoi(_cursor.getString(_cursorIndexOfMapPoi));
                }
                // id is read without a null test.
                _result.setId(_cursor.getString(_cursorIndexOfId));
                if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                    _result.setShortDescription(null);
                } else {
                    _result.setShortDescription(_cursor.getString(_cursorIndexOfShortDescription));
                }
                if (_cursor.isNull(_cursorIndexOfLearnMoreURL)) {
                    _result.setLearnMoreURL(null);
                } else {
                    _result.setLearnMoreURL(_cursor.getString(_cursorIndexOfLearnMoreURL));
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _result.setType(null);
                } else {
                    _result.setType(_cursor.getString(_cursorIndexOfType));
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _result.setName(null);
                } else {
                    _result.setName(_cursor.getString(_cursorIndexOfName));
                }
                if (_cursor.isNull(_cursorIndexOfBrand)) {
                    _result.setBrand(null);
                } else {
                    _result.setBrand(_cursor.getString(_cursorIndexOfBrand));
                }
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _result.setPhone(null);
                } else {
                    _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
                }
                if (_cursor.isNull(_cursorIndexOfPropCode)) {
                    _result.setPropCode(null);
                } else {
                    _result.setPropCode(_cursor.getString(_cursorIndexOfPropCode));
                }
                if (_cursor.isNull(_cursorIndexOfMarket)) {
                    _result.setMarket(null);
                } else {
                    _result.setMarket(_cursor.getString(_cursorIndexOfMarket));
                }
                if (_cursor.isNull(_cursorIndexOfMainImageUrl)) {
                    _result.setMainImageUrl(null);
                } else {
                    _result.setMainImageUrl(_cursor.getString(_cursorIndexOfMainImageUrl));
                }
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    _result.setCategory(null);
                } else {
                    _result.setCategory(_cursor.getString(_cursorIndexOfCategory));
                }
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.setCategoryId(null);
                } else {
                    _result.setCategoryId(_cursor.getString(_cursorIndexOfCategoryId));
                }
                // The hours text, or null, is handed to the shared converter.
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfHours)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfHours);
                }
                _result.setHours(hoursConverter.fromJsonString(_tmp));
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFacts)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFacts);
                }
                _result.setFacts(factsConverter.fromJsonString(_tmp_1));
                if (_cursor.isNull(_cursorIndexOfFacebook)) {
                    _result.setFacebook(null);
                } else {
                    _result.setFacebook(_cursor.getString(_cursorIndexOfFacebook));
                }
                if (_cursor.isNull(_cursorIndexOfFoursquare)) {
                    _result.setFoursquare(null);
                } else {
                    _result.setFoursquare(_cursor.getString(_cursorIndexOfFoursquare));
                }
                if (_cursor.isNull(_cursorIndexOfTwitter)) {
                    _result.setTwitter(null);
                } else {
                    _result.setTwitter(_cursor.getString(_cursorIndexOfTwitter));
                }
                if (_cursor.isNull(_cursorIndexOfPreferenceId)) {
                    _result.setPreferenceId(null);
                } else {
                    _result.setPreferenceId(_cursor.getString(_cursorIndexOfPreferenceId));
                }
                if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
                    _result.setFeaturedImage(null);
                } else {
                    _result.setFeaturedImage(_cursor.getString(_cursorIndexOfFeaturedImage));
                }
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSecondaryImageResources)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSecondaryImageResources);
                }
                _result.setSecondaryImageResources(imageResourcesConverter.fromJsonString(_tmp_2));
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfAttachments)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfAttachments);
                }
                _result.setAttachments(attachmentsConverter.fromJsonString(_tmp_3));
                if (_cursor.isNull(_cursorIndexOfTripAdvisorId)) {
                    _result.setTripAdvisorId(null);
                } else {
                    _result.setTripAdvisorId(_cursor.getString(_cursorIndexOfTripAdvisorId));
                }
                if (_cursor.isNull(_cursorIndexOfGetTicketsURL)) {
                    _result.setGetTicketsURL(null);
                } else {
                    _result.setGetTicketsURL(_cursor.getString(_cursorIndexOfGetTicketsURL));
                }
            } else {
                // Returns null when no show has this preferenceId.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Writes the list into shows with REPLACE in one transaction. New keys are added and clashing
    // keys overwrite the stored rows.
    @Override
    public void upsertAll(final List<Show> entities) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction around the whole list, so a bad element leaves the table unchanged.
        __db.beginTransaction();
        try {
            // The adapter binds each element through bindShow and executes one insert per element.
            __insertionAdapterOfShow.insert(entities);
            // Marked successful only after every element has been written.
            __db.setTransactionSuccessful();
        } finally {
            // Commits the batch, or rolls it back if an element failed.
            __db.endTransaction();
        }
    }
}
