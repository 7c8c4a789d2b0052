/*
 * Implements WorkerDao on a RoomDatabase by building its SQL statements once in the constructor
 * and reusing them on each call. Insert, delete and the two column updates each run inside their
 * own transaction, which is marked successful only after the statement completes, so a failure
 * rolls the change back. Reads acquire a pooled RoomSQLiteQuery and run it through DBUtil. Each
 * row is copied into a new WorkerBean, with SQL NULLs mapped to Java null for the text and Integer
 * columns. The cursor is closed and the query released in a finally block.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvivel.app.cylador.data.bean.WorkerBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkerDaoImpl implements WorkerDao {
  // Shared database handle; every method checks and uses it, and the adapters and shared
  // statements below are bound to it.
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WorkerBean> __insertionAdapterOfWorkerBean;

  public final EntityDeletionOrUpdateAdapter<WorkerBean> __deletionAdapterOfWorkerBean;

  // This and the next field hold compiled UPDATE statements reused across calls; each use must
  // acquire a statement and release it afterwards, which the update methods do in finally.
  public final SharedSQLiteStatement __preparedStmtOfUpdateFrameRate;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSize;

  public WorkerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Ten placeholders are bound in the column order of the INSERT text, so bind() must keep
    // positions 1 to 10 aligned with that list.
    this.__insertionAdapterOfWorkerBean = new EntityInsertionAdapter<WorkerBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean whose id was never set is written
        // without an explicit key instead of under id 0. Any other id is written as given, and OR
        // REPLACE then replaces a row it conflicts with.
        return "INSERT OR REPLACE INTO `worker` (`path`,`modifyTime`,`type`,`sourceLevel`,`isShowMarker`,`id`,`cropOriginalPath`,`width`,`height`,`frameRate`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkerBean value) {
        // Text and Integer fields may be null and must go through bindNull, since bindString and
        // bindLong need a value.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getModifyTime());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getSourceLevel());
        // The boolean is stored as 1 or 0; readers turn it back with != 0.
        final int _tmp = value.isShowMarker() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getId());
        if (value.getCropOriginalPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCropOriginalPath());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getHeight());
        }
        if (value.getFrameRate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFrameRate());
        }
      }
    };
    // Deletion matches only on id, so the other fields of the bean passed to delete() do not
    // affect which row goes; an id with no row deletes nothing.
    this.__deletionAdapterOfWorkerBean = new EntityDeletionOrUpdateAdapter<WorkerBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `worker` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkerBean value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<WorkerBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `worker` SET `path` = ?,`modifyTime` = ?,`type` = ?,`sourceLevel` = ?,`isShowMarker` = ?,`id` = ?,`cropOriginalPath` = ?,`width` = ?,`height` = ?,`frameRate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WorkerBean value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        stmt.bindLong(2, value.getModifyTime());
        stmt.bindLong(3, value.getType());
        stmt.bindLong(4, value.getSourceLevel());
        final int _tmp = value.isShowMarker() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getId());
        if (value.getCropOriginalPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCropOriginalPath());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getHeight());
        }
        if (value.getFrameRate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getFrameRate());
        }
        stmt.bindLong(11, value.getId());
      }
    };
    // Placeholder 1 is the frame rate and 2 the id, matching the bind order in updateFrameRate.
    this.__preparedStmtOfUpdateFrameRate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update worker set frameRate=? where id=?";
        return _query;
      }
    };
    // Placeholders are width, height, then id, matching updateSize.
    this.__preparedStmtOfUpdateSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update worker set width=?,height=? where id=?";
        return _query;
      }
    };
  }

  @Override
  public int getCount() {
    final String _sql = "select count(*) from worker";
    // The query takes no arguments, hence 0; the pooled statement is handed back by release() in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false skips copying the cursor into memory, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row, so the 0 fallback covers only a cursor that yields none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // release() returns the statement to Room's pool for reuse once the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<WorkerBean> getAll() {
    // The column list is spelled out so the result columns arrive in a known order, which lets the
    // indices below be fixed constants 0 to 9 instead of being looked up by name.
    final String _sql = "SELECT `WORKER`.`path` AS `path`, `WORKER`.`modifyTime` AS `modifyTime`, `WORKER`.`type` AS `type`, `WORKER`.`sourceLevel` AS `sourceLevel`, `WORKER`.`isShowMarker` AS `isShowMarker`, `WORKER`.`id` AS `id`, `WORKER`.`cropOriginalPath` AS `cropOriginalPath`, `WORKER`.`width` AS `width`, `WORKER`.`height` AS `height`, `WORKER`.`frameRate` AS `frameRate` FROM WORKER order by modifyTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = 0;
      final int _cursorIndexOfModifyTime = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSourceLevel = 3;
      final int _cursorIndexOfIsShowMarker = 4;
      final int _cursorIndexOfId = 5;
      final int _cursorIndexOfCropOriginalPath = 6;
      final int _cursorIndexOfWidth = 7;
      final int _cursorIndexOfHeight = 8;
      final int _cursorIndexOfFrameRate = 9;
      // Sized from the cursor's row count to avoid regrowth; an empty table returns an empty list,
      // never null.
      final List<WorkerBean> _result = new ArrayList<WorkerBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WorkerBean _item;
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSourceLevel;
        _tmpSourceLevel = _cursor.getInt(_cursorIndexOfSourceLevel);
        final boolean _tmpIsShowMarker;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShowMarker);
        // Any nonzero stored value reads as true.
        _tmpIsShowMarker = _tmp != 0;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCropOriginalPath;
        if (_cursor.isNull(_cursorIndexOfCropOriginalPath)) {
          _tmpCropOriginalPath = null;
        } else {
          _tmpCropOriginalPath = _cursor.getString(_cursorIndexOfCropOriginalPath);
        }
        // Width, height and frame rate stay null when the column is NULL instead of becoming 0.
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final Integer _tmpFrameRate;
        if (_cursor.isNull(_cursorIndexOfFrameRate)) {
          _tmpFrameRate = null;
        } else {
          _tmpFrameRate = _cursor.getInt(_cursorIndexOfFrameRate);
        }
        // Constructor arguments follow the same column order as the SELECT list.
        _item = new WorkerBean(_tmpPath,_tmpModifyTime,_tmpType,_tmpSourceLevel,_tmpIsShowMarker,_tmpId,_tmpCropOriginalPath,_tmpWidth,_tmpHeight,_tmpFrameRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(WorkerBean workerBean) {
    // The check runs before the transaction opens. setTransactionSuccessful is reached only when
    // the insert does not throw, so endTransaction in finally commits or rolls back accordingly.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWorkerBean.insert(workerBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WorkerBean workerBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() binds the bean's id into the DELETE and runs it inside this transaction.
      __deletionAdapterOfWorkerBean.handle(workerBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFrameRate(int frameRate, int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins, and release() in
    // finally returns it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFrameRate.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, frameRate);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so an id with no row is silently a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFrameRate.release(_stmt);
    }
  }

  @Override
  public void updateSize(int width, int height, int id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transact and release order as updateFrameRate, with three arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSize.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, width);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, height);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSize.release(_stmt);
    }
  }

  @Override
  public WorkerBean findByPath(String path) {
    final String _sql = "SELECT * FROM WORKER WHERE path=? LIMIT 0,1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null path binds NULL, and since path=NULL is never true in SQL, the lookup then returns
    // null.
    if (path == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * does not fix column order, so each index is found by name; getColumnIndexOrThrow
      // fails if the table lacks a column the bean needs.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSourceLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLevel");
      final int _cursorIndexOfIsShowMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "isShowMarker");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCropOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cropOriginalPath");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfFrameRate = CursorUtil.getColumnIndexOrThrow(_cursor, "frameRate");
      final WorkerBean _result;
      // Only the first row is read, as LIMIT 0,1 allows at most one; no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSourceLevel;
        _tmpSourceLevel = _cursor.getInt(_cursorIndexOfSourceLevel);
        final boolean _tmpIsShowMarker;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShowMarker);
        _tmpIsShowMarker = _tmp != 0;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpCropOriginalPath;
        if (_cursor.isNull(_cursorIndexOfCropOriginalPath)) {
          _tmpCropOriginalPath = null;
        } else {
          _tmpCropOriginalPath = _cursor.getString(_cursorIndexOfCropOriginalPath);
        }
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        final Integer _tmpFrameRate;
        if (_cursor.isNull(_cursorIndexOfFrameRate)) {
          _tmpFrameRate = null;
        } else {
          _tmpFrameRate = _cursor.getInt(_cursorIndexOfFrameRate);
        }
        _result = new WorkerBean(_tmpPath,_tmpModifyTime,_tmpType,_tmpSourceLevel,_tmpIsShowMarker,_tmpId,_tmpCropOriginalPath,_tmpWidth,_tmpHeight,_tmpFrameRate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
