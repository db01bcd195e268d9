/*
 * Finds the sub-header text view of SportFilterHeaderViewHolder in the row view as the binding is
 * built, and clears it on unbind. Between those calls the binding keeps its target; once unbound,
 * mSportSubHeader is null and unbind may not be called again.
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
 * Binds the views of SportFilterHeaderViewHolder into its fields.
 */
public class SportFilterHeaderViewHolder_ViewBinding<T extends SportFilterHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SportFilterHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mSportSubHeader = Utils.findRequiredViewAsType(source, R.id.sport_sub_header, "field 'mSportSubHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSportSubHeader = null;

    this.target = null;
  }
}
