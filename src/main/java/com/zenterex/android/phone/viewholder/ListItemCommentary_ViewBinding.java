/*
 * Connects a ListItemCommentary to its row view. The constructor finds the time and comment
 * TextViews by id and assigns them, and unbind clears both fields and the target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemCommentary_ViewBinding<T extends ListItemCommentary> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemCommentary_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.list_item_commentary_time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.list_item_commentary_comment, "field 'comment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.comment = null;

    this.target = null;
  }
}
