/*
 * Wires ListItemGolfLog's four views to an inflated row and clears them on unbind. Every lookup is
 * required, so a layout lacking any of these ids fails when the binding is created. The background
 * is looked up without a type check, as a plain View.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemGolfLog_ViewBinding<T extends ListItemGolfLog> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemGolfLog_ViewBinding(T target, View source) {
        this.target = target;

        target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.list_item_golf_log_money, "field 'mMoney'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_golf_log_name, "field 'mName'", TextView.class);
        target.mPos = Utils.findRequiredViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Calling unbind twice throws IllegalStateException, since the first call set target to
        // null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBackground = null;
        target.mMoney = null;
        target.mName = null;
        target.mPos = null;

        this.target = null;
    }
}
