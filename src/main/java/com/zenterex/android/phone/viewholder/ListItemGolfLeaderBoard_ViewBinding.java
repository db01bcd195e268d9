/*
 * Connects ListItemGolfLeaderBoard's view fields to the views inside an inflated row, and clears
 * them again. The constructor looks up each id in source and writes straight into the holder's
 * package-level fields, so it must stay in the same package. unbind then nulls the same fields and
 * drops the target. Required views must exist with the right type. Today, rounds two to four and
 * total may be absent and are then left null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemGolfLeaderBoard_ViewBinding<T extends ListItemGolfLeaderBoard> implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread. findRequiredViewAsType fails with an exception naming the field
     * in the quoted description when a view is missing or of another type.
     */
    @UiThread
    public ListItemGolfLeaderBoard_ViewBinding(T target, View source) {
        this.target = target;

        target.mPosition = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leadboard_position, "field 'mPosition'", TextView.class);
        target.mPlayer = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leaderboard_name, "field 'mPlayer'", TextView.class);
        target.mScore = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leaderboard_score, "field 'mScore'", TextView.class);
        target.mThru = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leaderboard_thru, "field 'mThru'", TextView.class);
        // Optional lookups return null instead of failing, which is why the holder null-checks
        // these fields.
        target.mToday = Utils.findOptionalViewAsType(source, R.id.list_item_golf_leaderboard_today, "field 'mToday'", TextView.class);
        target.mRound1 = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leaderboard_round1, "field 'mRound1'", TextView.class);
        target.mRound2 = Utils.findOptionalViewAsType(source, R.id.list_item_golf_leaderboard_round2, "field 'mRound2'", TextView.class);
        target.mRound3 = Utils.findOptionalViewAsType(source, R.id.list_item_golf_leaderboard_round3,"field 'mRound3'", TextView.class);
        target.mRound4 = Utils.findOptionalViewAsType(source, R.id.list_item_golf_leaderboard_round4, "field 'mRound4'", TextView.class);
        target.mTotal = Utils.findOptionalViewAsType(source, R.id.list_item_golf_leaderboard_total, "field 'mTotal'", TextView.class);
        target.mFlag = Utils.findRequiredViewAsType(source, R.id.list_item_golf_leaderboard_flag, "field 'mFlag'", ImageView.class);
        target.mScoreCardIndicator = Utils.findRequiredViewAsType(source, R.id.score_card_indicator, "field 'mScoreCardIndicator'", ImageView.class);
    }

    /**
     * Overrides must call this. It may run only once: a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field releases the row's views from the holder.
        target.mPosition = null;
        target.mPlayer = null;
        target.mScore = null;
        target.mThru = null;
        target.mToday = null;
        target.mRound1 = null;
        target.mRound2 = null;
        target.mRound3 = null;
        target.mRound4 = null;
        target.mTotal = null;
        target.mFlag = null;
        target.mScoreCardIndicator = null;

        this.target = null;
    }
}
