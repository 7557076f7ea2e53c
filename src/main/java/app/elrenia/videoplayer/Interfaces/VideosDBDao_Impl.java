/*
 * Implements VideosDBDao on a RoomDatabase by preparing, in the constructor, one insert adapter
 * per table, one delete-by-entity adapter and two reusable single-argument DELETE statements,
 * which the write methods then run inside their own transactions. Each write follows the same
 * order: check the calling context, begin a transaction, execute, mark it successful, end it. A
 * statement or adapter that throws skips the success mark, so ending the transaction rolls the
 * change back. The two read methods return LiveData backed by a query callable that Room re-runs
 * whenever the watched table changes.
 */
package app.elrenia.videoplayer.Interfaces;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VideosDBDao_Impl implements VideosDBDao {
  /**
   * Shared by every adapter and statement below; all writes and transactions go through this one
   * database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfVideosModel;

  private final EntityInsertionAdapter __insertionAdapterOfVideoProgressModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideosModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWatchedSongById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavouriteSongById;

  public VideosDBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideosModel = new EntityInsertionAdapter<VideosModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the row id, while any
        // other id is stored as given. OR ABORT makes a conflicting row throw instead of replacing
        // the existing one.
        return "INSERT OR ABORT INTO `VideosModel`(`id`,`videoName`,`videoPath`,`videoWidth`,`videoHeight`,`videoDuration`,`videoId`,`videoDurationInMillis`,`videoWatchedDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideosModel value) {
        // Placeholders are 1-based and follow the column order in createQuery, so adding or
        // reordering a column means changing both places together.
        stmt.bindLong(1, value.getId());
        // Binding a null String directly would fail, so each nullable text field is written as SQL
        // NULL instead.
        if (value.getVideoName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoName());
        }
        if (value.getVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoPath());
        }
        if (value.getVideoWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoWidth());
        }
        if (value.getVideoHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoHeight());
        }
        if (value.getVideoDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoDuration());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoId());
        }
        // Primitive numeric fields cannot be null and are always bound as longs.
        stmt.bindLong(8, value.getVideoDurationInMillis());
        stmt.bindLong(9, value.getVideoWatchedDuration());
      }
    };
    this.__insertionAdapterOfVideoProgressModel = new EntityInsertionAdapter<VideoProgressModel>(__db) {
      @Override
      public String createQuery() {
        // Same column list and id handling as the VideosModel insert, aimed at the progress table.
        return "INSERT OR ABORT INTO `VideoProgressModel`(`id`,`videoName`,`videoPath`,`videoWidth`,`videoHeight`,`videoDuration`,`videoId`,`videoDurationInMillis`,`videoWatchedDuration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoProgressModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getVideoName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoName());
        }
        if (value.getVideoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoPath());
        }
        if (value.getVideoWidth() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVideoWidth());
        }
        if (value.getVideoHeight() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVideoHeight());
        }
        if (value.getVideoDuration() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVideoDuration());
        }
        if (value.getVideoId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideoId());
        }
        stmt.bindLong(8, value.getVideoDurationInMillis());
        stmt.bindLong(9, value.getVideoWatchedDuration());
      }
    };
    this.__deletionAdapterOfVideosModel = new EntityDeletionOrUpdateAdapter<VideosModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so the other fields of the passed entity play no part
        // in which row is removed.
        return "DELETE FROM `VideosModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideosModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire/release, so repeated deletes skip re-parsing.
    this.__preparedStmtOfDeleteWatchedSongById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideoProgressModel WHERE videoId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavouriteSongById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VideosModel WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public Long insertValue(VideosModel videosModel) {
    // Room's guard that throws when this blocking call is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId reports the row id of the inserted row. If the id was 0, this is the id
      // the database assigned, which callers need because the passed object still holds 0.
      Long _result = __insertionAdapterOfVideosModel.insertAndReturnId(videosModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the insert throws; without setTransactionSuccessful having run, ending the
      // transaction discards the partial write.
      __db.endTransaction();
    }
  }

  @Override
  public Long insertVideoProgressModel(VideoProgressModel videosModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfVideoProgressModel.insertAndReturnId(videosModel);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteVideo(VideosModel videosModel) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE removed: 0 when no row has that id, otherwise 1.
      // The method passes this count back to the caller.
      _total +=__deletionAdapterOfVideosModel.handle(videosModel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteWatchedSongById(int videoId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts, and it must be released
    // on every path so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWatchedSongById.acquire();
    int _argIndex = 1;
    // The int is bound as a long and compared against the videoId column.
    _stmt.bindLong(_argIndex, videoId);
    __db.beginTransaction();
    try {
      // The number of rows removed is not kept, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, inside finally, so a failed delete still returns the
      // statement for reuse.
      __preparedStmtOfDeleteWatchedSongById.release(_stmt);
    }
  }

  @Override
  public void deleteFavouriteSongById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavouriteSongById.acquire();
    int _argIndex = 1;
    // Targets the primary key id, unlike deleteWatchedSongById, which filters on videoId.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavouriteSongById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VideosModel>> getVideosList() {
    final String _sql = "SELECT * FROM VideosModel";
    // Takes a query object from Room's pool. The 0 means the SQL has no bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array tells the invalidation tracker which table to watch: any write to
    // VideosModel makes active observers re-run call() and receive a fresh list. The false flag
    // runs the query without wrapping it in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideosModel"}, false, new Callable<List<VideosModel>>() {
      @Override
      public List<VideosModel> call() throws Exception {
        // Runs off the main thread when the LiveData is active. Passing false skips cancellation
        // support.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query rather than per row. A column
          // missing from the result throws immediately instead of yielding wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
          final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfVideoDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDurationInMillis");
          final int _cursorIndexOfVideoWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchedDuration");
          // getCount presizes the list. An empty table gives an empty list, never null.
          final List<VideosModel> _result = new ArrayList<VideosModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideosModel _item;
            final String _tmpVideoName;
            // getString returns null for a NULL column, mirroring the bindNull calls on insert.
            _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
            final String _tmpVideoPath;
            _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
            final String _tmpVideoWidth;
            _tmpVideoWidth = _cursor.getString(_cursorIndexOfVideoWidth);
            final String _tmpVideoHeight;
            _tmpVideoHeight = _cursor.getString(_cursorIndexOfVideoHeight);
            final String _tmpVideoDuration;
            _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final int _tmpVideoDurationInMillis;
            _tmpVideoDurationInMillis = _cursor.getInt(_cursorIndexOfVideoDurationInMillis);
            final int _tmpVideoWatchedDuration;
            _tmpVideoWatchedDuration = _cursor.getInt(_cursorIndexOfVideoWatchedDuration);
            _item = new VideosModel(_tmpVideoName,_tmpVideoPath,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoDuration,_tmpVideoId,_tmpVideoDurationInMillis,_tmpVideoWatchedDuration);
            // The constructor takes no id, so the stored id is applied afterwards. Without this
            // step every loaded item would keep its default id, and deleteVideo would then match
            // the wrong row or none.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a throwing column lookup or constructor does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VideoProgressModel>> getVideoProgressList() {
    final String _sql = "SELECT * FROM VideoProgressModel";
    // Same pooled, argument-free query pattern as getVideosList, here for the progress table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observers of this LiveData are refreshed only by writes to VideoProgressModel; changes to
    // VideosModel do not trigger it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"VideoProgressModel"}, false, new Callable<List<VideoProgressModel>>() {
      @Override
      public List<VideoProgressModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
          final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
          final int _cursorIndexOfVideoWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWidth");
          final int _cursorIndexOfVideoHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "videoHeight");
          final int _cursorIndexOfVideoDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDuration");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfVideoDurationInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDurationInMillis");
          final int _cursorIndexOfVideoWatchedDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWatchedDuration");
          final List<VideoProgressModel> _result = new ArrayList<VideoProgressModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoProgressModel _item;
            final String _tmpVideoName;
            _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
            final String _tmpVideoPath;
            _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
            final String _tmpVideoWidth;
            _tmpVideoWidth = _cursor.getString(_cursorIndexOfVideoWidth);
            final String _tmpVideoHeight;
            _tmpVideoHeight = _cursor.getString(_cursorIndexOfVideoHeight);
            final String _tmpVideoDuration;
            _tmpVideoDuration = _cursor.getString(_cursorIndexOfVideoDuration);
            final String _tmpVideoId;
            _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
            final int _tmpVideoDurationInMillis;
            _tmpVideoDurationInMillis = _cursor.getInt(_cursorIndexOfVideoDurationInMillis);
            final int _tmpVideoWatchedDuration;
            _tmpVideoWatchedDuration = _cursor.getInt(_cursorIndexOfVideoWatchedDuration);
            _item = new VideoProgressModel(_tmpVideoName,_tmpVideoPath,_tmpVideoWidth,_tmpVideoHeight,_tmpVideoDuration,_tmpVideoId,_tmpVideoDurationInMillis,_tmpVideoWatchedDuration);
            // As in getVideosList, the id is set after construction because the constructor does
            // not accept it.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the LiveData's callable is collected.
        _statement.release();
      }
    });
  }
}
