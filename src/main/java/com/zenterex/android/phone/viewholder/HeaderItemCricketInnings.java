/*
 * Holder for a cricket innings header row with a description and four column labels. Each public
 * mode first sets the columns' visibility, then passes five strings resolved from the context to
 * setHeaderDetails. Batting and bowling show all four columns. Fall of wickets hides them with
 * INVISIBLE and blanks their text. A null context leaves the row unchanged.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class HeaderItemCricketInnings extends BaseViewHolder {

    @BindView(R.id.header_item_cricket_innings_description)
    TextView mHeaderDescription;
    @BindView(R.id.header_item_cricket_innings_col_1)
    TextView mHeaderColumn1;
    @BindView(R.id.header_item_cricket_innings_col_2)
    TextView mHeaderColumn2;
    @BindView(R.id.header_item_cricket_innings_col_3)
    TextView mHeaderColumn3;
    @BindView(R.id.header_item_cricket_innings_col_4)
    TextView mHeaderColumn4;

    public HeaderItemCricketInnings(View view) {
        super(view);
    }

    public void setHeaderBatting(Context context) {
        if (context == null) {
            return;
        }

        // Visibility must be reset here, because an earlier setHeaderFallOfWickets call on the
        // same holder leaves the columns INVISIBLE.
        mHeaderColumn1.setVisibility(View.VISIBLE);
        mHeaderColumn2.setVisibility(View.VISIBLE);
        mHeaderColumn3.setVisibility(View.VISIBLE);
        mHeaderColumn4.setVisibility(View.VISIBLE);

        setHeaderDetails(
                context.getResources().getString(R.string.label_batting),
                context.getResources().getString(R.string.label_runs),
                context.getResources().getString(R.string.label_balls),
                context.getResources().getString(R.string.label_fours),
                context.getResources().getString(R.string.label_sixes));
    }

    public void setHeaderFallOfWickets(Context context) {
        if (context == null) {
            return;
        }

        // INVISIBLE rather than GONE keeps the columns' space in the layout.
        mHeaderColumn1.setVisibility(View.INVISIBLE);
        mHeaderColumn2.setVisibility(View.INVISIBLE);
        mHeaderColumn3.setVisibility(View.INVISIBLE);
        mHeaderColumn4.setVisibility(View.INVISIBLE);

        setHeaderDetails(
                context.getResources().getString(R.string.label_fall_of_wickets),
                "",
                "",
                "",
                "");
    }

    public void setHeaderBowling(Context context) {
        if (context == null) {
            return;
        }

        mHeaderColumn1.setVisibility(View.VISIBLE);
        mHeaderColumn2.setVisibility(View.VISIBLE);
        mHeaderColumn3.setVisibility(View.VISIBLE);
        mHeaderColumn4.setVisibility(View.VISIBLE);

        // Bowling columns run overs, maidens, runs, wickets, while batting uses runs, balls,
        // fours, sixes.
        setHeaderDetails(
                context.getResources().getString(R.string.label_bowling),
                context.getResources().getString(R.string.label_overs),
                context.getResources().getString(R.string.label_maidens),
                context.getResources().getString(R.string.label_runs),
                context.getResources().getString(R.string.label_wickets));
    }

    /**
     * This writes the description and then columns 1 to 4 in argument order. It never touches
     * visibility, so callers must set that first.
     */
    private void setHeaderDetails(String description,
                                  String column1,
                                  String column2,
                                  String column3,
                                  String column4) {

        mHeaderDescription.setText(description);
        mHeaderColumn1.setText(column1);
        mHeaderColumn2.setText(column2);
        mHeaderColumn3.setText(column3);
        mHeaderColumn4.setText(column4);
    }
}
