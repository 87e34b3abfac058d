/*
 * Defines a five-table SQLite schema through Room and hands out the two DAO objects that read and
 * write it. createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop,
 * validate and open the tables. createInvalidationTracker lists the same five table names so that
 * observers learn of writes. Both DAOs are built on first request, then shared, and their creation
 * is guarded by the instance lock. The table set appears in five places (createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables), so all five must
 * change together when a table or column is added.
 */
package com.velverel.playbytr.attractions.db;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete AttractionsDb. Apart from the two DAO getters, its overrides are invoked by
 * RoomDatabase while the database is built, opened or migrated, not by application code.
 */
public final class AttractionsDb_Impl extends AttractionsDb {
    /**
     * Stays null until the first getAttractionDao call and is reused after that. It is volatile so
     * that a thread reading it outside the lock sees either null or a fully constructed DAO.
     */
    private volatile AttractionDao attractionDao;
    /**
     * Follows the same lazy, volatile pattern as attractionDao, for the cache-time DAO, and stays
     * null until getCachedTimeDao first runs.
     */
    private volatile AttractionsCachedTimeDao cacheTimeDao;

    /**
     * Returns the one shared AttractionsCachedTimeDaoImpl for this database, creating it on first
     * use with double-checked locking.
     */
    @Override
    public AttractionsCachedTimeDao getCachedTimeDao() {
        AttractionsCachedTimeDao attractionsCachedTimeDao;
        // Copying the volatile field into a local costs the fast path a single volatile read, and
        // the method returns exactly the value it checked.
        AttractionsCachedTimeDao attractionsCachedTimeDao2 = this.cacheTimeDao;
        // Once the DAO exists, every later call returns here without taking the lock.
        if (attractionsCachedTimeDao2 != null) {
            return attractionsCachedTimeDao2;
        }
        // Two threads can both see null above. The lock and the re-check below let only the first
        // construct the DAO, and the second then returns that same instance.
        synchronized (this) {
            if (this.cacheTimeDao == null) {
                this.cacheTimeDao = new AttractionsCachedTimeDaoImpl(this);
            }
            // The field is read inside the lock, so the value returned is the one this block saw
            // or set.
            attractionsCachedTimeDao = this.cacheTimeDao;
        }
        return attractionsCachedTimeDao;
    }

    /**
     * Uses the same double-checked locking as getCachedTimeDao, for AttractionDaoImpl. Both
     * getters lock on this, so the two DAOs are never constructed at the same moment.
     */
    @Override
    public AttractionDao getAttractionDao() {
        AttractionDao attractionDao2;
        AttractionDao attractionDao3 = this.attractionDao;
        if (attractionDao3 != null) {
            return attractionDao3;
        }
        synchronized (this) {
            if (this.attractionDao == null) {
                this.attractionDao = new AttractionDaoImpl(this);
            }
            attractionDao2 = this.attractionDao;
        }
        return attractionDao2;
    }

    /**
     * Registers the five entity tables for Room's change tracking. The two empty maps mean there
     * are no shadow tables and no views. A table left out of this list would not notify observers
     * when it changes, so the list must match the tables created below.
     */
    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        return new androidx.room.InvalidationTracker(this, new HashMap(0), new HashMap(0), "attractions_cached_time_table", "shows", "restaurants", "things_to_do", "no_type_attraction");
    }

    /**
     * A RoomOpenHelper, holding the anonymous delegate below, supplies the lifecycle callbacks.
     * The configured factory then creates the real SQLite helper using that callback and the
     * configured name.
     */
    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The delegate is constructed with 22 as its version. When an existing file is opened,
        // RoomOpenHelper compares the hash stored in room_master_table with the strings passed at
        // the end of this call.
        androidx.room.RoomOpenHelper openHelper = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(22) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // cacheDescriptor is the primary key and NOT NULL, and time is also NOT NULL, so
                // each row pairs one descriptor with a required integer time. In the attraction
                // tables, by contrast, only id is required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `attractions_cached_time_table` (`cacheDescriptor` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`cacheDescriptor`))");
                // shows holds the 32 columns shared by all four attraction tables (longitude
                // through getTicketsURL) plus 5 show-only leading columns, giving 37. It is keyed
                // by the TEXT id.
                database.execSQL("CREATE TABLE IF NOT EXISTS `shows` (`venue` TEXT, `title` TEXT, `priceRange` TEXT, `ticketMasterAttractionId` TEXT, `ticketMasterVenueId` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                // restaurants puts 6 restaurant-only columns in front of the shared 32, giving 38.
                database.execSQL("CREATE TABLE IF NOT EXISTS `restaurants` (`attire` TEXT, `averageCheck` TEXT, `expenseLevel` TEXT, `cuisine` TEXT, `openTableRID` TEXT, `openTableLink` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                // things_to_do puts 2 button columns in front of the shared 32, giving 34.
                database.execSQL("CREATE TABLE IF NOT EXISTS `things_to_do` (`secondaryButtonUrl` TEXT, `secondaryButtonText` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                // no_type_attraction holds only the shared 32 columns. In all four attraction
                // tables id is TEXT NOT NULL and every other column is nullable.
                database.execSQL("CREATE TABLE IF NOT EXISTS `no_type_attraction` (`longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                // room_master_table is left out of dropAllTables and clearAllTables, so the stored
                // identity_hash survives both.
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id combined with INSERT OR REPLACE keeps this table at one row. The
                // hash written here is the same string as the first hash passed to RoomOpenHelper
                // below, so the two must be edited together or the next open will not match.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8de99783a100522a6bc3894a433e33db')");
            }

            // Removes all five entity tables for a destructive migration, then lets each
            // registered callback react. createAllTables is what brings the tables back.
            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // The drop order is free because none of these tables declares a foreign key.
                database.execSQL("DROP TABLE IF EXISTS `attractions_cached_time_table`");
                database.execSQL("DROP TABLE IF EXISTS `shows`");
                database.execSQL("DROP TABLE IF EXISTS `restaurants`");
                database.execSQL("DROP TABLE IF EXISTS `things_to_do`");
                database.execSQL("DROP TABLE IF EXISTS `no_type_attraction`");
                // mCallbacks is null when no callbacks were registered, hence the check before
                // iterating. onCreate and onOpen use the same guard.
                if (AttractionsDb_Impl.this.mCallbacks != null) {
                    for (androidx.room.RoomDatabase.Callback callback : AttractionsDb_Impl.this.mCallbacks) {
                        callback.onDestructiveMigration(database);
                    }
                }
            }

            // Runs after a new file's tables have been created. It executes no SQL itself and only
            // forwards the event to each registered callback.
            @Override
            public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase database) {
                if (AttractionsDb_Impl.this.mCallbacks != null) {
                    for (androidx.room.RoomDatabase.Callback callback : AttractionsDb_Impl.this.mCallbacks) {
                        callback.onCreate(database);
                    }
                }
            }

            // Runs each time a connection is opened, after any creation, migration or validation
            // for that open has finished.
            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // The database is stored in mDatabase before the invalidation tracker is initialised and before any callback runs.
                // Both therefore see the database that has just opened.
                AttractionsDb_Impl.this.mDatabase = database;
                // Sets up the tracker built by createInvalidationTracker on this connection.
                // Callbacks run only after this, so they see a database whose change tracking is
                // already in place.
                AttractionsDb_Impl.this.internalInitInvalidationTracker(database);
                if (AttractionsDb_Impl.this.mCallbacks != null) {
                    for (androidx.room.RoomDatabase.Callback callback : AttractionsDb_Impl.this.mCallbacks) {
                        callback.onOpen(database);
                    }
                }
            }

            // Does nothing before a migration. Only onPostMigrate has work.
            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            }

            // Only DBUtil.dropFtsSyncTriggers runs here. Nothing is created or dropped in this step.
            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
                androidx.room.util.DBUtil.dropFtsSyncTriggers(database);
            }

            // Compares each table as found in the file with its expected layout, in this order:
            // cache-time, shows, restaurants, things_to_do, no_type_attraction. It returns at the
            // first mismatch with a message holding both descriptions, and the result is valid
            // only when all five match.
            @Override
            public androidx.room.RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase database) {
                // Each map is sized to its table's column count (2 here). Column order in the file
                // does not matter, because the comparison uses this map keyed by name rather than
                // column position.
                HashMap hashMap = new HashMap(2);
                // The arguments are name, declared type, not-null flag and primary-key position.
                // cacheDescriptor is NOT NULL at key position 1, while time is NOT NULL at
                // position 0, meaning it is not part of the key.
                hashMap.put("cacheDescriptor", new androidx.room.util.TableInfo.Column("cacheDescriptor", "TEXT", true, 1, null, 1));
                hashMap.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 0, null, 1));
                // The empty sets state that the table has no foreign keys and no indices, so
                // adding either in createAllTables means adding it here as well.
                androidx.room.util.TableInfo cachedTimeTable = new androidx.room.util.TableInfo("attractions_cached_time_table", hashMap, new HashSet(0), new HashSet(0));
                // Reads the live table's columns, foreign keys and indices from the opened
                // database so they can be compared with the expected TableInfo.
                androidx.room.util.TableInfo cachedTimeExisting = androidx.room.util.TableInfo.read(database, "attractions_cached_time_table");
                // A missing table, an extra or renamed column, a changed type or a changed
                // nullability each make equals return false.
                if (!cachedTimeTable.equals(cachedTimeExisting)) {
                    // The message names the entity class and prints the expected layout before the
                    // found one.
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "attractions_cached_time_table(com.velverel.playbytr.attractions.db.AttractionsCachedTime).\n Expected:\n" + cachedTimeTable + "\n Found:\n" + cachedTimeExisting);
                }
                // 37 = the 5 show-only columns plus the 32 shared columns listed from longitude
                // onward.
                HashMap hashMap2 = new HashMap(37);
                hashMap2.put("venue", new androidx.room.util.TableInfo.Column("venue", "TEXT", false, 0, null, 1));
                hashMap2.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0, null, 1));
                hashMap2.put("priceRange", new androidx.room.util.TableInfo.Column("priceRange", "TEXT", false, 0, null, 1));
                hashMap2.put("ticketMasterAttractionId", new androidx.room.util.TableInfo.Column("ticketMasterAttractionId", "TEXT", false, 0, null, 1));
                hashMap2.put("ticketMasterVenueId", new androidx.room.util.TableInfo.Column("ticketMasterVenueId", "TEXT", false, 0, null, 1));
                hashMap2.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                hashMap2.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                hashMap2.put("minLatitude", new androidx.room.util.TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                hashMap2.put("minLongitude", new androidx.room.util.TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                hashMap2.put("maxLatitude", new androidx.room.util.TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                hashMap2.put("maxLongitude", new androidx.room.util.TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                hashMap2.put("propertyRank", new androidx.room.util.TableInfo.Column("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap2.put("marketRank", new androidx.room.util.TableInfo.Column("marketRank", "INTEGER", false, 0, null, 1));
                hashMap2.put("mapPoi", new androidx.room.util.TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
                // id is the only non-null column here and sits at primary-key position 1, matching
                // PRIMARY KEY(`id`) in createAllTables.
                hashMap2.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap2.put("shortDescription", new androidx.room.util.TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
                hashMap2.put("learnMoreURL", new androidx.room.util.TableInfo.Column("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap2.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap2.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap2.put("brand", new androidx.room.util.TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                hashMap2.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap2.put("propCode", new androidx.room.util.TableInfo.Column("propCode", "TEXT", false, 0, null, 1));
                hashMap2.put("market", new androidx.room.util.TableInfo.Column("market", "TEXT", false, 0, null, 1));
                hashMap2.put("mainImageUrl", new androidx.room.util.TableInfo.Column("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap2.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                hashMap2.put("hours", new androidx.room.util.TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                hashMap2.put("factsList", new androidx.room.util.TableInfo.Column("factsList", "TEXT", false, 0, null, 1));
                hashMap2.put("facebook", new androidx.room.util.TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                hashMap2.put("foursquare", new androidx.room.util.TableInfo.Column("foursquare", "TEXT", false, 0, null, 1));
                hashMap2.put("twitter", new androidx.room.util.TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                hashMap2.put("preferenceId", new androidx.room.util.TableInfo.Column("preferenceId", "TEXT", false, 0, null, 1));
                hashMap2.put("featuredImage", new androidx.room.util.TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
                hashMap2.put("secondaryImageResources", new androidx.room.util.TableInfo.Column("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap2.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
                hashMap2.put("tripAdvisorId", new androidx.room.util.TableInfo.Column("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap2.put("getTicketsURL", new androidx.room.util.TableInfo.Column("getTicketsURL", "TEXT", false, 0, null, 1));
                // The table name must match the CREATE statement exactly, because the read below
                // looks the table up by this name.
                androidx.room.util.TableInfo showsTable = new androidx.room.util.TableInfo("shows", hashMap2, new HashSet(0), new HashSet(0));
                // The live table is read and compared in the same way as the cache-time table, and
                // again the first difference ends validation.
                androidx.room.util.TableInfo showsExisting = androidx.room.util.TableInfo.read(database, "shows");
                if (!showsTable.equals(showsExisting)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "shows(com.velverel.playbytr.attractions.model.Show).\n Expected:\n" + showsTable + "\n Found:\n" + showsExisting);
                }
                // 38 = the 6 restaurant columns (attire through openTableLink) plus the 32 shared
                // ones.
                HashMap hashMap3 = new HashMap(38);
                hashMap3.put("attire", new androidx.room.util.TableInfo.Column("attire", "TEXT", false, 0, null, 1));
                hashMap3.put("averageCheck", new androidx.room.util.TableInfo.Column("averageCheck", "TEXT", false, 0, null, 1));
                hashMap3.put("expenseLevel", new androidx.room.util.TableInfo.Column("expenseLevel", "TEXT", false, 0, null, 1));
                hashMap3.put("cuisine", new androidx.room.util.TableInfo.Column("cuisine", "TEXT", false, 0, null, 1));
                hashMap3.put("openTableRID", new androidx.room.util.TableInfo.Column("openTableRID", "TEXT", false, 0, null, 1));
                hashMap3.put("openTableLink", new androidx.room.util.TableInfo.Column("openTableLink", "TEXT", false, 0, null, 1));
                hashMap3.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                hashMap3.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                hashMap3.put("minLatitude", new androidx.room.util.TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                hashMap3.put("minLongitude", new androidx.room.util.TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                hashMap3.put("maxLatitude", new androidx.room.util.TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                hashMap3.put("maxLongitude", new androidx.room.util.TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                hashMap3.put("propertyRank", new androidx.room.util.TableInfo.Column("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap3.put("marketRank", new androidx.room.util.TableInfo.Column("marketRank", "INTEGER", false, 0, null, 1));
                hashMap3.put("mapPoi", new androidx.room.util.TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap3.put("shortDescription", new androidx.room.util.TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
                hashMap3.put("learnMoreURL", new androidx.room.util.TableInfo.Column("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap3.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap3.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap3.put("brand", new androidx.room.util.TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                hashMap3.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap3.put("propCode", new androidx.room.util.TableInfo.Column("propCode", "TEXT", false, 0, null, 1));
                hashMap3.put("market", new androidx.room.util.TableInfo.Column("market", "TEXT", false, 0, null, 1));
                hashMap3.put("mainImageUrl", new androidx.room.util.TableInfo.Column("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap3.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap3.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                hashMap3.put("hours", new androidx.room.util.TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                hashMap3.put("factsList", new androidx.room.util.TableInfo.Column("factsList", "TEXT", false, 0, null, 1));
                hashMap3.put("facebook", new androidx.room.util.TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                hashMap3.put("foursquare", new androidx.room.util.TableInfo.Column("foursquare", "TEXT", false, 0, null, 1));
                hashMap3.put("twitter", new androidx.room.util.TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                hashMap3.put("preferenceId", new androidx.room.util.TableInfo.Column("preferenceId", "TEXT", false, 0, null, 1));
                hashMap3.put("featuredImage", new androidx.room.util.TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
                hashMap3.put("secondaryImageResources", new androidx.room.util.TableInfo.Column("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap3.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
                hashMap3.put("tripAdvisorId", new androidx.room.util.TableInfo.Column("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap3.put("getTicketsURL", new androidx.room.util.TableInfo.Column("getTicketsURL", "TEXT", false, 0, null, 1));
                androidx.room.util.TableInfo restaurantsTable = new androidx.room.util.TableInfo("restaurants", hashMap3, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo restaurantsExisting = androidx.room.util.TableInfo.read(database, "restaurants");
                if (!restaurantsTable.equals(restaurantsExisting)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "restaurants(com.velverel.playbytr.attractions.model.Restaurant).\n Expected:\n" + restaurantsTable + "\n Found:\n" + restaurantsExisting);
                }
                // 34 = the 2 secondary-button columns plus the 32 shared ones.
                HashMap hashMap4 = new HashMap(34);
                hashMap4.put("secondaryButtonUrl", new androidx.room.util.TableInfo.Column("secondaryButtonUrl", "TEXT", false, 0, null, 1));
                hashMap4.put("secondaryButtonText", new androidx.room.util.TableInfo.Column("secondaryButtonText", "TEXT", false, 0, null, 1));
                hashMap4.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                hashMap4.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                hashMap4.put("minLatitude", new androidx.room.util.TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                hashMap4.put("minLongitude", new androidx.room.util.TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                hashMap4.put("maxLatitude", new androidx.room.util.TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                hashMap4.put("maxLongitude", new androidx.room.util.TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                hashMap4.put("propertyRank", new androidx.room.util.TableInfo.Column("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap4.put("marketRank", new androidx.room.util.TableInfo.Column("marketRank", "INTEGER", false, 0, null, 1));
                hashMap4.put("mapPoi", new androidx.room.util.TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
                hashMap4.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap4.put("shortDescription", new androidx.room.util.TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
                hashMap4.put("learnMoreURL", new androidx.room.util.TableInfo.Column("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap4.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap4.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap4.put("brand", new androidx.room.util.TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                hashMap4.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap4.put("propCode", new androidx.room.util.TableInfo.Column("propCode", "TEXT", false, 0, null, 1));
                hashMap4.put("market", new androidx.room.util.TableInfo.Column("market", "TEXT", false, 0, null, 1));
                hashMap4.put("mainImageUrl", new androidx.room.util.TableInfo.Column("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap4.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap4.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                hashMap4.put("hours", new androidx.room.util.TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                hashMap4.put("factsList", new androidx.room.util.TableInfo.Column("factsList", "TEXT", false, 0, null, 1));
                hashMap4.put("facebook", new androidx.room.util.TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                hashMap4.put("foursquare", new androidx.room.util.TableInfo.Column("foursquare", "TEXT", false, 0, null, 1));
                hashMap4.put("twitter", new androidx.room.util.TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                hashMap4.put("preferenceId", new androidx.room.util.TableInfo.Column("preferenceId", "TEXT", false, 0, null, 1));
                hashMap4.put("featuredImage", new androidx.room.util.TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
                hashMap4.put("secondaryImageResources", new androidx.room.util.TableInfo.Column("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap4.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
                hashMap4.put("tripAdvisorId", new androidx.room.util.TableInfo.Column("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap4.put("getTicketsURL", new androidx.room.util.TableInfo.Column("getTicketsURL", "TEXT", false, 0, null, 1));
                androidx.room.util.TableInfo thingsToDoTable = new androidx.room.util.TableInfo("things_to_do", hashMap4, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo thingsToDoExisting = androidx.room.util.TableInfo.read(database, "things_to_do");
                if (!thingsToDoTable.equals(thingsToDoExisting)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "things_to_do(com.velverel.playbytr.attractions.model.ThingToDo).\n Expected:\n" + thingsToDoTable + "\n Found:\n" + thingsToDoExisting);
                }
                // 32 columns make up the shared layout alone, with id again the only non-null, key
                // column.
                HashMap hashMap5 = new HashMap(32);
                hashMap5.put("longitude", new androidx.room.util.TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                hashMap5.put("latitude", new androidx.room.util.TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                hashMap5.put("minLatitude", new androidx.room.util.TableInfo.Column("minLatitude", "REAL", false, 0, null, 1));
                hashMap5.put("minLongitude", new androidx.room.util.TableInfo.Column("minLongitude", "REAL", false, 0, null, 1));
                hashMap5.put("maxLatitude", new androidx.room.util.TableInfo.Column("maxLatitude", "REAL", false, 0, null, 1));
                hashMap5.put("maxLongitude", new androidx.room.util.TableInfo.Column("maxLongitude", "REAL", false, 0, null, 1));
                hashMap5.put("propertyRank", new androidx.room.util.TableInfo.Column("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap5.put("marketRank", new androidx.room.util.TableInfo.Column("marketRank", "INTEGER", false, 0, null, 1));
                hashMap5.put("mapPoi", new androidx.room.util.TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
                hashMap5.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap5.put("shortDescription", new androidx.room.util.TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
                hashMap5.put("learnMoreURL", new androidx.room.util.TableInfo.Column("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap5.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                hashMap5.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap5.put("brand", new androidx.room.util.TableInfo.Column("brand", "TEXT", false, 0, null, 1));
                hashMap5.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                hashMap5.put("propCode", new androidx.room.util.TableInfo.Column("propCode", "TEXT", false, 0, null, 1));
                hashMap5.put("market", new androidx.room.util.TableInfo.Column("market", "TEXT", false, 0, null, 1));
                hashMap5.put("mainImageUrl", new androidx.room.util.TableInfo.Column("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap5.put("category", new androidx.room.util.TableInfo.Column("category", "TEXT", false, 0, null, 1));
                hashMap5.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                hashMap5.put("hours", new androidx.room.util.TableInfo.Column("hours", "TEXT", false, 0, null, 1));
                hashMap5.put("factsList", new androidx.room.util.TableInfo.Column("factsList", "TEXT", false, 0, null, 1));
                hashMap5.put("facebook", new androidx.room.util.TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
                hashMap5.put("foursquare", new androidx.room.util.TableInfo.Column("foursquare", "TEXT", false, 0, null, 1));
                hashMap5.put("twitter", new androidx.room.util.TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
                hashMap5.put("preferenceId", new androidx.room.util.TableInfo.Column("preferenceId", "TEXT", false, 0, null, 1));
                hashMap5.put("featuredImage", new androidx.room.util.TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
                hashMap5.put("secondaryImageResources", new androidx.room.util.TableInfo.Column("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap5.put("attachments", new androidx.room.util.TableInfo.Column("attachments", "TEXT", false, 0, null, 1));
                hashMap5.put("tripAdvisorId", new androidx.room.util.TableInfo.Column("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap5.put("getTicketsURL", new androidx.room.util.TableInfo.Column("getTicketsURL", "TEXT", false, 0, null, 1));
                androidx.room.util.TableInfo noTypeTable = new androidx.room.util.TableInfo("no_type_attraction", hashMap5, new HashSet(0), new HashSet(0));
                androidx.room.util.TableInfo noTypeExisting = androidx.room.util.TableInfo.read(database, "no_type_attraction");
                if (!noTypeTable.equals(noTypeExisting)) {
                    return new androidx.room.RoomOpenHelper.ValidationResult(false, "no_type_attraction(com.velverel.playbytr.attractions.model.NoTypeAttraction).\n Expected:\n" + noTypeTable + "\n Found:\n" + noTypeExisting);
                }
                // Reached only when all five tables matched, so no message is needed.
                return new androidx.room.RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8de99783a100522a6bc3894a433e33db", "ceaffbe29ae8796f4bbaccba73dc35a7");
        // The returned SupportSQLiteOpenHelper is what opens the file, and its callback, the
        // RoomOpenHelper above, is how the delegate's methods get invoked.
        return configuration.sqliteOpenHelperFactory.create(androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build());
    }

    /**
     * Returns a new empty list on every call, so no automatic migrations exist and the specs map
     * is not read.
     */
    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * An empty set means no AutoMigrationSpec class has to be supplied when this database is
     * built.
     */
    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports as required, so
     * Room can check at build time that they were provided.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // getRequiredConverters is called on the implementation class itself, so no DAO instance
        // is created here.
        hashMap.put(AttractionsCachedTimeDao.class, AttractionsCachedTimeDaoImpl.getRequiredConverters());
        hashMap.put(AttractionDao.class, AttractionDaoImpl.getRequiredConverters());
        return hashMap;
    }

    /**
     * Empties all five entity tables in one transaction and then checkpoints and compacts the
     * file. room_master_table is not touched, so the stored hash still matches on the next open.
     */
    @Override
    public void clearAllTables() {
        // A call from the main thread fails here, before any database work starts.
        super.assertNotMainThread();
        // The database is obtained outside the try, so if opening it throws, neither
        // endTransaction nor the checkpoint in finally runs.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The five deletes share one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            // Deleting without a WHERE clause removes every row while leaving the table and its
            // columns in place.
            _db.execSQL("DELETE FROM `attractions_cached_time_table`");
            _db.execSQL("DELETE FROM `shows`");
            _db.execSQL("DELETE FROM `restaurants`");
            _db.execSQL("DELETE FROM `things_to_do`");
            _db.execSQL("DELETE FROM `no_type_attraction`");
            // Success is marked only after the last DELETE, so endTransaction in finally commits
            // all five at once.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is never left open.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so that the changes reach the main file.
            // The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite does not allow VACUUM inside a transaction, so it is skipped when
            // clearAllTables was called within an outer transaction that is still open after
            // endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
