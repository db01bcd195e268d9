/*
 * Wires a ListItemFootballRugbyLog to its layout. Required views go through findRequiredView or
 * findRequiredViewAsType, which throw and name the field when a view is absent. against, towards
 * and bonus use findOptionalViewAsType and stay null when the layout lacks them, matching their
 * @Nullable fields. unbind nulls all twelve fields and then the target, so it can succeed only
 * once.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemFootballRugbyLog_ViewBinding<T extends ListItemFootballRugbyLog> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemFootballRugbyLog_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
    // Optional lookup: returns null instead of throwing, which is why the holder's setter for this
    // field checks it.
    target.mAgainst = Utils.findOptionalViewAsType(source, R.id.list_item_rugby_soccer_log_against, "field 'mAgainst'", TextView.class);
    target.mDifference = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_difference, "field 'mDifference'", TextView.class);
    target.mDrew = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_drew, "field 'mDrew'", TextView.class);
    target.mPlayed = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_played, "field 'mPlayed'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_total, "field 'mTotal'", TextView.class);
    target.mTowards = Utils.findOptionalViewAsType(source, R.id.list_item_rugby_soccer_log_towards, "field 'mTowards'", TextView.class);
    target.mWon = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_won, "field 'mWon'", TextView.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_team, "field 'mTeam'", TextView.class);
    target.mBonus = Utils.findOptionalViewAsType(source, R.id.list_item_rugby_soccer_log_bonus, "field 'mBonus'", TextView.class);
    target.mLost = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_log_lost, "field 'mLost'", TextView.class);
    target.mPos = Utils.findRequiredViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled last, so calling unbind twice ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackground = null;
    target.mAgainst = null;
    target.mDifference = null;
    target.mDrew = null;
    target.mPlayed = null;
    target.mTotal = null;
    target.mTowards = null;
    target.mWon = null;
    target.mTeam = null;
    target.mBonus = null;
    target.mLost = null;
    target.mPos = null;

    this.target = null;
  }
}
