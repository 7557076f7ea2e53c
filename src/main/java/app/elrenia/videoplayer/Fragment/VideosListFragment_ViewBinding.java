/*
 * Binds VideosListFragment's four annotated views (the list, swipe-refresh layout, banner and
 * empty message) by id from the root view, and clears them in unbind. A missing id or a view of
 * the wrong type makes the constructor throw, and a second unbind throws IllegalStateException
 * because target is already null.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class VideosListFragment_ViewBinding implements Unbinder {
    private VideosListFragment target;

    @UiThread
    public VideosListFragment_ViewBinding(VideosListFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a failure points at the field whose
        // view is missing.
        target.videosRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_videosRecyclerView, "field 'videosRecyclerView'", RecyclerView.class);
        target.srlRefreshVideosList = Utils.findRequiredViewAsType(source, R.id.srl_refreshVideosList, "field 'srlRefreshVideosList'", SwipeRefreshLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideosListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videosRecyclerView = null;
        target.srlRefreshVideosList = null;
        target.adView = null;
        target.tvNo = null;
    }
}
