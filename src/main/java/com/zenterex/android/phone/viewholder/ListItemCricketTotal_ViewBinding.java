/*
 * Injects ListItemCricketTotal's four TextViews by id from the inflated row. A missing or mistyped
 * view throws, with a message that names the field. unbind nulls all four fields and then the
 * target, so it can run only once.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketTotal_ViewBinding<T extends ListItemCricketTotal> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketTotal_ViewBinding(T target, View source) {
    this.target = target;

    target.mOversTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_overs, "field 'mOversTextView'", TextView.class);
    target.mRunsTextView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_total_runs, "field 'mRunsTextView'", TextView.class);
    target.mCricketExtras = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_extras, "field 'mCricketExtras'", TextView.class);
    target.mCricketExtraRuns = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_extra_runs, "field 'mCricketExtraRuns'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOversTextView = null;
    target.mRunsTextView = null;
    target.mCricketExtras = null;
    target.mCricketExtraRuns = null;

    this.target = null;
  }
}
