/*
 * Gives Room the hooks it calls while the database file is created, opened and checked for schema
 * version 1, where InstaEntity is the only table. It also hands out a single, lazily made
 * InstaDAO_Impl. onOpen starts the invalidation tracker on InstaEntity, which is what lets
 * LiveData queries from the DAO re-run after writes.
 */
package com.nordemex.saurj.starsave.model;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements AppDatabase with Room, as Room.databaseBuilder looks it up by name: schema version 1
 * with the single table InstaEntity, whose columns are the ones InstaDAO_Impl binds.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in instaDao sees a fully built DAO, even when another
  // thread made it.
  private volatile InstaDAO _instaDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version. The hash passed twice after the delegate is what Room compares
    // with the one stored in room_master_table when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // uid is the primary key, so inserting a second row with the same uid fails. is_video,
        // video_duration and date_created are NOT NULL as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `InstaEntity` (`uid` TEXT NOT NULL, `url` TEXT, `origin_url` TEXT, `local_url` TEXT, `is_video` INTEGER NOT NULL, `owner_name` TEXT, `owner_pic` TEXT, `video_duration` REAL NOT NULL, `name` TEXT, `date_created` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash so that a later open can tell whether the file matches this code.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f28877c3142cbcbbe4b359fbf2174d70')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `InstaEntity`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Keeps the opened handle and starts change tracking. Without the tracker, observed
        // queries would not refresh after writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each expected column gives its name, type, not-null flag and primary-key position, and
        // only uid has position 1.
        final HashMap<String, TableInfo.Column> _columnsInstaEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsInstaEntity.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("origin_url", new TableInfo.Column("origin_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("local_url", new TableInfo.Column("local_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("owner_name", new TableInfo.Column("owner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("owner_pic", new TableInfo.Column("owner_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("video_duration", new TableInfo.Column("video_duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstaEntity.put("date_created", new TableInfo.Column("date_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoInstaEntity = new TableInfo("InstaEntity", _columnsInstaEntity, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingInstaEntity = TableInfo.read(db, "InstaEntity");
        // If the table read from the file differs from the expected one, the result fails and its
        // message lists both shapes.
        if (!_infoInstaEntity.equals(_existingInstaEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "InstaEntity(com.nordemex.saurj.starsave.model.InstaEntity).\n"
                  + " Expected:\n" + _infoInstaEntity + "\n"
                  + " Found:\n" + _existingInstaEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f28877c3142cbcbbe4b359fbf2174d70", "f28877c3142cbcbbe4b359fbf2174d70");
    // Hands the callback to the SQLite helper factory carried by the configuration, under the
    // configured file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "InstaEntity");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed, since the delete and the
    // VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `InstaEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves WAL pages into the main file, and VACUUM then shrinks it. VACUUM is
      // skipped inside an outer transaction because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InstaDAO instaDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check stops two threads from each making one.
    if (_instaDAO != null) {
      return _instaDAO;
    } else {
      synchronized(this) {
        if(_instaDAO == null) {
          _instaDAO = new InstaDAO_Impl(this);
        }
        return _instaDAO;
      }
    }
  }
}
