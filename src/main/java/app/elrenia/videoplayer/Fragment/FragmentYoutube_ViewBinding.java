/*
 * Binds FragmentYoutube's result list and status text from its layout and nulls both in unbind;
 * the search box is not bound here because FragmentYoutube looks it up itself.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentYoutube_ViewBinding implements Unbinder {
    private FragmentYoutube target;

    @UiThread
    public FragmentYoutube_ViewBinding(FragmentYoutube target, View source) {
        this.target = target;

        // Throws if either id is missing or belongs to a view of another class.
        target.rvYoutubeVideos = Utils.findRequiredViewAsType(source, R.id.rvYoutubeVideos, "field 'rvYoutubeVideos'", RecyclerView.class);
        target.tvSearchingResults = Utils.findRequiredViewAsType(source, R.id.tvSearchingResults, "field 'tvSearchingResults'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentYoutube target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind throws above.
        this.target = null;

        target.rvYoutubeVideos = null;
        target.tvSearchingResults = null;
    }
}
