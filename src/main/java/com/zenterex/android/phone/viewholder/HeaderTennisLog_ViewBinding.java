/*
 * Binds the tennis log header's title text view from the source view when the binding is
 * constructed and releases it on unbind. After that the holder's mTitle is null, and any further
 * unbind throws.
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
 * Binding of the tennis log header.
 */
public class HeaderTennisLog_ViewBinding<T extends HeaderTennisLog> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderTennisLog_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup searches under source only, so the id must lie inside the header's own view tree.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_tennis_log_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;

    this.target = null;
  }
}
