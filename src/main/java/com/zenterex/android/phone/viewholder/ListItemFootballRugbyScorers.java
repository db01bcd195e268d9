/*
 * Fills one row of a top-scorers table with position, player, team and goals. The fields are
 * injected by the matching binding class.
 */
package com.zenterex.android.phone.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemFootballRugbyScorers extends BaseViewHolder {

    @BindView(R.id.log_background)
    View mBackground;

    @BindView(R.id.list_item_rugby_soccer_scorers_player)
    TextView mPlayer;

    @BindView(R.id.list_item_rugby_soccer_scorers_goals)
    TextView mGoals;

    @BindView(R.id.list_log_label_pos)
    TextView mPos;

    @BindView(R.id.list_item_rugby_soccer_scorers_team)
    TextView mTeam;

    public ListItemFootballRugbyScorers(View itemView) {
        super(itemView);
    }

    /**
     * Checks the name rather than the view: a null name leaves the earlier text in place. mPlayer
     * itself is not null-checked, so this should be called only while the holder is bound.
     */
    public void setPlayer(String name) {
        if (name != null) {
            mPlayer.setText(name);
        }
    }

    public void setGoals(int goals) {
        mGoals.setText(String.valueOf(goals));
    }

    /**
     * setPos and setPosition both write mPos. setPos skips a null value, while setPosition sends
     * any value through String.format.
     */
    public void setPos(String pos) {
        if (pos != null) {
            mPos.setText(pos);
        }
    }

    /**
     * The abbreviation wins when it is non-empty; otherwise the full team name is shown.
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

    public View getBackground() {
        return mBackground;
    }
}
