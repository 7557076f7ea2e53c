/*
 * Runs one scripted launch of the app and prints what it shows rather than asserting anything. The
 * order of steps matters. The search server and its property come first, then the media store and
 * its three videos, so the activity finds all of them when it is built. The permission answer
 * follows, and the tabs and rows are read only after the looper has been pumped.
 */
package app.elrenia.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Activities.MainActivity;

import com.google.android.material.tabs.TabLayout;

import host.MediaStoreProvider;
import host.YouTubeSearchServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app under Robolectric, its host here, doing the host's part: a media store holding
 * a few videos written to external storage, the YouTube search replacement on this machine, and
 * the user granting the storage permission when the app asks. Prints what the first screen shows.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h914dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Serves search answers from the catalogue file on this machine.
        YouTubeSearchServer youTube = YouTubeSearchServer.start(new File("stubs/host/youtube-catalogue.json"));
        // YoutubeConnector reads this property in its constructor, so it has to be set before the
        // activity can build one.
        System.setProperty("youtube.root.url", youTube.rootUrl());
        MediaStoreProvider.install();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        String[][] videos = {{"Holiday at the sea", "1920", "1080", "754000"}, {"Birthday party", "1280", "720", "3725000"},
                {"Cat on the sofa", "640", "480", "42000"}};
        // Each video takes the next value (1700000000, then 1700000001, then 1700000002), so each
        // one is newer than the one before.
        long dateAdded = 1700000000L;
        for (String[] video : videos) {
            // Spaces become underscores, for example Holiday_at_the_sea.mp4. The file holds only
            // the title's bytes, which is enough for the path that the media store row points to
            // to exist.
            File file = new File(movies, video[0].replace(' ', '_') + ".mp4");
            Files.write(file.toPath(), video[0].getBytes(StandardCharsets.UTF_8));
            // The columns are title, width, height and duration in ms. For example, 754000 ms
            // shows as 12:34 and 42000 ms as 0:42.
            MediaStoreProvider.addVideo(application, file, video[0], Integer.parseInt(video[1]), Integer.parseInt(video[2]),
                    Long.parseLong(video[3]), dateAdded++);
        }

        // setup runs create, start and resume. The permission is not granted yet, and the next
        // line reads the request made during this launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("The app asks for " + String.join(", ", request.requestedPermissions) + "; the user grants it.");
        // Granting in the shadow first makes later permission checks report granted, as they would
        // after the user's choice. Calling the callback alone would leave them denied.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Supplies one grant result per requested permission, in the order of the request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Twenty rounds of idling plus 50 ms of real time, about one second in all, give
        // background threads time to post their results, which each idle then runs on the main
        // looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        TabLayout tabs = activity.findViewById(R.id.tlTablayout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles are joined with " | ", and no separator goes before the first.
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles);
        RecyclerView storage = activity.findViewById(R.id.rv_videosRecyclerView);
        // getItemCount counts every video the adapter holds, but the loop below prints only the
        // rows laid out on this 411x914 dp screen.
        System.out.println("STORAGE list, " + storage.getAdapter().getItemCount() + " videos:");
        for (int i = 0; i < storage.getChildCount(); i++) {
            View row = storage.getChildAt(i);
            System.out.println("  " + text(row, R.id.tv_video_name) + "  " + text(row, R.id.tv_video_duration)
                    + "  watched " + text(row, R.id.tvVideoDurationUsed) + "  " + text(row, R.id.tv_video_dimensions));
        }
        youTube.stop();
    }

    /**
     * The row must contain a TextView with this id; otherwise the cast or the findViewById result
     * fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
