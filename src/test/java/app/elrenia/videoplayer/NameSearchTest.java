/*
 * Opens the search screen from the main screen's search icon after writing three videos. It then
 * types into the search box and checks the results list, a delete made from a result's sheet, and
 * the back icon. The first video's file is kept so the delete test can check that it is gone from
 * disk.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.Fragment.SearchVideoFragment;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/** Job 6: the name search screen. */
public class NameSearchTest extends AppHost {

    private File holidayAtSea;
    private View screen;
    private RecyclerView results;

    @Before
    public void startAndOpenTheSearch() throws Exception {
        // Two names contain "holiday" in different cases, so an upper-case query must match both.
        holidayAtSea = video("Holiday at sea", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        video("Ski holiday", 640, 480, 42000);
        start();
        top(FragmentMain.class).getView().findViewById(R.id.ivSearchIcon).performClick();
        idle();
        screen = top(SearchVideoFragment.class).getView();
        results = screen.findViewById(R.id.rv_showsearchresults);
    }

    /**
     * Setting the text runs the search, and idling lets the results list update before any
     * assertion.
     */
    private void type(String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
        idle();
    }

    @Test
    public void listsTheVideosWhoseNameContainsTheTextInAnyCaseAndEmptyTextClears() {
        type("HOLIDAY");
        // Results come newest first, as in the storage list.
        assertEquals("Ski holiday, Holiday at sea", names(results));

        type("");
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNo).getVisibility());
    }

    @Test
    public void aDeleteHereAlsoLeavesTheStorageList() {
        type("sea");
        // Only "Holiday at sea" contains "sea", so row 0 is that video.
        openSheet(results, 0).findViewById(R.id.tvDeleteVideo).performClick();
        idle();
        assertFalse(holidayAtSea.exists());
        assertEquals(0, results.getAdapter().getItemCount());
        // The deleted video must also be gone from the storage page, not just from the results.
        assertEquals("Ski holiday, Party", names(page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView)));
    }

    @Test
    public void theBackIconReturns() {
        screen.findViewById(R.id.ivBackIcon).performClick();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
