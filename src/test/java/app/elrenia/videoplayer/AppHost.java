/*
 * Base class for the screen tests. Before each test it installs the media store provider, and
 * after each test it closes the activity and clears static singletons, so the next test starts
 * from its own application. A test adds videos with video and then calls start, which grants
 * storage access and builds MainActivity. settle and waitFor pump the main looper while real time
 * passes for background threads. The remaining helpers find fragments, rows, dialogs and snackbar
 * text in the running activity.
 */
package app.elrenia.videoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.Activities.MainActivity;
import app.elrenia.videoplayer.Fragment.FragmentMain;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import com.bumptech.glide.Glide;

import host.MediaStoreProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests, as the start does it: a media store with videos written to
 * external storage, the storage permission, MainActivity, and waiting for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public abstract class AppHost {

    protected Application application;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * JUnit makes a new instance for each test, so every test restarts this sequence, and each
     * video call takes the next value.
     */
    private long dateAdded = 1700000000L;

    @Before
    public void setUpHost() {
        application = RuntimeEnvironment.getApplication();
        // Installed before each test because Robolectric gives every test a fresh application.
        MediaStoreProvider.install();
    }

    @After
    public void tearDownHost() {
        // Destroys the activity, so no screen of this test answers the next one's looper.
        if (controller != null) {
            controller.close();
        }
        // The singleton would otherwise keep the database built for the previous test's
        // application; clearing it makes the next getInstance build a new one.
        ReflectionHelpers.setStaticField(DatabaseCRUDs.class, "databaseCRUDs", null);
        // Drops the default EventBus so that subscribers registered by this test's screens are not
        // carried into the next test.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Releases Glide's singleton, which is likewise tied to the old application.
        Glide.tearDown();
    }

    /** Writes a video file and adds it to the media store, newer than the ones before. */
    protected File video(String title, int width, int height, long durationMs) throws Exception {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // Spaces become underscores, so "Party time" gives Movies/Party_time.mp4. A second video
        // with the same title writes to that same file.
        File file = new File(movies, title.replace(' ', '_') + ".mp4");
        Files.write(file.toPath(), title.getBytes(StandardCharsets.UTF_8));
        // The first call in a test passes 1700000000 and the next passes 1700000001.
        MediaStoreProvider.addVideo(application, file, title, width, height, durationMs, dateAdded++);
        return file;
    }

    protected MainActivity start() {
        // Granted before the activity exists, so the permission check at launch already finds both
        // permissions.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets the database lists and other background results reach the screens before start
        // returns.
        settle();
        return activity;
    }

    /** Answers the app's permission request as the system does once the user has chosen. */
    protected void answerPermissionRequest(int... grantResults) {
        // Clears the flag the platform keeps while a permission request is pending, as delivering
        // a real result does, so that a later request by the app is not refused.
        ReflectionHelpers.setField(android.app.Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        // Answers with the last request's own code and permissions. grantResults needs one entry
        // per requested permission, for example two for the storage pair.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions, grantResults);
        idle();
    }

    /** Runs the main looper until the app's background work (database, searches) has answered. */
    protected void settle() {
        // Ten rounds of 20 ms give about 200 ms of real time, and each idle runs what background
        // threads posted in the meantime.
        for (int i = 0; i < 10; i++) {
            idle();
            sleep(20);
        }
    }

    protected void waitFor(BooleanSupplier condition) {
        // Polls up to 250 times at 20 ms, about 5 seconds, and returns as soon as the condition
        // holds.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        // This final check catches a condition that turned true during the last sleep; otherwise
        // the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrows as an AssertionError so that callers need no throws clause and the test
            // fails.
            throw new AssertionError(e);
        }
    }

    /** The page of FragmentMain's pager with the given class. */
    protected <T extends Fragment> T page(Class<T> type) {
        // The pager's pages are child fragments of FragmentMain, and the first page of the given
        // class in list order is returned.
        for (Fragment fragment : top(FragmentMain.class).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The most recently added fragment of MainActivity with the given class. */
    protected <T extends Fragment> T top(Class<T> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Scans from the end of the list, where the fragment manager puts the newest fragment.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
        }
        throw new AssertionError("no fragment " + type.getSimpleName());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The names in the rows that the list shows. */
    protected static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Covers only rows laid out as children, so rows scrolled out of view are missing. Two
        // rows give, for example, "Party, Beach".
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(text(list.getChildAt(i), R.id.tv_video_name));
        }
        return names.toString();
    }

    protected static View row(RecyclerView list, int position) {
        // The position must be laid out; otherwise findViewHolderForAdapterPosition returns null
        // and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the row menu's sheet. */
    protected static Dialog openSheet(RecyclerView list, int position) {
        // The click builds the sheet; idle lets it show before the newest dialog is fetched.
        row(list, position).findViewById(R.id.iv_menu).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        // Reads the private listener and calls it directly, as a pull gesture would, without
        // moving the spinner. The layout must already have a listener set.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
        idle();
    }

    /** The text of the snackbar showing in the activity, or null. */
    protected String snackbar() {
        // Idles first so that a show request already posted has taken effect.
        idle();
        // Searches the whole decor view for the snackbar's text view and returns null when no
        // snackbar is attached.
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        // Depth-first and in child order, so the first view with a matching id wins; the view with
        // that id is assumed to be a TextView.
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
