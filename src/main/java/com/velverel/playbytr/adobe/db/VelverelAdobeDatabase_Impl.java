/*
 * Builds and opens a Room-backed SQLite database at schema version 1 with one table, keyed by an
 * autoincrementing uid beside a nullable ecid text column, and hands out its single SettingsDao.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks create, drop, validate and open
 * the schema. onOpen stores the live database and starts the tracker built by
 * createInvalidationTracker. getAdobeDao lazily creates one SettingsDaoImpl shared by all callers,
 * and clearAllTables empties the table.
 */
package com.velverel.playbytr.adobe.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import thirdparty.dao.SettingsDao;
import thirdparty.dao.SettingsDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VelverelAdobeDatabase_Impl extends VelverelAdobeDatabase {
    /**
     * Set once by getAdobeDao; volatile so its unlocked read sees a fully built SettingsDaoImpl.
     */
    private volatile SettingsDao settingsDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two trailing strings are the identity hashes that are compared against the row in
        // room_master_table when an existing file is opened.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This DDL must agree with the columns described in onValidateSchema, since files
                // it creates are later checked against that description.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `adobeAppSettingsEntities` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ecid` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb24c885998cc5d54d93bcd56b797070')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `adobeAppSettingsEntities`");
                // The table is dropped before any callback hears of the destructive migration; a
                // null callback list is skipped.
                List<? extends RoomDatabase.Callback> _callbacks = VelverelAdobeDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> _callbacks = VelverelAdobeDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before the onOpen callbacks run,
                // so those callbacks see a ready instance.
                VelverelAdobeDatabase_Impl.this.mDatabase = _db;
                VelverelAdobeDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = VelverelAdobeDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Stale FTS sync triggers are removed before a migration; onPostMigrate does
                // nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsAdobeAppSettingsEntities = new HashMap(2);
                // Arguments are name, type, not-null flag, primary-key position, default and
                // origin: uid is the sole key column at position 1, while ecid may be null.
                _columnsAdobeAppSettingsEntities.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAdobeAppSettingsEntities.put("ecid", new TableInfo.Column("ecid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysAdobeAppSettingsEntities = new HashSet(0);
                HashSet _indicesAdobeAppSettingsEntities = new HashSet(0);
                TableInfo _infoAdobeAppSettingsEntities = new TableInfo("adobeAppSettingsEntities", _columnsAdobeAppSettingsEntities, _foreignKeysAdobeAppSettingsEntities, _indicesAdobeAppSettingsEntities);
                TableInfo _existingAdobeAppSettingsEntities = TableInfo.read(_db, "adobeAppSettingsEntities");
                // Any difference in columns, keys or indices fails validation, and the message
                // prints the expected and found descriptions side by side.
                if (!_infoAdobeAppSettingsEntities.equals(_existingAdobeAppSettingsEntities)) {
                    return new RoomOpenHelper.ValidationResult(false, "adobeAppSettingsEntities(com.velverel.playbytr.adobe.domain.AdobeAppSettingsEntity).\n Expected:\n" + _infoAdobeAppSettingsEntities + "\n Found:\n" + _existingAdobeAppSettingsEntities);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "fb24c885998cc5d54d93bcd56b797070", "d1ec0eb648904602e2147026c3693473");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // Only this table is observed; the empty maps mean no FTS shadow tables or views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "adobeAppSettingsEntities");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // DELETE keeps the AUTOINCREMENT bookkeeping, so uid values issued after a clear
            // continue above the highest one ever used.
            _db.execSQL("DELETE FROM `adobeAppSettingsEntities`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, even if the delete threw; VACUUM is skipped while
            // an outer transaction is still open, since SQLite will not vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map getRequiredTypeConverters() {
        Map _typeConvertersMap = new HashMap();
        // Lists the converter classes SettingsDaoImpl reports needing, keyed by the DAO type.
        _typeConvertersMap.put(SettingsDao.class, SettingsDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public SettingsDao getAdobeDao() {
        // The unlocked read is the fast path; the synchronized block rechecks so racing threads
        // still create a single SettingsDaoImpl.
        if (this.settingsDao != null) {
            return this.settingsDao;
        } else {
            synchronized(this) {
                if (this.settingsDao == null) {
                    this.settingsDao = new SettingsDaoImpl(this);
                }

                return this.settingsDao;
            }
        }
    }
}
