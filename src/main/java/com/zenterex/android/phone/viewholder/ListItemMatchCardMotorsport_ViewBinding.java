/*
 * Binds the eight motorsport card views onto the holder's fields after the parent binding has run,
 * and sets them back to null on unbind. Seven lookups cast the view to TextView. The leader
 * container field is typed as a plain View, so it uses findRequiredView with no cast. Each lookup
 * fails with the quoted field name if the view is absent.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardMotorsport_ViewBinding<T extends ListItemMatchCardMotorsport> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardMotorsport_ViewBinding(T target, View source) {
    super(target, source);

    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_motorsport_name, "field 'mName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_motorsport_location, "field 'mLocation'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.list_item_match_card_status, "field 'mStatus'", TextView.class);
    target.mLeader1Container = Utils.findRequiredView(source, R.id.list_item_matchcard_motorsport_leader_1_container, "field 'mLeader1Container'");
    target.mLeader1Name = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_motorsport_leader_1_name, "field 'mLeader1Name'", TextView.class);
    target.mLeader1Time = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_motorsport_leader_1_time, "field 'mLeader1Time'", TextView.class);
    target.mLabelGrid = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_motorsport_grid, "field 'mLabelGrid'", TextView.class);
  }

  /**
   * The target is taken into a local before super.unbind(), so the eight fields can still be
   * cleared through it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mFooter = null;
    target.mName = null;
    target.mLocation = null;
    target.mStatus = null;
    target.mLeader1Container = null;
    target.mLeader1Name = null;
    target.mLeader1Time = null;
    target.mLabelGrid = null;
  }
}
