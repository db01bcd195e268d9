/*
 * Shows an FAQ question as a layout that inflates itself and finds the question text and the
 * expand image by id. Each setter does nothing if its view was not found.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemFAQQuestion extends LinearLayout {

    private TextView mQuestion;
    private ImageView mImageExpand;

    public ListItemFAQQuestion(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.list_item_faq_question, this);
        mQuestion = (TextView) findViewById(R.id.list_item_faq_question);
        mImageExpand = (ImageView) findViewById(R.id.list_item_faq_expand);
    }

    public void setQuestion(String text) {
        if (mQuestion != null) {
            mQuestion.setText(text);
        }
    }

    public void setQuestion(Spannable spannable) {
        if (mQuestion != null) {
            mQuestion.setText(spannable);
        }
    }

    /**
     * Reads back the shown text as a plain String, which drops any spans set through the Spannable
     * overload. Returns null only when the question view was not found.
     */
    public String getQuestion() {
        if (mQuestion != null) {
            return mQuestion.getText().toString();
        }
        return null;
    }

    /**
     * The caller chooses the drawable; this method only puts it in the expand image.
     */
    public void setExpandImage(Drawable drawable) {
        if (mImageExpand != null) {
            mImageExpand.setImageDrawable(drawable);
        }
    }
}
