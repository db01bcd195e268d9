package com.zenterex.android.phone.widgets;

import android.view.Window;

/**
 * Base for version-specific helpers that show or hide the system bars of one window. Subclasses
 * use mWindow and the listener directly.
 */
public abstract class UIHiderHelper
{
  /**
   * Listens for changes to the system UI, so we can respond accordingly
   */
  public interface SystemUIVisibilityChangeListener
  {
    void onEnteringFullscreen();
    void onExitingFullscreen();
  }

  protected Window mWindow;
  protected SystemUIVisibilityChangeListener mUIVisibilityChangeListener;

  /**
   * To propagate back changes to the system UI to the listening activity. Methods should fire if the
   * system UI is collapsing/expanding; only the JB and KK implementations report these changes
   */
  public void setUIVisibilityChangeListener(SystemUIVisibilityChangeListener listener)
  {
    // Null is allowed; subclasses that report changes check for it before calling.
    mUIVisibilityChangeListener = listener;
  }

  public UIHiderHelper(Window window) {
    mWindow = window;
  }

  /**
   * Show the systemUI
   */
  public abstract void showSystemUI();

  /**
   * hide the systemUI
   */
  public abstract void hideSystemUI();
}
