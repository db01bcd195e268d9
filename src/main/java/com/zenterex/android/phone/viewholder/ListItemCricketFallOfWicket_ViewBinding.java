/*
 * Connects a ListItemCricketFallOfWicket to its row view. The constructor finds the score, name
 * and overs TextViews by id and assigns them, and unbind nulls the three fields and the target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketFallOfWicket_ViewBinding<T extends ListItemCricketFallOfWicket> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketFallOfWicket_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw with the field name
    // in the message.
    target.mScore = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_fall_of_wicket_score, "field 'mScore'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_fall_of_wicket_name, "field 'mName'", TextView.class);
    target.mOvers = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_fall_of_wicket_overs, "field 'mOvers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mScore = null;
    target.mName = null;
    target.mOvers = null;

    this.target = null;
  }
}
