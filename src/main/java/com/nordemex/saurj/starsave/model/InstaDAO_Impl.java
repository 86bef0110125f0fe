/*
 * Implements the media-record DAO on a Room database. The constructor builds three
 * prepared-statement adapters once, and they bind an InstaEntity's fields to INSERT, DELETE and
 * UPDATE statements. Each write method wraps its adapter call in a transaction. The two reads
 * return LiveData backed by Room's invalidation tracker, which reruns a cursor-mapping callable
 * whenever the instaentity table changes. That mapping copies every column back into a new
 * InstaEntity and turns is_video 1/0 into a boolean.
 */
package com.nordemex.saurj.starsave.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstaDAO_Impl implements InstaDAO {
  // Shared by all adapters and methods, so every write and query goes through this database's
  // transaction and invalidation handling.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InstaEntity> __insertionAdapterOfInstaEntity;

  private final EntityDeletionOrUpdateAdapter<InstaEntity> __deletionAdapterOfInstaEntity;

  private final EntityDeletionOrUpdateAdapter<InstaEntity> __updateAdapterOfInstaEntity;

  public InstaDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bound positions 1–10 follow the column list in the INSERT text. The update binding reuses
    // the same order, so a column added here must also be added there and in both cursor mappings.
    this.__insertionAdapterOfInstaEntity = new EntityInsertionAdapter<InstaEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement with
        // an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `InstaEntity` (`uid`,`url`,`origin_url`,`local_url`,`is_video`,`owner_name`,`owner_pic`,`video_duration`,`name`,`date_created`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstaEntity value) {
        // Each string field needs this null branch because bindString rejects null; a null value
        // is stored as SQL NULL instead.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.originUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.originUrl);
        }
        if (value.localUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.localUrl);
        }
        final int _tmp;
        // SQLite has no boolean type, so isVideo is stored as 1 or 0 and read back with any
        // nonzero value counting as true.
        _tmp = value.isVideo ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.ownerName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ownerName);
        }
        if (value.ownerPic == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ownerPic);
        }
        stmt.bindDouble(8, value.duration);
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        stmt.bindLong(10, value.dateCreated);
      }
    };
    // Rows are matched on uid alone; every other field of the passed entity is ignored.
    this.__deletionAdapterOfInstaEntity = new EntityDeletionOrUpdateAdapter<InstaEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `InstaEntity` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstaEntity value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
      }
    };
    this.__updateAdapterOfInstaEntity = new EntityDeletionOrUpdateAdapter<InstaEntity>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites every column, but the WHERE uid comes from the same entity, so an update
        // can change any field except the uid itself: an entity with uid "a" only ever touches the
        // row whose uid is "a".
        return "UPDATE OR ABORT `InstaEntity` SET `uid` = ?,`url` = ?,`origin_url` = ?,`local_url` = ?,`is_video` = ?,`owner_name` = ?,`owner_pic` = ?,`video_duration` = ?,`name` = ?,`date_created` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstaEntity value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.url == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.url);
        }
        if (value.originUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.originUrl);
        }
        if (value.localUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.localUrl);
        }
        final int _tmp;
        _tmp = value.isVideo ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.ownerName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ownerName);
        }
        if (value.ownerPic == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.ownerPic);
        }
        stmt.bindDouble(8, value.duration);
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        stmt.bindLong(10, value.dateCreated);
        // Position 11 is the WHERE parameter and repeats the uid bound at position 1.
        if (value.uid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.uid);
        }
      }
    };
  }

  @Override
  public void insertAll(final InstaEntity... entities) {
    // Rejects a call made inside a suspending transaction, which this blocking path cannot join.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if every insert succeeds; otherwise endTransaction
    // in the finally block rolls back. For example, in a batch of three where the second insert
    // conflicts, none of the three is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstaEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final InstaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstaEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final InstaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so deleting an entity whose uid matches no
      // row changes nothing and raises no error.
      __deletionAdapterOfInstaEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final InstaEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn inside this one transaction, so a failing update
      // undoes the earlier ones in the batch.
      __updateAdapterOfInstaEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final InstaEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstaEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<InstaEntity>> getAll() {
    // Sorting by descending date_created lists the newest saved items first; InstaEntity's
    // constructor stamps that value when the item is created.
    final String _sql = "SELECT * FROM instaentity Order By date_created desc";
    // The statement is taken from Room's pool once and reused on every rerun of the callable
    // below, so it is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Because the LiveData observes the instaentity table, any insert, update or delete through
    // this DAO gives active observers a freshly queried list. The false flag means the query is
    // not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"instaentity"}, false, new Callable<List<InstaEntity>>() {
      @Override
      public List<InstaEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, so the column order of SELECT * does not matter,
          // but a missing column throws.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfOriginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_url");
          final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_url");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
          final int _cursorIndexOfOwnerPic = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_pic");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          // Capacity is set to the row count; an empty table yields an empty list, not null.
          final List<InstaEntity> _result = new ArrayList<InstaEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final InstaEntity _item;
            _item = new InstaEntity();
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.originUrl = _cursor.getString(_cursorIndexOfOriginUrl);
            _item.localUrl = _cursor.getString(_cursorIndexOfLocalUrl);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _item.isVideo = _tmp != 0;
            _item.ownerName = _cursor.getString(_cursorIndexOfOwnerName);
            _item.ownerPic = _cursor.getString(_cursorIndexOfOwnerPic);
            _item.duration = _cursor.getDouble(_cursorIndexOfDuration);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.dateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room when this callable is garbage collected together with
        // its LiveData.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<InstaEntity> findById(final String uid) {
    final String _sql = "select * from instaentity where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uid binds SQL NULL, and uid = NULL matches no row in SQL, so the LiveData then holds
    // null.
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"instaentity"}, false, new Callable<InstaEntity>() {
      @Override
      public InstaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfOriginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_url");
          final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "local_url");
          final int _cursorIndexOfIsVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_name");
          final int _cursorIndexOfOwnerPic = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_pic");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "video_duration");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final InstaEntity _result;
          // Only the first row is read. With no match the emitted value is null, for example after
          // the item is deleted, so observers must handle null.
          if(_cursor.moveToFirst()) {
            _result = new InstaEntity();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.url = _cursor.getString(_cursorIndexOfUrl);
            _result.originUrl = _cursor.getString(_cursorIndexOfOriginUrl);
            _result.localUrl = _cursor.getString(_cursorIndexOfLocalUrl);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVideo);
            _result.isVideo = _tmp != 0;
            _result.ownerName = _cursor.getString(_cursorIndexOfOwnerName);
            _result.ownerPic = _cursor.getString(_cursorIndexOfOwnerPic);
            _result.duration = _cursor.getDouble(_cursorIndexOfDuration);
            _result.name = _cursor.getString(_cursorIndexOfName);
            _result.dateCreated = _cursor.getLong(_cursorIndexOfDateCreated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
