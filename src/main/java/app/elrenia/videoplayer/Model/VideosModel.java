/*
 * Holds one device video and serves both as the Room entity for favourites and as a Parcelable
 * passed between screens. Width, height and duration are kept as text for display, and the
 * duration and watched position are also kept as int milliseconds. The parcel constructor and
 * writeToParcel share one order of nine values: the id, six strings, then two ints. Because the id
 * travels in the parcel, a row read from the database keeps its key after a trip through a bundle,
 * so it still names the same row when it is passed back to the database.
 */
package app.elrenia.videoplayer.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A device video, as listed from the media store and as stored in the favourites table.
 * videoDuration is the hh:mm:ss text, videoDurationInMillis and videoWatchedDuration are in
 * milliseconds, and videoId is the media store id.
 */
@Entity
public class VideosModel implements Parcelable {

    /**
     * An id of 0, the value the constructor leaves, makes Room generate a key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String videoName;
    private String videoPath;
    private String videoWidth;
    private String videoHeight;
    private String videoDuration;
    private String videoId;
    /**
     * An int holds up to 2147483647 ms, about 596 hours. For example, 3725000 here is 1:02:05.
     */
    private int videoDurationInMillis;
    /**
     * Starts at whatever the caller passes and is changed later through setVideoWatchedDuration.
     */
    private int videoWatchedDuration;

    public VideosModel(String videoName, String videoPath, String videoWidth, String videoHeight, String videoDuration, String videoId, int videoDurationInMillis, int videoWatchedDuration) {
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoDuration = videoDuration;
        this.videoId = videoId;
        this.videoDurationInMillis = videoDurationInMillis;
        this.videoWatchedDuration = videoWatchedDuration;
    }

    /**
     * Must read exactly the types and order that writeToParcel writes. A mismatch shifts every
     * later value, for example reading a title into videoPath.
     */
    protected VideosModel(Parcel in) {
        id = in.readInt();
        videoName = in.readString();
        videoPath = in.readString();
        videoWidth = in.readString();
        videoHeight = in.readString();
        videoDuration = in.readString();
        videoId = in.readString();
        videoDurationInMillis = in.readInt();
        videoWatchedDuration = in.readInt();
    }

    public static final Creator<VideosModel> CREATOR = new Creator<VideosModel>() {
        @Override
        public VideosModel createFromParcel(Parcel in) {
            return new VideosModel(in);
        }

        @Override
        public VideosModel[] newArray(int size) {
            return new VideosModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first so that a parcelled copy keeps its database key.
        dest.writeInt(id);
        dest.writeString(videoName);
        dest.writeString(videoPath);
        dest.writeString(videoWidth);
        dest.writeString(videoHeight);
        dest.writeString(videoDuration);
        dest.writeString(videoId);
        dest.writeInt(videoDurationInMillis);
        dest.writeInt(videoWatchedDuration);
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

    /**
     * Apart from id, this is the only field with a setter, so the watched position is the only
     * value that changes after construction.
     */
    public void setVideoWatchedDuration(int videoWatchedDuration) {
        this.videoWatchedDuration = videoWatchedDuration;
    }
}
