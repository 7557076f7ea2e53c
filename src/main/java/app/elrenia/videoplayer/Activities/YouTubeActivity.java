/*
 * Plays one YouTube video chosen elsewhere. onCreate reads the VideoItem passed under
 * Keys.VIDEO_ITEM and starts asynchronous initialization of the player view with the API key, with
 * this activity as the callback. On success the activity keeps the player, registers itself as the
 * player's state listener and cues the video by id. Cueing only loads the video; the onLoading
 * callback then calls play, so playback starts without a tap. A failure is shown as a long toast
 * with the result text.
 */
package app.elrenia.videoplayer.Activities;

import android.os.Bundle;
import android.widget.Toast;

import app.elrenia.videoplayer.Model.VideoItem;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.Constants;
import app.elrenia.videoplayer.Utils.Keys;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener{

    @BindView(R.id.youTubePlayerView)
    YouTubePlayerView youTubePlayerView;

    private VideoItem videoItem;

    private YouTubePlayer youTubePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube);
        ButterKnife.bind(this);
        setupIntentData();
        setupYouTubeApiKey();
    }

    private void setupIntentData() {
        videoItem = getIntent().getParcelableExtra(Keys.VIDEO_ITEM);
    }

    private void setupYouTubeApiKey() {
        youTubePlayerView.initialize(Constants.YOUTUBE_DATA_API_KEY,this);
    }

    private void playVideo(YouTubePlayer youTubePlayer) {
        if(youTubePlayer != null)
        youTubePlayer.cueVideo(videoItem.getId());
    }

    private void setupYouTubeListeners(YouTubePlayer youTubePlayer) {
        if(youTubePlayer != null)
        youTubePlayer.setPlayerStateChangeListener(YouTubeActivity.this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // A restored player keeps its earlier state, so nothing is cued again; the field then
        // stays null and onLoading does nothing.
        if (!wasRestored) {
            this.youTubePlayer = youTubePlayer;
            setupYouTubeListeners(youTubePlayer);
            playVideo(youTubePlayer);

        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, youTubeInitializationResult.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoading() {
        if(youTubePlayer != null)
        youTubePlayer.play();
    }

    /**
     * The remaining listener callbacks are required by the interface and do nothing.
     */
    @Override
    public void onLoaded(String s) {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onVideoStarted() {

    }

    @Override
    public void onVideoEnded() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {

    }

}
