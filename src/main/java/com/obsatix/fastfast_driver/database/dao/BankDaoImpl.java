package com.obsatix.fastfast_driver.database.dao;

import android.database.Cursor;

import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;
import androidx.room.s.b_2;

import a.p.a.f_2;

import com.obsatix.fastfast_driver.database.entity.Charge;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class BankDaoImpl implements BankDao {
  private final j __db;

  private final c_2<Charge> __insertionAdapterOfCharge;

  private final p __preparedStmtOfDeleteAllBanks;

  public BankDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfCharge = new c_2<Charge>(__db) {
      @Override
      public String c() {
        // OR REPLACE means that if an amount conflicts with a key or unique constraint on _id, the
        // stored row is overwritten instead of the insert failing.
        return "INSERT OR REPLACE INTO `tbl_bank` (`_id`,`name`,`is_selected`) VALUES (?,?,?)";
      }

      @Override
      public void a(f_2 statement, Charge value) {
        // Bind positions follow the column list above: 1 is _id, 2 is name and 3 is is_selected.
        statement.bindLong(1, value.getAmount());
        // A null description is stored as SQL NULL, so bindString is never passed null.
        if (value.getDescription() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDescription());
        }
        statement.bindLong(3, value.getCount());
      }
    };
    this.__preparedStmtOfDeleteAllBanks = new p(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM tbl_bank";
        return _query;
      }
    };
  }

  @Override
  public List<Charge> getAllBanks() {
    final String _sql = "SELECT * FROM tbl_bank";
    final m _statement = m.b(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.s.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAmount = b_2.a(_cursor, "_id");
      final int _cursorIndexOfDescription = b_2.a(_cursor, "name");
      final int _cursorIndexOfCount = b_2.a(_cursor, "is_selected");
      // The list is sized to the row count, and an empty table yields an empty list, never null.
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
      _statement.d();
    }
  }

  @Override
  public List<Long> insertBanks(List<Charge> banks) {
    __db.b();
    __db.c();
    try {
      // __db.k() is reached only if every item was written without throwing, and the finally block
      // runs either way.
      List<Long> _result = __insertionAdapterOfCharge.a(banks);
      __db.k();
      return _result;
    } finally {
      __db.e();
    }
  }

  @Override
  public int deleteAllBanks() {
    __db.b();
    final f_2 _stmt = __preparedStmtOfDeleteAllBanks.a();
    __db.c();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.k();
      return _result;
    } finally {
      __db.e();
      // This runs after __db.e() in the finally block, whether or not the delete threw.
      __preparedStmtOfDeleteAllBanks.a(_stmt);
    }
  }
}
