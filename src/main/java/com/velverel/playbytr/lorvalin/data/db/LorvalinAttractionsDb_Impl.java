/*
 * Builds and opens a Room-backed SQLite database at schema version 6 holding two tables,
 * lorvalin_markets keyed by marketCode and lorvalin_properties keyed by id, and hands out one DAO
 * per table. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema. onOpen stores the live database and starts the invalidation tracker that
 * watches both tables. getAttractionDao and getCategoryDao lazily create a LorvalinMarketDao and a
 * LorvalinPropertyDao, each shared by all callers, and clearAllTables empties both tables in one
 * transaction. The tables share a marketCode text column, but no foreign key or index joins them.
 */
package com.velverel.playbytr.lorvalin.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import app.data.lorvalin.LorvalinMarketDao;
import app.data.lorvalin.LorvalinPropertyDao;
import app.data.lorvalin.MarketDao;
import app.data.lorvalin.MarketRepository;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LorvalinAttractionsDb_Impl extends LorvalinAttractionsDb {
    /**
     * Holds the LorvalinMarketDao returned by getAttractionDao; volatile so the unlocked read
     * there sees a fully built instance.
     */
    private volatile MarketDao marketDao;

    /**
     * Holds the LorvalinPropertyDao returned by getCategoryDao, typed as MarketRepository;
     * volatile for the same unlocked read.
     */
    private volatile MarketRepository propertyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(6) declares schema version 6. The two trailing strings are the identity hashes
        // checked against room_master_table on open, so an existing file stamped with a different
        // hash at this version is rejected rather than reused.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Sixteen columns with marketCode as a text primary key. The two INTEGER activity
                // flags are NOT NULL, while every coordinate, name, time and window column may be
                // null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lorvalin_markets` (`marketCode` TEXT NOT NULL, `name` TEXT, `destinationName` TEXT, `latitude` REAL, `longitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `checkIn` TEXT, `checkOut` TEXT, `digitalCheckInIsActive` INTEGER NOT NULL, `digitalCheckInWindowStart` TEXT, `digitalCheckInWindowEnd` TEXT, `digitalCheckoutIsActive` INTEGER NOT NULL, `digitalCheckoutWindowStart` TEXT, PRIMARY KEY(`marketCode`))");
                // Repeats the coordinate, check-in and digital check-in columns of markets and
                // adds address, image and key columns. marketCode here is plain nullable text with
                // no REFERENCES clause, so deleting a market leaves its properties in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `lorvalin_properties` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `phoneNumber` TEXT, `pageUrl` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `featuredImage` TEXT, `image` TEXT, `thumbnail` TEXT, `marketCode` TEXT, `marketRank` INTEGER, `timeZone` TEXT, `latitude` REAL, `longitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `isBookable` INTEGER NOT NULL, `checkIn` TEXT, `checkOut` TEXT, `ekeyNfcPassImageUrl` TEXT, `digitalBLEKeyIsActive` INTEGER NOT NULL, `digitalNFCKeyIsActive` INTEGER NOT NULL, `digitalCheckInIsActive` INTEGER NOT NULL, `digitalCheckInWindowStart` TEXT, `digitalCheckInWindowEnd` TEXT, `digitalCheckoutIsActive` INTEGER NOT NULL, `digitalCheckoutWindowStart` TEXT, `ekeyParkingPassMessage` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stamps the new file with the identity hash in the same pass that creates the
                // tables, so the first open after creation already validates.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fbf72c8bdf005fb9187d037f0517888')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Both tables are dropped before callbacks hear of the destructive migration. The
                // order of the two drops does not matter, since neither table references the
                // other.
                _db.execSQL("DROP TABLE IF EXISTS `lorvalin_markets`");
                _db.execSQL("DROP TABLE IF EXISTS `lorvalin_properties`");
                List<? extends RoomDatabase.Callback> _callbacks = LorvalinAttractionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Registered callbacks are told of the creation; a null callback list is skipped.
                List<? extends RoomDatabase.Callback> _callbacks = LorvalinAttractionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the onOpen callbacks run,
                // so queries those callbacks make are already observed.
                LorvalinAttractionsDb_Impl.this.mDatabase = _db;
                LorvalinAttractionsDb_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = LorvalinAttractionsDb_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // In this database, stale FTS sync triggers are removed after a migration has run;
                // onPreMigrate does nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // There are sixteen entries, one per column of lorvalin_markets. The expected table
                // is compared as a whole, so a missing entry counts as a mismatch.
                HashMap<String, TableInfo.Column> _columnsLorvalinMarkets = new HashMap(16);
                // Arguments are name, declared type, not-null flag, primary-key position, default
                // value and origin. marketCode is the only key column, at position 1, and must be
                // non-null.
                _columnsLorvalinMarkets.put("marketCode", new TableInfo.Column("marketCode", "TEXT", true, 1, null, 1));
                _columnsLorvalinMarkets.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("destinationName", new TableInfo.Column("destinationName", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("maxLatitude", new TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("maxLongitude", new TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("minLatitude", new TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("minLongitude", new TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("checkIn", new TableInfo.Column("checkIn", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("checkOut", new TableInfo.Column("checkOut", "TEXT", false, 0, null, 1));
                // Declared not-null with no default, matching the NOT NULL without a DEFAULT
                // clause in the DDL; a differing default would fail validation.
                _columnsLorvalinMarkets.put("digitalCheckInIsActive", new TableInfo.Column("digitalCheckInIsActive", "INTEGER", true, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckInWindowStart", new TableInfo.Column("digitalCheckInWindowStart", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckInWindowEnd", new TableInfo.Column("digitalCheckInWindowEnd", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckoutIsActive", new TableInfo.Column("digitalCheckoutIsActive", "INTEGER", true, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckoutWindowStart", new TableInfo.Column("digitalCheckoutWindowStart", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysLorvalinMarkets = new HashSet(0);
                HashSet _indicesLorvalinMarkets = new HashSet(0);
                TableInfo _infoLorvalinMarkets = new TableInfo("lorvalin_markets", _columnsLorvalinMarkets, _foreignKeysLorvalinMarkets, _indicesLorvalinMarkets);
                TableInfo _existingLorvalinMarkets = TableInfo.read(_db, "lorvalin_markets");
                // Tables are checked in order and the first mismatch is returned.
                // lorvalin_properties is inspected only when lorvalin_markets matches.
                if (!_infoLorvalinMarkets.equals(_existingLorvalinMarkets)) {
                    return new RoomOpenHelper.ValidationResult(false, "lorvalin_markets(com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity).\n Expected:\n" + _infoLorvalinMarkets + "\n Found:\n" + _existingLorvalinMarkets);
                } else {
                    // There are thirty-four entries, one per column created for lorvalin_properties.
                    // Besides id, the only non-null columns are the five INTEGER flags isBookable,
                    // digitalBLEKeyIsActive, digitalNFCKeyIsActive, digitalCheckInIsActive and
                    // digitalCheckoutIsActive.
                    HashMap<String, TableInfo.Column> _columnsLorvalinProperties = new HashMap(34);
                    // id is the sole key column of properties, at position 1, and is non-null
                    // TEXT.
                    _columnsLorvalinProperties.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    _columnsLorvalinProperties.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("addressLine1", new TableInfo.Column("addressLine1", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("addressLine2", new TableInfo.Column("addressLine2", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
                    // Nullable text naming a market code. It is not declared as a foreign key,
                    // which is why the foreign-key set below stays empty.
                    _columnsLorvalinProperties.put("marketCode", new TableInfo.Column("marketCode", "TEXT", false, 0, null, 1));
                    // marketRank is a nullable INTEGER, so a property without a rank stores NULL
                    // rather than a number.
                    _columnsLorvalinProperties.put("marketRank", new TableInfo.Column("marketRank", "INTEGER", false, 0, null, 1));
                    _columnsLorvalinProperties.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, 1));
                    // Properties list min before max coordinates, unlike markets. Map insertion
                    // order is irrelevant here, because TableInfo compares columns by name and
                    // attributes, not by position.
                    _columnsLorvalinProperties.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("minLatitude", new TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("minLongitude", new TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("maxLatitude", new TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("maxLongitude", new TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("isBookable", new TableInfo.Column("isBookable", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("checkIn", new TableInfo.Column("checkIn", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("checkOut", new TableInfo.Column("checkOut", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("ekeyNfcPassImageUrl", new TableInfo.Column("ekeyNfcPassImageUrl", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalBLEKeyIsActive", new TableInfo.Column("digitalBLEKeyIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalNFCKeyIsActive", new TableInfo.Column("digitalNFCKeyIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInIsActive", new TableInfo.Column("digitalCheckInIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInWindowStart", new TableInfo.Column("digitalCheckInWindowStart", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInWindowEnd", new TableInfo.Column("digitalCheckInWindowEnd", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckoutIsActive", new TableInfo.Column("digitalCheckoutIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckoutWindowStart", new TableInfo.Column("digitalCheckoutWindowStart", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("ekeyParkingPassMessage", new TableInfo.Column("ekeyParkingPassMessage", "TEXT", false, 0, null, 1));
                    HashSet _foreignKeysLorvalinProperties = new HashSet(0);
                    HashSet _indicesLorvalinProperties = new HashSet(0);
                    TableInfo _infoLorvalinProperties = new TableInfo("lorvalin_properties", _columnsLorvalinProperties, _foreignKeysLorvalinProperties, _indicesLorvalinProperties);
                    // On mismatch, the message names the entity class and prints the expected and
                    // found descriptions, so the differing column can be spotted.
                    TableInfo _existingLorvalinProperties = TableInfo.read(_db, "lorvalin_properties");
                    if (!_infoLorvalinProperties.equals(_existingLorvalinProperties)) {
                        return new RoomOpenHelper.ValidationResult(false, "lorvalin_properties(com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity).\n Expected:\n" + _infoLorvalinProperties + "\n Found:\n" + _existingLorvalinProperties);
                    } else {
                        // Both tables matched, so the open continues with no error message.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }
            }
        }, "5fbf72c8bdf005fb9187d037f0517888", "b348cc9aeda89be4e8cb7630c518c890");
        // configuration.name may be null, which makes the SupportSQLite helper open an in-memory
        // database. The factory carried in the configuration decides the concrete helper.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // Both tables are observed; the empty maps mean no FTS shadow tables and no views feed
        // invalidation.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "lorvalin_markets", "lorvalin_properties");
    }

    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared; a new empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map _typeConvertersMap = new HashMap();
        // Each DAO type maps to the converter classes its implementation reports needing, letting
        // Room check they were supplied when the database is built.
        _typeConvertersMap.put(MarketDao.class, LorvalinMarketDao.getRequiredConverters());
        _typeConvertersMap.put(MarketRepository.class, LorvalinPropertyDao.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public MarketDao getAttractionDao() {
        if (this.marketDao != null) {
            return this.marketDao;
        } else {
            synchronized(this) {
                // The check is repeated under the lock so that two threads racing past the first
                // check still create a single LorvalinMarketDao.
                if (this.marketDao == null) {
                    this.marketDao = new LorvalinMarketDao(this);
                }

                return this.marketDao;
            }
        }
    }

    @Override
    public MarketRepository getCategoryDao() {
        // Same pattern as getAttractionDao: an unlocked read first, then a locked recheck, so one
        // LorvalinPropertyDao is shared by all callers.
        if (this.propertyDao != null) {
            return this.propertyDao;
        } else {
            synchronized(this) {
                if (this.propertyDao == null) {
                    this.propertyDao = new LorvalinPropertyDao(this);
                }

                return this.propertyDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless main-thread queries are allowed, because the
        // deletes, checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes share one transaction, so either both tables are emptied or, if one
            // fails, neither change is kept.
            _db.execSQL("DELETE FROM `lorvalin_markets`");
            _db.execSQL("DELETE FROM `lorvalin_properties`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally after the transaction ends: a full WAL checkpoint, then VACUUM only
            // when no outer transaction is still open, since SQLite will not vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
