/*
 * Tests the player screen opened by tapping the middle storage row (Party, 60 s). After each
 * control click it reads the ExoPlayer behind the view to check play state, duration and position.
 * drawn reports which drawable resource a control's image or background came from, so icon and
 * highlight changes can be asserted. Covers play/pause, loop and repeat-once, five-second seek
 * steps and end-of-video handling. Also covers previous/next wrapping, orientation, and the list
 * below the player, including deleting the playing video.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Fragment.PlaySelectedVideoFragment;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the player screen's controls. */
public class PlayerTest extends AppHost {

    private PlaySelectedVideoFragment player;
    private View screen;

    @Before
    public void startAndPlayTheMiddleVideo() throws Exception {
        video("Holiday", 1920, 1080, 754000);
        // Party gets a 60000 ms length so the end-of-video and seek cases work with small numbers.
        video("Party", 1280, 720, 60000);
        video("Cat", 640, 480, 42000);
        start();
        // The storage list is newest first (Cat, Party, Holiday), so row 1 is Party.
        row(page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView), 1).performClick();
        settle();
        player = top(PlaySelectedVideoFragment.class);
        screen = player.getView();
    }

    private SimpleExoPlayer exoPlayer() {
        return player.getPlayerView().getPlayer();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private int drawn(int id) {
        View view = screen.findViewById(id);
        // ImageViews are checked by their drawable and other controls by their background; the
        // shadow gives the resource id that drawable was loaded from.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void playsTheChosenVideoWithAllDeviceVideosListedBelow() throws Exception {
        assertTrue(exoPlayer().getPlayWhenReady());
        // A duration of 60000 ms confirms that Party is the video playing.
        assertEquals(60000, exoPlayer().getDuration());
        assertEquals("Cat, Party, Holiday", names(screen.findViewById(R.id.videosListRecycler)));

        // A video written after start appears only after the list's pull-to-refresh, and goes
        // first as the newest.
        video("New", 320, 240, 1000);
        pullToRefresh(screen.findViewById(R.id.srl));
        assertEquals("New, Cat, Party, Holiday", names(screen.findViewById(R.id.videosListRecycler)));
    }

    @Test
    public void playPauseTogglesAndSwapsItsIcon() {
        click(R.id.llPlayPause);
        assertFalse(exoPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, drawn(R.id.ivPlayPause));
        click(R.id.llPlayPause);
        assertTrue(exoPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_pause_white_24dp, drawn(R.id.ivPlayPause));
    }

    @Test
    public void loopAndRepeatOnceExcludeEachOtherAndLightUp() {
        // The brown background marks the active mode. Turning on repeat-once turns loop back to
        // the plain background, and a second click turns repeat-once off.
        click(R.id.llLoopSong);
        assertEquals(R.drawable.rounded_background_brown, drawn(R.id.llLoopSong));
        click(R.id.llRepeatOnce);
        assertEquals(R.drawable.rounded_background_brown, drawn(R.id.llRepeatOnce));
        assertEquals(R.drawable.round_background, drawn(R.id.llLoopSong));
        click(R.id.llRepeatOnce);
        assertEquals(R.drawable.round_background, drawn(R.id.llRepeatOnce));
    }

    @Test
    public void rewindAndForwardStepFiveSecondsClampedToTheVideo() {
        // 3000 - 5000 clamps to 0, forward from 0 gives 5000, and 57000 - 5000 is 52000.
        exoPlayer().seekTo(3000);
        click(R.id.llRewind);
        assertEquals(0, exoPlayer().getCurrentPosition());
        click(R.id.llForward);
        assertEquals(5000, exoPlayer().getCurrentPosition());
        exoPlayer().seekTo(57000);
        click(R.id.llRewind);
        assertEquals(52000, exoPlayer().getCurrentPosition());
    }

    @Test
    public void atTheEndItRewindsAndPausesUnlessLoopOrRepeatOnce() {
        // With loop on, reaching the 60000 ms end jumps back to 0 and keeps playing.
        click(R.id.llLoopSong);
        exoPlayer().seekTo(60000);
        assertEquals(0, exoPlayer().getCurrentPosition());
        exoPlayer().seekTo(60000);
        assertTrue(exoPlayer().getPlayWhenReady());

        // Repeat-once replaces loop; 57000 + 5000 passes the end, so the video starts over from 0
        // and keeps playing.
        click(R.id.llRepeatOnce);
        exoPlayer().seekTo(57000);
        click(R.id.llForward);
        assertEquals(0, exoPlayer().getCurrentPosition());
        assertTrue(exoPlayer().getPlayWhenReady());

        // After that one repeat, reaching the end again rewinds to 0 and pauses, and the play icon
        // comes back.
        exoPlayer().seekTo(60000);
        assertEquals(0, exoPlayer().getCurrentPosition());
        assertFalse(exoPlayer().getPlayWhenReady());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, drawn(R.id.ivPlayPause));
    }

    @Test
    public void previousAndNextWrapAround() {
        // Next from Party goes to Holiday (754000 ms), the last row. Next again wraps to Cat
        // (42000 ms), and previous wraps back to Holiday.
        click(R.id.llNextVideo);
        assertTrue(exoPlayer().getPlayWhenReady());
        assertEquals(754000, exoPlayer().getDuration());
        click(R.id.llNextVideo);
        assertEquals(42000, exoPlayer().getDuration());
        click(R.id.llPreviousVideo);
        assertEquals(754000, exoPlayer().getDuration());
    }

    @Test
    public void orientationSwitchesAndLandscapeFillsTheScreen() {
        // The click only requests landscape. Robolectric does not rotate, so the land qualifier
        // and the configuration change are applied here to check the full-screen layout.
        click(R.id.llOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(R.drawable.arrowcollapse, drawn(R.id.ivOrientation));

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(application.getResources().getConfiguration()));
        idle();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getPlayerView().getLayoutParams().height);
        assertEquals(View.GONE, player.getRelativeLayout().getVisibility());
        assertEquals(View.GONE, player.getAdView().getVisibility());

        click(R.id.llOrientation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.drawable.arrowsexpand, drawn(R.id.ivOrientation));
    }

    @Test
    public void tappingARowPlaysItAndDeletingThePlayingVideoMovesOnFirst() {
        RecyclerView list = screen.findViewById(R.id.videosListRecycler);
        // Row 2 of the player's list is Holiday, so tapping it plays the 754000 ms video.
        row(list, 2).performClick();
        settle();
        assertEquals(754000, exoPlayer().getDuration());

        // Deleting the playing Holiday drops its row and moves playback to Cat (42000 ms).
        openSheet(list, 2).findViewById(R.id.tvDeleteVideo).performClick();
        idle();
        assertEquals(application.getString(R.string.video_deleted), snackbar());
        assertEquals("Cat, Party", names(list));
        assertEquals(42000, exoPlayer().getDuration());
    }
}
