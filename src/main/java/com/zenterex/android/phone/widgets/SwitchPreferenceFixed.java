/*
 * A SwitchPreference bound to its own layout that keeps the switch view and the stored value in
 * step. Each bind pushes isChecked into the switch with its listener detached and sends any
 * pending click accessibility event. It then reattaches a listener that asks the change listener
 * before saving a user toggle. onClick arms the accessibility event, so the event goes out on the
 * bind that follows a click.
 */
package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.preference.SwitchPreference;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zenterex.android.phone.R;

public class SwitchPreferenceFixed extends SwitchPreference {

  private final Listener mListener = new Listener();
  /**
   * Set by onClick and cleared by every sendAccessibilityEvent call, so at most one click event is
   * sent per click.
   */
  private boolean mSendClickAccessibilityEvent;

  public SwitchPreferenceFixed(Context context, AttributeSet attrs,
                        int defStyle) {
    super(context, attrs, defStyle);
    setLayoutResource(R.layout.preference_sport_toggle);
  }

  public SwitchPreferenceFixed(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.switchPreferenceStyle);
  }

  public SwitchPreferenceFixed(Context context) {
    this(context, null);
  }

  @Override
  protected void onClick() {
    super.onClick();
    mSendClickAccessibilityEvent = true;
  }

  @Override
  protected void onBindView(@NonNull View view) {
    View checkableView = view.findViewById(R.id.switchWidget);
    if (checkableView != null && checkableView instanceof Checkable) {
      boolean isChecked = isChecked();
      // Detaching first keeps the setChecked below from reaching mListener, which would otherwise
      // treat the stored value as a user toggle.
      if (checkableView instanceof Switch) {
        ((Switch) checkableView).setOnCheckedChangeListener(null);
      }
      ((Checkable) checkableView).setChecked(isChecked);

      sendAccessibilityEvent(checkableView);

      if (checkableView instanceof Switch) {
        final Switch sw = (Switch) checkableView;
        sw.setTextOn(getSwitchTextOn());
        sw.setTextOff(getSwitchTextOff());
        sw.setOnCheckedChangeListener(mListener);
      }
    }

    super.onBindView(view);
  }

  void sendAccessibilityEvent(View view) {
    AccessibilityManager accessibility = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (mSendClickAccessibilityEvent && accessibility.isEnabled()) {
      AccessibilityEvent event = AccessibilityEvent.obtain();
      event.setEventType(AccessibilityEvent.TYPE_VIEW_CLICKED);
      view.onInitializeAccessibilityEvent(event);
      view.dispatchPopulateAccessibilityEvent(event);
      accessibility.sendAccessibilityEvent(event);
    }
    // Cleared even when accessibility is off, so a later bind does not send a stale click.
    mSendClickAccessibilityEvent = false;
  }

  private class Listener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (!callChangeListener(isChecked)) {
        // Listener didn't like it, change it back.
        // CompoundButton will make sure we don't recurse.
        buttonView.setChecked(!isChecked);
        return;
      }
      // Reached only when the change listener accepts the value; setChecked then stores it as the
      // preference's state.
      setChecked(isChecked);
    }
  }
}
