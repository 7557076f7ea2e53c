/*
 * Declares the Room access contract for the VideosModel and VideoProgressModel tables: observable
 * whole-table reads, single-row inserts that return the new row id, and deletes either by entity
 * or by one column value.
 */
package app.elrenia.videoplayer.Interfaces;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;

import java.util.List;

@Dao
public interface VideosDBDao {

    @Query("SELECT * FROM VideosModel")
    LiveData<List<VideosModel>> getVideosList();

    @Query("SELECT * FROM VideoProgressModel")
    LiveData<List<VideoProgressModel>> getVideoProgressList();

    /**
     * ABORT makes an insert that breaks a constraint, such as a duplicate id, throw and leave the
     * table unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    Long insertValue(VideosModel videosModel);

    @Insert(onConflict = OnConflictStrategy.ABORT)
    Long insertVideoProgressModel(VideoProgressModel videosModel);

    @Delete
    int deleteVideo(VideosModel videosModel);

    @Query("DELETE FROM VideoProgressModel WHERE videoId=:videoId")
    void deleteWatchedSongById(int videoId);

    @Query("DELETE FROM VideosModel WHERE id=:id")
    void deleteFavouriteSongById(int id);

}
