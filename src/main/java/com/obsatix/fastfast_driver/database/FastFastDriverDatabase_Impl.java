/*
 * Holds the Room database for six local tables (bank, booking, last location, notification, time
 * slot and vehicle type), which one open-helper delegate creates, drops and checks against the
 * expected schema. Room calls createOpenHelper and createInvalidationTracker while building the
 * database. The delegate's onOpen stores the open SQLiteDatabase in mDatabase and starts the
 * invalidation tracker before any registered callbacks run. clearAllTables empties every table in
 * one transaction and then compacts the file. Each DAO getter creates its DAO once, on first call,
 * passes it this database and caches it in a volatile field for later calls.
 */
package com.obsatix.fastfast_driver.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import com.obsatix.fastfast_driver.database.dao.BankDao;
import com.obsatix.fastfast_driver.database.dao.BankDaoImpl;
import com.obsatix.fastfast_driver.database.dao.BookingDao;
import com.obsatix.fastfast_driver.database.dao.TimeSlotDao;
import com.obsatix.fastfast_driver.database.dao.LastLocationDao;
import com.obsatix.fastfast_driver.database.dao.LastLocationDaoImpl;
import com.obsatix.fastfast_driver.database.dao.NotificationDao;
import com.obsatix.fastfast_driver.database.dao.NotificationDaoImpl;
import com.obsatix.fastfast_driver.database.dao.RecordDao;
import com.obsatix.fastfast_driver.database.dao.TimeSlotDaoImpl;
import com.obsatix.fastfast_driver.database.dao.VehicleTypeDao;
import com.obsatix.fastfast_driver.database.dao.VehicleTypeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Fills in the abstract DAO getters of FastFastDriverDatabase and the table setup Room needs. The
 * same six table names are written out in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table added or renamed must be changed in all
 * five places.
 */
public final class FastFastDriverDatabase_Impl extends FastFastDriverDatabase {
  /**
   * Cached DAO, null until getBankDao first runs. It is volatile so that the unsynchronized read
   * in the getter sees either null or a fully built instance, never a half-built one.
   */
  private volatile BankDao bankDao;

  /**
   * Declared as RecordDao, matching the return type of getBookingDao, and filled with a BookingDao
   * instance on the first call to that getter.
   */
  private volatile RecordDao bookingDao;

  /**
   * The next three fields follow the same pattern: null until their getter's first call, then the
   * cached DAO for the life of this database object.
   */
  private volatile LastLocationDao lastLocationDao;

  private volatile NotificationDao notificationDao;

  private volatile TimeSlotDao timeSlotDao;

  private volatile VehicleTypeDao vehicleTypeDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // Schema version 1 is passed to the delegate. The first hash string after the delegate is the
    // same value that createAllTables writes into room_master_table, so a database created here
    // passes RoomOpenHelper's identity check on later opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // _id is a plain INTEGER primary key without AUTOINCREMENT, so the caller's entity
        // supplies or reuses ids. is_selected is NOT NULL and must always hold a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_bank` (`_id` INTEGER NOT NULL, `name` TEXT, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // The primary key is the pair (booking_id, driver_token). For example, rows (B1, T1) and
        // (B1, T2) can both exist, but inserting (B1, T1) a second time hits the key constraint.
        // Both key columns are NOT NULL. Among the REAL columns, only promotion_discount may be
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_booking` (`booking_id` TEXT NOT NULL, `driver_token` TEXT NOT NULL, `code` TEXT, `type` TEXT, `status` TEXT, `sub_status` TEXT, `date` INTEGER NOT NULL, `delivery_type` TEXT, `pick_up_date` TEXT, `pick_up_time` TEXT, `pick_up_time_id` TEXT, `delivery_date` TEXT, `delivery_time` TEXT, `delivery_time_id` INTEGER NOT NULL, `src_address_display_name` TEXT, `src_address` TEXT, `src_address_latitude` REAL NOT NULL, `src_address_longitude` REAL NOT NULL, `src_unit_number` TEXT, `src_postal_code` TEXT, `src_bookmark_id` INTEGER NOT NULL, `src_mobile` TEXT, `src_venue` TEXT, `src_venue_latitude` REAL NOT NULL, `src_venue_longitude` REAL NOT NULL, `src_venue_note` TEXT, `pick_up_from` TEXT, `pick_up_instructions` TEXT, `payment_type` TEXT, `parcel_name` TEXT, `parcel_photo` TEXT, `parcel_photo_2x` TEXT, `weight_name` TEXT, `show_fragile` INTEGER NOT NULL, `is_good_condition` TEXT, `condition_comment` TEXT, `description` TEXT, `img_signature_customer` TEXT, `img_barcode` TEXT, `called_time` TEXT, `cancelled_on` TEXT, `confirmed_on` TEXT, `time_left_to_confirm_in_secs` INTEGER NOT NULL, `time_left_uncontactable_in_secs` INTEGER NOT NULL, `cancellation_fee` REAL NOT NULL, `favorite_drivers` INTEGER NOT NULL, `distance` TEXT, `distance_cost` REAL NOT NULL, `total_cost` REAL NOT NULL, `total_amount_after_discount` REAL NOT NULL, `cash_payment_from_point` TEXT, `is_bid` INTEGER NOT NULL, `estimate_time_to_src_location` TEXT, `estimate_distance_to_src_location` TEXT, `estimate_time_to_dest_location` TEXT, `estimate_distance_to_dest_location` TEXT, `additional_fee` TEXT, `destination_list` TEXT, `parcel_image_list` TEXT, `customer_id` TEXT, `customer_name` TEXT, `customer_mobile` TEXT, `member_type` TEXT, `cus_payment_type` TEXT, `promotion_code` TEXT, `promotion_title` TEXT, `promotion_discount` REAL, `promotion_discount_type` TEXT, `promotion_description` TEXT, PRIMARY KEY(`booking_id`, `driver_token`))");
        // At most one row per driver_token. The lat and lon columns are NOT NULL, so a stored
        // location always has both coordinates.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_my_last_loc` (`driver_token` TEXT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, PRIMARY KEY(`driver_token`))");
        // With AUTOINCREMENT, SQLite never reuses an id, even after the row holding the highest id
        // has been deleted. Every column except id and is_read may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driver_token` TEXT, `booking_id` TEXT, `type` TEXT, `title` TEXT, `alert` TEXT, `message` TEXT, `sound` TEXT, `timestamp` TEXT, `content_available` TEXT, `collapse_key` TEXT, `is_read` INTEGER NOT NULL)");
        // Keyed by the integer id. Because type is not part of the key, two slots with the same id
        // but different types cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_time_slot` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `delivery_type` TEXT, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by the name text, so each vehicle type name is stored once. The three
        // is_required_photo_* flags are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_vehicle_type` (`name` TEXT NOT NULL, `ordering` INTEGER NOT NULL, `is_required_photo_nric_fin` INTEGER NOT NULL, `is_required_photo_license` INTEGER NOT NULL, `is_required_photo_vehicle` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // Room's bookkeeping table, holding the schema identity that RoomOpenHelper reads back on
        // later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps the table at a single row, even if this method
        // runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a4737f78d07138c71d75216a9087cea3')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `tbl_bank`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_booking`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_my_last_loc`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_notification`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_time_slot`");
        db.execSQL("DROP TABLE IF EXISTS `tbl_vehicle_type`");
        // mCallbacks may be null when no RoomDatabase.Callback was registered, so each callback
        // loop checks for null first. The callbacks run only after all six tables are gone.
        if (FastFastDriverDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FastFastDriverDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FastFastDriverDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        if (FastFastDriverDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FastFastDriverDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FastFastDriverDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // mDatabase must be set, and the invalidation tracker initialised on this same connection,
        // before user callbacks run. That way a callback that queries or observes tables finds the
        // database object ready.
        FastFastDriverDatabase_Impl.this.mDatabase = db;
        FastFastDriverDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (FastFastDriverDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = FastFastDriverDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            FastFastDriverDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs to run after a migration, because no views or FTS tables are declared.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run. The tracker map in
        // createInvalidationTracker has no shadow tables, so there are normally none to remove
        // here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // The map capacity equals the column count: 3 here, then 69, 3, 12, 5 and 5 for the other
        // tables.
        final HashMap<String, TableInfo.Column> _columnsTblBank = new HashMap<String, TableInfo.Column>(3);
        // The TableInfo.Column arguments are name, SQL type affinity, NOT NULL flag and
        // primary-key position, where 0 means not part of the key and 1 means the first key
        // column, followed by a null default value.
        _columnsTblBank.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTblBank.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblBank.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        // tbl_bank has no foreign keys or indices, so the expected sets are empty. The table found
        // in the database must also have none for equals to pass.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblBank = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblBank = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblBank = new TableInfo("tbl_bank", _columnsTblBank, _foreignKeysTblBank, _indicesTblBank);
        // TableInfo.read takes the table's real column, foreign-key and index layout from SQLite,
        // and equals compares it with the expected TableInfo built above.
        final TableInfo _existingTblBank = TableInfo.read(db, "tbl_bank");
        if (! _infoTblBank.equals(_existingTblBank)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found descriptions, so a mismatch can be traced to the differing column.
          return new RoomOpenHelper.ValidationResult(false, "tbl_bank(com.obsatix.fastfast_driver.database.entity.BankEntity).\n"
                  + " Expected:\n" + _infoTblBank + "\n"
                  + " Found:\n" + _existingTblBank);
        }
        final HashMap<String, TableInfo.Column> _columnsTblBooking = new HashMap<String, TableInfo.Column>(69);
        // booking_id is position 1 and driver_token position 2 of the composite primary key,
        // matching PRIMARY KEY(`booking_id`, `driver_token`) in createAllTables. Swapping the
        // positions would make validation fail.
        _columnsTblBooking.put("booking_id", new TableInfo.Column("booking_id", "TEXT", true, 1, null, 1));
        _columnsTblBooking.put("driver_token", new TableInfo.Column("driver_token", "TEXT", true, 2, null, 1));
        _columnsTblBooking.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("sub_status", new TableInfo.Column("sub_status", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("delivery_type", new TableInfo.Column("delivery_type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("pick_up_date", new TableInfo.Column("pick_up_date", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("pick_up_time", new TableInfo.Column("pick_up_time", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("pick_up_time_id", new TableInfo.Column("pick_up_time_id", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("delivery_date", new TableInfo.Column("delivery_date", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("delivery_time", new TableInfo.Column("delivery_time", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("delivery_time_id", new TableInfo.Column("delivery_time_id", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("src_address_display_name", new TableInfo.Column("src_address_display_name", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_address", new TableInfo.Column("src_address", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_address_latitude", new TableInfo.Column("src_address_latitude", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("src_address_longitude", new TableInfo.Column("src_address_longitude", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("src_unit_number", new TableInfo.Column("src_unit_number", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_postal_code", new TableInfo.Column("src_postal_code", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_bookmark_id", new TableInfo.Column("src_bookmark_id", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("src_mobile", new TableInfo.Column("src_mobile", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_venue", new TableInfo.Column("src_venue", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("src_venue_latitude", new TableInfo.Column("src_venue_latitude", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("src_venue_longitude", new TableInfo.Column("src_venue_longitude", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("src_venue_note", new TableInfo.Column("src_venue_note", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("pick_up_from", new TableInfo.Column("pick_up_from", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("pick_up_instructions", new TableInfo.Column("pick_up_instructions", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("payment_type", new TableInfo.Column("payment_type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("parcel_name", new TableInfo.Column("parcel_name", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("parcel_photo", new TableInfo.Column("parcel_photo", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("parcel_photo_2x", new TableInfo.Column("parcel_photo_2x", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("weight_name", new TableInfo.Column("weight_name", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("show_fragile", new TableInfo.Column("show_fragile", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("is_good_condition", new TableInfo.Column("is_good_condition", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("condition_comment", new TableInfo.Column("condition_comment", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("img_signature_customer", new TableInfo.Column("img_signature_customer", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("img_barcode", new TableInfo.Column("img_barcode", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("called_time", new TableInfo.Column("called_time", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("cancelled_on", new TableInfo.Column("cancelled_on", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("confirmed_on", new TableInfo.Column("confirmed_on", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("time_left_to_confirm_in_secs", new TableInfo.Column("time_left_to_confirm_in_secs", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("time_left_uncontactable_in_secs", new TableInfo.Column("time_left_uncontactable_in_secs", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("cancellation_fee", new TableInfo.Column("cancellation_fee", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("favorite_drivers", new TableInfo.Column("favorite_drivers", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("distance_cost", new TableInfo.Column("distance_cost", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("total_cost", new TableInfo.Column("total_cost", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("total_amount_after_discount", new TableInfo.Column("total_amount_after_discount", "REAL", true, 0, null, 1));
        _columnsTblBooking.put("cash_payment_from_point", new TableInfo.Column("cash_payment_from_point", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("is_bid", new TableInfo.Column("is_bid", "INTEGER", true, 0, null, 1));
        _columnsTblBooking.put("estimate_time_to_src_location", new TableInfo.Column("estimate_time_to_src_location", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("estimate_distance_to_src_location", new TableInfo.Column("estimate_distance_to_src_location", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("estimate_time_to_dest_location", new TableInfo.Column("estimate_time_to_dest_location", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("estimate_distance_to_dest_location", new TableInfo.Column("estimate_distance_to_dest_location", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("additional_fee", new TableInfo.Column("additional_fee", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("destination_list", new TableInfo.Column("destination_list", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("parcel_image_list", new TableInfo.Column("parcel_image_list", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("customer_mobile", new TableInfo.Column("customer_mobile", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("member_type", new TableInfo.Column("member_type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("cus_payment_type", new TableInfo.Column("cus_payment_type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("promotion_code", new TableInfo.Column("promotion_code", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("promotion_title", new TableInfo.Column("promotion_title", "TEXT", false, 0, null, 1));
        // Unlike the other REAL columns in this table, promotion_discount is declared nullable,
        // matching its CREATE statement, where it has no NOT NULL.
        _columnsTblBooking.put("promotion_discount", new TableInfo.Column("promotion_discount", "REAL", false, 0, null, 1));
        _columnsTblBooking.put("promotion_discount_type", new TableInfo.Column("promotion_discount_type", "TEXT", false, 0, null, 1));
        _columnsTblBooking.put("promotion_description", new TableInfo.Column("promotion_description", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblBooking = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblBooking = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblBooking = new TableInfo("tbl_booking", _columnsTblBooking, _foreignKeysTblBooking, _indicesTblBooking);
        final TableInfo _existingTblBooking = TableInfo.read(db, "tbl_booking");
        if (! _infoTblBooking.equals(_existingTblBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_booking(com.obsatix.fastfast_driver.database.entity.BookingEntity).\n"
                  + " Expected:\n" + _infoTblBooking + "\n"
                  + " Found:\n" + _existingTblBooking);
        }
        final HashMap<String, TableInfo.Column> _columnsTblMyLastLoc = new HashMap<String, TableInfo.Column>(3);
        // The single key column driver_token is at position 1.
        _columnsTblMyLastLoc.put("driver_token", new TableInfo.Column("driver_token", "TEXT", true, 1, null, 1));
        _columnsTblMyLastLoc.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        _columnsTblMyLastLoc.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblMyLastLoc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblMyLastLoc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblMyLastLoc = new TableInfo("tbl_my_last_loc", _columnsTblMyLastLoc, _foreignKeysTblMyLastLoc, _indicesTblMyLastLoc);
        final TableInfo _existingTblMyLastLoc = TableInfo.read(db, "tbl_my_last_loc");
        if (! _infoTblMyLastLoc.equals(_existingTblMyLastLoc)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_my_last_loc(com.obsatix.fastfast_driver.database.entity.LastLocationEntity).\n"
                  + " Expected:\n" + _infoTblMyLastLoc + "\n"
                  + " Found:\n" + _existingTblMyLastLoc);
        }
        final HashMap<String, TableInfo.Column> _columnsTblNotification = new HashMap<String, TableInfo.Column>(12);
        // The id column is at key position 1 and NOT NULL, matching the INTEGER PRIMARY KEY
        // AUTOINCREMENT NOT NULL declaration.
        _columnsTblNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblNotification.put("driver_token", new TableInfo.Column("driver_token", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("booking_id", new TableInfo.Column("booking_id", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("alert", new TableInfo.Column("alert", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("content_available", new TableInfo.Column("content_available", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("collapse_key", new TableInfo.Column("collapse_key", "TEXT", false, 0, null, 1));
        _columnsTblNotification.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblNotification = new TableInfo("tbl_notification", _columnsTblNotification, _foreignKeysTblNotification, _indicesTblNotification);
        final TableInfo _existingTblNotification = TableInfo.read(db, "tbl_notification");
        if (! _infoTblNotification.equals(_existingTblNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_notification(com.obsatix.fastfast_driver.database.entity.NotificationEntity).\n"
                  + " Expected:\n" + _infoTblNotification + "\n"
                  + " Found:\n" + _existingTblNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsTblTimeSlot = new HashMap<String, TableInfo.Column>(5);
        // The id column is the only primary key column, at position 1. The type column is at
        // position 0, so it is not part of the key.
        _columnsTblTimeSlot.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTblTimeSlot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsTblTimeSlot.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTblTimeSlot.put("delivery_type", new TableInfo.Column("delivery_type", "TEXT", false, 0, null, 1));
        _columnsTblTimeSlot.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblTimeSlot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblTimeSlot = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblTimeSlot = new TableInfo("tbl_time_slot", _columnsTblTimeSlot, _foreignKeysTblTimeSlot, _indicesTblTimeSlot);
        final TableInfo _existingTblTimeSlot = TableInfo.read(db, "tbl_time_slot");
        if (! _infoTblTimeSlot.equals(_existingTblTimeSlot)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_time_slot(com.obsatix.fastfast_driver.database.entity.TimeSlotEntity).\n"
                  + " Expected:\n" + _infoTblTimeSlot + "\n"
                  + " Found:\n" + _existingTblTimeSlot);
        }
        final HashMap<String, TableInfo.Column> _columnsTblVehicleType = new HashMap<String, TableInfo.Column>(5);
        // The name column is the text primary key at position 1 and is NOT NULL, matching the
        // CREATE statement.
        _columnsTblVehicleType.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsTblVehicleType.put("ordering", new TableInfo.Column("ordering", "INTEGER", true, 0, null, 1));
        _columnsTblVehicleType.put("is_required_photo_nric_fin", new TableInfo.Column("is_required_photo_nric_fin", "INTEGER", true, 0, null, 1));
        _columnsTblVehicleType.put("is_required_photo_license", new TableInfo.Column("is_required_photo_license", "INTEGER", true, 0, null, 1));
        _columnsTblVehicleType.put("is_required_photo_vehicle", new TableInfo.Column("is_required_photo_vehicle", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblVehicleType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblVehicleType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblVehicleType = new TableInfo("tbl_vehicle_type", _columnsTblVehicleType, _foreignKeysTblVehicleType, _indicesTblVehicleType);
        final TableInfo _existingTblVehicleType = TableInfo.read(db, "tbl_vehicle_type");
        if (! _infoTblVehicleType.equals(_existingTblVehicleType)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_vehicle_type(com.obsatix.fastfast_driver.database.entity.VehicleTypeEntity).\n"
                  + " Expected:\n" + _infoTblVehicleType + "\n"
                  + " Found:\n" + _existingTblVehicleType);
        }
        // Reached only after all six tables have matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a4737f78d07138c71d75216a9087cea3", "d0b40a38eb935e65a6f7230cac6fbcf6");
    // The SQLite configuration carries the app context, the database name from Room's
    // configuration and the callback above, so every create, open and upgrade event from the
    // factory-built helper goes through the delegate.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The helper factory comes from Room's configuration, so the caller chooses which SQLite
    // implementation backs the database.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no FTS shadow tables and no views are declared. Only the six
    // named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the CREATE statements exactly, because observers and DAO queries
    // are tracked by these names.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_bank","tbl_booking","tbl_my_last_loc","tbl_notification","tbl_time_slot","tbl_vehicle_type");
  }

  @Override
  public void clearAllTables() {
    // Runs before any SQL, so a call from the main thread fails before anything is deleted.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than straight to _db, so Room's own
      // transaction handling applies. Either all six DELETEs commit together or none do.
      super.beginTransaction();
      // Each table has an empty foreign-key set in the schema check, so the order of these deletes
      // has no constraint to respect.
      _db.execSQL("DELETE FROM `tbl_bank`");
      _db.execSQL("DELETE FROM `tbl_booking`");
      _db.execSQL("DELETE FROM `tbl_my_last_loc`");
      _db.execSQL("DELETE FROM `tbl_notification`");
      _db.execSQL("DELETE FROM `tbl_time_slot`");
      _db.execSQL("DELETE FROM `tbl_vehicle_type`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE threw. Without setTransactionSuccessful having run, ending the
      // transaction rolls back all deletes.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main database file. The returned
      // cursor is closed at once, because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When this call is nested in an outer
      // transaction, the compaction is skipped and the deletes still stand.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BankDao getBankDao() {
    if (bankDao != null) {
      return bankDao;
    } else {
      synchronized(this) {
        if(bankDao == null) {
          bankDao = new BankDaoImpl(this);
        }
        return bankDao;
      }
    }
  }

  @Override
  public RecordDao getBookingDao() {
    if (bookingDao != null) {
      return bookingDao;
    } else {
      synchronized(this) {
        if(bookingDao == null) {
          bookingDao = new BookingDao(this);
        }
        return bookingDao;
      }
    }
  }

  @Override
  public LastLocationDao getLastLocationDao() {
    if (lastLocationDao != null) {
      return lastLocationDao;
    } else {
      synchronized(this) {
        if(lastLocationDao == null) {
          lastLocationDao = new LastLocationDaoImpl(this);
        }
        return lastLocationDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  @Override
  public TimeSlotDao getTimeSlotDao() {
    if (timeSlotDao != null) {
      return timeSlotDao;
    } else {
      synchronized(this) {
        if(timeSlotDao == null) {
          timeSlotDao = new TimeSlotDaoImpl(this);
        }
        return timeSlotDao;
      }
    }
  }

  @Override
  public VehicleTypeDao getVehicleTypeDao() {
    if (vehicleTypeDao != null) {
      return vehicleTypeDao;
    } else {
      synchronized(this) {
        if(vehicleTypeDao == null) {
          vehicleTypeDao = new VehicleTypeDaoImpl(this);
        }
        return vehicleTypeDao;
      }
    }
  }
}
