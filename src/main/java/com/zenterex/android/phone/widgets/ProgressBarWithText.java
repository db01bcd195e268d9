/*
 * Draws a text label centred over a standard ProgressBar. The label's colour and size live in one
 * Paint, which each setter updates before asking for a redraw. onDraw measures the current text on
 * each frame to centre it. The setters and onDraw are synchronized on the view and the setters use
 * postInvalidate, so the label can be changed from a non-UI thread.
 */
package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarWithText extends ProgressBar {

  private String mText = "";
  private Context mContext;
  private Paint mPaint;
  private Rect mBounds;
  private int mTextColor;
  private float mTextSize;

  public ProgressBarWithText(Context context) {
    super(context);

    mText = "";
    mTextColor = Color.argb(0xFF, 0x0A, 0x96, 0xFF);
    mTextSize = 13.0f;
    mContext = context;

    initPaint();
  }

  public ProgressBarWithText(Context context, AttributeSet attrs) {
    super(context, attrs);

    mText = "";
    mTextColor = Color.argb(0xFF, 0x0A, 0x96, 0xFF);
    mTextSize = 13.0f;
    mContext = context;

    initPaint();
  }

  public ProgressBarWithText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    mText = "";
    mTextColor = Color.argb(0xFF, 0x0A, 0x96, 0xFF);
    mTextSize = 13.0f;
    mContext = context;

    initPaint();
  }

  // Sets up the paint and bounds used by onDraw
  private void initPaint() {
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setColor(mTextColor);

    mBounds = new Rect();

    float scale = mContext.getResources().getDisplayMetrics().density;
    // The size is truncated to whole dp before scaling, so 13.5 at density 2.0 becomes 26 px, not
    // 27.
    mPaint.setTextSize(((int) mTextSize) * scale);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    mBounds.setEmpty();
    mPaint.getTextBounds(mText, 0, mText.length(), mBounds);

    // Text bounds are measured relative to the baseline, so subtracting their centre centres the
    // glyphs. A width of 200 with bounds 0..60 gives x 70, and a height of 40 with bounds -12..0
    // gives a baseline y of 26.
    int x = (getWidth() / 2) - mBounds.centerX();
    int y = (getHeight() / 2) - mBounds.centerY();

    canvas.drawText(mText, x, y, mPaint);
  }

  public String getText() {
    return mText;
  }

  public synchronized void setText(String text) {
    if (text != null) {
      mText = text;
    } else {
      mText = "";
    }

    postInvalidate();
  }

  public int getTextColor() {
    return mTextColor;
  }

  public synchronized void setTextColor(int color) {
    mTextColor = color;
    mPaint.setColor(mTextColor);
    postInvalidate();
  }

  public float getTextSize() {
    return mTextSize;
  }

  public synchronized void setTextSize(float size) {
    mTextSize = size;
    float scale = mContext.getResources().getDisplayMetrics().density;
    mPaint.setTextSize(((int) mTextSize) * scale);

    postInvalidate();
  }
}
