/*
 * Builds a related-video tile in code as a LinearLayout with fixed height and padding. It inflates
 * its child layout into itself and keeps the image, title and play icon views for the setters.
 * getImg hands the image view to callers, who load pictures into it, and setStatus picks the
 * play-button style.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemVideoRelated extends LinearLayout{
    private final ImageView mImg;
    private final TextView mTitle;
    private final ImageView mPlayIcon;

    public ListItemVideoRelated(Context context) {
        super(context);

        int height = 0;
        int padding = 0;

        Resources resources = getResources();
        if (resources != null) {
            // 150dp and 4dp are converted to pixels for the current screen density. If resources
            // were null, both stay 0.
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.getDisplayMetrics());
            padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.getDisplayMetrics());
        }

        // AbsListView.LayoutParams suit use as a row of a list or grid view.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setPadding(padding, padding, padding, padding);

        // Inflating with this as root attaches the children, so the findViewById lookups below can
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_video_related, this);

        mImg = (ImageView) this.findViewById(R.id.list_item_video_related_img);
        mPlayIcon = (ImageView) this.findViewById(R.id.list_item_video_related_play);
        mTitle = (TextView) this.findViewById(R.id.list_item_video_related_title);
    }

    public void setDescription(String desc) {
        mTitle.setText(desc);
    }

    public ImageView getImg() {
        return mImg;
    }

    public void setStatus(String status) {
        // The match is case-insensitive. Any other value, including null, hides the icon.
        if ("live".equalsIgnoreCase(status)) {
            mPlayIcon.setImageResource(R.drawable.btn_play_live);
            mPlayIcon.setVisibility(View.VISIBLE);
        } else if ("highlight".equalsIgnoreCase(status)) {
            mPlayIcon.setImageResource(R.drawable.btn_play_highlight);
            mPlayIcon.setVisibility(View.VISIBLE);
        } else {
            mPlayIcon.setVisibility(View.GONE);
        }
    }
}
