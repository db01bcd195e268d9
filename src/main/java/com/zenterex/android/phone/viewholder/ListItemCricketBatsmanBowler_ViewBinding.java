/*
 * Connects a ListItemCricketBatsmanBowler to its row view. The constructor finds the name, how-out
 * and four column TextViews plus the card FrameLayout by id and stores them in the holder. unbind
 * nulls all seven fields and the target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCricketBatsmanBowler_ViewBinding<T extends ListItemCricketBatsmanBowler> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCricketBatsmanBowler_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, putting
    // the quoted field name in its message. The card is looked up as a FrameLayout.
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_name, "field 'mName'", TextView.class);
    target.mHowOut = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_how_out, "field 'mHowOut'", TextView.class);
    target.mCol1 = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_col1, "field 'mCol1'", TextView.class);
    target.mCol2 = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_col2, "field 'mCol2'", TextView.class);
    target.mCol3 = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_col3, "field 'mCol3'", TextView.class);
    target.mCol4 = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_batsman_bowler_col4, "field 'mCol4'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.list_item_cricket_cardview, "field 'mCardView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;
    target.mHowOut = null;
    target.mCol1 = null;
    target.mCol2 = null;
    target.mCol3 = null;
    target.mCol4 = null;
    target.mCardView = null;

    this.target = null;
  }
}
