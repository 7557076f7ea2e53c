/*
 * Tests the storage list's row sheet and row taps with two videos: Party in row 0 and Holiday in
 * row 1, as the list is newest first. Play, share, add to favourites, delete and details are
 * triggered from the sheet. The Holiday file is kept so tests can check its deletion, or delete it
 * beforehand to reach the failure paths of delete and of tapping a row. The player is checked
 * through the VideosModel parcel stored in its arguments under the "VideoModel" key.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.PlaySelectedVideoFragment;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/** Job 3: the row menu's sheet on the storage list, and tapping a row. */
public class VideoActionsTest extends AppHost {

    private File holiday;
    private View page;
    private RecyclerView list;

    @Before
    public void startWithTwoVideos() throws Exception {
        holiday = video("Holiday", 1920, 1080, 754000);
        video("Party", 1280, 720, 3725000);
        start();
        page = page(VideosListFragment.class).getView();
        list = page.findViewById(R.id.rv_videosRecyclerView);
    }

    @Test
    public void playOpensThePlayerScreenWithTheVideo() {
        openSheet(list, 1).findViewById(R.id.tvPlayVideo).performClick();
        idle();
        // The player fragment receives the chosen row's model, so its path equals the file written
        // for Holiday.
        assertEquals(holiday.getPath(), top(PlaySelectedVideoFragment.class).getArguments()
                .<app.elrenia.videoplayer.Model.VideosModel>getParcelable("VideoModel").getVideoPath());
    }

    @Test
    public void shareStartsAChooserWithTheProvidersContentUri() {
        openSheet(list, 1).findViewById(R.id.tvShareVideo).performClick();
        // The share intent is wrapped in a chooser. The inner ACTION_SEND carries a content URI
        // under the app's provider authority rather than a file path.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("app.elrenia.videoplayer.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("Holiday.mp4"));
    }

    @Test
    public void addToFavouritesStoresTheVideo() {
        // Row 0 is Party, and the favourites page updates later, so the check polls.
        openSheet(list, 0).findViewById(R.id.tvAddToFavourites).performClick();
        RecyclerView favourites = page(FragmentFavourite.class).getView().findViewById(R.id.rvFavourite);
        waitFor(() -> "Party".equals(names(favourites)));
    }

    @Test
    public void deleteRemovesTheFileTheRowAndTheMediaStoreEntry() {
        // Deleting removes the file, shows the deleted snackbar and drops the row at once.
        openSheet(list, 1).findViewById(R.id.tvDeleteVideo).performClick();
        assertEquals(application.getString(R.string.video_deleted), snackbar());
        assertFalse(holiday.exists());
        assertEquals("Party", names(list));

        // A refresh must not bring Holiday back, so its media store entry has to be gone too.
        pullToRefresh(page.findViewById(R.id.srl_refreshVideosList));
        assertEquals("Party", names(list));
    }

    @Test
    public void deleteOfAFileThatCannotBeDeletedSaysSo() {
        // With the file already gone, the delete fails, the not-deleted snackbar shows and the row
        // stays.
        holiday.delete();
        openSheet(list, 1).findViewById(R.id.tvDeleteVideo).performClick();
        assertEquals(application.getString(R.string.video_not_deleted), snackbar());
        assertEquals("Party, Holiday", names(list));
    }

    @Test
    public void detailsShowTheVideoAndGoBackAndCloseReturn() {
        Dialog sheet = openSheet(list, 1);
        // Details swaps the options part of the sheet for a details part filled from the row's
        // model.
        sheet.findViewById(R.id.tvVideoDetails).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llVideoDetails).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llVideoOptions).getVisibility());
        assertEquals("Name : Holiday", text(sheet.getWindow().getDecorView(), R.id.tvVideoName));
        // 754000 ms is shown as 00:12:34.
        assertEquals("Duration : 00:12:34", text(sheet.getWindow().getDecorView(), R.id.tvVideoDuration));
        assertEquals("Width : 1920", text(sheet.getWindow().getDecorView(), R.id.tvVideoWidth));
        assertEquals("Height : 1080", text(sheet.getWindow().getDecorView(), R.id.tvVideoHeight));
        assertEquals("Path : " + holiday.getPath(), text(sheet.getWindow().getDecorView(), R.id.tvVideoPath));

        // Go back restores the options part, and close dismisses the whole sheet.
        sheet.findViewById(R.id.tvGoBack).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llVideoOptions).getVisibility());
        sheet.findViewById(R.id.tvCloseBottomSheetDialog).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void tappingARowPlaysItUnlessItsFileIsGone() {
        // Holiday's row (1) now points at a missing file, so a tap shows the not-exist snackbar
        // rather than opening the player.
        holiday.delete();
        row(list, 1).performClick();
        assertEquals(application.getString(R.string.song_not_exist), snackbar());

        // Party's file still exists, so its tap opens the player with its model.
        row(list, 0).performClick();
        idle();
        assertEquals("Party", top(PlaySelectedVideoFragment.class).getArguments()
                .<app.elrenia.videoplayer.Model.VideosModel>getParcelable("VideoModel").getVideoName());
    }
}
