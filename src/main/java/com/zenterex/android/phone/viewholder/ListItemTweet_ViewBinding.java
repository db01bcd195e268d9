/*
 * Connects a ListItemTweet to its layout. The constructor looks up the four views by id and writes
 * them into the holder's package-visible fields, and unbind() sets them back to null and drops the
 * target.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemTweet_ViewBinding<T extends ListItemTweet> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemTweet_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the view is missing or of another type, so
    // the layout must contain all four ids.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.tweet_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mChatTextView = Utils.findRequiredViewAsType(source, R.id.tweet_message, "field 'mChatTextView'", TextView.class);
    target.mTimeStampTextView = Utils.findRequiredViewAsType(source, R.id.tweet_time_stamp, "field 'mTimeStampTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.tweet_username, "field 'mUsernameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarImageView = null;
    target.mChatTextView = null;
    target.mTimeStampTextView = null;
    target.mUsernameTextView = null;

    this.target = null;
  }
}
