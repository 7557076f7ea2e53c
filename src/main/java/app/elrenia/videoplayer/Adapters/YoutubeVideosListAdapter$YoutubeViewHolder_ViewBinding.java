/*
 * Assigns the thumbnail, title, description and clickable container fields of a
 * YoutubeVideosListAdapter row holder from its inflated layout, and nulls them on unbind.
 */
package app.elrenia.videoplayer.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YoutubeVideosListAdapter$YoutubeViewHolder_ViewBinding implements Unbinder {
  private YoutubeVideosListAdapter.YoutubeViewHolder target;

  @UiThread
  public YoutubeVideosListAdapter$YoutubeViewHolder_ViewBinding(YoutubeVideosListAdapter.YoutubeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when an id is missing or the view has another type, so
    // a faulty layout fails as the holder is built.
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.cLayout = Utils.findRequiredViewAsType(source, R.id.cLayout, "field 'cLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoutubeVideosListAdapter.YoutubeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.civ = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.cLayout = null;
  }
}
