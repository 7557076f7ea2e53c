/*
 * Checks how back works from MainActivity. Opening search gives two back stack entries, so the
 * main screen is itself an entry. One back pops to the main screen, and a second back finishes the
 * activity.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.elrenia.videoplayer.Fragment.FragmentMain;

import org.junit.Test;

/** Job 12: back pops the top screen, and finishes the app on the main screen. */
public class BackTest extends AppHost {

    @Test
    public void backPopsTheTopScreenThenFinishesOnTheMainScreen() {
        start();
        top(FragmentMain.class).getView().findViewById(R.id.ivSearchIcon).performClick();
        idle();
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.onBackPressed();
        idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // No idle is needed, because isFinishing turns true as soon as finish is called.
        assertTrue(activity.isFinishing());
    }
}
