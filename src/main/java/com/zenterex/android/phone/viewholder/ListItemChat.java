/*
 * Chat row holder that fills the username, message, relative post time and avatar through separate
 * setters. setDateTime turns a timestamp in seconds into a phrase such as "3 hours ago" via
 * buildTimeString. setAvatarImageUrl loads the avatar with Picasso, using the Context captured in
 * the constructor. When the image view has not been measured yet, it waits for the first pre-draw
 * pass before loading.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.R;

import org.joda.time.DateTime;

public class ListItemChat extends BaseViewHolder {

    @BindView(R.id.chat_avatar)
    ImageView mAvatarImageView;

    @BindView(R.id.chat_message)
    TextView mChatTextView;

    @BindView(R.id.chat_time_stamp)
    TextView mTimeStampTextView;

    @BindView(R.id.chat_username)
    TextView mUsernameTextView;

    private Context mContext;

    public ListItemChat(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void setUsername(String username) {
        if (mUsernameTextView != null) {
            mUsernameTextView.setText(username);
        }
    }

    public void setChatMessage(String message) {
        if (mChatTextView != null) {
            mChatTextView.setText(message);
        }
    }

    /**
     * timeStamp is unboxed inside buildTimeString, so a null value throws.
     */
    public void setDateTime(Long timeStamp) {
        if (mTimeStampTextView != null) {
            mTimeStampTextView.setText(buildTimeString(timeStamp));
        }
    }

    public void setAvatarImageUrl(final String avatarImageUrl) {
        if ((mAvatarImageView != null) && (mContext != null)) {
            // Width and height both 0 means no layout pass has happened yet, so the load is
            // deferred until just before the view draws.
            if (mAvatarImageView.getMeasuredWidth() == 0 && mAvatarImageView.getMeasuredHeight() == 0) {
                final ViewTreeObserver viewTreeObserver = mAvatarImageView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing the listener first makes the load happen once rather than
                            // on every later draw, and returning true lets that draw go ahead.
                            mAvatarImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            loadImage(avatarImageUrl);
                            return true;
                        }
                    });
                }
            } else {
                loadImage(avatarImageUrl);
            }
        }
    }

    private void loadImage(String url) {
        // An empty url skips the Picasso request entirely, and a null url would throw here.
        if (!url.isEmpty())
            Picasso.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.ic_ss_chat_placeholder)
                    .into(mAvatarImageView);
    }

    private String buildTimeString(Long mTimePosted) {
        DateTime currentDate = DateTime.now();
        // The timestamp is in seconds, hence the factor of 1000 to reach Joda milliseconds.
        DateTime postedDate = new DateTime(mTimePosted * 1000);
        long currentMilis = currentDate.getMillis();
        long postedMilis = postedDate.getMillis();
        long difference = currentMilis - postedMilis;
        long divisorDay = 86400000; //milliseconds
        // The elapsed time is split into whole days, then whole hours of the remainder, then whole
        // minutes of what is left. For example, 1 day 2 h 30 min gives days 1, hours 2 and mins
        // 30.
        long days = difference / divisorDay;
        long daysRemainder = difference % divisorDay;
        long divisorHour = 3600000; //milliseconds
        long hours = daysRemainder / divisorHour;
        long hoursRemainder = daysRemainder % divisorHour;
        long divisorMin = 60 * 1000; //milliseconds
        long mins = hoursRemainder / divisorMin;
        long response;
        // Weeks round down: 13 days gives "1 week ago" and 14 days gives "2 weeks ago".
        if (days >= 7) {
            response = days / 7;
            if (response == 1) {
                return "1 week ago";
            } else {
                return response + " weeks ago";
            }
        } else if (days > 0 && days < 7) {
            response = days;
            if (response == 1 && hours == 0) {
                return "1 day ago";
            } else if (response > 1 && hours == 0) {
                return response + " days ago";
            } else if (response + 1 < 7) {
                return (response + 1) + " days ago";
            } else {
                return "1 week ago";
            }
        } else if (hours > 0) {
            response = hours;
            if (response == 1 && mins == 0) {
                return "1 hour ago";
            } else if (response > 1 && mins == 0) {
                return response + " hours ago";
            } else if (response + 1 < 24) {
                return (response + 1) + " hours ago";
            } else {
                return "1 day ago";
            }
        } else if (mins > 0) {
            response = mins;
            if (response == 1) {
                return "1 minute ago";
            } else if (response > 1) {
                return response + " minutes ago";
            }
        } else if (mins < 1) {
            return "just now";
        }
        return new DateTime(currentMilis).toString("dd/MM/yyyy");
    }
}
