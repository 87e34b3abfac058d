/*
 * Creates, checks and opens the SQLite file behind UserDataDb, and hands out its two DAOs.
 * createOpenHelper wires a RoomOpenHelper. Its delegate creates both tables and Room's master
 * table on first open, drops them on a destructive migration, and compares the live schema with
 * the expected one on every open. createInvalidationTracker registers both tables so that observed
 * queries learn of writes to them. clearAllTables empties both tables in one transaction, and each
 * DAO getter builds its DAO once and then shares it.
 */
package app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.host.HostDao;
import app.db.host.HostDaoImpl;
import app.recommendations.RecommendationDaoImpl;
import app.recommendations.RecommendationStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of UserDataDb, in the form Room's compiler writes: the hosts and
 * recommendations tables (columns as their DAOs bind them) and the two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDataDb_Impl extends UserDataDb {
    // Volatile so that the unlocked first check in getHostDao sees a DAO fully built by another
    // thread.
    private volatile HostDao _hostDao;

    private volatile RecommendationStore _recommendationStore;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version. With the builder's destructive fallback, a file at another
        // version that has no migration is dropped and recreated.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The primary key spans propCode, lastName and firstName together, and all three
                // are NOT NULL, so no two rows can share all three values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `hosts` (`title` TEXT, `smallPhotoUrl` TEXT, `propCode` TEXT NOT NULL, `lastName` TEXT NOT NULL, `firstName` TEXT NOT NULL, `email` TEXT, `bigPhotoUrl` TEXT, `available` INTEGER, `propertyName` TEXT, `isAtDominantProperty` INTEGER NOT NULL, `cellPhonephoneNumber` TEXT, `cellPhoneisCanReceiveSMS` INTEGER, `workPhonephoneNumber` TEXT, `workPhoneisCanReceiveSMS` INTEGER, PRIMARY KEY(`propCode`, `lastName`, `firstName`))");
                // qualifierId alone is the primary key of this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recommendations` (`title` TEXT, `subtitle` TEXT, `timestamp` TEXT, `isRead` INTEGER NOT NULL, `detail` TEXT NOT NULL, `expiration` TEXT, `isDeleted` INTEGER NOT NULL, `imageString` TEXT NOT NULL, `qualifierId` INTEGER NOT NULL, PRIMARY KEY(`qualifierId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master row stores the schema identity hash. Room compares it with the first
                // hash passed to RoomOpenHelper to decide whether the file matches this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9e4c1a7b3d2f5e8a6c0b1d3e5f7a9c2b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only on destructive migration; builder callbacks then receive
                // onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `hosts`");
                _db.execSQL("DROP TABLE IF EXISTS `recommendations`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created, after createAllTables has built the
                // tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored and invalidation tracking is initialized before any
                // callback runs, so each callback's onOpen sees a ready database.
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
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives the name, type, NOT NULL flag and position in the primary key,
                // with 0 meaning not part of it. A mismatch with what TableInfo.read finds makes
                // opening fail.
                final HashMap<String, TableInfo.Column> _columnsHosts = new HashMap<>(14);
                _columnsHosts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("smallPhotoUrl", new TableInfo.Column("smallPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("propCode", new TableInfo.Column("propCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("bigPhotoUrl", new TableInfo.Column("bigPhotoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("isAtDominantProperty", new TableInfo.Column("isAtDominantProperty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("cellPhonephoneNumber", new TableInfo.Column("cellPhonephoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("cellPhoneisCanReceiveSMS", new TableInfo.Column("cellPhoneisCanReceiveSMS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("workPhonephoneNumber", new TableInfo.Column("workPhonephoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHosts.put("workPhoneisCanReceiveSMS", new TableInfo.Column("workPhoneisCanReceiveSMS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty sets mean no foreign keys and no indices are expected, so an extra
                // index in the file also fails the check.
                final TableInfo _infoHosts = new TableInfo("hosts", _columnsHosts, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingHosts = TableInfo.read(_db, "hosts");
                if (!_infoHosts.equals(_existingHosts)) {
                    return new RoomOpenHelper.ValidationResult(false, "hosts(com.velverel.playbytr.dataobjects.Host).\n Expected:\n" + _infoHosts + "\n Found:\n" + _existingHosts);
                }
                final HashMap<String, TableInfo.Column> _columnsRecommendations = new HashMap<>(9);
                _columnsRecommendations.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("expiration", new TableInfo.Column("expiration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecommendations.put("imageString", new TableInfo.Column("imageString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 makes qualifierId the whole primary key, as in the CREATE statement.
                _columnsRecommendations.put("qualifierId", new TableInfo.Column("qualifierId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRecommendations = new TableInfo("recommendations", _columnsRecommendations, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existingRecommendations = TableInfo.read(_db, "recommendations");
                if (!_infoRecommendations.equals(_existingRecommendations)) {
                    return new RoomOpenHelper.ValidationResult(false, "recommendations(com.velverel.playbytr.messages.model.TrRecommendationMessage).\n Expected:\n" + _infoRecommendations + "\n Found:\n" + _existingRecommendations);
                }
                // Both tables matched; a null message marks success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "9e4c1a7b3d2f5e8a6c0b1d3e5f7a9c2b", "3b7d9f1a5c2e4a6b8d0f2a4c6e8b1d3f");
        // The helper receives the file name from the configuration and the RoomOpenHelper as its
        // callback, so create, upgrade and open events reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only these two tables are watched; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "hosts", "recommendations");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `hosts`");
            _db.execSQL("DELETE FROM `recommendations`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so the checkpoint and compaction happen even if a delete throws.
            // The FULL checkpoint copies logged pages back into the main file first.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. It is skipped while an outer transaction is
            // still open, for example when this method is called inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO type to the converter classes its implementation needs, so Room can check
        // that the builder supplied them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HostDao.class, HostDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecommendationStore.class, RecommendationDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: this schema has no automatic migrations to run.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public HostDao getHostDao() {
        // Once the DAO exists, this returns it without taking the lock. The second null check
        // inside the lock keeps two threads from each creating one.
        if (_hostDao != null) {
            return _hostDao;
        }
        synchronized (this) {
            if (_hostDao == null) {
                _hostDao = new HostDaoImpl(this);
            }
            return _hostDao;
        }
    }

    @Override
    public RecommendationStore getRecommendationStore() {
        if (_recommendationStore != null) {
            return _recommendationStore;
        }
        // Same double-checked creation as getHostDao; both getters lock on this database object.
        synchronized (this) {
            if (_recommendationStore == null) {
                _recommendationStore = new RecommendationDaoImpl(this);
            }
            return _recommendationStore;
        }
    }
}
