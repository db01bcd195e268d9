/*
 * Holder for a golf log header that adds nothing to its base holder.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;

public class HeaderGolfLog extends BaseViewHolder {

    public HeaderGolfLog(View view) {
        super(view);
    }
}
