/*
 * Backs the local video list. Each row shows the video's name, total length, watched time as text
 * and as a progress bar, width x height, and a thumbnail loaded from the file path. Taps are not
 * handled here: they go with the row's position to a ClickListener, with separate calls for the
 * menu icon and the card. The list is held by reference, so the remove methods change the caller's
 * list and refresh the whole view. removeAllItems only empties the list and leaves the refresh to
 * the caller.
 */
package app.elrenia.videoplayer.Adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Model.VideosModel;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.LoadImages;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class VideosListAdapter extends RecyclerView.Adapter {

    private List<VideosModel> videosModelArrayList;

    private Activity context;

    /**
     * Must be set through setListener before any row is tapped, since onClick calls it without a
     * null check.
     */
    private ClickListener clickListener;


    public VideosListAdapter(List<VideosModel> videosModelArrayList, Activity context) {
        this.videosModelArrayList = videosModelArrayList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.video_data, parent, false);

        return new VideoListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final VideoListHolder videoListHolder = (VideoListHolder) holder;
        VideosModel videosModel = videosModelArrayList.get(position);
        videoListHolder.tvVideoName.setText(videosModel.getVideoName());
        videoListHolder.tvVideoDuration.setText(videosModel.getVideoDuration());
        // Max and progress are both in milliseconds, so the bar shows the share watched: 30,000 of
        // 120,000 fills a quarter.
        videoListHolder.pbVideoProgress.setMax(videosModel.getVideoDurationInMillis());
        videoListHolder.pbVideoProgress.setProgress(videosModel.getVideoWatchedDuration());
        // Splits watched milliseconds into hours, minutes and seconds: 3,725,000 ms gives 1, then
        // 62 % 60 = 2, then 3725 % 60 = 5, so "01:02:05"; hours are not wrapped.
        videoListHolder.tvVideoDurationUsed.setText(String.format("%02d:%02d:%02d", videosModel.getVideoWatchedDuration() / (1000 * 60 * 60), videosModel.getVideoWatchedDuration() / (1000 * 60) % 60, videosModel.getVideoWatchedDuration() / 1000 % 60));
        // Shown only when both values are non-empty; otherwise the text is cleared, because
        // holders are reused and would keep an earlier row's value.
        if(!TextUtils.isEmpty(videosModel.getVideoHeight()) && !TextUtils.isEmpty(videosModel.getVideoWidth())) {
        videoListHolder.tvVideoDimensions.setText(videosModel.getVideoWidth() + "x" + videosModel.getVideoHeight());
        } else videoListHolder.tvVideoDimensions.setText("");
        if (!TextUtils.isEmpty(videosModelArrayList.get(position).getVideoPath())) {
            LoadImages.loadVideoThumnail(context, videosModelArrayList.get(position).getVideoPath(), videoListHolder.ivVideoThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        return videosModelArrayList.size();
    }

    public VideosModel getItem(int position) {
        // A position past the end falls back to the first item; on an empty list get(0) throws
        // IndexOutOfBoundsException.
        return position >= videosModelArrayList.size() ? videosModelArrayList.get(0) : videosModelArrayList.get(position);
    }

    public void removeItem(int position) {
        videosModelArrayList.remove(position);
        notifyDataSetChanged();
    }

    public void removeVideosModel(VideosModel videosModel) {
        Boolean is_removed=false;
        for(int i=0;i<videosModelArrayList.size();i++){
            // Matches by video id, so a different VideosModel object with the same id is removed
            // too; the view is refreshed only if something was removed.
            if(videosModelArrayList.get(i).getVideoId().equals(videosModel.getVideoId())){
                videosModelArrayList.remove(i);
                is_removed=true;
            }
        }
        if(is_removed)
        notifyDataSetChanged();
    }

    public void removeAllItems(){
        videosModelArrayList.clear();
    }

    public void updateVideosList(List<VideosModel> videosModelsList) {

        // Replaces the reference, so later removals change the list passed in here.
        this.videosModelArrayList = videosModelsList;
        notifyDataSetChanged();
    }

    public List<VideosModel> getVideosList() {
        return videosModelArrayList;
    }

    public void setListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Same value as getItemCount.
     */
    public int getCount() {
        return videosModelArrayList.size();
    }

    public interface ClickListener {

        void playVideo(final int position);

        void onMenuButtonClick(int position, View view);

    }

    public class VideoListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.tv_video_name)
        TextView tvVideoName;
        @BindView(R.id.tvVideoDurationUsed)
        TextView tvVideoDurationUsed;
        @BindView(R.id.pbVideoProgress)
        ProgressBar pbVideoProgress;
        @BindView(R.id.tv_video_duration)
        TextView tvVideoDuration;
        @BindView(R.id.tv_video_dimensions)
        TextView tvVideoDimensions;
        @BindView(R.id.iv_video_thumbnail)
        ImageView ivVideoThumbnail;
        @BindView(R.id.iv_menu)
        ImageView ivMenu;
        @BindView(R.id.cardView)
        CardView cardView;

        public VideoListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivMenu.setOnClickListener(this);
            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition can be RecyclerView.NO_POSITION when the holder is no longer
            // bound to a position, and the listener receives that value unchanged.
            if (view.getId() == R.id.iv_menu)
                clickListener.onMenuButtonClick(getAdapterPosition(), view);
            else if (view.getId() == R.id.cardView)
                clickListener.playVideo(getAdapterPosition());
        }
    }
}
