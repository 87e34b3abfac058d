/*
 * Builds and opens the Room database that holds one table, tiers_entry_table, keyed by callKey
 * text. createOpenHelper passes RoomOpenHelper a delegate that creates, drops and validates that
 * schema at version 1 and forwards create, open and destructive-migration events to any registered
 * callbacks. The identity hash written into room_master_table is what later opens compare against.
 * clearAllTables empties the table inside a single transaction, and getConfigDao lazily creates
 * one TiersCallDaoImpl that is then shared by every caller.
 */
package com.velverel.playbytr.config.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.tiers.dao.TiersCallDao;
import app.tiers.dao.TiersCallDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ConfigRepoDb, in the form Room's compiler writes: the tiers_entry_table
 * schema (callKey, the tier list as JSON text) and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigRepoDb_Impl extends ConfigRepoDb {
    // Volatile, so the double-checked lazy creation in getConfigDao publishes a fully built DAO to
    // other threads.
    private volatile TiersCallDao _tiersCallDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is the schema version RoomOpenHelper compares with the stored one to choose
        // between creating the tables and migrating.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // callKey is the primary key, so there is at most one row per key; both columns
                // are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tiers_entry_table` (`callKey` TEXT NOT NULL, `tiersEntities` TEXT NOT NULL, PRIMARY KEY(`callKey`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Replacing the row with id 42 keeps exactly one identity hash; later opens
                // compare it with the expected hash passed to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5c1e7a9b3d2f4e6a8b0c1d3e5f7a9b2c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only for a destructive migration: it drops the table and then notifies each
                // registered callback.
                _db.execSQL("DROP TABLE IF EXISTS `tiers_entry_table`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The opened database is stored before the invalidation tracker and the callbacks
                // run, so they see it as open.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The expected schema: callKey sits at primary-key position 1, tiersEntities is
                // not part of the key (0), and neither column has a default value.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(2);
                _columns.put("callKey", new TableInfo.Column("callKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("tiersEntities", new TableInfo.Column("tiersEntities", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("tiers_entry_table", _columns, new HashSet<>(0), new HashSet<>(0));
                // The table on disk is compared with the expected one; any difference in a
                // column's name, type, nullability or key position fails validation.
                final TableInfo _existing = TableInfo.read(_db, "tiers_entry_table");
                // On a mismatch, Room stops opening the database and reports the expected and
                // found schemas from this message.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "tiers_entry_table(com.velverel.playbytr.config.db.models.TiersCallEntity).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5c1e7a9b3d2f4e6a8b0c1d3e5f7a9b2c", "8e2d4f6a1b3c5e7d9f0a2b4c6d8e1f3a");
        // A null configuration name gives an in-memory database; the factory taken from the
        // configuration builds the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only tiers_entry_table is observed, with no shadow tables or view dependencies, so
        // writes to it notify Room observers.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "tiers_entry_table");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes the rows but keeps the table and room_master_table; because this runs inside
            // one transaction, a failure leaves every row in place.
            _db.execSQL("DELETE FROM `tiers_entry_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Maps each DAO to the type converters it needs; Room checks these against the converters
        // given to its builder.
        _typeConvertersMap.put(TiersCallDao.class, TiersCallDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public TiersCallDao getConfigDao() {
        // This is the fast path, with no locking once the DAO exists; the synchronized block
        // checks again so two threads cannot both create a DAO.
        if (_tiersCallDao != null) {
            return _tiersCallDao;
        }
        synchronized (this) {
            if (_tiersCallDao == null) {
                _tiersCallDao = new TiersCallDaoImpl(this);
            }
            return _tiersCallDao;
        }
    }
}
