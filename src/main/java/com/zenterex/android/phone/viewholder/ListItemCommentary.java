/*
 * Commentary row holder showing a match minute and a comment text.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

import java.util.Locale;

public class ListItemCommentary extends BaseViewHolder {

    @BindView(R.id.list_item_commentary_time)
    TextView time;

    @BindView(R.id.list_item_commentary_comment)
    TextView comment;

    public ListItemCommentary(View itemView) {
        super(itemView);
    }

    /**
     * Stoppage time turns the badge red and is added to the minute: min 45 with stoppage 2 shows
     * "47'" on red. A min of 0 or less shows "-", though a positive stoppage still colours it red.
     */
    public void setTime(Context context, int min, int stoppage) {
        if (time != null) {

            if (stoppage > 0) time.setBackgroundColor(ContextCompat.getColor(context, R.color.zenterex_red));
            else time.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            if (min > 0) time.setText(String.format(Locale.getDefault(), "%d'", min + stoppage));
            else time.setText("-");
        }
    }

    public void setComment(String comment) {
        if (this.comment != null) {
            this.comment.setText(comment);
        }
    }
}
