// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (never published to
// a registry): a few result values.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    NETWORK_ERROR,
    INTERNAL_ERROR
}
