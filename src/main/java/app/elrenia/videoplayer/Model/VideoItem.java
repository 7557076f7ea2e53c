/*
 * Carries one YouTube search result (video id, title, description and thumbnail address) from one
 * screen to the next as a Parcelable. The parcel constructor reads the four strings in the same
 * order that writeToParcel writes them: id, title, description, thumbnailURL. If one order changes
 * without the other, the fields swap silently, because every field is a String.
 */
package app.elrenia.videoplayer.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One YouTube search result, handed to YouTubeActivity under Keys.VIDEO_ITEM.
 */
public class VideoItem implements Parcelable {

    private String id;
    private String title;
    private String description;
    private String thumbnailURL;

    public VideoItem(String id, String title, String description, String thumbnailURL) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnailURL = thumbnailURL;
    }

    protected VideoItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        thumbnailURL = in.readString();
    }

    /**
     * Android calls this to rebuild an item, or an array of items, when a parcel is read back,
     * such as when the receiving activity reads the intent extra.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumbnailURL);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }
}
