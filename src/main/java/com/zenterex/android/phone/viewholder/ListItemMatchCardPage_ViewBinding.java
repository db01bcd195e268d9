/*
 * Binds the page card's description and footer views onto the holder's fields after the parent
 * binding has run. Each lookup casts the view to TextView and fails with the quoted field name if
 * the view is absent. unbind sets both fields back to null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardPage_ViewBinding<T extends ListItemMatchCardPage> extends ListItemMatchCard_ViewBinding<T> {
  @UiThread
  public ListItemMatchCardPage_ViewBinding(T target, View source) {
    super(target, source);

    target.mPageDescription = Utils.findRequiredViewAsType(source, R.id.list_item_match_card_page_description, "field 'mPageDescription'", TextView.class);
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
  }

  /**
   * The target is read before super.unbind(), so both fields can still be cleared afterwards.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mPageDescription = null;
    target.mFooter = null;
  }
}
