/*
 * Carries out CollectionDao's four operations on the collection table through Room. The
 * constructor builds the statement adapters once. Insert and delete each wrap one adapter call in
 * their own transaction. findById and getAll run an acquired RoomSQLiteQuery, copy cursor rows
 * into new CollectionImage objects, then close the cursor and release the query in finally. Boxed
 * properties move as SQL NULL in both directions; primitive ones are bound and read without null
 * checks. Writes and reads share one 22-column mapping, so a column change must be made everywhere
 * it appears.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.collection.CollectionImage;

public final class CollectionDaoImpl implements CollectionDao {
  /**
   * All statements and queries run against this database, and insert and delete use its
   * transaction calls to bracket their writes.
   */
  public final RoomDatabase database;

  /**
   * Runs the INSERT OR REPLACE built below and is called only from insert.
   */
  public final EntityInsertionAdapter<CollectionImage> insertAdapter;

  /**
   * Holds only the delete-by-id statement, whatever its type suggests, and is called only from
   * delete.
   */
  public final EntityDeletionOrUpdateAdapter<CollectionImage> deleteOrUpdateAdapter;

  /**
   * Adapters are created here rather than per call, so every write reuses the same SQL text and
   * binding code.
   */
  public CollectionDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<CollectionImage>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes any row that conflicts on a unique or primary key before
        // inserting, which is how the interface's REPLACE strategy is carried out. The 22 column
        // names fix placeholder positions 1 to 22 used by bind below, so their order must match
        // it.
        return "INSERT OR REPLACE INTO `collection` (`imageDrawable`,`isSelect`,`categoryId`,`dateSourceId`,`h5`,`id`,`imageUrl`,`coverImage`,`level`,`sort`,`useNum`,`playCount`,`categoryType`,`bannerUrl`,`colorvarue`,`url`,`modifyTime`,`bannerType`,`tagId`,`tagBeanId`,`tagBeanName`,`fromType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionImage value) {
        // Each boxed value is checked before bindLong or bindString, because unboxing a null
        // Integer for bindLong would throw. A null value is bound as SQL NULL instead.
        if (value.imageDrawable == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.imageDrawable);
        }
        final int _tmp;
        // Stored as 1 or 0 because SQLite has no boolean type. findById and getAll read any
        // non-zero value back as true.
        _tmp = value.isSelect ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategoryId());
        }
        if (value.getDateSourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDateSourceId());
        }
        // Column and property names differ here: h5 takes getH5Url and, at position 6, id takes
        // getCollectionId.
        if (value.getH5Url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getH5Url());
        }
        if (value.getCollectionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCollectionId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getCoverImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverImage());
        }
        // level, playCount, modifyTime, bannerType and tagId are bound with no null check, and the
        // read paths fetch them as primitives. These five columns are therefore always written as
        // numbers.
        stmt.bindLong(9, value.getLevel());
        if (value.getSort() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSort());
        }
        if (value.getUseNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUseNum());
        }
        stmt.bindLong(12, value.getPlayCount());
        if (value.getCategoryType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategoryType());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBannerUrl());
        }
        // The colorvarue column is fed from getColorValue. Every query in this class uses that
        // exact column spelling, so it must stay the same everywhere.
        if (value.getColorValue() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getColorValue());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrl());
        }
        // modifyTime is read straight from the field, like imageDrawable, not through a getter.
        stmt.bindLong(17, value.modifyTime);
        stmt.bindLong(18, value.getBannerType());
        stmt.bindLong(19, value.getTagId());
        // tagBeanId is the only value bound from a Long; the read paths fetch it with getLong,
        // while the other nullable integer columns use getInt.
        if (value.getTagBeanId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTagBeanId());
        }
        if (value.getTagBeanName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTagBeanName());
        }
        if (value.getFromType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getFromType());
        }
      }
    };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CollectionImage>(database) {
      @Override
      public String createQuery() {
        // Only the id decides which row is removed. A null id binds NULL, and id = NULL is never
        // true in SQL, so no row is deleted and no error is raised.
        return "DELETE FROM `collection` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionImage value) {
        if (value.getCollectionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCollectionId());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<CollectionImage>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement and raises an error on a constraint conflict,
        // rather than replacing rows as the insert does.
        return "UPDATE OR ABORT `collection` SET `imageDrawable` = ?,`isSelect` = ?,`categoryId` = ?,`dateSourceId` = ?,`h5` = ?,`id` = ?,`imageUrl` = ?,`coverImage` = ?,`level` = ?,`sort` = ?,`useNum` = ?,`playCount` = ?,`categoryType` = ?,`bannerUrl` = ?,`colorvarue` = ?,`url` = ?,`modifyTime` = ?,`bannerType` = ?,`tagId` = ?,`tagBeanId` = ?,`tagBeanName` = ?,`fromType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionImage value) {
        // Positions 1 to 22 are bound exactly as in the insert adapter, so a change to either bind
        // method must be mirrored in the other.
        if (value.imageDrawable == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.imageDrawable);
        }
        final int _tmp;
        _tmp = value.isSelect ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.getCategoryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCategoryId());
        }
        if (value.getDateSourceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDateSourceId());
        }
        if (value.getH5Url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getH5Url());
        }
        if (value.getCollectionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCollectionId());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImageUrl());
        }
        if (value.getCoverImage() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverImage());
        }
        stmt.bindLong(9, value.getLevel());
        if (value.getSort() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSort());
        }
        if (value.getUseNum() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUseNum());
        }
        stmt.bindLong(12, value.getPlayCount());
        if (value.getCategoryType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getCategoryType());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBannerUrl());
        }
        if (value.getColorValue() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getColorValue());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUrl());
        }
        stmt.bindLong(17, value.modifyTime);
        stmt.bindLong(18, value.getBannerType());
        stmt.bindLong(19, value.getTagId());
        if (value.getTagBeanId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTagBeanId());
        }
        if (value.getTagBeanName() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTagBeanName());
        }
        if (value.getFromType() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getFromType());
        }
        // Position 23 is the WHERE id and gets the same value as position 6. For id "a" the
        // statement sets id = 'a' where id = 'a', so a row never moves to a new id.
        if (value.getCollectionId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCollectionId());
        }
      }
    };
  }

  @Override
  public void delete(CollectionImage image) {
    // This Room check throws if the blocking call is made while a suspending transaction is active
    // on this thread.
    database.assertNotSuspendingTransaction();
    // If handle throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the delete back; otherwise the delete commits.
    database.beginTransaction();
    try {
      // Binds the entity's id into the DELETE. The affected-row count is not passed back, so
      // deleting an absent entity completes silently.
      deleteOrUpdateAdapter.handle(image);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(CollectionImage image) {
    // Follows the same transaction pattern as delete, so an exception during the insert leaves
    // nothing committed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Binds all 22 columns and executes. Because of OR REPLACE, a conflicting row is overwritten
      // instead of the insert failing.
      insertAdapter.insert(image);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public CollectionImage findById(String id) {
    // Same text as the @Query on CollectionDao, with the named :id parameter turned into the
    // single ? placeholder.
    final String _sql = "SELECT * FROM COLLECTION WHERE id=?";
    // Acquired with one argument slot. It is released in finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id=NULL matches no row in SQL, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The cursor
    // stays open until finally closes it.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name because SELECT * leaves their order to the table.
      // Any missing column makes getColumnIndexOrThrow throw before a row is read.
      final int _cursorIndexOfImageDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDrawable");
      final int _cursorIndexOfIsSelect = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelect");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfDateSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "dateSourceId");
      final int _cursorIndexOfH5Url = CursorUtil.getColumnIndexOrThrow(_cursor, "h5");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "coverImage");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfUseNum = CursorUtil.getColumnIndexOrThrow(_cursor, "useNum");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfBannerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerUrl");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "colorvarue");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
      final int _cursorIndexOfBannerType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerType");
      final int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
      final int _cursorIndexOfTagBeanId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagBeanId");
      final int _cursorIndexOfTagBeanName = CursorUtil.getColumnIndexOrThrow(_cursor, "tagBeanName");
      final int _cursorIndexOfFromType = CursorUtil.getColumnIndexOrThrow(_cursor, "fromType");
      final CollectionImage _result;
      // Only the first matching row is mapped and any further rows are ignored. An empty result
      // leaves _result null.
      if(_cursor.moveToFirst()) {
        _result = new CollectionImage();
        final Integer _tmpImageDrawable;
        if (_cursor.isNull(_cursorIndexOfImageDrawable)) {
          _tmpImageDrawable = null;
        } else {
          _tmpImageDrawable = _cursor.getInt(_cursorIndexOfImageDrawable);
        }
        _result.imageDrawable = _tmpImageDrawable;
        final boolean _tmpIsSelect;
        final int _tmp;
        // Any non-zero stored value maps to true, so 1 and 5 both read back as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp != 0;
        _result.isSelect = _tmpIsSelect;
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        // Each boxed column repeats the isNull check, so SQL NULL comes back as Java null rather
        // than a number from getInt.
        _result.setCategoryId(_tmpCategoryId);
        final Integer _tmpDateSourceId;
        if (_cursor.isNull(_cursorIndexOfDateSourceId)) {
          _tmpDateSourceId = null;
        } else {
          _tmpDateSourceId = _cursor.getInt(_cursorIndexOfDateSourceId);
        }
        _result.setDateSourceId(_tmpDateSourceId);
        final String _tmpH5Url;
        if (_cursor.isNull(_cursorIndexOfH5Url)) {
          _tmpH5Url = null;
        } else {
          _tmpH5Url = _cursor.getString(_cursorIndexOfH5Url);
        }
        _result.setH5Url(_tmpH5Url);
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfCollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        }
        _result.setCollectionId(_tmpCollectionId);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _result.setImageUrl(_tmpImageUrl);
        final String _tmpCoverImage;
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _tmpCoverImage = null;
        } else {
          _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        }
        _result.setCoverImage(_tmpCoverImage);
        final int _tmpLevel;
        // level is read with no isNull check, matching its unconditional bind in the insert.
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _result.setSort(_tmpSort);
        final Integer _tmpUseNum;
        if (_cursor.isNull(_cursorIndexOfUseNum)) {
          _tmpUseNum = null;
        } else {
          _tmpUseNum = _cursor.getInt(_cursorIndexOfUseNum);
        }
        _result.setUseNum(_tmpUseNum);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final Integer _tmpCategoryType;
        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
          _tmpCategoryType = null;
        } else {
          _tmpCategoryType = _cursor.getInt(_cursorIndexOfCategoryType);
        }
        _result.setCategoryType(_tmpCategoryType);
        final String _tmpBannerUrl;
        if (_cursor.isNull(_cursorIndexOfBannerUrl)) {
          _tmpBannerUrl = null;
        } else {
          _tmpBannerUrl = _cursor.getString(_cursorIndexOfBannerUrl);
        }
        _result.setBannerUrl(_tmpBannerUrl);
        final String _tmpColorValue;
        if (_cursor.isNull(_cursorIndexOfColorValue)) {
          _tmpColorValue = null;
        } else {
          _tmpColorValue = _cursor.getString(_cursorIndexOfColorValue);
        }
        _result.setColorValue(_tmpColorValue);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _result.setUrl(_tmpUrl);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        // modifyTime is a long column assigned straight to the field, like imageDrawable above.
        _result.modifyTime = _tmpModifyTime;
        final int _tmpBannerType;
        _tmpBannerType = _cursor.getInt(_cursorIndexOfBannerType);
        _result.setBannerType(_tmpBannerType);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        _result.setTagId(_tmpTagId);
        final Long _tmpTagBeanId;
        if (_cursor.isNull(_cursorIndexOfTagBeanId)) {
          _tmpTagBeanId = null;
        } else {
          // Read with getLong to match the Long property and the bindLong used on insert.
          _tmpTagBeanId = _cursor.getLong(_cursorIndexOfTagBeanId);
        }
        _result.setTagBeanId(_tmpTagBeanId);
        final String _tmpTagBeanName;
        if (_cursor.isNull(_cursorIndexOfTagBeanName)) {
          _tmpTagBeanName = null;
        } else {
          _tmpTagBeanName = _cursor.getString(_cursorIndexOfTagBeanName);
        }
        _result.setTagBeanName(_tmpTagBeanName);
        final Integer _tmpFromType;
        if (_cursor.isNull(_cursorIndexOfFromType)) {
          _tmpFromType = null;
        } else {
          _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        }
        _result.setFromType(_tmpFromType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so on every path the cursor is closed and the query is handed
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CollectionImage> getAll() {
    // Columns are listed explicitly, in a fixed order and with aliases. That is why the indexes
    // below are constants 0 to 21 rather than looked up by name.
    final String _sql = "SELECT `COLLECTION`.`imageDrawable` AS `imageDrawable`, `COLLECTION`.`isSelect` AS `isSelect`, `COLLECTION`.`categoryId` AS `categoryId`, `COLLECTION`.`dateSourceId` AS `dateSourceId`, `COLLECTION`.`h5` AS `h5`, `COLLECTION`.`id` AS `id`, `COLLECTION`.`imageUrl` AS `imageUrl`, `COLLECTION`.`coverImage` AS `coverImage`, `COLLECTION`.`level` AS `level`, `COLLECTION`.`sort` AS `sort`, `COLLECTION`.`useNum` AS `useNum`, `COLLECTION`.`playCount` AS `playCount`, `COLLECTION`.`categoryType` AS `categoryType`, `COLLECTION`.`bannerUrl` AS `bannerUrl`, `COLLECTION`.`colorvarue` AS `colorvarue`, `COLLECTION`.`url` AS `url`, `COLLECTION`.`modifyTime` AS `modifyTime`, `COLLECTION`.`bannerType` AS `bannerType`, `COLLECTION`.`tagId` AS `tagId`, `COLLECTION`.`tagBeanId` AS `tagBeanId`, `COLLECTION`.`tagBeanName` AS `tagBeanName`, `COLLECTION`.`fromType` AS `fromType` FROM COLLECTION";
    // The query has no arguments, so zero bind slots are reserved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each constant must equal its column's position in the SELECT list. Inserting a column in
      // the middle of that list shifts every index after it.
      final int _cursorIndexOfImageDrawable = 0;
      final int _cursorIndexOfIsSelect = 1;
      final int _cursorIndexOfCategoryId = 2;
      final int _cursorIndexOfDateSourceId = 3;
      final int _cursorIndexOfH5Url = 4;
      final int _cursorIndexOfCollectionId = 5;
      final int _cursorIndexOfImageUrl = 6;
      final int _cursorIndexOfCoverImage = 7;
      final int _cursorIndexOfLevel = 8;
      final int _cursorIndexOfSort = 9;
      final int _cursorIndexOfUseNum = 10;
      final int _cursorIndexOfPlayCount = 11;
      final int _cursorIndexOfCategoryType = 12;
      final int _cursorIndexOfBannerUrl = 13;
      final int _cursorIndexOfColorValue = 14;
      final int _cursorIndexOfUrl = 15;
      final int _cursorIndexOfModifyTime = 16;
      final int _cursorIndexOfBannerType = 17;
      final int _cursorIndexOfTagId = 18;
      final int _cursorIndexOfTagBeanId = 19;
      final int _cursorIndexOfTagBeanName = 20;
      final int _cursorIndexOfFromType = 21;
      // Presized to the row count. An empty table yields an empty list, never null.
      final List<CollectionImage> _result = new ArrayList<CollectionImage>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits each row once and stops
      // after the last.
      while(_cursor.moveToNext()) {
        final CollectionImage _item;
        // A fresh object per row keeps the list entries independent. Each one gets the same
        // 22-field mapping as findById, using positional instead of named indexes.
        _item = new CollectionImage();
        final Integer _tmpImageDrawable;
        if (_cursor.isNull(_cursorIndexOfImageDrawable)) {
          _tmpImageDrawable = null;
        } else {
          _tmpImageDrawable = _cursor.getInt(_cursorIndexOfImageDrawable);
        }
        _item.imageDrawable = _tmpImageDrawable;
        final boolean _tmpIsSelect;
        final int _tmp;
        // As in findById, any non-zero isSelect value reads back as true.
        _tmp = _cursor.getInt(_cursorIndexOfIsSelect);
        _tmpIsSelect = _tmp != 0;
        _item.isSelect = _tmpIsSelect;
        final Integer _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        }
        _item.setCategoryId(_tmpCategoryId);
        final Integer _tmpDateSourceId;
        if (_cursor.isNull(_cursorIndexOfDateSourceId)) {
          _tmpDateSourceId = null;
        } else {
          _tmpDateSourceId = _cursor.getInt(_cursorIndexOfDateSourceId);
        }
        _item.setDateSourceId(_tmpDateSourceId);
        final String _tmpH5Url;
        if (_cursor.isNull(_cursorIndexOfH5Url)) {
          _tmpH5Url = null;
        } else {
          _tmpH5Url = _cursor.getString(_cursorIndexOfH5Url);
        }
        _item.setH5Url(_tmpH5Url);
        final String _tmpCollectionId;
        if (_cursor.isNull(_cursorIndexOfCollectionId)) {
          _tmpCollectionId = null;
        } else {
          _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
        }
        _item.setCollectionId(_tmpCollectionId);
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpCoverImage;
        if (_cursor.isNull(_cursorIndexOfCoverImage)) {
          _tmpCoverImage = null;
        } else {
          _tmpCoverImage = _cursor.getString(_cursorIndexOfCoverImage);
        }
        _item.setCoverImage(_tmpCoverImage);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final Integer _tmpSort;
        if (_cursor.isNull(_cursorIndexOfSort)) {
          _tmpSort = null;
        } else {
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        }
        _item.setSort(_tmpSort);
        final Integer _tmpUseNum;
        if (_cursor.isNull(_cursorIndexOfUseNum)) {
          _tmpUseNum = null;
        } else {
          _tmpUseNum = _cursor.getInt(_cursorIndexOfUseNum);
        }
        _item.setUseNum(_tmpUseNum);
        final int _tmpPlayCount;
        _tmpPlayCount = _cursor.getInt(_cursorIndexOfPlayCount);
        _item.setPlayCount(_tmpPlayCount);
        final Integer _tmpCategoryType;
        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
          _tmpCategoryType = null;
        } else {
          _tmpCategoryType = _cursor.getInt(_cursorIndexOfCategoryType);
        }
        _item.setCategoryType(_tmpCategoryType);
        final String _tmpBannerUrl;
        if (_cursor.isNull(_cursorIndexOfBannerUrl)) {
          _tmpBannerUrl = null;
        } else {
          _tmpBannerUrl = _cursor.getString(_cursorIndexOfBannerUrl);
        }
        _item.setBannerUrl(_tmpBannerUrl);
        final String _tmpColorValue;
        if (_cursor.isNull(_cursorIndexOfColorValue)) {
          _tmpColorValue = null;
        } else {
          _tmpColorValue = _cursor.getString(_cursorIndexOfColorValue);
        }
        _item.setColorValue(_tmpColorValue);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final long _tmpModifyTime;
        _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
        _item.modifyTime = _tmpModifyTime;
        final int _tmpBannerType;
        _tmpBannerType = _cursor.getInt(_cursorIndexOfBannerType);
        _item.setBannerType(_tmpBannerType);
        final int _tmpTagId;
        _tmpTagId = _cursor.getInt(_cursorIndexOfTagId);
        _item.setTagId(_tmpTagId);
        final Long _tmpTagBeanId;
        if (_cursor.isNull(_cursorIndexOfTagBeanId)) {
          _tmpTagBeanId = null;
        } else {
          _tmpTagBeanId = _cursor.getLong(_cursorIndexOfTagBeanId);
        }
        _item.setTagBeanId(_tmpTagBeanId);
        final String _tmpTagBeanName;
        if (_cursor.isNull(_cursorIndexOfTagBeanName)) {
          _tmpTagBeanName = null;
        } else {
          _tmpTagBeanName = _cursor.getString(_cursorIndexOfTagBeanName);
        }
        _item.setTagBeanName(_tmpTagBeanName);
        final Integer _tmpFromType;
        if (_cursor.isNull(_cursorIndexOfFromType)) {
          _tmpFromType = null;
        } else {
          _tmpFromType = _cursor.getInt(_cursorIndexOfFromType);
        }
        _item.setFromType(_tmpFromType);
        // Rows are added in cursor order. The query has no ORDER BY, so the order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing here also covers an exception thrown while mapping any row.
      _cursor.close();
      _statement.release();
    }
  }
}
