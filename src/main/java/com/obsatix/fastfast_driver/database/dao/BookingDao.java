/*
 * Stores booking rows in the SQLite table tbl_booking through Room and maps each row to and from a
 * DriverProfile object. Saves use an insert-or-replace adapter and updates use an adapter keyed on
 * booking_id plus driver_token; both bind the same 69 columns in the same order. Reads rebuild
 * objects either strictly, for a single lookup, or tolerantly, for caller-built queries. Three
 * converter instances, shared by writes and reads, turn list-like fields into JSON text and back.
 * Two nested objects are flattened into customer_* and promotion_* columns. Every write runs in
 * its own transaction.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsatix.fastfast_driver.database.converters.CustomNotificationConverter;
import com.obsatix.fastfast_driver.database.converters.LocationConverter;
import com.obsatix.fastfast_driver.database.converters.TimeSlotConverter;
import com.obsatix.fastfast_driver.database.entity.BankDetails;
import com.obsatix.fastfast_driver.database.entity.DriverProfile;
import com.obsatix.fastfast_driver.database.entity.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RecordDao against a single RoomDatabase. All fields are final and set once in the
 * constructor, and each method creates and disposes of its own cursors and bound statements.
 */
public final class BookingDao implements RecordDao {
  /**
   * Database handle used for transactions, queries and the thread check before each call. Every
   * adapter and shared statement below is built on this same instance, so they all take part in
   * its transactions.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter shared by saveRecord and insertRecords. Its statement text and its bind order
   * must stay in step, because positions 1 to 69 are matched to the column list purely by index.
   */
  private final EntityInsertionAdapter<DriverProfile> __insertionAdapterOfDriverProfile;

  /**
   * Converter for the additional_fee column at position 57. The same instance serialises in both
   * bind methods and deserialises in readBooking and getRecord, so text written by one path is
   * read back by the same class.
   */
  private final TimeSlotConverter __additionalFeeConverter = new TimeSlotConverter();

  /**
   * Converter for destination_list at position 58, used in both directions like the additional fee
   * converter.
   */
  private final CustomNotificationConverter __destinationListConverter = new CustomNotificationConverter();

  /**
   * Converter for parcel_image_list at position 59, used in both directions like the other two
   * converters.
   */
  private final LocationConverter __parcelImageListConverter = new LocationConverter();

  /**
   * Update adapter used only by updateRecord. It binds 71 values: the 69 column values, then the
   * two key values for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DriverProfile> __updateAdapterOfDriverProfile;

  /**
   * Shared statement that deletes one booking row by its booking_id and driver_token pair.
   * deleteRecord acquires it and releases it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  /**
   * Shared statement that deletes every booking row for one driver_token. deleteRecordsByToken
   * acquires it and releases it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordsByToken;

  /**
   * Builds every adapter and shared statement once against the given database. No SQL runs here:
   * the anonymous subclasses only supply query text and bind logic, which are used later when a
   * method acquires them.
   */
  public BookingDao(RoomDatabase __db) {
    this.__db = __db;
    // Room asks createQuery for the statement text, then calls bind once for each entity before
    // executing, so one statement serves a whole list.
    this.__insertionAdapterOfDriverProfile = new EntityInsertionAdapter<DriverProfile>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes saving an existing booking overwrite it instead of failing. When
        // the new row conflicts with a uniqueness constraint, SQLite deletes the conflicting row
        // and inserts the new one. The 69 placeholders map one-to-one, in order, to the 69 listed
        // columns.
        return "INSERT OR REPLACE INTO `tbl_booking` (`booking_id`,`driver_token`,`code`,`type`,`status`,`sub_status`,`date`,`delivery_type`,`pick_up_date`,`pick_up_time`,`pick_up_time_id`,`delivery_date`,`delivery_time`,`delivery_time_id`,`src_address_display_name`,`src_address`,`src_address_latitude`,`src_address_longitude`,`src_unit_number`,`src_postal_code`,`src_bookmark_id`,`src_mobile`,`src_venue`,`src_venue_latitude`,`src_venue_longitude`,`src_venue_note`,`pick_up_from`,`pick_up_instructions`,`payment_type`,`parcel_name`,`parcel_photo`,`parcel_photo_2x`,`weight_name`,`show_fragile`,`is_good_condition`,`condition_comment`,`description`,`img_signature_customer`,`img_barcode`,`called_time`,`cancelled_on`,`confirmed_on`,`time_left_to_confirm_in_secs`,`time_left_uncontactable_in_secs`,`cancellation_fee`,`favorite_drivers`,`distance`,`distance_cost`,`total_cost`,`total_amount_after_discount`,`cash_payment_from_point`,`is_bid`,`estimate_time_to_src_location`,`estimate_distance_to_src_location`,`estimate_time_to_dest_location`,`estimate_distance_to_dest_location`,`additional_fee`,`destination_list`,`parcel_image_list`,`customer_id`,`customer_name`,`customer_mobile`,`member_type`,`cus_payment_type`,`promotion_code`,`promotion_title`,`promotion_discount`,`promotion_discount_type`,`promotion_description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds a booking into the insert statement by position. Nullable strings get an explicit
      // bindNull because the framework statement rejects a null string. Numeric getters are bound
      // directly. The nested customer and promotion objects are flattened into positions 60 to 64
      // and 65 to 69.
      @Override
      public void bind(SupportSQLiteStatement statement, DriverProfile value) {
        if (value.getBookingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBookingId());
        }
        if (value.getDriverToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDriverToken());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStatus());
        }
        if (value.getSubStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubStatus());
        }
        // Numeric values such as the date are bound with no null branch, so this path writes a
        // number into the column and never NULL.
        statement.bindLong(7, value.getDate());
        if (value.getDeliveryType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeliveryType());
        }
        if (value.getPickUpDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPickUpDate());
        }
        if (value.getPickUpTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getPickUpTime());
        }
        if (value.getPickUpTimeId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPickUpTimeId());
        }
        if (value.getDeliveryDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDeliveryDate());
        }
        if (value.getDeliveryTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDeliveryTime());
        }
        // delivery_time_id is bound as a number, while pick_up_time_id at position 11 is bound as
        // a string. Both readers use getInt and getString to match these types.
        statement.bindLong(14, value.getDeliveryTimeId());
        if (value.getSrcAddressDisplayName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getSrcAddressDisplayName());
        }
        if (value.getSrcAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getSrcAddress());
        }
        // Coordinates are bound as doubles with no NULL branch, so a booking always stores
        // whatever values its coordinate getters return.
        statement.bindDouble(17, value.getSrcAddressLatitude());
        statement.bindDouble(18, value.getSrcAddressLongitude());
        if (value.getSrcUnitNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSrcUnitNumber());
        }
        if (value.getSrcPostalCode() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getSrcPostalCode());
        }
        statement.bindLong(21, value.getSrcBookmarkId());
        if (value.getSrcMobile() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSrcMobile());
        }
        if (value.getSrcVenue() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getSrcVenue());
        }
        statement.bindDouble(24, value.getSrcVenueLatitude());
        statement.bindDouble(25, value.getSrcVenueLongitude());
        if (value.getSrcVenueNote() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getSrcVenueNote());
        }
        if (value.getPickUpFrom() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getPickUpFrom());
        }
        if (value.getPickUpInstructions() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getPickUpInstructions());
        }
        if (value.getPaymentType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getPaymentType());
        }
        if (value.getParcelName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getParcelName());
        }
        if (value.getParcelPhoto() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getParcelPhoto());
        }
        if (value.getParcelPhoto2x() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getParcelPhoto2x());
        }
        if (value.getWeightName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getWeightName());
        }
        // show_fragile is stored as an integer, like is_bid at position 52, while
        // is_good_condition just below is stored as text.
        statement.bindLong(34, value.getShowFragile());
        if (value.getIsGoodCondition() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getIsGoodCondition());
        }
        if (value.getConditionComment() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getConditionComment());
        }
        if (value.getDescription() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getDescription());
        }
        if (value.getImgSignatureCustomer() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getImgSignatureCustomer());
        }
        if (value.getImgBarcode() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getImgBarcode());
        }
        if (value.getCalledTime() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, value.getCalledTime());
        }
        if (value.getCancelledOn() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getCancelledOn());
        }
        if (value.getConfirmedOn() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getConfirmedOn());
        }
        statement.bindLong(43, value.getTimeLeftToConfirmInSecs());
        statement.bindLong(44, value.getTimeLeftUncontactableInSecs());
        // The cancellation fee and the amounts at positions 48 to 50 are bound as doubles and are
        // never NULL on this path. favorite_drivers is bound as an integer.
        statement.bindDouble(45, value.getCancellationFee());
        statement.bindLong(46, value.getFavoriteDrivers());
        if (value.getDistance() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, value.getDistance());
        }
        statement.bindDouble(48, value.getDistanceCost());
        statement.bindDouble(49, value.getTotalCost());
        statement.bindDouble(50, value.getTotalAmountAfterDiscount());
        if (value.getCashPaymentFromPoint() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, value.getCashPaymentFromPoint());
        }
        statement.bindLong(52, value.getIsBid());
        if (value.getEstimateTimeToSrcLocation() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, value.getEstimateTimeToSrcLocation());
        }
        if (value.getEstimateDistanceToSrcLocation() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, value.getEstimateDistanceToSrcLocation());
        }
        if (value.getEstimateTimeToDestLocation() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, value.getEstimateTimeToDestLocation());
        }
        if (value.getEstimateDistanceToDestLocation() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, value.getEstimateDistanceToDestLocation());
        }
        // Each list-like field is turned into text by its converter before binding. If the
        // converter yields null, the column gets NULL rather than a string, so readers must cope
        // with a NULL value at positions 57 to 59.
        final String _tmp = __additionalFeeConverter.toJson(value.getAdditionalFee());
        if (_tmp == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, _tmp);
        }
        final String _tmp_1 = __destinationListConverter.toJson(value.getDestinationList());
        if (_tmp_1 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_1);
        }
        final String _tmp_2 = __parcelImageListConverter.toJson(value.getParcelImageList());
        if (_tmp_2 == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, _tmp_2);
        }
        // Flattens the customer object into five columns. When the object itself is null, all five
        // are bound NULL, which both readers later turn back into a null customer object.
        final BankDetails _tmpCustomerInfo = value.getCustomerInfo();
        if (_tmpCustomerInfo != null) {
          if (_tmpCustomerInfo.getCustomerId() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpCustomerInfo.getCustomerId());
          }
          if (_tmpCustomerInfo.getCustomerName() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmpCustomerInfo.getCustomerName());
          }
          if (_tmpCustomerInfo.getCustomerMobile() == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmpCustomerInfo.getCustomerMobile());
          }
          if (_tmpCustomerInfo.getMemberType() == null) {
            statement.bindNull(63);
          } else {
            statement.bindString(63, _tmpCustomerInfo.getMemberType());
          }
          if (_tmpCustomerInfo.getCusPaymentType() == null) {
            statement.bindNull(64);
          } else {
            statement.bindString(64, _tmpCustomerInfo.getCusPaymentType());
          }
        } else {
          // These five NULLs must cover the same positions as the five binds above. Without them,
          // a shared statement reused for a list of bookings would keep the customer values bound
          // for the previous booking.
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
        }
        // Flattens the promotion object into positions 65 to 69. For example, a non-null promotion
        // whose text fields are all null still writes a number to promotion_discount, so it reads
        // back as a promotion object with null text. Only a null promotion writes five NULLs and
        // reads back as null.
        final VehicleInfo _tmpVoucherInfo = value.getPromotionInfo();
        if (_tmpVoucherInfo != null) {
          if (_tmpVoucherInfo.getPromotionCode() == null) {
            statement.bindNull(65);
          } else {
            statement.bindString(65, _tmpVoucherInfo.getPromotionCode());
          }
          if (_tmpVoucherInfo.getPromotionTitle() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmpVoucherInfo.getPromotionTitle());
          }
          // The discount is the one non-string member, bound as a double with no null branch.
          statement.bindDouble(67, _tmpVoucherInfo.getPromotionDiscount());
          if (_tmpVoucherInfo.getPromotionDiscountType() == null) {
            statement.bindNull(68);
          } else {
            statement.bindString(68, _tmpVoucherInfo.getPromotionDiscountType());
          }
          if (_tmpVoucherInfo.getPromotionDescription() == null) {
            statement.bindNull(69);
          } else {
            statement.bindString(69, _tmpVoucherInfo.getPromotionDescription());
          }
        } else {
          // All five promotion positions are cleared explicitly, for the same statement-reuse
          // reason as the customer block.
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
        }
      }
    };
    // UPDATE OR ABORT makes a constraint conflict during the update raise an error. Because
    // updateRecord has not yet marked its transaction successful at that point, the change is
    // rolled back.
    this.__updateAdapterOfDriverProfile = new EntityDeletionOrUpdateAdapter<DriverProfile>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 69 placeholders in the same order as the insert, and the WHERE clause
        // adds positions 70 and 71. The WHERE keys come from the same object as the SET values, so
        // this statement can only rewrite a row whose booking_id and driver_token already equal
        // the object's. It cannot move a booking to a new key.
        return "UPDATE OR ABORT `tbl_booking` SET `booking_id` = ?,`driver_token` = ?,`code` = ?,`type` = ?,`status` = ?,`sub_status` = ?,`date` = ?,`delivery_type` = ?,`pick_up_date` = ?,`pick_up_time` = ?,`pick_up_time_id` = ?,`delivery_date` = ?,`delivery_time` = ?,`delivery_time_id` = ?,`src_address_display_name` = ?,`src_address` = ?,`src_address_latitude` = ?,`src_address_longitude` = ?,`src_unit_number` = ?,`src_postal_code` = ?,`src_bookmark_id` = ?,`src_mobile` = ?,`src_venue` = ?,`src_venue_latitude` = ?,`src_venue_longitude` = ?,`src_venue_note` = ?,`pick_up_from` = ?,`pick_up_instructions` = ?,`payment_type` = ?,`parcel_name` = ?,`parcel_photo` = ?,`parcel_photo_2x` = ?,`weight_name` = ?,`show_fragile` = ?,`is_good_condition` = ?,`condition_comment` = ?,`description` = ?,`img_signature_customer` = ?,`img_barcode` = ?,`called_time` = ?,`cancelled_on` = ?,`confirmed_on` = ?,`time_left_to_confirm_in_secs` = ?,`time_left_uncontactable_in_secs` = ?,`cancellation_fee` = ?,`favorite_drivers` = ?,`distance` = ?,`distance_cost` = ?,`total_cost` = ?,`total_amount_after_discount` = ?,`cash_payment_from_point` = ?,`is_bid` = ?,`estimate_time_to_src_location` = ?,`estimate_distance_to_src_location` = ?,`estimate_time_to_dest_location` = ?,`estimate_distance_to_dest_location` = ?,`additional_fee` = ?,`destination_list` = ?,`parcel_image_list` = ?,`customer_id` = ?,`customer_name` = ?,`customer_mobile` = ?,`member_type` = ?,`cus_payment_type` = ?,`promotion_code` = ?,`promotion_title` = ?,`promotion_discount` = ?,`promotion_discount_type` = ?,`promotion_description` = ? WHERE `booking_id` = ? AND `driver_token` = ?";
      }

      // Binds positions 1 to 69 exactly as the insert adapter does, then the two WHERE keys. Any
      // change to one bind method must be copied into the other, or inserts and updates will write
      // different column layouts.
      @Override
      public void bind(SupportSQLiteStatement statement, DriverProfile value) {
        if (value.getBookingId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getBookingId());
        }
        if (value.getDriverToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDriverToken());
        }
        if (value.getCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getCode());
        }
        if (value.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getType());
        }
        if (value.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getStatus());
        }
        if (value.getSubStatus() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubStatus());
        }
        statement.bindLong(7, value.getDate());
        if (value.getDeliveryType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeliveryType());
        }
        if (value.getPickUpDate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getPickUpDate());
        }
        if (value.getPickUpTime() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getPickUpTime());
        }
        if (value.getPickUpTimeId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getPickUpTimeId());
        }
        if (value.getDeliveryDate() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getDeliveryDate());
        }
        if (value.getDeliveryTime() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDeliveryTime());
        }
        statement.bindLong(14, value.getDeliveryTimeId());
        if (value.getSrcAddressDisplayName() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getSrcAddressDisplayName());
        }
        if (value.getSrcAddress() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getSrcAddress());
        }
        statement.bindDouble(17, value.getSrcAddressLatitude());
        statement.bindDouble(18, value.getSrcAddressLongitude());
        if (value.getSrcUnitNumber() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSrcUnitNumber());
        }
        if (value.getSrcPostalCode() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getSrcPostalCode());
        }
        statement.bindLong(21, value.getSrcBookmarkId());
        if (value.getSrcMobile() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getSrcMobile());
        }
        if (value.getSrcVenue() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, value.getSrcVenue());
        }
        statement.bindDouble(24, value.getSrcVenueLatitude());
        statement.bindDouble(25, value.getSrcVenueLongitude());
        if (value.getSrcVenueNote() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, value.getSrcVenueNote());
        }
        if (value.getPickUpFrom() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getPickUpFrom());
        }
        if (value.getPickUpInstructions() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getPickUpInstructions());
        }
        if (value.getPaymentType() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getPaymentType());
        }
        if (value.getParcelName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getParcelName());
        }
        if (value.getParcelPhoto() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getParcelPhoto());
        }
        if (value.getParcelPhoto2x() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getParcelPhoto2x());
        }
        if (value.getWeightName() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getWeightName());
        }
        statement.bindLong(34, value.getShowFragile());
        if (value.getIsGoodCondition() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getIsGoodCondition());
        }
        if (value.getConditionComment() == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, value.getConditionComment());
        }
        if (value.getDescription() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, value.getDescription());
        }
        if (value.getImgSignatureCustomer() == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, value.getImgSignatureCustomer());
        }
        if (value.getImgBarcode() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, value.getImgBarcode());
        }
        if (value.getCalledTime() == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, value.getCalledTime());
        }
        if (value.getCancelledOn() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, value.getCancelledOn());
        }
        if (value.getConfirmedOn() == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, value.getConfirmedOn());
        }
        statement.bindLong(43, value.getTimeLeftToConfirmInSecs());
        statement.bindLong(44, value.getTimeLeftUncontactableInSecs());
        statement.bindDouble(45, value.getCancellationFee());
        statement.bindLong(46, value.getFavoriteDrivers());
        if (value.getDistance() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, value.getDistance());
        }
        statement.bindDouble(48, value.getDistanceCost());
        statement.bindDouble(49, value.getTotalCost());
        statement.bindDouble(50, value.getTotalAmountAfterDiscount());
        if (value.getCashPaymentFromPoint() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, value.getCashPaymentFromPoint());
        }
        statement.bindLong(52, value.getIsBid());
        if (value.getEstimateTimeToSrcLocation() == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, value.getEstimateTimeToSrcLocation());
        }
        if (value.getEstimateDistanceToSrcLocation() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, value.getEstimateDistanceToSrcLocation());
        }
        if (value.getEstimateTimeToDestLocation() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, value.getEstimateTimeToDestLocation());
        }
        if (value.getEstimateDistanceToDestLocation() == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, value.getEstimateDistanceToDestLocation());
        }
        final String _tmp = __additionalFeeConverter.toJson(value.getAdditionalFee());
        if (_tmp == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, _tmp);
        }
        final String _tmp_1 = __destinationListConverter.toJson(value.getDestinationList());
        if (_tmp_1 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_1);
        }
        final String _tmp_2 = __parcelImageListConverter.toJson(value.getParcelImageList());
        if (_tmp_2 == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, _tmp_2);
        }
        final BankDetails _tmpCustomerInfo = value.getCustomerInfo();
        if (_tmpCustomerInfo != null) {
          if (_tmpCustomerInfo.getCustomerId() == null) {
            statement.bindNull(60);
          } else {
            statement.bindString(60, _tmpCustomerInfo.getCustomerId());
          }
          if (_tmpCustomerInfo.getCustomerName() == null) {
            statement.bindNull(61);
          } else {
            statement.bindString(61, _tmpCustomerInfo.getCustomerName());
          }
          if (_tmpCustomerInfo.getCustomerMobile() == null) {
            statement.bindNull(62);
          } else {
            statement.bindString(62, _tmpCustomerInfo.getCustomerMobile());
          }
          if (_tmpCustomerInfo.getMemberType() == null) {
            statement.bindNull(63);
          } else {
            statement.bindString(63, _tmpCustomerInfo.getMemberType());
          }
          if (_tmpCustomerInfo.getCusPaymentType() == null) {
            statement.bindNull(64);
          } else {
            statement.bindString(64, _tmpCustomerInfo.getCusPaymentType());
          }
        } else {
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
        }
        final VehicleInfo _tmpVoucherInfo = value.getPromotionInfo();
        if (_tmpVoucherInfo != null) {
          if (_tmpVoucherInfo.getPromotionCode() == null) {
            statement.bindNull(65);
          } else {
            statement.bindString(65, _tmpVoucherInfo.getPromotionCode());
          }
          if (_tmpVoucherInfo.getPromotionTitle() == null) {
            statement.bindNull(66);
          } else {
            statement.bindString(66, _tmpVoucherInfo.getPromotionTitle());
          }
          statement.bindDouble(67, _tmpVoucherInfo.getPromotionDiscount());
          if (_tmpVoucherInfo.getPromotionDiscountType() == null) {
            statement.bindNull(68);
          } else {
            statement.bindString(68, _tmpVoucherInfo.getPromotionDiscountType());
          }
          if (_tmpVoucherInfo.getPromotionDescription() == null) {
            statement.bindNull(69);
          } else {
            statement.bindString(69, _tmpVoucherInfo.getPromotionDescription());
          }
        } else {
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
        }
        // Keys for the WHERE clause
        if (value.getBookingId() == null) {
          // A null key binds NULL, and NULL never equals anything in SQL. Such a booking therefore
          // matches no row, and the update reports 0.
          statement.bindNull(70);
        } else {
          statement.bindString(70, value.getBookingId());
        }
        if (value.getDriverToken() == null) {
          statement.bindNull(71);
        } else {
          statement.bindString(71, value.getDriverToken());
        }
      }
    };
    // Both booking_id and driver_token must match. Rows with the same booking_id under a different
    // driver_token are left untouched.
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_booking WHERE booking_id = ? AND driver_token = ?";
        return _query;
      }
    };
    // Removes all rows for one token in a single statement. Rows stored under any other token are
    // untouched.
    this.__preparedStmtOfDeleteRecordsByToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_booking WHERE driver_token = ?";
        return _query;
      }
    };
  }

  /**
   * Runs the update adapter in its own transaction and returns the count of rows whose booking_id
   * and driver_token equal the object's, or 0 when none does. If the update throws, the finally
   * block's endTransaction rolls back, because setTransactionSuccessful was never reached.
   */
  @Override
  public int updateRecord(final DriverProfile booking) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is in
    // progress on this database, so blocking and suspending transactions are not mixed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the UPDATE changed. With a single entity, the running
      // total is simply that count.
      _total += __updateAdapterOfDriverProfile.handle(booking);
      // Marking success before returning is what makes endTransaction commit. Returning without
      // this call would roll the update back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Columns missing from the cursor are skipped
  private DriverProfile readBooking(final Cursor _cursor) {
    // Reads the cursor's current row without moving the cursor, and getRecords positions it first.
    // Each column is looked up by name with getColumnIndex, so any projection works. Fields whose
    // columns are absent keep whatever the new DriverProfile holds. These lookups are repeated for
    // every row read.
    final DriverProfile _result = new DriverProfile();
    final int _cursorIndexOfBookingId = _cursor.getColumnIndex("booking_id");
    if (_cursorIndexOfBookingId != -1) {
      _result.setBookingId(_cursor.getString(_cursorIndexOfBookingId));
    }
    final int _cursorIndexOfDriverToken = _cursor.getColumnIndex("driver_token");
    if (_cursorIndexOfDriverToken != -1) {
      _result.setDriverToken(_cursor.getString(_cursorIndexOfDriverToken));
    }
    final int _cursorIndexOfCode = _cursor.getColumnIndex("code");
    if (_cursorIndexOfCode != -1) {
      _result.setCode(_cursor.getString(_cursorIndexOfCode));
    }
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    if (_cursorIndexOfType != -1) {
      _result.setType(_cursor.getString(_cursorIndexOfType));
    }
    final int _cursorIndexOfStatus = _cursor.getColumnIndex("status");
    if (_cursorIndexOfStatus != -1) {
      _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
    }
    final int _cursorIndexOfSubStatus = _cursor.getColumnIndex("sub_status");
    if (_cursorIndexOfSubStatus != -1) {
      _result.setSubStatus(_cursor.getString(_cursorIndexOfSubStatus));
    }
    // Numeric columns holding NULL are read through getLong or getInt here. What that returns for
    // NULL is up to the Cursor implementation, because no isNull check is made for plain numeric
    // fields.
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    if (_cursorIndexOfDate != -1) {
      _result.setDate(_cursor.getLong(_cursorIndexOfDate));
    }
    final int _cursorIndexOfDeliveryType = _cursor.getColumnIndex("delivery_type");
    if (_cursorIndexOfDeliveryType != -1) {
      _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
    }
    final int _cursorIndexOfPickUpDate = _cursor.getColumnIndex("pick_up_date");
    if (_cursorIndexOfPickUpDate != -1) {
      _result.setPickUpDate(_cursor.getString(_cursorIndexOfPickUpDate));
    }
    final int _cursorIndexOfPickUpTime = _cursor.getColumnIndex("pick_up_time");
    if (_cursorIndexOfPickUpTime != -1) {
      _result.setPickUpTime(_cursor.getString(_cursorIndexOfPickUpTime));
    }
    final int _cursorIndexOfPickUpTimeId = _cursor.getColumnIndex("pick_up_time_id");
    if (_cursorIndexOfPickUpTimeId != -1) {
      _result.setPickUpTimeId(_cursor.getString(_cursorIndexOfPickUpTimeId));
    }
    final int _cursorIndexOfDeliveryDate = _cursor.getColumnIndex("delivery_date");
    if (_cursorIndexOfDeliveryDate != -1) {
      _result.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
    }
    final int _cursorIndexOfDeliveryTime = _cursor.getColumnIndex("delivery_time");
    if (_cursorIndexOfDeliveryTime != -1) {
      _result.setDeliveryTime(_cursor.getString(_cursorIndexOfDeliveryTime));
    }
    final int _cursorIndexOfDeliveryTimeId = _cursor.getColumnIndex("delivery_time_id");
    if (_cursorIndexOfDeliveryTimeId != -1) {
      _result.setDeliveryTimeId(_cursor.getInt(_cursorIndexOfDeliveryTimeId));
    }
    final int _cursorIndexOfSrcAddressDisplayName = _cursor.getColumnIndex("src_address_display_name");
    if (_cursorIndexOfSrcAddressDisplayName != -1) {
      _result.setSrcAddressDisplayName(_cursor.getString(_cursorIndexOfSrcAddressDisplayName));
    }
    final int _cursorIndexOfSrcAddress = _cursor.getColumnIndex("src_address");
    if (_cursorIndexOfSrcAddress != -1) {
      _result.setSrcAddress(_cursor.getString(_cursorIndexOfSrcAddress));
    }
    final int _cursorIndexOfSrcAddressLatitude = _cursor.getColumnIndex("src_address_latitude");
    if (_cursorIndexOfSrcAddressLatitude != -1) {
      _result.setSrcAddressLatitude(_cursor.getFloat(_cursorIndexOfSrcAddressLatitude));
    }
    final int _cursorIndexOfSrcAddressLongitude = _cursor.getColumnIndex("src_address_longitude");
    if (_cursorIndexOfSrcAddressLongitude != -1) {
      _result.setSrcAddressLongitude(_cursor.getFloat(_cursorIndexOfSrcAddressLongitude));
    }
    final int _cursorIndexOfSrcUnitNumber = _cursor.getColumnIndex("src_unit_number");
    if (_cursorIndexOfSrcUnitNumber != -1) {
      _result.setSrcUnitNumber(_cursor.getString(_cursorIndexOfSrcUnitNumber));
    }
    final int _cursorIndexOfSrcPostalCode = _cursor.getColumnIndex("src_postal_code");
    if (_cursorIndexOfSrcPostalCode != -1) {
      _result.setSrcPostalCode(_cursor.getString(_cursorIndexOfSrcPostalCode));
    }
    final int _cursorIndexOfSrcBookmarkId = _cursor.getColumnIndex("src_bookmark_id");
    if (_cursorIndexOfSrcBookmarkId != -1) {
      _result.setSrcBookmarkId(_cursor.getInt(_cursorIndexOfSrcBookmarkId));
    }
    final int _cursorIndexOfSrcMobile = _cursor.getColumnIndex("src_mobile");
    if (_cursorIndexOfSrcMobile != -1) {
      _result.setSrcMobile(_cursor.getString(_cursorIndexOfSrcMobile));
    }
    final int _cursorIndexOfSrcVenue = _cursor.getColumnIndex("src_venue");
    if (_cursorIndexOfSrcVenue != -1) {
      _result.setSrcVenue(_cursor.getString(_cursorIndexOfSrcVenue));
    }
    final int _cursorIndexOfSrcVenueLatitude = _cursor.getColumnIndex("src_venue_latitude");
    if (_cursorIndexOfSrcVenueLatitude != -1) {
      _result.setSrcVenueLatitude(_cursor.getFloat(_cursorIndexOfSrcVenueLatitude));
    }
    final int _cursorIndexOfSrcVenueLongitude = _cursor.getColumnIndex("src_venue_longitude");
    if (_cursorIndexOfSrcVenueLongitude != -1) {
      _result.setSrcVenueLongitude(_cursor.getFloat(_cursorIndexOfSrcVenueLongitude));
    }
    final int _cursorIndexOfSrcVenueNote = _cursor.getColumnIndex("src_venue_note");
    if (_cursorIndexOfSrcVenueNote != -1) {
      _result.setSrcVenueNote(_cursor.getString(_cursorIndexOfSrcVenueNote));
    }
    final int _cursorIndexOfPickUpFrom = _cursor.getColumnIndex("pick_up_from");
    if (_cursorIndexOfPickUpFrom != -1) {
      _result.setPickUpFrom(_cursor.getString(_cursorIndexOfPickUpFrom));
    }
    final int _cursorIndexOfPickUpInstruction = _cursor.getColumnIndex("pick_up_instructions");
    if (_cursorIndexOfPickUpInstruction != -1) {
      _result.setPickUpInstructions(_cursor.getString(_cursorIndexOfPickUpInstruction));
    }
    final int _cursorIndexOfPaymentType = _cursor.getColumnIndex("payment_type");
    if (_cursorIndexOfPaymentType != -1) {
      _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
    }
    final int _cursorIndexOfParcelName = _cursor.getColumnIndex("parcel_name");
    if (_cursorIndexOfParcelName != -1) {
      _result.setParcelName(_cursor.getString(_cursorIndexOfParcelName));
    }
    final int _cursorIndexOfParcelPhoto = _cursor.getColumnIndex("parcel_photo");
    if (_cursorIndexOfParcelPhoto != -1) {
      _result.setParcelPhoto(_cursor.getString(_cursorIndexOfParcelPhoto));
    }
    final int _cursorIndexOfParcelPhotos = _cursor.getColumnIndex("parcel_photo_2x");
    if (_cursorIndexOfParcelPhotos != -1) {
      _result.setParcelPhoto2x(_cursor.getString(_cursorIndexOfParcelPhotos));
    }
    final int _cursorIndexOfWeightName = _cursor.getColumnIndex("weight_name");
    if (_cursorIndexOfWeightName != -1) {
      _result.setWeightName(_cursor.getString(_cursorIndexOfWeightName));
    }
    final int _cursorIndexOfShowFragile = _cursor.getColumnIndex("show_fragile");
    if (_cursorIndexOfShowFragile != -1) {
      _result.setShowFragile(_cursor.getInt(_cursorIndexOfShowFragile));
    }
    final int _cursorIndexOfIsGoodCondition = _cursor.getColumnIndex("is_good_condition");
    if (_cursorIndexOfIsGoodCondition != -1) {
      _result.setIsGoodCondition(_cursor.getString(_cursorIndexOfIsGoodCondition));
    }
    final int _cursorIndexOfConditionComment = _cursor.getColumnIndex("condition_comment");
    if (_cursorIndexOfConditionComment != -1) {
      _result.setConditionComment(_cursor.getString(_cursorIndexOfConditionComment));
    }
    final int _cursorIndexOfDescription = _cursor.getColumnIndex("description");
    if (_cursorIndexOfDescription != -1) {
      _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
    }
    final int _cursorIndexOfImgSignature = _cursor.getColumnIndex("img_signature_customer");
    if (_cursorIndexOfImgSignature != -1) {
      _result.setImgSignatureCustomer(_cursor.getString(_cursorIndexOfImgSignature));
    }
    final int _cursorIndexOfBarcode = _cursor.getColumnIndex("img_barcode");
    if (_cursorIndexOfBarcode != -1) {
      _result.setImgBarcode(_cursor.getString(_cursorIndexOfBarcode));
    }
    final int _cursorIndexOfCalledOn = _cursor.getColumnIndex("called_time");
    if (_cursorIndexOfCalledOn != -1) {
      _result.setCalledTime(_cursor.getString(_cursorIndexOfCalledOn));
    }
    final int _cursorIndexOfCancelledOn = _cursor.getColumnIndex("cancelled_on");
    if (_cursorIndexOfCancelledOn != -1) {
      _result.setCancelledOn(_cursor.getString(_cursorIndexOfCancelledOn));
    }
    final int _cursorIndexOfConfirmedOn = _cursor.getColumnIndex("confirmed_on");
    if (_cursorIndexOfConfirmedOn != -1) {
      _result.setConfirmedOn(_cursor.getString(_cursorIndexOfConfirmedOn));
    }
    final int _cursorIndexOfTimeLeftToConfirm = _cursor.getColumnIndex("time_left_to_confirm_in_secs");
    if (_cursorIndexOfTimeLeftToConfirm != -1) {
      _result.setTimeLeftToConfirmInSecs(_cursor.getInt(_cursorIndexOfTimeLeftToConfirm));
    }
    final int _cursorIndexOfTimeLeftToUncontactable = _cursor.getColumnIndex("time_left_uncontactable_in_secs");
    if (_cursorIndexOfTimeLeftToUncontactable != -1) {
      _result.setTimeLeftUncontactableInSecs(_cursor.getInt(_cursorIndexOfTimeLeftToUncontactable));
    }
    final int _cursorIndexOfCancellationFee = _cursor.getColumnIndex("cancellation_fee");
    if (_cursorIndexOfCancellationFee != -1) {
      _result.setCancellationFee(_cursor.getFloat(_cursorIndexOfCancellationFee));
    }
    final int _cursorIndexOfFavoriteDrivers = _cursor.getColumnIndex("favorite_drivers");
    if (_cursorIndexOfFavoriteDrivers != -1) {
      _result.setFavoriteDrivers(_cursor.getInt(_cursorIndexOfFavoriteDrivers));
    }
    final int _cursorIndexOfDistance = _cursor.getColumnIndex("distance");
    if (_cursorIndexOfDistance != -1) {
      _result.setDistance(_cursor.getString(_cursorIndexOfDistance));
    }
    final int _cursorIndexOfDistanceCost = _cursor.getColumnIndex("distance_cost");
    if (_cursorIndexOfDistanceCost != -1) {
      _result.setDistanceCost(_cursor.getFloat(_cursorIndexOfDistanceCost));
    }
    final int _cursorIndexOfTotalCost = _cursor.getColumnIndex("total_cost");
    if (_cursorIndexOfTotalCost != -1) {
      _result.setTotalCost(_cursor.getFloat(_cursorIndexOfTotalCost));
    }
    final int _cursorIndexOfTotalAmountAfterDiscount = _cursor.getColumnIndex("total_amount_after_discount");
    if (_cursorIndexOfTotalAmountAfterDiscount != -1) {
      _result.setTotalAmountAfterDiscount(_cursor.getFloat(_cursorIndexOfTotalAmountAfterDiscount));
    }
    final int _cursorIndexOfCashPayment = _cursor.getColumnIndex("cash_payment_from_point");
    if (_cursorIndexOfCashPayment != -1) {
      _result.setCashPaymentFromPoint(_cursor.getString(_cursorIndexOfCashPayment));
    }
    final int _cursorIndexOfIsBid = _cursor.getColumnIndex("is_bid");
    if (_cursorIndexOfIsBid != -1) {
      _result.setIsBid(_cursor.getInt(_cursorIndexOfIsBid));
    }
    final int _cursorIndexOfEstimatedTimeToSrcLocation = _cursor.getColumnIndex("estimate_time_to_src_location");
    if (_cursorIndexOfEstimatedTimeToSrcLocation != -1) {
      _result.setEstimateTimeToSrcLocation(_cursor.getString(_cursorIndexOfEstimatedTimeToSrcLocation));
    }
    final int _cursorIndexOfEstimatedDistanceToSrcLocation = _cursor.getColumnIndex("estimate_distance_to_src_location");
    if (_cursorIndexOfEstimatedDistanceToSrcLocation != -1) {
      _result.setEstimateDistanceToSrcLocation(_cursor.getString(_cursorIndexOfEstimatedDistanceToSrcLocation));
    }
    final int _cursorIndexOfEstimatedTimeToDestLocation = _cursor.getColumnIndex("estimate_time_to_dest_location");
    if (_cursorIndexOfEstimatedTimeToDestLocation != -1) {
      _result.setEstimateTimeToDestLocation(_cursor.getString(_cursorIndexOfEstimatedTimeToDestLocation));
    }
    final int _cursorIndexOfEstimatedDistanceToDestLocation = _cursor.getColumnIndex("estimate_distance_to_dest_location");
    if (_cursorIndexOfEstimatedDistanceToDestLocation != -1) {
      _result.setEstimateDistanceToDestLocation(_cursor.getString(_cursorIndexOfEstimatedDistanceToDestLocation));
    }
    // The JSON text, or null for a NULL column, is handed straight to the converter. What a null
    // or malformed string becomes is decided entirely by the converter.
    final int _cursorIndexOfAdditionalFee = _cursor.getColumnIndex("additional_fee");
    if (_cursorIndexOfAdditionalFee != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfAdditionalFee);
      _result.setAdditionalFee(__additionalFeeConverter.fromJson(_tmp));
    }
    final int _cursorIndexOfDestinationList = _cursor.getColumnIndex("destination_list");
    if (_cursorIndexOfDestinationList != -1) {
      final String _tmp_1;
      _tmp_1 = _cursor.getString(_cursorIndexOfDestinationList);
      _result.setDestinationList(__destinationListConverter.fromJson(_tmp_1));
    }
    final int _cursorIndexOfParcelImageList = _cursor.getColumnIndex("parcel_image_list");
    if (_cursorIndexOfParcelImageList != -1) {
      final String _tmp_2;
      _tmp_2 = _cursor.getString(_cursorIndexOfParcelImageList);
      _result.setParcelImageList(__parcelImageListConverter.fromJson(_tmp_2));
    }
    // The five customer columns are looked up together because together they decide whether a
    // customer object exists at all.
    final int _cursorIndexOfCustomerId = _cursor.getColumnIndex("customer_id");
    final int _cursorIndexOfCustomerName = _cursor.getColumnIndex("customer_name");
    final int _cursorIndexOfCustomerMobile = _cursor.getColumnIndex("customer_mobile");
    final int _cursorIndexOfCustomerMemberType = _cursor.getColumnIndex("member_type");
    final int _cursorIndexOfCustomerCusPaymentType = _cursor.getColumnIndex("cus_payment_type");
    final BankDetails _tmpBankDetails;
    // A customer object is created only when at least one of its columns is present in the cursor
    // and non-NULL. For example, a query projecting booking_id and a NULL customer_name gives a
    // null customer. If customer_name is set, the result is a customer whose other four fields
    // stay at their defaults.
    if ((_cursorIndexOfCustomerId != -1 && !_cursor.isNull(_cursorIndexOfCustomerId)) || (_cursorIndexOfCustomerName != -1 && !_cursor.isNull(_cursorIndexOfCustomerName)) || (_cursorIndexOfCustomerMobile != -1 && !_cursor.isNull(_cursorIndexOfCustomerMobile)) || (_cursorIndexOfCustomerMemberType != -1 && !_cursor.isNull(_cursorIndexOfCustomerMemberType)) || (_cursorIndexOfCustomerCusPaymentType != -1 && !_cursor.isNull(_cursorIndexOfCustomerCusPaymentType))) {
      _tmpBankDetails = new BankDetails();
      if (_cursorIndexOfCustomerId != -1) {
        _tmpBankDetails.setCustomerId(_cursor.getString(_cursorIndexOfCustomerId));
      }
      if (_cursorIndexOfCustomerName != -1) {
        _tmpBankDetails.setCustomerName(_cursor.getString(_cursorIndexOfCustomerName));
      }
      if (_cursorIndexOfCustomerMobile != -1) {
        _tmpBankDetails.setCustomerMobile(_cursor.getString(_cursorIndexOfCustomerMobile));
      }
      if (_cursorIndexOfCustomerMemberType != -1) {
        _tmpBankDetails.setMemberType(_cursor.getString(_cursorIndexOfCustomerMemberType));
      }
      if (_cursorIndexOfCustomerCusPaymentType != -1) {
        _tmpBankDetails.setCusPaymentType(_cursor.getString(_cursorIndexOfCustomerCusPaymentType));
      }
    } else {
      _tmpBankDetails = null;
    }
    // setCustomerInfo is called even when the value is null, so the result never keeps a customer
    // object set by the constructor.
    _result.setCustomerInfo(_tmpBankDetails);
    final int _cursorIndexOfVoucherCode = _cursor.getColumnIndex("promotion_code");
    final int _cursorIndexOfVoucherTitle = _cursor.getColumnIndex("promotion_title");
    final int _cursorIndexOfVoucherAmount = _cursor.getColumnIndex("promotion_discount");
    final int _cursorIndexOfVoucherPaymentType = _cursor.getColumnIndex("promotion_discount_type");
    final int _cursorIndexOfVoucherDescription = _cursor.getColumnIndex("promotion_description");
    final VehicleInfo _tmpVehicleInfo;
    // The promotion object follows the same rule: it is built when any promotion column is present
    // and non-NULL. The insert writes a number to promotion_discount whenever a promotion existed,
    // so such rows always come back with a promotion object when that column is selected.
    if ((_cursorIndexOfVoucherCode != -1 && !_cursor.isNull(_cursorIndexOfVoucherCode)) || (_cursorIndexOfVoucherTitle != -1 && !_cursor.isNull(_cursorIndexOfVoucherTitle)) || (_cursorIndexOfVoucherAmount != -1 && !_cursor.isNull(_cursorIndexOfVoucherAmount)) || (_cursorIndexOfVoucherPaymentType != -1 && !_cursor.isNull(_cursorIndexOfVoucherPaymentType)) || (_cursorIndexOfVoucherDescription != -1 && !_cursor.isNull(_cursorIndexOfVoucherDescription))) {
      _tmpVehicleInfo = new VehicleInfo();
      if (_cursorIndexOfVoucherCode != -1) {
        _tmpVehicleInfo.setPromotionCode(_cursor.getString(_cursorIndexOfVoucherCode));
      }
      if (_cursorIndexOfVoucherTitle != -1) {
        _tmpVehicleInfo.setPromotionTitle(_cursor.getString(_cursorIndexOfVoucherTitle));
      }
      if (_cursorIndexOfVoucherAmount != -1) {
        _tmpVehicleInfo.setPromotionDiscount(_cursor.getFloat(_cursorIndexOfVoucherAmount));
      }
      if (_cursorIndexOfVoucherPaymentType != -1) {
        _tmpVehicleInfo.setPromotionDiscountType(_cursor.getString(_cursorIndexOfVoucherPaymentType));
      }
      if (_cursorIndexOfVoucherDescription != -1) {
        _tmpVehicleInfo.setPromotionDescription(_cursor.getString(_cursorIndexOfVoucherDescription));
      }
    } else {
      _tmpVehicleInfo = null;
    }
    // Each call returns a new DriverProfile that holds no reference to the cursor.
    _result.setPromotionInfo(_tmpVehicleInfo);
    return _result;
  }

  /**
   * Looks up one booking by its booking_id and driver_token pair, and returns it or null when no
   * row matches. Unlike getRecords, it requires every table column in the result, which SELECT *
   * provides. Only the first matching row is read, and any further match is ignored.
   */
  @Override
  public DriverProfile getRecord(final String bookingId, final String driverToken) {
    final String _sql = "SELECT * FROM tbl_booking WHERE booking_id = ? AND driver_token = ?";
    // Takes a pooled query object sized for two arguments. It must be returned with release, which
    // the finally block does after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and a comparison with NULL is never true in SQL. A null id or
    // token therefore always makes this method return null.
    if (bookingId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (driverToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverToken);
    }
    // Same guard as in the write methods: this read is blocking and must not run inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // stays open against the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the row is read. getColumnIndexOrThrow throws
      // when a name is missing, so renaming a table column without updating this list makes the
      // lookup fail loudly instead of silently skipping the field.
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
      final int _cursorIndexOfDriverToken = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_token");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_status");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDeliveryType = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_type");
      final int _cursorIndexOfPickUpDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pick_up_date");
      final int _cursorIndexOfPickUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pick_up_time");
      final int _cursorIndexOfPickUpTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pick_up_time_id");
      final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_date");
      final int _cursorIndexOfDeliveryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time");
      final int _cursorIndexOfDeliveryTimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_time_id");
      final int _cursorIndexOfSrcAddressDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "src_address_display_name");
      final int _cursorIndexOfSrcAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "src_address");
      final int _cursorIndexOfSrcAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "src_address_latitude");
      final int _cursorIndexOfSrcAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "src_address_longitude");
      final int _cursorIndexOfSrcUnitNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "src_unit_number");
      final int _cursorIndexOfSrcPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "src_postal_code");
      final int _cursorIndexOfSrcBookmarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "src_bookmark_id");
      final int _cursorIndexOfSrcMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "src_mobile");
      final int _cursorIndexOfSrcVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "src_venue");
      final int _cursorIndexOfSrcVenueLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "src_venue_latitude");
      final int _cursorIndexOfSrcVenueLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "src_venue_longitude");
      final int _cursorIndexOfSrcVenueNote = CursorUtil.getColumnIndexOrThrow(_cursor, "src_venue_note");
      final int _cursorIndexOfPickUpFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "pick_up_from");
      final int _cursorIndexOfPickUpInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "pick_up_instructions");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type");
      final int _cursorIndexOfParcelName = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_name");
      final int _cursorIndexOfParcelPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_photo");
      final int _cursorIndexOfParcelPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_photo_2x");
      final int _cursorIndexOfWeightName = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_name");
      final int _cursorIndexOfShowFragile = CursorUtil.getColumnIndexOrThrow(_cursor, "show_fragile");
      final int _cursorIndexOfIsGoodCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "is_good_condition");
      final int _cursorIndexOfConditionComment = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_comment");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImgSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "img_signature_customer");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "img_barcode");
      final int _cursorIndexOfCalledOn = CursorUtil.getColumnIndexOrThrow(_cursor, "called_time");
      final int _cursorIndexOfCancelledOn = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelled_on");
      final int _cursorIndexOfConfirmedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed_on");
      final int _cursorIndexOfTimeLeftToConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "time_left_to_confirm_in_secs");
      final int _cursorIndexOfTimeLeftToUncontactable = CursorUtil.getColumnIndexOrThrow(_cursor, "time_left_uncontactable_in_secs");
      final int _cursorIndexOfCancellationFee = CursorUtil.getColumnIndexOrThrow(_cursor, "cancellation_fee");
      final int _cursorIndexOfFavoriteDrivers = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_drivers");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfDistanceCost = CursorUtil.getColumnIndexOrThrow(_cursor, "distance_cost");
      final int _cursorIndexOfTotalCost = CursorUtil.getColumnIndexOrThrow(_cursor, "total_cost");
      final int _cursorIndexOfTotalAmountAfterDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount_after_discount");
      final int _cursorIndexOfCashPayment = CursorUtil.getColumnIndexOrThrow(_cursor, "cash_payment_from_point");
      final int _cursorIndexOfIsBid = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bid");
      final int _cursorIndexOfEstimatedTimeToSrcLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_time_to_src_location");
      final int _cursorIndexOfEstimatedDistanceToSrcLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_distance_to_src_location");
      final int _cursorIndexOfEstimatedTimeToDestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_time_to_dest_location");
      final int _cursorIndexOfEstimatedDistanceToDestLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "estimate_distance_to_dest_location");
      final int _cursorIndexOfAdditionalFee = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_fee");
      final int _cursorIndexOfDestinationList = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_list");
      final int _cursorIndexOfParcelImageList = CursorUtil.getColumnIndexOrThrow(_cursor, "parcel_image_list");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfCustomerMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_mobile");
      final int _cursorIndexOfCustomerMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
      final int _cursorIndexOfCustomerCusPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "cus_payment_type");
      final int _cursorIndexOfVoucherCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_code");
      final int _cursorIndexOfVoucherTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_title");
      final int _cursorIndexOfVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_discount");
      final int _cursorIndexOfVoucherPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_discount_type");
      final int _cursorIndexOfVoucherDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_description");
      final DriverProfile _result;
      // moveToFirst returns false on an empty result. That is the not-found case, and it makes the
      // method return null below.
      if(_cursor.moveToFirst()) {
        final BankDetails _tmpBankDetails;
        // The nested objects are decided first. A customer exists unless all five of its columns
        // are NULL. For example, a row with only customer_mobile set yields a customer object
        // whose id, name, member type and payment type are null.
        if (_cursor.isNull(_cursorIndexOfCustomerId) && _cursor.isNull(_cursorIndexOfCustomerName) && _cursor.isNull(_cursorIndexOfCustomerMobile) && _cursor.isNull(_cursorIndexOfCustomerMemberType) && _cursor.isNull(_cursorIndexOfCustomerCusPaymentType)) {
          _tmpBankDetails = null;
        } else {
          _tmpBankDetails = new BankDetails();
          _tmpBankDetails.setCustomerId(_cursor.getString(_cursorIndexOfCustomerId));
          _tmpBankDetails.setCustomerName(_cursor.getString(_cursorIndexOfCustomerName));
          _tmpBankDetails.setCustomerMobile(_cursor.getString(_cursorIndexOfCustomerMobile));
          _tmpBankDetails.setMemberType(_cursor.getString(_cursorIndexOfCustomerMemberType));
          _tmpBankDetails.setCusPaymentType(_cursor.getString(_cursorIndexOfCustomerCusPaymentType));
        }
        final VehicleInfo _tmpVehicleInfo;
        // The promotion object follows the same rule, and the discount column counts too. A stored
        // discount of 0 with NULL text columns still yields a promotion object.
        if (_cursor.isNull(_cursorIndexOfVoucherCode) && _cursor.isNull(_cursorIndexOfVoucherTitle) && _cursor.isNull(_cursorIndexOfVoucherAmount) && _cursor.isNull(_cursorIndexOfVoucherPaymentType) && _cursor.isNull(_cursorIndexOfVoucherDescription)) {
          _tmpVehicleInfo = null;
        } else {
          _tmpVehicleInfo = new VehicleInfo();
          _tmpVehicleInfo.setPromotionCode(_cursor.getString(_cursorIndexOfVoucherCode));
          _tmpVehicleInfo.setPromotionTitle(_cursor.getString(_cursorIndexOfVoucherTitle));
          _tmpVehicleInfo.setPromotionDiscount(_cursor.getFloat(_cursorIndexOfVoucherAmount));
          _tmpVehicleInfo.setPromotionDiscountType(_cursor.getString(_cursorIndexOfVoucherPaymentType));
          _tmpVehicleInfo.setPromotionDescription(_cursor.getString(_cursorIndexOfVoucherDescription));
        }
        // Every field is set from a fixed column index, so unlike readBooking nothing is left at
        // the constructor's value.
        _result = new DriverProfile();
        _result.setBookingId(_cursor.getString(_cursorIndexOfBookingId));
        _result.setDriverToken(_cursor.getString(_cursorIndexOfDriverToken));
        _result.setCode(_cursor.getString(_cursorIndexOfCode));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setSubStatus(_cursor.getString(_cursorIndexOfSubStatus));
        _result.setDate(_cursor.getLong(_cursorIndexOfDate));
        _result.setDeliveryType(_cursor.getString(_cursorIndexOfDeliveryType));
        _result.setPickUpDate(_cursor.getString(_cursorIndexOfPickUpDate));
        _result.setPickUpTime(_cursor.getString(_cursorIndexOfPickUpTime));
        _result.setPickUpTimeId(_cursor.getString(_cursorIndexOfPickUpTimeId));
        _result.setDeliveryDate(_cursor.getString(_cursorIndexOfDeliveryDate));
        _result.setDeliveryTime(_cursor.getString(_cursorIndexOfDeliveryTime));
        _result.setDeliveryTimeId(_cursor.getInt(_cursorIndexOfDeliveryTimeId));
        _result.setSrcAddressDisplayName(_cursor.getString(_cursorIndexOfSrcAddressDisplayName));
        _result.setSrcAddress(_cursor.getString(_cursorIndexOfSrcAddress));
        _result.setSrcAddressLatitude(_cursor.getFloat(_cursorIndexOfSrcAddressLatitude));
        _result.setSrcAddressLongitude(_cursor.getFloat(_cursorIndexOfSrcAddressLongitude));
        _result.setSrcUnitNumber(_cursor.getString(_cursorIndexOfSrcUnitNumber));
        _result.setSrcPostalCode(_cursor.getString(_cursorIndexOfSrcPostalCode));
        _result.setSrcBookmarkId(_cursor.getInt(_cursorIndexOfSrcBookmarkId));
        _result.setSrcMobile(_cursor.getString(_cursorIndexOfSrcMobile));
        _result.setSrcVenue(_cursor.getString(_cursorIndexOfSrcVenue));
        _result.setSrcVenueLatitude(_cursor.getFloat(_cursorIndexOfSrcVenueLatitude));
        _result.setSrcVenueLongitude(_cursor.getFloat(_cursorIndexOfSrcVenueLongitude));
        _result.setSrcVenueNote(_cursor.getString(_cursorIndexOfSrcVenueNote));
        _result.setPickUpFrom(_cursor.getString(_cursorIndexOfPickUpFrom));
        _result.setPickUpInstructions(_cursor.getString(_cursorIndexOfPickUpInstruction));
        _result.setPaymentType(_cursor.getString(_cursorIndexOfPaymentType));
        _result.setParcelName(_cursor.getString(_cursorIndexOfParcelName));
        _result.setParcelPhoto(_cursor.getString(_cursorIndexOfParcelPhoto));
        _result.setParcelPhoto2x(_cursor.getString(_cursorIndexOfParcelPhotos));
        _result.setWeightName(_cursor.getString(_cursorIndexOfWeightName));
        _result.setShowFragile(_cursor.getInt(_cursorIndexOfShowFragile));
        _result.setIsGoodCondition(_cursor.getString(_cursorIndexOfIsGoodCondition));
        _result.setConditionComment(_cursor.getString(_cursorIndexOfConditionComment));
        _result.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _result.setImgSignatureCustomer(_cursor.getString(_cursorIndexOfImgSignature));
        _result.setImgBarcode(_cursor.getString(_cursorIndexOfBarcode));
        _result.setCalledTime(_cursor.getString(_cursorIndexOfCalledOn));
        _result.setCancelledOn(_cursor.getString(_cursorIndexOfCancelledOn));
        _result.setConfirmedOn(_cursor.getString(_cursorIndexOfConfirmedOn));
        _result.setTimeLeftToConfirmInSecs(_cursor.getInt(_cursorIndexOfTimeLeftToConfirm));
        _result.setTimeLeftUncontactableInSecs(_cursor.getInt(_cursorIndexOfTimeLeftToUncontactable));
        _result.setCancellationFee(_cursor.getFloat(_cursorIndexOfCancellationFee));
        _result.setFavoriteDrivers(_cursor.getInt(_cursorIndexOfFavoriteDrivers));
        _result.setDistance(_cursor.getString(_cursorIndexOfDistance));
        _result.setDistanceCost(_cursor.getFloat(_cursorIndexOfDistanceCost));
        _result.setTotalCost(_cursor.getFloat(_cursorIndexOfTotalCost));
        _result.setTotalAmountAfterDiscount(_cursor.getFloat(_cursorIndexOfTotalAmountAfterDiscount));
        _result.setCashPaymentFromPoint(_cursor.getString(_cursorIndexOfCashPayment));
        _result.setIsBid(_cursor.getInt(_cursorIndexOfIsBid));
        _result.setEstimateTimeToSrcLocation(_cursor.getString(_cursorIndexOfEstimatedTimeToSrcLocation));
        _result.setEstimateDistanceToSrcLocation(_cursor.getString(_cursorIndexOfEstimatedDistanceToSrcLocation));
        _result.setEstimateTimeToDestLocation(_cursor.getString(_cursorIndexOfEstimatedTimeToDestLocation));
        _result.setEstimateDistanceToDestLocation(_cursor.getString(_cursorIndexOfEstimatedDistanceToDestLocation));
        // The three JSON columns go through the same converter instances used for writing, in the
        // same order as bind positions 57 to 59.
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionalFee);
        _result.setAdditionalFee(__additionalFeeConverter.fromJson(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDestinationList);
        _result.setDestinationList(__destinationListConverter.fromJson(_tmp_1));
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfParcelImageList);
        _result.setParcelImageList(__parcelImageListConverter.fromJson(_tmp_2));
        _result.setCustomerInfo(_tmpBankDetails);
        _result.setPromotionInfo(_tmpVehicleInfo);
      } else {
        // No row matched, so the caller receives null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is returned, and both steps run even when
      // reading throws, so neither one leaks.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs a caller-supplied query and converts each row with readBooking. Because readBooking
   * tolerates missing columns, the query may select any subset of the booking columns, and only
   * names that match are copied. An empty result gives an empty list, never null. The caller's
   * query is not released here, because this method did not acquire it.
   */
  @Override
  public List<DriverProfile> getRecords(final SupportSQLiteQuery sql) {
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without being copied, and it is closed in the finally block
    // whether or not conversion throws.
    final Cursor _cursor = DBUtil.query(__db, sql, false, null);
    try {
      // The list is sized to the cursor's row count, so it never grows during the loop.
      final List<DriverProfile> _result = new ArrayList<DriverProfile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Each row yields an independent DriverProfile, and the cursor position is advanced only
        // by moveToNext in this loop.
        final DriverProfile _item = this.readBooking(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Inserts or replaces every booking in the list within one transaction, so either all rows are
   * written or, on any error, none are. Returns the row ids in list order. An empty list yields an
   * empty id list.
   */
  @Override
  public List<Long> insertRecords(final List<DriverProfile> bookingList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entry uses the insert-or-replace statement. If two entries in one list conflict on a
      // uniqueness constraint, only the later one remains stored.
      List<Long> _result = __insertionAdapterOfDriverProfile.insertAndReturnIdsList(bookingList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one booking, or replaces the stored row it conflicts with, inside its own transaction.
   * Unlike insertRecords, it does not return the row id.
   */
  @Override
  public void saveRecord(final DriverProfile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the object, executes the statement and releases it. If this throws, the
      // transaction is not marked successful and rolls back.
      __insertionAdapterOfDriverProfile.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row for one booking_id and driver_token pair. A missing row is not an error, and
   * the number of rows removed is not reported.
   */
  @Override
  public void deleteRecord(final String bookingId, final String driverToken) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused between calls, so its arguments are bound again on every
    // acquire before execution. It is always released in the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
    int _argIndex = 1;
    if (bookingId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookingId);
    }
    _argIndex = 2;
    if (driverToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverToken);
    }
    // The delete runs inside a transaction. If the caller already holds one on this database, Room
    // nests it, and the delete commits only with the caller's transaction.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction returns the statement for reuse by the next deleteRecord
      // call, even when execution failed.
      __preparedStmtOfDeleteRecord.release(_stmt);
    }
  }

  /**
   * Deletes every row stored with the given driver token. A null token binds NULL, and since a
   * comparison with NULL matches nothing, no row is deleted, including rows whose token is NULL.
   */
  @Override
  public void deleteRecordsByToken(final String driverToken) {
    __db.assertNotSuspendingTransaction();
    // Acquired fresh for this call and bound before the transaction opens. The finally block
    // releases it after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsByToken.acquire();
    int _argIndex = 1;
    if (driverToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverToken);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordsByToken.release(_stmt);
    }
  }
}
