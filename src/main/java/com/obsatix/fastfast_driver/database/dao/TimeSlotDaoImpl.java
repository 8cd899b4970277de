/*
 * Stores time slots in the SQLite table tbl_time_slot through Room and turns its rows back into
 * TimeSlot2 objects. The constructor builds four reusable statement holders on the one
 * RoomDatabase: an insert-or-replace adapter, an update-by-id adapter, a statement that sets
 * is_selected on every row, and a delete-all statement. Each write opens its own transaction and
 * commits only if the write finished. Each read opens a cursor, maps columns by name and closes
 * the cursor before returning. Selection is a table-wide flag: setAllSelected rewrites every row,
 * saveItem rewrites one row, and getItems returns only the rows whose flag is 1.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.obsatix.fastfast_driver.database.entity.TimeSlot2;

import java.util.ArrayList;
import java.util.List;

public final class TimeSlotDaoImpl implements TimeSlotDao {
  /**
   * Every statement below is compiled against this database, and every transaction is opened on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole TimeSlot2 objects; only insertItems uses it.
   */
  private final EntityInsertionAdapter<TimeSlot2> __insertionAdapterOfTimeSlot;

  /**
   * Rewrites the row whose id matches the object's id; replaceItems and saveItem both use it.
   */
  private final EntityDeletionOrUpdateAdapter<TimeSlot2> __updateAdapterOfTimeSlot;

  /**
   * Has one placeholder, which setAllSelected binds on each call; acquire and release must pair so
   * the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelected;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimeSlotDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeSlot = new EntityInsertionAdapter<TimeSlot2>(__db) {
      @Override
      public String createQuery() {
        // If the new row breaks a unique or primary-key constraint, SQLite removes the conflicting
        // row and writes this one instead of failing.
        return "INSERT OR REPLACE INTO `tbl_time_slot` (`id`,`type`,`name`,`delivery_type`,`is_selected`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TimeSlot2 value) {
        // Placeholders are numbered from 1 in the order of the column list above, so changing that
        // list means renumbering every bind here.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getType());
        // Null strings go through bindNull so they are stored as SQL NULL; bindString is only ever
        // given non-null values.
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getDeliveryType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDeliveryType());
        }
        // The selected int is widened to a long here, and getItems later matches it against
        // exactly 1.
        statement.bindLong(5, value.getSelected());
      }
    };
    this.__updateAdapterOfTimeSlot = new EntityDeletionOrUpdateAdapter<TimeSlot2>(__db) {
      @Override
      public String createQuery() {
        // UPDATE never inserts, so a TimeSlot2 whose id has no row changes nothing. OR ABORT makes
        // a constraint failure throw and undo this statement's changes.
        return "UPDATE OR ABORT `tbl_time_slot` SET `id` = ?,`type` = ?,`name` = ?,`delivery_type` = ?,`is_selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, TimeSlot2 value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getType());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getDeliveryType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDeliveryType());
        }
        statement.bindLong(5, value.getSelected());
        // The sixth placeholder feeds the WHERE clause, so the row is found by the object's id,
        // and placeholder 1 writes that same id back.
        statement.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfUpdateSelected = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // There is no WHERE clause, so the one bound value is written to is_selected on every row
        // of the table.
        _stringBuilder.append("UPDATE tbl_time_slot SET is_selected = ?");
        return _stringBuilder.toString();
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM tbl_time_slot");
        return _stringBuilder.toString();
      }
    };
  }

  @Override
  public List<TimeSlot2> getAllItems() {
    final String _sql = "SELECT * FROM tbl_time_slot";
    // The query takes zero bind arguments. It comes from a shared pool and must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking read is not made from inside a suspending transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up once by column name, so the column order of SELECT * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeliveryType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_type");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<TimeSlot2> _result = new ArrayList<TimeSlot2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeSlot2 _item;
        _item = new TimeSlot2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDeliveryType;
        _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
        _item.setDeliveryType(_tmpDeliveryType);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on success and on any exception, so the cursor is closed and the pooled query is
      // returned in both cases.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Updates rows and never inserts: each item overwrites the row with its id, and items with no
   * matching row are skipped. All the updates share one transaction, so a failure partway through
   * rolls back the ones already applied.
   */
  @Override
  public void replaceItems(final List<TimeSlot2> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTimeSlot.handleMultiple(item);
      // Reached only if every update succeeded; without this call, endTransaction rolls everything
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every item in one transaction and returns one SQLite row id per item, in input order.
   * An empty list gives an empty result.
   */
  @Override
  public List<Long> insertItems(final List<TimeSlot2> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfTimeSlot.insertAndReturnIdsList(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the single row whose id matches the item's id. The affected-row count from handle is
   * dropped, so the caller cannot tell whether a row matched.
   */
  @Override
  public void saveItem(final TimeSlot2 item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTimeSlot.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its holder before the transaction and given back after
    // endTransaction, so the next call can reuse it.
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

  @Override
  public List<TimeSlot2> getItems() {
    // Only rows with is_selected exactly 1 are returned; a row stored with 0 or 2 is left out.
    // Columns map the same way as in getAllItems.
    final String _sql = "SELECT * FROM tbl_time_slot WHERE is_selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeliveryType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_type");
      final int _cursorIndexOfSelected = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final List<TimeSlot2> _result = new ArrayList<TimeSlot2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeSlot2 _item;
        _item = new TimeSlot2();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpDeliveryType;
        _tmpDeliveryType = _cursor.getString(_cursorIndexOfDeliveryType);
        _item.setDeliveryType(_tmpDeliveryType);
        final int _tmpSelected;
        _tmpSelected = _cursor.getInt(_cursorIndexOfSelected);
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Example: setAllSelected(0) followed by saveItem on one slot with selected 1 leaves getItems
   * returning just that slot, while setAllSelected(1) makes getItems return every row. The
   * argument is not clamped, so 5 is stored as 5 and then no row satisfies getItems.
   */
  @Override
  public void setAllSelected(final int isSelected) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelected.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isSelected);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSelected.release(_stmt);
    }
  }
}
