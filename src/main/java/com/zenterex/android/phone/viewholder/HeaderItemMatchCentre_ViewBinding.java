/*
 * Puts HeaderItemMatchCentre's section title in place when the binding is created from a row view,
 * so the holder can set its text, and takes it away again on unbind.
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
 * Binding of the match centre section title.
 */
public class HeaderItemMatchCentre_ViewBinding<T extends HeaderItemMatchCentre> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderItemMatchCentre_ViewBinding(T target, View source) {
    this.target = target;

    // The required lookup makes a layout without header_item_title fail here, at construction,
    // rather than later when the title is first used.
    target.title = Utils.findRequiredViewAsType(source, R.id.header_item_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
