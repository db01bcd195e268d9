/*
 * Fills one row of a motorsport race or session result from a MotorsportPerson: position, driver
 * name, team name, and a time column whose source depends on whether the row belongs to a race.
 * setRace must be called with a non-null value before setDriver, because the flag is unboxed when
 * choosing the time.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportPerson;

public class ListItemMotorsportRace extends BaseViewHolder {
    @BindView(R.id.list_item_motorsport_race_position)
    TextView mPosition;
    @BindView(R.id.list_item_motorsport_race_name)
    TextView mDriver;
    @BindView(R.id.list_item_motorsport_race_team)
    TextView mTeam;
    @BindView(R.id.list_item_motorsport_race_time)
    TextView mTime;

    /**
     * Null until setRace is called; unboxed in setDriver.
     */
    private Boolean race;

    View view;

    public ListItemMotorsportRace(View itemView) {
        super(itemView);
        view = itemView;
    }

    public void setDriver(@NonNull final MotorsportPerson person) {
        mPosition.setText(String.valueOf(person.position));
        mDriver.setText(person.name);

        // The team or its name may be missing, so the text is cleared rather than left over from a
        // previous row.
        if (person.team != null && person.team.name != null) {
            mTeam.setText(person.team.name);
        } else {
            mTeam.setText("");
        }
        String time = "";
        // In a race, the leader shows the total time and everyone else shows the gap, falling back
        // to status and then a dash. For example, position 3 with an empty gap and status "DNF"
        // shows DNF. A leader with no time shows an empty string, not a dash.
        if (race) {
            if (person.position == 1) {
                if (!TextUtils.isEmpty(person.time)) {
                    time = person.time;
                }
            } else {
                if (!TextUtils.isEmpty(person.gap)) {
                    time = person.gap;
                } else if (!TextUtils.isEmpty(person.status)) {
                    time = person.status;
                } else {
                    time = itemView.getResources().getString(R.string.symbol_dash);
                }
            }
        } else {
            // Outside a race, each row shows its own time, then status, then a dash.
            if (!TextUtils.isEmpty(person.time)) {
                time = person.time;
            } else if (!TextUtils.isEmpty(person.status)) {
                time = person.status;
            } else {
                time = itemView.getResources().getString(R.string.symbol_dash);
            }
        }
        mTime.setText(time);
    }

    public void setRace(Boolean race) {
        this.race = race;
    }
}
