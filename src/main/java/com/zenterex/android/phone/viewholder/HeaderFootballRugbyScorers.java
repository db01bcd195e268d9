/*
 * Header row for a scorers list that inflates its own layout, keeps the points column view, and
 * relabels that column by sport.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

public class HeaderFootballRugbyScorers extends LinearLayout {

    private final TextView mLabelPoints;

    public HeaderFootballRugbyScorers(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.header_football_rugby_scorers, this);
        mLabelPoints = (TextView) findViewById(R.id.header_rugby_soccer_scorers_points);
    }

    /**
     * FOOTBALL shows the goals label, and every other sport, null included, shows the points
     * label.
     */
    public void setSport(Constants.SPORT sport) {
        if (sport == Constants.SPORT.FOOTBALL) {
            mLabelPoints.setText(R.string.label_goals);
        } else {
            mLabelPoints.setText(R.string.label_points);
        }
    }
}
