/*
 * Shows one statistic as a head-to-head row: a title, plus a home count and an away count, each
 * with a bar. Both bars are scaled against the larger of the two counts. The views come from
 * @BindView fields, and setProgress updates the four number views together.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.widgets.ProgressReverse;

import java.util.Locale;

public class ListItemStatComparison extends BaseViewHolder {

    @BindView(R.id.list_item_stats_title)
    TextView mTitle;

    @BindView(R.id.list_item_stats_away_progress)
    ProgressBar mAwayProgress;

    @BindView(R.id.list_item_stats_away_value)
    TextView mAwayValue;

    @BindView(R.id.list_item_stats_home_progress)
    ProgressReverse mHomeProgress;

    @BindView(R.id.list_item_stats_home_value)
    TextView mHomeValue;

    public ListItemStatComparison(View itemView) {
        super(itemView);
    }

    public void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setProgress(int home, int away) {
        // Nothing is updated unless all four number views are bound.
        if (mHomeValue != null && mHomeProgress != null && mAwayValue != null && mAwayProgress != null) {
            // Both bars share the larger value as their maximum, so the leader's bar is full and
            // the other bar is proportional. For home 3 and away 7, max is 7: the away bar is full
            // and the home bar is at 3 of 7. If both counts are 0, max is 0.
            int max = Math.max(home, away);

            mHomeProgress.setMax(max);
            mHomeProgress.setProgress(home);
            mHomeValue.setText(String.format(Locale.getDefault(), "%d", home));

            mAwayProgress.setMax(max);
            mAwayProgress.setProgress(away);
            mAwayValue.setText(String.format(Locale.getDefault(), "%d", away));
        }
    }
}
