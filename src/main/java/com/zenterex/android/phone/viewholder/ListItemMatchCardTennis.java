/*
 * Fills a tennis match card with the tournament name, an optional category line, an optional icon
 * loaded from a URL, and a footer showing a start date or a start–end range. It extends
 * ListItemMatchCard and uses its mContext. ListItemMatchCardTennis_ViewBinding assigns the four
 * view fields and nulls them again on unbind, so every setter returns quietly when its view is
 * null.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import org.joda.time.DateTime;

public class ListItemMatchCardTennis extends ListItemMatchCard {

    @BindView(R.id.list_item_matchcard_tennis_icon)
    ImageView mIcon;

    @BindView(R.id.list_item_matchcard_tennis_tournament_name)
    TextView mTournamentName;

    @BindView(R.id.list_item_matchcard_tennis_tournament_category)
    TextView mTournamentCategory;

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    public ListItemMatchCardTennis(View itemView) {
        super(itemView);
    }

    /**
     * With both dates, each is formatted with the Constants.dd_MMM_yyyy pattern into the
     * match_card_date_time_format string. With only start, just that date is shown. With no start,
     * the existing footer text is left as it was.
     */
    public void setFooter(@Nullable DateTime start, @Nullable DateTime end) {
        if (mFooter == null) {
            return;
        }
        if (start != null  && end != null) {
            mFooter.setText(mContext.getString(R.string.match_card_date_time_format,
                    start.toString(Constants.dd_MMM_yyyy),
                    end.toString(Constants.dd_MMM_yyyy)));
        } else if (start != null) {
            mFooter.setText(String.format("%s", start.toString(Constants.dd_MMM_yyyy)));
        }
    }

    public void setTournamentName(String title) {
        if (mTournamentName != null) {
            mTournamentName.setText(title);
        }
    }

    /**
     * The view is hidden first so a null category clears any earlier visible state. An empty
     * string still makes the view visible with blank text.
     */
    public void setTournamentCategory(@Nullable String tournamentTitle) {
        if (mTournamentCategory != null) {
            mTournamentCategory.setVisibility(View.GONE);
            if (tournamentTitle != null) {
                mTournamentCategory.setText(tournamentTitle);
                mTournamentCategory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The icon shows only when both a URL and a context exist. Picasso fills it asynchronously and
     * shows the team placeholder until the load finishes. Otherwise the icon is removed from
     * layout with GONE.
     */
    public void setImage(@Nullable String imageUrl) {
        if (mIcon == null) {
            return;
        }

        if (imageUrl != null && mContext != null) {
            Picasso.with(mContext)
                    .load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_team))
                    .into(mIcon);
            mIcon.setVisibility(View.VISIBLE);
        }
        else {
            mIcon.setVisibility(View.GONE);
        }
    }
}
