package app.elrenia.videoplayer.Utils;

public class Constants {

    /**
     * Placeholder: no real key exists here. Put the project's YouTube Data API key here.
     */
    public static final String YOUTUBE_DATA_API_KEY = "YOUTUBE_DATA_API_KEY_PLACEHOLDER";
}
