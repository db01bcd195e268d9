/*
 * Holder for the column header of a football or rugby log table, with its fields bound through
 * ButterKnife annotations. Each setter checks its view for null before writing. setTitle
 * substitutes the default log label for a null or empty title. setLabelBonusVisibility switches
 * the bonus column between VISIBLE and GONE.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderFootballRugbyLog extends BaseViewHolder {

    @BindView(R.id.header_rugby_soccer_log_title)
    TextView mLabelTitle;
    @BindView(R.id.header_rugby_soccer_log_team_player)
    TextView mLabelType;
    @Nullable
    @BindView(R.id.header_rugby_soccer_log_label_for)
    TextView mLabelFor;
    @Nullable
    @BindView(R.id.header_rugby_soccer_log_label_against)
    TextView mLabelAgainst;
    @BindView(R.id.header_rugby_soccer_log_label_difference)
    TextView mLabelDifference;
    @Nullable
    @BindView(R.id.header_rugby_soccer_log_label_bonus)
    TextView mLabelBonus;
    @Nullable
    @BindView(R.id.header_rugby_soccer_log_label_points)
    TextView mLabelPoints;
    @BindView(R.id.header_rugby_soccer_log_label_played)
    TextView mLabelPlayed;
    @BindView(R.id.header_rugby_soccer_log_label_win)
    TextView mLabelWon;
    @BindView(R.id.header_rugby_soccer_log_label_draw)
    TextView mLabelDrawn;
    @BindView(R.id.header_rugby_soccer_log_label_losses)
    TextView mLabelLosses;

    public HeaderFootballRugbyLog(View view) {
        super(view);
    }

    public void setTitle(@Nullable String title) {
        if (mLabelTitle == null) {
            return;
        }

        // Both null and "" show the default label.
        if (TextUtils.isEmpty(title)) {
            mLabelTitle.setText(R.string.label_log);
        } else {
            mLabelTitle.setText(title);
        }
    }

    public void setLabelType(String type) {
        if (mLabelType != null) {
            mLabelType.setText(type);
        }
    }

    public void setLabelFor(String forLabel) {
        if (mLabelFor != null) {
            mLabelFor.setText(forLabel);
        }
    }

    public void setLabelAgainst(String against) {
        if (mLabelAgainst != null) {
            mLabelAgainst.setText(against);
        }
    }

    public void setLabelDifference(String difference) {
        if (mLabelDifference != null) {
            mLabelDifference.setText(difference);
        }
    }

    public void setLabelBonusVisibility(boolean shouldShow) {
        if (mLabelBonus != null) {
            // GONE, unlike INVISIBLE, removes the column from layout so that it takes no space.
            mLabelBonus.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }
}
