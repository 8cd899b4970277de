/*
 * Persists Trip objects as rows of tbl_notification and reads them back per driver_token. The
 * constructor prepares one insert adapter and three reusable update or delete statements on the
 * shared RoomDatabase, while each read acquires a pooled query per call. Trip fields are stored in
 * notification columns by position, and the three list readers apply the inverse mapping, so a
 * saved Trip comes back with the same field values. Each write runs in its own transaction, and
 * every statement, cursor or pooled query is released in finally so a failure does not leak it.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsatix.fastfast_driver.database.entity.Trip;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
  /**
   * Shared handle; all transactions, cursors and statements of this class run on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Trip> __insertionAdapterOfTrip;

  /**
   * The three shared statements are each compiled once; acquire and release must always be paired,
   * so every caller releases in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkAllAsRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNonZeroTypeNotifications;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Column mapping: tripId to id, pickupAddress to driver_token, dropoffAddress to booking_id,
    // customerName to type, customerPhone to title, pickupTime to alert, dropoffTime to message,
    // paymentMethod to sound, remarks to timestamp, vehicleNumber to content_available, tripStatus
    // to collapse_key and rating to is_read. Any change here has to be mirrored in all three
    // readers.
    this.__insertionAdapterOfTrip = new EntityInsertionAdapter<Trip>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a tripId of 0 into NULL, so a new Trip is written without an explicit
        // id; a nonzero tripId is written as given and, through OR REPLACE, replaces a row with a
        // conflicting key.
        return "INSERT OR REPLACE INTO `tbl_notification` (`id`,`driver_token`,`booking_id`,`type`,`title`,`alert`,`message`,`sound`,`timestamp`,`content_available`,`collapse_key`,`is_read`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Trip value) {
        statement.bindLong(1, value.getTripId());
        // Each nullable string becomes SQL NULL when absent, since bindString does not take null.
        if (value.getPickupAddress() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getPickupAddress());
        }
        if (value.getDropoffAddress() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDropoffAddress());
        }
        if (value.getCustomerName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCustomerName());
        }
        if (value.getCustomerPhone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCustomerPhone());
        }
        if (value.getPickupTime() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPickupTime());
        }
        if (value.getDropoffTime() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDropoffTime());
        }
        if (value.getPaymentMethod() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getPaymentMethod());
        }
        if (value.getRemarks() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getRemarks());
        }
        if (value.getVehicleNumber() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getVehicleNumber());
        }
        if (value.getTripStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getTripStatus());
        }
        // rating lands in is_read, the column that markAllAsRead sets to 1 and getUnreadCount
        // compares with 0, so a Trip saved with rating 0 counts as unread.
        statement.bindLong(12, value.getRating());
      }
    };
    this.__preparedStmtOfMarkAllAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tbl_notification SET is_read = 1 WHERE driver_token = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_notification WHERE id = ? AND driver_token = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNonZeroTypeNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose type is NULL are kept, because NULL != 0 is not true in SQL.
        final String _query = "DELETE FROM tbl_notification WHERE type != 0 AND driver_token = ?";
        return _query;
      }
    };
  }

  @Override
  public int markAllAsRead(String driverToken) {
    // Room check that refuses this blocking call while a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllAsRead.acquire();
    // A null token binds NULL, which matches no row, so nothing is updated and the result is 0.
    if (driverToken == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, driverToken);
    }
    // The statement is bound before the transaction opens; it is released after endTransaction, in
    // the same finally.
    __db.beginTransaction();
    try {
      // Counts every matching row, including ones already read, since the WHERE clause does not
      // test is_read; for example 3 rows, 1 of them already read, returns 3.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAllAsRead.release(_stmt);
    }
  }

  @Override
  public List<Trip> getNotificationsByType(String driverToken, String type) {
    // A null token or type matches nothing and gives an empty list; the type is compared as bound
    // text.
    final String _sql = "SELECT * FROM TBL_NOTIFICATION WHERE driver_token = ? AND type = ? ORDER BY timestamp DESC";
    // Pooled query for two arguments, returned to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverToken);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name, so the order of SELECT * columns does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_token");
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "content_available");
      final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapse_key");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // Capacity comes from the row count; no matches give an empty list, never null.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        // Reverse of the insert binding: each column goes back into the Trip field it was written
        // from.
        _item.setTripId(_tmpUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setPickupAddress(_tmpUserId);
        final String _tmpBookingId;
        _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
        _item.setDropoffAddress(_tmpBookingId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setCustomerName(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setCustomerPhone(_tmpTitle);
        final String _tmpAlert;
        _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
        _item.setPickupTime(_tmpAlert);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setDropoffTime(_tmpMessage);
        final String _tmpSound;
        _tmpSound = _cursor.getString(_cursorIndexOfSound);
        _item.setPaymentMethod(_tmpSound);
        // timestamp is read as text into remarks, matching how remarks was bound.
        _item.setRemarks(_cursor.getString(_cursorIndexOfTimestamp));
        final String _tmpVehicleNumber;
        _tmpVehicleNumber = _cursor.getString(_cursorIndexOfContentAvailable);
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpTripStatus;
        _tmpTripStatus = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setTripStatus(_tmpTripStatus);
        final int _tmpRating;
        // is_read goes into rating, so after markAllAsRead a row comes back with rating 1.
        _tmpRating = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertNotifications(List<Trip> trips) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in input order; if any row throws, the transaction is not marked successful
      // and the whole batch rolls back.
      List<Long> _result = __insertionAdapterOfTrip.insertAndReturnIdsList(trips);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNotification(int id, String driverToken) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotification.acquire();
    int _argIndex = 1;
    // Both id and token must match; a wrong pair deletes nothing and raises no error, because the
    // affected-row count is dropped.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    if (driverToken == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, driverToken);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotification.release(_stmt);
    }
  }

  @Override
  public void saveNotification(Trip notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single-row form of insertNotifications, with the same OR REPLACE and nullif id rules.
      __insertionAdapterOfTrip.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Trip> getNotificationsExcludingType(String driverToken, String type) {
    // Rows whose type is NULL are left out too, because type != ? is not true for NULL; a null
    // type argument returns an empty list.
    final String _sql = "SELECT * FROM TBL_NOTIFICATION WHERE driver_token = ? AND type != ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (driverToken == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, driverToken);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read fully into the list before finally closes it, so the returned Trips do
    // not depend on the cursor.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_token");
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "content_available");
      final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapse_key");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // Same column-to-field mapping as getNotificationsByType; only the WHERE clause differs.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setTripId(_tmpUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setPickupAddress(_tmpUserId);
        final String _tmpBookingId;
        _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
        _item.setDropoffAddress(_tmpBookingId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setCustomerName(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setCustomerPhone(_tmpTitle);
        final String _tmpAlert;
        _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
        _item.setPickupTime(_tmpAlert);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setDropoffTime(_tmpMessage);
        final String _tmpSound;
        _tmpSound = _cursor.getString(_cursorIndexOfSound);
        _item.setPaymentMethod(_tmpSound);
        _item.setRemarks(_cursor.getString(_cursorIndexOfTimestamp));
        final String _tmpVehicleNumber;
        _tmpVehicleNumber = _cursor.getString(_cursorIndexOfContentAvailable);
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpTripStatus;
        _tmpTripStatus = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setTripStatus(_tmpTripStatus);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteNonZeroTypeNotifications(String driverToken) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonZeroTypeNotifications.acquire();
    // A null token binds NULL and deletes nothing.
    if (driverToken == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, driverToken);
    }
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded, so callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonZeroTypeNotifications.release(_stmt);
    }
  }

  @Override
  public List<Trip> getNotifications(String driverToken) {
    // Every row for the token, whatever its type or read state.
    final String _sql = "SELECT * FROM TBL_NOTIFICATION WHERE driver_token = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (driverToken == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, driverToken);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_token");
      final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAlert = CursorUtil.getColumnIndexOrThrow(_cursor, "alert");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "sound");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "content_available");
      final int _cursorIndexOfCollapseKey = CursorUtil.getColumnIndexOrThrow(_cursor, "collapse_key");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      // Same mapping as the other two readers; a token with no rows gives an empty list.
      final List<Trip> _result = new ArrayList<Trip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Trip _item;
        _item = new Trip();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setTripId(_tmpUid);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setPickupAddress(_tmpUserId);
        final String _tmpBookingId;
        _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
        _item.setDropoffAddress(_tmpBookingId);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setCustomerName(_tmpType);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setCustomerPhone(_tmpTitle);
        final String _tmpAlert;
        _tmpAlert = _cursor.getString(_cursorIndexOfAlert);
        _item.setPickupTime(_tmpAlert);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setDropoffTime(_tmpMessage);
        final String _tmpSound;
        _tmpSound = _cursor.getString(_cursorIndexOfSound);
        _item.setPaymentMethod(_tmpSound);
        _item.setRemarks(_cursor.getString(_cursorIndexOfTimestamp));
        final String _tmpVehicleNumber;
        _tmpVehicleNumber = _cursor.getString(_cursorIndexOfContentAvailable);
        _item.setVehicleNumber(_tmpVehicleNumber);
        final String _tmpTripStatus;
        _tmpTripStatus = _cursor.getString(_cursorIndexOfCollapseKey);
        _item.setTripStatus(_tmpTripStatus);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfIsRead);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUnreadCount(String driverToken) {
    // COUNT(*) always yields exactly one row, so the ORDER BY does not change the result; a token
    // with no unread rows gives 0.
    final String _sql = "SELECT COUNT(*) FROM TBL_NOTIFICATION WHERE driver_token = ? AND is_read = 0 ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (driverToken == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, driverToken);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 branch covers a cursor without a row; column 0 holds the count.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
