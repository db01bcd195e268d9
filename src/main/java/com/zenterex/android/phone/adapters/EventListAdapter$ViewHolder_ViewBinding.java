/*
 * Fills the four view fields of an EventListAdapter row holder, in the ButterKnife style. The
 * constructor looks each view up by id in the row and assigns it to the holder. unbind sets the
 * fields back to null and may run once only.
 */
package com.zenterex.android.phone.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class EventListAdapter$ViewHolder_ViewBinding<T extends EventListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public EventListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // string names the field in that error.
        target.mListItem = Utils.findRequiredViewAsType(source, R.id.notification_event_list_item, "field 'mListItem'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.notification_event_list_title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.notification_event_list_subtitle, "field 'mSubtitle'", TextView.class);
        target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.notification_event_list_checkbox, "field 'mCheckbox'", CheckBox.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListItem = null;
        target.mTitle = null;
        target.mSubtitle = null;
        target.mCheckbox = null;

        this.target = null;
    }
}
