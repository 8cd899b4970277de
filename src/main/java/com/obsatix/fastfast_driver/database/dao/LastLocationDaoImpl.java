package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;
import androidx.room.s.b_2;

import a.p.a.f_2;

import com.obsatix.fastfast_driver.database.entity.Coordinates;

@SuppressWarnings("unchecked")
public final class LastLocationDaoImpl implements LastLocationDao {
  private final j __db;

  private final c_2<Coordinates> __insertionAdapterOfCoordinates;

  public LastLocationDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoordinates = new c_2<Coordinates>(__db) {
      @Override
      public String c() {
        // OR REPLACE means a save whose driver_token hits a key or unique constraint overwrites
        // the earlier row instead of failing.
        return "INSERT OR REPLACE INTO `tbl_my_last_loc` (`driver_token`,`lat`,`lon`) VALUES (?,?,?)";
      }

      @Override
      public void a(f_2 statement, Coordinates value) {
        // A null address stores a NULL driver_token, and such a row is never found by
        // getLastLocation because driver_token = NULL is never true.
        if (value.getAddress() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAddress());
        }
        statement.bindDouble(2, value.getLatitude());
        statement.bindDouble(3, value.getLongitude());
      }
    };
    new p(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM tbl_my_last_loc WHERE driver_token = ?";
        return _query;
      }
    };
  }

  @Override
  public Coordinates getLastLocation(String token) {
    final String _sql = "SELECT * FROM tbl_my_last_loc WHERE driver_token = ?";
    final m _statement = m.b(_sql, 1);
    // A null token binds NULL, and since driver_token = NULL matches no row, the method then
    // returns null.
    if (token == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, token);
    }
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAddress = b_2.a(_cursor, "driver_token");
      final int _cursorIndexOfLatitude = b_2.a(_cursor, "lat");
      final int _cursorIndexOfLongitude = b_2.a(_cursor, "lon");
      final Coordinates _result;
      // Only the first matching row is read. With no match the result is null, not an empty
      // object.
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
      _statement.d();
    }
  }

  @Override
  public void saveLastLocation(Coordinates coordinates) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfCoordinates.a(coordinates);
      __db.k();
    } finally {
      __db.e();
    }
  }
}
