/*
 * Implements Room plumbing for a single table of cached access tokens. createOpenHelper supplies a
 * version-1 delegate that creates, drops, opens and validates the table, createInvalidationTracker
 * watches it, and clearAllTables empties it. getCognitoDao lazily builds the one DAO that reads
 * and writes through this database once onOpen has set mDatabase.
 */
package com.velverel.playbytr.ekey.data.db;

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

import app.jwt.db.JwtDao;
import app.jwt.db.JwtDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CognitoDB, in the form Room's compiler writes: the cognito_jwt_table
 * schema (id, accessToken, tokenType, expiration as epoch milliseconds) and its DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CognitoDB_Impl extends CognitoDB {
    // Stays null until getCognitoDao first runs; volatile makes the unlocked read safe.
    private volatile JwtDao _jwtDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT makes a row inserted without an id get one larger than any used
                // before, so ids are not reused after deletes; accessToken, tokenType and
                // expiration may all be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cognito_jwt_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessToken` TEXT, `tokenType` TEXT, `expiration` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first one given to RoomOpenHelper below, or a later
                // open treats the schema as changed.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c1b3f6e0c2f4e51a0d6a7c9b1e2f3a4')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Cached tokens are discarded; registered callbacks then learn of the destructive
                // migration.
                _db.execSQL("DROP TABLE IF EXISTS `cognito_jwt_table`");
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
                // Set before callbacks run, so an onOpen callback can use the database and trigger
                // invalidation.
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
                // Only id is not-null and at primary-key position 1; the other three columns are
                // nullable with position 0.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(4);
                _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("tokenType", new TableInfo.Column("tokenType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("expiration", new TableInfo.Column("expiration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("cognito_jwt_table", _columns, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existing = TableInfo.read(_db, "cognito_jwt_table");
                // For example, an existing table with expiration declared NOT NULL differs in that
                // flag, so opening fails and the message lists the expected and found tables.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "cognito_jwt_table(app.jwt.db.CachedToken).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "6c1b3f6e0c2f4e51a0d6a7c9b1e2f3a4", "5a8e2d7c4b9f1e3a6d0c2b4f7e9a1c3d");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Writes to this one table notify observers; there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cognito_jwt_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cognito_jwt_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint moves the committed delete from the WAL into the main file; VACUUM is
            // skipped while an outer transaction is open because SQLite refuses it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Lets Room check at start that the converters the DAO's implementation lists were
        // supplied.
        _typeConvertersMap.put(JwtDao.class, JwtDaoImpl.getRequiredConverters());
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
    public JwtDao getCognitoDao() {
        // First call builds the DAO under the lock; racing callers re-check inside it and all get
        // the same instance.
        if (_jwtDao != null) {
            return _jwtDao;
        }
        synchronized (this) {
            if (_jwtDao == null) {
                _jwtDao = new JwtDaoImpl(this);
            }
            return _jwtDao;
        }
    }
}
