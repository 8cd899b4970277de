/*
 * Stores and loads Charge objects in the tbl_bank SQLite table through Room. The constructor
 * builds an insert adapter and a reusable delete statement on the shared RoomDatabase, and each
 * method runs one SQL operation against it. Charge fields map to columns as amount to _id,
 * description to name and count to is_selected, and getAllBanks reads them back the same way.
 * Writes run in a transaction that is marked successful only once the statement has finished.
 */
package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.obsatix.fastfast_driver.database.entity.Charge;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BankDaoImpl implements BankDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Charge> __insertionAdapterOfCharge;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBanks;

  public BankDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // On a unique-constraint conflict, OR REPLACE overwrites the old row instead of failing the
    // batch.
    this.__insertionAdapterOfCharge = new EntityInsertionAdapter<Charge>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tbl_bank` (`_id`,`name`,`is_selected`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Charge value) {
        statement.bindLong(1, value.getAmount());
        // A null description is bound as SQL NULL because bindString does not take null.
        if (value.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescription());
        }
        statement.bindLong(3, value.getCount());
      }
    };
    // Compiled once and reused: acquire hands the statement out and release returns it, so every
    // caller releases it in finally.
    this.__preparedStmtOfDeleteAllBanks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbl_bank";
        return _query;
      }
    };
  }

  @Override
  public List<Charge> getAllBanks() {
    final String _sql = "SELECT * FROM tbl_bank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are both released in finally, even when reading a row
    // throws.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      // Sized from the row count; an empty table yields an empty list, not null.
      final List<Charge> _result = new ArrayList<Charge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Charge _item;
        _item = new Charge();
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final int _tmpCount;
        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        _item.setCount(_tmpCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> insertBanks(List<Charge> banks) {
    __db.assertNotSuspendingTransaction();
    // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the
    // whole batch, so either all rows are written or none.
    __db.beginTransaction();
    try {
      // Row ids come back in the same order as the input list.
      List<Long> _result = __insertionAdapterOfCharge.insertAndReturnIdsList(banks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAllBanks() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBanks.acquire();
    __db.beginTransaction();
    try {
      // Number of rows removed, 0 for an empty table.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBanks.release(_stmt);
    }
  }
}
