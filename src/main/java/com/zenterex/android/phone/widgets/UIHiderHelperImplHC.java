/*
 * Hides and shows the status bar with the window's fullscreen flag, after laying the window out
 * over the whole screen. It never reports visibility changes to the listener.
 */
package com.zenterex.android.phone.widgets;

import android.view.Window;
import android.view.WindowManager;

public class UIHiderHelperImplHC extends UIHiderHelper
{
  public UIHiderHelperImplHC(Window window)
  {
    super(window);
    mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
  }

  /**
   * Show the systemUI
   */
  @Override
  public void showSystemUI()
  {
    mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * hide the systemUI
   */
  @Override
  public void hideSystemUI()
  {
    mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
}
