/*
 * Fills the view of a football or rugby match card: a status line, both team names and scores,
 * team images loaded with Picasso over a team placeholder, a date and time footer, and bold
 * styling for the winning side. Every setter checks its view field for null first, so a call made
 * after unbind has cleared the fields does nothing. The score setters and the status methods
 * change visibility as well as text, so one holder can be reused for different matches.
 * clearTeamBold returns the four team texts to the normal style before either winner setter is
 * applied.
 */
package com.zenterex.android.phone.viewholder;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import org.joda.time.DateTime;

public class ListItemMatchCardFootballRugby extends ListItemMatchCard {

    // football rugby
    @BindView(R.id.list_item_match_card_status)
    TextView mStatus;

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_card_football_rugby_home_name)
    TextView mHomeName;

    @BindView(R.id.list_item_card_football_rugby_home_score)
    TextView mHomeScore;

    @BindView(R.id.list_item_card_football_rugby_home_img)
    public ImageView mHomeImage;

    @BindView(R.id.list_item_card_football_rugby_away_name)
    TextView mAwayName;

    @BindView(R.id.list_item_card_football_rugby_away_score)
    TextView mAwayScore;

    @BindView(R.id.list_item_card_football_rugby_away_img)
    public ImageView mAwayImage;

    public ListItemMatchCardFootballRugby(View itemView) {
        super(itemView);
    }

    /**
     * A null status shows the label_score_available_at_end string rather than leaving the previous
     * text. The view is made visible in both cases, so hideStatus must be called afterwards if the
     * card should show no status.
     */
    public void setStatus(@Nullable String status) {
        if (mStatus != null) {
            if (status == null) {
                mStatus.setText(R.string.label_score_available_at_end);
            } else {
                mStatus.setText(status);
            }
            mStatus.setVisibility(View.VISIBLE);
        }
    }

    public void hideStatus() {
        if (mStatus != null) {
            mStatus.setVisibility(View.GONE);
        }
    }

    public void setHomeName(String name) {
        if (mHomeName != null) {
            mHomeName.setText(name);
        }
    }

    public void setAwayName(String name) {
        if (mAwayName != null) {
            mAwayName.setText(name);
        }
    }

    /**
     * Null and empty scores take the same branch. The view is hidden and its text is cleared, so a
     * row that is later shown again does not display the score it held before.
     */
    public void setHomeScore(@Nullable String score) {
        if (mHomeScore != null) {
            if (score == null || TextUtils.isEmpty(score)) {
                mHomeScore.setVisibility(View.GONE);
                mHomeScore.setText("");
                return;
            }
            mHomeScore.setVisibility(View.VISIBLE);
            mHomeScore.setText(score);
        }
    }

    /**
     * Follows the same rule as setHomeScore: a null or empty score hides the away score view and
     * clears its text.
     */
    public void setAwayScore(@Nullable String score) {
        if (mAwayScore != null) {
            if (score == null || TextUtils.isEmpty(score)) {
                mAwayScore.setVisibility(View.GONE);
                mAwayScore.setText("");
                return;
            }
            mAwayScore.setVisibility(View.VISIBLE);
            mAwayScore.setText(score);
        }
    }

    /**
     * Loading starts only when the URL is non-empty. For an empty URL the ImageView keeps whatever
     * drawable it already holds. While Picasso loads the image, placeholder_team is shown.
     */
    public void setHomeImageUrl(String imageUrl) {
        if (mHomeImage != null && mContext != null && !imageUrl.isEmpty()) {
            Picasso.with(mContext).load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_team))
                    .into(mHomeImage);
        }
    }

    /**
     * Follows the same rule as setHomeImageUrl, but loads into the away image view.
     */
    public void setAwayImageUrl(String imageUrl) {
        if (mAwayImage != null && mContext != null && !imageUrl.isEmpty()) {
            Picasso.with(mContext).load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_team))
                    .into(mAwayImage);
        }
    }

    /**
     * A null datetime leaves the old footer text unchanged. The format puts the date and the time
     * on either side of a bar with two spaces around it, plus one trailing space, e.g. "<date>  |
     * <time> ".
     */
    public void setFooter(@Nullable DateTime datetime) {
        if (mFooter != null && datetime != null) {
            String footer = String.format("%s  |  %s ", datetime.toString(Constants.dd_MMM_yyyy), datetime.toString(Constants.HH_mm));
            mFooter.setText(footer);
        }
    }

    /* Result */
    public void setBoldHomeWinner(boolean bold) {
        // Passing a null typeface together with a style selects the default font family in that
        // style, so only the weight changes.
        if (mHomeName != null) {
            mHomeName.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mHomeScore != null) {
            mHomeScore.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * The Boolean parameter is unboxed in the ternary, so the value passed in must be non-null.
     */
    public void setBoldAwayWinner(Boolean bold) {
        if (mAwayName != null) {
            mAwayName.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mAwayScore != null) {
            mAwayScore.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Resets the names and scores of both teams to normal, so a reused row shows neither side in
     * bold until a setBold method is called.
     */
    public void clearTeamBold() {
        if (mHomeName != null) {
            mHomeName.setTypeface(null, Typeface.NORMAL);
        }
        if (mHomeScore != null) {
            mHomeScore.setTypeface(null, Typeface.NORMAL);
        }
        if (mAwayName != null) {
            mAwayName.setTypeface(null, Typeface.NORMAL);
        }
        if (mAwayScore != null) {
            mAwayScore.setTypeface(null, Typeface.NORMAL);
        }
    }
}
