/*
 * Binds YouTubeActivity's youTubePlayerView field to the view with that id and clears it again on
 * unbind, which works once and throws on any later call.
 */
package app.elrenia.videoplayer.Activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.elrenia.videoplayer.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeActivity_ViewBinding implements Unbinder {
  private YouTubeActivity target;

  @UiThread
  public YouTubeActivity_ViewBinding(YouTubeActivity target) {
    // With no root given, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouTubeActivity_ViewBinding(YouTubeActivity target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is absent or the view is not a YouTubePlayerView.
    target.youTubePlayerView = Utils.findRequiredViewAsType(source, R.id.youTubePlayerView, "field 'youTubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouTubeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youTubePlayerView = null;
  }
}
