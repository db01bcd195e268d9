/*
 * Assigns the news card views found under source to a ListItemNews holder and clears them on
 * unbind. Every view except the blurb is required, so a layout missing any of them fails at bind
 * time with an exception. The blurb is optional and stays null in layouts without it, which
 * setBlurb allows for.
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

public class ListItemNews_ViewBinding<T extends ListItemNews> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemNews_ViewBinding(T target, View source) {
        this.target = target;

        target.cardLogo = Utils.findRequiredViewAsType(source, R.id.card_logo, "field 'cardLogo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'title'", TextView.class);
        target.blurb = Utils.findOptionalViewAsType(source, R.id.list_item_news_blurb, "field 'blurb'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.list_item_news_date, "field 'date'", TextView.class);
        target.headline = Utils.findRequiredViewAsType(source, R.id.list_item_news_headline, "field 'headline'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.list_item_news_img, "field 'image'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // unbind is single-use: after the first call target is null, and any further call throws.
        // Subclasses that override it must call super.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.cardLogo = null;
        target.title = null;
        target.blurb = null;
        target.date = null;
        target.headline = null;
        target.image = null;

        this.target = null;
    }
}
