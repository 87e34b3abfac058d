/*
 * Implements a Room database holding one table of cached availability records, one row per
 * reservation id. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens,
 * migrates and validates the schema, then passes that callback to the configured SQLite
 * open-helper factory. When the database opens, the delegate stores the connection and starts the
 * invalidation tracker before notifying any registered callbacks. The DAO is built on the first
 * getDao call and reused afterwards, and clearAllTables deletes every row inside a transaction
 * before checkpointing and vacuuming.
 */
package com.velverel.playbytr.nor1.db;

import app.nor1.availability.Nor1AvailabilityDao;
import app.nor1.availability.Nor1AvailabilityDaoImpl;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Nor1Db_Impl extends Nor1Db {
  /**
   * Volatile so that a DAO assigned inside the synchronized block in getDao is visible to threads
   * that read this field without taking the lock.
   */
  private volatile Nor1AvailabilityDao nor1Dao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      DatabaseConfiguration configuration) {
    // The delegate declares schema version 1. The first string passed after it is the same value
    // createAllTables writes into room_master_table, so the two must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and reservationId is the primary key, so a second record for
        // the same reservation cannot be inserted alongside the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nor1availability` (`reservationId` TEXT NOT NULL, `cacheExpirationTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `salutation` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `button` TEXT NOT NULL, `colorTitle` TEXT NOT NULL, `colorDescription` TEXT NOT NULL, `imgSrc` TEXT NOT NULL, `offerLink` TEXT NOT NULL, PRIMARY KEY(`reservationId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row even if this
        // statement runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b23e57150b4e01e99f206663b5272c46')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks are told about the destructive migration only after the table has been
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `nor1availability`");
        if (Nor1Db_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (Nor1Db_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker initialised first, so that callbacks notified
        // below already see a fully opened database.
        Nor1Db_Impl.this.mDatabase = _db;
        Nor1Db_Impl.this.internalInitInvalidationTracker(_db);
        if (Nor1Db_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = Nor1Db_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Nor1Db_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After a migration, any full-text-search sync triggers are dropped.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layout with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column is described by name, type, not-null flag, primary-key position, default
        // value and creation source; only reservationId has key position 1, and all others have 0.
        final HashMap<String, TableInfo.Column> _columnsNor1availability = new HashMap<String, TableInfo.Column>(13);
        _columnsNor1availability.put("reservationId", new TableInfo.Column("reservationId", "TEXT", true, 1, null, 1));
        _columnsNor1availability.put("cacheExpirationTime", new TableInfo.Column("cacheExpirationTime", "INTEGER", true, 0, null, 1));
        _columnsNor1availability.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        _columnsNor1availability.put("salutation", new TableInfo.Column("salutation", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("button", new TableInfo.Column("button", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("colorTitle", new TableInfo.Column("colorTitle", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("colorDescription", new TableInfo.Column("colorDescription", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("imgSrc", new TableInfo.Column("imgSrc", "TEXT", true, 0, null, 1));
        _columnsNor1availability.put("offerLink", new TableInfo.Column("offerLink", "TEXT", true, 0, null, 1));
        // The table declares no foreign keys or indices, so both sets stay empty and the table
        // read from disk must have none either.
        final HashSet _foreignKeysNor1availability = new HashSet(0);
        final HashSet _indicesNor1availability = new HashSet(0);
        final TableInfo _infoNor1availability = new TableInfo("nor1availability", _columnsNor1availability, _foreignKeysNor1availability, _indicesNor1availability);
        final TableInfo _existingNor1availability = TableInfo.read(_db, "nor1availability");
        // Any difference from the expected layout, such as a changed type, nullability, key or an
        // extra or missing column, fails validation with both layouts printed.
        if (! _infoNor1availability.equals(_existingNor1availability)) {
          return new RoomOpenHelper.ValidationResult(false, "nor1availability(com.velverel.playbytr.nor1.model.Nor1Status).\n"
                  + " Expected:\n" + _infoNor1availability + "\n"
                  + " Found:\n" + _existingNor1availability);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b23e57150b4e01e99f206663b5272c46", "273234f00e0da2a5888e6f39f6815c02");
    final SupportSQLiteOpenHelper.Configuration _sqlHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqlHelperConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, the tracker watches only the nor1availability table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "nor1availability");
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _db = new HashSet<>();
    return _db;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _db = new HashMap<>();
    // The converter classes needed by the DAO are registered under the DAO class so they can be
    // supplied when it is built.
    _db.put(Nor1AvailabilityDao.class, Nor1AvailabilityDaoImpl.getRequiredConverters());
    return _db;
  }

  // Lazily creates the DAO once, guarded by this instance.
  @Override
  public Nor1AvailabilityDao getDao() {
    // The unlocked fast path returns the cached DAO. The second null check inside the lock ensures
    // that threads racing on the first call create only one instance.
    if (nor1Dao != null) {
      return nor1Dao;
    } else {
      synchronized(this) {
        if(nor1Dao == null) {
          nor1Dao = new Nor1AvailabilityDaoImpl(this);
        }
        return nor1Dao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread, since deleting and vacuuming are blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE removes all rows but keeps the table and its schema.
      _db.execSQL("DELETE FROM `nor1availability`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Because this runs in the finally block, the checkpoint happens even if the delete failed.
      // VACUUM runs only when no outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
