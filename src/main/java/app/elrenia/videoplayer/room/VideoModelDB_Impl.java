/*
 * Sets up and manages the SQLite store for two tables with the same nine-column layout,
 * VideosModel and VideoProgressModel, on top of the base VideoModelDB class. createOpenHelper
 * gives a RoomOpenHelper a delegate whose callbacks create, drop and check these tables and pass
 * open and create events to registered callbacks, then builds the helper through the configured
 * factory. createInvalidationTracker lists both tables so that observers are told when they are
 * written. clearAllTables empties both tables in one transaction. getVideoModelDao lazily creates
 * one DAO bound to this database and returns it on every later call.
 */
package app.elrenia.videoplayer.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.elrenia.videoplayer.Interfaces.VideosDBDao;
import app.elrenia.videoplayer.Interfaces.VideosDBDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VideoModelDB_Impl extends VideoModelDB {
  /**
   * Volatile so that the unlocked null check in getVideoModelDao sees a fully built DAO once
   * another thread has assigned it inside the synchronized block.
   */
  private volatile VideosDBDao _videosDBDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. RoomOpenHelper compares the hash strings passed after the
    // delegate with the one stored in room_master_table, so it can tell whether the on-disk schema
    // matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only id auto-increments. The two INTEGER NOT NULL columns need a value on every insert,
        // while all TEXT columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideosModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoName` TEXT, `videoPath` TEXT, `videoWidth` TEXT, `videoHeight` TEXT, `videoDuration` TEXT, `videoId` TEXT, `videoDurationInMillis` INTEGER NOT NULL, `videoWatchedDuration` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoProgressModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoName` TEXT, `videoPath` TEXT, `videoWidth` TEXT, `videoHeight` TEXT, `videoDuration` TEXT, `videoId` TEXT, `videoDurationInMillis` INTEGER NOT NULL, `videoWatchedDuration` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row, even if this runs again
        // over an existing master table.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f680cb18bb751b8c86b2da5fd6b8750')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table and its hash row stay in place.
        _db.execSQL("DROP TABLE IF EXISTS `VideosModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoProgressModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up and before user
        // callbacks run, so those callbacks already see an open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before any migration step changes tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected layout to compare against the real one. In each Column, the third
        // argument is the not-null flag and the fourth is the primary-key position. For example,
        // id gets true and 1, videoName gets false and 0, and videoDurationInMillis gets true and
        // 0, matching its NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsVideosModel = new HashMap<String, TableInfo.Column>(9);
        _columnsVideosModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideosModel.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0));
        _columnsVideosModel.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
        _columnsVideosModel.put("videoWidth", new TableInfo.Column("videoWidth", "TEXT", false, 0));
        _columnsVideosModel.put("videoHeight", new TableInfo.Column("videoHeight", "TEXT", false, 0));
        _columnsVideosModel.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0));
        _columnsVideosModel.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsVideosModel.put("videoDurationInMillis", new TableInfo.Column("videoDurationInMillis", "INTEGER", true, 0));
        _columnsVideosModel.put("videoWatchedDuration", new TableInfo.Column("videoWatchedDuration", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideosModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideosModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideosModel = new TableInfo("VideosModel", _columnsVideosModel, _foreignKeysVideosModel, _indicesVideosModel);
        final TableInfo _existingVideosModel = TableInfo.read(_db, "VideosModel");
        // Any difference between the expected layout and what TableInfo.read finds on disk, in
        // columns, types, nullability, primary key, foreign keys or indices, stops the open. The
        // message shows both layouts side by side.
        if (! _infoVideosModel.equals(_existingVideosModel)) {
          throw new IllegalStateException("Migration didn't properly handle VideosModel(app.elrenia.videoplayer.Model.VideosModel).\n"
                  + " Expected:\n" + _infoVideosModel + "\n"
                  + " Found:\n" + _existingVideosModel);
        }
        // The same check is repeated for the second table, whose expected layout is
        // column-for-column identical.
        final HashMap<String, TableInfo.Column> _columnsVideoProgressModel = new HashMap<String, TableInfo.Column>(9);
        _columnsVideoProgressModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideoProgressModel.put("videoName", new TableInfo.Column("videoName", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoPath", new TableInfo.Column("videoPath", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoWidth", new TableInfo.Column("videoWidth", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoHeight", new TableInfo.Column("videoHeight", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoDuration", new TableInfo.Column("videoDuration", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoId", new TableInfo.Column("videoId", "TEXT", false, 0));
        _columnsVideoProgressModel.put("videoDurationInMillis", new TableInfo.Column("videoDurationInMillis", "INTEGER", true, 0));
        _columnsVideoProgressModel.put("videoWatchedDuration", new TableInfo.Column("videoWatchedDuration", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoProgressModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoProgressModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoProgressModel = new TableInfo("VideoProgressModel", _columnsVideoProgressModel, _foreignKeysVideoProgressModel, _indicesVideoProgressModel);
        final TableInfo _existingVideoProgressModel = TableInfo.read(_db, "VideoProgressModel");
        if (! _infoVideoProgressModel.equals(_existingVideoProgressModel)) {
          throw new IllegalStateException("Migration didn't properly handle VideoProgressModel(app.elrenia.videoplayer.Model.VideoProgressModel).\n"
                  + " Expected:\n" + _infoVideoProgressModel + "\n"
                  + " Found:\n" + _existingVideoProgressModel);
        }
      }
    }, "8f680cb18bb751b8c86b2da5fd6b8750", "2396fa71fca2d2cc199deaba3cf17bf8");
    // The file name comes from the caller's configuration, and _openCallback is attached so that
    // the create, open and migrate hooks above run when the database is first opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both maps are empty because there are no FTS shadow tables and no views. Writes to the two
    // named tables are what trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideosModel","VideoProgressModel");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, the checkpoint and VACUUM can all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `VideosModel`");
      _db.execSQL("DELETE FROM `VideoProgressModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file before VACUUM. The cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. So when clearAllTables is called while an outer
      // transaction is still open, the tables are cleared but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VideosDBDao getVideoModelDao() {
    // Fast path without a lock. The second null check inside the lock stops two threads that both
    // saw null from each creating a DAO.
    if (_videosDBDao != null) {
      return _videosDBDao;
    } else {
      synchronized(this) {
        if(_videosDBDao == null) {
          _videosDBDao = new VideosDBDao_Impl(this);
        }
        return _videosDBDao;
      }
    }
  }
}
