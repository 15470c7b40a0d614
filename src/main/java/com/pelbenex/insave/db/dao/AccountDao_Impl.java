package com.pelbenex.insave.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelbenex.insave.db.bean.AccountBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for AccountBean. Every read and write goes through the RoomDatabase
 * passed in, and each write runs in its own transaction.
 */
public final class AccountDao_Impl implements AccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountBean> __insertionAdapterOfAccountBean;

  private final EntityDeletionOrUpdateAdapter<AccountBean> __deletionAdapterOfAccountBean;

  private final EntityDeletionOrUpdateAdapter<AccountBean> __updateAdapterOfAccountBean;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE deletes a row that clashes on a unique constraint and writes the new one
    // in full. So insert also works as an upsert, and any null field in the bean overwrites the
    // stored value with NULL.
    this.__insertionAdapterOfAccountBean = new EntityInsertionAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 16 in bind(). Adding or reordering a
        // column means changing both together, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `AccountBean` (`username`,`uid`,`name`,`image_url`,`mcd`,`mid`,`csrftoken`,`ds_user_id`,`sessionid`,`rur`,`urlgen`,`shbid`,`shbts`,`cookie`,`isIs_login`,`current`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        // bindString does not accept null, so each nullable field is checked and bound with
        // bindNull instead.
        if (value.username == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.username);
        }
        // uid is a primitive long and is bound directly, so it is never stored as NULL.
        stmt.bindLong(2, value.uid);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image_url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image_url);
        }
        if (value.mcd == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mcd);
        }
        if (value.mid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mid);
        }
        if (value.csrftoken == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.csrftoken);
        }
        if (value.ds_user_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.ds_user_id);
        }
        if (value.sessionid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sessionid);
        }
        if (value.rur == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.rur);
        }
        if (value.urlgen == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.urlgen);
        }
        if (value.shbid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.shbid);
        }
        if (value.shbts == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.shbts);
        }
        if (value.cookie == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cookie);
        }
        // isIs_login is a string column, not a boolean, and goes through the same null check as
        // the other strings.
        if (value.isIs_login == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.isIs_login);
        }
        // current is stored as 1 or 0. The readers below treat any nonzero value as true.
        final int _tmp;
        _tmp = value.current ? 1 : 0;
        stmt.bindLong(16, _tmp);
      }
    };
    // Delete matches on username only. A null username binds NULL, and `= NULL` matches no row in
    // SQL, so nothing is deleted.
    this.__deletionAdapterOfAccountBean = new EntityDeletionOrUpdateAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AccountBean` WHERE `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        if (value.username == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.username);
        }
      }
    };
    // UPDATE OR ABORT makes a constraint violation abort the statement with an exception. The row
    // is found by the bean's own username, so update cannot change a username.
    this.__updateAdapterOfAccountBean = new EntityDeletionOrUpdateAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AccountBean` SET `username` = ?,`uid` = ?,`name` = ?,`image_url` = ?,`mcd` = ?,`mid` = ?,`csrftoken` = ?,`ds_user_id` = ?,`sessionid` = ?,`rur` = ?,`urlgen` = ?,`shbid` = ?,`shbts` = ?,`cookie` = ?,`isIs_login` = ?,`current` = ? WHERE `username` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        if (value.username == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.username);
        }
        stmt.bindLong(2, value.uid);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.image_url == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.image_url);
        }
        if (value.mcd == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.mcd);
        }
        if (value.mid == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mid);
        }
        if (value.csrftoken == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.csrftoken);
        }
        if (value.ds_user_id == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.ds_user_id);
        }
        if (value.sessionid == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sessionid);
        }
        if (value.rur == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.rur);
        }
        if (value.urlgen == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.urlgen);
        }
        if (value.shbid == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.shbid);
        }
        if (value.shbts == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.shbts);
        }
        if (value.cookie == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cookie);
        }
        if (value.isIs_login == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.isIs_login);
        }
        final int _tmp;
        _tmp = value.current ? 1 : 0;
        stmt.bindLong(16, _tmp);
        // Index 17 is the WHERE key. It binds the same username as index 1, so the row keeps its
        // username.
        if (value.username == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.username);
        }
      }
    };
  }

  @Override
  public void insert(final AccountBean val) {
    // Room check that rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountBean.insert(val);
      // If the adapter throws, this line is skipped, and endTransaction then rolls back, so a
      // failed write leaves no partial change.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccountBean val) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is ignored. Deleting an account that is not stored is
      // not an error.
      __deletionAdapterOfAccountBean.handle(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AccountBean val) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An update that matches no row changes nothing and reports nothing.
      __updateAdapterOfAccountBean.handle(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AccountBean> getAllAccount() {
    // Returns every account, ordered by username descending, with no limit. An empty table gives
    // an empty list, never null.
    final String _sql = "select * from AccountBean ORDER BY username DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any of these columns is missing from the table, for example after a schema change.
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMcd = CursorUtil.getColumnIndexOrThrow(_cursor, "mcd");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfCsrftoken = CursorUtil.getColumnIndexOrThrow(_cursor, "csrftoken");
      final int _cursorIndexOfDsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_user_id");
      final int _cursorIndexOfSessionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      final int _cursorIndexOfRur = CursorUtil.getColumnIndexOrThrow(_cursor, "rur");
      final int _cursorIndexOfUrlgen = CursorUtil.getColumnIndexOrThrow(_cursor, "urlgen");
      final int _cursorIndexOfShbid = CursorUtil.getColumnIndexOrThrow(_cursor, "shbid");
      final int _cursorIndexOfShbts = CursorUtil.getColumnIndexOrThrow(_cursor, "shbts");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfIsIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isIs_login");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      // getCount sizes the list up front to the number of rows returned.
      final List<AccountBean> _result = new ArrayList<AccountBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountBean _item;
        _item = new AccountBean();
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _item.username = null;
        } else {
          _item.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.image_url = null;
        } else {
          _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMcd)) {
          _item.mcd = null;
        } else {
          _item.mcd = _cursor.getString(_cursorIndexOfMcd);
        }
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _item.mid = null;
        } else {
          _item.mid = _cursor.getString(_cursorIndexOfMid);
        }
        if (_cursor.isNull(_cursorIndexOfCsrftoken)) {
          _item.csrftoken = null;
        } else {
          _item.csrftoken = _cursor.getString(_cursorIndexOfCsrftoken);
        }
        if (_cursor.isNull(_cursorIndexOfDsUserId)) {
          _item.ds_user_id = null;
        } else {
          _item.ds_user_id = _cursor.getString(_cursorIndexOfDsUserId);
        }
        if (_cursor.isNull(_cursorIndexOfSessionid)) {
          _item.sessionid = null;
        } else {
          _item.sessionid = _cursor.getString(_cursorIndexOfSessionid);
        }
        if (_cursor.isNull(_cursorIndexOfRur)) {
          _item.rur = null;
        } else {
          _item.rur = _cursor.getString(_cursorIndexOfRur);
        }
        if (_cursor.isNull(_cursorIndexOfUrlgen)) {
          _item.urlgen = null;
        } else {
          _item.urlgen = _cursor.getString(_cursorIndexOfUrlgen);
        }
        if (_cursor.isNull(_cursorIndexOfShbid)) {
          _item.shbid = null;
        } else {
          _item.shbid = _cursor.getString(_cursorIndexOfShbid);
        }
        if (_cursor.isNull(_cursorIndexOfShbts)) {
          _item.shbts = null;
        } else {
          _item.shbts = _cursor.getString(_cursorIndexOfShbts);
        }
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _item.cookie = null;
        } else {
          _item.cookie = _cursor.getString(_cursorIndexOfCookie);
        }
        if (_cursor.isNull(_cursorIndexOfIsIsLogin)) {
          _item.isIs_login = null;
        } else {
          _item.isIs_login = _cursor.getString(_cursorIndexOfIsIsLogin);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCurrent);
        // Reverses the 1/0 encoding used in bind(): any nonzero stored value becomes true.
        _item.current = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AccountBean getCurrent(final boolean current) {
    final String _sql = "select * from AccountBean where current=? ORDER BY username DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0 to match how bind() stores current.
    _tmp = current ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfMcd = CursorUtil.getColumnIndexOrThrow(_cursor, "mcd");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfCsrftoken = CursorUtil.getColumnIndexOrThrow(_cursor, "csrftoken");
      final int _cursorIndexOfDsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ds_user_id");
      final int _cursorIndexOfSessionid = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionid");
      final int _cursorIndexOfRur = CursorUtil.getColumnIndexOrThrow(_cursor, "rur");
      final int _cursorIndexOfUrlgen = CursorUtil.getColumnIndexOrThrow(_cursor, "urlgen");
      final int _cursorIndexOfShbid = CursorUtil.getColumnIndexOrThrow(_cursor, "shbid");
      final int _cursorIndexOfShbts = CursorUtil.getColumnIndexOrThrow(_cursor, "shbts");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfIsIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isIs_login");
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
      final AccountBean _result;
      // Only the first row is mapped; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        _result = new AccountBean();
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        _result.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.image_url = null;
        } else {
          _result.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMcd)) {
          _result.mcd = null;
        } else {
          _result.mcd = _cursor.getString(_cursorIndexOfMcd);
        }
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _result.mid = null;
        } else {
          _result.mid = _cursor.getString(_cursorIndexOfMid);
        }
        if (_cursor.isNull(_cursorIndexOfCsrftoken)) {
          _result.csrftoken = null;
        } else {
          _result.csrftoken = _cursor.getString(_cursorIndexOfCsrftoken);
        }
        if (_cursor.isNull(_cursorIndexOfDsUserId)) {
          _result.ds_user_id = null;
        } else {
          _result.ds_user_id = _cursor.getString(_cursorIndexOfDsUserId);
        }
        if (_cursor.isNull(_cursorIndexOfSessionid)) {
          _result.sessionid = null;
        } else {
          _result.sessionid = _cursor.getString(_cursorIndexOfSessionid);
        }
        if (_cursor.isNull(_cursorIndexOfRur)) {
          _result.rur = null;
        } else {
          _result.rur = _cursor.getString(_cursorIndexOfRur);
        }
        if (_cursor.isNull(_cursorIndexOfUrlgen)) {
          _result.urlgen = null;
        } else {
          _result.urlgen = _cursor.getString(_cursorIndexOfUrlgen);
        }
        if (_cursor.isNull(_cursorIndexOfShbid)) {
          _result.shbid = null;
        } else {
          _result.shbid = _cursor.getString(_cursorIndexOfShbid);
        }
        if (_cursor.isNull(_cursorIndexOfShbts)) {
          _result.shbts = null;
        } else {
          _result.shbts = _cursor.getString(_cursorIndexOfShbts);
        }
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _result.cookie = null;
        } else {
          _result.cookie = _cursor.getString(_cursorIndexOfCookie);
        }
        if (_cursor.isNull(_cursorIndexOfIsIsLogin)) {
          _result.isIs_login = null;
        } else {
          _result.isIs_login = _cursor.getString(_cursorIndexOfIsIsLogin);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrent);
        _result.current = _tmp_1 != 0;
      } else {
        // A missing row gives null, not an exception, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, because every field maps to a text, integer or 1/0 column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
