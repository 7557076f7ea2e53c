package app.elrenia.videoplayer.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.elrenia.videoplayer.Interfaces.VideosDBDao;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;

/**
 * The app's database: favourites and watch progress. Room's builder finds VideoModelDB_Impl.
 */
@Database(entities = {VideosModel.class, VideoProgressModel.class}, version = 1, exportSchema = false)
public abstract class VideoModelDB extends RoomDatabase {

    public abstract VideosDBDao getVideoModelDao();
}
