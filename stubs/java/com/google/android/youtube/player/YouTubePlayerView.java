// Stand-in for the YouTube Android Player API's YouTubePlayerView (never published to a
// registry): a plain FrameLayout that is its own Provider; initialize hands the listener a fresh
// stand-in player. No key is checked and nothing is contacted.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private StandInYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        player = new StandInYouTubePlayer();
        listener.onInitializationSuccess(this, player, false);
    }

    /** For observing: the player last handed out, or null. */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
