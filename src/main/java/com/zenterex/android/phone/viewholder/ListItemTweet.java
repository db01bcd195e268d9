/*
 * Fills one tweet row with username text, a message whose hashtags and links are coloured and
 * whose links are clickable, a time stamp, and an avatar loaded by Picasso. The time stamp is
 * relative text when the tweet is under a week old and an absolute date otherwise. The generated
 * binding fills the view fields, and every setter checks its view for null, so calls after unbind
 * do nothing. The hashtag colour is read once at construction and is used by both span passes in
 * buildTweetSpannableString.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class ListItemTweet extends BaseViewHolder {

    /**
     * Group 1 is '#' plus word characters. The lookbehind rejects a '#' that follows a word
     * character, so in 'go #Team!' only '#Team' matches, while 'a#b' gives nothing.
     */
    private static Pattern hashtagPattern = Pattern.compile("(?<!\\w)(#\\w+)(?=[^\\w]|$)");
    /**
     * Matches a scheme of three to six word characters and a colon with optional '//', then a host
     * and an optional path, query and fragment. The whole match is used as the link target.
     */
    private static Pattern urlPattern = Pattern.compile("((?:[\\w]{3,6}):(?://)?)((?:www\\.)?[A-Za-z0-9\\.\\-]+)((?:/[\\+~%/\\.\\w\\-]*))?\\??((?:[\\-\\+=&;%@\\.\\w]*))#?((?:[\\.!/\\\\\\w]*))");

    /**
     * The static fields also hold these patterns strongly, so get() returns the compiled pattern.
     */
    private WeakReference<Pattern> mHashtagPattern = new WeakReference<>(hashtagPattern);
    private WeakReference<Pattern> mUrlPattern = new WeakReference<>(urlPattern);

    @BindView(R.id.tweet_username)
    TextView mUsernameTextView;

    @BindView(R.id.tweet_message)
    TextView mChatTextView;

    @BindView(R.id.tweet_time_stamp)
    TextView mTimeStampTextView;

    @BindView(R.id.tweet_avatar)
    ImageView mAvatarImageView;

    private Context mContext;
    private int mColor;

    public ListItemTweet(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mColor = ContextCompat.getColor(mContext, R.color.hashtag);
    }

    public void setUsername(String username) {
        if (mUsernameTextView != null) {
            mUsernameTextView.setText(username);
        }
    }

    public void setTweetMessage(String chatMessage) {
        if (mChatTextView != null) {
            mChatTextView.setText(buildTweetSpannableString(chatMessage));
            // Without a LinkMovementMethod the URLSpans are drawn, but taps on them are not
            // handled.
            mChatTextView.setMovementMethod(new LinkMovementMethod());
        }
    }

    public void setDateTime(DateTime dateTime) {
        if (mTimeStampTextView != null) {
            mTimeStampTextView.setText(buildTimeString(dateTime));
        }
    }

    public void setAvatarImageUrl(String imageUrl) {
        if (mAvatarImageView != null && mContext != null) {
            Picasso.with(mContext).load(imageUrl).into(mAvatarImageView);
        }
    }

    private Pattern getHashtagPattern() {
        return mHashtagPattern.get();
    }

    private Pattern getUrlPattern() {
        return mUrlPattern.get();
    }


    /**
     * Hashtag spans cover only capture group 1, while URL spans cover the whole match. Each URL
     * match gets both a URLSpan carrying the matched text and the same colour span.
     */
    private SpannableString buildTweetSpannableString(String tweetMessage) {
        SpannableString s = new SpannableString(tweetMessage);

        Matcher tagMatcher = getHashtagPattern().matcher(tweetMessage);

        while (tagMatcher.find()) {
            s.setSpan(new ForegroundColorSpan(mColor),
                    tagMatcher.start(1),
                    tagMatcher.end(1),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        Matcher urlMatcher = getUrlPattern().matcher(tweetMessage);

        while (urlMatcher.find()) {
            s.setSpan(new URLSpan(tweetMessage.substring(urlMatcher.start(0), urlMatcher.end(0))),
                    urlMatcher.start(0),
                    urlMatcher.end(0),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            s.setSpan(new ForegroundColorSpan(mColor),
                    urlMatcher.start(0),
                    urlMatcher.end(0),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return s;
    }

    private String buildTimeString(DateTime dateTime) {

        // Joda's default period splits the gap into years, months, weeks, days, hours and minutes.
        // So getDays() stays below 7, and a gap of exactly 7 days shows up as one week.
        Period period = new Period(dateTime, DateTime.now());

        /** Absolute date, used when the tweet is a week old or older **/
        String dateTimeString = Constants.dd_MMM_yyyy.print(dateTime);

        // Relative text is used only when every unit above days is zero; otherwise the absolute
        // date stays. Example: 2 days 5 hours gives '2 days ago', 3 hours 10 minutes gives '3
        // hours ago', and 40 seconds gives 'just now'.
        if (period.getDays() < 7 && period.getWeeks() < 1 && period.getMonths() < 1 && period.getYears() < 1) {
            /** Relative format, e.g. "x days ago" */
            if (period.getDays() < 7 && period.getDays() > 1) {
                dateTimeString = String.format(Locale.getDefault(), "%d days ago", period.getDays());
            } else if (period.getDays() == 1) {
                dateTimeString = "1 day ago";
            } else if (period.getHours() > 1) {
                dateTimeString = String.format(Locale.getDefault(), "%d hours ago", period.getHours());
            } else if (period.getHours() == 1) {
                dateTimeString = "1 hour ago";
            } else if (period.getMinutes() > 1) {
                dateTimeString = String.format(Locale.getDefault(), "%d minutes ago", period.getMinutes());
            } else if (period.getMinutes() == 1) {
                dateTimeString = "1 minute ago";
            } else if (period.getMinutes() < 1) {
                dateTimeString = "just now";
            }
        }

        return dateTimeString;

    }
}
