/*
 * Connects a ListItemStatPenaltyShootout to its layout by looking up fourteen views by id: ten
 * kick markers, two totals, the title layout and the dropdown arrow. Each view is stored in the
 * holder field of the same name. Because every lookup throws on a missing or mistyped view, a
 * layout that lacks one of them fails when the binding is made, not later in
 * setPenaltyShootoutPanel. unbind nulls every field and the target, and may be called only once.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemStatPenaltyShootout_ViewBinding<T extends ListItemStatPenaltyShootout> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemStatPenaltyShootout_ViewBinding(T target, View source) {
    this.target = target;

    // The ten marker ids map one-to-one onto home slots 1–5 and away slots 1–5.
    // setPenaltyShootoutPanel dereferences all ten on every call.
    target.mHomeScore1 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_home_1, "field 'mHomeScore1'", TextView.class);
    target.mHomeScore2 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_home_2, "field 'mHomeScore2'", TextView.class);
    target.mHomeScore3 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_home_3, "field 'mHomeScore3'", TextView.class);
    target.mHomeScore4 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_home_4, "field 'mHomeScore4'", TextView.class);
    target.mHomeScore5 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_home_5, "field 'mHomeScore5'", TextView.class);
    target.mAwayScore1 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_away_1, "field 'mAwayScore1'", TextView.class);
    target.mAwayScore2 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_away_2, "field 'mAwayScore2'", TextView.class);
    target.mAwayScore3 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_away_3, "field 'mAwayScore3'", TextView.class);
    target.mAwayScore4 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_away_4, "field 'mAwayScore4'", TextView.class);
    target.mAwayScore5 = Utils.findRequiredViewAsType(source, R.id.list_item_stats_penalty_shootout_away_5, "field 'mAwayScore5'", TextView.class);
    target.mHomeTotalPenalties = Utils.findRequiredViewAsType(source, R.id.home_total_penalties, "field 'mHomeTotalPenalties'", TextView.class);
    target.mAwayTotalPenalties = Utils.findRequiredViewAsType(source, R.id.away_total_penalties, "field 'mAwayTotalPenalties'", TextView.class);
    // The header is looked up as a LinearLayout, so giving it another type in the layout makes
    // this lookup throw.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.header_item_title, "field 'mTitleView'", LinearLayout.class);
    target.mDropdownArrow = Utils.findRequiredViewAsType(source, R.id.stats_dropdown_arrow, "field 'mDropdownArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat call, since target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeScore1 = null;
    target.mHomeScore2 = null;
    target.mHomeScore3 = null;
    target.mHomeScore4 = null;
    target.mHomeScore5 = null;
    target.mAwayScore1 = null;
    target.mAwayScore2 = null;
    target.mAwayScore3 = null;
    target.mAwayScore4 = null;
    target.mAwayScore5 = null;
    target.mHomeTotalPenalties = null;
    target.mAwayTotalPenalties = null;
    target.mTitleView = null;
    // mDropdownArrow is public on the holder, so code outside it that reads the field after unbind
    // gets null.
    target.mDropdownArrow = null;

    this.target = null;
  }
}
