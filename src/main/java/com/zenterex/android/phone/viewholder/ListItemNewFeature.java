/*
 * A LinearLayout row that inflates the new-feature layout into itself and offers setters for its
 * text and picture.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemNewFeature extends LinearLayout {
    private final ImageView mImageView;
    private final TextView mTextView;

    public ListItemNewFeature(Context context) {
        super(context);
        // Inflated with this as the root, so the layout's views become children here and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.list_item_new_feature, this);
        mImageView = (ImageView) findViewById(R.id.list_item_new_feature_imageview);
        mTextView = (TextView) findViewById(R.id.list_item_new_feature_textview);
    }

    public void setText(String title) {
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    public void setImage(int drawable) {
        if (mImageView != null) {
            // Applied as the background, so the drawable is stretched to the view's bounds rather
            // than set as its image.
            mImageView.setBackgroundResource(drawable);
        }
    }

}
