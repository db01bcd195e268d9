/*
 * Shows a video list in a RecyclerView where caption strings act as section headers and Video
 * objects as rows, both kept in one mixed list. addVideos fills that list. It drops videos whose
 * status is NONE and adds a caption the first time each status text appears. FTA videos go to the
 * top under their caption and the rest are appended. getItemViewType tells the two kinds apart by
 * runtime class, and onCreateViewHolder and onBindViewHolder use that type to pick and fill a
 * header or video holder. Taps on video rows go to the optional listener set through
 * setOnItemClickListener.
 */
package com.zenterex.android.phone.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.viewholder.HeaderItemVideo;
import com.zenterex.android.phone.viewholder.ListItemVideo;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed list of String captions and Video rows. It is null until the first addVideos call, and
     * getItemCount treats null as zero items.
     */
    private ArrayList<Object> mVideos;
    /**
     * When null, taps on video rows are ignored.
     */
    private @Nullable
    OnItemClickListener mOnItemClickListener;
    
    @Override
    public int getItemViewType(int position) {
        // Any element that is not a Video (that is, a caption string) is a header. The enum
        // ordinal becomes the int view type that onCreateViewHolder compares against.
        ViewType type;
        if (mVideos.get(position) instanceof Video)
            type = ViewType.ITEM;
        else type = ViewType.HEADER;

        return type.ordinal();
    }

    public interface OnItemClickListener {
        /**
         * Receives the row's adapter position at click time and the Video bound to that row.
         */
        void onItemClick(int position, Video video);
    }

    public void addVideos(Context context, ArrayList<Video> videos, AppData appData) {

        // Created lazily, so repeated calls keep appending to the same list.
        if (mVideos == null) {
            mVideos = new ArrayList<>();
        }

        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {

                // Videos with status NONE are dropped and get no caption.
                if (videos.get(i).getStatusCode() != Constants.STATUS_CODE_VIDEO
                        .NONE) {
                    // The caption text comes from the string resource that Generic maps the status
                    // code to. Videos with the same status share one caption, and contains() on
                    // the list keeps each caption text to a single header.
                    String mCaption = context.getString(
                            Generic.getVideoStatusCodeText
                                    (videos.get(i).getStatusCode()));

                    // FTA videos go to the top: their caption sits at index 0 and each video is
                    // inserted at index 1, so later FTA videos land above earlier ones. For
                    // example, FTA videos a then b give [caption, b, a, ...].
                    if (videos.get(i).getStatusCode() == Constants
                            .STATUS_CODE_VIDEO.FTA) {
                        if (!TextUtils.isEmpty(mCaption) && !mVideos
                                .contains(mCaption)) {
                            mVideos.add(0, mCaption);
                        }
                        mVideos.add(1, videos.get(i));
                    } else {
                        // Other statuses are appended in arrival order. Their videos sit directly
                        // under their own caption only when the input lists same-status videos
                        // together.
                        if (!TextUtils.isEmpty(mCaption) && !mVideos
                                .contains(mCaption)) {
                            mVideos.add(mCaption);
                        }
                        mVideos.add(videos.get(i));
                    }
                }
            }
        }
        // Notifies even when videos is null.
        notifyDataSetChanged();
    }

    public void clearVideos() {
        // Does nothing, not even a notify, when no list has been created yet.
        if (mVideos != null) {
            mVideos.clear();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == ViewType.ITEM.ordinal()) {
            return new ListItemVideo(inflater.inflate(R.layout.list_item_video, parent, false));
        }

        return new HeaderItemVideo(inflater.inflate(R.layout.header_item_overview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);

        if (viewType == ViewType.ITEM.ordinal()) {
            final Video video = (Video) mVideos.get(position);

            ListItemVideo viewHolder = (ListItemVideo) holder;

            viewHolder.setCardStatus(holder.itemView.getContext(), video.getStatusCode());

            // The title falls back to the sport when the tournament is null or empty. The sport is
            // also passed separately as the second argument.
            String title = video.sport;
            if (video.tournament != null && !video.tournament.isEmpty()) {
                title = video.tournament;
            }
            viewHolder.setTitle(title, video.sport);

            viewHolder.setBlurb(video.description);
            viewHolder.setDate(video.getStartsAt());
            viewHolder.setHeadline(video.name);
            // A missing images object or URL passes null to the holder.
            viewHolder.setImageUrl(video.images != null && video.images.url != null ?
                    video.images.url : null, holder.itemView.getContext());
            // The listener field is read at click time, so a listener set after binding still
            // takes effect. getAdapterPosition gives the row's current position, not the one it
            // had when bound.
            viewHolder.itemView.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), video);
                }
            });
        } else if (viewType == ViewType.HEADER.ordinal()) {

            String title = (String) mVideos.get(position);
            HeaderItemVideo viewHolder = (HeaderItemVideo) holder;
            viewHolder.setTitle(title);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        final int pos = holder.getAdapterPosition();
        // Only video rows get their click listener and image cleared. A holder whose adapter
        // position is 0 or NO_POSITION (-1) fails the pos > 0 test and is left as is.
        if (pos > 0 && pos < getItemCount() && getItemViewType(pos) ==
                ViewType.ITEM.ordinal()) {
            holder.itemView.setOnClickListener(null);
            ((ListItemVideo) holder).clearImage();
        }
    }

    @Override
    public int getItemCount() {
        return mVideos != null ? mVideos.size() : 0;
    }

    /**
     * The ordinals (HEADER 0, ITEM 1) serve as the int view types. Reordering the constants
     * changes those ints on both the create and bind sides alike.
     */
    public enum ViewType {
        HEADER, ITEM
    }
}
