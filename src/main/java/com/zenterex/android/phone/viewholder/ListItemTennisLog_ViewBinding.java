/*
 * Connects a ListItemTennisLog to its layout by looking up its four views by id into the holder's
 * fields. unbind clears them again and throws if it is called a second time.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemTennisLog_ViewBinding<T extends ListItemTennisLog> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemTennisLog_ViewBinding(T target, View source) {
    this.target = target;

    // The background is fetched with findRequiredView, with no type check, since the field is a
    // plain View. The other three views must be TextViews or their lookups throw.
    target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_log_player, "field 'mPlayer'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_log_points, "field 'mPoints'", TextView.class);
    target.mPos = Utils.findRequiredViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackground = null;
    target.mPlayer = null;
    target.mPoints = null;
    target.mPos = null;

    // Clearing target last means the null check above catches any repeat call.
    this.target = null;
  }
}
