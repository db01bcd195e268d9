/*
 * Extends the JB helper with translucent status and navigation bars and with immersive hiding of
 * the navigation bar, while keeping the inherited forwarding of visibility changes.
 */
package com.zenterex.android.phone.widgets;

import android.annotation.TargetApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Implementation for SDK Version KK and up.
 * This implementation makes the app chrome sit over translucent system bars
 */
@TargetApi(19)
public class UIHiderHelperImplKK extends UIHiderHelperImplJB
{
  /**
   * These constants hide the JB ones rather than replace them, so the parent's methods would still
   * use the parent's values. That is why showSystemUI and hideSystemUI are overridden here.
   */
  public static final int HIDE_SYSTEM_UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                   View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                   View.SYSTEM_UI_FLAG_IMMERSIVE |
                                                   View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                                   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
  public static final int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                       View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                       View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

  public UIHiderHelperImplKK(Window window)
  {
    super(window);
    // The JB constructor has already applied its narrower options and installed the listener; this
    // call replaces those options with the KK set.
    mDecorView.setSystemUiVisibility(UI_OPTIONS);
    mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
  }

  @Override
  public void showSystemUI()
  {
    mDecorView.setSystemUiVisibility(UI_OPTIONS);
  }

  @Override
  public void hideSystemUI()
  {
    mDecorView.setSystemUiVisibility(HIDE_SYSTEM_UI_OPTIONS | UI_OPTIONS);
  }
}
