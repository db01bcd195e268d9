/*
 * ButterKnife Unbinder that wires a HeaderFootballRugbyLog's fields to views found under a source
 * view and later clears them. In the constructor, required lookups throw when a view is missing or
 * has the wrong type, while optional lookups leave the field null. unbind nulls every field and
 * the target reference, so it works once; a second call throws IllegalStateException.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class HeaderFootballRugbyLog_ViewBinding<T extends HeaderFootballRugbyLog> implements Unbinder {
    /**
     * The constructor sets this and unbind nulls it, so null means the bindings were already
     * cleared.
     */
    protected T target;

    @UiThread
    public HeaderFootballRugbyLog_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description names the field in ButterKnife's error message if this
        // lookup fails.
        target.mLabelType = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_team_player, "field 'mLabelType'", TextView.class);
        target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_title, "field 'mLabelTitle'", TextView.class);
        // These optional lookups match the @Nullable fields in the holder, so a layout without
        // these ids still binds.
        target.mLabelFor = Utils.findOptionalViewAsType(source, R.id.header_rugby_soccer_log_label_for, "field 'mLabelFor'", TextView.class);
        target.mLabelAgainst = Utils.findOptionalViewAsType(source, R.id.header_rugby_soccer_log_label_against, "field 'mLabelAgainst'", TextView.class);
        target.mLabelDifference = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_label_difference, "field 'mLabelDifference'", TextView.class);
        target.mLabelBonus = Utils.findOptionalViewAsType(source, R.id.header_rugby_soccer_log_label_bonus, "field 'mLabelBonus'", TextView.class);
        target.mLabelPoints = Utils.findOptionalViewAsType(source, R.id.header_rugby_soccer_log_label_points, "field 'mLabelPoints'", TextView.class);
        target.mLabelPlayed = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_label_played, "field 'mLabelPlayed'", TextView.class);
        target.mLabelWon = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_label_win, "field 'mLabelWon'", TextView.class);
        target.mLabelDrawn = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_label_draw, "field 'mLabelDrawn'", TextView.class);
        target.mLabelLosses = Utils.findRequiredViewAsType(source, R.id.header_rugby_soccer_log_label_losses, "field 'mLabelLosses'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLabelType = null;
        target.mLabelTitle = null;
        target.mLabelFor = null;
        target.mLabelAgainst = null;
        target.mLabelDifference = null;
        target.mLabelBonus = null;
        target.mLabelPoints = null;
        target.mLabelPlayed = null;
        target.mLabelWon = null;
        target.mLabelDrawn = null;
        target.mLabelLosses = null;

        // Dropping the target last releases the holder and makes any later unbind stop at the null
        // check.
        this.target = null;
    }
}
