/*
 * Binds four views of the favourites screen (refresh layout, list, ad banner, empty-state text)
 * into FragmentFavourite's fields when constructed. unbind sets them back to null and may run only
 * once per binding.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class FragmentFavourite_ViewBinding implements Unbinder {
    private FragmentFavourite target;

    @UiThread
    public FragmentFavourite_ViewBinding(FragmentFavourite target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given
        // class, so the fields are non-null once construction finishes.
        target.sr = Utils.findRequiredViewAsType(source, R.id.sr, "field 'sr'", SwipeRefreshLayout.class);
        target.rvFavourite = Utils.findRequiredViewAsType(source, R.id.rvFavourite, "field 'rvFavourite'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentFavourite target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind hit the exception above.
        this.target = null;

        target.sr = null;
        target.rvFavourite = null;
        target.adView = null;
        target.tvNo = null;
    }
}
