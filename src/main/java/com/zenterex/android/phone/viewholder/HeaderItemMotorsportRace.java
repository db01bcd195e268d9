/*
 * Holder for a motorsport race header row that adds nothing to its base holder.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;

public class HeaderItemMotorsportRace extends BaseViewHolder {

    public HeaderItemMotorsportRace(View view) {
        super(view);
    }
}
