/*
 * Exercises the filter dialog opened from the main screen's filter button, for the storage page
 * (pager item 0) and the favourites page (item 1). Setup writes three videos and starts the app.
 * openFilter selects a page, clicks the button and returns the latest shown dialog, and field sets
 * one input and returns it. Tests cover matching by exact resolution or exact duration, and the
 * required-field and two-digit checks that keep the dialog open. They also check that after
 * recreation the dialog belongs to the current page fragment.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.Fragment.VideosListFragment;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the filters of the STORAGE and FAVOURITE pages, from the drawer. */
public class FiltersTest extends AppHost {

    private View main;

    @Before
    public void startWithThreeVideos() throws Exception {
        video("Holiday", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        // Cat shares Holiday's 1920x1080, so a resolution filter for it matches two videos. Its
        // 42000 ms matches neither duration used below.
        video("Cat", 1920, 1080, 42000);
        start();
        main = top(FragmentMain.class).getView();
    }

    /**
     * The looper is idled before ShadowDialog.getLatestDialog is read, so calling this twice in
     * one test yields the dialog shown by the second click.
     */
    private Dialog openFilter(int page) {
        ((ViewPager) main.findViewById(R.id.vpViewPager)).setCurrentItem(page);
        main.findViewById(R.id.llFilter).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the field so a test can later read its error or change its text.
     */
    private static EditText field(Dialog dialog, int id, String text) {
        EditText field = dialog.findViewById(id);
        field.setText(text);
        return field;
    }

    @Test
    public void storageByResolutionListsTheExactMatches() {
        Dialog filter = openFilter(0);
        field(filter, R.id.et_videowidth, "1920");
        field(filter, R.id.et_videoheight, "1080");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        idle();
        // The storage list is newest first, so Cat, written after Holiday, comes before it.
        assertEquals("Cat, Holiday", names(page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView)));
    }

    @Test
    public void storageByDurationListsTheMatchesOrShowsTheNoVideosText() {
        Dialog filter = openFilter(0);
        // Choosing duration swaps the resolution inputs for the hours, minutes and seconds inputs.
        filter.findViewById(R.id.rbFilterByDuration).performClick();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_time).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.ll_resolution).getVisibility());
        // 01:02:05 is 3725000 ms, Party's exact length, so only Party matches.
        field(filter, R.id.et_videohours, "01");
        field(filter, R.id.et_videominutes, "02");
        field(filter, R.id.et_videoseconds, "05");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        idle();
        View page = page(VideosListFragment.class).getView();
        assertEquals("Party", names(page.findViewById(R.id.rv_videosRecyclerView)));

        filter = openFilter(0);
        filter.findViewById(R.id.rbFilterByDuration).performClick();
        // Seconds becomes 06, so the requested duration no longer equals Party's and the page
        // shows its no-videos text.
        field(filter, R.id.et_videoseconds, "06");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNo).getVisibility());
    }

    @Test
    public void anEmptyFieldIsRequiredAndAOneDigitPartIsRefused() {
        Dialog filter = openFilter(0);
        // Height is left empty while width is filled, so apply must set the required error on the
        // empty field.
        EditText height = field(filter, R.id.et_videoheight, "");
        field(filter, R.id.et_videowidth, "1920");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        assertEquals("This feild is required", height.getError().toString());

        filter.findViewById(R.id.rbFilterByDuration).performClick();
        // Each time part needs two digits; a one-digit hours value sets the hours error, and the
        // dialog stays open on the duration inputs.
        EditText hours = field(filter, R.id.et_videohours, "1");
        EditText minutes = field(filter, R.id.et_videominutes, "02");
        field(filter, R.id.et_videoseconds, "05");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        assertEquals(application.getString(R.string.error_enter_hours), hours.getError().toString());
        assertTrue(filter.isShowing());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_time).getVisibility());

        // Once hours is valid, a one-digit minutes value gets the minutes error.
        hours.setText("01");
        minutes.setText("2");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        assertEquals(application.getString(R.string.error_enter_minutes), minutes.getError().toString());
    }

    @Test
    public void afterTheActivityIsRecreatedFilterOpensThePagesDialog() {
        // Recreation replaces the activity, so the activity reference and the main view are
        // fetched again before openFilter uses them.
        controller.recreate();
        activity = controller.get();
        settle();
        main = top(FragmentMain.class).getView();
        Dialog filter = openFilter(0);
        // The shown dialog must be the one held by the new storage page fragment, not one left
        // from the destroyed instance.
        assertSame(page(VideosListFragment.class).openFiltersAlert, filter);
        assertTrue(filter.isShowing());
    }

    @Test
    public void favouritesByResolutionListsTheMatchesAndAOneDigitPartKeepsTheDialog() {
        RecyclerView storage = page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView);
        DatabaseCRUDs crud = DatabaseCRUDs.getInstance(application);
        // Copies the three storage rows into the favourites table, so the favourites page has all
        // videos to filter.
        for (int i = 0; i < 3; i++) {
            crud.insertVideo(((app.elrenia.videoplayer.Adapters.VideosListAdapter) storage.getAdapter()).getItem(i));
        }
        RecyclerView favourites = page(FragmentFavourite.class).getView().findViewById(R.id.rvFavourite);
        // The favourites list loads later, and its adapter may still be unset until the first list
        // arrives.
        waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getItemCount() == 3);

        Dialog filter = openFilter(1);
        field(filter, R.id.et_videowidth, "1280");
        field(filter, R.id.et_videoheight, "720");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        idle();
        assertEquals("Party", names(favourites));

        filter = openFilter(1);
        filter.findViewById(R.id.rbFilterByDuration).performClick();
        field(filter, R.id.et_videohours, "01");
        field(filter, R.id.et_videominutes, "02");
        // A one-digit seconds value on the favourites filter gets the seconds error and keeps the
        // dialog showing.
        EditText seconds = field(filter, R.id.et_videoseconds, "5");
        filter.findViewById(R.id.btn_applyfilter).performClick();
        assertEquals(application.getString(R.string.error_enter_seconds), seconds.getError().toString());
        assertTrue(filter.isShowing());
    }
}
