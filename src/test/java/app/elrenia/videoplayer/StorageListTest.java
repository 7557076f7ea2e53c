/*
 * Checks the storage page of the main screen. Rows are listed newest first with duration,
 * dimensions and watched time. When storage is empty, the page shows the no-videos text and hides
 * the list, until a pull-to-refresh picks up a video written after start.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Fragment.VideosListFragment;

import org.junit.Test;

/** Job 2: the storage list. */
public class StorageListTest extends AppHost {

    @Test
    public void listsTheDeviceVideosNewestFirstWithTheirDetails() throws Exception {
        video("Holiday", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        start();

        View page = page(VideosListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_videosRecyclerView);
        // Party was written after Holiday, so it comes first.
        assertEquals("Party, Holiday", names(list));
        View party = row(list, 0);
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", text(party, R.id.tv_video_duration));
        assertEquals("1280x720", text(party, R.id.tv_video_dimensions));
        // No progress is stored yet, so the watched time reads zero.
        assertEquals("00:00:00", text(party, R.id.tvVideoDurationUsed));
        assertEquals(View.GONE, page.findViewById(R.id.tvNo).getVisibility());
    }

    @Test
    public void noVideosShowsTheNoVideosTextAndPullToRefreshReloads() throws Exception {
        start();
        View page = page(VideosListFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_videosRecyclerView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNo).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Written after start, this file appears only once the page is refreshed.
        video("Later", 640, 480, 42000);
        pullToRefresh(page.findViewById(R.id.srl_refreshVideosList));

        assertEquals(View.GONE, page.findViewById(R.id.tvNo).getVisibility());
        assertEquals("Later", names(list));
    }
}
