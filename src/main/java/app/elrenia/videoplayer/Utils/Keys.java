package app.elrenia.videoplayer.Utils;

public class Keys {

    /**
     * Intent extra holding the VideoItem that YouTubeActivity plays.
     */
    public static final String VIDEO_ITEM = "video_item";
}
