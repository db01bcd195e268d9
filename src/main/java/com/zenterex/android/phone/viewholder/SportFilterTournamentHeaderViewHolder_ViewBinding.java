/*
 * Gives SportFilterTournamentHeaderViewHolder its tournament count text view when the binding is
 * built, and removes it on unbind. The view must exist under tournament_count_text and be a
 * TextView, or construction throws. Once unbound, the binding has no target and a repeated unbind
 * throws.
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
 * Binds the views of SportFilterTournamentHeaderViewHolder into its fields.
 */
public class SportFilterTournamentHeaderViewHolder_ViewBinding<T extends SportFilterTournamentHeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SportFilterTournamentHeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTournamentCount = Utils.findRequiredViewAsType(source, R.id.tournament_count_text, "field 'mTournamentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTournamentCount = null;

    this.target = null;
  }
}
