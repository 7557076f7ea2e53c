/*
 * Binds SearchVideoFragment's six annotated view fields for ButterKnife. The constructor looks
 * each one up by id in the given root view and checks its type, and unbind clears them.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain all six ids.
 */
package app.elrenia.videoplayer.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class SearchVideoFragment_ViewBinding implements Unbinder {
    private SearchVideoFragment target;

    @UiThread
    public SearchVideoFragment_ViewBinding(SearchVideoFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.ivBackIcon = Utils.findRequiredViewAsType(source, R.id.ivBackIcon, "field 'ivBackIcon'", ImageView.class);
        target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvNo, "field 'tvNo'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        target.rvShowSearchResults = Utils.findRequiredViewAsType(source, R.id.rv_showsearchresults, "field 'rvShowSearchResults'", RecyclerView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_novideosfound, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchVideoFragment target = this.target;
        // target doubles as the bound flag: null means unbind already ran, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old view tree.
        target.etSearch = null;
        target.ivBackIcon = null;
        target.tvNo = null;
        target.adView = null;
        target.rvShowSearchResults = null;
        target.relativeLayout = null;
    }
}
