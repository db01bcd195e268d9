/*
 * Shows an FAQ answer as a layout that inflates itself and finds its answer and "more" views by
 * id. The answer can be given as plain text or as a Spannable that keeps its styling.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class ListItemFAQAnswer extends LinearLayout {

    private TextView mAnswer;
    private TextView mMore;

    public ListItemFAQAnswer(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.list_item_faq_answer, this);
        mAnswer = (TextView) findViewById(R.id.list_item_faq_answer);
        mMore = (TextView) findViewById(R.id.list_item_more);
    }

    public void setAnswer(String text) {
        if (mAnswer != null) {
            mAnswer.setText(text);
        }
    }

    public void setAnswer(Spannable spannable) {
        if (mAnswer != null) {
            mAnswer.setText(spannable);
        }
    }

    /**
     * Hands the "more" view to the caller to handle; the result is null if the layout lacks that
     * id.
     */
    public TextView getmMore() {
        return mMore;
    }
}
