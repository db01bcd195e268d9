/*
 * Cricket scorecard row holder that shows either a batsman or a bowler, using the same name and
 * how-out views and four numeric columns. setBatsman fills runs, balls, fours and sixes, and it
 * highlights the card when the summary is "not out". setBowler fills overs, maidens, runs and
 * wickets and hides the how-out line. Each setter sets every column's visibility, the first
 * column's typeface and the card colour itself, so nothing depends on what an earlier call left
 * behind.
 */
package com.zenterex.android.phone.viewholder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBatsman;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBowler;

public class ListItemCricketBatsmanBowler extends BaseViewHolder {

    @BindView(R.id.list_item_cricket_cardview)
    FrameLayout mCardView;

    @BindView(R.id.list_item_cricket_batsman_bowler_name)
    TextView mName;

    @BindView(R.id.list_item_cricket_batsman_bowler_how_out)
    TextView mHowOut;

    @BindView(R.id.list_item_cricket_batsman_bowler_col1)
    TextView mCol1;

    @BindView(R.id.list_item_cricket_batsman_bowler_col2)
    TextView mCol2;

    @BindView(R.id.list_item_cricket_batsman_bowler_col3)
    TextView mCol3;

    @BindView(R.id.list_item_cricket_batsman_bowler_col4)
    TextView mCol4;

    public ListItemCricketBatsmanBowler(View itemView) {
        super(itemView);
    }

    public void setBatsman(@NonNull CricketBatsman batsman) {
        // A batsman without a person shows an empty name rather than throwing.
        mName.setText(batsman.person != null ? batsman.person.name : "");
        mHowOut.setText(batsman.summary);
        mCol1.setText(String.valueOf(batsman.runs));
        mCol1.setTypeface(null, Typeface.BOLD);
        mCol2.setText(String.valueOf(batsman.balls));
        mCol3.setText(String.valueOf(batsman.fours));
        mCol4.setText(String.valueOf(batsman.sixes));

        // hasBatted decides whether the how-out line and all four columns show.
        if (batsman.hasBatted()) {
            mHowOut.setVisibility(View.VISIBLE);
            mCol1.setVisibility(View.VISIBLE);
            mCol2.setVisibility(View.VISIBLE);
            mCol3.setVisibility(View.VISIBLE);
            mCol4.setVisibility(View.VISIBLE);
        } else {
            mHowOut.setVisibility(View.GONE);
            mCol1.setVisibility(View.GONE);
            mCol2.setVisibility(View.GONE);
            mCol3.setVisibility(View.GONE);
            mCol4.setVisibility(View.GONE);
        }
        // This check runs after the hasBatted block and overrides it for the how-out line. A
        // batsman who has not batted but has a summary still shows it, with the columns hidden.
        if (TextUtils.isEmpty(batsman.summary)) {
            mHowOut.setVisibility(View.GONE);
        } else {
            mHowOut.setText(batsman.summary);
            mHowOut.setVisibility(View.VISIBLE);
        }
        // Matching is case-insensitive, so "Not Out" also gets the highlight, and a null summary
        // falls to the plain card colour.
        if ("not out".equalsIgnoreCase(batsman.summary)) {
            mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.cardview_highlight_background));
        } else {
            mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_light_card));
        }
    }

    public void setBowler(@NonNull CricketBowler bowler) {
        mHowOut.setVisibility(View.GONE);

        mName.setText(bowler.person != null ? bowler.person.name : "");
        mCol1.setText(bowler.overs);
        // The typeface is reset to normal because setBatsman makes this column bold for runs.
        mCol1.setTypeface(null, Typeface.NORMAL);
        mCol2.setText(String.valueOf(bowler.maidens));
        mCol3.setText(String.valueOf(bowler.runs));
        mCol4.setText(String.valueOf(bowler.wickets));
        mCol1.setVisibility(View.VISIBLE);
        mCol2.setVisibility(View.VISIBLE);
        mCol3.setVisibility(View.VISIBLE);
        mCol4.setVisibility(View.VISIBLE);
        mCardView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_light_card));
    }
}
