/*
 * Holds one line-up row with number, name and position for a home player and, in two-column
 * layouts, an away player. The away views are optional. When the layout has no away column, each
 * setAway method writes into the matching home view instead, so the same holder works for
 * single-side rows.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemLineUps extends BaseViewHolder {

    @BindView(R.id.list_item_lineups_home_number)
    TextView homeNumber;

    @BindView(R.id.list_item_lineups_home_name)
    TextView homeName;

    @BindView(R.id.list_item_lineups_home_position)
    TextView homePosition;

    /**
     * Null when the layout lacks away columns; the away setters then fall back to the home views.
     */
    @Nullable
    @BindView(R.id.list_item_lineups_away_number)
    TextView awayNumber;

    @Nullable
    @BindView(R.id.list_item_lineups_away_name)
    TextView awayName;

    @Nullable
    @BindView(R.id.list_item_lineups_away_position)
    TextView awayPosition;

    public ListItemLineUps(View itemView) {
        super(itemView);
    }

    public void setHomeNumber(String number) {
        homeNumber.setText(number);
    }

    public void setHomeName(String name) {
        homeName.setText(name);
    }

    public void setHomePosition(String position) {
        homePosition.setText(position);
    }

    /**
     * Without an away column this overwrites whatever setHomeNumber wrote, so in single-column
     * rows only the last setter called for a field is shown.
     */
    public void setAwayNumber(@Nullable String number) {
        if (awayNumber == null) {
            homeNumber.setText(number);
        } else {
            awayNumber.setText(number);
        }
    }

    public void setAwayName(@Nullable  String name) {
        if (awayName == null) {
            homeName.setText(name);
        } else {
            awayName.setText(name);
        }
    }

    public void setAwayPosition(@Nullable  String position) {

        if (awayPosition == null) {
            homePosition.setText(position);
        } else {
            awayPosition.setText(position);
        }
    }
}
