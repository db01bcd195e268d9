/*
 * Binds the cricket card's eight extra views after the base card binding has run. All eight
 * lookups are required. unbind() calls the parent's unbind first and then nulls these fields.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardCricket_ViewBinding<T extends ListItemMatchCardCricket> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardCricket_ViewBinding(T target, View source) {
    super(target, source);

    // A layout missing any of these ids throws here with a message naming the field, after the
    // base fields are already bound.
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_result, "field 'mSummary'", TextView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_home_name, "field 'mHomeName'", TextView.class);
    target.mHomeScore = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_home_score, "field 'mHomeScore'", TextView.class);
    target.mHomeImage = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_home_image, "field 'mHomeImage'", ImageView.class);
    target.mAwayName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_away_name, "field 'mAwayName'", TextView.class);
    target.mAwayScore = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_away_score, "field 'mAwayScore'", TextView.class);
    target.mAwayImage = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_cricket_away_image, "field 'mAwayImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, and the fields below are cleared
    // through that local rather than through this.target.
    ListItemMatchCardCricket target = this.target;
    super.unbind();

    target.mSummary = null;
    target.mFooter = null;
    target.mHomeName = null;
    target.mHomeScore = null;
    target.mHomeImage = null;
    target.mAwayName = null;
    target.mAwayScore = null;
    target.mAwayImage = null;
  }
}
