/*
 * Covers app start. With storage permission granted, it checks the main screen's three tabs and
 * the Crashlytics user name. Without the permission, the activity asks with request code 1 and
 * shows no fragment until a grant. A plain denial makes it ask again, while a denial whose
 * rationale is not to be shown makes it stop asking.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import app.elrenia.videoplayer.Activities.MainActivity;
import app.elrenia.videoplayer.Fragment.FragmentMain;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 1: the start, with and without the storage permission. */
public class StartTest extends AppHost {

    @Test
    public void grantedOpensTheMainScreenWithItsThreeTabs() {
        start();
        TabLayout tabs = top(FragmentMain.class).getView().findViewById(R.id.tlTablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("STORAGE", tabs.getTabAt(0).getText());
        assertEquals("FAVOURITE", tabs.getTabAt(1).getText());
        assertEquals("YouTube", tabs.getTabAt(2).getText());
        // The Crashlytics user name is set from the string resource during start.
        assertEquals(application.getString(R.string.user_name_for_crashlytics), Crashlytics.getUserName());
    }

    @Test
    public void notGrantedAsksAndAGrantOpensTheMainScreenWhileADenialAsksAgain() {
        // The activity is built without start(), so setup ends with a permission request of code 1
        // and no fragment added.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // A rationale of true stands for a plain denial, which may be asked again.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // One of the two answered permissions is denied, so no fragment appears and a new request
        // with the same code is made.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Both permissions are granted, so the main fragment is now present.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        top(FragmentMain.class);
    }

    @Test
    public void aDenialWithDontAskAgainStopsAsking() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The rationale stays at its default false, read as don't-ask-again, so no new request is
        // made and the last one is unchanged.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
