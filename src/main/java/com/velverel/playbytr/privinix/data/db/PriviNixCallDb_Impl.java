/*
 * Sets up the SQLite storage behind PriviNixCallDb with three tables, earn_entry_table,
 * redeem_entry_table and partners_entry_table, each keyed by a text callKey and holding one text
 * payload column. createOpenHelper gives Room a delegate that creates, drops, validates and opens
 * the schema at version 5. onOpen stores the opened database and starts the invalidation tracker,
 * which watches the tables listed in createInvalidationTracker. The three DAO getters each lazily
 * build one DAO implementation bound to this database, and clearAllTables empties all three tables
 * in one transaction.
 */
package com.velverel.playbytr.privinix.data.db;

import androidx.room.InvalidationTracker;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PriviNixCallDb_Impl extends PriviNixCallDb {
  // Cached DAO instances, each created on first request by its getter; volatile so a thread that
  // sees a non-null value outside the lock also sees a fully built object.
  private volatile dao.HowToEarnCallDao _howToEarnCallDao;

  private volatile dao.HowToRedeemCallDao _howToRedeemCallDao;

  private volatile dao.PartnersCallDao _partnersCallDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 5 is the schema version Room compares with the file on disk. The first string passed
    // at the end of this call must equal the value inserted into room_master_table in
    // createAllTables, because RoomOpenHelper checks the stored hash when the database opens.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // NOT NULL and the primary key declared here must match the expectations built in
        // onValidateSchema, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `earn_entry_table` (`callKey` TEXT NOT NULL, `earnInfoEntities` TEXT NOT NULL, PRIMARY KEY(`callKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `redeem_entry_table` (`callKey` TEXT NOT NULL, `redeemInfoEntities` TEXT NOT NULL, PRIMARY KEY(`callKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `partners_entry_table` (`callKey` TEXT NOT NULL, `partnersEntities` TEXT NOT NULL, PRIMARY KEY(`callKey`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the stored hash instead of adding a row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3708de57ca16b6e16e854833cb0490f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the data tables, leaving room_master_table in place, then reports the
        // destructive migration to each registered callback.
        db.execSQL("DROP TABLE IF EXISTS `earn_entry_table`");
        db.execSQL("DROP TABLE IF EXISTS `redeem_entry_table`");
        db.execSQL("DROP TABLE IF EXISTS `partners_entry_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the opened database before the tracker is set up, so the tracker has a
        // connection; callbacks run last, once both are ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Runs after any migration step; none of the three tables created above is a full-text
        // table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch, checked in the order earn, redeem, partners, returns a
        // failed result whose message shows both shapes, and later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsHowToEarnCallEntity = new HashMap<String, TableInfo.Column>(2);
        // Arguments are name, type, not-null and primary key position: callKey is key column 1,
        // and the payload column's 0 means it is not part of the key.
        _columnsHowToEarnCallEntity.put("callKey", new TableInfo.Column("callKey", "TEXT", true, 1, null, 1));
        _columnsHowToEarnCallEntity.put("earnInfoEntities", new TableInfo.Column("earnInfoEntities", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysHowToEarnCallEntity = new HashSet(0);
        final HashSet _indicesHowToEarnCallEntity = new HashSet(0);
        final TableInfo _infoHowToEarnCallEntity = new TableInfo("earn_entry_table", _columnsHowToEarnCallEntity, _foreignKeysHowToEarnCallEntity, _indicesHowToEarnCallEntity);
        final TableInfo _existingHowToEarnCallEntity = TableInfo.read(db, "earn_entry_table");
        if (!_infoHowToEarnCallEntity.equals(_existingHowToEarnCallEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "earn_entry_table(com.velverel.playbytr.privinix.data.db.model.HowToEarnCallEntity).\n"
                  + " Expected:\n" + _infoHowToEarnCallEntity + "\n"
                  + " Found:\n" + _existingHowToEarnCallEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsHowToRedeemCallEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsHowToRedeemCallEntity.put("callKey", new TableInfo.Column("callKey", "TEXT", true, 1, null, 1));
        _columnsHowToRedeemCallEntity.put("redeemInfoEntities", new TableInfo.Column("redeemInfoEntities", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysHowToRedeemCallEntity = new HashSet(0);
        final HashSet _indicesHowToRedeemCallEntity = new HashSet(0);
        final TableInfo _infoHowToRedeemCallEntity = new TableInfo("redeem_entry_table", _columnsHowToRedeemCallEntity, _foreignKeysHowToRedeemCallEntity, _indicesHowToRedeemCallEntity);
        final TableInfo _existingHowToRedeemCallEntity = TableInfo.read(db, "redeem_entry_table");
        if (!_infoHowToRedeemCallEntity.equals(_existingHowToRedeemCallEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "redeem_entry_table(com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity).\n"
                  + " Expected:\n" + _infoHowToRedeemCallEntity + "\n"
                  + " Found:\n" + _existingHowToRedeemCallEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsPartnersCallEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsPartnersCallEntity.put("callKey", new TableInfo.Column("callKey", "TEXT", true, 1, null, 1));
        _columnsPartnersCallEntity.put("partnersEntities", new TableInfo.Column("partnersEntities", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysPartnersCallEntity = new HashSet(0);
        final HashSet _indicesPartnersCallEntity = new HashSet(0);
        final TableInfo _infoPartnersCallEntity = new TableInfo("partners_entry_table", _columnsPartnersCallEntity, _foreignKeysPartnersCallEntity, _indicesPartnersCallEntity);
        final TableInfo _existingPartnersCallEntity = TableInfo.read(db, "partners_entry_table");
        if (!_infoPartnersCallEntity.equals(_existingPartnersCallEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "partners_entry_table(com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity).\n"
                  + " Expected:\n" + _infoPartnersCallEntity + "\n"
                  + " Found:\n" + _existingPartnersCallEntity);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3708de57ca16b6e16e854833cb0490f", "738d3fb2ec427b1bd1a5c5fa412c54ec");
    // Registers the Room helper as the open callback for the configured file name, then lets the
    // configured factory build the actual helper.
    final SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables or views, both maps stay empty, and only the three named tables are
    // observed for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "earn_entry_table","redeem_entry_table","partners_entry_table");
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns an empty list, so Room has no automatic migrations to apply.
    return new ArrayList<>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports needing, so Room
    // can check that they were supplied when the database was built.
    HashMap<Class<?>, List<Class<?>>> _daosMap = new HashMap<Class<?>, List<Class<?>>>();
    _daosMap.put(dao.HowToEarnCallDao.class, dao.HowToEarnCallDaoImpl.getRequiredConverters());
    _daosMap.put(dao.HowToRedeemCallDao.class, dao.HowToRedeemCallDaoImpl.getRequiredConverters());
    _daosMap.put(dao.PartnersCallDao.class, dao.PartnersCallDaoImpl.getRequiredConverters());
    return _daosMap;
  }

  @Override
  public dao.HowToEarnCallDao getEarnDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // under the lock stops two threads from each creating a DAO.
    if (_howToEarnCallDao != null) {
      return _howToEarnCallDao;
    } else {
      synchronized(this) {
        if(_howToEarnCallDao == null) {
          _howToEarnCallDao = new dao.HowToEarnCallDaoImpl(this);
        }
        return _howToEarnCallDao;
      }
    }
  }

  @Override
  public dao.HowToRedeemCallDao getRedeemDao() {
    // Same lazy single-instance pattern as getEarnDao.
    if (_howToRedeemCallDao != null) {
      return _howToRedeemCallDao;
    } else {
      synchronized(this) {
        if(_howToRedeemCallDao == null) {
          _howToRedeemCallDao = new dao.HowToRedeemCallDaoImpl(this);
        }
        return _howToRedeemCallDao;
      }
    }
  }

  @Override
  public dao.PartnersCallDao getPartnersDao() {
    // Same lazy single-instance pattern as getEarnDao.
    if (_partnersCallDao != null) {
      return _partnersCallDao;
    } else {
      synchronized(this) {
        if(_partnersCallDao == null) {
          _partnersCallDao = new dao.PartnersCallDaoImpl(this);
        }
        return _partnersCallDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // All three deletes share one transaction. endTransaction in the finally block commits only if
    // setTransactionSuccessful was reached, so an exception partway through rolls back and leaves
    // every table as it was.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `earn_entry_table`");
      _db.execSQL("DELETE FROM `redeem_entry_table`");
      _db.execSQL("DELETE FROM `partners_entry_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }
}
