/*
 * Checks the side drawer of the main screen and what its items do. Before each test, the app is
 * started and the drawer is opened and allowed to settle. The tests then cover the exit dialog,
 * the two store links, and sharing the app as text. Started intents are taken from the activity's
 * shadow in the order they were started.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.elrenia.videoplayer.Fragment.FragmentMain;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 11: the drawer and its items. */
public class DrawerTest extends AppHost {

    /**
     * The app's own store page, which both rate and share are expected to use.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=app.elrenia.videoplayer";
    private View main;

    @Before
    public void startAndOpenTheDrawer() {
        start();
        main = top(FragmentMain.class).getView();
        // The menu icon starts the drawer's slide, but the drawer is not open until the animation
        // has run.
        main.findViewById(R.id.ivMenuIcon).performClick();
        assertTrue(drawerSettlesOpen());
    }

    /** Lets the drawer's slide run, as frames being drawn do. */
    private boolean drawerSettlesOpen() {
        DrawerLayout drawer = main.findViewById(R.id.dlDrawerLayout);
        for (int i = 0; i < 20; i++) {
            // Each of the 20 steps moves the looper clock 50 ms, about one second in all, and
            // computeScroll advances the drawer's slide by one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    @Test
    public void exitAsksAndYesEndsTheAppWhileNoClosesTheDialog() {
        main.findViewById(R.id.llExiteApp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "No" closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        main.findViewById(R.id.llExiteApp).performClick();
        // Reuses the dialog from the first click. "Yes" finishes the activity.
        dialog.findViewById(R.id.exit_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsAndRateAppOpenTheStoreLinks() {
        main.findViewById(R.id.llMoreApp).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees the rate
        // intent.
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // Only the prefix is checked, so the developer id can change without breaking this test.
        assertTrue(moreApps.getDataString().startsWith("http://play.google.com/store/apps/developer?id="));

        main.findViewById(R.id.llRateApp).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
    }

    @Test
    public void shareAppSendsTheStoreLinkAsText() {
        main.findViewById(R.id.llShareApp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
        // After sharing, the drawer no longer settles open.
        assertFalse(drawerSettlesOpen());
    }
}
