/*
 * ButterKnife Unbinder for HeaderFootballTopScorerLog, where the constructor fills the holder's
 * four text view fields from the source view and unbind clears them along with the target. Only
 * the team view uses an optional lookup, so it is the only field that may be null after binding.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class HeaderFootballTopScorerLog_ViewBinding<T extends HeaderFootballTopScorerLog> implements Unbinder {
    protected T target;

    @UiThread
    public HeaderFootballTopScorerLog_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_football_top_scorer_title, "field 'mTitle'", TextView.class);
        target.mLabelPlayer = Utils.findRequiredViewAsType(source, R.id.header_football_top_scorer_team_player, "field 'mLabelPlayer'", TextView.class);
        // This returns null instead of throwing when the team id is missing from the layout.
        target.mLabelTeam = Utils.findOptionalViewAsType(source, R.id.header_football_top_scorer_team, "field 'mLabelTeam'", TextView.class);
        target.mLabelGoals = Utils.findRequiredViewAsType(source, R.id.header_football_top_scorer_difference, "field 'mLabelGoals'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mLabelPlayer = null;
        target.mLabelTeam = null;
        target.mLabelGoals = null;

        this.target = null;
    }
}
