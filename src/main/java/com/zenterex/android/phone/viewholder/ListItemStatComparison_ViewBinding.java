/*
 * Binds a ListItemStatComparison to its views and later releases them. The constructor looks up
 * five views by id inside source and stores them in the holder's package-private fields. unbind
 * clears those fields and drops the held target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.widgets.ProgressReverse;

public class ListItemStatComparison_ViewBinding<T extends ListItemStatComparison> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemStatComparison_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the requested class. The quoted field
    // name is used in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.list_item_stats_title, "field 'mTitle'", TextView.class);
    target.mAwayProgress = Utils.findRequiredViewAsType(source, R.id.list_item_stats_away_progress, "field 'mAwayProgress'", ProgressBar.class);
    target.mAwayValue = Utils.findRequiredViewAsType(source, R.id.list_item_stats_away_value, "field 'mAwayValue'", TextView.class);
    target.mHomeProgress = Utils.findRequiredViewAsType(source, R.id.list_item_stats_home_progress, "field 'mHomeProgress'", ProgressReverse.class);
    target.mHomeValue = Utils.findRequiredViewAsType(source, R.id.list_item_stats_home_value, "field 'mHomeValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mAwayProgress = null;
    target.mAwayValue = null;
    target.mHomeProgress = null;
    target.mHomeValue = null;

    this.target = null;
  }
}
