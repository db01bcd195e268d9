/*
 * Fills HeaderApi's header field from the row view when the binding is built and empties it again
 * on unbind. The binding keeps its target only between those two calls, so it can be unbound just
 * once.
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
 * Binds HeaderApi's header text.
 */
public class HeaderApi_ViewBinding<T extends HeaderApi> implements Unbinder {
  protected T target;

  @UiThread
  public HeaderApi_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header_api, "field 'mHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;

    // Dropping the target is what makes the null check above throw on any later unbind.
    this.target = null;
  }
}
