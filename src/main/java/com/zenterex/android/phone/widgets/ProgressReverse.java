/*
 * A ProgressBar drawn rotated 180 degrees about its centre, so the fill grows from the opposite
 * end.
 */
package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressReverse extends ProgressBar {
  public ProgressReverse(Context context) {
    super(context);
  }

  public ProgressReverse(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ProgressReverse(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public synchronized void setProgress(int progress) {
    super.setProgress(progress);
    invalidate();
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    float px = getHeight() / 2.0f;
    float py = getWidth() / 2.0f;

    canvas.save();
    // px holds half the height and py half the width, and they are passed in the order that makes
    // the pivot the view's centre. The save and restore calls keep the rotation from affecting
    // later drawing.
    canvas.rotate(180, py, px);
    super.onDraw(canvas);
    canvas.restore();
  }
}
