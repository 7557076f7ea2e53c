/*
 * Runs a live YouTube search on text typed into a search box. Every edit cancels the running
 * background task. Non-empty text starts a new YouTubeAsyncTask: its doInBackground calls
 * YoutubeConnector.search, and its onPostExecute feeds the results into the recycler list on the
 * main thread. A status text and the list trade visibility: the text shows while searching or when
 * nothing was found, and the list shows once results arrive. The list's adapter is created with
 * the first results and receives later ones through addItems.
 */
package app.elrenia.videoplayer.Fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Adapters.YoutubeVideosListAdapter;
import app.elrenia.videoplayer.Model.VideoItem;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.YoutubeSearch.YoutubeConnector;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches YouTube videos as the user types and lists the results.
 */
public class FragmentYoutube extends Fragment implements TextWatcher {
    @BindView(R.id.rvYoutubeVideos)
    RecyclerView rvYoutubeVideos;
    @BindView(R.id.tvSearchingResults)
    TextView tvSearchingResults;
    private Context context;
    /**
     * Looked up by findViewById in initViews rather than bound by ButterKnife.
     */
    private EditText acetSearchYouTube;
    private YoutubeVideosListAdapter youtubeVideosListAdapter;
    /**
     * The latest search task, replaced on each non-empty edit and cancelled on the next edit or
     * when the view is destroyed.
     */
    private YouTubeAsyncTask youTubeAsyncTask;
    private YoutubeConnector youtubeConnector;

    public static FragmentYoutube newInstance() {
        FragmentYoutube fragment = new FragmentYoutube();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        context = inflater.getContext();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connector is made before the text listener is attached. initViews must precede
        // setupListeners, which adds the listener to the search box that initViews finds.
        initYoutubeConnector();
        initViews(view);
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A search still running would otherwise report to a fragment that has lost its view.
        if (youTubeAsyncTask != null) {
            youTubeAsyncTask.cancel(true);
        }
    }

    private void initViews(View view) {
        acetSearchYouTube = view.findViewById(R.id.acetSearchYouTube);
    }

    private void setupRecyclerView(List<VideoItem> videoItems) {
        // The first call creates the layout manager and the adapter with the given items; each
        // later call passes its items to addItems on that adapter. Example: results of the first
        // query create the adapter, and results of the second go through addItems.
        if (rvYoutubeVideos != null && rvYoutubeVideos.getAdapter() == null) {
            rvYoutubeVideos.setLayoutManager(new LinearLayoutManager(context));
            youtubeVideosListAdapter = new YoutubeVideosListAdapter(videoItems, context);
            rvYoutubeVideos.setAdapter(youtubeVideosListAdapter);
        } else {
            youtubeVideosListAdapter.addItems(videoItems);
        }
        // A null or empty result shows the no-results message instead of the list.
        if (videoItems != null && videoItems.size() > 0) {
            setupVisibility(true);
        } else {
            tvSearchingResults.setText(getResources().getString(R.string.text_no_results));
            setupVisibility(false);
        }
    }

    private void setupVisibility(boolean b) {
        if (b) {
            tvSearchingResults.setVisibility(View.GONE);
            rvYoutubeVideos.setVisibility(View.VISIBLE);
        } else {
            tvSearchingResults.setVisibility(View.VISIBLE);
            rvYoutubeVideos.setVisibility(View.GONE);
        }
    }

    private void initYoutubeConnector() {
        youtubeConnector = new YoutubeConnector(context);
    }

    private void setupListeners() {
        acetSearchYouTube.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Cancelling first means a superseded query's results reach onCancelled instead of
        // onPostExecute. Example: typing c, ca, cat starts three tasks; if the first two are still
        // running, only the results for cat update the list.
        if (youTubeAsyncTask != null) {
            youTubeAsyncTask.cancel(true);
        }
        if (!TextUtils.isEmpty(editable.toString())) {
            tvSearchingResults.setText(getResources().getString(R.string.text_searching_results));
            setupVisibility(false);
            youTubeAsyncTask = new YouTubeAsyncTask();
            youTubeAsyncTask.execute(editable.toString());
        } else {
            tvSearchingResults.setText(getResources().getString(R.string.text_no_results));
            setupVisibility(false);
            // An empty list still creates the adapter on first use, and setupRecyclerView shows
            // the no-results text again.
            setupRecyclerView(new ArrayList<>());
        }
    }

    /**
     * Inner, non-static task, so it can reach the fragment's connector and setupRecyclerView.
     */
    class YouTubeAsyncTask extends AsyncTask<String, String, List<VideoItem>> {
        @Override
        protected List<VideoItem> doInBackground(String... strings) {
            // Runs off the main thread and searches only the first argument, which is the query
            // passed to execute.
            return youtubeConnector.search(strings[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(List<VideoItem> videoItems) {
            super.onPostExecute(videoItems);
            // Called on the main thread, so views can be updated here.
            setupRecyclerView(videoItems);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Neither cancellation hook changes the screen; the status text stays as afterTextChanged
         * set it.
         */
        @Override
        protected void onCancelled(List<VideoItem> videoItems) {
            super.onCancelled(videoItems);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
