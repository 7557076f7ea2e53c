/*
 * Drives the favourites page of the main screen. Setup writes two video files, starts the app and
 * seeds the Room database with the same two videos as favourites plus a watched position for
 * Party. It then switches the pager to that page and waits until the list shows both rows. Each
 * test acts on a row's sheet, the play action or the filter dialog, and checks the list that
 * results. The page view and its RecyclerView are shared fields that the @Before method fills in
 * again for every test.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the FAVOURITE page. */
public class FavouritesTest extends AppHost {

    private View page;
    private RecyclerView favourites;

    @Before
    public void startWithTwoFavourites() throws Exception {
        // Durations are in milliseconds: 754000 ms is 12 min 34 s, which matches the "00:12:34"
        // string given to the stored model below.
        video("Holiday", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        start();
        DatabaseCRUDs crud = DatabaseCRUDs.getInstance(application);
        // The favourite rows point at paths under /nowhere, not at the files written above, so
        // playing one reaches the missing-file case.
        crud.insertVideo(new VideosModel("Holiday", "/nowhere/Holiday.mp4", "1920", "1080", "00:12:34", "1", 754000, 0));
        crud.insertVideo(new VideosModel("Party", "/nowhere/Party.mp4", "1280", "720", "01:02:05", "2", 3725000, 0));
        // deleteSongProgress stores a watched position for a video, replacing any earlier entry
        // for the same id. Here it stores 65000 ms, which is 1 min 5 s, for Party.
        crud.deleteSongProgress(new VideoProgressModel("Party", "/nowhere/Party.mp4", "1280", "720", "01:02:05", "2", 3725000, 65000));
        page = page(FragmentFavourite.class).getView();
        favourites = page.findViewById(R.id.rvFavourite);
        ((ViewPager) top(FragmentMain.class).getView().findViewById(R.id.vpViewPager)).setCurrentItem(1);
        // The database writes reach the list later, so setup polls until both names appear in
        // order and Party's row shows its 00:01:05 before any test runs.
        waitFor(() -> "Holiday, Party".equals(names(favourites)) && "00:01:05".equals(text(row(favourites, 1), R.id.tvVideoDurationUsed)));
    }

    @Test
    public void theSheetHidesDeleteAndRemovesFromFavourites() {
        // Row 0 is Holiday, following the "Holiday, Party" order waited for in setup.
        Dialog sheet = openSheet(favourites, 0);
        // On the favourites page the sheet hides delete and relabels the favourites action as
        // remove.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvDeleteVideo).getVisibility());
        TextView remove = sheet.findViewById(R.id.tvAddToFavourites);
        assertEquals(application.getString(R.string.remove_favourite), remove.getText().toString());
        remove.performClick();
        // Removing Holiday leaves only Party once the database change reaches the list.
        waitFor(() -> "Party".equals(names(favourites)));
    }

    @Test
    public void playOfAFavouriteWhoseFileIsGoneSaysSo() {
        // Holiday's stored path has no file behind it, so play shows the not-exist snackbar
        // instead of opening the player.
        openSheet(favourites, 0).findViewById(R.id.tvPlayVideo).performClick();
        assertEquals(application.getString(R.string.song_not_exist), snackbar());
    }

    @Test
    public void pullToRefreshBringsBackTheFullListAfterAFilter() {
        // The filter button belongs to the main fragment; with the pager on item 1 it filters the
        // favourites list.
        top(FragmentMain.class).getView().findViewById(R.id.llFilter).performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_videowidth)).setText("1280");
        ((EditText) filter.findViewById(R.id.et_videoheight)).setText("720");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        idle();
        assertEquals("Party", names(favourites));

        // Refreshing drops the filter and reloads both favourites.
        pullToRefresh(page.findViewById(R.id.sr));
        assertEquals("Holiday, Party", names(favourites));
    }
}
