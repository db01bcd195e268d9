package com.zenterex.android.phone.widgets;

import android.annotation.TargetApi;
import android.view.View;
import android.view.Window;

/**
 * Implementation for SDK Version JB and up.
 * Can react to changes in the UI, it can hide/show the UI, it can lay out content to cover the UI
 */
@TargetApi(16)
public class UIHiderHelperImplJB extends UIHiderHelper implements View.OnSystemUiVisibilityChangeListener
{
  /**
   * Added on top of UI_OPTIONS when hiding, so the layout flags stay set in both states.
   */
  public static final int HIDE_SYSTEM_UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                                   View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                   View.SYSTEM_UI_FLAG_LOW_PROFILE;
  /**
   * Stable fullscreen layout keeps content behind the status bar whether it is shown or hidden, so
   * content does not shift.
   */
  public static final int UI_OPTIONS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                       View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
  protected final View mDecorView;

  public UIHiderHelperImplJB(Window window)
  {
    super(window);
    mDecorView = mWindow.getDecorView();
    // Registered on the decor view, so changes made by the system as well as by this helper are
    // reported.
    mDecorView.setOnSystemUiVisibilityChangeListener(this);
    // Applied at construction so the initial state matches showSystemUI.
    mDecorView.setSystemUiVisibility(UI_OPTIONS);
  }

  @Override
  public void showSystemUI()
  {
    mDecorView.setSystemUiVisibility(UI_OPTIONS);
  }

  @Override
  public void hideSystemUI()
  {
    mDecorView.setSystemUiVisibility(UI_OPTIONS | HIDE_SYSTEM_UI_OPTIONS);
  }

  /**
   * Forwards system UI visibility changes to the listener, if one is attached
   */
  @Override
  public void onSystemUiVisibilityChange(int visibility)
  {
    if (mUIVisibilityChangeListener == null)
      return;

    // Only SYSTEM_UI_FLAG_FULLSCREEN is tested, so any other visibility change still ends in one
    // of the two callbacks.
    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN)
      mUIVisibilityChangeListener.onEnteringFullscreen();
    else
      mUIVisibilityChangeListener.onExitingFullscreen();
  }
}
