/*
 * Extends the match card with cricket fields: a result summary, a footer line with date and time,
 * team names and logos, two scores, and bold styling for the winner. Logos load through Picasso
 * with a team placeholder shown while loading. Each score is cut to start at its first digit using
 * a digit pattern kept once per holder. The winner setters and clearTeamBold set the name and
 * score of a side together, so both always share one style.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class ListItemMatchCardCricket extends ListItemMatchCard{

    @BindView(R.id.list_item_matchcard_cricket_result)
    TextView mSummary;

    @BindView(R.id.inc_matchcard_footer_text)
    TextView mFooter;

    @BindView(R.id.list_item_matchcard_cricket_home_name)
    TextView mHomeName;

    @BindView(R.id.list_item_matchcard_cricket_home_score)
    TextView mHomeScore;

    @BindView(R.id.list_item_matchcard_cricket_home_image)
    public ImageView mHomeImage;

    @BindView(R.id.list_item_matchcard_cricket_away_name)
    TextView mAwayName;

    @BindView(R.id.list_item_matchcard_cricket_away_score)
    TextView mAwayScore;

    @BindView(R.id.list_item_matchcard_cricket_away_image)
    public ImageView mAwayImage;

    /**
     * Matches the first run of digits. Both score setters reuse it.
     */
    private Pattern mPattern = Pattern.compile("\\d+");

    public ListItemMatchCardCricket(View itemView) {
        super(itemView);
    }

    /**
     * Null or empty text hides the summary view, and any other text shows it again.
     */
    public void setSummary(@Nullable String summary) {
        if (mSummary != null) {
            if (TextUtils.isEmpty(summary)) {
                mSummary.setVisibility(View.GONE);
            } else {
                mSummary.setVisibility(View.VISIBLE);
                mSummary.setText(summary);
            }
        }
    }

    /**
     * With a time, the text reads "date  |  time  |  footer" using the two Constants formats.
     * Without one, only the footer shows, and a null footer prints as "null".
     */
    public void setFooter(@Nullable DateTime time, String footer) {
        if (mFooter != null) {
            if (time != null) {
                mFooter.setText(String.format("%s  |  %s  |  %s",
                        time.toString(Constants.dd_MMM_yyyy),
                        time.toString(Constants.HH_mm), footer));
            } else {
                mFooter.setText(String.format("%s", footer));
            }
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
     * Picasso shows the placeholder drawable in mHomeImage until the logo at logoUrl loads.
     */
    public void setHomeImageUrl (String logoUrl) {
        if (mHomeImage != null && mContext != null) {
            Picasso.with(mContext)
                    .load(logoUrl)
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_team))
                    .into(mHomeImage);
        }
    }

    public void setAwayImageUrl(String logoUrl) {
        if (mAwayImage != null && mContext != null) {
            Picasso.with(mContext)
                    .load(logoUrl)
                    .placeholder(ContextCompat.getDrawable(mContext, R.drawable.placeholder_team))
                    .into(mAwayImage);
        }
    }

    /**
     * Text before the first digit is dropped. For example, "ENG 245/6" finds "245" at index 4 and
     * shows "245/6".
     */
    public void setHomeScore(@Nullable String score) {
        if (mHomeScore != null) {
            if (score == null || TextUtils.isEmpty(score)) {
                mHomeScore.setVisibility(View.GONE);
            } else {
                mHomeScore.setVisibility(View.VISIBLE);
                Matcher matcher = mPattern.matcher(score);
                // If the score has no digit, the text is shown as given.
                if(matcher.find()){
                    mHomeScore.setText(score.substring(matcher.start()));
                } else {
                    mHomeScore.setText(score);
                }
            }
        }
    }

    /**
     * Same trimming as the home score. For example, "AUS 180" shows "180".
     */
    public void setAwayScore(@Nullable String score) {
        if (mAwayScore != null) {
            if (score == null || TextUtils.isEmpty(score)) {
                mAwayScore.setVisibility(View.GONE);
            } else {
                mAwayScore.setVisibility(View.VISIBLE);
                Matcher matcher = mPattern.matcher(score);
                if(matcher.find()){
                    mAwayScore.setText(score.substring(matcher.start()));
                } else {
                    mAwayScore.setText(score);
                }
            }
        }
    }

    /**
     * The name and score always share the same style, bold for the winner and normal otherwise.
     */
    public void setBoldHomeWinner(boolean isWinner) {
        if (mHomeName != null) {
            mHomeName.setTypeface(null, isWinner ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mHomeScore != null) {
            mHomeScore.setTypeface(null, isWinner ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed.
     */
    public void setBoldAwayWinner(Boolean bold) {
        int style = bold ? Typeface.BOLD : Typeface.NORMAL;
        if (mAwayName != null) {
            mAwayName.setTypeface(null, style);
        }
        if (mAwayScore != null) {
            mAwayScore.setTypeface(null, style);
        }
    }

    /**
     * Resets all four team views to normal, whatever the winner setters applied earlier.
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
