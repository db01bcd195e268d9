/*
 * Links ChatFragment's six annotated view fields to views in an inflated layout and releases them
 * later. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind nulls every field, so the fragment holds no views once its layout is gone.
 */
package com.zenterex.android.phone.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.mEmptyMessageContainer = Utils.findRequiredViewAsType(source, R.id.empty_message_container, "field 'mEmptyMessageContainer'", LinearLayout.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'mSendButton'", Button.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_chat, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_view_chat, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh_holder, "field 'mSwipeToRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyMessageContainer = null;
    target.mSendButton = null;
    target.mEditText = null;
    target.mRecyclerView = null;
    target.mSwipeToRefreshLayout = null;
    target.mProgressBarPaging = null;

    this.target = null;
  }
}
