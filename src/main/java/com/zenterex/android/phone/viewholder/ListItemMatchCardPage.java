/*
 * Fills the view of a page-style card: a description text, and a footer that shows either a date
 * range or a single start date, depending on which dates are present.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import org.joda.time.DateTime;

public class ListItemMatchCardPage extends ListItemMatchCard {

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_match_card_page_description)
    TextView mPageDescription;

    public ListItemMatchCardPage(View itemView) {
        super(itemView);
    }

    public void setPageDescription(String description) {
        if (mPageDescription != null) {
            mPageDescription.setText(description);
        }
    }

    /**
     * With both dates present, the footer uses the two-date string resource. With only a start
     * date, it shows that date alone, since formatting with "%s" returns the string unchanged.
     * With no start date, the footer keeps its earlier text.
     */
    public void setFooter(@Nullable DateTime startDateTime, @Nullable DateTime endDatetime) {
        if (mFooter == null) {
            return;
        }
        if (startDateTime != null && endDatetime != null) {
            mFooter.setText(mContext.getString(R.string.match_card_date_time_format,
                    startDateTime.toString(Constants.dd_MMM_yyyy),
                    endDatetime.toString(Constants.dd_MMM_yyyy)));
        } else if (startDateTime != null) {
            mFooter.setText(String.format("%s", startDateTime.toString(Constants.dd_MMM_yyyy)));
        }
    }
}
