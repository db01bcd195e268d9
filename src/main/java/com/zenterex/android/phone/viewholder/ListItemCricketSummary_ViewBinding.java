/*
 * Injects ListItemCricketSummary's two text views and their two holder layouts from the inflated
 * tree. Any missing or mistyped view makes construction fail with an exception naming the field.
 * unbind nulls all four fields and then the target, and a second unbind throws.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketSummary_ViewBinding<T extends ListItemCricketSummary> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketSummary_ViewBinding(T target, View source) {
    this.target = target;

    target.mToBatView = Utils.findRequiredViewAsType(source, R.id.list_item_to_bat, "field 'mToBatView'", TextView.class);
    target.mFallOfWickets = Utils.findRequiredViewAsType(source, R.id.list_item_fall_of_wickets, "field 'mFallOfWickets'", TextView.class);
    target.mToBatHolder = Utils.findRequiredViewAsType(source, R.id.list_item_to_bat_holder, "field 'mToBatHolder'", LinearLayout.class);
    target.mFallOfWicketsHolder = Utils.findRequiredViewAsType(source, R.id.list_item_fall_of_wickets_holder, "field 'mFallOfWicketsHolder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Relies on target being nulled last, so repeated unbinding is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToBatView = null;
    target.mFallOfWickets = null;
    target.mToBatHolder = null;
    target.mFallOfWicketsHolder = null;

    this.target = null;
  }
}
