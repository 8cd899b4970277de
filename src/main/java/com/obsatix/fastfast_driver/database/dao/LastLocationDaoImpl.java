/*
 * Keeps Coordinates records in tbl_my_last_loc through Room, with one write path and one lookup.
 * saveLastLocation inserts with OR REPLACE inside a transaction, and getLastLocation selects the
 * rows whose driver_token equals the given token and turns the first one into a Coordinates. The
 * address field is stored in the driver_token column, latitude in lat and longitude in lon, so a
 * lookup only finds a record when its token equals the address that was saved.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsatix.fastfast_driver.database.entity.Coordinates;

@SuppressWarnings("unchecked")
public final class LastLocationDaoImpl implements LastLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Coordinates> __insertionAdapterOfCoordinates;

  public LastLocationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // On a unique-constraint conflict the old row is replaced instead of the insert failing.
    this.__insertionAdapterOfCoordinates = new EntityInsertionAdapter<Coordinates>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_my_last_loc` (`driver_token`,`lat`,`lon`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Coordinates value) {
        // A null address is stored as SQL NULL, and getLastLocation can never find that row again,
        // because driver_token = ? never matches NULL.
        if (value.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAddress());
        }
        statement.bindDouble(2, value.getLatitude());
        statement.bindDouble(3, value.getLongitude());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_my_last_loc WHERE driver_token = ?";
        return _query;
      }
    };
  }

  @Override
  public Coordinates getLastLocation(String token) {
    final String _sql = "SELECT * FROM tbl_my_last_loc WHERE driver_token = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null token binds NULL, which equals nothing in SQL, so the method then returns null.
    if (token == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, token);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "driver_token");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
      final Coordinates _result;
      // Only the first matching row is used; with no match the result is null, so callers must
      // handle null.
      if (_cursor.moveToFirst()) {
        _result = new Coordinates();
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final float _tmpLatitude;
        _tmpLatitude = _cursor.getFloat(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final float _tmpLongitude;
        _tmpLongitude = _cursor.getFloat(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void saveLastLocation(Coordinates coordinates) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if it completes; an exception skips setTransactionSuccessful, and
    // endTransaction then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCoordinates.insert(coordinates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
