/*
 * Binds the score, par and hole text views of ListItemGolfPhoneResultDetail from an inflated row
 * and clears them on unbind. All three lookups are required and type-checked as TextView, so a
 * layout missing one fails at binding time.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemGolfPhoneResultDetail_ViewBinding<T extends ListItemGolfPhoneResultDetail> implements Unbinder {
    protected T target;

    @UiThread
    public ListItemGolfPhoneResultDetail_ViewBinding(T target, View source) {
        this.target = target;

        target.mScore = Utils.findRequiredViewAsType(source, R.id.golfphone_score, "field 'mScore'", TextView.class);
        target.mPar = Utils.findRequiredViewAsType(source, R.id.golfphone_par, "field 'mPar'", TextView.class);
        target.mHole = Utils.findRequiredViewAsType(source, R.id.golfphone_hole, "field 'mHole'", TextView.class);
    }

    /**
     * Overrides must call super; a second call throws IllegalStateException because target is
     * already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScore = null;
        target.mPar = null;
        target.mHole = null;

        this.target = null;
    }
}
