/*
 * Fills one row of a cricket standings table. The matching generated binding class injects the
 * TextView fields from the row layout, and the caller then pushes each value through a setter.
 * Integer stats are shown with String.valueOf, so 0 reads "0" and a negative keeps its minus sign.
 * Each setter does nothing when its view is null, which is the state of every field after the
 * binding's unbind.
 */
package com.zenterex.android.phone.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemCricketLog extends BaseViewHolder {

    @BindView(R.id.log_background)
    View mBackground;

    @BindView(R.id.list_item_cricket_log_drew)
    TextView mDrew;

    @BindView(R.id.list_item_cricket_log_played)
    TextView mPlayed;

    @BindView(R.id.list_item_cricket_log_total)
    TextView mTotal;

    @BindView(R.id.list_item_cricket_log_won)
    TextView mWon;

    @BindView(R.id.list_item_cricket_log_team)
    TextView mTeam;

    @BindView(R.id.list_item_cricket_log_lost)
    TextView mLost;

    @BindView(R.id.list_item_cricket_log_nrr)
    TextView mRunRate;

    @BindView(R.id.list_log_label_pos)
    TextView mPos;

    public ListItemCricketLog(View itemView) {
        super(itemView);
    }

    public void setDrew(int drew) {
        if (mDrew != null) {
            mDrew.setText(String.valueOf(drew));
        }
    }

    public void setPlayed(int played) {
        if (mPlayed != null) {
            mPlayed.setText(String.valueOf(played));
        }
    }

    /**
     * The run-rate arrives as a String and is shown unchanged, so any rounding or sign formatting
     * is the caller's job.
     */
    public void setRunRate(String runRate) {
        if (mRunRate != null) {
            mRunRate.setText(runRate);
        }
    }

    public void setTotal(int total) {
        if (mTotal != null) {
            mTotal.setText(String.valueOf(total));
        }
    }

    public void setWon(int won) {
        if (mWon != null) {
            mWon.setText(String.valueOf(won));
        }
    }

    public void setLost(int lost) {
        if (mLost != null) {
            mLost.setText(String.valueOf(lost));
        }
    }

    /**
     * The abbreviation wins when it is non-empty; with abbr "" and team "Kent" the row reads
     * "Kent". String.format with "%s" turns a null into the text "null".
     */
    public void setTeam(String team, String abbr) {
        if (mTeam != null) {
            if (!TextUtils.isEmpty(abbr)) {
                mTeam.setText(String.format("%s", abbr));
            } else {
                mTeam.setText(String.format("%s", team));
            }
        }
    }

    public void setPosition(String position) {
        if (mPos != null) {
            mPos.setText(String.format("%s", position));
        }
    }

    /**
     * Hands out the background view so the caller can style the row; unlike the setters, this
     * returns null after unbind.
     */
    public View getBackground() {
        return mBackground;
    }
}
