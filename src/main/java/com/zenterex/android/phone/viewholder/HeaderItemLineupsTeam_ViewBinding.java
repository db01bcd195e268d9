/*
 * Connects HeaderItemLineupsTeam's header text view at construction and disconnects it on unbind.
 * Code using the header must allow for null, both when the layout has no such id and after unbind.
 * A second unbind throws, because the target is already gone by then.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of HeaderItemLineupsTeam into its fields. The optional view stays null when the
 * layout lacks it.
 */
public class HeaderItemLineupsTeam_ViewBinding<T extends HeaderItemLineupsTeam> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderItemLineupsTeam_ViewBinding(T target, View source) {
    this.target = target;

    target.header = Utils.findOptionalViewAsType(source, R.id.header_item_lineups_home, "field 'header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;

    this.target = null;
  }
}
