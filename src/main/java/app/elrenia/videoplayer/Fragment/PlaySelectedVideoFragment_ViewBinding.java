/*
 * Binds twenty views of the playback screen into PlaySelectedVideoFragment's fields. They are the
 * ExoPlayer view and its time bar, the rows and icons for play/pause, previous, next, rewind,
 * forward, looping, repeat and orientation, the videos list, a swipe-refresh layout, an ad banner
 * and container layouts. The constructor looks each id up in the given root and casts it, throwing
 * on a missing or mismatched view. unbind nulls every field and may run once.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

public class PlaySelectedVideoFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which also uses it to detect a second call.
     */
    private PlaySelectedVideoFragment target;

    @UiThread
    public PlaySelectedVideoFragment_ViewBinding(PlaySelectedVideoFragment target, View source) {
        this.target = target;

        // The layout id sepv_exoplayer is spelled differently from the field sepvExoPlayer, so
        // renaming either one means matching it here.
        target.sepvExoPlayer = Utils.findRequiredViewAsType(source, R.id.sepv_exoplayer, "field 'sepvExoPlayer'", SimpleExoPlayerView.class);
        target.ivRepeatOnce = Utils.findRequiredViewAsType(source, R.id.ivRepeatOnce, "field 'ivRepeatOnce'", ImageView.class);
        target.ivLoopVideo = Utils.findRequiredViewAsType(source, R.id.ivLoopVideo, "field 'ivLoopVideo'", ImageView.class);
        target.ivOrientation = Utils.findRequiredViewAsType(source, R.id.ivOrientation, "field 'ivOrientation'", ImageView.class);
        target.videosListRecycler = Utils.findRequiredViewAsType(source, R.id.videosListRecycler, "field 'videosListRecycler'", RecyclerView.class);
        // The view with id relativeLayout must be a RelativeLayout in the layout file, or the type
        // check throws.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.llPlayPause = Utils.findRequiredViewAsType(source, R.id.llPlayPause, "field 'llPlayPause'", LinearLayout.class);
        target.llOrientation = Utils.findRequiredViewAsType(source, R.id.llOrientation, "field 'llOrientation'", LinearLayout.class);
        target.llLoopSong = Utils.findRequiredViewAsType(source, R.id.llLoopSong, "field 'llLoopSong'", LinearLayout.class);
        target.llPreviousVideo = Utils.findRequiredViewAsType(source, R.id.llPreviousVideo, "field 'llPreviousVideo'", LinearLayout.class);
        target.llNextVideo = Utils.findRequiredViewAsType(source, R.id.llNextVideo, "field 'llNextVideo'", LinearLayout.class);
        target.llRepeatOnce = Utils.findRequiredViewAsType(source, R.id.llRepeatOnce, "field 'llRepeatOnce'", LinearLayout.class);
        // The ad banner needs an AdView under the id adView in this layout.
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.llRewind = Utils.findRequiredViewAsType(source, R.id.llRewind, "field 'llRewind'", LinearLayout.class);
        target.llForward = Utils.findRequiredViewAsType(source, R.id.llForward, "field 'llForward'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        // The time bar's field takes the id's spelling, exo_progress, and the view must be a
        // DefaultTimeBar.
        target.exo_progress = Utils.findRequiredViewAsType(source, R.id.exo_progress, "field 'exo_progress'", DefaultTimeBar.class);
        target.rlExoplayer = Utils.findRequiredViewAsType(source, R.id.rlExoplayer, "field 'rlExoplayer'", RelativeLayout.class);
        target.ivPlayPause = Utils.findRequiredViewAsType(source, R.id.ivPlayPause, "field 'ivPlayPause'", ImageView.class);
        // rlRelativeLayoutForOrientation is checked as a LinearLayout, so the layout element with
        // that id must be a LinearLayout.
        target.rlRelativeLayoutForOrientation = Utils.findRequiredViewAsType(source, R.id.rlRelativeLayoutForOrientation, "field 'rlRelativeLayoutForOrientation'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaySelectedVideoFragment target = this.target;
        // A second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these are null, any fragment code that still touches these views after unbind fails
        // with a NullPointerException.
        target.sepvExoPlayer = null;
        target.ivRepeatOnce = null;
        target.ivLoopVideo = null;
        target.ivOrientation = null;
        target.videosListRecycler = null;
        target.relativeLayout = null;
        target.llPlayPause = null;
        target.llOrientation = null;
        target.llLoopSong = null;
        target.llPreviousVideo = null;
        target.llNextVideo = null;
        target.llRepeatOnce = null;
        target.adView = null;
        target.llRewind = null;
        target.llForward = null;
        target.srl = null;
        target.exo_progress = null;
        target.rlExoplayer = null;
        target.ivPlayPause = null;
        target.rlRelativeLayoutForOrientation = null;
    }
}
