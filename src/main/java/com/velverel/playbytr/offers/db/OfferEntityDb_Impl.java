/*
 * Sets up an SQLite store of four tables (offers, coupons, incentives and rewards) through Room,
 * where the coupon and incentive rows belong to an offer and are deleted along with it.
 * createOpenHelper wraps a RoomOpenHelper.Delegate whose callbacks create, drop, open and validate
 * the schema, and it hands the resulting helper to the configured factory. Opening the database
 * turns on foreign-key enforcement and invalidation tracking before any user callbacks run. The
 * four DAO getters create their implementations lazily and share `this` as their lock.
 * clearAllTables empties every table in one transaction, then checkpoints and vacuums the file.
 */
package com.velverel.playbytr.offers.db;

import androidx.annotation.NonNull;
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

import app.offers.dao.CouponDao;
import app.offers.dao.CouponDaoImpl;
import app.offers.dao.OcrmRewardDaoImpl;
import app.offers.dao.OcrmRewardsDao;
import app.offers.dao.OfferDao;
import app.offers.dao.OfferDaoImpl;
import app.offers.dao.SfIncentivesDao;
import app.offers.dao.SfIncentivesDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferEntityDb_Impl extends OfferEntityDb {
  // Holds the OfferDaoImpl that getOfferSyncDao returns; it is null until the first call. It is
  // volatile so the unlocked read in that getter sees a fully constructed instance.
  private volatile OfferDao sfIncentiveDao;

  // Holds the CouponDaoImpl that getOfferDao returns; it is null until the first call and volatile
  // for the same unlocked read.
  private volatile CouponDao integratedOfferDao;

  // Holds the SfIncentivesDaoImpl that getOfferItemDao returns; it is null until the first call.
  private volatile SfIncentivesDao couponDao;

  // Holds the OcrmRewardDaoImpl that getOfferMetaDao returns; it is null until the first call.
  private volatile OcrmRewardsDao ocrmRewardDao;

  // Room calls this while it initializes the database, and the helper it returns is opened lazily
  // on first access. Every schema decision below runs inside the callbacks of that helper, not
  // here.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 12 is the schema version. RoomOpenHelper compares it with the file's stored version. On a
    // difference it runs the migrations found in config, or, where destructive fallback is
    // configured, it calls dropAllTables and then createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This is the parent table, keyed by offerId. Boolean flags are stored as INTEGER NOT
        // NULL, and date columns are nullable INTEGERs. Each column's type and NOT NULL flag must
        // match its entry in onValidateSchema, or opening an upgraded file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `integrated_offers_table` (`offerId` TEXT NOT NULL, `displayId` TEXT, `title` TEXT NOT NULL, `description` TEXT, `validStartDate` INTEGER, `validEndDate` INTEGER, `source` TEXT NOT NULL, `pref` TEXT NOT NULL, `ruleId` TEXT NOT NULL, `propertyList` TEXT NOT NULL, `status` TEXT, `subType` TEXT, `isSaved` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `isTrashed` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, `isRedeemed` INTEGER NOT NULL, `isReviewed` INTEGER NOT NULL, `isMdc` INTEGER NOT NULL, `isFsp` INTEGER NOT NULL, `hasMultipleCoupons` INTEGER NOT NULL, `imageUrl` TEXT, `offerPriority` INTEGER NOT NULL, `categories` TEXT, `filterableStrings` TEXT, `expirationDateTime` INTEGER, PRIMARY KEY(`offerId`))");
        // Once onOpen turns foreign keys on, every coupon row must point at an existing offerId.
        // Deleting an offer deletes its coupons (ON DELETE CASCADE), while a change to an offer's
        // offerId is not carried over to its coupons (NO ACTION).
        db.execSQL("CREATE TABLE IF NOT EXISTS `coupon_table` (`couponId` TEXT NOT NULL, `offerId` TEXT NOT NULL, `title` TEXT NOT NULL, `extendedTitle` TEXT, `categoryType` TEXT, `preference` TEXT, `description` TEXT, `propertyList` TEXT, `rewardNature` TEXT, `validStartDate` INTEGER, `validEndDate` INTEGER, `validStartTimeStamp` INTEGER, `validEndTimeStamp` INTEGER, `status` TEXT, `source` TEXT NOT NULL, PRIMARY KEY(`couponId`), FOREIGN KEY(`offerId`) REFERENCES `integrated_offers_table`(`offerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index name and column are checked by name in onValidateSchema, so renaming it here
        // needs the same change there. The index also serves the cascade lookup by offerId.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_coupon_table_offerId` ON `coupon_table` (`offerId`)");
        // This table uses the same cascade rule as coupon_table, so removing an offer also removes
        // its incentives. All the redemption counter columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sf_incentives_table` (`id` TEXT NOT NULL, `incentiveIndex` INTEGER NOT NULL, `startTime` INTEGER, `endTime` INTEGER, `redemptionId` TEXT NOT NULL, `propertyList` TEXT NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `description` TEXT NOT NULL, `validDateMsg` TEXT NOT NULL, `bookingStartTime` INTEGER, `bookingEndTime` INTEGER, `title` TEXT NOT NULL, `numberOfMaxRedemptions` INTEGER NOT NULL, `numberOfRedemptionsUsed` INTEGER NOT NULL, `hotelTemplateID` TEXT, `bookingPhone` TEXT, `termsAndConditions` TEXT, `offerId` TEXT NOT NULL, `groupIndex` INTEGER NOT NULL, `numberOfMaxGroupRedemptions` INTEGER NOT NULL, `numberOfGroupRedemptionsUsed` INTEGER NOT NULL, `numberOfMaxOfferRedemptions` INTEGER NOT NULL, `numberOfOfferRedemptionsUsed` INTEGER NOT NULL, `groupTitle` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`offerId`) REFERENCES `integrated_offers_table`(`offerId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_sf_incentives_table_offerId` ON `sf_incentives_table` (`offerId`)");
        // This table has no foreign key, so deleting an offer never removes rewards; only
        // clearAllTables or a drop empties it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ocrm_rewards_table` (`id` TEXT NOT NULL, `category` TEXT NOT NULL, `propertyList` TEXT NOT NULL, `state` TEXT NOT NULL, `nature` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `extendedTitle` TEXT NOT NULL, `priorityCode` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table records the identity string that RoomOpenHelper reads back on later
        // opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The literal must stay identical to the first string passed to RoomOpenHelper after the
        // delegate; otherwise later opens report an identity mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '257d86b7eecb32644f057c9ee7a847c6')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // room_master_table is not dropped here, because createAllTables overwrites its row with
        // INSERT OR REPLACE. Callbacks are told about the destructive migration only after all
        // four tables are gone.
        db.execSQL("DROP TABLE IF EXISTS `integrated_offers_table`");
        db.execSQL("DROP TABLE IF EXISTS `coupon_table`");
        db.execSQL("DROP TABLE IF EXISTS `sf_incentives_table`");
        db.execSQL("DROP TABLE IF EXISTS `ocrm_rewards_table`");
        // mCallbacks is read once into a local; it is null when no callbacks were registered with
        // the builder, hence the null check.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs once the tables exist, so user onCreate callbacks can already write into them.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The open connection is stored before anything else, so the tracker setup and callbacks
        // that follow work against this database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking for the tables listed in createInvalidationTracker before user
        // onOpen callbacks run.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before migrations run. This schema declares no
        // full-text tables, as the empty shadow-table map in createInvalidationTracker shows.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after a migration. For each table it builds the expected TableInfo, reads the actual
      // one from the file and compares them, checking the tables in the order offers, coupons,
      // incentives, rewards. It returns at the first mismatch with a message naming the table and
      // entity class plus both the Expected and Found descriptions; RoomOpenHelper then refuses to
      // open the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity 26 equals the number of columns put below. Column arguments are name, SQL
        // type, not-null flag, primary-key position (1 for the first key column, 0 for none),
        // default value (none here) and origin.
        final HashMap<String, TableInfo.Column> _columnsIntegratedOffersTable = new HashMap<String, TableInfo.Column>(26);
        // The values notNull true and position 1 match `offerId` TEXT NOT NULL and PRIMARY
        // KEY(`offerId`) in createAllTables.
        _columnsIntegratedOffersTable.put("offerId", new TableInfo.Column("offerId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // A false not-null flag matches a column declared without NOT NULL. If the file had
        // displayId as NOT NULL, the comparison at the equals check would fail.
        _columnsIntegratedOffersTable.put("displayId", new TableInfo.Column("displayId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("validStartDate", new TableInfo.Column("validStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("validEndDate", new TableInfo.Column("validEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("pref", new TableInfo.Column("pref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("ruleId", new TableInfo.Column("ruleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("propertyList", new TableInfo.Column("propertyList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("subType", new TableInfo.Column("subType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isSaved", new TableInfo.Column("isSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isTrashed", new TableInfo.Column("isTrashed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isAccepted", new TableInfo.Column("isAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isRedeemed", new TableInfo.Column("isRedeemed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isReviewed", new TableInfo.Column("isReviewed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isMdc", new TableInfo.Column("isMdc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("isFsp", new TableInfo.Column("isFsp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("hasMultipleCoupons", new TableInfo.Column("hasMultipleCoupons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("offerPriority", new TableInfo.Column("offerPriority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("filterableStrings", new TableInfo.Column("filterableStrings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntegratedOffersTable.put("expirationDateTime", new TableInfo.Column("expirationDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the parent table declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntegratedOffersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntegratedOffersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntegratedOffersTable = new TableInfo("integrated_offers_table", _columnsIntegratedOffersTable, _foreignKeysIntegratedOffersTable, _indicesIntegratedOffersTable);
        // Reads the columns, foreign keys and indices of the table as they actually exist in the
        // file.
        final TableInfo _existingIntegratedOffersTable = TableInfo.read(db, "integrated_offers_table");
        // Equality covers columns, foreign keys and indices. Any added, missing or retyped column,
        // or a changed not-null flag, makes this branch return a failure.
        if (!_infoIntegratedOffersTable.equals(_existingIntegratedOffersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "integrated_offers_table(com.velverel.playbytr.offers.db.entity.OfferEntity).\n"
                  + " Expected:\n" + _infoIntegratedOffersTable + "\n"
                  + " Found:\n" + _existingIntegratedOffersTable);
        }
        // The capacity 15 equals the number of coupon columns listed below.
        final HashMap<String, TableInfo.Column> _columnsCouponTable = new HashMap<String, TableInfo.Column>(15);
        _columnsCouponTable.put("couponId", new TableInfo.Column("couponId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("offerId", new TableInfo.Column("offerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("extendedTitle", new TableInfo.Column("extendedTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("preference", new TableInfo.Column("preference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("propertyList", new TableInfo.Column("propertyList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("rewardNature", new TableInfo.Column("rewardNature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("validStartDate", new TableInfo.Column("validStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("validEndDate", new TableInfo.Column("validEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("validStartTimeStamp", new TableInfo.Column("validStartTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("validEndTimeStamp", new TableInfo.Column("validEndTimeStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponTable.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCouponTable = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, ON DELETE action, ON UPDATE action, local columns
        // and referenced columns. They mirror the FOREIGN KEY clause of coupon_table.
        _foreignKeysCouponTable.add(new TableInfo.ForeignKey("integrated_offers_table", "CASCADE", "NO ACTION", Arrays.asList("offerId"), Arrays.asList("offerId")));
        final HashSet<TableInfo.Index> _indicesCouponTable = new HashSet<TableInfo.Index>(1);
        // The arguments are index name, unique flag (false), columns and sort orders, matching the
        // CREATE INDEX for coupon_table.
        _indicesCouponTable.add(new TableInfo.Index("index_coupon_table_offerId", false, Arrays.asList("offerId"), Arrays.asList("ASC")));
        final TableInfo _infoCouponTable = new TableInfo("coupon_table", _columnsCouponTable, _foreignKeysCouponTable, _indicesCouponTable);
        final TableInfo _existingCouponTable = TableInfo.read(db, "coupon_table");
        if (!_infoCouponTable.equals(_existingCouponTable)) {
          return new RoomOpenHelper.ValidationResult(false, "coupon_table(com.velverel.playbytr.offers.db.entity.CouponEntity).\n"
                  + " Expected:\n" + _infoCouponTable + "\n"
                  + " Found:\n" + _existingCouponTable);
        }
        // The capacity 25 equals the number of incentive columns listed below.
        final HashMap<String, TableInfo.Column> _columnsSfIncentivesTable = new HashMap<String, TableInfo.Column>(25);
        _columnsSfIncentivesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("incentiveIndex", new TableInfo.Column("incentiveIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("redemptionId", new TableInfo.Column("redemptionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("propertyList", new TableInfo.Column("propertyList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("validDateMsg", new TableInfo.Column("validDateMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("bookingStartTime", new TableInfo.Column("bookingStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("bookingEndTime", new TableInfo.Column("bookingEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfMaxRedemptions", new TableInfo.Column("numberOfMaxRedemptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfRedemptionsUsed", new TableInfo.Column("numberOfRedemptionsUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("hotelTemplateID", new TableInfo.Column("hotelTemplateID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("bookingPhone", new TableInfo.Column("bookingPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("termsAndConditions", new TableInfo.Column("termsAndConditions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("offerId", new TableInfo.Column("offerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("groupIndex", new TableInfo.Column("groupIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfMaxGroupRedemptions", new TableInfo.Column("numberOfMaxGroupRedemptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfGroupRedemptionsUsed", new TableInfo.Column("numberOfGroupRedemptionsUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfMaxOfferRedemptions", new TableInfo.Column("numberOfMaxOfferRedemptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("numberOfOfferRedemptionsUsed", new TableInfo.Column("numberOfOfferRedemptionsUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSfIncentivesTable.put("groupTitle", new TableInfo.Column("groupTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSfIncentivesTable = new HashSet<TableInfo.ForeignKey>(1);
        // This is the same cascade foreign key on offerId as for coupon_table.
        _foreignKeysSfIncentivesTable.add(new TableInfo.ForeignKey("integrated_offers_table", "CASCADE", "NO ACTION", Arrays.asList("offerId"), Arrays.asList("offerId")));
        final HashSet<TableInfo.Index> _indicesSfIncentivesTable = new HashSet<TableInfo.Index>(1);
        // This must match `index_sf_incentives_table_offerId` as created in createAllTables.
        _indicesSfIncentivesTable.add(new TableInfo.Index("index_sf_incentives_table_offerId", false, Arrays.asList("offerId"), Arrays.asList("ASC")));
        final TableInfo _infoSfIncentivesTable = new TableInfo("sf_incentives_table", _columnsSfIncentivesTable, _foreignKeysSfIncentivesTable, _indicesSfIncentivesTable);
        final TableInfo _existingSfIncentivesTable = TableInfo.read(db, "sf_incentives_table");
        if (!_infoSfIncentivesTable.equals(_existingSfIncentivesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sf_incentives_table(com.velverel.playbytr.offers.db.entity.SFIncentiveEntity).\n"
                  + " Expected:\n" + _infoSfIncentivesTable + "\n"
                  + " Found:\n" + _existingSfIncentivesTable);
        }
        // The capacity is 9; every rewards column is NOT NULL, so every not-null flag below is
        // true.
        final HashMap<String, TableInfo.Column> _columnsOcrmRewardsTable = new HashMap<String, TableInfo.Column>(9);
        _columnsOcrmRewardsTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("propertyList", new TableInfo.Column("propertyList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("nature", new TableInfo.Column("nature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("extendedTitle", new TableInfo.Column("extendedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOcrmRewardsTable.put("priorityCode", new TableInfo.Column("priorityCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOcrmRewardsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOcrmRewardsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOcrmRewardsTable = new TableInfo("ocrm_rewards_table", _columnsOcrmRewardsTable, _foreignKeysOcrmRewardsTable, _indicesOcrmRewardsTable);
        final TableInfo _existingOcrmRewardsTable = TableInfo.read(db, "ocrm_rewards_table");
        if (!_infoOcrmRewardsTable.equals(_existingOcrmRewardsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "ocrm_rewards_table(com.velverel.playbytr.offers.db.entity.OCRMRewardEntity).\n"
                  + " Expected:\n" + _infoOcrmRewardsTable + "\n"
                  + " Found:\n" + _existingOcrmRewardsTable);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "257d86b7eecb32644f057c9ee7a847c6", "e733769d47e30c2e269a78afe6efc747");
    // The file name from config, the context and the callback that wraps the delegate are the only
    // options set on the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the builder chooses the concrete SQLite helper; this class only supplies
    // its configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified only for the tables listed here. A table added in createAllTables
    // must be added here too, or queries on it never refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "integrated_offers_table","coupon_table","sf_incentives_table","ocrm_rewards_table");
  }

  // This uses double-checked locking: the fast path reads the volatile field without a lock. The
  // re-check inside synchronized(this) makes two racing threads build only one CouponDaoImpl. All
  // four getters share the same lock.
  @Override
  public CouponDao getOfferDao() {
    if (integratedOfferDao != null) {
      return integratedOfferDao;
    } else {
      synchronized(this) {
        if(integratedOfferDao == null) {
          integratedOfferDao = new CouponDaoImpl(this);
        }
        return integratedOfferDao;
      }
    }
  }

  // Builds an SfIncentivesDaoImpl and caches it in couponDao. getRequiredTypeConverters pairs
  // SfIncentivesDao with the same class, so the two must stay in step.
  @Override
  public SfIncentivesDao getOfferItemDao() {
    if (couponDao != null) {
      return couponDao;
    } else {
      synchronized(this) {
        if(couponDao == null) {
          couponDao = new SfIncentivesDaoImpl(this);
        }
        return couponDao;
      }
    }
  }

  // Returns an OfferDaoImpl, cached in the field sfIncentiveDao with the same double-checked
  // locking as getOfferDao.
  @Override
  public OfferDao getOfferSyncDao() {
    if (sfIncentiveDao != null) {
      return sfIncentiveDao;
    } else {
      synchronized(this) {
        if(sfIncentiveDao == null) {
          sfIncentiveDao = new OfferDaoImpl(this);
        }
        return sfIncentiveDao;
      }
    }
  }

  // Builds an OcrmRewardDaoImpl and caches it in ocrmRewardDao, using the same locking pattern as
  // getOfferDao.
  @Override
  public OcrmRewardsDao getOfferMetaDao() {
    if (ocrmRewardDao != null) {
      return ocrmRewardDao;
    } else {
      synchronized(this) {
        if(ocrmRewardDao == null) {
          ocrmRewardDao = new OcrmRewardDaoImpl(this);
        }
        return ocrmRewardDao;
      }
    }
  }

  // Child tables are emptied before integrated_offers_table, so no foreign key is left dangling.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Getting the writable database may open the file first, which runs the onOpen steps above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coupon_table`");
      _db.execSQL("DELETE FROM `sf_incentives_table`");
      _db.execSQL("DELETE FROM `ocrm_rewards_table`");
      _db.execSQL("DELETE FROM `integrated_offers_table`");
      // endTransaction in the finally block commits only if this line was reached. An exception
      // from any DELETE skips it, so the deletes are rolled back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file so that VACUUM can
      // shrink it. The cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // endTransaction only closes the nested one, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations; upgrades rely only on migrations supplied in config.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OfferDao.class, OfferDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CouponDao.class, CouponDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OcrmRewardsDao.class, OcrmRewardDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SfIncentivesDao.class, SfIncentivesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
