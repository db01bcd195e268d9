/*
 * Connects the header holder's text and icon fields to their views, cast to their types, and nulls
 * both on unbind. A second unbind throws, because the target is already cleared.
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

public class TennisRoundHeaderViewHolder_ViewBinding<T extends TennisRoundHeaderViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TennisRoundHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mTierText = Utils.findRequiredViewAsType(source, R.id.tennis_round_tier_text, "field 'mTierText'", TextView.class);
        target.mTierIcon = Utils.findRequiredViewAsType(source, R.id.tennis_round_tier_icon, "field 'mTierIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTierText = null;
        target.mTierIcon = null;

        this.target = null;
    }
}
