/*
 * Assigns the favourite star, team logo and name views found under source to a
 * ListItemNotificationsTeam holder. All three are required, and a missing or mistyped id throws at
 * bind time. unbind nulls them and the stored target, and a second unbind throws, so each binding
 * is released once. Subclasses that override it must call super.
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

public class ListItemNotificationsTeam_ViewBinding<T extends ListItemNotificationsTeam> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemNotificationsTeam_ViewBinding(T target, View source) {
        this.target = target;

        target.favouriteImage = Utils.findRequiredViewAsType(source, R.id.list_item_notifications_favourite_image, "field 'favouriteImage'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.list_item_notifications_team_image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.list_item_notifications_team_name, "field 'name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.favouriteImage = null;
        target.image = null;
        target.name = null;

        this.target = null;
    }
}
