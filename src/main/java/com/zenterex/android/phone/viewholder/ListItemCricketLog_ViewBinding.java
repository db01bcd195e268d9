/*
 * Wires a ListItemCricketLog to its row layout. The constructor finds each view by id under source
 * and writes it straight into the holder's package-visible fields. The quoted field names passed
 * to Utils appear in the exception thrown when a required view is missing or has the wrong type.
 * unbind reverses the wiring by nulling every field, and it can succeed only once.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketLog_ViewBinding<T extends ListItemCricketLog> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketLog_ViewBinding(T target, View source) {
    this.target = target;

    // The background uses findRequiredView because its field is a plain View; every other lookup
    // also checks that the view is a TextView.
    target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
    target.mDrew = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_drew, "field 'mDrew'", TextView.class);
    target.mPlayed = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_played, "field 'mPlayed'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_total, "field 'mTotal'", TextView.class);
    target.mWon = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_won, "field 'mWon'", TextView.class);
    target.mTeam = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_team, "field 'mTeam'", TextView.class);
    target.mLost = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_lost, "field 'mLost'", TextView.class);
    target.mRunRate = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_log_nrr, "field 'mRunRate'", TextView.class);
    target.mPos = Utils.findRequiredViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackground = null;
    target.mDrew = null;
    target.mPlayed = null;
    target.mTotal = null;
    target.mWon = null;
    target.mTeam = null;
    target.mLost = null;
    target.mRunRate = null;
    target.mPos = null;

    this.target = null;
  }
}
