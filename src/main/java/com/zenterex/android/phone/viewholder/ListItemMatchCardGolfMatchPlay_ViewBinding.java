/*
 * Binds the four views of the match-play card (footer, name, teams line and round) onto the
 * holder's fields, after the parent binding has bound its own. Each lookup casts the view to
 * TextView and fails with the quoted field name if the view is absent. unbind sets the same four
 * fields back to null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardGolfMatchPlay_ViewBinding<T extends ListItemMatchCardGolfMatchPlay> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardGolfMatchPlay_ViewBinding(T target, View source) {
    super(target, source);

    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_matchplay_name, "field 'mName'", TextView.class);
    target.mMatchPlayTeamsAndScore = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_matchplay_teams_score, "field 'mMatchPlayTeamsAndScore'", TextView.class);
    target.mMatchPlayRound = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_golf_matchplay_round, "field 'mMatchPlayRound'", TextView.class);
  }

  /**
   * The target is read into a local before super.unbind(), so the fields can still be cleared
   * afterwards through that reference.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mFooter = null;
    target.mName = null;
    target.mMatchPlayTeamsAndScore = null;
    target.mMatchPlayRound = null;
  }
}
