/*
 * Binds a ListItemStatEventSubstitute to its layout. The constructor finds eleven views in source
 * by id and assigns them to the holder's package-private fields. unbind sets the same eleven
 * fields to null and then drops the target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemStatEventSubstitute_ViewBinding<T extends ListItemStatEventSubstitute> implements Unbinder {
  /**
   * The bound holder, or null after unbind.
   */
  protected T target;

  @UiThread
  public ListItemStatEventSubstitute_ViewBinding(T target, View source) {
    this.target = target;

    // Containers and dividers are fetched as plain Views, and the text fields as TextView. A
    // missing id or a wrong type makes the lookup throw, with the quoted field name in the
    // message. So a layout that lacks one of these views fails here at bind time, not later in the
    // holder's setters.
    target.homeHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_substitute_holder_home, "field 'homeHolder'");
    target.homeSubOnText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_on_text_home, "field 'homeSubOnText'", TextView.class);
    target.homeSubOffText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_off_text_home, "field 'homeSubOffText'", TextView.class);
    target.awayHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_substitute_holder_away, "field 'awayHolder'");
    target.awaySubOnText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_on_text_away, "field 'awaySubOnText'", TextView.class);
    target.awaySubOffText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_off_text_away, "field 'awaySubOffText'", TextView.class);
    target.eventExtendedTimeHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_substitute_holder_extended_time, "field 'eventExtendedTimeHolder'");
    target.eventExtendedTimeText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_text_extended_time, "field 'eventExtendedTimeText'", TextView.class);
    target.eventTimeText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_substitute_text_time, "field 'eventTimeText'", TextView.class);
    target.dividerTop = Utils.findRequiredView(source, R.id.list_item_stat_event_substitute_divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.list_item_stat_event_substitute_divider_bottom, "field 'dividerBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor set is cleared, so the holder no longer references the item's
    // views.
    target.homeHolder = null;
    target.homeSubOnText = null;
    target.homeSubOffText = null;
    target.awayHolder = null;
    target.awaySubOnText = null;
    target.awaySubOffText = null;
    target.eventExtendedTimeHolder = null;
    target.eventExtendedTimeText = null;
    target.eventTimeText = null;
    target.dividerTop = null;
    target.dividerBottom = null;

    this.target = null;
  }
}
