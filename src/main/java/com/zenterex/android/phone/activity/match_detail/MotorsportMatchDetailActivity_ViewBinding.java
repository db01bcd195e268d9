/*
 * Binds the motorsport detail header text views, the toolbar and the paging progress bar onto the
 * target activity, and nulls them on unbind. Each lookup throws with the quoted field description
 * if its id is missing from the layout or the view has the wrong type.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class MotorsportMatchDetailActivity_ViewBinding<T extends MotorsportMatchDetailActivity> extends BaseMatchDetailActivity_ViewBinding<T> {
  @UiThread
  public MotorsportMatchDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mTournamentName = Utils.findRequiredViewAsType(source, R.id.activity_motorsport_detail_motorsport_name, "field 'mTournamentName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.activity_motorsport_detail_motorsport_location, "field 'mLocation'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.activity_motorsport_detail_motorsport_detail, "field 'mDate'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.activity_motorsport_detail_motorsport_status, "field 'mStatus'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() so the fields below can still be
    // cleared. Clearing mProgressBarPaging is what the activity's delayed runnables check for.
    T target = this.target;
    super.unbind();

    target.mTournamentName = null;
    target.mLocation = null;
    target.mDate = null;
    target.mStatus = null;
    target.mToolbar = null;
    target.mProgressBarPaging = null;
  }
}
