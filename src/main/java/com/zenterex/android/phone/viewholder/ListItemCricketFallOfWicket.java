/*
 * Fall-of-wicket row holder showing the score, player name and overs, each passed in as a
 * ready-made string.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemCricketFallOfWicket extends BaseViewHolder {

    @BindView(R.id.list_item_cricket_fall_of_wicket_score)
    TextView mScore;

    @BindView(R.id.list_item_cricket_fall_of_wicket_name)
    TextView mName;

    @BindView(R.id.list_item_cricket_fall_of_wicket_overs)
    TextView mOvers;

    public ListItemCricketFallOfWicket(View itemView) {
        super(itemView);
    }

    public void setScore(String score) {
        // Each setter does nothing while its field is null, as it is after
        // ListItemCricketFallOfWicket_ViewBinding.unbind.
        if (mScore != null) {
            mScore.setText(score);
        }
    }

    public void setName(String name) {
        if (mName != null) {
            mName.setText(name);
        }
    }

    public void setOvers(String overs) {
        if (mOvers != null) {
            mOvers.setText(overs);
        }
    }
}
