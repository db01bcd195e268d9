/*
 * Binds the stroke-play card's footer, its name and its three leader rows onto the holder's
 * fields, after the parent binding has run. Each lookup casts the view to TextView and fails with
 * the quoted field name if the view is absent. unbind sets these five fields back to null, and the
 * holder's null checks on mName and mFooter depend on that.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardGolfStroke_ViewBinding<T extends ListItemMatchCardGolfStroke> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardGolfStroke_ViewBinding(T target, View source) {
    super(target, source);

    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_stroke_name, "field 'mName'", TextView.class);
    target.mLeader1Name = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_stroke_leader_1_name, "field 'mLeader1Name'", TextView.class);
    target.mLeader2Name = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_stroke_leader_2_name, "field 'mLeader2Name'", TextView.class);
    target.mLeader3Name = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_stroke_leader_3_name, "field 'mLeader3Name'", TextView.class);
  }

  /**
   * The target is copied into a local before super.unbind(), so the five fields can still be
   * cleared through it.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mFooter = null;
    target.mName = null;
    target.mLeader1Name = null;
    target.mLeader2Name = null;
    target.mLeader3Name = null;
  }
}
