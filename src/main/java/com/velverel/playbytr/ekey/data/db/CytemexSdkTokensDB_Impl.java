/*
 * Builds and opens a Room database at schema version 2 with one table of per-resId SDK token rows,
 * and hands out its two DAOs. createOpenHelper wraps a delegate that creates, drops, validates and
 * opens the table. onOpen stores the connection in mDatabase and starts the invalidation tracker
 * before any user callbacks run. Both DAO getters use the database instance as their lock, and
 * clearAllTables empties the table, then checkpoints and compacts the file. The identity hash
 * written to room_master_table must equal the one passed to RoomOpenHelper, or Room treats the
 * stored schema as changed.
 */
package com.velverel.playbytr.ekey.data.db;

import app.data.ProfileLocalSource;
import app.data.CytemexSdkTokensDaoImpl;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.velverel.playbytr.ekey.data.db.dao.SdkTokensDao;
import com.velverel.playbytr.ekey.data.db.dao.SdkTokensDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database holding only cytemex_sdk_tokens_table, with two lazily created DAOs.
 */
public final class CytemexSdkTokensDB_Impl extends CytemexSdkTokensDB {
  /**
   * Cached DAO, declared volatile so that a thread reading it outside the lock sees a fully built
   * instance.
   */
  private volatile SdkTokensDao sdkTokensDao;

  /**
   * Uses the same lazy, volatile caching as sdkTokensDao, for the ProfileLocalSource DAO.
   */
  private volatile ProfileLocalSource cytemexDao;

  @Override
  public ProfileLocalSource getCytemexSdkTokenStateDao() {
    // Double-checked locking: the unlocked read is the fast path. If two threads both see null,
    // the second one to enter the block finds the first one's instance and returns it, so only one
    // DAO is ever built.
    if (cytemexDao != null) {
      return cytemexDao;
    } else {
      synchronized(this) {
        if(cytemexDao == null) {
          cytemexDao = new CytemexSdkTokensDaoImpl(this);
        }
        return cytemexDao;
      }
    }
  }

  @Override
  public SdkTokensDao getCytemexSdkTokensDao() {
    if (sdkTokensDao != null) {
      return sdkTokensDao;
    } else {
      synchronized(this) {
        if(sdkTokensDao == null) {
          sdkTokensDao = new SdkTokensDaoImpl(this);
        }
        return sdkTokensDao;
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this table is observed; the empty maps mean there are no shadow (FTS) tables and no
    // views to track.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "cytemex_sdk_tokens_table");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(2) sets the schema version that is compared with the stored one to decide between
    // create, migrate or destructive reset.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // resId is the primary key and both expiration columns are NOT NULL INTEGERs; the grant id
        // and the token columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cytemex_sdk_tokens_table` (`resId` TEXT NOT NULL, `expirationTimeStamp` INTEGER NOT NULL, `accessGrantId` TEXT, `accessToken` TEXT, `accessTokenExpiration` INTEGER NOT NULL, `refreshToken` TEXT, PRIMARY KEY(`resId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row, so running creation again overwrites the
        // row rather than duplicating it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fb1aa1d95dd632536f337070aa31e79f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before callbacks receive onDestructiveMigration, so they see the
        // emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `cytemex_sdk_tokens_table`");
        final List<? extends RoomDatabase.Callback> _callbacks = CytemexSdkTokensDB_Impl.this.mCallbacks;
        if(_callbacks != null) {
          for(RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = CytemexSdkTokensDB_Impl.this.mCallbacks;
        if(_callbacks != null) {
          for(RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set first because the tracker and later queries use it; user onOpen
        // callbacks run last, once tracking is ready.
        CytemexSdkTokensDB_Impl.this.mDatabase = _db;
        CytemexSdkTokensDB_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = CytemexSdkTokensDB_Impl.this.mCallbacks;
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
        // Removes Room's FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCytemexSdkTokensTable = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, notNull, primary-key position (1 = first key column, 0
        // = not in the key), default value and source; resId is the only key column.
        _columnsCytemexSdkTokensTable.put("resId", new TableInfo.Column("resId", "TEXT", true, 1, null, 1));
        _columnsCytemexSdkTokensTable.put("expirationTimeStamp", new TableInfo.Column("expirationTimeStamp", "INTEGER", true, 0, null, 1));
        _columnsCytemexSdkTokensTable.put("accessGrantId", new TableInfo.Column("accessGrantId", "TEXT", false, 0, null, 1));
        _columnsCytemexSdkTokensTable.put("accessToken", new TableInfo.Column("accessToken", "TEXT", false, 0, null, 1));
        _columnsCytemexSdkTokensTable.put("accessTokenExpiration", new TableInfo.Column("accessTokenExpiration", "INTEGER", true, 0, null, 1));
        _columnsCytemexSdkTokensTable.put("refreshToken", new TableInfo.Column("refreshToken", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysCytemexSdkTokensTable = new HashSet(0);
        final HashSet _indicesCytemexSdkTokensTable = new HashSet(0);
        final TableInfo _infoCytemexSdkTokensTable = new TableInfo("cytemex_sdk_tokens_table", _columnsCytemexSdkTokensTable, _foreignKeysCytemexSdkTokensTable, _indicesCytemexSdkTokensTable);
        final TableInfo _existingCytemexSdkTokensTable = TableInfo.read(_db, "cytemex_sdk_tokens_table");
        // Compares the expected shape with what TableInfo.read finds on disk. Any difference in a
        // column's type, nullability or key position gives an invalid result that carries both
        // descriptions.
        if (!_infoCytemexSdkTokensTable.equals(_existingCytemexSdkTokensTable)) {
          return new RoomOpenHelper.ValidationResult(false, "cytemex_sdk_tokens_table(com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity).\n"
                  + " Expected:\n" + _infoCytemexSdkTokensTable + "\n"
                  + " Found:\n" + _existingCytemexSdkTokensTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fb1aa1d95dd632536f337070aa31e79f", "7231805c1a7919d14d7fec84c03a65b3");
    // The file name and the factory both come from the configuration; a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_builder);
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the builder allowed main-thread queries, because
    // the delete, the checkpoint and VACUUM all block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cytemex_sdk_tokens_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran; otherwise the delete is
      // rolled back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages into the main file; the returned cursor is
      // closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so compaction is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Returns a new empty list on each call, because no auto-migrations are defined.
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes it requires, which Room checks against
    // the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SdkTokensDao.class, SdkTokensDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProfileLocalSource.class, CytemexSdkTokensDaoImpl.empty());
    return _typeConvertersMap;
  }
}
