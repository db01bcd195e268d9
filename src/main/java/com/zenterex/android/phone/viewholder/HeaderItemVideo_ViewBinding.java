/*
 * Gives HeaderItemVideo its title view when the binding is built and clears it on unbind. After
 * unbind the binding holds no target, and unbinding again throws IllegalStateException.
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
 * Binds the title of a video section header.
 */
public class HeaderItemVideo_ViewBinding<T extends HeaderItemVideo> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderItemVideo_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, stops construction with an exception.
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
