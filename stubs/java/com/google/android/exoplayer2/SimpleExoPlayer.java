// Stand-in for ExoPlayer 2's SimpleExoPlayer (no registry serves ExoPlayer 2 here): a renderer
// stand-in that decodes and shows nothing. It keeps play-when-ready, position, the file's duration
// (read with MediaMetadataRetriever) and listeners; time does not advance by itself. A seek to
// the known duration reports STATE_ENDED to the listeners.
package com.google.android.exoplayer2;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

    private final List<ExoPlayer.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private long position;
    private long duration = C.TIME_UNSET;

    /** Reads the duration of the source's file; an unknown duration stays C.TIME_UNSET. */
    public void prepare(ExtractorMediaSource mediaSource) {
        duration = C.TIME_UNSET;
        Uri uri = mediaSource.getUri();
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
        } catch (RuntimeException e) {
            duration = C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Moves to the position; reaching a known duration ends playback. */
    public void seekTo(long positionMs) {
        position = positionMs;
        if (duration > 0 && position >= duration) {
            // A copy, since a listener may seek again from inside the callback.
            for (ExoPlayer.EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, ExoPlayer.STATE_ENDED);
            }
        }
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void release() {
        listeners.clear();
    }
}
