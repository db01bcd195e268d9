/*
 * Row holder showing one name/value pair, each written into its own TextView through a setter.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemApi extends BaseViewHolder {

    @BindView(R.id.list_item_api_header_name)
    TextView mHeaderName;

    @BindView(R.id.list_item_api_header_value)
    TextView mHeaderValue;

    public ListItemApi(View itemView) {
        super(itemView);
    }

    /**
     * The null checks make these setters no-ops while the fields are unbound, as they are after
     * ListItemApi_ViewBinding.unbind clears them.
     */
    public void setHeaderName(String headerName) {
        if (mHeaderName != null) {
            mHeaderName.setText(headerName);
        }
    }

    public void setHeaderValue(String headerValue) {
        if (mHeaderValue != null) {
            mHeaderValue.setText(headerValue);
        }
    }
}
