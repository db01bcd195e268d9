/*
 * Binds the ten view fields of ListItemGolfMatchPlay from an inflated row and clears them on
 * unbind. Every lookup is required, so the layout must contain every id. The two indicators are
 * taken as plain Views, and the rest are checked against their widget types. The holder fields are
 * written directly, so they must stay non-private and in this package.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemGolfMatchPlay_ViewBinding<T extends ListItemGolfMatchPlay> implements Unbinder {
    protected T target;

    /**
     * Must be called on the UI thread. A missing id, or a view of the wrong type, fails with an
     * exception naming the quoted field.
     */
    @UiThread
    public ListItemGolfMatchPlay_ViewBinding(T target, View source) {
        this.target = target;

        target.mHomeTeam = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_home_team, "field 'mHomeTeam'", TextView.class);
        target.mAwayTeam = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_away_team, "field 'mAwayTeam'", TextView.class);
        target.mMatchLayout = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_match_layout, "field 'mMatchLayout'", LinearLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_layout, "field 'mLayout'", LinearLayout.class);
        target.mMatchTimeResult = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_match_time_result, "field 'mMatchTimeResult'", TextView.class);
        target.mMatchName = Utils.findRequiredViewAsType(source, R.id.list_item_golf_matchplay_match_name, "field 'mMatchName'", TextView.class);
        // Indicators are fetched without a type check, since the holder only changes their
        // visibility.
        target.mHomeTeamIndicator = Utils.findRequiredView(source, R.id.list_item_golf_matchplay_home_team_indicator, "field 'mHomeTeamIndicator'");
        target.mAwayTeamIndicator = Utils.findRequiredView(source, R.id.list_item_golf_matchplay_away_team_indicator, "field 'mAwayTeamIndicator'");
        target.mLeftArrow = Utils.findRequiredViewAsType(source, R.id.golf_matchplay_left_arrow, "field 'mLeftArrow'", ImageView.class);
        target.mRightArrow = Utils.findRequiredViewAsType(source, R.id.golf_matchplay_right_arrow, "field 'mRightArrow'", ImageView.class);
    }

    /**
     * Overrides must call super. The null target check makes a second unbind throw
     * IllegalStateException instead of silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the holder drop its references to the row's views.
        target.mHomeTeam = null;
        target.mAwayTeam = null;
        target.mMatchLayout = null;
        target.mLayout = null;
        target.mMatchTimeResult = null;
        target.mMatchName = null;
        target.mHomeTeamIndicator = null;
        target.mAwayTeamIndicator = null;
        target.mLeftArrow = null;
        target.mRightArrow = null;

        this.target = null;
    }
}
