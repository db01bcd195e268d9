/*
 * Row holder that only hands its view to BaseViewHolder and binds nothing itself.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;

public class HeaderPhoneGolfResultDetail extends BaseViewHolder {

    public HeaderPhoneGolfResultDetail(View itemView) {
        super(itemView);
    }
}
