/*
 * Connects a ListItemVideo to its layout. The constructor writes the seven views into the holder's
 * fields, and unbind() sets them all back to null and then drops the target, so a second call
 * throws.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemVideo_ViewBinding<T extends ListItemVideo> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemVideo_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view is of another type.
    target.cardLogo = Utils.findRequiredViewAsType(source, R.id.card_logo, "field 'cardLogo'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
    target.cardStatus = Utils.findRequiredViewAsType(source, R.id.card_status, "field 'cardStatus'", TextView.class);
    // Only the blurb is optional. It becomes null when the layout lacks it, which setBlurb
    // tolerates.
    target.blurb = Utils.findOptionalViewAsType(source, R.id.list_item_video_blurb, "field 'blurb'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.list_item_video_date, "field 'date'", TextView.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.list_item_video_headline, "field 'headline'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.list_item_video_img, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields turns the holder's null-checking setters into no-ops after unbinding.
    target.cardLogo = null;
    target.title = null;
    target.cardStatus = null;
    target.blurb = null;
    target.date = null;
    target.headline = null;
    target.image = null;

    this.target = null;
  }
}
