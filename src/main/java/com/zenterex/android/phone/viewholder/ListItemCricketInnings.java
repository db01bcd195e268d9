/*
 * Self-contained innings row: a LinearLayout that inflates its own layout and binds its six
 * TextViews with ButterKnife. It then shows either a batsman (runs, balls, fours, sixes and
 * how-out) or a bowler (overs, maidens, runs, wickets) in the same four stat columns. Both setters
 * read person.name with no null check, so person must be set.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBatsman;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBowler;

public class ListItemCricketInnings extends LinearLayout {

    @BindView(R.id.list_item_cricket_batsman)
    TextView mBatsmanTextView;
    @BindView(R.id.list_item_cricket_how_out)
    TextView mHowOutTextView;
    @BindView(R.id.list_item_cricket_runs)
    TextView mRunsTextView;
    @BindView(R.id.list_item_cricket_balls)
    TextView mBallsTextView;
    @BindView(R.id.list_item_cricket_fours)
    TextView mFoursTextView;
    @BindView(R.id.list_item_cricket_sixes)
    TextView mSixesTextView;

    public ListItemCricketInnings(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.list_item_cricket_innings, this);
        // Binding must follow the inflate, because the TextViews exist inside this view only once
        // the layout is attached.
        ButterKnife.bind(this);
    }

    public void setBatsman(@NonNull CricketBatsman batsman) {
        mBatsmanTextView.setText(batsman.person.name);

        String howOut = batsman.summary;
        mRunsTextView.setText(String.valueOf(batsman.runs));
        mBallsTextView.setText(String.valueOf(batsman.balls));
        mFoursTextView.setText(String.valueOf(batsman.fours));
        mSixesTextView.setText(String.valueOf(batsman.sixes));

        // An empty or null summary hides the how-out line and every stat, even though the stats
        // were filled in above.
        if (TextUtils.isEmpty(howOut)) {
            mHowOutTextView.setVisibility(GONE);
            mRunsTextView.setVisibility(GONE);
            mBallsTextView.setVisibility(GONE);
            mFoursTextView.setVisibility(GONE);
            mSixesTextView.setVisibility(GONE);
        } else {
            mHowOutTextView.setVisibility(View.VISIBLE);
            mHowOutTextView.setText(howOut);
            mRunsTextView.setVisibility(View.VISIBLE);
            mBallsTextView.setVisibility(View.VISIBLE);
            mFoursTextView.setVisibility(View.VISIBLE);
            mSixesTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setBowler(@NonNull CricketBowler bowler) {
        mBatsmanTextView.setText(bowler.person.name);
        mHowOutTextView.setVisibility(GONE);

        // Bowler figures reuse the batting columns: overs go in runs, maidens in balls, runs in
        // fours and wickets in sixes.
        mRunsTextView.setText(bowler.overs);
        mBallsTextView.setText(String.valueOf(bowler.maidens));
        mFoursTextView.setText(String.valueOf(bowler.runs));
        mSixesTextView.setText(String.valueOf(bowler.wickets));

        // All four columns are made visible explicitly, since an earlier setBatsman with an empty
        // summary may have hidden them.
        mRunsTextView.setVisibility(View.VISIBLE);
        mBallsTextView.setVisibility(View.VISIBLE);
        mFoursTextView.setVisibility(View.VISIBLE);
        mSixesTextView.setVisibility(View.VISIBLE);
    }
}
