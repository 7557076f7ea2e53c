/*
 * Lists every video that the device media store knows about, in a recycler view, and lets the user
 * play, share, delete, inspect or favourite a video from a bottom sheet. It can also narrow the
 * list to an exact resolution or duration through a filter dialog. The media-store query builds
 * fresh models each time, and watched-progress values from the Room-backed store are copied onto
 * them before they reach the adapter. The isFilterApplied flag and filtersArray decide whether a
 * progress update or a refresh shows the full list or the filtered one. A Wi-Fi receiver loads a
 * banner ad once Wi-Fi is connected, and an EventBus subscription lets other screens remove a
 * video or open the filter dialog.
 */
package app.elrenia.videoplayer.Fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.elrenia.videoplayer.Activities.MainActivity;
import app.elrenia.videoplayer.Adapters.VideosListAdapter;
import app.elrenia.videoplayer.Model.VideoProgressModel;
import app.elrenia.videoplayer.Model.VideosModel;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.ShowSnackbar;
import app.elrenia.videoplayer.room.DatabaseCRUDs;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideosListFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.rv_videosRecyclerView)
    RecyclerView videosRecyclerView;


    @BindView(R.id.tvNo)
    TextView tvNo;
    /**
     * Working list handed to the adapter when it is first created. Refresh, resume and the
     * progress observer later replace or refill it, so it may or may not still be the adapter's
     * list.
     */
    private ArrayList<VideosModel> videosModelsList;
    private Context context;
    public VideosListAdapter videosListAdapter;
    /**
     * Holds the result of the last applied filter, so the progress observer can reapply progress
     * to the same subset while isFilterApplied is true.
     */
    private ArrayList<VideosModel> filtersArray;
    public AlertDialog openFiltersAlert;
    private LinearLayout llResolution, llTime;
    private RadioButton rbFilterByResolution;
    /**
     * True from a successful Apply in the filter dialog until the next swipe refresh or onResume.
     * That whole time, progress updates reuse filtersArray instead of re-querying storage.
     */
    private boolean isFilterApplied = false;
    private ConnectivityManager connectivityManager;
    private NetworkInfo wifi;
    private BroadcastReceiver wifiStateReceiver;
    private BottomSheetDialog bottomSheetDialog;
    private TextView tvPlayVideo,tvShareVideo,tvDeleteVideo,tvVideoDetails,tvVideoName,
            tvVideoDuration,tvVideoWidth,tvVideoHeight,tvGoBack,tvVideoPath,tvCloseBottomSheetDialog;
    private LinearLayout llVideoOptions,llVideoDetails; //llVideoDetails are creted fro bottomSheet use only..
    /**
     * Adapter position of the row whose menu button was last tapped. Every bottom sheet action and
     * the favourites click read the item at this position.
     */
    private int videoPosition;
    private PopupMenu popupMenu;

    @BindView(R.id.adView)
    AdView adView;
    private AdRequest adRequest;
    /**
     * Local copy of the latest non-empty progress list from the database. setupVideosProgress
     * reads it to fill in watched durations.
     */
    private ArrayList<VideoProgressModel> progressModels ;

    /**
     * Behaviour of the sheet container, taken after setContentView. It lets the peek height follow
     * the currently shown panel.
     */
    private BottomSheetBehavior mBehavior;
    private TextView tvAddToFavourites;

    //redresh view
    @BindView(R.id.srl_refreshVideosList)
    SwipeRefreshLayout srlRefreshVideosList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_list, container, false);
        context = inflater.getContext();
        ButterKnife.bind(this,view);
        return view;
    }

    /**
     * The call order matters. The lists exist before the observer fires, the connectivity manager
     * is set before the Wi-Fi receiver uses it, and the bottom sheet views exist before
     * setupListeners attaches to tvAddToFavourites.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressModels = new ArrayList<>();
        filtersArray = new ArrayList<>();
        // Initial load from the media store. If the query fails, the list is simply empty.
        videosModelsList = getVideosFromStorage();
        setupVideosList();
        setSwipeRefreshLoaderColor();
        registerEventBus();
        initializeFiltersAlert();
        setupBottomSheetDialog();
        checkWifiState();
        registerWifiStateReceiver();
        setupListeners();
        getVideoProgressList();
    }

    /**
     * Observes the stored progress list for as long as this fragment's view lasts. An empty
     * emission is ignored, so the previous progress stays applied. While a filter is active, the
     * filtered set is kept and also copied into videosModelsList so the adapter still shows only
     * the filtered items.
     */
    private void getVideoProgressList() {
        DatabaseCRUDs.getInstance(context).getVideoProgressModelList().observe(getViewLifecycleOwner(), new Observer<List<VideoProgressModel>>() {
            @Override
            public void onChanged(List<VideoProgressModel> videoProgressModels) {
                if(videoProgressModels.size() > 0){
                    progressModels.clear();
                    progressModels.addAll(videoProgressModels);
                    if(!isFilterApplied){
                        videosModelsList = getVideosFromStorage();
                        setupVideosProgress(videosModelsList);
                    } else{
                        setupVideosProgress(filtersArray);
                        videosModelsList.clear();
                        videosModelsList.addAll(filtersArray);
                    }
                    // First call creates the adapter; later calls push the updated list into it
                    // and refresh the empty-state view.
                    setVideosListRecycler();
                }
            }
        });
    }

    private void setupListeners() {
        tvAddToFavourites.setOnClickListener(this);
    }

    /**
     * Needs checkWifiState to have run first, because onReceive reads the connectivityManager it
     * stores.
     */
    private void registerWifiStateReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){

                    wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // Wi- Fi Data Only
                    // The adRequest null check means a connectivity change starts the ad setup
                    // only if no request has been built yet, whether by checkWifiState or by an
                    // earlier broadcast.
                    if(adRequest == null && wifi != null && wifi.isConnected()){
                        setupAdmob();
                    }
                }


            }
        };

        getActivity().registerReceiver(wifiStateReceiver,intentFilter);

    }

    /**
     * Stores the ConnectivityManager for later use by the receiver. It loads an ad right away only
     * when the Wi-Fi network reports connected.
     */
    private void checkWifiState() {
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // Wi- Fi Data Only
        if(wifi != null && wifi.isConnected()){
            setupAdmob();
        }
    }

    /**
     * Initialises Mobile Ads with the app id from resources, keeps the request in adRequest, and
     * loads the banner. The listener shows the view on load and hides it on failure.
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
                // After a failure the same request is loaded again and the banner stays hidden
                // until onAdLoaded makes it visible.
                adView.loadAd(adRequest);
                if(adView.getVisibility() == View.VISIBLE){
                    adView.setVisibility(View.GONE);
                }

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
                if(adView.getVisibility() == View.GONE){
                    adView.setVisibility(View.VISIBLE);
                }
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
     * Wraps the file in a content URI from the FileProvider registered under this authority and
     * grants the receiving app read access. It sends the URI with a wildcard MIME type through the
     * system chooser.
     */
    private void shareVideo(File file) {
        Uri uri = FileProvider.getUriForFile(context,"app.elrenia.videoplayer.provider", file);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Inflates the sheet layout once and keeps references to its views. The same dialog is reused
     * for every row, and only videoPosition changes between uses.
     */
    private void setupBottomSheetDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View bottomSheetLayout = inflater.inflate(R.layout.bottom_sheet_dialog, null);
        tvPlayVideo = bottomSheetLayout.findViewById(R.id.tvPlayVideo);
        tvShareVideo = bottomSheetLayout.findViewById(R.id.tvShareVideo);
        tvDeleteVideo = bottomSheetLayout.findViewById(R.id.tvDeleteVideo);
        tvVideoDetails = bottomSheetLayout.findViewById(R.id.tvVideoDetails);
        tvVideoName = bottomSheetLayout.findViewById(R.id.tvVideoName);
        tvVideoDuration = bottomSheetLayout.findViewById(R.id.tvVideoDuration);
        tvVideoWidth = bottomSheetLayout.findViewById(R.id.tvVideoWidth);
        tvVideoHeight = bottomSheetLayout.findViewById(R.id.tvVideoHeight);
        tvGoBack = bottomSheetLayout.findViewById(R.id.tvGoBack);
        tvVideoPath = bottomSheetLayout.findViewById(R.id.tvVideoPath);
        tvAddToFavourites = bottomSheetLayout.findViewById(R.id.tvAddToFavourites);
        llVideoOptions = bottomSheetLayout.findViewById(R.id.llVideoOptions);
        llVideoDetails = bottomSheetLayout.findViewById(R.id.llVideoDetails);
        tvCloseBottomSheetDialog = bottomSheetLayout.findViewById(R.id.tvCloseBottomSheetDialog);

        tvPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions here, for example from a stale position, are only logged.
                try {
                    bottomSheetDialog.dismiss();
                    VideosModel videosModel = videosListAdapter.getItem(videoPosition);
                    MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosModel));
                } catch (Exception e){
                    Log.i("mess",""+ e.toString());
                }


            }
        });

        tvShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                // Reads the path from the adapter's current list at videoPosition, so it shares
                // whatever the user tapped, even while a filter is active.
                shareVideo(new File(videosListAdapter.getVideosList().get(videoPosition).getVideoPath()));
            }
        });

        tvCloseBottomSheetDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        tvVideoDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only runs when the options panel is showing. It swaps it for the details panel,
                // clearing the text and then filling it with name, duration, width, height and
                // path of the selected item.
                if (llVideoOptions.getVisibility() == View.VISIBLE) {
                    llVideoOptions.setVisibility(View.GONE);
                    tvVideoName.setText("");
                    tvVideoDuration.setText("");
                    tvVideoWidth.setText("");
                    tvVideoHeight.setText("");
                    tvVideoPath.setText("");
                    tvVideoName.setText("Name : "+videosListAdapter.getItem(videoPosition).getVideoName());
                    tvVideoDuration.setText("Duration : "+videosListAdapter.getItem(videoPosition).getVideoDuration());
                    tvVideoWidth.setText("Width : "+videosListAdapter.getItem(videoPosition).getVideoWidth());
                    tvVideoHeight.setText("Height : "+videosListAdapter.getItem(videoPosition).getVideoHeight());
                    tvVideoPath.setText("Path : "+videosListAdapter.getItem(videoPosition).getVideoPath());
                    llVideoDetails.setVisibility(View.VISIBLE);
                }

                // update height of dialog after dialog layout change
                bottomSheetLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mBehavior.setPeekHeight(llVideoDetails.getMeasuredHeight());
                    }
                });

            }
        });

        // Returns from the details panel to the options panel without closing the sheet.
        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(llVideoDetails.getVisibility() == View.VISIBLE){
                    llVideoDetails.setVisibility(View.GONE);
                    llVideoOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        tvDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    bottomSheetDialog.dismiss();
                    // The dialog is dismissed first, so a failed delete is reported by snackbar on
                    // the fragment's view, not inside the sheet.
                    File file = new File(videosListAdapter.getItem(videoPosition).getVideoPath());
                    if(file.delete()){
                        // Asks the media scanner to rescan the deleted path so the media store
                        // entry goes away and a later query does not list the video again. The
                        // item is read again here, so it must still be in the adapter; it is
                        // removed only afterwards.
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videosListAdapter.getItem(videoPosition).getVideoPath()))));
                        ShowSnackbar.showMessage(getView(),getActivity().getResources().getString(R.string.video_deleted),Snackbar.LENGTH_LONG);
                        videosListAdapter.removeItem(videoPosition);
                    } else{
                        ShowSnackbar.showMessage(getView(),getActivity().getResources().getString(R.string.video_not_deleted),Snackbar.LENGTH_LONG);
                    }




                } catch (Exception e){
                    Log.i("mess",""+ e.toString());
                }

            }
        });


        bottomSheetDialog = new BottomSheetDialog(getActivity());
        // Touches outside do not dismiss the sheet, so it closes only through its own close, play,
        // share, delete or favourite actions.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(bottomSheetLayout);
        // The content view's parent is the container the bottom sheet behaviour is attached to, so
        // this must come after setContentView.
        mBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // update height of dialog here if needed
                mBehavior.setPeekHeight(bottomSheetLayout.getMeasuredHeight());
            }
        });
    }

    private void registerEventBus(){
        EventBus.getDefault().register(this);
    }

    /**
     * Copies watched durations from progressModels onto the matching models in the given list,
     * comparing video ids. It does nothing when there is no progress yet and skips null entries.
     * The models are changed in place, so the caller's list, and any adapter that shares it, sees
     * the new values. The cost grows with videos times progress records.
     */
    private void setupVideosProgress(ArrayList<VideosModel> arrayList){
        if(progressModels.size() > 0){
            for (VideosModel videosModel : arrayList){
                if(videosModel != null){
                    for (VideoProgressModel progressModel : progressModels){
                        if(videosModel.getVideoId().equals(progressModel.getVideoId())){
                            arrayList.get(arrayList.indexOf(videosModel)).setVideoWatchedDuration(progressModel.getVideoWatchedDuration());
                        }
                    }
                }
            }

        }
    }

    /**
     * A swipe refresh drops any active filter, reloads all videos from storage, applies progress
     * and pushes the result to the adapter. The spinner is stopped in setVideosListRecycler.
     */
    private void setupVideosList() {
        srlRefreshVideosList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isFilterApplied = false;
                videosModelsList.clear();
                videosModelsList.addAll(getVideosFromStorage());
                videosModelsList = getVideosFromStorage();
                setupVideosProgress(videosModelsList);
                setVideosListRecycler();
            }
        });
    }


    private void setSwipeRefreshLoaderColor() {
        srlRefreshVideosList.setColorSchemeColors(getResources().getColor(R.color.color));
    }

    /**
     * Sets the refresh indicator to the given state, whether or not the layout is currently
     * visible.
     */
    private void stopRefreshing(Boolean bl) {
        if(srlRefreshVideosList.getVisibility() == View.VISIBLE){
            srlRefreshVideosList.setRefreshing(bl);
        } else {
            srlRefreshVideosList.setRefreshing(bl);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Posted to the refresh layout so the reload runs after the view is attached. Each return
        // to the screen clears the filter and shows the full, progress-annotated list.
        srlRefreshVideosList.post(new Runnable() {
            @Override
            public void run() {
                isFilterApplied = false;
                videosModelsList.clear();
                //get all videos
                videosModelsList = getVideosFromStorage();
                setupVideosProgress(videosModelsList);
                //setup videos on recyclerview
                setVideosListRecycler();


            }
        });
    }

    /**
     * The first call, with no adapter yet, builds the layout manager and an adapter over
     * videosModelsList and wires the row callbacks. Every later call hands the current list to the
     * existing adapter and stops the refresh spinner. Either way, the empty-state text shows
     * exactly when the adapter's list is empty.
     */
    private void setVideosListRecycler() {
        if(videosRecyclerView != null && videosRecyclerView.getAdapter() == null){
            videosRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            videosListAdapter = new VideosListAdapter(videosModelsList,getActivity());
            videosRecyclerView.setAdapter(videosListAdapter);
            videosListAdapter.setListener(new VideosListAdapter.ClickListener() {
                @Override
                public void onMenuButtonClick(int position, View view) {
                    // Remembers the row and resets the sheet to its options panel, even if it was
                    // last closed while showing details.
                    videoPosition = position;
                    bottomSheetDialog.show();
                    tvDeleteVideo.setVisibility(View.VISIBLE);
                    tvAddToFavourites.setText(getResources().getString(R.string.add_song_to_favourite));
                    if(llVideoDetails.getVisibility() == View.VISIBLE){
                        llVideoDetails.setVisibility(View.GONE);
                        llVideoOptions.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void playVideo(int position) {
                    // Plays only when the file still exists on disk. A stale media-store entry
                    // shows a snackbar instead.
                    if(new File(videosListAdapter.getItem(position).getVideoPath()).exists()){
                        MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosListAdapter.getItem(position)));
                    } else {
                        ShowSnackbar.showMessage(getView(),getResources().getString(R.string.song_not_exist),Snackbar.LENGTH_LONG);
                    }
                }
            });
        } else {
            videosListAdapter.updateVideosList(videosModelsList);
            stopRefreshing(false);
        }

        if(videosListAdapter.getVideosList().size() > 0){
            tvNo.setVisibility(View.GONE);
            videosRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tvNo.setVisibility(View.VISIBLE);
            videosRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Queries the external Files table for the video media type, newest first by date added, and
     * maps each row to a VideosModel. Each model gets title, path, width, height, a formatted
     * duration, id and raw duration in milliseconds, and its watched duration starts at 0. If
     * anything throws, including when there are no rows, it is logged and the rows read so far are
     * returned. The cursor is always closed.
     */
    private ArrayList<VideosModel> getVideosFromStorage() {
        ArrayList<VideosModel> videosModelsList = new ArrayList<>();
        Cursor c = null;
        try {

            Uri queryUri;
            String MEDIA_TYPE_VIDEO = "3"; //media type for video only :3
            String[] projection = {
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.TITLE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DURATION};


            String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

            queryUri = MediaStore.Files.getContentUri("external");
            CursorLoader cursorLoader = new CursorLoader(getActivity(), queryUri, projection, "media_type="
                    + MEDIA_TYPE_VIDEO, null, // Selection args (none).
                    sortOrder // Sort order.
            );

            // Runs the loader's query synchronously on the calling thread instead of through
            // LoaderManager.
            c = cursorLoader.loadInBackground();

            c.moveToFirst(); // moves cursor -1 position to 0
            do {

                videosModelsList.add(new VideosModel(c.getString(c
                        .getColumnIndex(MediaStore.Video.VideoColumns.TITLE)), c.getString(c
                        .getColumnIndex(MediaStore.Video.VideoColumns.DATA)), c.getString(c
                        .getColumnIndex(MediaStore.Video.Media.WIDTH)),c.getString(c
                        .getColumnIndex(MediaStore.Video.Media.HEIGHT)),
                        String.format("%02d:%02d:%02d",
                                TimeUnit.MILLISECONDS.toHours(c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION))),
                                TimeUnit.MILLISECONDS.toMinutes(c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION))) % TimeUnit.HOURS.toMinutes(1),
                                TimeUnit.MILLISECONDS.toSeconds(c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION))) % TimeUnit.MINUTES.toSeconds(1)),
                        c.getString(c
                                .getColumnIndex(MediaStore.Files.FileColumns._ID)),
                        (int) c.getLong(c.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)),0));

            } while (c.moveToNext());
        } catch (Exception e){
            Log.i("mess","error   "+e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }



        return videosModelsList;
    }




    /**
     * Returns the adapter's list, so it can only be called after setVideosListRecycler has created
     * the adapter.
     */
    public List<VideosModel> getVideosArrayList() {
        return videosListAdapter.getVideosList();
    }

    /**
     * EventBus entry point that accepts any posted object and acts only on a VideosModel. A model
     * with a non-empty id is removed from the adapter. A model with an empty id is used as a
     * signal to open the filter dialog. Other types are ignored, and exceptions are logged.
     */
    @Subscribe()
    public void updateVideosList(Object object){
        try {
            if(object instanceof VideosModel){
                if(!TextUtils.isEmpty(((VideosModel) object).getVideoId())){
                    videosListAdapter.removeVideosModel((VideosModel) object);
                } else {
                    openFiltersAlert.show();
                }

            }
        } catch (Exception e){
            Log.i("mess",""+ e.toString());
        }
    }



    /**
     * Builds the filter dialog once. The radio group switches between the resolution and duration
     * input panels through onCheckedChanged. Apply validates the visible panel and replaces the
     * adapter's contents with exact matches.
     */
    private void initializeFiltersAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        final View dialogView = inflater.inflate(R.layout.filters_options, null);
        RadioGroup rgFilters = dialogView.findViewById(R.id.rgFilters);
        llResolution = dialogView.findViewById(R.id.ll_resolution);
        llTime = dialogView.findViewById(R.id.ll_time);
        rbFilterByResolution = dialogView.findViewById(R.id.rbFilterByResolution);
        Button btnApplyFilter = dialogView.findViewById(R.id.btn_applyfilter);
        EditText etVideoWidth = dialogView.findViewById(R.id.et_videowidth);
        EditText etVideoHeight = dialogView.findViewById(R.id.et_videoheight);
        EditText etVideoHours = dialogView.findViewById(R.id.et_videohours);
        EditText etVideoMinutes = dialogView.findViewById(R.id.et_videominutes);
        EditText etVideoSeconds = dialogView.findViewById(R.id.et_videoseconds);
        Button btnCloseDialog = dialogView.findViewById(R.id.btn_close);

        rgFilters.setOnCheckedChangeListener(this);

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets the choice to resolution, so the next opening starts on the
                // resolution panel.
                if(!rbFilterByResolution.isChecked()){
                    rbFilterByResolution.setChecked(true);
                }
                openFiltersAlert.dismiss();
            }
        });

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the full storage list before the checks, so each filter runs on every
                // video rather than on the result of an earlier filter.
                videosModelsList.clear();
                videosModelsList.addAll(getVideosFromStorage());
                if(llResolution.getVisibility() == View.VISIBLE){
                    // Only the first empty field gets an error, and nothing is filtered until both
                    // fields are filled.
                    if(TextUtils.isEmpty(etVideoWidth.getText().toString().trim())){
                        etVideoWidth.setError("This feild is required");
                    } else if(TextUtils.isEmpty(etVideoHeight.getText().toString().trim())){
                        etVideoHeight.setError("This feild is required");
                    }else {
                        isFilterApplied = true;
                        ArrayList<VideosModel> filteredResults = new ArrayList<>();

                        for (int i =0; i < videosModelsList.size(); i++){
                            // Exact string match on trimmed values. Width "1920" and height "1080"
                            // match only videos stored with exactly those strings, and no range or
                            // nearest match is attempted.
                            if(videosModelsList.get(i).getVideoWidth().trim().equals(etVideoWidth.getText().toString().trim()) && videosModelsList.get(i).getVideoHeight().trim().equals(etVideoHeight.getText().toString().trim())){
                                filteredResults.add(videosModelsList.get(i));
                            }
                        }
                        // The adapter is emptied, the progress values are applied to the matches,
                        // and the result is saved to filtersArray for the progress observer before
                        // the adapter is given the matches.
                        videosListAdapter.removeAllItems();
                        setupVideosProgress(filteredResults);
                        filtersArray.clear();
                        filtersArray.addAll(filteredResults);
                        videosListAdapter.updateVideosList(filteredResults);


                        if(videosListAdapter.getVideosList().size() > 0){
                            tvNo.setVisibility(View.GONE);
                            videosRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvNo.setVisibility(View.VISIBLE);
                            videosRecyclerView.setVisibility(View.GONE);
                        }

                        // On success the dialog closes and the radio choice goes back to
                        // resolution.
                        openFiltersAlert.dismiss();
                        if(!rbFilterByResolution.isChecked()){
                            rbFilterByResolution.setChecked(true);
                        }
                    }
                } else if(llTime.getVisibility() == View.VISIBLE){
                    if(TextUtils.isEmpty(etVideoHours.getText().toString().trim())){
                        etVideoHours.setError("This feild is required");
                    } else if(TextUtils.isEmpty(etVideoMinutes.getText().toString().trim())){
                        etVideoMinutes.setError("This feild is required");
                    } else if(TextUtils.isEmpty(etVideoSeconds.getText().toString().trim())){
                        etVideoSeconds.setError("This feild is required");
                    }else {
                        // Each part must have at least two characters because the stored durations
                        // are zero-padded. An entry of "1" would never match "01".
                        if(etVideoHours.getText().toString().trim().length() < 2){
                            etVideoHours.setError(getResources().getString(R.string.error_enter_hours));
                        } else if(etVideoMinutes.getText().toString().trim().length() < 2){
                            etVideoMinutes.setError(getResources().getString(R.string.error_enter_minutes));
                        } else if(etVideoSeconds.getText().toString().trim().length() < 2){
                            etVideoSeconds.setError(getResources().getString(R.string.error_enter_seconds));
                        }else {
                            isFilterApplied = true;

                            // Hours, minutes and seconds are joined as "HH:MM:SS". For example,
                            // "00", "03" and "20" give "00:03:20", which is compared for equality
                            // with each video's formatted duration.
                            String duration = etVideoHours.getText().toString().trim() + ":" + etVideoMinutes.getText().toString().trim() + ":" + etVideoSeconds.getText().toString().trim();
                            ArrayList<VideosModel> filteredResults = new ArrayList<>();

                            for (int i =0; i < videosModelsList.size(); i++){
                                if(videosModelsList.get(i).getVideoDuration().trim().equals(duration)){
                                    filteredResults.add(videosModelsList.get(i));
                                }
                            }
                            videosListAdapter.removeAllItems();
                            setupVideosProgress(filteredResults);
                            filtersArray.clear();
                            filtersArray.addAll(filteredResults);
                            videosListAdapter.updateVideosList(filteredResults);

                            if(videosListAdapter.getVideosList().size() > 0){
                                tvNo.setVisibility(View.GONE);
                                videosRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                tvNo.setVisibility(View.VISIBLE);
                                videosRecyclerView.setVisibility(View.GONE);
                            }

                            openFiltersAlert.dismiss();
                            if(!rbFilterByResolution.isChecked()){
                                rbFilterByResolution.setChecked(true);
                            }
                        }
                    }
                }
            }
        });
        builder.setView(dialogView);
        openFiltersAlert = builder.create();
        openFiltersAlert.setCanceledOnTouchOutside(false);

    }

    /**
     * Undoes the EventBus registration and the Wi-Fi receiver that were set up in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Shows the input panel for the chosen radio button and hides the other one. The Apply handler
     * picks its filter from whichever panel is visible.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        if(id == R.id.rbFilterByResolution){
            if(llTime.getVisibility() == View.VISIBLE){
                llTime.setVisibility(View.GONE);
            }
            llResolution.setVisibility(View.VISIBLE);
        }else if(id == R.id.rbFilterByDuration){
            if(llResolution.getVisibility() == View.VISIBLE){
                llResolution.setVisibility(View.GONE);
            }
            llTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the favourites entry of the bottom sheet is routed here. It stores the selected adapter
     * item through DatabaseCRUDs and closes the sheet.
     */
    @Override
    public void onClick(View view) {
       if(view.getId() == R.id.tvAddToFavourites){
           DatabaseCRUDs.getInstance(context).insertVideo(videosListAdapter.getVideosList().get(videoPosition));
           bottomSheetDialog.dismiss();
       }
    }
}
