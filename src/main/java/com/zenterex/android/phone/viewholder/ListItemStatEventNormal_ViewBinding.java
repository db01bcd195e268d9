/*
 * Binds a ListItemStatEventNormal to its layout. The constructor finds thirteen views inside
 * source by id and assigns them to the holder's package-private fields. unbind sets the same
 * thirteen fields to null and drops the target. The holder's setters dereference these fields
 * without null checks, so they depend on this binding having run.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemStatEventNormal_ViewBinding<T extends ListItemStatEventNormal> implements Unbinder {
  /**
   * The bound holder; it is null once unbind has run.
   */
  protected T target;

  @UiThread
  public ListItemStatEventNormal_ViewBinding(T target, View source) {
    this.target = target;

    // Holders and dividers are only shown or hidden, so they are looked up as plain Views. The
    // others are requested as their concrete widget type. Any lookup throws if the id is missing
    // from source or the view has the wrong type.
    target.homeHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_normal_holder_home, "field 'homeHolder'");
    target.homeEventText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_text_home, "field 'homeEventText'", TextView.class);
    target.homeEventImage = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_image_home, "field 'homeEventImage'", ImageView.class);
    target.awayHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_normal_holder_away, "field 'awayHolder'");
    target.awayEventImage = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_image_away, "field 'awayEventImage'", ImageView.class);
    target.awayEventText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_text_away, "field 'awayEventText'", TextView.class);
    target.eventExtendedTimeHolder = Utils.findRequiredView(source, R.id.list_item_stat_event_normal_holder_extended_time, "field 'eventExtendedTimeHolder'");
    target.eventExtendedTimeText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_text_extended_time, "field 'eventExtendedTimeText'", TextView.class);
    target.eventTimeText = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_normal_text_time, "field 'eventTimeText'", TextView.class);
    target.dividerTop = Utils.findRequiredView(source, R.id.list_item_stat_event_normal_divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.list_item_stat_event_normal_divider_bottom, "field 'dividerBottom'");
    target.descriptionHome = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_description_home, "field 'descriptionHome'", TextView.class);
    target.descriptionAway = Utils.findRequiredViewAsType(source, R.id.list_item_stat_event_description_away, "field 'descriptionAway'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these fields are cleared, the holder no longer references any of the row's views.
    target.homeHolder = null;
    target.homeEventText = null;
    target.homeEventImage = null;
    target.awayHolder = null;
    target.awayEventImage = null;
    target.awayEventText = null;
    target.eventExtendedTimeHolder = null;
    target.eventExtendedTimeText = null;
    target.eventTimeText = null;
    target.dividerTop = null;
    target.dividerBottom = null;
    target.descriptionHome = null;
    target.descriptionAway = null;

    this.target = null;
  }
}
