/*
 * Hosts the app's fragment stack in one container and handles runtime permission, back navigation
 * and rotation for the video player fragment. onCreate stores the support FragmentManager in a
 * static field. It then shows FragmentMain at once when permission is already held; otherwise it
 * requests permission and onRequestPermissionsResult shows FragmentMain later. The static
 * openNewFragment lets other classes push fragments onto the same stack, so it depends on onCreate
 * having set the manager first. On rotation, the topmost PlaySelectedVideoFragment is resized to
 * fill the screen in landscape or given a fixed height in portrait.
 */
package app.elrenia.videoplayer.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.Fragment.PlaySelectedVideoFragment;
import app.elrenia.videoplayer.MarshmallowPermissions.RuntimePermissions;
import app.elrenia.videoplayer.R;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so the static openNewFragment can reach it; it holds the manager of the most recently
     * created instance of this activity.
     */
    private static FragmentManager fragmentManager;
    private Boolean permissionResultCheck=false;
    /**
     * Refreshed from getTopFragment on each configuration change; null when no such fragment is
     * attached.
     */
    private PlaySelectedVideoFragment playSelectedVideoFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Must run before the permission check, which reads fragmentManager both to inspect the
        // back stack and to open FragmentMain.
        initializeFragmentManager();
        checkPermissionAndBeginFragmentTransaction();
        setupFabricForCrashlytics();
    }

    private void setupFabricForCrashlytics() {
        // The kit is registered before the user fields are set, so those values go with crash
        // reports from this session.
        Fabric.with(this, new Crashlytics());

        Crashlytics.setUserName(getResources().getString(R.string.user_name_for_crashlytics));
        Crashlytics.setUserEmail(getResources().getString(R.string.user_email_for_crashlytics));
        Crashlytics.setUserIdentifier(getResources().getString(R.string.user_identifier_for_crashlytics));
    }

    private void initializeFragmentManager() {

        fragmentManager = getSupportFragmentManager();
    }

    private void checkPermissionAndBeginFragmentTransaction(){
        //Check Runtime permission
        if (RuntimePermissions.checkRuntimePermissions(this)) {
            /* Permission Grant */
            // A recreated activity has its fragments and back stack back from the saved state.
            if (fragmentManager.getBackStackEntryCount() == 0)
                openNewFragment(FragmentMain.newInstance());
        } else {
            /* Request Permission */
            RuntimePermissions.setRuntimePermissions(this);
        }
    }

    /**
     * Adds rather than replaces, so earlier fragments stay in the container beneath the new one,
     * and each call adds one back stack entry for onBackPressed to pop. commitAllowingStateLoss
     * does not throw after the activity has saved its state, though the transaction may then be
     * missing from that saved state.
     */
    public static void openNewFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.loadFragmentLayout, fragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Lets adapters that hold this activity as their context start another activity, as
     * YoutubeVideosListAdapter does for YouTubeActivity.
     */
    public void openActivity(final Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // In landscape the window goes full screen, the player and its container fill the parent,
        // and the surrounding layout and ad view are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playSelectedVideoFragment = getTopFragment();
            if(playSelectedVideoFragment!=null && playSelectedVideoFragment instanceof  PlaySelectedVideoFragment) {
                playSelectedVideoFragment.getPlayerView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                playSelectedVideoFragment.getRelativeLayout().setVisibility(View.GONE);
                playSelectedVideoFragment.getAdView().setVisibility(View.GONE);
                playSelectedVideoFragment.getExoplayerRelativeLayout().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            playSelectedVideoFragment = getTopFragment();
            if(playSelectedVideoFragment!=null && playSelectedVideoFragment instanceof  PlaySelectedVideoFragment) {
                // In portrait the player and its container go back to the fixed _177sdp height.
                // The ad view reappears only if the fragment reports it loaded, so an empty ad
                // slot takes no space.
                playSelectedVideoFragment.getPlayerView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._177sdp)));
                playSelectedVideoFragment.getRelativeLayout().setVisibility(View.VISIBLE);
                if(playSelectedVideoFragment.getIsAdLoaded())
                    playSelectedVideoFragment.getAdView().setVisibility(View.VISIBLE);
                playSelectedVideoFragment.getExoplayerRelativeLayout().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen._177sdp)));
            }

        }
    }

    private void setOrientation() {
        // onConfigurationChanged runs only on a change, so resuming in landscape would otherwise
        // keep the normal window; portrait is not cleared here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setOrientation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each pass overwrites the flag, so after the loop it holds the outcome of the last
        // permission in the array; an empty array leaves the earlier value.
        for(int i=0;i<grantResults.length;i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                permissionResultCheck=true;
            else
                permissionResultCheck=false;
        }
        // Only request code 1 with a grant opens FragmentMain; any other code or a denial asks
        // again, unless the user chose not to be asked again: the system would then refuse at
        // once, over and over.
        if(requestCode == 1 && permissionResultCheck)
            openNewFragment(FragmentMain.newInstance());
        else if (RuntimePermissions.canAskAgain(this))
            RuntimePermissions.setRuntimePermissions(this);
    }

    @Override
    public void onBackPressed() {
        // The first entry is never popped; pressing back on it finishes the activity instead of
        // leaving the container empty.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }


    /**
     * Scans getFragments from the end, so the most recently added PlaySelectedVideoFragment is
     * returned; null when none is present.
     */
    private PlaySelectedVideoFragment getTopFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        PlaySelectedVideoFragment playSelectedVideoFragment = null;

        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof PlaySelectedVideoFragment) {
                playSelectedVideoFragment = (PlaySelectedVideoFragment) fragments.get(i);
                if (playSelectedVideoFragment != null) {
                    return playSelectedVideoFragment;
                }
            }
        }

        return playSelectedVideoFragment;
    }
}
