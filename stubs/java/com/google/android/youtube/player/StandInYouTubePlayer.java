// Stand-in player for the YouTube Android Player API (never published to a registry): a player
// and remote-service stand-in. It keeps the cued video id and whether it plays; it fetches and
// plays nothing over the network.
package com.google.android.youtube.player;

public class StandInYouTubePlayer implements YouTubePlayer {

    private String cuedVideoId;
    private boolean playing;
    private PlayerStateChangeListener listener;

    /** Stores the id, stops playing and reports loading. */
    @Override
    public void cueVideo(String videoId) {
        cuedVideoId = videoId;
        playing = false;
        if (listener != null) {
            listener.onLoading();
        }
    }

    /** Plays only when a video is cued. */
    @Override
    public void play() {
        if (cuedVideoId != null) {
            playing = true;
        }
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** For observing: the id last cued, or null. */
    public String getCuedVideoId() {
        return cuedVideoId;
    }
}
