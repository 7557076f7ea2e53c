/*
 * Wraps Glide to show an image in an ImageView, either a frame of a local video file or a picture
 * from a URL. Each call starts an asynchronous load tied to the given activity's or context's
 * lifecycle.
 */
package app.elrenia.videoplayer.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class LoadImages {

    /**
     * Shows a frame of the local video file at path.
     */
    public static void loadVideoThumnail(Activity activity, String path, ImageView imageView) {
        // Uri.fromFile turns the path into a file uri, which Glide loads as it would a video file.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    public static void loadVideoThumnailFromUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
