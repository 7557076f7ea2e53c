/*
 * Shows YouTube results as rows of thumbnail, title and description, and opens YouTubeActivity for
 * a tapped row. addItems replaces the contents of the list given to the constructor in place: it
 * empties the list, adds the new items and announces the change. A tap puts the row's VideoItem
 * into an intent under Keys.VIDEO_ITEM and passes it to MainActivity.openActivity, so the
 * adapter's context has to be a MainActivity.
 */
package app.elrenia.videoplayer.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.elrenia.videoplayer.Activities.MainActivity;
import app.elrenia.videoplayer.Activities.YouTubeActivity;
import app.elrenia.videoplayer.Model.VideoItem;
import app.elrenia.videoplayer.R;
import app.elrenia.videoplayer.Utils.Keys;
import app.elrenia.videoplayer.Utils.LoadImages;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class YoutubeVideosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Changed in place by clear and addItems, so for addItems it must be non-null and modifiable.
     */
    private List<VideoItem> videoItems;
    private Context context;


    public YoutubeVideosListAdapter(List<VideoItem> videoItems, Context context) {
        this.videoItems = videoItems;
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new YoutubeViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_video_youtube_recycler, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((YoutubeViewHolder) viewHolder).tvTitle.setText(videoItems.get(i).getTitle());
        ((YoutubeViewHolder) viewHolder).tvDescription.setText(videoItems.get(i).getDescription());
        // The thumbnail comes from the item's URL, not from a file path.
        LoadImages.loadVideoThumnailFromUrl(context, videoItems.get(i).getThumbnailURL(), ((YoutubeViewHolder) viewHolder).civ);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (videoItems != null && videoItems.size() > 0) {
            return videoItems.size();
        } else {
            return 0;
        }
    }

    public void clear() {
        if (videoItems != null) {
            videoItems.clear();
        }
    }

    public void updateData() {
        // An emptied list is announced too, so no row of the earlier results stays bound.
        if (videoItems != null) {
            notifyDataSetChanged();
        }
    }

    public void addItems(final List<VideoItem> items) {
        clear();
        // A null or empty argument leaves the list empty, and the view is still notified.
        if (items != null && items.size() > 0) {
            videoItems.addAll(items);
        }
        updateData();
    }


    class YoutubeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.civ)
        ImageView civ;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;
        @BindView(R.id.cLayout)
        ConstraintLayout cLayout;


        public YoutubeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cLayout) {
                Intent intent = new Intent(context, YouTubeActivity.class);
                // YouTubeActivity reads this extra back with getParcelableExtra under the same
                // key.
                intent.putExtra(Keys.VIDEO_ITEM, videoItems.get(getAdapterPosition()));
                ((MainActivity) context).openActivity(intent);
            }
        }
    }
}
