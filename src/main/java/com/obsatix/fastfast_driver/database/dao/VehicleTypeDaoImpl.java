/*
 * Persists VehicleType2 rows in tbl_vehicle_type through Room and reads them back sorted by their
 * ordering value. The constructor prepares an insert-or-replace adapter and a delete-all statement
 * on the given database. findAll maps cursor columns by name into new objects. insertAll and
 * deleteAll each run in a separate transaction, so deleteAll followed by insertAll is two commits,
 * and a reader in between can see an empty table.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obsatix.fastfast_driver.database.entity.VehicleType2;

import java.util.ArrayList;
import java.util.List;

public final class VehicleTypeDaoImpl implements VehicleTypeDao {
  private final RoomDatabase __db;

  /**
   * Only insertAll uses it. It writes all five columns and no id.
   */
  private final EntityInsertionAdapter<VehicleType2> __insertionAdapterOfVehicleType;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicleType = new EntityInsertionAdapter<VehicleType2>(__db) {
      @Override
      public String createQuery() {
        // No id column is written, so whether a repeated insert replaces a row or adds one depends
        // on the unique constraints of tbl_vehicle_type; with none, inserting the same list twice
        // stores every type twice.
        return "INSERT OR REPLACE INTO `tbl_vehicle_type` (`name`,`ordering`,`is_required_photo_nric_fin`,`is_required_photo_license`,`is_required_photo_vehicle`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, VehicleType2 value) {
        // A null name is stored as SQL NULL instead of being passed to bindString.
        if (value.getName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getName());
        }
        statement.bindLong(2, value.getOrdering());
        // The three photo flags are stored exactly as given; nothing limits them to 0 or 1.
        statement.bindLong(3, value.getRequiredPhotoNricFin());
        statement.bindLong(4, value.getRequiredPhotoLicense());
        statement.bindLong(5, value.getRequiredPhotoVehicle());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM tbl_vehicle_type");
        return _stringBuilder.toString();
      }
    };
  }

  @Override
  public List<VehicleType2> findAll() {
    // Sorts ascending by ordering: types with ordering 1, 3 and 2 come back as 1, 2, 3. Rows with
    // equal ordering have no defined order among themselves.
    final String _sql = "SELECT * FROM tbl_vehicle_type ORDER BY ordering ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are found by name once, before the loop; a missing column throws.
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfOrdering = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ordering");
      final int _cursorIndexOfRequiredPhotoNricFin = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_required_photo_nric_fin");
      final int _cursorIndexOfRequiredPhotoLicense = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_required_photo_license");
      final int _cursorIndexOfRequiredPhotoVehicle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_required_photo_vehicle");
      final List<VehicleType2> _result = new ArrayList<VehicleType2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleType2 _item;
        _item = new VehicleType2();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpOrdering;
        _tmpOrdering = _cursor.getInt(_cursorIndexOfOrdering);
        _item.setOrdering(_tmpOrdering);
        final int _tmpRequiredPhotoNricFin;
        _tmpRequiredPhotoNricFin = _cursor.getInt(_cursorIndexOfRequiredPhotoNricFin);
        _item.setRequiredPhotoNricFin(_tmpRequiredPhotoNricFin);
        final int _tmpRequiredPhotoLicense;
        _tmpRequiredPhotoLicense = _cursor.getInt(_cursorIndexOfRequiredPhotoLicense);
        _item.setRequiredPhotoLicense(_tmpRequiredPhotoLicense);
        final int _tmpRequiredPhotoVehicle;
        _tmpRequiredPhotoVehicle = _cursor.getInt(_cursorIndexOfRequiredPhotoVehicle);
        _item.setRequiredPhotoVehicle(_tmpRequiredPhotoVehicle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit, including an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(final List<VehicleType2> vehicleTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert discards the new row ids. The whole list commits together, or not at all if any row
      // fails.
      __insertionAdapterOfVehicleType.insert(vehicleTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it, so the shared
    // compiled statement is returned for the next call.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
