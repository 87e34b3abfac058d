/*
 * Builds and opens a Room SQLite database with five tables: two restaurant tables with the same
 * columns, a cache-time table, a thing-to-do table and a show table. It also hands out one DAO
 * object per DAO interface. createOpenHelper wires a RoomOpenHelper delegate into the configured
 * SQLiteOpenHelper factory. That delegate creates, drops, validates and opens the schema, and
 * onOpen attaches the invalidation tracker built by createInvalidationTracker. The five DAO
 * accessors share this instance as their lock and each lazily fills one volatile field. Once
 * built, every accessor returns the same object for the life of the database.
 */
package com.velverel.playbytr.empire.db;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.empire.dao.CachedTimeDao;
import app.empire.dao.EmpireAttractionsCachedTimeDao;
import app.empire.dao.EmpireOpenTableRestaurantDao;
import app.empire.dao.RestaurantDao;
import app.empire.dao.RestaurantDao2;
import app.empire.dao.RestaurantDaoImpl;
import app.empire.dao.ShowDao;
import app.empire.dao.ShowDaoImpl;
import dao.VenueDao;
import dao.VenueDaoImpl;

public final class EmpireDb_Impl extends EmpireDb {
  /**
   * Cache for the ShowDao created in showDao(). It is volatile so the unsynchronized first read in
   * the accessor sees a fully published object once another thread has set it.
   */
  private volatile ShowDao restaurantDao;

  /**
   * Cache for the RestaurantDaoImpl returned as RestaurantDao2 by openTableRestaurantDao(). It is
   * filled once under the instance lock.
   */
  private volatile RestaurantDao2 thingToDoDao;

  /**
   * Cache for the EmpireOpenTableRestaurantDao returned as RestaurantDao by restaurantDao(). It is
   * null until that accessor first runs.
   */
  private volatile RestaurantDao showDao;

  /**
   * Cache for the VenueDaoImpl returned by venueDao(). It is filled on first call and never
   * cleared.
   */
  private volatile VenueDao attractionsCachedTimeDao;

  /**
   * Cache for the EmpireAttractionsCachedTimeDao returned by attractionsCachedTimeDao(). It is
   * null until the first call.
   */
  private volatile CachedTimeDao openTableRestaurantDao;

  /**
   * Uses double-checked locking to create the DAO at most once. The lock-free read serves every
   * call after the first, and the synchronized block settles a race between threads that both saw
   * null.
   */
  @Override
  public CachedTimeDao attractionsCachedTimeDao() {
    if (openTableRestaurantDao != null){
    return openTableRestaurantDao;
    }
    // The lock is the database instance itself, so all five accessors serialize against each other
    // while creating their DAOs.
    synchronized (this) {
      // This second check is needed because another thread may have created the DAO between the
      // unlocked check and acquiring the lock. Without it, two instances could be built and one
      // caller would keep a different object.
      if (openTableRestaurantDao == null) {
        openTableRestaurantDao = new EmpireAttractionsCachedTimeDao(this );
      }
      return openTableRestaurantDao;
    }
  }

  /**
   * Uses the same double-checked pattern as the other accessors, backed by the showDao field. The
   * DAO receives this database so it can run its queries through it.
   */
  @Override
  public RestaurantDao restaurantDao() {
    if (showDao != null){
    return showDao;
    }
    synchronized (this) {
      if (showDao == null) {
        showDao = new EmpireOpenTableRestaurantDao(this);
      }
      return showDao;
    }
  }

  /**
   * Backed by the thingToDoDao field. The first caller builds RestaurantDaoImpl under the instance
   * lock, and later callers get the cached object without locking.
   */
  @Override
  public RestaurantDao2 openTableRestaurantDao() {
    if (thingToDoDao != null){
    return thingToDoDao;
    }
    synchronized (this) {
      if (thingToDoDao == null) {
        thingToDoDao = new RestaurantDaoImpl(this);
      }
      return thingToDoDao;
    }
  }

  /**
   * Backed by the restaurantDao field. ShowDaoImpl is constructed once with this database and
   * reused on every later call.
   */
  @Override
  public ShowDao showDao() {
    if (restaurantDao != null){
    return restaurantDao;
    }
    synchronized (this) {
      if (restaurantDao == null) {
        restaurantDao = new ShowDaoImpl(this );
      }
      return restaurantDao;
    }
  }

  /**
   * Backed by the attractionsCachedTimeDao field. VenueDaoImpl is built once under the instance
   * lock.
   */
  @Override
  public VenueDao venueDao() {
    if (attractionsCachedTimeDao != null){
    return attractionsCachedTimeDao;
    }
    synchronized (this) {
      if (attractionsCachedTimeDao == null) {
        attractionsCachedTimeDao = new VenueDaoImpl(this);
      }
      return attractionsCachedTimeDao;
    }
  }

  /**
   * Builds the tracker that notifies observers when the listed tables change. Both maps are empty
   * because the schema has no shadow (FTS) tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match the tables created in createAllTables. A table left out here
    // would not trigger invalidation for queries that observe it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "empire_restaurant", "empire_open_table_restaurant", "empire_attractions_cached_time_table", "empire_thing_to_do", "empire_show");
  }

  /**
   * Builds the SQLite helper that Room opens the file through. The RoomOpenHelper delegate below
   * handles creation, destructive reset, schema validation and open callbacks. The two trailing
   * strings are the identity hash and legacy hash that RoomOpenHelper compares against the value
   * stored in room_master_table.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Schema version 2. RoomOpenHelper compares this with the on-disk version to decide whether to
    // create, migrate or drop and recreate the tables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db_0) {
        // Both restaurant tables share the same 22 text columns, with a non-null text id as the
        // primary key. Every other column is nullable.
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS `empire_restaurant` (`id` TEXT NOT NULL, `name` TEXT, `additionalImages` TEXT, `shortDescription` TEXT, `category` TEXT, `cuisineType` TEXT, `restaurantCategory` TEXT, `pageUrl` TEXT, `dateTimeRange` TEXT, `phoneNumber` TEXT, `attire` TEXT, `priceLevel` TEXT, `opentableRid` TEXT, `pdfAttachments` TEXT, `featuredImage` TEXT, `propertyCode` TEXT, `propertyRank` TEXT, `mapPoi` TEXT, `marketRank` TEXT, `latitude` TEXT, `longitude` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS `empire_open_table_restaurant` (`id` TEXT NOT NULL, `name` TEXT, `additionalImages` TEXT, `shortDescription` TEXT, `category` TEXT, `cuisineType` TEXT, `restaurantCategory` TEXT, `pageUrl` TEXT, `dateTimeRange` TEXT, `phoneNumber` TEXT, `attire` TEXT, `priceLevel` TEXT, `opentableRid` TEXT, `pdfAttachments` TEXT, `featuredImage` TEXT, `propertyCode` TEXT, `propertyRank` TEXT, `mapPoi` TEXT, `marketRank` TEXT, `latitude` TEXT, `longitude` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
        // Cache table keyed by a non-null text descriptor with a non-null integer time. Unlike the
        // other tables, both of its columns are NOT NULL.
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS `empire_attractions_cached_time_table` (`cacheDescriptor` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`cacheDescriptor`))");
        // Thing-to-do table: 19 text columns with id as the non-null primary key.
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS `empire_thing_to_do` (`id` TEXT NOT NULL, `activityCategory` TEXT, `additionalImages` TEXT, `dateTimeRange` TEXT, `featuredImage` TEXT, `latitude` TEXT, `longitude` TEXT, `mapPoi` TEXT, `marketRank` TEXT, `name` TEXT, `pageUrl` TEXT, `pdfAttachments` TEXT, `phoneNumber` TEXT, `propertyCode` TEXT, `propertyRank` TEXT, `secondaryButtonText` TEXT, `secondaryUrl` TEXT, `shortDescription` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
        // Show table: 22 text columns keyed by id. The attractionId and venueId columns are plain
        // text, with no foreign key constraint.
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS `empire_show` (`id` TEXT NOT NULL, `pdfAttachments` TEXT, `eventCategory` TEXT, `thumbnail` TEXT, `dateTimeRange` TEXT, `latitude` TEXT, `pageUrl` TEXT, `longitude` TEXT, `featuredImage` TEXT, `mapPoi` TEXT, `marketRank` TEXT, `name` TEXT, `phoneNumber` TEXT, `propertyCode` TEXT, `propertyRank` TEXT, `additionalImages` TEXT, `shortDescription` TEXT, `ticketsUrl` TEXT, `priceRange` TEXT, `attractionId` TEXT, `venueId` TEXT, `venue` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, which holds the schema identity hash checked on later opens.
        _db_0.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row even if this runs again. The
        // hash must equal the identity hash passed to RoomOpenHelper, or a later open treats the
        // schema as changed.
        _db_0.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79357fb366042372faf46aff248baa31')");
      }

      // Runs when a destructive migration resets the file. It drops only the five entity tables
      // and leaves room_master_table in place, after which Room recreates the schema through
      // createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db_0) {
        _db_0.execSQL("DROP TABLE IF EXISTS `empire_restaurant`");
        _db_0.execSQL("DROP TABLE IF EXISTS `empire_open_table_restaurant`");
        _db_0.execSQL("DROP TABLE IF EXISTS `empire_attractions_cached_time_table`");
        _db_0.execSQL("DROP TABLE IF EXISTS `empire_thing_to_do`");
        _db_0.execSQL("DROP TABLE IF EXISTS `empire_show`");
        // Reads the callback list into a local once, so the null check and the loop see the same
        // list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Lets registered callbacks react after all data was discarded by the drops above.
            _callback.onDestructiveMigration(_db_0);
          }
        }
      }

      // Called after createAllTables on a brand-new file. It only forwards to the registered
      // callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db_0) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(_db_0);
          }
        }
      }

      // Order matters here. mDatabase must be set before the invalidation tracker is initialized
      // on this connection, and both happen before user callbacks run, so any callback that
      // queries sees a ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db_0) {
        mDatabase = _db_0;
        internalInitInvalidationTracker(_db_0);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(_db_0);
          }
        }
      }

      // No work is needed before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db_0) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db_0) {
        // Removes Room's FTS sync triggers after a migration. The next open of the invalidation
        // tracker can then set up its own triggers on the migrated schema.
        DBUtil.dropFtsSyncTriggers(_db_0);
      }

      // Compares each table's actual shape, read from SQLite, with the shape the entities expect,
      // checking one table at a time in creation order. The first mismatch stops the check with a
      // message showing both versions; if all five match, the result is valid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db_0) {
        // The initial capacity equals the column count. Each entry's key must be the same column
        // name passed to the Column constructor.
        final HashMap<String, TableInfo.Column> _columnsEmpireRestaurantEntity = new HashMap<String, TableInfo.Column>(22);
        // For id, the arguments are type TEXT, notNull true and primary-key position 1. All other
        // columns here pass notNull false and position 0, matching the nullable non-key columns in
        // the CREATE statement.
        _columnsEmpireRestaurantEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEmpireRestaurantEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("additionalImages", new TableInfo.Column("additionalImages", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("cuisineType", new TableInfo.Column("cuisineType", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("restaurantCategory", new TableInfo.Column("restaurantCategory", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("dateTimeRange", new TableInfo.Column("dateTimeRange", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("attire", new TableInfo.Column("attire", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("priceLevel", new TableInfo.Column("priceLevel", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("opentableRid", new TableInfo.Column("opentableRid", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("pdfAttachments", new TableInfo.Column("pdfAttachments", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("propertyRank", new TableInfo.Column("propertyRank", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("mapPoi", new TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("marketRank", new TableInfo.Column("marketRank", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsEmpireRestaurantEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        // Empty foreign key and index sets: the table is expected to have neither, and an existing
        // index or foreign key on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpireRestaurantEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpireRestaurantEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpireRestaurantEntity = new TableInfo("empire_restaurant", _columnsEmpireRestaurantEntity, _foreignKeysEmpireRestaurantEntity, _indicesEmpireRestaurantEntity);
        // Reads the columns, foreign keys and indices that SQLite reports for the table as it
        // exists in the file.
        final TableInfo _existingEmpireRestaurantEntity = TableInfo.read(_db_0, "empire_restaurant");
        // TableInfo equality covers name, columns, foreign keys and indices. For example, if a
        // file's id column were nullable, this comparison would fail and validation would stop
        // here.
        if (!_infoEmpireRestaurantEntity.equals(_existingEmpireRestaurantEntity)) {
          // The message names the table and its entity class and prints the expected and found
          // schemas side by side, which is what Room surfaces when validation fails.
          return new RoomOpenHelper.ValidationResult(false, "empire_restaurant(com.velverel.playbytr.empire.db.entity.EmpireRestaurantEntity).\n"
                  + " Expected:\n" + _infoEmpireRestaurantEntity + "\n"
                  + " Found:\n" + _existingEmpireRestaurantEntity);
        }
        // Same 22-column expectation as empire_restaurant, checked separately because the two
        // tables can diverge on disk.
        final HashMap<String, TableInfo.Column> _columnsEmpireOpenTableRestaurantEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsEmpireOpenTableRestaurantEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("additionalImages", new TableInfo.Column("additionalImages", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("cuisineType", new TableInfo.Column("cuisineType", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("restaurantCategory", new TableInfo.Column("restaurantCategory", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("dateTimeRange", new TableInfo.Column("dateTimeRange", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("attire", new TableInfo.Column("attire", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("priceLevel", new TableInfo.Column("priceLevel", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("opentableRid", new TableInfo.Column("opentableRid", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("pdfAttachments", new TableInfo.Column("pdfAttachments", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("propertyRank", new TableInfo.Column("propertyRank", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("mapPoi", new TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("marketRank", new TableInfo.Column("marketRank", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsEmpireOpenTableRestaurantEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpireOpenTableRestaurantEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpireOpenTableRestaurantEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpireOpenTableRestaurantEntity = new TableInfo("empire_open_table_restaurant", _columnsEmpireOpenTableRestaurantEntity, _foreignKeysEmpireOpenTableRestaurantEntity, _indicesEmpireOpenTableRestaurantEntity);
        // If the second restaurant table is missing or differs, validation fails here even when
        // the first restaurant table passed.
        final TableInfo _existingEmpireOpenTableRestaurantEntity = TableInfo.read(_db_0, "empire_open_table_restaurant");
        if (!_infoEmpireOpenTableRestaurantEntity.equals(_existingEmpireOpenTableRestaurantEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "empire_open_table_restaurant(com.velverel.playbytr.empire.db.entity.EmpireOpenTableRestaurantEntity).\n"
                  + " Expected:\n" + _infoEmpireOpenTableRestaurantEntity + "\n"
                  + " Found:\n" + _existingEmpireOpenTableRestaurantEntity);
        }
        // Two columns, both non-null. cacheDescriptor is the primary key at position 1.
        final HashMap<String, TableInfo.Column> _columnsEmpireAttractionsCachedTimeEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsEmpireAttractionsCachedTimeEntity.put("cacheDescriptor", new TableInfo.Column("cacheDescriptor", "TEXT", true, 1, null, 1));
        // time is INTEGER and non-null but not part of the key, so its primary-key position is 0.
        _columnsEmpireAttractionsCachedTimeEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpireAttractionsCachedTimeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpireAttractionsCachedTimeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpireAttractionsCachedTimeEntity = new TableInfo("empire_attractions_cached_time_table", _columnsEmpireAttractionsCachedTimeEntity, _foreignKeysEmpireAttractionsCachedTimeEntity, _indicesEmpireAttractionsCachedTimeEntity);
        final TableInfo _existingEmpireAttractionsCachedTimeEntity = TableInfo.read(_db_0, "empire_attractions_cached_time_table");
        if (!_infoEmpireAttractionsCachedTimeEntity.equals(_existingEmpireAttractionsCachedTimeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "empire_attractions_cached_time_table(com.velverel.playbytr.empire.db.entity.EmpireAttractionsCachedTimeEntity).\n"
                  + " Expected:\n" + _infoEmpireAttractionsCachedTimeEntity + "\n"
                  + " Found:\n" + _existingEmpireAttractionsCachedTimeEntity);
        }
        // Capacity 19 matches the thing-to-do column count in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsEmpireThingToDoEntity = new HashMap<String, TableInfo.Column>(19);
        _columnsEmpireThingToDoEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEmpireThingToDoEntity.put("activityCategory", new TableInfo.Column("activityCategory", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("additionalImages", new TableInfo.Column("additionalImages", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("dateTimeRange", new TableInfo.Column("dateTimeRange", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("mapPoi", new TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("marketRank", new TableInfo.Column("marketRank", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("pdfAttachments", new TableInfo.Column("pdfAttachments", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("propertyRank", new TableInfo.Column("propertyRank", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("secondaryButtonText", new TableInfo.Column("secondaryButtonText", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("secondaryUrl", new TableInfo.Column("secondaryUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEmpireThingToDoEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpireThingToDoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpireThingToDoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpireThingToDoEntity = new TableInfo("empire_thing_to_do", _columnsEmpireThingToDoEntity, _foreignKeysEmpireThingToDoEntity, _indicesEmpireThingToDoEntity);
        // Reads the thing-to-do table as it exists on disk, for comparison with the 19 expected
        // columns.
        final TableInfo _existingEmpireThingToDoEntity = TableInfo.read(_db_0, "empire_thing_to_do");
        if (!_infoEmpireThingToDoEntity.equals(_existingEmpireThingToDoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "empire_thing_to_do(com.velverel.playbytr.empire.db.entity.EmpireThingToDoEntity).\n"
                  + " Expected:\n" + _infoEmpireThingToDoEntity + "\n"
                  + " Found:\n" + _existingEmpireThingToDoEntity);
        }
        // The show table also expects 22 columns. Its map is filled in the same order as the
        // CREATE statement, though map order does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsEmpireShowEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsEmpireShowEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEmpireShowEntity.put("pdfAttachments", new TableInfo.Column("pdfAttachments", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("eventCategory", new TableInfo.Column("eventCategory", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("dateTimeRange", new TableInfo.Column("dateTimeRange", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("pageUrl", new TableInfo.Column("pageUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("featuredImage", new TableInfo.Column("featuredImage", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("mapPoi", new TableInfo.Column("mapPoi", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("marketRank", new TableInfo.Column("marketRank", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("propertyCode", new TableInfo.Column("propertyCode", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("propertyRank", new TableInfo.Column("propertyRank", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("additionalImages", new TableInfo.Column("additionalImages", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("ticketsUrl", new TableInfo.Column("ticketsUrl", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("priceRange", new TableInfo.Column("priceRange", "TEXT", false, 0, null, 1));
        // attractionId and venueId are validated only as nullable text columns, with no foreign
        // key expected.
        _columnsEmpireShowEntity.put("attractionId", new TableInfo.Column("attractionId", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("venueId", new TableInfo.Column("venueId", "TEXT", false, 0, null, 1));
        _columnsEmpireShowEntity.put("venue", new TableInfo.Column("venue", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmpireShowEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmpireShowEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmpireShowEntity = new TableInfo("empire_show", _columnsEmpireShowEntity, _foreignKeysEmpireShowEntity, _indicesEmpireShowEntity);
        // This is the last table read. A mismatch here fails validation after the four earlier
        // tables have already passed.
        final TableInfo _existingEmpireShowEntity = TableInfo.read(_db_0, "empire_show");
        if (!_infoEmpireShowEntity.equals(_existingEmpireShowEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "empire_show(com.velverel.playbytr.empire.db.entity.EmpireShowEntity).\n"
                  + " Expected:\n" + _infoEmpireShowEntity + "\n"
                  + " Found:\n" + _existingEmpireShowEntity);
        }
        // Reached only when all five tables matched. A null message accompanies a valid result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "79357fb366042372faf46aff248baa31", "0eb7f0374a490dd0327b95c8dd4fcb73");
    // Builds the open-helper configuration from Room's own context and database name, with the
    // RoomOpenHelper as its callback so Room's create, upgrade and open hooks run.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the underlying SQLite helper
    // implementation is chosen by whoever built the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No auto-migrations are generated, so any version change must be handled by migrations supplied
   * elsewhere or by a destructive reset. The spec map argument is ignored.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * An empty set, because without auto-migrations no AutoMigrationSpec classes need to be
   * provided.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares. Room uses this
   * to check that every required converter was registered before a DAO is used.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each key is the DAO interface, and the value comes from the class that the matching accessor
    // actually instantiates. For example, RestaurantDao maps to EmpireOpenTableRestaurantDao's
    // converters.
    _typeConvertersMap.put(ShowDao.class, ShowDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RestaurantDao2.class, RestaurantDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RestaurantDao.class, EmpireOpenTableRestaurantDao.getRequiredConverters());
    _typeConvertersMap.put(VenueDao.class, VenueDaoImpl.getRequiredConverters());
    // CachedTimeDao pairs with EmpireAttractionsCachedTimeDao, the class built in
    // attractionsCachedTimeDao().
    _typeConvertersMap.put(CachedTimeDao.class, EmpireAttractionsCachedTimeDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
