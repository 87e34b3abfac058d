package com.velverel.playbytr.attractions.db;

import c2.s_2;
import c2.u_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database class that holds the schema for the cache time table and the four attraction tables,
 * and hands out the two DAOs.
 */
public final class AttractionsDb_Impl extends AttractionsDb {
    /**
     * Both DAO fields are volatile. A thread that sees a non-null value on the unlocked read also
     * sees the DAO's constructor writes.
     */
    private volatile AttractionDao attractionDao;
    private volatile AttractionsCachedTimeDao cacheTimeDao;

    /**
     * Returns one shared DAO per database instance, created lazily on first use.
     */
    @Override
    public AttractionsCachedTimeDao getCachedTimeDao() {
        AttractionsCachedTimeDao attractionsCachedTimeDao;
        // The field is read once into a local. This avoids a second volatile read on the path
        // where the DAO already exists.
        AttractionsCachedTimeDao attractionsCachedTimeDao2 = this.cacheTimeDao;
        if (attractionsCachedTimeDao2 != null) {
            return attractionsCachedTimeDao2;
        }
        synchronized (this) {
            // The check is repeated under the lock. Two threads that both saw null on the first
            // read then construct only one DAO, and the second thread returns the first one's
            // instance.
            if (this.cacheTimeDao == null) {
                this.cacheTimeDao = new AttractionsCachedTimeDaoImpl(this);
            }
            attractionsCachedTimeDao = this.cacheTimeDao;
        }
        return attractionsCachedTimeDao;
    }

    /**
     * Same lazy, single-instance scheme as getCachedTimeDao, also guarded by this object's
     * monitor.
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
     * The table names passed here must be exactly the five tables created in the schema callback.
     * Renaming or adding a table means updating both places.
     */
    @Override
    protected androidx.room.c_2 h() {
        // The two maps are empty and given a capacity of 0, since nothing is put into them.
        return new androidx.room.c_2(this, new HashMap(0), new HashMap(0), "attractions_cached_time_table", "shows", "restaurants", "things_to_do", "no_type_attraction");
    }

    @Override
    protected i2.h_2 i(c2.h_2 configuration) {
        // The first string after this callback must stay identical to the identity_hash value
        // written into room_master_table in the create step. If the schema is edited, both
        // literals must change together.
        u_2 openHelper = new u_2(configuration, new u_2.b_2(22) {
            @Override
            public void a(i2.g_2 database) {
                // The cache time table holds one row per cacheDescriptor, because that column is
                // the primary key. Writing a descriptor again must replace or update the row
                // rather than add a second one.
                database.v("CREATE TABLE IF NOT EXISTS `attractions_cached_time_table` (`cacheDescriptor` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`cacheDescriptor`))");
                // Every CREATE uses IF NOT EXISTS, so running this against a database that already
                // has the table leaves its rows untouched.
                database.v("CREATE TABLE IF NOT EXISTS `shows` (`venue` TEXT, `title` TEXT, `priceRange` TEXT, `ticketMasterAttractionId` TEXT, `ticketMasterVenueId` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                database.v("CREATE TABLE IF NOT EXISTS `restaurants` (`attire` TEXT, `averageCheck` TEXT, `expenseLevel` TEXT, `cuisine` TEXT, `openTableRID` TEXT, `openTableLink` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                database.v("CREATE TABLE IF NOT EXISTS `things_to_do` (`secondaryButtonUrl` TEXT, `secondaryButtonText` TEXT, `longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                database.v("CREATE TABLE IF NOT EXISTS `no_type_attraction` (`longitude` REAL, `latitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `propertyRank` INTEGER, `marketRank` INTEGER, `mapPoi` TEXT, `id` TEXT NOT NULL, `shortDescription` TEXT, `learnMoreURL` TEXT, `type` TEXT, `name` TEXT, `brand` TEXT, `phone` TEXT, `propCode` TEXT, `market` TEXT, `mainImageUrl` TEXT, `category` TEXT, `categoryId` TEXT, `hours` TEXT, `factsList` TEXT, `facebook` TEXT, `foursquare` TEXT, `twitter` TEXT, `preferenceId` TEXT, `featuredImage` TEXT, `secondaryImageResources` TEXT, `attachments` TEXT, `tripAdvisorId` TEXT, `getTicketsURL` TEXT, PRIMARY KEY(`id`))");
                database.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row with id 42. Running the create step
                // again overwrites that row instead of failing on the primary key.
                database.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8de99783a100522a6bc3894a433e33db')");
            }

            @Override
            public void b(i2.g_2 database) {
                // Drops the five data tables. room_master_table is not dropped here.
                database.v("DROP TABLE IF EXISTS `attractions_cached_time_table`");
                database.v("DROP TABLE IF EXISTS `shows`");
                database.v("DROP TABLE IF EXISTS `restaurants`");
                database.v("DROP TABLE IF EXISTS `things_to_do`");
                database.v("DROP TABLE IF EXISTS `no_type_attraction`");
                // h may be null when no callbacks were registered. In that case the loop is
                // skipped and only the drops take effect.
                if (AttractionsDb_Impl.this.h != null) {
                    for (s_2.b_2 callback : AttractionsDb_Impl.this.h) {
                        callback.b(database);
                    }
                }
            }

            @Override
            public void c(i2.g_2 database) {
                // Callbacks are called in list order. A null list means there is nothing to
                // notify.
                if (AttractionsDb_Impl.this.h != null) {
                    for (s_2.b_2 callback : AttractionsDb_Impl.this.h) {
                        callback.a(database);
                    }
                }
            }

            @Override
            public void d(i2.g_2 database) {
                // The database is stored in a before x runs and before any callback's c is called.
                // Both therefore see the database that has just opened.
                AttractionsDb_Impl.this.a = database;
                AttractionsDb_Impl.this.x(database);
                if (AttractionsDb_Impl.this.h != null) {
                    for (s_2.b_2 callback : AttractionsDb_Impl.this.h) {
                        callback.c(database);
                    }
                }
            }

            // Deliberately left empty. Nothing runs in this step.
            @Override
            public void e(i2.g_2 database) {
            }

            // Only e2.b_2.b is called on the database. Nothing is created or dropped in this step.
            @Override
            public void f(i2.g_2 database) {
                e2.b_2.b(database);
            }

            // Checks the tables one at a time, in the same order as they are created. It returns
            // at the first mismatch, so the message names only that table, with its expected and
            // found descriptions. True is returned only when all five tables match.
            @Override
            public u_2.c_2 g(i2.g_2 database) {
                HashMap hashMap = new HashMap(2);
                // Only the key column carries true and 1, matching `cacheDescriptor` TEXT NOT NULL
                // PRIMARY KEY in the create step. The same holds for `id` in the other four
                // tables.
                hashMap.put("cacheDescriptor", new e2.e_2.a_2("cacheDescriptor", "TEXT", true, 1, null, 1));
                hashMap.put("time", new e2.e_2.a_2("time", "INTEGER", true, 0, null, 1));
                // The two sets passed in are empty for every table checked here.
                e2.e_2 cachedTimeTable = new e2.e_2("attractions_cached_time_table", hashMap, new HashSet(0), new HashSet(0));
                e2.e_2 cachedTimeExisting = e2.e_2.a(database, "attractions_cached_time_table");
                // Any difference in a column's type, null flag or key entry, or an extra or
                // missing column, makes equals fail. Keep these maps in step with the CREATE
                // statements.
                if (!cachedTimeTable.equals(cachedTimeExisting)) {
                    return new u_2.c_2(false, "attractions_cached_time_table(com.velverel.playbytr.attractions.db.AttractionsCachedTime).\n Expected:\n" + cachedTimeTable + "\n Found:\n" + cachedTimeExisting);
                }
                // The capacity equals the column count: 5 show-only columns plus the 32 columns
                // shared by every attraction table gives 37.
                HashMap hashMap2 = new HashMap(37);
                hashMap2.put("venue", new e2.e_2.a_2("venue", "TEXT", false, 0, null, 1));
                hashMap2.put("title", new e2.e_2.a_2("title", "TEXT", false, 0, null, 1));
                hashMap2.put("priceRange", new e2.e_2.a_2("priceRange", "TEXT", false, 0, null, 1));
                hashMap2.put("ticketMasterAttractionId", new e2.e_2.a_2("ticketMasterAttractionId", "TEXT", false, 0, null, 1));
                hashMap2.put("ticketMasterVenueId", new e2.e_2.a_2("ticketMasterVenueId", "TEXT", false, 0, null, 1));
                hashMap2.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                hashMap2.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                hashMap2.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                hashMap2.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                hashMap2.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                hashMap2.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                hashMap2.put("propertyRank", new e2.e_2.a_2("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap2.put("marketRank", new e2.e_2.a_2("marketRank", "INTEGER", false, 0, null, 1));
                hashMap2.put("mapPoi", new e2.e_2.a_2("mapPoi", "TEXT", false, 0, null, 1));
                // `id` is the only non-null column in each attraction table. All other columns
                // accept null, so they are declared with false and 0.
                hashMap2.put("id", new e2.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap2.put("shortDescription", new e2.e_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
                hashMap2.put("learnMoreURL", new e2.e_2.a_2("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap2.put("type", new e2.e_2.a_2("type", "TEXT", false, 0, null, 1));
                hashMap2.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap2.put("brand", new e2.e_2.a_2("brand", "TEXT", false, 0, null, 1));
                hashMap2.put("phone", new e2.e_2.a_2("phone", "TEXT", false, 0, null, 1));
                hashMap2.put("propCode", new e2.e_2.a_2("propCode", "TEXT", false, 0, null, 1));
                hashMap2.put("market", new e2.e_2.a_2("market", "TEXT", false, 0, null, 1));
                hashMap2.put("mainImageUrl", new e2.e_2.a_2("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap2.put("category", new e2.e_2.a_2("category", "TEXT", false, 0, null, 1));
                hashMap2.put("categoryId", new e2.e_2.a_2("categoryId", "TEXT", false, 0, null, 1));
                hashMap2.put("hours", new e2.e_2.a_2("hours", "TEXT", false, 0, null, 1));
                hashMap2.put("factsList", new e2.e_2.a_2("factsList", "TEXT", false, 0, null, 1));
                hashMap2.put("facebook", new e2.e_2.a_2("facebook", "TEXT", false, 0, null, 1));
                hashMap2.put("foursquare", new e2.e_2.a_2("foursquare", "TEXT", false, 0, null, 1));
                hashMap2.put("twitter", new e2.e_2.a_2("twitter", "TEXT", false, 0, null, 1));
                hashMap2.put("preferenceId", new e2.e_2.a_2("preferenceId", "TEXT", false, 0, null, 1));
                hashMap2.put("featuredImage", new e2.e_2.a_2("featuredImage", "TEXT", false, 0, null, 1));
                hashMap2.put("secondaryImageResources", new e2.e_2.a_2("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap2.put("attachments", new e2.e_2.a_2("attachments", "TEXT", false, 0, null, 1));
                hashMap2.put("tripAdvisorId", new e2.e_2.a_2("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap2.put("getTicketsURL", new e2.e_2.a_2("getTicketsURL", "TEXT", false, 0, null, 1));
                e2.e_2 showsTable = new e2.e_2("shows", hashMap2, new HashSet(0), new HashSet(0));
                e2.e_2 showsExisting = e2.e_2.a(database, "shows");
                if (!showsTable.equals(showsExisting)) {
                    return new u_2.c_2(false, "shows(com.velverel.playbytr.attractions.model.Show).\n Expected:\n" + showsTable + "\n Found:\n" + showsExisting);
                }
                // 6 restaurant-only columns plus the 32 shared columns gives 38.
                HashMap hashMap3 = new HashMap(38);
                hashMap3.put("attire", new e2.e_2.a_2("attire", "TEXT", false, 0, null, 1));
                hashMap3.put("averageCheck", new e2.e_2.a_2("averageCheck", "TEXT", false, 0, null, 1));
                hashMap3.put("expenseLevel", new e2.e_2.a_2("expenseLevel", "TEXT", false, 0, null, 1));
                hashMap3.put("cuisine", new e2.e_2.a_2("cuisine", "TEXT", false, 0, null, 1));
                hashMap3.put("openTableRID", new e2.e_2.a_2("openTableRID", "TEXT", false, 0, null, 1));
                hashMap3.put("openTableLink", new e2.e_2.a_2("openTableLink", "TEXT", false, 0, null, 1));
                hashMap3.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                hashMap3.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                hashMap3.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                hashMap3.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                hashMap3.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                hashMap3.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                hashMap3.put("propertyRank", new e2.e_2.a_2("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap3.put("marketRank", new e2.e_2.a_2("marketRank", "INTEGER", false, 0, null, 1));
                hashMap3.put("mapPoi", new e2.e_2.a_2("mapPoi", "TEXT", false, 0, null, 1));
                hashMap3.put("id", new e2.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap3.put("shortDescription", new e2.e_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
                hashMap3.put("learnMoreURL", new e2.e_2.a_2("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap3.put("type", new e2.e_2.a_2("type", "TEXT", false, 0, null, 1));
                hashMap3.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap3.put("brand", new e2.e_2.a_2("brand", "TEXT", false, 0, null, 1));
                hashMap3.put("phone", new e2.e_2.a_2("phone", "TEXT", false, 0, null, 1));
                hashMap3.put("propCode", new e2.e_2.a_2("propCode", "TEXT", false, 0, null, 1));
                hashMap3.put("market", new e2.e_2.a_2("market", "TEXT", false, 0, null, 1));
                hashMap3.put("mainImageUrl", new e2.e_2.a_2("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap3.put("category", new e2.e_2.a_2("category", "TEXT", false, 0, null, 1));
                hashMap3.put("categoryId", new e2.e_2.a_2("categoryId", "TEXT", false, 0, null, 1));
                hashMap3.put("hours", new e2.e_2.a_2("hours", "TEXT", false, 0, null, 1));
                hashMap3.put("factsList", new e2.e_2.a_2("factsList", "TEXT", false, 0, null, 1));
                hashMap3.put("facebook", new e2.e_2.a_2("facebook", "TEXT", false, 0, null, 1));
                hashMap3.put("foursquare", new e2.e_2.a_2("foursquare", "TEXT", false, 0, null, 1));
                hashMap3.put("twitter", new e2.e_2.a_2("twitter", "TEXT", false, 0, null, 1));
                hashMap3.put("preferenceId", new e2.e_2.a_2("preferenceId", "TEXT", false, 0, null, 1));
                hashMap3.put("featuredImage", new e2.e_2.a_2("featuredImage", "TEXT", false, 0, null, 1));
                hashMap3.put("secondaryImageResources", new e2.e_2.a_2("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap3.put("attachments", new e2.e_2.a_2("attachments", "TEXT", false, 0, null, 1));
                hashMap3.put("tripAdvisorId", new e2.e_2.a_2("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap3.put("getTicketsURL", new e2.e_2.a_2("getTicketsURL", "TEXT", false, 0, null, 1));
                e2.e_2 restaurantsTable = new e2.e_2("restaurants", hashMap3, new HashSet(0), new HashSet(0));
                e2.e_2 restaurantsExisting = e2.e_2.a(database, "restaurants");
                if (!restaurantsTable.equals(restaurantsExisting)) {
                    return new u_2.c_2(false, "restaurants(com.velverel.playbytr.attractions.model.Restaurant).\n Expected:\n" + restaurantsTable + "\n Found:\n" + restaurantsExisting);
                }
                // 2 columns specific to things to do plus the 32 shared columns gives 34.
                HashMap hashMap4 = new HashMap(34);
                hashMap4.put("secondaryButtonUrl", new e2.e_2.a_2("secondaryButtonUrl", "TEXT", false, 0, null, 1));
                hashMap4.put("secondaryButtonText", new e2.e_2.a_2("secondaryButtonText", "TEXT", false, 0, null, 1));
                hashMap4.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                hashMap4.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                hashMap4.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                hashMap4.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                hashMap4.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                hashMap4.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                hashMap4.put("propertyRank", new e2.e_2.a_2("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap4.put("marketRank", new e2.e_2.a_2("marketRank", "INTEGER", false, 0, null, 1));
                hashMap4.put("mapPoi", new e2.e_2.a_2("mapPoi", "TEXT", false, 0, null, 1));
                hashMap4.put("id", new e2.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap4.put("shortDescription", new e2.e_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
                hashMap4.put("learnMoreURL", new e2.e_2.a_2("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap4.put("type", new e2.e_2.a_2("type", "TEXT", false, 0, null, 1));
                hashMap4.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap4.put("brand", new e2.e_2.a_2("brand", "TEXT", false, 0, null, 1));
                hashMap4.put("phone", new e2.e_2.a_2("phone", "TEXT", false, 0, null, 1));
                hashMap4.put("propCode", new e2.e_2.a_2("propCode", "TEXT", false, 0, null, 1));
                hashMap4.put("market", new e2.e_2.a_2("market", "TEXT", false, 0, null, 1));
                hashMap4.put("mainImageUrl", new e2.e_2.a_2("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap4.put("category", new e2.e_2.a_2("category", "TEXT", false, 0, null, 1));
                hashMap4.put("categoryId", new e2.e_2.a_2("categoryId", "TEXT", false, 0, null, 1));
                hashMap4.put("hours", new e2.e_2.a_2("hours", "TEXT", false, 0, null, 1));
                hashMap4.put("factsList", new e2.e_2.a_2("factsList", "TEXT", false, 0, null, 1));
                hashMap4.put("facebook", new e2.e_2.a_2("facebook", "TEXT", false, 0, null, 1));
                hashMap4.put("foursquare", new e2.e_2.a_2("foursquare", "TEXT", false, 0, null, 1));
                hashMap4.put("twitter", new e2.e_2.a_2("twitter", "TEXT", false, 0, null, 1));
                hashMap4.put("preferenceId", new e2.e_2.a_2("preferenceId", "TEXT", false, 0, null, 1));
                hashMap4.put("featuredImage", new e2.e_2.a_2("featuredImage", "TEXT", false, 0, null, 1));
                hashMap4.put("secondaryImageResources", new e2.e_2.a_2("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap4.put("attachments", new e2.e_2.a_2("attachments", "TEXT", false, 0, null, 1));
                hashMap4.put("tripAdvisorId", new e2.e_2.a_2("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap4.put("getTicketsURL", new e2.e_2.a_2("getTicketsURL", "TEXT", false, 0, null, 1));
                e2.e_2 thingsToDoTable = new e2.e_2("things_to_do", hashMap4, new HashSet(0), new HashSet(0));
                e2.e_2 thingsToDoExisting = e2.e_2.a(database, "things_to_do");
                if (!thingsToDoTable.equals(thingsToDoExisting)) {
                    return new u_2.c_2(false, "things_to_do(com.velverel.playbytr.attractions.model.ThingToDo).\n Expected:\n" + thingsToDoTable + "\n Found:\n" + thingsToDoExisting);
                }
                // The 32 columns here are the shared set that the other three attraction tables
                // also declare, in the same order and with the same types.
                HashMap hashMap5 = new HashMap(32);
                hashMap5.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                hashMap5.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                hashMap5.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                hashMap5.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                hashMap5.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                hashMap5.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                hashMap5.put("propertyRank", new e2.e_2.a_2("propertyRank", "INTEGER", false, 0, null, 1));
                hashMap5.put("marketRank", new e2.e_2.a_2("marketRank", "INTEGER", false, 0, null, 1));
                hashMap5.put("mapPoi", new e2.e_2.a_2("mapPoi", "TEXT", false, 0, null, 1));
                hashMap5.put("id", new e2.e_2.a_2("id", "TEXT", true, 1, null, 1));
                hashMap5.put("shortDescription", new e2.e_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
                hashMap5.put("learnMoreURL", new e2.e_2.a_2("learnMoreURL", "TEXT", false, 0, null, 1));
                hashMap5.put("type", new e2.e_2.a_2("type", "TEXT", false, 0, null, 1));
                hashMap5.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                hashMap5.put("brand", new e2.e_2.a_2("brand", "TEXT", false, 0, null, 1));
                hashMap5.put("phone", new e2.e_2.a_2("phone", "TEXT", false, 0, null, 1));
                hashMap5.put("propCode", new e2.e_2.a_2("propCode", "TEXT", false, 0, null, 1));
                hashMap5.put("market", new e2.e_2.a_2("market", "TEXT", false, 0, null, 1));
                hashMap5.put("mainImageUrl", new e2.e_2.a_2("mainImageUrl", "TEXT", false, 0, null, 1));
                hashMap5.put("category", new e2.e_2.a_2("category", "TEXT", false, 0, null, 1));
                hashMap5.put("categoryId", new e2.e_2.a_2("categoryId", "TEXT", false, 0, null, 1));
                hashMap5.put("hours", new e2.e_2.a_2("hours", "TEXT", false, 0, null, 1));
                hashMap5.put("factsList", new e2.e_2.a_2("factsList", "TEXT", false, 0, null, 1));
                hashMap5.put("facebook", new e2.e_2.a_2("facebook", "TEXT", false, 0, null, 1));
                hashMap5.put("foursquare", new e2.e_2.a_2("foursquare", "TEXT", false, 0, null, 1));
                hashMap5.put("twitter", new e2.e_2.a_2("twitter", "TEXT", false, 0, null, 1));
                hashMap5.put("preferenceId", new e2.e_2.a_2("preferenceId", "TEXT", false, 0, null, 1));
                hashMap5.put("featuredImage", new e2.e_2.a_2("featuredImage", "TEXT", false, 0, null, 1));
                hashMap5.put("secondaryImageResources", new e2.e_2.a_2("secondaryImageResources", "TEXT", false, 0, null, 1));
                hashMap5.put("attachments", new e2.e_2.a_2("attachments", "TEXT", false, 0, null, 1));
                hashMap5.put("tripAdvisorId", new e2.e_2.a_2("tripAdvisorId", "TEXT", false, 0, null, 1));
                hashMap5.put("getTicketsURL", new e2.e_2.a_2("getTicketsURL", "TEXT", false, 0, null, 1));
                e2.e_2 noTypeTable = new e2.e_2("no_type_attraction", hashMap5, new HashSet(0), new HashSet(0));
                e2.e_2 noTypeExisting = e2.e_2.a(database, "no_type_attraction");
                if (!noTypeTable.equals(noTypeExisting)) {
                    return new u_2.c_2(false, "no_type_attraction(com.velverel.playbytr.attractions.model.NoTypeAttraction).\n Expected:\n" + noTypeTable + "\n Found:\n" + noTypeExisting);
                }
                return new u_2.c_2(true, null);
            }
        }, "8de99783a100522a6bc3894a433e33db", "ceaffbe29ae8796f4bbaccba73dc35a7");
        return configuration.c.a(i2.h_2.b_2.a(configuration.a).d(configuration.b).c(openHelper).b());
    }

    /**
     * The argument is not read. The result is always a new, empty list.
     */
    @Override
    public List k(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    /**
     * Always returns a new, empty set.
     */
    @Override
    public Set q() {
        return new HashSet();
    }

    /**
     * Keys are the two DAO interfaces returned by the getters above. Each is paired with the list
     * from its implementation's emptyList().
     */
    @Override
    protected Map r() {
        HashMap hashMap = new HashMap();
        hashMap.put(AttractionsCachedTimeDao.class, AttractionsCachedTimeDaoImpl.emptyList());
        hashMap.put(AttractionDao.class, AttractionDaoImpl.emptyList());
        return hashMap;
    }
}
