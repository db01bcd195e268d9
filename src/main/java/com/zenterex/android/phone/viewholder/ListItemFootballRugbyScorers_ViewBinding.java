/*
 * Injects ListItemFootballRugbyScorers' background and four TextViews by id from the row view.
 * Each lookup is required, so a missing or mistyped view throws with the field's name. unbind
 * nulls all five fields and then the target, and refuses a second call.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemFootballRugbyScorers_ViewBinding<T extends ListItemFootballRugbyScorers> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemFootballRugbyScorers_ViewBinding(T target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_scorers_player, "field 'mPlayer'", TextView.class);
    target.mGoals = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_scorers_goals, "field 'mGoals'", TextView.class);
    target.mPos = Utils.findRequiredViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.list_item_rugby_soccer_scorers_team, "field 'mTeam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated unbind is reported here instead of
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackground = null;
    target.mPlayer = null;
    target.mGoals = null;
    target.mPos = null;
    target.mTeam = null;

    this.target = null;
  }
}
