package com.velverel.playbytr.lorvalin.data.db;

import app.data.lorvalin.LorvalinMarketDao;
import app.data.lorvalin.LorvalinPropertyDao;
import app.data.lorvalin.MarketDao;
import app.data.lorvalin.MarketRepository;

import c2.s_2;
import c2.u_2;

import app.db.query.g_2;
import app.db.query.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LorvalinAttractionsDb_Impl extends LorvalinAttractionsDb {
    /**
     * Both DAO fields are created lazily, once per database instance, by the double-checked
     * getters below. The volatile modifier lets the unlocked first read see a fully published
     * instance.
     */
    private volatile MarketDao marketDao;

    private volatile MarketRepository propertyDao;

    @Override
    protected h_2 i(c2.h_2 configuration) {
        final u_2 _openHelper = new u_2(configuration, new u_2.b_2(6) {
            @Override
            public void a(g_2 _db) {
                // The column lists here are mirrored one for one in the validation below. Each NOT
                // NULL column there has true, and only the key column carries primary-key position
                // 1. Adding, dropping or retyping a column in one place and not the other makes
                // validation fail.
                _db.v("CREATE TABLE IF NOT EXISTS `lorvalin_markets` (`marketCode` TEXT NOT NULL, `name` TEXT, `destinationName` TEXT, `latitude` REAL, `longitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `checkIn` TEXT, `checkOut` TEXT, `digitalCheckInIsActive` INTEGER NOT NULL, `digitalCheckInWindowStart` TEXT, `digitalCheckInWindowEnd` TEXT, `digitalCheckoutIsActive` INTEGER NOT NULL, `digitalCheckoutWindowStart` TEXT, PRIMARY KEY(`marketCode`))");
                _db.v("CREATE TABLE IF NOT EXISTS `lorvalin_properties` (`id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `phoneNumber` TEXT, `pageUrl` TEXT, `addressLine1` TEXT, `addressLine2` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `featuredImage` TEXT, `image` TEXT, `thumbnail` TEXT, `marketCode` TEXT, `marketRank` INTEGER, `timeZone` TEXT, `latitude` REAL, `longitude` REAL, `minLatitude` REAL, `minLongitude` REAL, `maxLatitude` REAL, `maxLongitude` REAL, `isBookable` INTEGER NOT NULL, `checkIn` TEXT, `checkOut` TEXT, `ekeyNfcPassImageUrl` TEXT, `digitalBLEKeyIsActive` INTEGER NOT NULL, `digitalNFCKeyIsActive` INTEGER NOT NULL, `digitalCheckInIsActive` INTEGER NOT NULL, `digitalCheckInWindowStart` TEXT, `digitalCheckInWindowEnd` TEXT, `digitalCheckoutIsActive` INTEGER NOT NULL, `digitalCheckoutWindowStart` TEXT, `ekeyParkingPassMessage` TEXT, PRIMARY KEY(`id`))");
                _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash literal matches the first hash argument passed to the helper
                // constructor, so keep the two in step.
                _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5fbf72c8bdf005fb9187d037f0517888')");
            }

            @Override
            public void b(g_2 _db) {
                // Callbacks run only after both tables are dropped.
                _db.v("DROP TABLE IF EXISTS `lorvalin_markets`");
                _db.v("DROP TABLE IF EXISTS `lorvalin_properties`");
                // The callback list can be null, so each hook checks before iterating.
                List<? extends s_2.b_2> _callbacks = LorvalinAttractionsDb_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.b(_db);
                    }
                }
            }

            @Override
            public void c(g_2 _db) {
                List<? extends s_2.b_2> _callbacks = LorvalinAttractionsDb_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // The handle is stored before x and the callbacks run, so code they reach through
                // this instance already sees it.
                LorvalinAttractionsDb_Impl.this.a = _db;
                LorvalinAttractionsDb_Impl.this.x(_db);
                List<? extends s_2.b_2> _callbacks = LorvalinAttractionsDb_Impl.this.h;
                if (_callbacks != null) {
                    for (s_2.b_2 _callback : _callbacks) {
                        _callback.c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                e2.b_2.b(_db);
            }

            // Validation rebuilds the expected shape of each table and compares it with what is
            // read from the database for the same table name.
            @Override
            public u_2.c_2 g(g_2 _db) {
                // There are sixteen entries, one per column of lorvalin_markets. The expected table
                // is compared as a whole, so a missing entry counts as a mismatch.
                HashMap<String, e2.e_2.a_2> _columnsLorvalinMarkets = new HashMap(16);
                _columnsLorvalinMarkets.put("marketCode", new e2.e_2.a_2("marketCode", "TEXT", true, 1, null, 1));
                _columnsLorvalinMarkets.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("destinationName", new e2.e_2.a_2("destinationName", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                _columnsLorvalinMarkets.put("checkIn", new e2.e_2.a_2("checkIn", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("checkOut", new e2.e_2.a_2("checkOut", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckInIsActive", new e2.e_2.a_2("digitalCheckInIsActive", "INTEGER", true, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckInWindowStart", new e2.e_2.a_2("digitalCheckInWindowStart", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckInWindowEnd", new e2.e_2.a_2("digitalCheckInWindowEnd", "TEXT", false, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckoutIsActive", new e2.e_2.a_2("digitalCheckoutIsActive", "INTEGER", true, 0, null, 1));
                _columnsLorvalinMarkets.put("digitalCheckoutWindowStart", new e2.e_2.a_2("digitalCheckoutWindowStart", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysLorvalinMarkets = new HashSet(0);
                HashSet _indicesLorvalinMarkets = new HashSet(0);
                e2.e_2 _infoLorvalinMarkets = new e2.e_2("lorvalin_markets", _columnsLorvalinMarkets, _foreignKeysLorvalinMarkets, _indicesLorvalinMarkets);
                e2.e_2 _existingLorvalinMarkets = e2.e_2.a(_db, "lorvalin_markets");
                // Tables are checked in order and the first mismatch is returned.
                // lorvalin_properties is inspected only when lorvalin_markets matches.
                if (!_infoLorvalinMarkets.equals(_existingLorvalinMarkets)) {
                    // The failure message carries both the expected and the found table
                    // description, so the difference can be read from the result alone.
                    return new u_2.c_2(false, "lorvalin_markets(com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity).\n Expected:\n" + _infoLorvalinMarkets + "\n Found:\n" + _existingLorvalinMarkets);
                } else {
                    // There are thirty-four entries, one per column created for lorvalin_properties.
                    // Besides id, the only non-null columns are the five INTEGER flags isBookable,
                    // digitalBLEKeyIsActive, digitalNFCKeyIsActive, digitalCheckInIsActive and
                    // digitalCheckoutIsActive.
                    HashMap<String, e2.e_2.a_2> _columnsLorvalinProperties = new HashMap(34);
                    _columnsLorvalinProperties.put("id", new e2.e_2.a_2("id", "TEXT", true, 1, null, 1));
                    _columnsLorvalinProperties.put("name", new e2.e_2.a_2("name", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("description", new e2.e_2.a_2("description", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("phoneNumber", new e2.e_2.a_2("phoneNumber", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("pageUrl", new e2.e_2.a_2("pageUrl", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("addressLine1", new e2.e_2.a_2("addressLine1", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("addressLine2", new e2.e_2.a_2("addressLine2", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("city", new e2.e_2.a_2("city", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("state", new e2.e_2.a_2("state", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("zip", new e2.e_2.a_2("zip", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("featuredImage", new e2.e_2.a_2("featuredImage", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("image", new e2.e_2.a_2("image", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("thumbnail", new e2.e_2.a_2("thumbnail", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("marketCode", new e2.e_2.a_2("marketCode", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("marketRank", new e2.e_2.a_2("marketRank", "INTEGER", false, 0, null, 1));
                    _columnsLorvalinProperties.put("timeZone", new e2.e_2.a_2("timeZone", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("latitude", new e2.e_2.a_2("latitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("longitude", new e2.e_2.a_2("longitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("minLatitude", new e2.e_2.a_2("minLatitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("minLongitude", new e2.e_2.a_2("minLongitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("maxLatitude", new e2.e_2.a_2("maxLatitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("maxLongitude", new e2.e_2.a_2("maxLongitude", "REAL", false, 0, null, 1));
                    _columnsLorvalinProperties.put("isBookable", new e2.e_2.a_2("isBookable", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("checkIn", new e2.e_2.a_2("checkIn", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("checkOut", new e2.e_2.a_2("checkOut", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("ekeyNfcPassImageUrl", new e2.e_2.a_2("ekeyNfcPassImageUrl", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalBLEKeyIsActive", new e2.e_2.a_2("digitalBLEKeyIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalNFCKeyIsActive", new e2.e_2.a_2("digitalNFCKeyIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInIsActive", new e2.e_2.a_2("digitalCheckInIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInWindowStart", new e2.e_2.a_2("digitalCheckInWindowStart", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckInWindowEnd", new e2.e_2.a_2("digitalCheckInWindowEnd", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckoutIsActive", new e2.e_2.a_2("digitalCheckoutIsActive", "INTEGER", true, 0, null, 1));
                    _columnsLorvalinProperties.put("digitalCheckoutWindowStart", new e2.e_2.a_2("digitalCheckoutWindowStart", "TEXT", false, 0, null, 1));
                    _columnsLorvalinProperties.put("ekeyParkingPassMessage", new e2.e_2.a_2("ekeyParkingPassMessage", "TEXT", false, 0, null, 1));
                    HashSet _foreignKeysLorvalinProperties = new HashSet(0);
                    HashSet _indicesLorvalinProperties = new HashSet(0);
                    e2.e_2 _infoLorvalinProperties = new e2.e_2("lorvalin_properties", _columnsLorvalinProperties, _foreignKeysLorvalinProperties, _indicesLorvalinProperties);
                    e2.e_2 _existingLorvalinProperties = e2.e_2.a(_db, "lorvalin_properties");
                    if (!_infoLorvalinProperties.equals(_existingLorvalinProperties)) {
                        return new u_2.c_2(false, "lorvalin_properties(com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity).\n Expected:\n" + _infoLorvalinProperties + "\n Found:\n" + _existingLorvalinProperties);
                    } else {
                        // Success is returned only when every table matched.
                        return new u_2.c_2(true, null);
                    }
                }
            }
        }, "5fbf72c8bdf005fb9187d037f0517888", "b348cc9aeda89be4e8cb7630c518c890");
        h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openHelper).b();
        return configuration.c.a(_sqliteConfig);
    }

    @Override
    protected androidx.room.c_2 h() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // This lists exactly the two tables created above. A table added to the schema is not
        // covered by this object unless it is named here as well.
        return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "lorvalin_markets", "lorvalin_properties");
    }

    @Override
    public List k(Map autoMigrations) {
        return new ArrayList();
    }

    @Override
    public Set q() {
        return new HashSet();
    }

    @Override
    protected Map r() {
        Map _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(MarketDao.class, LorvalinMarketDao.emptyList());
        _typeConvertersMap.put(MarketRepository.class, LorvalinPropertyDao.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public MarketDao getAttractionDao() {
        // This fast path skips the lock once the DAO exists. The volatile read is enough because
        // the field is only ever assigned inside the synchronized block.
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
        if (this.propertyDao != null) {
            return this.propertyDao;
        } else {
            synchronized(this) {
                // This is the same double-checked pattern for the second DAO. Both getters lock on
                // this, so creating one briefly blocks creation of the other.
                if (this.propertyDao == null) {
                    this.propertyDao = new LorvalinPropertyDao(this);
                }

                return this.propertyDao;
            }
        }
    }
}
