/*
 * Wires a line-ups row holder to its six text views and clears them again. The constructor looks
 * each view up by id in the inflated row and stores it in the holder's fields. unbind() sets the
 * same fields back to null and then drops the holder.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemLineUps_ViewBinding<T extends ListItemLineUps> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemLineUps_ViewBinding(T target, View source) {
    this.target = target;

    // The three home fields use required lookups, so a layout missing one of these ids throws at
    // bind time with a message naming the field. The away lookups below are optional and leave the
    // field null when the id is absent.
    target.homeNumber = Utils.findRequiredViewAsType(source, R.id.list_item_lineups_home_number, "field 'homeNumber'", TextView.class);
    target.homeName = Utils.findRequiredViewAsType(source, R.id.list_item_lineups_home_name, "field 'homeName'", TextView.class);
    target.homePosition = Utils.findRequiredViewAsType(source, R.id.list_item_lineups_home_position, "field 'homePosition'", TextView.class);
    target.awayNumber = Utils.findOptionalViewAsType(source, R.id.list_item_lineups_away_number, "field 'awayNumber'", TextView.class);
    target.awayName = Utils.findOptionalViewAsType(source, R.id.list_item_lineups_away_name, "field 'awayName'", TextView.class);
    target.awayPosition = Utils.findOptionalViewAsType(source, R.id.list_item_lineups_away_position, "field 'awayPosition'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target, so a second call on the same binding reaches this check
    // and throws rather than clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeNumber = null;
    target.homeName = null;
    target.homePosition = null;
    target.awayNumber = null;
    target.awayName = null;
    target.awayPosition = null;

    this.target = null;
  }
}
