/*
 * Connects a ListItemCricketInnings to its views. The constructor finds the batsman, how-out,
 * runs, balls, fours and sixes TextViews by id under source and stores them in the view's fields,
 * and unbind nulls all six and the target. When the view calls ButterKnife.bind(this), the view
 * itself is the source searched.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketInnings_ViewBinding<T extends ListItemCricketInnings> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketInnings_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, naming the field, so the
    // inflated layout must contain all six ids.
    target.mBatsmanTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman, "field 'mBatsmanTextView'", TextView.class);
    target.mHowOutTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_how_out, "field 'mHowOutTextView'", TextView.class);
    target.mRunsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_runs, "field 'mRunsTextView'", TextView.class);
    target.mBallsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_balls, "field 'mBallsTextView'", TextView.class);
    target.mFoursTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_fours, "field 'mFoursTextView'", TextView.class);
    target.mSixesTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_sixes, "field 'mSixesTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBatsmanTextView = null;
    target.mHowOutTextView = null;
    target.mRunsTextView = null;
    target.mBallsTextView = null;
    target.mFoursTextView = null;
    target.mSixesTextView = null;

    this.target = null;
  }
}
