/*
 * Robolectric tests of the YouTube tab's search and of the player screen. The search runs against
 * a local HTTP server that is started for each test from a catalogue file. The server's root URL
 * reaches the app through the system property "youtube.root.url", which is set before each test
 * and cleared after it. Search results arrive later than the typing, so the tests poll with
 * waitFor until the list shows the expected rows. The player test follows the tapped result's
 * Intent into YouTubeActivity and inspects the player that the view hands out.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Activities.YouTubeActivity;
import app.elrenia.videoplayer.Fragment.FragmentYoutube;
import app.elrenia.videoplayer.Model.VideoItem;
import app.elrenia.videoplayer.Utils.Keys;
import app.elrenia.videoplayer.YoutubeSearch.YoutubeConnector;

import com.google.android.youtube.player.StandInYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import host.YouTubeSearchServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 9 and 10: the YouTube tab's search, and the YouTube player screen. */
public class YouTubeTest extends AppHost {

    private YouTubeSearchServer server;

    @Before
    public void startTheSearchReplacement() throws Exception {
        // A fresh server for each test binds a free port, so the URL must be read from it rather
        // than fixed; the catalogue path is relative to the working directory.
        server = YouTubeSearchServer.start(new File("stubs/host/youtube-catalogue.json"));
        System.setProperty("youtube.root.url", server.rootUrl());
    }

    @After
    public void stopTheSearchReplacement() {
        // The property is cleared first so that nothing created after this test still points at a
        // port that is about to close.
        System.clearProperty("youtube.root.url");
        server.stop();
    }

    @Test
    public void typingListsTheMatchesAndNoMatchOrEmptyTextShowsNoResults() {
        start();
        View tab = page(FragmentYoutube.class).getView();
        EditText search = tab.findViewById(R.id.acetSearchYouTube);
        TextView status = tab.findViewById(R.id.tvSearchingResults);
        RecyclerView results = tab.findViewById(R.id.rvYoutubeVideos);

        search.setText("cat");
        // The searching text is checked without waiting because it must appear at once, before any
        // reply arrives.
        assertEquals(application.getString(R.string.text_searching_results), status.getText().toString());
        // "cat" matches two catalogue entries; they come back in catalogue order, which fixes
        // which row holds which entry.
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 2);
        assertEquals("Kittens playing in the garden", text(results.getChildAt(0), R.id.tvTitle));
        assertEquals("A short grooming guide for long-haired cats.", text(results.getChildAt(1), R.id.tvDescription));

        search.setText("guitar");
        // The title check makes sure the single row belongs to the new query rather than being a
        // leftover from "cat".
        waitFor(() -> results.getChildCount() == 1 && "Guitar lesson for beginners".equals(text(results.getChildAt(0), R.id.tvTitle)));

        search.setText("submarine");
        // "submarine" matches nothing, so the reply has an empty items list; the list must then be
        // hidden and hold no view holder.
        waitFor(() -> application.getString(R.string.text_no_results).equals(status.getText().toString()));
        assertEquals(View.GONE, results.getVisibility());
        assertNull(results.findViewHolderForAdapterPosition(0));

        search.setText("");
        // No waitFor here: clearing the text must show the no-results status straight away.
        assertEquals(application.getString(R.string.text_no_results), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void leavingWhileASearchRunsEndsItQuietly() {
        start();
        ((EditText) page(FragmentYoutube.class).getView().findViewById(R.id.acetSearchYouTube)).setText("submarine");
        // The activity is torn down while the "submarine" search may still be running; the test
        // passes only if settle() finishes without an exception.
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void aSearchThatCannotReachTheServiceFindsNothing() {
        server.stop();
        // With the server stopped the request cannot connect, and the connector must return an
        // empty list rather than throw.
        assertTrue(new YoutubeConnector(application).search("cat").isEmpty());
    }

    @Test
    public void tappingAResultOpensThePlayerWhichCuesAndPlaysIt() {
        start();
        View tab = page(FragmentYoutube.class).getView();
        RecyclerView results = tab.findViewById(R.id.rvYoutubeVideos);
        ((EditText) tab.findViewById(R.id.acetSearchYouTube)).setText("guitar");
        waitFor(() -> results.getChildCount() == 1);
        results.getChildAt(0).performClick();

        // Robolectric records the started Intent instead of launching it, so the test builds the
        // next screen itself from that Intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoItem item = intent.getParcelableExtra(Keys.VIDEO_ITEM);
        assertEquals("gtr0000001", item.getId());
        YouTubeActivity youTube = Robolectric.buildActivity(YouTubeActivity.class, intent).setup().get();
        StandInYouTubePlayer player = ((YouTubePlayerView) youTube.findViewById(R.id.youTubePlayerView)).getPlayer();
        assertEquals("gtr0000001", player.getCuedVideoId());
        // The player only starts playing once a video is cued, so a playing player with this id
        // shows that the video was cued before play was called.
        assertTrue(player.isPlaying());
    }
}
