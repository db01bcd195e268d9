/*
 * Binds the eight views of the football and rugby card onto the holder's fields once the parent
 * binding has run, and sets those fields back to null on unbind. Utils.findRequiredViewAsType
 * looks up each id in source and casts the view to the given class. It fails when the view is
 * absent or has another type, and its message names the quoted field.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardFootballRugby_ViewBinding<T extends ListItemMatchCardFootballRugby> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardFootballRugby_ViewBinding(T target, View source) {
    super(target, source);

    target.mStatus = Utils.findRequiredViewAsType(source, R.id.list_item_match_card_status, "field 'mStatus'", TextView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_home_name, "field 'mHomeName'", TextView.class);
    target.mHomeScore = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_home_score, "field 'mHomeScore'", TextView.class);
    target.mHomeImage = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_home_img, "field 'mHomeImage'", ImageView.class);
    target.mAwayName = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_away_name, "field 'mAwayName'", TextView.class);
    target.mAwayScore = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_away_score, "field 'mAwayScore'", TextView.class);
    target.mAwayImage = Utils.findRequiredViewAsType(source, R.id.list_item_card_football_rugby_away_img, "field 'mAwayImage'", ImageView.class);
  }

  /**
   * The target is copied into a local before super.unbind(), so the fields can still be cleared
   * afterwards through that reference.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Once these fields are null, the holder's null checks make its setters do nothing.
    target.mStatus = null;
    target.mFooter = null;
    target.mHomeName = null;
    target.mHomeScore = null;
    target.mHomeImage = null;
    target.mAwayName = null;
    target.mAwayScore = null;
    target.mAwayImage = null;
  }
}
