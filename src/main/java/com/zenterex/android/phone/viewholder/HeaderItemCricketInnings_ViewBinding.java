/*
 * ButterKnife Unbinder for HeaderItemCricketInnings, where the constructor binds the description
 * and four column text views and unbind clears them along with the target. Every lookup is
 * required, so a layout missing any of these ids makes construction throw instead of leaving a
 * field null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class HeaderItemCricketInnings_ViewBinding<T extends HeaderItemCricketInnings> implements Unbinder {
    protected T target;

    @UiThread
    public HeaderItemCricketInnings_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is what ButterKnife reports in the exception if this view is
        // missing or has the wrong type.
        target.mHeaderDescription = Utils.findRequiredViewAsType(source, R.id.header_item_cricket_innings_description, "field 'mHeaderDescription'", TextView.class);
        target.mHeaderColumn1 = Utils.findRequiredViewAsType(source, R.id.header_item_cricket_innings_col_1, "field 'mHeaderColumn1'", TextView.class);
        target.mHeaderColumn2 = Utils.findRequiredViewAsType(source, R.id.header_item_cricket_innings_col_2, "field 'mHeaderColumn2'", TextView.class);
        target.mHeaderColumn3 = Utils.findRequiredViewAsType(source, R.id.header_item_cricket_innings_col_3, "field 'mHeaderColumn3'", TextView.class);
        target.mHeaderColumn4 = Utils.findRequiredViewAsType(source, R.id.header_item_cricket_innings_col_4, "field 'mHeaderColumn4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeaderDescription = null;
        target.mHeaderColumn1 = null;
        target.mHeaderColumn2 = null;
        target.mHeaderColumn3 = null;
        target.mHeaderColumn4 = null;

        // Clearing the target last means a repeated unbind hits the null check and throws.
        this.target = null;
    }
}
