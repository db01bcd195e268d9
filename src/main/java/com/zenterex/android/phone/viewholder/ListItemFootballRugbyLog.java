/*
 * Fills one standings row that football and rugby layouts share. Eight views are required.
 * against, bonus and towards are @Nullable and may be absent from a layout, so their setters and
 * setBonusVisibility quietly do nothing there. Numbers are shown with String.valueOf, and every
 * setter checks its view for null before writing, so calls after unbind are ignored.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemFootballRugbyLog extends BaseViewHolder {

    @BindView(R.id.log_background)
    View mBackground;

    @BindView(R.id.list_item_rugby_soccer_log_drew)
    TextView mDrew;

    @BindView(R.id.list_item_rugby_soccer_log_played)
    TextView mPlayed;

    @BindView(R.id.list_item_rugby_soccer_log_total)
    TextView mTotal;

    @BindView(R.id.list_item_rugby_soccer_log_won)
    TextView mWon;

    @BindView(R.id.list_item_rugby_soccer_log_team)
    TextView mTeam;

    @BindView(R.id.list_item_rugby_soccer_log_lost)
    TextView mLost;

    @BindView(R.id.list_item_rugby_soccer_log_difference)
    TextView mDifference;

    @BindView(R.id.list_log_label_pos)
    TextView mPos;

    @Nullable
    @BindView(R.id.list_item_rugby_soccer_log_against)
    TextView mAgainst;

    @Nullable
    @BindView(R.id.list_item_rugby_soccer_log_bonus)
    TextView mBonus;

    @Nullable
    @BindView(R.id.list_item_rugby_soccer_log_towards)
    TextView mTowards;

    public ListItemFootballRugbyLog(View itemView) {
        super(itemView);
    }

    public void setAgainst(int against) {
        if (mAgainst != null) {
            mAgainst.setText(String.valueOf(against));
        }
    }

    /**
     * The value is shown exactly as given; -3 reads "-3", with no plus sign added for positive
     * values.
     */
    public void setDiffrence(int diffrence) {
        if (mDifference != null) {
            mDifference.setText(String.valueOf(diffrence));
        }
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

    public void setTotal(int total) {
        if (mTotal != null) {
            mTotal.setText(String.valueOf(total));
        }
    }

    public void setTowards(int towards) {
        if (mTowards != null) {
            mTowards.setText(String.valueOf(towards));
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

    public void setBonus(int bonus) {
        if (mBonus != null) {
            mBonus.setText(String.valueOf(bonus));
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden bonus column takes no space. This has no effect
     * where the layout has no bonus view.
     */
    public void setBonusVisibility(boolean visible) {
        if (mBonus != null) {
            mBonus.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The abbreviation wins when it is non-empty; otherwise the full team name is shown, and a
     * null name shows as "null".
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
     * Gives the caller the row background for styling; it is null after unbind.
     */
    public View getBackground() {
        return mBackground;
    }
}
