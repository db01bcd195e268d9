/*
 * Sets HeaderCricketLog's title label from the given view tree as soon as the binding is built,
 * and empties it on unbind. The binding holds its target only between those two calls.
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
 * Binding of the cricket log header.
 */
public class HeaderCricketLog_ViewBinding<T extends HeaderCricketLog> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderCricketLog_ViewBinding(T target, View source) {
    this.target = target;

    target.mLabelTitle = Utils.findRequiredViewAsType(source, R.id.logs_cricket_header_title, "field 'mLabelTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once, so the null check and the clearing below act on the same target; a
    // second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLabelTitle = null;

    this.target = null;
  }
}
