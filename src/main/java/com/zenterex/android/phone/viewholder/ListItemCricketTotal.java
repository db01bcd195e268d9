/*
 * Fills an innings total row with runs, overs and an extras breakdown, all in one setTotal call.
 * Nothing happens when context is null, because the overs label is read from resources.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class ListItemCricketTotal extends BaseViewHolder {

    @BindView(R.id.list_item_cricket_overs)
    TextView mOversTextView;

    @BindView(R.id.list_item_cricket_total_runs)
    TextView mRunsTextView;

    @BindView(R.id.list_item_cricket_extras)
    TextView mCricketExtras;

    @BindView(R.id.list_item_cricket_extra_runs)
    TextView mCricketExtraRuns;

    public ListItemCricketTotal(View itemView) {
        super(itemView);
    }

    public void setTotal(Context context, String runs, double overs, int extras, Integer wides, Integer noBall, Integer byes, Integer legByes) {
        if (context == null) {
            return;
        }

        final List<String> extraList = new ArrayList<>();

        // Each extra type is listed only when it is non-null and above zero, always in the order
        // byes, leg byes, wides, no-balls.
        if (byes != null) {
            if (byes > 0) {
                extraList.add(String.format("b %s", byes));
            }
        }

        if (legByes != null) {
            if (legByes > 0) {
                extraList.add(String.format("lb %s", legByes));
            }
        }

        if (wides != null) {
            if (wides > 0) {
                extraList.add(String.format("w %s", wides));
            }
        }

        if (noBall != null) {
            if (noBall > 0) {
                extraList.add(String.format("nb %s", noBall));
            }
        }

        // For example, byes 2 and wides 3 give "(b 2,w 3)". With no positive extras the text is
        // set to "", so no earlier value remains.
        if (!extraList.isEmpty()) {
            String extras_formatted = StringUtils.join(extraList, ",");
            mCricketExtras.setText(String.valueOf("(" + extras_formatted + ")"));
        } else {
            mCricketExtras.setText("");
        }

        // The extras total is shown as passed; nothing checks it against the breakdown above.
        mCricketExtraRuns.setText(String.valueOf(extras));
        // Whole overs drop the decimal, so 20.0 prints "20 " plus the label and 19.4 prints
        // "19.4"; any extra decimal places are rounded to one.
        String numberFormat = overs % 1 == 0 ? "%.0f %s" : "%.1f %s";
        Resources resources = context.getResources();
        String overs_trans = resources.getString(R.string.label_overs_lower);
        mOversTextView.setText(String.format(Locale.getDefault(), numberFormat, overs, overs_trans));

        mRunsTextView.setText(String.format(Locale.getDefault(), "%s", runs));
    }
}
