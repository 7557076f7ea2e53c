/*
 * Shows the stored video list from DatabaseCRUDs in a RecyclerView and merges saved watch-progress
 * records into it. Two LiveData observers feed the shared fields arrayList and
 * videoProgressModels, and each emission rebuilds the adapter contents through setupVideosProgress
 * and setVideosListRecycler. Each row's menu opens a bottom sheet whose actions (play, share,
 * details, remove from favourites) all read the row index saved in videoPosition. A filter dialog
 * narrows the adapter's current list by exact resolution or by exact duration, and a
 * pull-to-refresh restores the full list from arrayList. A banner ad loads once Wi-Fi is
 * connected, either when the view is created or later through a connectivity receiver.
 */
package app.elrenia.videoplayer.Fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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

/**
 * The fragment itself is the radio-group listener for the filter dialog and the click listener for
 * the remove-favourite row of the bottom sheet.
 */
public class FragmentFavourite extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * ButterKnife binds this in onCreateView, so it is null before the view exists.
     */
    @BindView(R.id.rvFavourite)
    RecyclerView rvFavourite;
    /**
     * Built once in initializeFiltersAlert and reused; its Apply (after a successful filter) and
     * Close buttons dismiss it.
     */
    public AlertDialog openFiltersAlert;
    private LinearLayout llResolution, llTime;
    private RadioButton rbFilterByResolution;
    /**
     * Holds the latest emission of the stored video list; the adapter may hold a filtered subset,
     * and pull-to-refresh rebuilds from this list.
     */
    public ArrayList<VideosModel> arrayList;
    /**
     * Adapter position of the row whose menu button was tapped last; every bottom-sheet action
     * reads it.
     */
    private int videoPosition;
    private Context context;
    public VideosListAdapter videosListAdapter;
    /**
     * Latest progress records from the database, matched to videos by video id in
     * setupVideosProgress.
     */
    private ArrayList<VideoProgressModel> videoProgressModels;
    private BottomSheetDialog bottomSheetDialog;
    private TextView tvPlayVideo;
    private TextView tvDeleteVideo;
    private TextView tvShareVideo,tvAddToFavourites;
    private TextView tvVideoDetails, tvVideoName, tvVideoDuration, tvVideoWidth,
            tvVideoHeight, tvGoBack, tvVideoPath, tvCloseBottomSheetDialog;
    private LinearLayout llVideoOptions, llVideoDetails;
    /**
     * Behavior of the bottom sheet's container; its peek height is changed so the sheet shows all
     * of the visible panel.
     */
    private BottomSheetBehavior mBehavior;
    @BindView(R.id.sr)
    SwipeRefreshLayout sr;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.tvNo)
    TextView tvNo;
    /**
     * Registered in registerWifiStateReceiver and unregistered in onDestroyView.
     */
    private BroadcastReceiver wifiStateReceiver;
    private NetworkInfo wifi;
    /**
     * Stays null until setupAdmob runs, so the receiver can tell whether the ad has already been
     * set up.
     */
    private AdRequest adRequest;
    private ConnectivityManager connectivityManager;

    /**
     * Returns a fragment with an empty argument bundle; nothing in the fragment reads arguments.
     */
    public static FragmentFavourite newInstance() {
        FragmentFavourite fragmentFavourite = new FragmentFavourite();
        Bundle args = new Bundle();
        fragmentFavourite.setArguments(args);
        return fragmentFavourite;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment_favourite, container, false);
        // This context is used later for the database singleton and the layout manager.
        context = inflater.getContext();
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer callbacks clear and refill these lists, so both must exist before the
        // observers are attached.
        arrayList = new ArrayList<>();
        videoProgressModels = new ArrayList<>();
        getVideosProgress();
        getFavouriteVideos();
        setupSwipRefreshLayout();

        // Order matters: setupBottomSheetDialog assigns tvAddToFavourites, which setupListeners
        // uses, and checkWifiState sets connectivityManager, which the receiver reads.
        initializeFiltersAlert();
        setupBottomSheetDialog();
        checkWifiState();
        registerWifiStateReceiver();
        setupListeners();
    }

    private void setupSwipRefreshLayout() {
        sr.setColorSchemeColors(getResources().getColor(R.color.color));
    }

    private void setupSwipeRefreshing(boolean b) {
        sr.setRefreshing(b);
    }

    private void setupListeners() {
        tvAddToFavourites.setOnClickListener(this);
        // A refresh copies arrayList without null entries, re-merges progress and replaces the
        // adapter contents, which also clears any filter applied from the dialog.
        sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setupSwipeRefreshing(true);
                ArrayList<VideosModel> list = new ArrayList<>();
                for (VideosModel model : arrayList) {
                    if (model != null) list.add(model);
                }
                setupVideosProgress(list);
                setVideosListRecycler(list);
                setupSwipeRefreshing(false);
            }
        });
    }

    private void getVideosProgress() {
        // Each progress emission replaces the stored records and re-merges them into a copy of
        // arrayList; the copy holds the same model objects, so they are updated in place.
        DatabaseCRUDs.getInstance(context).getVideoProgressModelList().observe(getViewLifecycleOwner(), new Observer<List<VideoProgressModel>>() {
            @Override
            public void onChanged(List<VideoProgressModel> storedProgress) {
                videoProgressModels.clear();
                videoProgressModels.addAll(storedProgress);
                ArrayList<VideosModel> list = new ArrayList<>();
                list.addAll(arrayList);
                setupVideosProgress(list);
                setVideosListRecycler(list);
            }
        });
    }

    /**
     * Sets each matching video's watched duration in place. For example, a video with id "7" and a
     * progress record with id "7" takes that record's watched duration. If several records share
     * an id, the last one in videoProgressModels wins. Null entries are skipped, and an empty list
     * does nothing.
     */
    private void setupVideosProgress(List<VideosModel> videosModels) {
        if (videosModels.size() > 0) {
            for (VideosModel model : videosModels) {
                if (model != null) {
                    for (VideoProgressModel progressModel : videoProgressModels) {
                        if (model.getVideoId().equals(progressModel.getVideoId())) {
                            videosModels.get(videosModels.indexOf(model)).setVideoWatchedDuration(progressModel.getVideoWatchedDuration());
                        }
                    }
                }
            }
        }
    }

    private void getFavouriteVideos() {
        // Each emission replaces arrayList, merges progress into the emitted list and shows it.
        DatabaseCRUDs.getInstance(context).getVideosList().observe(getViewLifecycleOwner(), new Observer<List<VideosModel>>() {
            @Override
            public void onChanged(List<VideosModel> videosModels) {
                arrayList.clear();
                arrayList.addAll(videosModels);
                setupVideosProgress(videosModels);
                setVideosListRecycler(videosModels);
            }
        });
    }

    private void setVideosListRecycler(List<VideosModel> videosModels) {
        // On the first call the adapter and its click listener are created. Later calls keep that
        // adapter and only swap its items, so the listener is attached once.
        if (rvFavourite != null && rvFavourite.getAdapter() == null) {
            rvFavourite.setLayoutManager(new LinearLayoutManager(context));
            videosListAdapter = new VideosListAdapter(videosModels, getActivity());
            rvFavourite.setAdapter(videosListAdapter);
            videosListAdapter.setListener(new VideosListAdapter.ClickListener() {
                @Override
                public void onMenuButtonClick(int position, View v) {
                    // The position is saved before showing the sheet because every sheet action
                    // reads it.
                    videoPosition = position;
                    bottomSheetDialog.show();
                    // On this screen the delete row is hidden and the favourites row is relabelled
                    // to remove the video.
                    tvDeleteVideo.setVisibility(View.GONE);
                    tvAddToFavourites.setText(getResources().getString(R.string.remove_favourite));
                    // Resets the sheet to the options panel if it was last closed while showing
                    // details.
                    if (llVideoDetails.getVisibility() == View.VISIBLE) {
                        llVideoDetails.setVisibility(View.GONE);
                        llVideoOptions.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void playVideo(int position) {
                    // The player fragment opens only when the file is still on disk; otherwise a
                    // snackbar reports that it is missing.
                    File f = new File(videosListAdapter.getItem(position).getVideoPath());
                    if (f.exists())
                        MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosListAdapter.getItem(position)));
                    else
                        ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);

                }
            });
        } else {
            // Replacing all items keeps the existing adapter and listener while showing the new
            // list.
            videosListAdapter.removeAllItems();
            videosListAdapter.updateVideosList(videosModels);
        }
        // Swaps between the empty-state text and the list; an empty list shows only tvNo.
        if (videosModels.size() > 0) {
            tvNo.setVisibility(View.GONE);
            rvFavourite.setVisibility(View.VISIBLE);
        } else {
            tvNo.setVisibility(View.VISIBLE);
            rvFavourite.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the filter dialog once. Two panels sit in one layout, and whichever panel is visible
     * decides whether Apply filters by resolution or by duration.
     */
    private void initializeFiltersAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.filters_options, null);
        RadioGroup rgFilters = view.findViewById(R.id.rgFilters);
        llResolution = view.findViewById(R.id.ll_resolution);
        llTime = view.findViewById(R.id.ll_time);
        rbFilterByResolution = view.findViewById(R.id.rbFilterByResolution);
        Button btnApply = view.findViewById(R.id.btn_applyfilter);
        EditText etVideoWidth = view.findViewById(R.id.et_videowidth);
        EditText etVideoHeight = view.findViewById(R.id.et_videoheight);
        EditText etVideoHours = view.findViewById(R.id.et_videohours);
        EditText etVideoMinutes = view.findViewById(R.id.et_videominutes);
        EditText etVideoSeconds = view.findViewById(R.id.et_videoseconds);
        Button btnClose = view.findViewById(R.id.btn_close);

        rgFilters.setOnCheckedChangeListener(this);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the radio button to resolution makes onCheckedChanged show the
                // resolution panel, so the dialog reopens in that mode.
                if (!rbFilterByResolution.isChecked())
                    rbFilterByResolution.setChecked(true);
                openFiltersAlert.dismiss();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each required field is checked in order, and only the first empty one gets an
                // error, so the user fixes one field per tap.
                if (llResolution.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etVideoWidth.getText().toString().trim()))
                        etVideoWidth.setError("This feild is required");
                    else if (TextUtils.isEmpty(etVideoHeight.getText().toString().trim()))
                        etVideoHeight.setError("This feild is required");
                    else {
                        setupSwipeRefreshing(true);
                        ArrayList<VideosModel> filteredVideosList = new ArrayList<>();
                        // Filters the adapter's current list rather than arrayList, so repeated
                        // filters narrow the result further. Matching is an exact trimmed string
                        // match: with entries 1920x1080 and 1280x720, entering 1280 and 720 keeps
                        // only the second.
                        for (int i = 0; i < videosListAdapter.getVideosList().size(); i++) {
                            if (videosListAdapter.getVideosList().get(i).getVideoWidth().trim().equals(etVideoWidth.getText().toString().trim()) && videosListAdapter.getVideosList().get(i).getVideoHeight().trim().equals(etVideoHeight.getText().toString().trim())) {
                                filteredVideosList.add(videosListAdapter.getVideosList().get(i));
                            }
                        }
                        // The filtered list replaces the adapter contents; pull-to-refresh is the
                        // way back to the full list.
                        videosListAdapter.removeAllItems();
                        videosListAdapter.updateVideosList(filteredVideosList);
                        if (videosListAdapter.getVideosList().size() > 0) {
                            tvNo.setVisibility(View.GONE);
                            rvFavourite.setVisibility(View.VISIBLE);
                        } else {
                            tvNo.setVisibility(View.VISIBLE);
                            rvFavourite.setVisibility(View.GONE);
                        }
                        openFiltersAlert.dismiss();
                        if (!rbFilterByResolution.isChecked())
                            rbFilterByResolution.setChecked(true);
                        setupSwipeRefreshing(false);
                    }
                } else if (llTime.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etVideoHours.getText().toString().trim()))
                        etVideoHours.setError("This feild is required");
                    else if (TextUtils.isEmpty(etVideoMinutes.getText().toString().trim()))
                        etVideoMinutes.setError("This feild is required");
                    else if (TextUtils.isEmpty(etVideoSeconds.getText().toString().trim()))
                        etVideoSeconds.setError("This feild is required");
                    else {
                        // Each time part needs at least two characters, so "5" is rejected and
                        // "05" is accepted.
                        if (etVideoHours.getText().toString().trim().length() < 2)
                            etVideoHours.setError(getResources().getString(R.string.error_enter_hours));
                        else if (etVideoMinutes.getText().toString().trim().length() < 2)
                            etVideoMinutes.setError(getResources().getString(R.string.error_enter_minutes));
                        else if (etVideoSeconds.getText().toString().trim().length() < 2)
                            etVideoSeconds.setError(getResources().getString(R.string.error_enter_seconds));
                        else {
                            setupSwipeRefreshing(true);
                            // Builds a string such as "00:03:25" that must equal the trimmed
                            // stored duration string exactly; any other stored format never
                            // matches.
                            String time = etVideoHours.getText().toString().trim() + ":" + etVideoMinutes.getText().toString().trim() + ":" + etVideoSeconds.getText().toString().trim();

                            ArrayList<VideosModel> filteredVideosList = new ArrayList<>();
                            for (int i = 0; i < videosListAdapter.getVideosList().size(); i++) {
                                if (videosListAdapter.getVideosList().get(i).getVideoDuration().trim().equals(time)) {
                                    filteredVideosList.add(videosListAdapter.getVideosList().get(i));
                                }
                            }
                            videosListAdapter.removeAllItems();
                            videosListAdapter.updateVideosList(filteredVideosList);

                            if (videosListAdapter.getVideosList().size() > 0) {
                                tvNo.setVisibility(View.GONE);
                                rvFavourite.setVisibility(View.VISIBLE);
                            } else {
                                tvNo.setVisibility(View.VISIBLE);
                                rvFavourite.setVisibility(View.GONE);
                            }
                            openFiltersAlert.dismiss();
                            if (!rbFilterByResolution.isChecked())
                                rbFilterByResolution.setChecked(true);
                            setupSwipeRefreshing(false);
                        }
                    }
                }
            }
        });
        alertDialog.setView(view);
        openFiltersAlert = alertDialog.create();
        // Only the Close and Apply buttons dismiss the dialog; touches outside it are ignored.
        openFiltersAlert.setCanceledOnTouchOutside(false);
    }

    /**
     * The authority string must match a FileProvider declared for the app, or getUriForFile
     * throws. The read-grant flag lets the chosen app open the content URI, and the wildcard type
     * leaves the choice of receivers open.
     */
    private void shareVideo(File file) {
        Uri videoURI = FileProvider.getUriForFile(context, "app.elrenia.videoplayer.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, videoURI);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Inflates the sheet layout once, caches its views and wires the actions. The dialog is
     * created last, because setContentView wraps the layout in a container whose behavior is then
     * fetched.
     */
    private void setupBottomSheetDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View bottomSheetLayout = inflater.inflate(R.layout.bottom_sheet_dialog, null);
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
            public void onClick(View v) {
                // Exceptions, such as a stale position after the list changed, are logged instead
                // of crashing the click.
                try {
                    bottomSheetDialog.dismiss();
                    File f = new File(videosListAdapter.getItem(videoPosition).getVideoPath());
                    if (f.exists())
                        MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosListAdapter.getItem(videoPosition)));
                    else
                        ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    Log.i("mess", "" + e.toString());
                }
            }
        });
        tvShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // The file path comes from the adapter's list at the saved position, and the sheet
                // is dismissed before the chooser starts.
                shareVideo(new File(videosListAdapter.getVideosList().get(videoPosition).getVideoPath()));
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
                // Details are shown only for files still on disk; a missing file closes the sheet
                // and shows a snackbar instead.
                File f = new File(videosListAdapter.getItem(videoPosition).getVideoPath());
                if (f.exists()) {
                    if (llVideoOptions.getVisibility() == View.VISIBLE) {
                        llVideoOptions.setVisibility(View.GONE);
                        // Fields are cleared and then refilled from the adapter item at
                        // videoPosition, and the options panel is swapped for the details panel.
                        tvVideoName.setText("");
                        tvVideoDuration.setText("");
                        tvVideoWidth.setText("");
                        tvVideoHeight.setText("");
                        tvVideoPath.setText("");
                        tvVideoName.setText("Name : " + videosListAdapter.getItem(videoPosition).getVideoName());
                        tvVideoDuration.setText("Duration : " + videosListAdapter.getItem(videoPosition).getVideoDuration());
                        tvVideoWidth.setText("Width : " + videosListAdapter.getItem(videoPosition).getVideoWidth());
                        tvVideoHeight.setText("Height : " + videosListAdapter.getItem(videoPosition).getVideoHeight());
                        tvVideoPath.setText("Path : " + videosListAdapter.getItem(videoPosition).getVideoPath());
                        llVideoDetails.setVisibility(View.VISIBLE);
                    }
                    // Posting waits for a layout pass, so the details panel has a measured height
                    // when it becomes the peek height.
                    bottomSheetLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mBehavior.setPeekHeight(llVideoDetails.getMeasuredHeight());
                        }
                    });
                } else {
                    bottomSheetDialog.dismiss();
                    ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
                }
            }
        });
        // Returns from details to the options list without closing the sheet.
        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llVideoDetails.getVisibility() == View.VISIBLE) {
                    llVideoDetails.setVisibility(View.GONE);
                    llVideoOptions.setVisibility(View.VISIBLE);
                }
            }
        });
        // Unreachable through this screen's menu, because the row is hidden, but still wired. A
        // successful file delete sends a media-scan broadcast for the removed path and then drops
        // the row from the adapter.
        tvDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                    if (new File(videosListAdapter.getItem(videoPosition).getVideoPath()).delete()) {
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videosListAdapter.getItem(videoPosition).getVideoPath()))));
                        ShowSnackbar.showMessage(getView(), getActivity().getResources().getString(R.string.video_deleted), Snackbar.LENGTH_LONG);
                        videosListAdapter.removeItem(videoPosition);
                    } else
                        ShowSnackbar.showMessage(getView(), getActivity().getResources().getString(R.string.video_not_deleted), Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    Log.i("mess", "" + e.toString());
                }
            }
        });
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(bottomSheetLayout);
        // The behavior belongs to the parent view that BottomSheetDialog wraps around the content,
        // not to the inflated layout itself.
        mBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // On each show the peek height is set to the full measured layout, so the whole
                // options panel is visible at once.
                mBehavior.setPeekHeight(bottomSheetLayout.getMeasuredHeight());
            }
        });
    }

    /**
     * Loads the ad immediately only when Wi-Fi is already connected; otherwise the receiver waits
     * for a change in connectivity.
     */
    private void checkWifiState() {
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null && wifi.isConnected()) {
            setupAdmob();
        }
    }

    private void registerWifiStateReceiver() {
        final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // On each connectivity change, Wi-Fi is re-checked, and the ad is set up only if
                // no request exists yet, so reconnecting later does not repeat the setup.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (adRequest == null && wifi != null && wifi.isConnected())
                        setupAdmob();
                }
            }
        };
        // Registered on the activity and paired with the unregister call in onDestroyView, so each
        // view creation registers exactly once.
        getActivity().registerReceiver(wifiStateReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the receiver from touching adView after the view is gone.
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    private void setupAdmob() {
        // Initialises the ads SDK with the app id from resources and builds one request, which is
        // reused for the retry after a failed load.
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
                // A failed load immediately requests again with the same request and hides the
                // banner until onAdLoaded shows it.
                adView.loadAd(adRequest);
                if (adView.getVisibility() == View.VISIBLE)
                    adView.setVisibility(View.GONE);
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
                // The banner becomes visible only after an ad has actually loaded.
                if (adView.getVisibility() == View.GONE)
                    adView.setVisibility(View.VISIBLE);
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

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Shows exactly one filter panel for the checked radio button; any other id leaves the
        // panels unchanged.
        if (i == R.id.rbFilterByResolution) {
            if (llTime.getVisibility() == View.VISIBLE)
                llTime.setVisibility(View.GONE);
            llResolution.setVisibility(View.VISIBLE);
        } else if (i == R.id.rbFilterByDuration) {
            if (llResolution.getVisibility() == View.VISIBLE)
                llResolution.setVisibility(View.GONE);
            llTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the favourites row routes here. It deletes the database record at videoPosition and
        // closes the sheet; any update this causes to the observed list is shown through the
        // callback in getFavouriteVideos.
        if (view.getId() == R.id.tvAddToFavourites) {
            DatabaseCRUDs.getInstance(context).deleteSong(videosListAdapter.getVideosList().get(videoPosition));
            bottomSheetDialog.dismiss();
        }
    }
}
