/*
 * Binds the views shared by every match detail screen onto an activity's fields, and clears them
 * again. The constructor looks up the pager, tab strip, start and empty messages, the start
 * message layout and the reminder button inside the given root view, and stores the activity in
 * target. unbind nulls those fields and then target, so each binding can be cleared only once.
 * Sport-specific bindings extend this class, call this constructor first, and call this unbind
 * before clearing their own fields.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.widgets.FixedViewPager;

public class BaseMatchDetailActivity_ViewBinding<T extends BaseMatchDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null after unbinding, and unbind uses that to
   * detect a second call.
   */
  protected T target;

  @UiThread
  public BaseMatchDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup in Butter Knife's Utils throws if the id is missing from source or the
    // view has another type. The quoted field name goes into that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_viewpager, "field 'mViewPager'", FixedViewPager.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_tabstrip, "field 'mTablayout'", TabLayout.class);
    target.mBeginMessageTextView = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_begin_message, "field 'mBeginMessageTextView'", TextView.class);
    target.mEmptyMessageTextView = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_empty_message, "field 'mEmptyMessageTextView'", TextView.class);
    target.mBeginMessageLayout = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_begin_message_layout, "field 'mBeginMessageLayout'", LinearLayout.class);
    target.mReminderButton = Utils.findRequiredViewAsType(source, R.id.inc_match_detail_reminder_button, "field 'mReminderButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mTablayout = null;
    target.mBeginMessageTextView = null;
    target.mEmptyMessageTextView = null;
    target.mBeginMessageLayout = null;
    target.mReminderButton = null;

    // Cleared last, so if unbind is called again, the check above catches it.
    this.target = null;
  }
}
