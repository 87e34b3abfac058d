/*
 * Room database implementation for three reservation tables plus a HotelRooms table tied to hotel
 * reservations. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops, validates
 * and opens the schema at version 7, and hands it to the configured SQLite helper factory. The
 * invalidation tracker watches the same four tables, so writes through the DAOs can notify
 * observers. Each DAO getter lazily builds one implementation bound to this database.
 * getRequiredTypeConverters tells the base class which converter classes each DAO implementation
 * needs.
 */
package com.velverel.playbytr.reservations.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.HotelReservationDao;
import app.dao.HotelReservationDaoImpl;
import app.dao.HotelRoomDao;
import app.dao.HotelRoomDaoImpl;
import app.dao.RestaurantReservationDao;
import app.dao.RestaurantReservationDaoImpl;
import app.dao.ShowReservationDao;
import app.dao.ShowReservationDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReservationsDb_Impl extends ReservationsDb {
    /**
     * The four DAO fields start null and are filled on first request; volatile lets the getters'
     * unlocked fast-path read see an instance published inside the synchronized block.
     */
    private volatile HotelReservationDao hotelReservationDao;
    private volatile HotelRoomDao hotelRoomDao;
    private volatile RestaurantReservationDao restaurantReservationDao;
    private volatile ShowReservationDao showReservationDao;

    /**
     * The two empty maps declare no shadow tables and no views; the four names are the tables
     * whose changes invalidate observers and must match the tables created in createAllTables.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "hotelReservations", "restaurantReservations", "showReservations", "HotelRooms");
    }

    /**
     * RoomOpenHelper compares version 7 with the stored database version and checks the two hash
     * strings against room_master_table to detect a schema that changed without a migration,
     * calling back into the delegate below.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db2) {
                // Every column here is NOT NULL except emails, and id alone is the primary key;
                // onValidateSchema must describe exactly these columns or opening fails.
                db2.execSQL("CREATE TABLE IF NOT EXISTS `hotelReservations` (`scheduledCheckIn` TEXT NOT NULL, `scheduledCheckOut` TEXT NOT NULL, `checkInTimeStamp` TEXT NOT NULL, `checkOutTimeStamp` TEXT NOT NULL, `dispScheduledCheckIn` TEXT NOT NULL, `dispScheduledCheckOut` TEXT NOT NULL, `dispCheckInTimeStamp` TEXT NOT NULL, `dispCheckOutTimeStamp` TEXT NOT NULL, `id` TEXT NOT NULL, `confirmationCode` TEXT NOT NULL, `status` TEXT NOT NULL, `propertyCode` TEXT NOT NULL, `adults` INTEGER NOT NULL, `children` INTEGER NOT NULL, `guestLastName` TEXT NOT NULL, `guestFirstName` TEXT NOT NULL, `emails` TEXT, `isSearched` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db2.execSQL("CREATE TABLE IF NOT EXISTS `restaurantReservations` (`partySize` INTEGER NOT NULL, `reservationTimestamp` TEXT, `reservationVenue` TEXT, `comment` TEXT, `openTableId` TEXT, `phone` TEXT, `id` TEXT NOT NULL, `confirmationCode` TEXT NOT NULL, `status` TEXT NOT NULL, `propertyCode` TEXT NOT NULL, `adults` INTEGER NOT NULL, `children` INTEGER NOT NULL, `guestLastName` TEXT NOT NULL, `guestFirstName` TEXT NOT NULL, `emails` TEXT, `isSearched` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db2.execSQL("CREATE TABLE IF NOT EXISTS `showReservations` (`lastUpdatedDate` TEXT, `cancelledDate` TEXT, `eventName` TEXT, `description` TEXT, `eventID` TEXT, `eventDate` TEXT, `winetID` TEXT, `email` TEXT, `cQImageRef` TEXT, `id` TEXT NOT NULL, `confirmationCode` TEXT NOT NULL, `status` TEXT NOT NULL, `propertyCode` TEXT NOT NULL, `adults` INTEGER NOT NULL, `children` INTEGER NOT NULL, `guestLastName` TEXT NOT NULL, `guestFirstName` TEXT NOT NULL, `isSearched` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // reservationId is both the primary key and the foreign key, so each hotel
                // reservation has at most one room row, and deleting the reservation deletes that
                // row through the cascade.
                db2.execSQL("CREATE TABLE IF NOT EXISTS `HotelRooms` (`reservationId` TEXT NOT NULL, `number` TEXT NOT NULL, `wingName` TEXT NOT NULL, `roomTypeName` TEXT NOT NULL, `extension` TEXT NOT NULL, PRIMARY KEY(`reservationId`), FOREIGN KEY(`reservationId`) REFERENCES `hotelReservations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // room_master_table keeps the identity hash so a later open can tell whether the
                // file matches this schema; INSERT OR REPLACE with a fixed id keeps it to a single
                // row.
                db2.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db2.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c62cb422c1695b2b671617604eec40f8')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db2) {
                // Removes all four tables for a destructive migration so the schema can be
                // rebuilt, then lets registered callbacks react to the loss of data.
                db2.execSQL("DROP TABLE IF EXISTS `hotelReservations`");
                db2.execSQL("DROP TABLE IF EXISTS `restaurantReservations`");
                db2.execSQL("DROP TABLE IF EXISTS `showReservations`");
                db2.execSQL("DROP TABLE IF EXISTS `HotelRooms`");
                // mCallbacks is null when no callbacks were registered, so each notifying method
                // checks it before iterating.
                List list = ReservationsDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db2);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db2) {
                // Runs after the tables were first created, only forwarding the event to
                // registered callbacks.
                List list = ReservationsDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(db2);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db2) {
                // The connection is stored for the base class first. Foreign-key enforcement is
                // per connection and off by default in SQLite, so it is switched on each open;
                // without it the HotelRooms cascade would not run. The tracker is set up before
                // callbacks, so they see a database that already reports changes.
                ReservationsDb_Impl.this.mDatabase = db2;
                db2.execSQL("PRAGMA foreign_keys = ON");
                ReservationsDb_Impl.this.internalInitInvalidationTracker(db2);
                List list = ReservationsDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db2);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db2) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db2) {
                // Drops any triggers Room uses to keep FTS tables in sync, so none are left stale
                // after a migration; none of the tables declared here are FTS tables.
                DBUtil.dropFtsSyncTriggers(db2);
            }

            // Checks the tables one at a time in the order hotelReservations,
            // restaurantReservations, showReservations, HotelRooms. Each expected TableInfo is
            // compared with what TableInfo.read finds in the file, and the first mismatch returns
            // a failure whose text shows both, so later tables are not checked.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db2) {
                HashMap hashMap = new HashMap(18);
                // Column arguments: name, SQL type, not-null flag, position in the primary key (0
                // when not part of it), default value, and a created-from marker that is the same
                // for every column here.
                hashMap.put("scheduledCheckIn", new TableInfo.Column("scheduledCheckIn", "TEXT", true, 0, null, 1));
                hashMap.put("scheduledCheckOut", new TableInfo.Column("scheduledCheckOut", "TEXT", true, 0, null, 1));
                hashMap.put("checkInTimeStamp", new TableInfo.Column("checkInTimeStamp", "TEXT", true, 0, null, 1));
                hashMap.put("checkOutTimeStamp", new TableInfo.Column("checkOutTimeStamp", "TEXT", true, 0, null, 1));
                hashMap.put("dispScheduledCheckIn", new TableInfo.Column("dispScheduledCheckIn", "TEXT", true, 0, null, 1));
                hashMap.put("dispScheduledCheckOut", new TableInfo.Column("dispScheduledCheckOut", "TEXT", true, 0, null, 1));
                hashMap.put("dispCheckInTimeStamp", new TableInfo.Column("dispCheckInTimeStamp", "TEXT", true, 0, null, 1));
                hashMap.put("dispCheckOutTimeStamp", new TableInfo.Column("dispCheckOutTimeStamp", "TEXT", true, 0, null, 1));
                // Primary-key position 1 makes id the only key column, matching PRIMARY KEY(`id`)
                // in the CREATE statement.
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("confirmationCode", new TableInfo.Column("confirmationCode", "TEXT", true, 0, null, 1));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", true, 0, null, 1));
                hashMap.put("adults", new TableInfo.Column("adults", "INTEGER", true, 0, null, 1));
                hashMap.put("children", new TableInfo.Column("children", "INTEGER", true, 0, null, 1));
                hashMap.put("guestLastName", new TableInfo.Column("guestLastName", "TEXT", true, 0, null, 1));
                hashMap.put("guestFirstName", new TableInfo.Column("guestFirstName", "TEXT", true, 0, null, 1));
                // emails is the only nullable column in this table; a change in nullability alone
                // makes the comparison fail.
                hashMap.put("emails", new TableInfo.Column("emails", "TEXT", false, 0, null, 1));
                hashMap.put("isSearched", new TableInfo.Column("isSearched", "INTEGER", true, 0, null, 1));
                // The empty sets declare that this table has no foreign keys and no indices.
                TableInfo _infoHotelReservations = new TableInfo("hotelReservations", hashMap, new HashSet(0), new HashSet(0));
                TableInfo _existingHotelReservations = TableInfo.read(db2, "hotelReservations");
                if (!_infoHotelReservations.equals(_existingHotelReservations)) {
                    // The message names the table and its entity class and prints the expected and
                    // found descriptions, so a failed open shows exactly which columns differ.
                    return new RoomOpenHelper.ValidationResult(false, "hotelReservations(com.velverel.playbytr.reservations.entity.HotelReservation).\n Expected:\n" + _infoHotelReservations + "\n Found:\n" + _existingHotelReservations);
                }
                // Capacity 16 matches the sixteen columns put below.
                HashMap hashMap2 = new HashMap(16);
                // From id onward these columns repeat the shared reservation columns of
                // hotelReservations; of this table's own six columns only partySize is NOT NULL.
                hashMap2.put("partySize", new TableInfo.Column("partySize", "INTEGER", true, 0, null, 1));
                hashMap2.put("reservationTimestamp", new TableInfo.Column("reservationTimestamp", "TEXT", false, 0, null, 1));
                hashMap2.put("reservationVenue", new TableInfo.Column("reservationVenue", "TEXT", false, 0, null, 1));
                hashMap2.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
                hashMap2.put("openTableId", new TableInfo.Column("openTableId", "TEXT", false, 0, null, 1));
                hashMap2.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap2.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("confirmationCode", new TableInfo.Column("confirmationCode", "TEXT", true, 0, null, 1));
                hashMap2.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap2.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", true, 0, null, 1));
                hashMap2.put("adults", new TableInfo.Column("adults", "INTEGER", true, 0, null, 1));
                hashMap2.put("children", new TableInfo.Column("children", "INTEGER", true, 0, null, 1));
                hashMap2.put("guestLastName", new TableInfo.Column("guestLastName", "TEXT", true, 0, null, 1));
                hashMap2.put("guestFirstName", new TableInfo.Column("guestFirstName", "TEXT", true, 0, null, 1));
                hashMap2.put("emails", new TableInfo.Column("emails", "TEXT", false, 0, null, 1));
                hashMap2.put("isSearched", new TableInfo.Column("isSearched", "INTEGER", true, 0, null, 1));
                TableInfo _infoRestaurantReservations = new TableInfo("restaurantReservations", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo _existingRestaurantReservations = TableInfo.read(db2, "restaurantReservations");
                if (!_infoRestaurantReservations.equals(_existingRestaurantReservations)) {
                    return new RoomOpenHelper.ValidationResult(false, "restaurantReservations(com.velverel.playbytr.reservations.entity.RestaurantReservation).\n Expected:\n" + _infoRestaurantReservations + "\n Found:\n" + _existingRestaurantReservations);
                }
                // showReservations has a single nullable email column instead of emails, and all
                // nine of its own columns are nullable.
                HashMap hashMap3 = new HashMap(18);
                hashMap3.put("lastUpdatedDate", new TableInfo.Column("lastUpdatedDate", "TEXT", false, 0, null, 1));
                hashMap3.put("cancelledDate", new TableInfo.Column("cancelledDate", "TEXT", false, 0, null, 1));
                hashMap3.put("eventName", new TableInfo.Column("eventName", "TEXT", false, 0, null, 1));
                hashMap3.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                hashMap3.put("eventID", new TableInfo.Column("eventID", "TEXT", false, 0, null, 1));
                hashMap3.put("eventDate", new TableInfo.Column("eventDate", "TEXT", false, 0, null, 1));
                hashMap3.put("winetID", new TableInfo.Column("winetID", "TEXT", false, 0, null, 1));
                hashMap3.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                hashMap3.put("cQImageRef", new TableInfo.Column("cQImageRef", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("confirmationCode", new TableInfo.Column("confirmationCode", "TEXT", true, 0, null, 1));
                hashMap3.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                hashMap3.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", true, 0, null, 1));
                hashMap3.put("adults", new TableInfo.Column("adults", "INTEGER", true, 0, null, 1));
                hashMap3.put("children", new TableInfo.Column("children", "INTEGER", true, 0, null, 1));
                hashMap3.put("guestLastName", new TableInfo.Column("guestLastName", "TEXT", true, 0, null, 1));
                hashMap3.put("guestFirstName", new TableInfo.Column("guestFirstName", "TEXT", true, 0, null, 1));
                hashMap3.put("isSearched", new TableInfo.Column("isSearched", "INTEGER", true, 0, null, 1));
                TableInfo _infoShowReservations = new TableInfo("showReservations", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo _existingShowReservations = TableInfo.read(db2, "showReservations");
                if (!_infoShowReservations.equals(_existingShowReservations)) {
                    return new RoomOpenHelper.ValidationResult(false, "showReservations(com.velverel.playbytr.reservations.entity.ShowReservation).\n Expected:\n" + _infoShowReservations + "\n Found:\n" + _existingShowReservations);
                }
                // HotelRooms has five NOT NULL columns with reservationId as the sole primary key.
                HashMap hashMap4 = new HashMap(5);
                hashMap4.put("reservationId", new TableInfo.Column("reservationId", "TEXT", true, 1, null, 1));
                hashMap4.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
                hashMap4.put("wingName", new TableInfo.Column("wingName", "TEXT", true, 0, null, 1));
                hashMap4.put("roomTypeName", new TableInfo.Column("roomTypeName", "TEXT", true, 0, null, 1));
                hashMap4.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, 1));
                HashSet hashSet = new HashSet(1);
                // ForeignKey arguments are the referenced table, the on-delete action, the
                // on-update action, then local and referenced columns; each must match the FOREIGN
                // KEY clause in createAllTables, or validation fails.
                hashSet.add(new TableInfo.ForeignKey("hotelReservations", "CASCADE", "NO ACTION", Arrays.asList("reservationId"), Arrays.asList("id")));
                TableInfo _infoHotelRooms = new TableInfo("HotelRooms", hashMap4, hashSet, new HashSet(0));
                TableInfo _existingHotelRooms = TableInfo.read(db2, "HotelRooms");
                if (!_infoHotelRooms.equals(_existingHotelRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "HotelRooms(com.velverel.playbytr.reservations.entity.VelverelHotelRoom).\n Expected:\n" + _infoHotelRooms + "\n Found:\n" + _existingHotelRooms);
                }
                // Reached only after all four tables matched; a null message marks success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c62cb422c1695b2b671617604eec40f8", "d74bdddc46f3d02aab625f7a6b7d0655");
        // The SQLite helper is configured with the database name and with the RoomOpenHelper as
        // its callback, so create, upgrade and open events reach the delegate above; the factory
        // taken from the configuration builds the concrete helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelperDelegate).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected Map getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports, so the base
        // class can match required converters to the DAO that uses them.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HotelReservationDao.class, HotelReservationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(HotelRoomDao.class, HotelRoomDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RestaurantReservationDao.class, RestaurantReservationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ShowReservationDao.class, ShowReservationDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto migrations are declared, so a new empty list is returned on every call.
     */
    @Override
    public List getAutoMigrations(Map specs) {
        return new ArrayList();
    }

    /**
     * With no auto migrations there are no specs to require, so the set is empty.
     */
    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Double-checked locking: an existing DAO is returned without taking the lock, and the second
     * null check under the lock ensures that two threads racing on first use create only one
     * instance. The other three getters follow the same pattern.
     */
    @Override
    public HotelReservationDao getHotelReservationDao() {
        HotelReservationDao _result;
        if (this.hotelReservationDao != null) {
            return this.hotelReservationDao;
        }
        synchronized (this) {
            if (this.hotelReservationDao == null) {
                this.hotelReservationDao = new HotelReservationDaoImpl(this);
            }
            _result = this.hotelReservationDao;
        }
        return _result;
    }

    /**
     * Same lazy pattern; the HotelRoomDaoImpl created here is bound to this database and reused on
     * later calls.
     */
    @Override
    public HotelRoomDao getHotelRoomDao() {
        HotelRoomDao _result;
        if (this.hotelRoomDao != null) {
            return this.hotelRoomDao;
        }
        synchronized (this) {
            if (this.hotelRoomDao == null) {
                this.hotelRoomDao = new HotelRoomDaoImpl(this);
            }
            _result = this.hotelRoomDao;
        }
        return _result;
    }

    /**
     * Same lazy pattern for the restaurant DAO; the lock on this database instance is shared with
     * the other getters, so first creations never run at the same time.
     */
    @Override
    public RestaurantReservationDao getRestaurantReservationDao() {
        RestaurantReservationDao _result;
        if (this.restaurantReservationDao != null) {
            return this.restaurantReservationDao;
        }
        synchronized (this) {
            if (this.restaurantReservationDao == null) {
                this.restaurantReservationDao = new RestaurantReservationDaoImpl(this);
            }
            _result = this.restaurantReservationDao;
        }
        return _result;
    }

    /**
     * Same lazy pattern for the show DAO; once set, the field is never replaced, so every caller
     * gets the same instance.
     */
    @Override
    public ShowReservationDao getShowReservationDao() {
        ShowReservationDao _result;
        if (this.showReservationDao != null) {
            return this.showReservationDao;
        }
        synchronized (this) {
            if (this.showReservationDao == null) {
                this.showReservationDao = new ShowReservationDaoImpl(this);
            }
            _result = this.showReservationDao;
        }
        return _result;
    }
}
