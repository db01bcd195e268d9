/*
 * Builds an innings summary as a self-inflating layout with two optional lines: batsmen still to
 * bat and the fall of wickets. The constructor inflates the layout into this view and binds the
 * fields through ButterKnife, so setDetails works straight after construction. Each line's holder
 * is hidden with GONE when its text comes out empty, and shown again when text is present.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketBatsman;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketWicket;

import java.util.ArrayList;
import java.util.Locale;

public class ListItemCricketSummary extends LinearLayout {

    @BindView(R.id.list_item_to_bat)
    TextView mToBatView;

    @BindView(R.id.list_item_fall_of_wickets)
    TextView mFallOfWickets;

    @BindView(R.id.list_item_to_bat_holder)
    LinearLayout mToBatHolder;

    @BindView(R.id.list_item_fall_of_wickets_holder)
    LinearLayout mFallOfWicketsHolder;

    public ListItemCricketSummary(Context context) {
        super(context);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.list_item_cricket_summary, this);
        ButterKnife.bind(this);
    }

    /**
     * Both lists must be non-null. Each batsman's summary must also be non-null, because equals is
     * called on it.
     */
    public void setDetails(ArrayList<CricketBatsman> toBat, ArrayList<CricketWicket> fallOfWickets) {
        String toBatString = "";
        for (CricketBatsman batsman : toBat) {
            // Only batsmen whose summary equals "dnb" are listed, each followed by ", ".
            if (batsman.summary.equals("dnb")) {
                toBatString += batsman.person.name + ", ";
            }
        }

        // Drops the trailing ", " left by the loop, so "A, B, " becomes "A, B". An empty string
        // skips this step and hides the holder below.
        if (toBatString.length() >= 2) {
            toBatString = toBatString.substring(0, toBatString.length() - 2);
        }

        if (TextUtils.isEmpty(toBatString)) {
            mToBatHolder.setVisibility(GONE);
        } else {
            mToBatHolder.setVisibility(VISIBLE);
            mToBatView.setText(toBatString);
        }

        SpannableStringBuilder fallOfWicketsString = new SpannableStringBuilder();
        for (CricketWicket wicket : fallOfWickets) {
            // For number 0, runs 45, last name "Smith" and overs "12.3", this gives "1-45 (Smith,
            // 12.3 ov), ". The shown number is one higher than the stored one.
            String text = String.format(Locale.getDefault(), "%d-%d (%s, %s ov), ", wicket.number + 1, wicket.runs, wicket.person.last_name, wicket.overs);
            int start = fallOfWicketsString.length();
            // end is the offset of "(" in this entry plus where the entry starts in the builder,
            // so only the "1-45 " part of each entry is bold.
            int end = text.indexOf("(") + start;
            fallOfWicketsString.append(text);
            fallOfWicketsString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (fallOfWicketsString.length() >= 2) {
            // Cuts the final ", " through subSequence, which keeps the bold spans, and rewraps the
            // result as a builder.
            fallOfWicketsString = (SpannableStringBuilder) SpannableStringBuilder.valueOf(fallOfWicketsString.subSequence(0, fallOfWicketsString.length() - 2));
        }

        if (TextUtils.isEmpty(fallOfWicketsString)) {
            mFallOfWicketsHolder.setVisibility(GONE);
        } else {
            mFallOfWicketsHolder.setVisibility(VISIBLE);
            mFallOfWickets.setText(fallOfWicketsString);
        }
    }
}
