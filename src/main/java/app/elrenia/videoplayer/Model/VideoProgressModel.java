/*
 * Room entity for one row of watch progress, with the same fields as VideosModel but not
 * Parcelable. DatabaseCRUDs keeps at most one such row per video by deleting on videoId before
 * each insert.
 */
package app.elrenia.videoplayer.Model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The position where the user left a video, stored by its media store videoId;
 * videoWatchedDuration is in milliseconds.
 */
@Entity
public class VideoProgressModel {

    /**
     * With autoGenerate, an id of 0 (the value every constructed object starts with) tells Room to
     * assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String videoName;
    private String videoPath;
    private String videoWidth;
    private String videoHeight;
    private String videoDuration;
    /**
     * The media store id as text. DatabaseCRUDs passes it through Integer.parseInt, so it must be
     * a decimal int.
     */
    private String videoId;
    private int videoDurationInMillis;
    /**
     * Milliseconds into the video; for example, 90000 means the user stopped at 1:30.
     */
    private int videoWatchedDuration;

    /**
     * id is left at 0 here and is filled by Room or through setId.
     */
    public VideoProgressModel(String videoName, String videoPath, String videoWidth, String videoHeight, String videoDuration, String videoId, int videoDurationInMillis, int videoWatchedDuration) {
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoDuration = videoDuration;
        this.videoId = videoId;
        this.videoDurationInMillis = videoDurationInMillis;
        this.videoWatchedDuration = videoWatchedDuration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoWidth() {
        return videoWidth;
    }

    public String getVideoHeight() {
        return videoHeight;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoDurationInMillis() {
        return videoDurationInMillis;
    }

    public int getVideoWatchedDuration() {
        return videoWatchedDuration;
    }
}
