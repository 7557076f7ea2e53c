/*
 * Searches the device's videos by title as the user types and lists the matches, with a bottom
 * sheet of actions for each row. onResume and every text change reload all video rows from the
 * MediaStore into videosFromStorage. afterTextChanged filters that pool into searchResults, copies
 * watched-progress values from the progress list observed through DatabaseCRUDs onto the matches,
 * and hands them to searchVideo, which creates the adapter on its first call and updates it
 * afterwards. The sheet opened from a row's menu acts on the row stored in videoPosition: play,
 * share, favourite, delete or show details. A banner ad loads when Wi-Fi is connected at start, or
 * later when a connectivity broadcast reports Wi-Fi.
 */
package app.elrenia.videoplayer.Fragment;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own click listener for the back icon and the favourites entry, and the
 * TextWatcher for the search box; only afterTextChanged does any work.
 */
public class SearchVideoFragment extends Fragment implements View.OnClickListener, TextWatcher {

    /**
     * Behaviour of the sheet's container, used to set the peek height so the whole options or
     * details panel shows without dragging.
     */
    BottomSheetBehavior mBehavior;
    @BindView(R.id.rv_showsearchresults)
    RecyclerView rvShowSearchResults;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivBackIcon)
    ImageView ivBackIcon;
    @BindView(R.id.tvNo)
    TextView tvNo;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.rl_novideosfound)
    RelativeLayout relativeLayout;
    /**
     * Non-null once setupAdmob has run; the Wi-Fi receiver checks it so a later broadcast does not
     * set up ads a second time.
     */
    private AdRequest adRequest;
    private BroadcastReceiver wifiStateReceiver;
    private NetworkInfo wifi;
    /**
     * Set in checkWifiState and read by the receiver, so checkWifiState has to run before
     * registerWifiStateReceiver.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Adapter position of the row whose menu button opened the sheet; every sheet action reads it.
     */
    private int videoPosition;
    /**
     * The list currently handed to the adapter: matches for the current query, or empty.
     */
    private ArrayList<VideosModel> searchResults;
    private ArrayList<VideoProgressModel> videoProgress;
    /**
     * Every video found in the MediaStore, refreshed on each onResume; the pool that searches
     * filter.
     */
    private ArrayList<VideosModel> videosFromStorage;
    private BottomSheetDialog bottomSheetDialog;
    private VideosListAdapter videosListAdapter;
    private Context context;
    private TextView tvPlayVideo, tvShareVideo, tvAddToFavourites, tvDeleteVideo, tvVideoDetails, tvVideoName, tvVideoDuration, tvVideoHeight, tvVideoWidth, tvCloseBottomSheetDialog, tvGoBack, tvVideoPath;
    private LinearLayout llVideoOptions,llVideoDetails;

    public SearchVideoFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static SearchVideoFragment newInstance() {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_video, container, false);
        // Kept for DatabaseCRUDs, the FileProvider and the cast to MainActivity in onClick.
        context = inflater.getContext();
        // Fills the @BindView fields; every step in onViewCreated relies on them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchResults = new ArrayList<>();
        videoProgress = new ArrayList<>();
        videosFromStorage = new ArrayList<>();
        // The first call creates the adapter around the still-empty searchResults and wires the
        // row callbacks, so the list stays empty until text is typed.
        searchVideo(searchResults);
        // Must run before setupListeners, which attaches a listener to tvAddToFavourites, a view
        // that is only looked up here.
        setupBottomSheetDialog();
        setupListeners();
        checkWifiState();
        // Registered after checkWifiState so connectivityManager is already set when a broadcast
        // arrives.
        registerWifiStateReceiver();
        getProgressList();

    }

    private void getProgressList() {
        // The observer is tied to this fragment's view. An empty progress list is ignored, so
        // previously loaded progress stays in place.
        DatabaseCRUDs.getInstance(context).getVideoProgressModelList().observe(getViewLifecycleOwner(), new Observer<List<VideoProgressModel>>() {
            @Override
            public void onChanged(List<VideoProgressModel> videoProgressModels) {
                if (videoProgressModels.size() > 0) {
                    videoProgress.clear();
                    videoProgress.addAll(videoProgressModels);
                    // Watched durations are copied onto the current results before searchVideo
                    // pushes the list to the adapter, so rows show the new progress.
                    setupVideosProgress(searchResults);
                    searchVideo(searchResults);
                }
            }
        });
    }

    /**
     * For each non-null video, scans the progress rows for the same video id and writes their
     * watched duration onto the video in place. If several rows share an id, the last one wins;
     * videos with no row are left unchanged, and an empty list does nothing.
     */
    private void setupVideosProgress(List<VideosModel> videosModelArrayList) {
        if (videosModelArrayList.size() > 0) {
            for (VideosModel videosModel : videosModelArrayList) {
                if (videosModel != null) {
                    for (VideoProgressModel model : videoProgress) {
                        if (videosModel.getVideoId().equals(model.getVideoId())) {
                            videosModelArrayList.get(videosModelArrayList.indexOf(videosModel)).setVideoWatchedDuration(model.getVideoWatchedDuration());
                        }
                    }
                }
            }
        }
    }

    /**
     * The receiver is registered on the activity and removed in onDestroyView, so it lives only as
     * long as the fragment's view.
     */
    private void registerWifiStateReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Once setupAdmob has created a request, later connectivity changes are
                    // ignored.
                    if (adRequest == null) {
                        if (wifi != null && wifi.isConnected()) {
                            setupAdmob();
                        }
                    }
                }
            }
        };
        getActivity().registerReceiver(wifiStateReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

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
     * Initialises Mobile Ads with the app id from resources, then loads one banner request. The
     * listener hides the banner while loads fail and shows it again once an ad loads.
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
                // A failed load immediately requests the same ad again, so each failure triggers
                // another attempt.
                adView.loadAd(adRequest);
                if (adView.getVisibility() == View.VISIBLE) {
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
                if (adView.getVisibility() == View.GONE) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the search pool from the MediaStore each time the fragment resumes, so videos
        // added or removed elsewhere are picked up; afterTextChanged also calls this before each
        // filter.
        videosFromStorage.clear();
        videosFromStorage.addAll(getVideosFromStorage());
    }

    /**
     * Wraps the file in a content URI from the FileProvider with this authority, which has to
     * match the provider the app declares. It grants the receiving app read access and leaves the
     * type open.
     */
    private void shareVideo(File fileWithinMyDir) {

        Uri uri = FileProvider.getUriForFile(context,
                "app.elrenia.videoplayer.provider",
                fileWithinMyDir);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share via"));

    }

    /**
     * tvAddToFavourites is routed to onClick here, while the other sheet entries get their own
     * listeners in setupBottomSheetDialog.
     */
    private void setupListeners() {
        ivBackIcon.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        tvAddToFavourites.setOnClickListener(this);
    }

    /**
     * Inflates the sheet layout once and keeps its views in fields, so each action works on
     * whatever row videoPosition names when it is tapped.
     */
    private void setupBottomSheetDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View bottomSheetLayout = inflater.inflate(R.layout.bottom_sheet_dialog, null);
        tvPlayVideo = bottomSheetLayout.findViewById(R.id.tvPlayVideo);
        tvShareVideo = bottomSheetLayout.findViewById(R.id.tvShareVideo);
        tvAddToFavourites = bottomSheetLayout.findViewById(R.id.tvAddToFavourites);
        tvDeleteVideo = bottomSheetLayout.findViewById(R.id.tvDeleteVideo);
        tvVideoDetails = bottomSheetLayout.findViewById(R.id.tvVideoDetails);
        tvVideoName = bottomSheetLayout.findViewById(R.id.tvVideoName);
        tvVideoDuration = bottomSheetLayout.findViewById(R.id.tvVideoDuration);
        tvVideoWidth = bottomSheetLayout.findViewById(R.id.tvVideoWidth);
        tvVideoHeight = bottomSheetLayout.findViewById(R.id.tvVideoHeight);
        tvGoBack = bottomSheetLayout.findViewById(R.id.tvGoBack);
        tvVideoPath = bottomSheetLayout.findViewById(R.id.tvVideoPath);
        llVideoOptions = bottomSheetLayout.findViewById(R.id.llVideoOptions);
        llVideoDetails = bottomSheetLayout.findViewById(R.id.llVideoDetails);
        tvCloseBottomSheetDialog = bottomSheetLayout.findViewById(R.id.tvCloseBottomSheetDialog);
        tvPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomSheetDialog.dismiss();
                    MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosListAdapter.getItem(videoPosition)));
                } catch (Exception e) {
                    Log.i("mess", "" + e.toString());
                }
            }
        });
        tvShareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Shares the file at the selected row's path through shareVideo after closing the
                // sheet.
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
            public void onClick(View view) {
                // Swaps the options panel for the details panel and fills the labels from the
                // selected item.
                if (llVideoOptions.getVisibility() == View.VISIBLE) {
                    llVideoOptions.setVisibility(View.GONE);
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
                // Posted so it runs after the next layout pass, when llVideoDetails has been
                // measured; the peek height then matches the details panel.
                bottomSheetLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mBehavior.setPeekHeight(llVideoDetails.getMeasuredHeight());
                    }
                });
            }
        });

        tvGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns from details to the options panel without closing the sheet.
                if (llVideoDetails.getVisibility() == View.VISIBLE) {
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
                    File videoFile = new File(videosListAdapter.getItem(videoPosition).getVideoPath());
                    // The MediaStore, the event and the list are touched only after the file was
                    // actually removed.
                    if (videoFile.delete()) {
                        // Asks the media scanner to rescan the path so the MediaStore drops the
                        // deleted file.
                        getActivity().sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(videosListAdapter.getItem(videoPosition).getVideoPath())))
                        );
                        ShowSnackbar.showMessage(getView(), getActivity().getResources().getString(R.string.video_deleted), Snackbar.LENGTH_LONG);
                        // Posted before removeItem, while videoPosition still points at the
                        // deleted video; subscribers receive that model.
                        EventBus.getDefault().post(videosListAdapter.getItem(videoPosition));
                        videosListAdapter.removeItem(videoPosition);
                    } else {
                        ShowSnackbar.showMessage(getView(), getActivity().getResources().getString(R.string.video_not_deleted), Snackbar.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    Log.i("mess", "" + e.toString());
                }
            }
        });

        bottomSheetDialog = new BottomSheetDialog(getActivity());
        // Touching outside the sheet does not close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(bottomSheetLayout);
        // The behaviour belongs to the container that setContentView wraps the layout in, so this
        // has to come after setContentView.
        mBehavior = BottomSheetBehavior.from((View) bottomSheetLayout.getParent());
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The peek height is set to the full layout height when the sheet opens, so the
                // whole options panel is visible.
                mBehavior.setPeekHeight(bottomSheetLayout.getMeasuredHeight());

            }
        });

    }

    /**
     * On the first call, when the list is bound and has no adapter yet, builds the adapter around
     * videosData and wires row callbacks. Later calls push videosData to the existing adapter and
     * show either the list or the tvNo message, depending on whether the data is empty.
     */
    private void searchVideo(final ArrayList<VideosModel> videosData) {

        if (rvShowSearchResults != null && rvShowSearchResults.getAdapter() == null) {
            rvShowSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
            videosListAdapter = new VideosListAdapter(videosData, getActivity());
            rvShowSearchResults.setAdapter(videosListAdapter);

            videosListAdapter.setListener(new VideosListAdapter.ClickListener() {
                @Override
                public void onMenuButtonClick(int position, View view) {
                    videoPosition = position;
                    bottomSheetDialog.show();
                    // Reopening the sheet always starts on the options panel, even if details were
                    // left open last time.
                    if (llVideoDetails.getVisibility() == View.VISIBLE) {
                        llVideoDetails.setVisibility(View.GONE);
                        llVideoOptions.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void playVideo(int position) {
                    File file = new File(videosListAdapter.getItem(position).getVideoPath());
                    // Plays only if the file is still on disk; otherwise a not-found snackbar is
                    // shown.
                    if (file.exists()) {
                        MainActivity.openNewFragment(PlaySelectedVideoFragment.newInstance(videosListAdapter.getItem(position)));
                    } else {
                        ShowSnackbar.showMessage(getView(), getResources().getString(R.string.song_not_exist), Snackbar.LENGTH_LONG);
                    }


                }
            });
        } else {
            videosListAdapter.updateVideosList(videosData);
            if (videosData.size() > 0) {
                rvShowSearchResults.setVisibility(View.VISIBLE);
                tvNo.setVisibility(View.GONE);
            } else {
                rvShowSearchResults.setVisibility(View.GONE);
                tvNo.setVisibility(View.VISIBLE);
            }
        }

    }

    private void hideSoftInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard opened by the search box when the fragment pauses.
        hideSoftInputKeyboard();
    }

    /**
     * Queries the external Files collection for rows whose media type is video, newest first by
     * date added, and builds a VideosModel per row. Any exception, including the read on an empty
     * cursor after moveToFirst returns false, is logged and ends the loop. The caller then gets
     * the rows read so far, possibly none, and the cursor is always closed.
     */
    private ArrayList<VideosModel> getVideosFromStorage() {
        ArrayList<VideosModel> videosList = new ArrayList<>();
        Cursor c = null;
        try {
            final String[] projection = new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.DURATION

            };

            final Uri uri = MediaStore.Files.getContentUri("external");

            final String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

            final String sort = MediaStore.Video.Media.DATE_ADDED + " DESC";

            CursorLoader cl = new CursorLoader(getActivity(), uri, projection, selection, null, sort);
            // loadInBackground is called directly, so the query runs on the calling thread.
            c = cl.loadInBackground();

            c.moveToFirst();
            do {
                // Columns 0 to 4 follow the projection order: id, path, title, width, height. The
                // millisecond duration is formatted as hours, minutes and seconds and is also
                // passed as an int; for example 3725000 ms gives 1 h, 62 % 60 = 2 min and 3725 %
                // 60 = 5 s, so 01:02:05.
                videosList.add(new VideosModel(c.getString(2), c.getString(1), c.getString(3), c.getString(4), String.format("%02d:%02d:%02d", (c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION)) / (1000 * 60 * 60)), ((c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION)) / (1000 * 60)) % 60), ((c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION)) / 1000) % 60)), c.getString(0), (int) c.getLong(c.getColumnIndex(MediaStore.Video.Media.DURATION)), 0));
            } while (c.moveToNext());
        } catch (Exception e) {
            Log.i("mess", "error   " + e.toString());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return videosList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddToFavourites:
                // Stores the selected model through DatabaseCRUDs, then closes the sheet.
                DatabaseCRUDs.getInstance(context).insertVideo(videosListAdapter.getVideosList().get(videoPosition));
                bottomSheetDialog.dismiss();
                break;

            case R.id.ivBackIcon:
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                ((MainActivity) context).onBackPressed();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Reuses onResume to reload the full video pool from the MediaStore before filtering.
        onResume();
        // Empty text clears the results, which hides the list and shows the no-videos message.
        if (!TextUtils.isEmpty(s.toString())) {
            videosListAdapter.removeAllItems();

            // Search through all of the videos on this device
            for (VideosModel videosModel : videosFromStorage) {
                if (videosModel != null) {
                    // Keep videos whose name contains the search text
                    if (videosModel.getVideoName().toLowerCase().contains(s.toString().trim().toLowerCase())) {
                        searchResults.add(videosModel);
                    }
                }
            }
            // Watched progress is attached to the matches before they reach the adapter.
            setupVideosProgress(searchResults);
            searchVideo(searchResults);
        } else {
            searchResults.clear();
            searchVideo(searchResults);
        }
    }
}
