/*
 * Fills the eight view fields of a VideosListAdapter row holder from the inflated row layout and
 * nulls them again on unbind. The holder's constructor runs this binding through ButterKnife.bind,
 * so every field is set before the constructor attaches click listeners to ivMenu and cardView.
 */
package app.elrenia.videoplayer.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideosListAdapter$VideoListHolder_ViewBinding implements Unbinder {
  private VideosListAdapter.VideoListHolder target;

  @UiThread
  public VideosListAdapter$VideoListHolder_ViewBinding(VideosListAdapter.VideoListHolder target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type. A row layout
    // missing any of these views therefore fails when its holder is created, not later when a row
    // is bound.
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoDurationUsed = Utils.findRequiredViewAsType(source, R.id.tvVideoDurationUsed, "field 'tvVideoDurationUsed'", TextView.class);
    target.pbVideoProgress = Utils.findRequiredViewAsType(source, R.id.pbVideoProgress, "field 'pbVideoProgress'", ProgressBar.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.tvVideoDimensions = Utils.findRequiredViewAsType(source, R.id.tv_video_dimensions, "field 'tvVideoDimensions'", TextView.class);
    target.ivVideoThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'ivVideoThumbnail'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosListAdapter.VideoListHolder target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVideoName = null;
    target.tvVideoDurationUsed = null;
    target.pbVideoProgress = null;
    target.tvVideoDuration = null;
    target.tvVideoDimensions = null;
    target.ivVideoThumbnail = null;
    target.ivMenu = null;
    target.cardView = null;
  }
}
