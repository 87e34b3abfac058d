/*
 * Implements the database's Room plumbing for one table of per-reservation answers.
 * createOpenHelper wires a version-1 RoomOpenHelper whose delegate creates, drops, opens and
 * validates that table. createInvalidationTracker watches the table, and clearAllTables empties
 * it. Room calls both factory methods while it initializes; the DAOs then query through the
 * database that onOpen stores in mDatabase.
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

import app.data.CanIssueDigitalKeyReader;
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDao;
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of CanIssueDigitalKeyDB, in the form Room's compiler writes: the
 * can_issue_digital_key_table schema (reservationId, canIssueFlag, reasonCode, reason, expiration as
 * epoch milliseconds) and its two DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CanIssueDigitalKeyDB_Impl extends CanIssueDigitalKeyDB {
    // Both start null and are built on the first getter call; volatile lets an unlocked read see a
    // fully built DAO.
    private volatile CanIssueDigitalKeyDao _canIssueDigitalKeyDao;
    private volatile CanIssueDigitalKeyReader _canIssueDigitalKeyReader;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper compares this version, 1, with the file's stored version to choose
        // between create, migrate and open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // reservationId is the primary key, so each reservation holds at most one row;
                // reasonCode and reason may be null, canIssueFlag and expiration may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `can_issue_digital_key_table` (`reservationId` TEXT NOT NULL, `canIssueFlag` INTEGER NOT NULL, `reasonCode` INTEGER, `reason` TEXT, `expiration` INTEGER NOT NULL, PRIMARY KEY(`reservationId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash stored under row id 42 must equal the first hash passed to
                // RoomOpenHelper below, which compares them on later opens to detect a changed
                // schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f0d8a2c6b1e4f7a9c5d2e8b0a4f6c1d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Any stored answers are lost here; each registered callback is then told of the
                // destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `can_issue_digital_key_table`");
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
                // mDatabase and the invalidation tracker are set before any callback runs, so an
                // onOpen callback can already query and its writes are observed.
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
                // Expected shape: each column's type, not-null flag and primary-key position (1
                // for reservationId, 0 for the others), with no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columns = new HashMap<>(5);
                _columns.put("reservationId", new TableInfo.Column("reservationId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("canIssueFlag", new TableInfo.Column("canIssueFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("reasonCode", new TableInfo.Column("reasonCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns.put("expiration", new TableInfo.Column("expiration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _info = new TableInfo("can_issue_digital_key_table", _columns, new HashSet<>(0), new HashSet<>(0));
                final TableInfo _existing = TableInfo.read(_db, "can_issue_digital_key_table");
                // For example, an existing table whose expiration column allowed null would differ
                // in its not-null flag, so validation fails with both forms in the message.
                if (!_info.equals(_existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "can_issue_digital_key_table(com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity).\n"
                            + " Expected:\n" + _info + "\n"
                            + " Found:\n" + _existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3f0d8a2c6b1e4f7a9c5d2e8b0a4f6c1d", "9b2e4c6a8d0f1e3b5c7a9d2f4e6b8c0a");
        // The file name comes from the builder's configuration; a null name gives an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "can_issue_digital_key_table");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `can_issue_digital_key_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the delete commits, a full WAL checkpoint writes it to the main file. VACUUM
            // then shrinks the file only when no outer transaction is open, since SQLite rejects
            // VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Each DAO type is keyed to the converter classes its implementation lists, so Room can
        // check at start that the builder supplied them.
        _typeConvertersMap.put(CanIssueDigitalKeyDao.class, CanIssueDigitalKeyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CanIssueDigitalKeyReader.class, app.data.CanIssueDigitalKeyDaoImpl.empty());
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
    public CanIssueDigitalKeyDao getCanIssueDigitalKeyDao() {
        // Double-checked locking: once built, the DAO is returned without locking; the locked
        // re-check makes racing first calls share one instance.
        if (_canIssueDigitalKeyDao != null) {
            return _canIssueDigitalKeyDao;
        }
        synchronized (this) {
            if (_canIssueDigitalKeyDao == null) {
                _canIssueDigitalKeyDao = new CanIssueDigitalKeyDaoImpl(this);
            }
            return _canIssueDigitalKeyDao;
        }
    }

    @Override
    public CanIssueDigitalKeyReader getCanIssueDigitalKeyStateDao() {
        // Locks on this database like the other getter, so the two getters' first calls also run
        // one at a time.
        if (_canIssueDigitalKeyReader != null) {
            return _canIssueDigitalKeyReader;
        }
        synchronized (this) {
            if (_canIssueDigitalKeyReader == null) {
                _canIssueDigitalKeyReader = new app.data.CanIssueDigitalKeyDaoImpl(this);
            }
            return _canIssueDigitalKeyReader;
        }
    }
}
