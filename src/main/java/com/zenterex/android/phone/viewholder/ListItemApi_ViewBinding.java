/*
 * Links a ListItemApi to its row view. The constructor finds the two TextViews by id and stores
 * them in the holder's fields, and unbind clears them again.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemApi_ViewBinding<T extends ListItemApi> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemApi_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted
    // field name goes into that error message.
    target.mHeaderName = Utils.findRequiredViewAsType(source, R.id.list_item_api_header_name, "field 'mHeaderName'", TextView.class);
    target.mHeaderValue = Utils.findRequiredViewAsType(source, R.id.list_item_api_header_value, "field 'mHeaderValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderName = null;
    target.mHeaderValue = null;

    this.target = null;
  }
}
