/*
 * Plays one local video file with ExoPlayer and lists the device's videos below it, so the user
 * can switch to another video, step forward or back, delete, share or favourite items. The
 * selected VideosModel arrives in the fragment arguments. onViewCreated wires the controls, the
 * options bottom sheet, orientation and the ad banner, applies any saved progress and starts
 * playback from that position. A LiveData observer on the stored progress list rescans MediaStore
 * and builds or refills the adapter, and count tracks the playing item's index in that adapter
 * list for next, previous, delete and the sheet actions. Every switch saves progress, releases the
 * current player and builds a new one, while the loop and repeat-once flags are read when playback
 * ends.
 */
package app.elrenia.videoplayer.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.Adapters.VideosListAdapter;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.ShowSnackbar;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks on the control strip, pull-to-refresh on the list and ExoPlayer events; of the
 * player events only state changes are acted on, and controller visibility changes are ignored.
 */
public class PlaySelectedVideoFragment extends Fragment implements View.OnClickListener , PlaybackControlView.VisibilityListener
        ,SwipeRefreshLayout.OnRefreshListener, ExoPlayer.EventListener {

    /**
     * Taken from the inflater in onCreateView, so it is set before any onViewCreated step uses it
     * for database access or the FileProvider.
     */
    private Context context;
    /**
     * Created on the first list load inside setUpVideosListAdapter and reused afterwards; the
     * sheet actions and nextVideo/previousVideo read items from it by index.
     */
    private VideosListAdapter videosListAdapter;
    /**
     * The video currently loaded into the player. It starts as the argument model and is replaced
     * whenever another item is played, and updateVideoProgress saves progress against it.
     */
    private VideosModel videosModel;
    /**
     * checkPlayPause mirrors the play/pause button: true while the pause icon shows and playback
     * is expected to run, false after a pause, after onPause or when a video ends without repeat.
     */
    private boolean checkOrientation,optionsCheck,checkPlayPause;
    /**
     * When true, an ended video seeks back to 0 and keeps playing; setVideoRepeatOnce clears it,
     * so it and repeatOnce are never both true.
     */
    private boolean loopVideo;
    /**
     * Gives a single restart: onPlayerStateChanged clears it after the first end it handles.
     */
    private boolean repeatOnce;
    /**
     * count is the adapter index the sheet actions, delete and next/previous use, recomputed from
     * the playing video's id after list loads and deletions; videoPosition is set only by the menu
     * click and read only by share.
     */
    private int count,videoPosition;

    @BindView(R.id.rlExoplayer)
    RelativeLayout rlExoplayer;
    @BindView(R.id.videosListRecycler)
    RecyclerView videosListRecycler;

    private LinearLayout llVideoOptions,llVideoDetails;
    /**
     * Local copy of the stored progress rows; the observer refills it only when the stored list is
     * non-empty, and setupVideoProgress and onRefresh read it.
     */
    private ArrayList<VideoProgressModel> progressModels;
    /**
     * Replaced by each playSelectedVideo call, so the previous instance has to be released before
     * that call.
     */
    private SimpleExoPlayer simpleExoPlayer;

    private TextView tvGoBack,tvPlayVideo,tvCloseBottomSheetDialog,tvShareVideo,tvAddToFavourites,tvDeleteVideo,tvVideoDetails,tvVideoName,tvVideoDuration,tvVideoWidth,tvVideoHeight,tvVideoPath;
    private RelativeLayout rlRelativeLayout;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    /**
     * Behavior of the sheet's container, used to set the peek height to the measured height of the
     * visible content.
     */
    private BottomSheetBehavior mBehavior;
    private ConnectivityManager connectivityManager;
    /**
     * Registered on the activity in registerWifiStateReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver wifiStateReceiver;
    private NetworkInfo wifi;
    /**
     * True after the banner reports a load, false after a failed load; read from outside through
     * getIsAdLoaded.
     */
    private boolean isAdLoaded;

    @BindView(R.id.sepv_exoplayer)
    SimpleExoPlayerView sepvExoPlayer;
    @BindView(R.id.exo_progress)
    DefaultTimeBar exo_progress;
    @BindView(R.id.ivLoopVideo)
    ImageView ivLoopVideo;
    @BindView(R.id.ivRepeatOnce)
    ImageView ivRepeatOnce;
    @BindView(R.id.ivPlayPause)
    ImageView ivPlayPause;
    @BindView(R.id.llRewind)
    LinearLayout llRewind;
    @BindView(R.id.llForward)
    LinearLayout llForward;
    @BindView(R.id.llLoopSong)
    LinearLayout llLoopSong;
    @BindView(R.id.llRepeatOnce)
    LinearLayout llRepeatOnce;
    @BindView(R.id.llPlayPause)
    LinearLayout llPlayPause;
    @BindView(R.id.ivOrientation)
    ImageView ivOrientation;
    @BindView(R.id.llOrientation)
    LinearLayout llOrientation;
    @BindView(R.id.rlRelativeLayoutForOrientation)
    LinearLayout rlRelativeLayoutForOrientation;
    @BindView(R.id.llNextVideo)
    LinearLayout llNextVideo;
    @BindView(R.id.llPreviousVideo)
    LinearLayout llPreviousVideo;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Non-null once setupAdmob has run; the Wi-Fi receiver checks it, so during one view's
     * lifetime the ad is set up at most once.
     */
    private AdRequest adRequest;



    /**
     * Stores the model under the "VideoModel" key, which getVideoModel reads back.
     */
    public static Fragment newInstance(VideosModel videosModel){
        Bundle bundle = new Bundle();
        PlaySelectedVideoFragment playSelectedVideoFragment = new PlaySelectedVideoFragment();
        bundle.putParcelable("VideoModel", videosModel);
        playSelectedVideoFragment.setArguments(bundle);
        return playSelectedVideoFragment;
    }

    public PlaySelectedVideoFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_selected_video, container, false);
        this.context=inflater.getContext();
        // Binds the @BindView fields against the inflated view; every step in onViewCreated
        // depends on these fields being set.
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getVideoModel runs before setupVideoProgress and playSelectedVideo because both read
        // videosModel, and the controls and the sheet are set up first so the list callbacks can
        // show the sheet.
        super.onViewCreated(view, savedInstanceState);
        //initial settings
        progressModels = new ArrayList<>();
        checkOrientation = true;
        checkPlayPause = true;
        loopVideo = false;
        repeatOnce = false;
        optionsCheck = true;
        count = 0;
        //calling methods
        setupListeners();
        setupBottomSheetDialog();
        setOrientation();
        // checkWifiState creates connectivityManager, which the receiver registered next reads, so
        // this order has to stay.
        checkWifiState();
        registerWifiStateReceiver();
        //get data from different sources
        getVideosProgressList();
        getVideoModel();
        //setting up data
        setupVideoProgress();
        //play selected video
        playSelectedVideo();
        //setting up the views of the fragments
        setupSwipeRefreshLayout();
    }

    /**
     * In landscape any open sheet is dismissed and reset to its options view, so the next opening
     * starts from the options, then landscape is locked; any other orientation locks portrait and
     * shows the expand icon.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation){
            //checking if the bottom sheet is opened and reset the view to the video options when the user changes the orientation.
            if (bottomSheetDialog.isShowing()){
                bottomSheetDialog.dismiss();
                if (llVideoOptions.getVisibility() == View.GONE) {
                    llVideoOptions.setVisibility(View.VISIBLE);
                    llVideoDetails.setVisibility(View.GONE);
                }
            }
            resetScreenOrientation(0);
        }else {
            resetScreenOrientation(1);
        }
    }

    private void setOrientation() {
        // In landscape the player fills the screen, the ad is hidden and the orientation is
        // locked.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            // Both the player view and its container get match-parent parameters, so the video
            // fills the screen.
            sepvExoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            rlExoplayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adView.setVisibility(View.GONE);
            // Locks landscape and switches the toggle icon to the collapse image.
            resetScreenOrientation(0);
        }else{
            // Also reached from onAdLoaded, which makes a banner hidden after a failed load
            // visible again in portrait.
            adView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The observer is tied to the fragment's view and runs on every change to the stored
     * progress list. Only a non-empty list is copied into progressModels and merged into a fresh
     * storage scan.
     */
    private void getVideosProgressList() {
        //get video progression list
        DatabaseCRUDs.getInstance(context).getVideoProgressModelList().observe(getViewLifecycleOwner(), new Observer<List<VideoProgressModel>>() {
            @Override
            public void onChanged(List<VideoProgressModel> videoProgressModels) {
                if (videoProgressModels.size() > 0){
                    progressModels.clear();
                    progressModels.addAll(videoProgressModels);
                    // loadInBackground is called directly inside getVideosFromStorage, so the
                    // MediaStore query runs on the thread delivering this change.
                    ArrayList<VideosModel> videosModels = getVideosFromStorage();
                    //adding the setup video progress
                    setupVideosProgress(videosModels);
                    //make the adapter with the videos list
                    setUpVideosListAdapter(videosModels);
                }else{
                    // With no stored progress the list is built with zero watched durations, and
                    // progressModels keeps whatever it held before.
                    ArrayList<VideosModel> videosModels = getVideosFromStorage();
                    //make the adapter with the videos list
                    setUpVideosListAdapter(videosModels);
                }
            }
        });
    }

    /**
     * Copies the watched position of the first progress row whose id equals the playing video's
     * id, skipping null rows; playSelectedVideo later seeks to it. Without a match the value from
     * the arguments stays.
     */
    private void setupVideoProgress() {
        //adding video progression on videosModel
        for(VideoProgressModel videoProgressModel : progressModels) {
            if (videoProgressModel != null && videoProgressModel.getVideoId().equals(videosModel.getVideoId())) {
                videosModel.setVideoWatchedDuration(videoProgressModel.getVideoWatchedDuration());
               break;
            }
        }
    }

    /**
     * For each non-null video every progress row with the same id writes its watched duration, so
     * if two rows share an id the later one wins.
     */
    private void setupVideosProgress(List<VideosModel> videosModels) {
        // making the list of videos with its progression
        if (videosModels.size() > 0) {
            for (VideosModel videosModel : videosModels) {
                if (videosModel != null) {
                    for(VideoProgressModel videoProgressModel : progressModels) {
                        if (videosModel.getVideoId().equals(videoProgressModel.getVideoId())) {
                            videosModels.get(videosModels.indexOf(videosModel)).setVideoWatchedDuration(videoProgressModel.getVideoWatchedDuration());
                        }
                    }
                }
            }
        }
    }

    private void setupSwipeRefreshLayout() {
        //set the color of the refresh layout
        srl.setColorScheme(R.color.color);
    }

    /**
     * On each connectivity broadcast the Wi-Fi info is read again and the ad is set up only if no
     * request exists yet and Wi-Fi is connected, which covers Wi-Fi that connects after the
     * fragment opens.
     */
    private void registerWifiStateReceiver() {
        // checking if the wifi is connected and then loading the ad
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
                {
                    wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if(adRequest == null) {
                        if (wifi != null && wifi.isConnected()) {
                            setupAdmob();
                        }
                    }
                }
            }
        };
        getActivity().registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * Sets up the ad right away when Wi-Fi is already connected; both this path and the receiver
     * check only the Wi-Fi network type.
     */
    private void checkWifiState() {
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            if (wifi.isConnected()) {
                setupAdmob();
            }
        }
    }

    /**
     * Initializes the Mobile Ads SDK with the app id from resources, builds one request and loads
     * it into the banner; that same request object is reused for every retry.
     */
    private void setupAdmob() {
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load immediately reloads the same request and hides the banner, so each
                // further failure repeats the reload while the banner stays hidden.
                adView.loadAd(adRequest);
                if (adView.getVisibility() == View.VISIBLE){
                    adView.setVisibility(View.GONE);
                }
                isAdLoaded = false;
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Reapplies the orientation layout, which shows the banner in portrait and hides
                // it in landscape.
                setOrientation();
                isAdLoaded = true;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Each control layout routes to onClick, which dispatches on the view id.
     */
    private void setupListeners() {
        //setting up the on click listeners
        llForward.setOnClickListener(this);
        llRewind.setOnClickListener(this);
        llLoopSong.setOnClickListener(this);
        llRepeatOnce.setOnClickListener(this);
        llPlayPause.setOnClickListener(this);
        llOrientation.setOnClickListener(this);
        llNextVideo.setOnClickListener(this);
        llPreviousVideo.setOnClickListener(this);
        //swipeRefreshLayout on refresh listener
        srl.setOnRefreshListener(this);
    }

    private void shareVideo(File videoPath) {
        // The authority string has to match a FileProvider declared for the app, otherwise
        // getUriForFile throws.
        Uri videoURI = FileProvider.getUriForFile(context, "app.elrenia.videoplayer.provider", videoPath );
        Intent videoIntent = new Intent(Intent.ACTION_SEND);
        videoIntent.setType("*/*");
        // Grants the receiving app read access to the content URI; the MIME type is left wide
        // open.
        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        videoIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(videoIntent, "Share via"));
    }

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Inflates the sheet layout once and keeps its views in fields. The actions use the adapter
     * item at count, except share, which uses videoPosition; both are set when an item's menu
     * button is clicked.
     */
    private void setupBottomSheetDialog() {
        //setup bottom sheet dialog for the showing options on the video
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setContentView further down supplies the container.
        final View mView = inflater.inflate(R.layout.bottom_sheet_dialog,null);
        tvPlayVideo = mView.findViewById(R.id.tvPlayVideo);

        tvShareVideo = mView.findViewById(R.id.tvShareVideo);
        tvAddToFavourites = mView.findViewById(R.id.tvAddToFavourites);
        tvDeleteVideo = mView.findViewById(R.id.tvDeleteVideo);
        tvVideoDetails = mView.findViewById(R.id.tvVideoDetails);

        tvVideoName = mView.findViewById(R.id.tvVideoName);
        tvVideoDuration = mView.findViewById(R.id.tvVideoDuration);
        tvVideoWidth = mView.findViewById(R.id.tvVideoWidth);
        tvVideoHeight = mView.findViewById(R.id.tvVideoHeight);
        tvGoBack = mView.findViewById(R.id.tvGoBack);

        tvVideoPath = mView.findViewById(R.id.tvVideoPath);

        llVideoOptions = mView.findViewById(R.id.llVideoOptions);
        llVideoDetails = mView.findViewById(R.id.llVideoDetails);

        tvCloseBottomSheetDialog = mView.findViewById(R.id.tvCloseBottomSheetDialog);
        rlRelativeLayout = mView.findViewById(R.id.rlRelativeLayout);

        tvAddToFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Inserts the adapter item at count, which is not necessarily the playing video,
                // into the database.
                VideosModel videosModel = videosListAdapter.getVideosList().get(count);
                DatabaseCRUDs.getInstance(context).insertVideo(videosModel);
            }
        });
        tvShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Share reads videoPosition rather than count: both get the same value on the menu
                // click, but later next, previous or delete actions change only count.
                shareVideo(new File(videosListAdapter.getVideosList().get(videoPosition).getVideoPath()));
            }
        });

        tvPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                    // Progress is saved first because updateVideoProgress reads the old player's
                    // position and the old videosModel, both replaced in the next steps.
                    updateVideoProgress();
                    videosModel = videosListAdapter.getItem(count);
                    pauseVideo();
                    releasePlayer();
                    playSelectedVideo();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        tvCloseBottomSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        tvVideoDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears and refills the detail labels from the item at count, then swaps the
                // options view for the details view; a second tap while details show only redoes
                // the peek height.
                if(llVideoOptions.getVisibility()==View.VISIBLE){
                    llVideoOptions.setVisibility(View.GONE);
                    tvVideoName.setText("");
                    tvVideoDuration.setText("");
                    tvVideoWidth.setText("");
                    tvVideoHeight.setText("");
                    tvVideoPath.setText("");

                    tvVideoName.setText("Name : "+videosListAdapter.getItem(count).getVideoName());
                    tvVideoDuration.setText("Duration : "+videosListAdapter.getItem(count).getVideoDuration());
                    tvVideoWidth.setText("Width : "+videosListAdapter.getItem(count).getVideoWidth());
                    tvVideoHeight.setText("Height : "+videosListAdapter.getItem(count).getVideoHeight());
                    tvVideoPath.setText("Path : "+videosListAdapter.getItem(count).getVideoPath());
                    llVideoDetails.setVisibility(View.VISIBLE);
                }

                // Posting waits for a layout pass, so the measured height includes the details
                // view that was just made visible.
                mView.post(new Runnable() {
                    @Override
                    public void run() {
                        mBehavior.setPeekHeight(llVideoDetails.getMeasuredHeight());
                    }
                });
            }
        });

        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(llVideoDetails.getVisibility()== View.VISIBLE){
                    llVideoDetails.setVisibility(View.GONE);
                    llVideoOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        tvDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                    // When the playing video is the one being deleted, playback moves on first.
                    // For example, with count 3, nextVideo plays item 4, or item 0 when item 3 is
                    // the last. count then goes back to 3, item 3 is removed, and count is found
                    // again from the playing video's id.
                    if (videosModel.getVideoId().equals(videosListAdapter.getItem(count).getVideoId())){
                        int deletedPosition = count;
                        nextVideo();
                        count = deletedPosition;
                        deleteVideo();
                    }else {
                        deleteVideo();
                    }
                    // Deleting an item shifts the indices after it, so count is found again from
                    // the playing video's id.
                    getVideoPositionInArrayList(videosListAdapter.getVideosList());
                }catch (Exception e){
                    Log.i("mess",""+e.toString());
                }
            }
        });

        // The dialog is built after all listeners are attached, and touches outside the sheet do
        // not dismiss it.
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(mView);
        // The sheet view has a parent only after setContentView, so this lookup has to follow that
        // call.
        mBehavior  = BottomSheetBehavior.from((View) mView.getParent());
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Sets the peek height to the full content height, so the sheet opens with all of
                // its content visible.
                mBehavior.setPeekHeight(mView.getMeasuredHeight());
            }
        });
    }

    /**
     * Deletes the file of the adapter item at count. On success the media scanner broadcast for
     * that path updates the device's media index, the removed model is posted on the default
     * EventBus and only then is the item removed, because the earlier steps read it at count. On
     * failure only a message is shown and the list is unchanged.
     */
    private void deleteVideo() {
        if (new File(videosListAdapter.getItem(count).getVideoPath()).delete()) {
            //broadCast sent to update the files on android device.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(videosListAdapter.getItem(count).getVideoPath()))));
            ShowSnackbar.showMessage(getView(), getActivity().getResources().getString(R.string.video_deleted), Snackbar.LENGTH_LONG);
            EventBus.getDefault().post(videosListAdapter.getItem(count));
            videosListAdapter.removeItem(count);
        } else {
            ShowSnackbar.showMessage(getView(),getActivity().getResources().getString(R.string.video_not_deleted), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * These getters expose the bound player view, layouts, banner and ad state to code outside the
     * fragment.
     */
    public SimpleExoPlayerView getPlayerView(){
        return sepvExoPlayer;
    }

    public RelativeLayout getRelativeLayout(){
        return relativeLayout;
    }

    public AdView getAdView() {
        return adView;
    }

    public boolean getIsAdLoaded(){
        return isAdLoaded;
    }

    public RelativeLayout getExoplayerRelativeLayout(){
        return rlExoplayer;
    }

    private void getVideoModel() {
        // Without arguments videosModel stays null.
        if (getArguments() != null) {
            videosModel = getArguments().getParcelable("VideoModel");
        }
    }

    /**
     * Builds a new player with an adaptive track selector, wraps the file in an extractor media
     * source, attaches the player to the view, prepares it, starts playback and seeks to the
     * stored watched position. Any exception is logged and swallowed, leaving the view without a
     * new player.
     */
    private void playSelectedVideo() {
        try {
            //SetUp Bandwidth Meter
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(getActivity(), trackSelector);
            //DataSource Factory is used to prepare MediaSource.
            // a suitable MediaSource implementation to play the type of source specified by the Uri.
            Uri videosURi = Uri.fromFile(new File(videosModel.getVideoPath()));
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getActivity(), "exoplayer");
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(videosURi, defaultDataSourceFactory, extractorsFactory, null,null);

            sepvExoPlayer.setPlayer(simpleExoPlayer);
            sepvExoPlayer.setControllerVisibilityListener(this);
            // The controller stays visible for 15000 ms, which is 15 seconds after the last
            // interaction.
            sepvExoPlayer.setControllerShowTimeoutMs(15000);
            simpleExoPlayer.prepare(extractorMediaSource);
            simpleExoPlayer.setPlayWhenReady(true);
            simpleExoPlayer.addListener(this);
            // The watched duration is in milliseconds; 0 starts the video from the beginning.
            simpleExoPlayer.seekTo(videosModel.getVideoWatchedDuration());
        }catch (Exception e){
            Log.i("mess",""+e.toString());
        }

    }

    private void pauseVideo() {
        // pauseVideo and play change only playWhenReady; callers update the icon and
        // checkPlayPause themselves.
        if (simpleExoPlayer.getPlayWhenReady()) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    private void play() {
        if (!simpleExoPlayer.getPlayWhenReady()) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    private void releasePlayer() {
        // The field still holds the released instance until the next playSelectedVideo call
        // replaces it.
        simpleExoPlayer.release();
    }

    /**
     * Leaves the button in its play state with checkPlayPause false, so the next tap resumes
     * playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
        checkPlayPause=false;
    }



    /**
     * Builds a progress record from videosModel plus the player position cast to int milliseconds.
     * A position before the end, for example 30000 of 60000, goes to deleteSongProgress, while a
     * position at or past the end goes to deleteSongProgressEnded.
     */
    private void updateVideoProgress() {
        if (simpleExoPlayer.getCurrentPosition() < simpleExoPlayer.getDuration()) {
            DatabaseCRUDs.getInstance(context).deleteSongProgress(new VideoProgressModel(videosModel.getVideoName(),
                    videosModel.getVideoPath(),
                    videosModel.getVideoWidth(),
                    videosModel.getVideoHeight(),
                    videosModel.getVideoDuration(),
                    videosModel.getVideoId(),
                    videosModel.getVideoDurationInMillis(),
                    (int) simpleExoPlayer.getCurrentPosition()));
        } else {
            DatabaseCRUDs.getInstance(context).deleteSongProgressEnded(new VideoProgressModel(videosModel.getVideoName(),
                    videosModel.getVideoPath(),
                    videosModel.getVideoWidth(),
                    videosModel.getVideoHeight(),
                    videosModel.getVideoDuration(),
                    videosModel.getVideoId(),
                    videosModel.getVideoDurationInMillis(),
                    (int) simpleExoPlayer.getCurrentPosition()));
        }
    }

    /**
     * Saves progress and releases the player, then returns orientation to unspecified so the
     * activity rotates freely again, and unregisters the receiver added in
     * registerWifiStateReceiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        updateVideoProgress();
        releasePlayer();
        resetScreenOrientation(-1);
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Both branches pass the requested state through to the SwipeRefreshLayout.
     */
    private void setRefreshing(boolean state){
        if (state){
            srl.setRefreshing(state);
        }else {
            srl.setRefreshing(false);
        }
    }

    //get videos position in the ArrayList
    private void getVideoPositionInArrayList(List<VideosModel> localVideosList){
        for (VideosModel videoModel:localVideosList){
            if (videoModel.getVideoId().equals(videosModel.getVideoId())){
                count = localVideosList.indexOf(videoModel);
                break;
            }
        }
    }

    //setting up the adapter of the videoList
    private void setUpVideosListAdapter(final ArrayList<VideosModel> videoList){
        getVideoPositionInArrayList(videoList);
        //Adapter set to the recycler.
        if (videosListRecycler != null && videosListRecycler.getAdapter() == null) {
            videosListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            videosListAdapter = new VideosListAdapter(videoList, getActivity());
            videosListRecycler.setAdapter(videosListAdapter);
            videosListAdapter.setListener(new VideosListAdapter.ClickListener() {
                @Override
                public void onMenuButtonClick(int position, View view) {
                    // Both indexes are recorded for the sheet actions, and the sheet is reset to
                    // its options view if it last showed details.
                    count = position;
                    videoPosition = position;
                    bottomSheetDialog.show();
                    if(llVideoDetails.getVisibility()==View.VISIBLE){
                        llVideoDetails.setVisibility(View.GONE );
                        llVideoOptions.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void playVideo(int position) {
                    count = position;
                    // Progress is saved while videosModel still names the old video, before it is
                    // replaced with the clicked item.
                    updateVideoProgress();
                    videosModel = videosListAdapter.getItem(position);
                    File video = new File(videosModel.getVideoPath());
                    if (video.exists()) {
                        pauseVideo();
                        releasePlayer();
                        playSelectedVideo();
                    } else {
                        ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
                    }
                }
            });
        } else {
            // Clears the adapter and then hands it the fresh scan.
            videosListAdapter.removeAllItems();
            videosListAdapter.updateVideosList(videoList);
        }
        //refreshing layout to false
        setRefreshing(false);
        //moving to the playing video
        videosListRecycler.scrollToPosition(count);
    }

    //getting the list of videos from the mobile storage
    private ArrayList<VideosModel> getVideosFromStorage(){
        VideosModel videosModel;
        ArrayList<VideosModel> videosModels = new ArrayList<>();
        Cursor cur = null;
        try {
            String[] proj = new String[]{MediaStore.Video.Media._ID,MediaStore.Video.Media.DATA,MediaStore.Video.Media.TITLE,MediaStore.Video.Media.WIDTH,MediaStore.Video.Media.HEIGHT,MediaStore.Video.Media.DURATION};
            Uri uri = MediaStore.Files.getContentUri("external");
            CursorLoader cursorLoader = new CursorLoader(
                    getActivity(),
                    uri,
                    proj,
                    "media_type=3",
                    null,
                    MediaStore.Video.Media.DATE_ADDED +" DESC");

            cur = cursorLoader.loadInBackground();
            cur.moveToFirst();
            do {
                // Passes title, path, width, height, the duration formatted as hh:mm:ss, the id,
                // the duration in ms and a watched duration of 0. For 3725000 ms: hours
                // 3725000/3600000 = 1, minutes 62 % 60 = 2, seconds 3725 % 60 = 5, giving
                // "01:02:05".
                videosModel = new VideosModel(cur.getString(2), cur.getString(1),cur.getString(3),cur.getString(4),String.format("%02d:%02d:%02d",
                        (cur.getLong(cur.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)) / (1000 * 60 * 60)),
                        ((cur.getLong(cur.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)) / (1000 * 60)) % 60),
                        ((cur.getLong(cur.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)) / 1000) % 60)),cur.getString(0), (int) cur.getLong(cur.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)),0);
                videosModels.add(videosModel);
            } while (cur.moveToNext());
        }catch (Exception e){
            Log.i("mess","error   "+e.toString());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return videosModels;
    }

    //orientation if user wants to watch the video on full screen.
    private void resetScreenOrientation(int orientation) {
        switch(orientation){
            case 0:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //the  image is used to change the screen orientation
                ivOrientation.setImageResource(R.drawable.arrowcollapse);
                break;
            case 1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //the  image is used to change the screen orientation
                ivOrientation.setImageResource(R.drawable.arrowsexpand);
                break;
            case -1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    /**
     * Toggles on checkPlayPause rather than on the player's own state, and only when the playing
     * file still exists.
     */
    public void setVideoPlayPause() {
        //if file not exists show an alert
        File songFile = new File(videosModel.getVideoPath());
        if (songFile.exists()) {
            if (checkPlayPause) {
                pauseVideo();
                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                checkPlayPause = false;
            } else {
                if (!checkPlayPause) {
                    play();
                    ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
                    checkPlayPause = true;
                }
            }
        } else {
            ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * The first tap turns looping on, clears repeat-once and moves the highlight to the loop
     * control; the next tap turns looping off and removes its highlight.
     */
    public void setVideoRepition() {
        File videoFile = new File(videosModel.getVideoPath());
        if (videoFile.exists()){
            if (!loopVideo) {
                loopVideo = true;
                repeatOnce = false;
                llRepeatOnce.setBackground(getResources().getDrawable(R.drawable.round_background));
                llLoopSong.setBackground(getResources().getDrawable(R.drawable.rounded_background_brown));
            } else {
                loopVideo = false;
                llLoopSong.setBackground(getResources().getDrawable(R.drawable.round_background));
            }
        }else {
            ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Mirror of setVideoRepition: enabling repeat-once clears looping and its highlight, and a
     * second tap turns it off.
     */
    public void setVideoRepeatOnce() {
        File songFile = new File(videosModel.getVideoPath());
        if (songFile.exists()) {
            if (!repeatOnce) {
                repeatOnce = true;
                loopVideo = false;
                llLoopSong.setBackground(getResources().getDrawable(R.drawable.round_background));
                llRepeatOnce.setBackground(getResources().getDrawable(R.drawable.rounded_background_brown));
            } else {
                repeatOnce = false;
                llRepeatOnce.setBackground(getResources().getDrawable(R.drawable.round_background));
            }
        } else {
            ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist),Snackbar.LENGTH_LONG);
        }
    }

    public void setFastForward() {
        File videoFile = new File(videosModel.getVideoPath());
        if (videoFile.exists()){
            //Fast Forward when the control ll is fast forward.
            if ((simpleExoPlayer.getCurrentPosition() + 5000) <= simpleExoPlayer.getDuration()) {
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() + 5000);
            } else {
                //if the fast forward duration is greater then the maximum duration
                simpleExoPlayer.seekTo(simpleExoPlayer.getDuration());
            }
        }else {
            ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
        }
    }

    public void setFastRewind() {
        File videoFile = new File(videosModel.getVideoPath());
        if (videoFile.exists()){
            //Rewind the video when the control ll is Rewinded.
            if ((simpleExoPlayer.getCurrentPosition() - 5000) > 0) {
                simpleExoPlayer.seekTo(simpleExoPlayer.getCurrentPosition() - 5000);
            } else {
                //if the rewind duration is less then 0.
                simpleExoPlayer.seekTo(0);
            }
        }else {
            ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Only STATE_ENDED is acted on. Looping seeks to 0 and leaves playWhenReady on, so the video
     * plays again. Repeat-once does the same and then clears its flag, so the following end takes
     * the default branch, which rewinds, pauses, shows the play icon and removes both highlights.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // when the video is ended it will be repeat accordingly to the users choice.
        if (loopVideo) {if (playbackState == ExoPlayer.STATE_ENDED) {simpleExoPlayer.seekTo(0);}}
        else if (repeatOnce) {
            if (playbackState == ExoPlayer.STATE_ENDED) {
                simpleExoPlayer.seekTo(0);
                repeatOnce = false;
            }
        } else {
            if (playbackState == ExoPlayer.STATE_ENDED) {
                simpleExoPlayer.seekTo(0);
                pauseVideo();
                checkPlayPause = false;
                ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
                llLoopSong.setBackground(getResources().getDrawable(R.drawable.round_background));
                llRepeatOnce.setBackground(getResources().getDrawable(R.drawable.round_background));
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * The orientation control locks the opposite of the current configuration, and
     * onConfigurationChanged then updates the icon again when the rotation happens.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llPlayPause) {
            setVideoPlayPause();
        } else
        if (v.getId() == R.id.llLoopSong) {
            setVideoRepition();
        } else
        if (v.getId() == R.id.llRepeatOnce) {
            setVideoRepeatOnce();
        } else
        if (v.getId() == R.id.llRewind) {
            setFastRewind();
        } else
        if (v.getId() == R.id.llForward) {
            setFastForward();
        }else
        if (v.getId() == R.id.llPreviousVideo) {
            previousVideo();
        }else
        if (v.getId() == R.id.llNextVideo) {
            nextVideo();
        }else
        if (v.getId() == R.id.llOrientation){
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                resetScreenOrientation(0);
            }else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    resetScreenOrientation(1);
                }
            }
        }
    }

    /**
     * Saves progress, then advances count and wraps past the end: with 5 items and count 4, count
     * becomes 5, which is not below 5, so it resets to 0. A missing file shows a message and
     * builds no new player, and any exception is printed and swallowed.
     */
    public void nextVideo(){
        try {
            updateVideoProgress();
            count = count + 1;
            checkPlayPause = true;
            // The pause icon is set before the new player exists, matching the autoplay in
            // playSelectedVideo.
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
            if (count < videosListAdapter.getCount()) {
                videosModel = videosListAdapter.getItem(count);
            } else {
                count = 0;
                videosModel = videosListAdapter.getItem(count);
            }
            File video = new File(videosModel.getVideoPath());
            if (video.exists()) {
                pauseVideo();
                releasePlayer();
                playSelectedVideo();
            } else {
                ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Steps back with wrap-around: at count 0 the index becomes -1, so it is set to getCount() -
     * 1, the last item.
     */
    public void previousVideo(){
        try{
            updateVideoProgress();
            count = count - 1;
            checkPlayPause = true;
            ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_white_24dp));
            if (count >= 0) {
                videosModel = videosListAdapter.getItem(count);
            } else {
                count = videosListAdapter.getCount()-1;
                videosModel = videosListAdapter.getItem(count);
            }
            File video = new File(videosModel.getVideoPath());
            if (video.exists()) {
                pauseVideo();
                releasePlayer();
                playSelectedVideo();
            } else {
                ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Repeats the observer's work with the cached progressModels instead of waiting for a database
     * change; setUpVideosListAdapter stops the spinner afterwards.
     */
    @Override
    public void onRefresh() {
        //setting up the refreshing layout when user performs the refresh action on the videos list
        setRefreshing(true);

        if (progressModels.size()>0){
            ArrayList<VideosModel> videosModels = getVideosFromStorage();
            //adding the setup video progress
            setupVideosProgress(videosModels);
            //make the adapter with the videos list
            setUpVideosListAdapter(videosModels);
        }else{
            //make the adapter with the videos list
            setUpVideosListAdapter(getVideosFromStorage());
        }
    }

}
