/*
 * Animates a ProgressBarWithText from its current progress to a target value, updating both the
 * bar and its formatted label on each frame.
 */
package com.zenterex.android.phone.widgets;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ProgressBarAnimation extends Animation {

  private ProgressBarWithText mProgressBar;
  private int mFrom;
  private int mTo;
  private long mStepDuration;
  // String.format template that receives the current progress value
  private String mText;

  public ProgressBarAnimation(ProgressBarWithText progressBar, long duration) {
    mProgressBar = progressBar;
    // Time per progress unit; a 1000 ms duration with a max of 100 gives 10 ms.
    mStepDuration = duration / mProgressBar.getMax();
  }

  public void setProgress(int progress) {
    if (progress < 0)
      progress = 0;

    if (progress > mProgressBar.getMax())
      progress = mProgressBar.getMax();

    mTo = progress;
    mFrom = mProgressBar.getProgress();

    // Duration grows with the distance but never drops below 300 ms: at 10 ms per unit, 20 to 70
    // takes 500 ms, while 20 to 25 takes 300 ms.
    setDuration(Math.max(300, Math.abs(mTo - mFrom) * mStepDuration));

    mProgressBar.startAnimation(this);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    float value = mFrom + (mTo - mFrom) * interpolatedTime;
    mProgressBar.setProgress((int) value);
    mProgressBar.setText(String.format(mText, (int)value));
  }

  public void setText(String text) {
    mText = text;
  }
}
