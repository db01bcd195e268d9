/*
 * Connects a ListItemStatPenaltyShootoutPlayer to its layout. The constructor looks up each
 * required view in source by id and stores it in the holder field of the same name, and unbind
 * clears those fields again. The constructor must run before any fill method on the holder reads
 * the fields, and unbind may run only once per binding.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemStatPenaltyShootoutPlayer_ViewBinding<T extends ListItemStatPenaltyShootoutPlayer> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemStatPenaltyShootoutPlayer_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or if the view is not of the
    // given class. The quoted field name is used in that error message.
    target.mPlayerNameHomeCard = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_player_home_card, "field 'mPlayerNameHomeCard'", FrameLayout.class);
    target.mPlayerNameAwayCard = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_player_away_card, "field 'mPlayerNameAwayCard'", FrameLayout.class);
    target.mPlayerNameHome = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_player_home, "field 'mPlayerNameHome'", TextView.class);
    target.mPlayerNameAway = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_player_away, "field 'mPlayerNameAway'", TextView.class);
    target.mShootoutImageHome = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_image_home, "field 'mShootoutImageHome'", ImageView.class);
    target.mShootoutImageAway = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_image_away, "field 'mShootoutImageAway'", ImageView.class);
    target.mShootoutPenaltyCount = Utils.findRequiredViewAsType(source, R.id.list_item_stat_penalty_shootout_count, "field 'mShootoutPenaltyCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws rather than doing nothing, because the first call sets target to null
    // at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPlayerNameHomeCard = null;
    target.mPlayerNameAwayCard = null;
    target.mPlayerNameHome = null;
    target.mPlayerNameAway = null;
    target.mShootoutImageHome = null;
    target.mShootoutImageAway = null;
    target.mShootoutPenaltyCount = null;

    // Dropping the reference releases the holder and marks this binding as cleared for the check
    // above.
    this.target = null;
  }
}
