/*
 * ButterKnife Unbinder that binds HeaderMotorsportLog's title and driver views as required lookups
 * and throws if either is missing. Its unbind clears both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class HeaderMotorsportLog_ViewBinding<T extends HeaderMotorsportLog> implements Unbinder {
    protected T target;

    @UiThread
    public HeaderMotorsportLog_ViewBinding(T target, View source) {
        // The target is kept so that unbind can reach the same holder's fields later.
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_motorsport_log_title, "field 'mTitle'", TextView.class);
        target.mDriver = Utils.findRequiredViewAsType(source, R.id.header_motorsport_driver, "field 'mDriver'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitle = null;
        target.mDriver = null;

        this.target = null;
    }
}
