/*
 * Lists related videos, each row showing the video's name and status plus a thumbnail loaded with
 * Picasso. Clicking a row passes its Video to the listener given at construction.
 */
package com.zenterex.android.phone.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.viewholder.ListItemVideoRelated;

import java.util.ArrayList;

public class RelatedVideoAdapter extends BaseAdapter {

    public interface RelatedVideoListener {
        void OnItemClick(Video video);
    }


    private ArrayList<Video> mRelatedVideos;
    private RelatedVideoListener mListener;

    public RelatedVideoAdapter(RelatedVideoListener listener) {
        // Starts empty so getCount is 0 before setVideos.
        mRelatedVideos = new ArrayList<>();
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mRelatedVideos.size();
    }

    @Override
    public Video getItem(int i) {
        return mRelatedVideos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ListItemVideoRelated item = null;

        final Video video = getItem(i);


        // A recycled view is cast back to ListItemVideoRelated and refilled.
        if (view == null) {
            item = new ListItemVideoRelated(viewGroup.getContext());
        } else
            item = (ListItemVideoRelated) view;

        item.setDescription(video.name);
        item.setStatus(video.status);

        // With images, the URL loads over a placeholder. Without them, any pending load into this
        // recycled ImageView is cancelled first, so an earlier video's picture cannot arrive late,
        // then the placeholder is shown.
        if (video.images != null) {
            Picasso.with(viewGroup.getContext()).load(video.images.url).placeholder(R.drawable.placeholder_news_thumbnail).into(item.getImg());
        } else {
            Picasso.with(viewGroup.getContext()).cancelRequest(item.getImg());
            item.getImg().setImageResource(R.drawable.placeholder_news_thumbnail);
        }

        // A fresh listener per bind captures this row's video.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnItemClick(video);
            }
        });
        return item;
    }

    public void setVideos(ArrayList<Video> relatedVideos) {
        // Taken by reference; the list redraws at once.
        mRelatedVideos = relatedVideos;
        notifyDataSetChanged();
    }
}
