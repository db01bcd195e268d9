/*
 * Assigns the four required result-row views found under source to a ListItemMotorsportRace
 * holder. Each lookup throws if its id is absent or is not a TextView. unbind nulls those fields
 * and the stored target, and throws if called again, so it must run once per binding.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMotorsportRace_ViewBinding<T extends ListItemMotorsportRace> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemMotorsportRace_ViewBinding(T target, View source) {
        this.target = target;

        target.mPosition = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_race_position, "field 'mPosition'", TextView.class);
        target.mDriver = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_race_name, "field 'mDriver'", TextView.class);
        target.mTeam = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_race_team, "field 'mTeam'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.list_item_motorsport_race_time, "field 'mTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPosition = null;
        target.mDriver = null;
        target.mTeam = null;
        target.mTime = null;

        // Clearing target last turns any later unbind into the exception above.
        this.target = null;
    }
}
