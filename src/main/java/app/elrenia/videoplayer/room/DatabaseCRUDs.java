package app.elrenia.videoplayer.room;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import app.elrenia.videoplayer.Interfaces.VideosDBDao;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One database for the app. The lists are LiveData, which Room queries off the main thread; the
 * writes, called from the main thread, run in order on a background thread.
 */
public class DatabaseCRUDs {

    private static DatabaseCRUDs databaseCRUDs;
    private final VideoModelDB videoModelDB;
    private final VideosDBDao videosDBDao;
    private final Executor executor = Executors.newSingleThreadExecutor();

    private DatabaseCRUDs(Context context) {
        videoModelDB = Room.databaseBuilder(context.getApplicationContext(), VideoModelDB.class, "VideoModelDB").build();
        videosDBDao = videoModelDB.getVideoModelDao();
    }

    public static synchronized DatabaseCRUDs getInstance(Context context) {
        if (databaseCRUDs == null) {
            databaseCRUDs = new DatabaseCRUDs(context);
        }
        return databaseCRUDs;
    }

    public LiveData<List<VideosModel>> getVideosList() {
        return videosDBDao.getVideosList();
    }

    public LiveData<List<VideoProgressModel>> getVideoProgressModelList() {
        return videosDBDao.getVideoProgressList();
    }

    public void insertVideo(final VideosModel videosModel) {
        executor.execute(() -> videosDBDao.insertValue(videosModel));
    }

    public void deleteSong(final VideosModel videosModel) {
        executor.execute(() -> videosDBDao.deleteVideo(videosModel));
    }

    /**
     * Replaces the progress stored for the video with this one.
     */
    public void deleteSongProgress(final VideoProgressModel videoProgressModel) {
        executor.execute(() -> videoModelDB.runInTransaction(() -> {
            videosDBDao.deleteWatchedSongById(Integer.parseInt(videoProgressModel.getVideoId()));
            videosDBDao.insertVideoProgressModel(videoProgressModel);
        }));
    }

    /**
     * The video was watched to its end: its stored progress is removed.
     */
    public void deleteSongProgressEnded(final VideoProgressModel videoProgressModel) {
        executor.execute(() -> videosDBDao.deleteWatchedSongById(Integer.parseInt(videoProgressModel.getVideoId())));
    }
}
