/*
 * Looks up the standings row views under source, assigns them to a ListItemMotorsportLog holder,
 * and clears them on unbind. Background, driver and points are required and throw when missing.
 * Position and team are optional and stay null when the layout lacks them, which is why their
 * setters check for null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMotorsportLog_ViewBinding<T extends ListItemMotorsportLog> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemMotorsportLog_ViewBinding(T target, View source) {
        this.target = target;

        target.mBackground = Utils.findRequiredView(source, R.id.log_background, "field 'mBackground'");
        target.mDriver = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_log_driver, "field 'mDriver'", TextView.class);
        target.mPoints = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_log_points, "field 'mPoints'", TextView.class);
        target.mPos = Utils.findOptionalViewAsType(source, R.id.list_log_label_pos, "field 'mPos'", TextView.class);
        target.mTeam = Utils.findOptionalViewAsType(source, R.id.list_item_motorsport_log_team, "field 'mTeam'", TextView.class);
    }

    /**
     * Only one unbind per instance is allowed: a second call throws because target was set to null
     * at the end of the first. Subclasses that override this must call super.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mBackground = null;
        target.mDriver = null;
        target.mPoints = null;
        target.mPos = null;
        target.mTeam = null;

        this.target = null;
    }
}
