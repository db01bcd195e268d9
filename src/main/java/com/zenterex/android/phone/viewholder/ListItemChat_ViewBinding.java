/*
 * Connects a ListItemChat to its row view by finding the avatar ImageView and three TextViews by
 * id and storing them in the holder's fields. unbind nulls all four fields and the target, and it
 * can run only once.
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

public class ListItemChat_ViewBinding<T extends ListItemChat> implements Unbinder {
  protected T target;

  @UiThread
  public ListItemChat_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or holds another view type, naming the field in the
    // message. A layout missing any of these views therefore fails at bind time.
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.chat_avatar, "field 'mAvatarImageView'", ImageView.class);
    target.mChatTextView = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'mChatTextView'", TextView.class);
    target.mTimeStampTextView = Utils.findRequiredViewAsType(source, R.id.chat_time_stamp, "field 'mTimeStampTextView'", TextView.class);
    target.mUsernameTextView = Utils.findRequiredViewAsType(source, R.id.chat_username, "field 'mUsernameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarImageView = null;
    target.mChatTextView = null;
    target.mTimeStampTextView = null;
    target.mUsernameTextView = null;

    this.target = null;
  }
}
