/*
 * Builds and opens a Room database at schema version 2 with one table that records, for each
 * resId, whether a disclosure was agreed, and lazily supplies its single DAO. createOpenHelper
 * hands Room a delegate that creates, drops, validates and opens that table. onOpen stores the
 * connection and starts invalidation tracking before user callbacks run. clearAllTables deletes
 * every row in a transaction, then checkpoints the log and compacts the file when no outer
 * transaction remains.
 */
package com.velverel.playbytr.ekey.data.db;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.velverel.playbytr.ekey.data.db.dao.DisclosureDao;
import com.velverel.playbytr.ekey.data.db.dao.DisclosureDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EKeyDisclosureDB_Impl extends EKeyDisclosureDB {
  /**
   * Declared volatile so the unlocked read in getEKeyDisclosureDao sees a fully constructed DAO.
   */
  private volatile DisclosureDao disclosureDao;

  @Override
  public DisclosureDao getEKeyDisclosureDao() {
    // Fast path without locking. Inside the lock, the second null check stops two racing threads
    // from each building a DAO; the later thread returns the earlier one's instance.
    if (disclosureDao != null) {
      return disclosureDao;
    } else {
      synchronized(this) {
        if(disclosureDao == null) {
          disclosureDao = new DisclosureDaoImpl(this);
        }
        return disclosureDao;
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observes only this table, since no shadow tables or views exist.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "digital_key_disclosure_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is compared with the version stored in the file to choose between create, migrate
    // or destructive reset.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // agreed is stored as a NOT NULL INTEGER, and resId is the sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `digital_key_disclosure_table` (`resId` TEXT NOT NULL, `agreed` INTEGER NOT NULL, PRIMARY KEY(`resId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must match the identity hash given to RoomOpenHelper below, or the opened file is seen
        // as having a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21d735f9ab346df2c74c9e0af75b295f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the table first, then tells each registered callback about the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `digital_key_disclosure_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = EKeyDisclosureDB_Impl.this.mCallbacks;
        if(_callbacks != null) {
          for(RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = EKeyDisclosureDB_Impl.this.mCallbacks;
        if(_callbacks != null) {
          for(RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker is initialised, because the tracker runs its setup on this
        // connection.
        EKeyDisclosureDB_Impl.this.mDatabase = _db;
        EKeyDisclosureDB_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = EKeyDisclosureDB_Impl.this.mCallbacks;
        if(_callbacks != null) {
          for(RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before migrations to remove any Room FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsDigitalKeyDisclosureTable = new HashMap<String, TableInfo.Column>(2);
        _columnsDigitalKeyDisclosureTable.put("resId", new TableInfo.Column("resId", "TEXT", true, 1, null, 1));
        // Position 0 marks agreed as outside the key. notNull true matches the NOT NULL in the
        // CREATE statement, so the two must change together.
        _columnsDigitalKeyDisclosureTable.put("agreed", new TableInfo.Column("agreed", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDigitalKeyDisclosureTable = new HashSet(0);
        final HashSet _indicesDigitalKeyDisclosureTable = new HashSet(0);
        final TableInfo _infoDigitalKeyDisclosureTable = new TableInfo("digital_key_disclosure_table", _columnsDigitalKeyDisclosureTable, _foreignKeysDigitalKeyDisclosureTable, _indicesDigitalKeyDisclosureTable);
        final TableInfo _existingDigitalKeyDisclosureTable = TableInfo.read(_db, "digital_key_disclosure_table");
        // Any mismatch with the table read from disk gives an invalid result naming the entity
        // class, with the expected and found layouts.
        if (!_infoDigitalKeyDisclosureTable.equals(_existingDigitalKeyDisclosureTable)) {
          return new RoomOpenHelper.ValidationResult(false, "digital_key_disclosure_table(com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity).\n"
                  + " Expected:\n" + _infoDigitalKeyDisclosureTable + "\n"
                  + " Found:\n" + _existingDigitalKeyDisclosureTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21d735f9ab346df2c74c9e0af75b295f", "29196cd7c893490136a92898fd42051f");
    // The helper takes its file name and factory from the configuration; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_builder);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so a failure is rolled back in endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `digital_key_disclosure_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Flushes the write-ahead log into the database file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Returns a new empty list, because no auto-migrations are defined.
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only one DAO interface needs its converters listed.
    _typeConvertersMap.put(DisclosureDao.class, DisclosureDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
