/*
 * Checks how watched positions are kept. A storage row is played and seeked, then left by next
 * video or by back, which stores the position. The storage row then shows that position as text
 * and as a progress bar value, and the player resumes from it. The last test drives DatabaseCRUDs
 * directly, observing its LiveData of stored progress. It shows that there is one entry per video
 * id and that the entry is removed once the video is marked as ended.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Fragment.PlaySelectedVideoFragment;
import app.elrenia.videoplayer.Fragment.VideosListFragment;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import java.util.List;

import org.junit.Test;

/** Job 8: watch progress, stored when leaving a video and shown in the lists. */
public class WatchProgressTest extends AppHost {

    private RecyclerView storage;

    /**
     * Shared setup: two videos, then a tap on the given storage row; row 0 is Party and row 1 is
     * Holiday.
     */
    private void startAndPlay(int position) throws Exception {
        video("Holiday", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        start();
        storage = page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView);
        row(storage, position).performClick();
        settle();
    }

    /**
     * Read afresh on each call, so it follows whichever player fragment is on top.
     */
    private PlaySelectedVideoFragment player() {
        return top(PlaySelectedVideoFragment.class);
    }

    @Test
    public void leavingForTheNextVideoStoresThePositionThatTheListShows() throws Exception {
        startAndPlay(0);
        // 65000 ms is 1 min 5 s, shown as 00:01:05, while the progress bar holds the raw
        // milliseconds.
        player().getPlayerView().getPlayer().seekTo(65000);
        player().getView().findViewById(R.id.llNextVideo).performClick();

        waitFor(() -> "00:01:05".equals(text(row(storage, 0), R.id.tvVideoDurationUsed)));
        assertEquals(65000, ((ProgressBar) row(storage, 0).findViewById(R.id.pbVideoProgress)).getProgress());
    }

    @Test
    public void closingTheScreenStoresThePositionAndThePlayerStartsThereNextTime() throws Exception {
        startAndPlay(1);
        player().getPlayerView().getPlayer().seekTo(30000);
        // Back closes the player and stores 30000 ms (00:00:30) for Holiday; reopening the row
        // must resume at that position.
        activity.onBackPressed();
        waitFor(() -> "00:00:30".equals(text(row(storage, 1), R.id.tvVideoDurationUsed)));

        row(storage, 1).performClick();
        settle();
        assertEquals(30000, player().getPlayerView().getPlayer().getCurrentPosition());
    }

    @Test
    public void storedProgressIsReplacedForTheSameVideoAndRemovedOnceWatchedToItsEnd() {
        DatabaseCRUDs crud = DatabaseCRUDs.getInstance(application);
        LiveData<List<VideoProgressModel>> stored = crud.getVideoProgressModelList();
        // Room's LiveData only runs its query while observed, so an empty observer keeps it active
        // for the polls below.
        stored.observeForever(list -> { });
        crud.deleteSongProgress(progress("7", 1000));
        crud.deleteSongProgress(progress("8", 2000));
        // A second entry for id 7 replaces the first, leaving two entries, with id 7 at 3000 ms.
        crud.deleteSongProgress(progress("7", 3000));
        waitFor(() -> stored.getValue() != null && stored.getValue().size() == 2 && watched(stored, "7") == 3000);

        // Marking id 7 as ended removes its entry, leaving only id 8.
        crud.deleteSongProgressEnded(progress("7", 5000));
        waitFor(() -> stored.getValue().size() == 1);
        assertEquals(2000, watched(stored, "8"));
    }

    private static VideoProgressModel progress(String videoId, int watched) {
        // Builds a 5000 ms video whose id also forms its name and path.
        return new VideoProgressModel("Video " + videoId, "/v/" + videoId + ".mp4", "640", "480", "00:00:05", videoId, 5000, watched);
    }

    private static int watched(LiveData<List<VideoProgressModel>> stored, String videoId) {
        for (VideoProgressModel model : stored.getValue()) {
            if (model.getVideoId().equals(videoId)) {
                return model.getVideoWatchedDuration();
            }
        }
        // Fails the test when the id has no stored entry.
        throw new AssertionError("no progress stored for " + videoId);
    }
}
