/*
 * Checks when each screen's AdView starts loading. It sets the Wi-Fi entry in the
 * ConnectivityManager shadow and sends the connectivity broadcast to which the screens react.
 * Loading is read right after the screens are opened or the broadcast is delivered, with only an
 * idle in between. One test reaches all four screens at once, two test a later change of
 * connection, and one test has no assertion at all.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.elrenia.videoplayer.Fragment.FragmentFavourite;
import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.Fragment.PlaySelectedVideoFragment;
import app.elrenia.videoplayer.Fragment.SearchVideoFragment;
import app.elrenia.videoplayer.Fragment.VideosListFragment;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 13: banner ads load on Wi-Fi (the ads stand-in serves none). */
public class BannerAdsTest extends AppHost {

    /**
     * connected=true reports Wi-Fi as CONNECTED and false as DISCONNECTED. Both report the network
     * as available, with subtype 0.
     */
    private void wifi(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * The fragment's view must contain the adView; isLoading turns true once a load has been
     * requested.
     */
    private static boolean loading(androidx.fragment.app.Fragment fragment) {
        return ((AdView) fragment.getView().findViewById(R.id.adView)).isLoading();
    }

    @Test
    public void eachListAndPlayerScreenLoadsABannerOnWifi() throws Exception {
        // Adds one video so that the storage list has a row 0 from which to open the player.
        video("Party", 1280, 720, 3725000);
        wifi(true);
        start();
        top(FragmentMain.class).getView().findViewById(R.id.ivSearchIcon).performClick();
        // Taps the first stored video after opening search, so that the list pages, the search
        // screen and the player all exist for the checks below.
        row(page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView), 0).performClick();
        idle();
        assertTrue(loading(page(VideosListFragment.class)));
        assertTrue(loading(page(FragmentFavourite.class)));
        assertTrue(loading(top(SearchVideoFragment.class)));
        assertTrue(loading(top(PlaySelectedVideoFragment.class)));
    }

    @Test
    public void aLaterWifiConnectionLoadsTheBanner() {
        // Starting with Wi-Fi down, the list's banner is not loading.
        wifi(false);
        start();
        assertFalse(loading(page(VideosListFragment.class)));
        wifi(true);
        // The broadcast alone triggers the new load; nothing reopens or recreates the screens.
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(loading(page(VideosListFragment.class)));
        assertTrue(loading(page(FragmentFavourite.class)));
    }

    @Test
    public void aWifiConnectionAfterTheScreensAreClosedReachesNoneOfThem() {
        wifi(false);
        start();
        top(FragmentMain.class).getView().findViewById(R.id.ivSearchIcon).performClick();
        idle();
        activity.onBackPressed();
        idle();
        // Takes the activity through pause, stop and destroy, so its screens are gone before Wi-Fi
        // comes up.
        controller.pause().stop().destroy();
        wifi(true);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void aConnectivityChangeWithNoWifiInfoLoadsNoBannerOnThePlayer() throws Exception {
        video("Party", 1280, 720, 3725000);
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null info for Wi-Fi, handling the broadcast finds no Wi-Fi entry at all.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        start();
        row(page(VideosListFragment.class).getView().findViewById(R.id.rv_videosRecyclerView), 0).performClick();
        idle();
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(loading(top(PlaySelectedVideoFragment.class)));
    }
}
