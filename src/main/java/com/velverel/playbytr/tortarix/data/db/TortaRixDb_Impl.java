/*
 * Implements a Room database over one table, room_ready_table, keyed by resId. createOpenHelper
 * wraps a RoomOpenHelper delegate in the platform open helper. When the file is created, opened,
 * migrated or dropped, that delegate builds, checks or removes the schema and passes each event on
 * to any registered callbacks. The invalidation tracker watches the same table. One DAO instance
 * is created lazily and shared. clearAllTables must run off the main thread.
 */
package com.velverel.playbytr.tortarix.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import app.tortarix.db.TortaRixDao;
import app.tortarix.db.TortaRixDaoImpl;
import androidx.room.RoomOpenHelper;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TortaRixDb_Impl extends TortaRixDb {
  private volatile TortaRixDao dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The delegate is for schema version 1. Room compares the identity hash stored in the file
    // with the two hashes passed after the delegate, so a schema change needs a matching new hash
    // in both places and in the insert below.
    final RoomOpenHelper _helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `room_ready_table` (`resId` TEXT NOT NULL, `expirationTimeStamp` INTEGER NOT NULL, `isTortaRix` INTEGER, PRIMARY KEY(`resId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps its schema hash in a single row with the fixed id 42, and INSERT OR REPLACE
        // overwrites it rather than adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a881650aed6987300ad4bcfd601364d5')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `room_ready_table`");
        // mCallbacks can be null when no callbacks were added, so each fan-out loop is guarded.
        if (TortaRixDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (TortaRixDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // see the open database.
        TortaRixDb_Impl.this.mDatabase = db;
        TortaRixDb_Impl.this.internalInitInvalidationTracker(db);
        if (TortaRixDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = TortaRixDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            TortaRixDb_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed after every migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTortaRixTable = new HashMap<String, TableInfo.Column>(3);
        // The arguments are name, type, not-null, primary-key position, default and creation
        // source. resId is the only key column, at position 1. isTortaRix allows NULL, so a file
        // that declares it NOT NULL fails the comparison.
        _columnsTortaRixTable.put("resId", new TableInfo.Column("resId", "TEXT", true, 1, null, 1));
        _columnsTortaRixTable.put("expirationTimeStamp", new TableInfo.Column("expirationTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsTortaRixTable.put("isTortaRix", new TableInfo.Column("isTortaRix", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysTortaRixTable = new HashSet<>(0);
        final HashSet _indicesTortaRixTable = new HashSet<>(0);
        final TableInfo _infoTortaRixTable = new TableInfo("room_ready_table", _columnsTortaRixTable, _foreignKeysTortaRixTable, _indicesTortaRixTable);
        final TableInfo _existingTortaRixTable = TableInfo.read(db, "room_ready_table");
        // Any difference in columns, types, nullability or keys gives an invalid result with
        // Expected and Found text, and Room treats that as a failure when it opens the file.
        if (!_infoTortaRixTable.equals(_existingTortaRixTable)) {
          return new RoomOpenHelper.ValidationResult(false, "room_ready_table(com.velverel.playbytr.tortarix.data.entities.TortaRixEntity).\n"
                  + " Expected:\n" + _infoTortaRixTable + "\n"
                  + " Found:\n" + _existingTortaRixTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a881650aed6987300ad4bcfd601364d5", "a881650aed6987300ad4bcfd601364d5");
    // Registering the RoomOpenHelper as the callback is what routes the platform's create, upgrade
    // and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqlBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_helper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqlBuilder);
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only room_ready_table is observed, with no shadow or view tables to map.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap,_viewTables, "room_ready_table");
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes it needs, so Room can check they were supplied
    // when the database was built.
    _typeConvertersMap.put(TortaRixDao.class, TortaRixDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public TortaRixDao getTortaRixDao() {
    // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO, and
    // the lock keeps concurrent first callers from creating two instances.
    if (dao != null) {
      return dao;
    } else {
      synchronized(this) {
        if(dao == null) {
          dao = new TortaRixDaoImpl(this);
        }
        return dao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `room_ready_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even if the delete fails. The WAL checkpoint flushes the deletion, and VACUUM
      // runs only when no outer transaction is still open, since SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
