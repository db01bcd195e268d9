/*
 * Sets both the title text and the image of ListItemTeamDetail from one row view when the binding
 * is constructed, and nulls both on unbind. The lookups run in order, so if the title is missing
 * the image field is never set. After unbind the target is dropped and a second unbind throws.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * Binds the views of ListItemTeamDetail into its fields. A missing id or a view of another type
 * throws here.
 */
public class ListItemTeamDetail_ViewBinding<T extends ListItemTeamDetail> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemTeamDetail_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.list_item_stats_team_detail_title, "field 'mTitle'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.list_item_stats_team_detail_img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mImg = null;

    this.target = null;
  }
}
