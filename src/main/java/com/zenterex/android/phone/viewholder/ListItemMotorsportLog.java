/*
 * Holds one row of a motorsport standings list and writes team, driver, position and points into
 * it. The team and position views are optional in the layout, so their setters check for null
 * first. The background view is handed out for callers to style.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemMotorsportLog extends BaseViewHolder {
    @BindView(R.id.list_item_motorsport_log_team)
    @Nullable
    TextView mTeam;
    @BindView(R.id.list_item_motorsport_log_driver)
    TextView mDriver;
    @BindView(R.id.list_item_motorsport_log_points)
    TextView mPoints;
    @BindView(R.id.list_log_label_pos)
    @Nullable
    TextView mPos;
    @BindView(R.id.log_background)
    View mBackground;

    public ListItemMotorsportLog(View itemView) {
        super(itemView);
    }

    /**
     * The designation wins over the team name. If both are null or empty, the text is cleared so a
     * reused row keeps no old team. For example, ("Team A", "") shows Team A.
     */
    public void setTeam(final String teamName, final String designation) {
        if (mTeam != null) {
            if (!TextUtils.isEmpty(designation)) {
                mTeam.setText(String.format("%s", designation));
            } else if (!TextUtils.isEmpty(teamName)) {
                mTeam.setText(String.format("%s", teamName));
            } else {
                mTeam.setText("");
            }
        }
    }

    private void setDriver(final String driver) {
        if (mDriver != null) {
            mDriver.setText(driver);
        }
    }

    public void setPos(final String pos) {
        if (mPos != null) {
            mPos.setText(pos);
        }
    }

    /**
     * Points are shown as their decimal string, so 25 becomes "25".
     */
    public void setPoints(final int points) {
        if (mPoints != null) {
            mPoints.setText(String.valueOf(points));
        }
    }

    public void hideDriver() {
        mDriver.setVisibility(View.GONE);
    }
    public void setPosDriver(final String pos) {
        if (mPos != null) {
            setDriver(String.format("%s", pos));
        }
    }
    public void setPosition(final String pos) {
        if (mPos != null) {
            mPos.setText(String.format("%s", pos));
        }
    }

    /**
     * Returns the bound log_background view, or null once bindings are cleared.
     */
    public View getBackground() {
        return mBackground;
    }
}
