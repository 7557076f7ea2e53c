package app.elrenia.videoplayer.YoutubeSearch;

import android.content.Context;
import android.util.Log;

import app.elrenia.videoplayer.Model.VideoItem;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.Constants;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches YouTube videos through the YouTube Data API. The service's root URL is the setting
 * "youtube.root.url" (a system property), the real service by default.
 */
public class YoutubeConnector {

    private static final long MAXIMUM_RESULTS = 25;
    private final YouTube youtube;

    public YoutubeConnector(Context context) {
        youtube = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty("youtube.root.url", YouTube.DEFAULT_ROOT_URL))
                .setApplicationName(context.getString(R.string.app_name))
                .build();
    }

    /**
     * Blocks on the network, so it runs off the main thread. Returns a modifiable list, empty when
     * nothing matches or the request fails.
     */
    public List<VideoItem> search(String keywords) {
        List<VideoItem> items = new ArrayList<>();
        try {
            YouTube.Search.List query = youtube.search().list(Collections.singletonList("id,snippet"));
            query.setKey(Constants.YOUTUBE_DATA_API_KEY);
            query.setType(Collections.singletonList("video"));
            query.setMaxResults(MAXIMUM_RESULTS);
            query.setQ(keywords);
            SearchListResponse response = query.execute();
            if (response.getItems() != null) {
                for (SearchResult result : response.getItems()) {
                    items.add(new VideoItem(result.getId().getVideoId(), result.getSnippet().getTitle(),
                            result.getSnippet().getDescription(), result.getSnippet().getThumbnails().getDefault().getUrl()));
                }
            }
        } catch (IOException e) {
            Log.i("mess", "" + e.toString());
        }
        return items;
    }
}
