package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of HeaderItemNotificationsTeam into its fields. A missing id or a view of another
 * type throws here.
 */
public class HeaderItemNotificationsTeam_ViewBinding<T extends HeaderItemNotificationsTeam> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderItemNotificationsTeam_ViewBinding(T target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.header_item_notifications_team_name, "field 'mName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mName = null;

    this.target = null;
  }
}
