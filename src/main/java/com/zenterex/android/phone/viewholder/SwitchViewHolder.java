/*
 * Holder that keeps its own reference to the item view, which setItemView can replace. Replacing
 * it does not change the view passed to the superclass.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;

public class SwitchViewHolder extends BaseViewHolder {
    private View mItemView;
    public SwitchViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public View getItemView() {
        return mItemView;
    }

    public void setItemView(View itemView) {
        this.mItemView = itemView;
    }
}
