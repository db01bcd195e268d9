package com.zenterex.android.phone.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off: while
 * not swipeable it ignores touches, and pages change only through setCurrentItem.
 */
public class FixedViewPager extends ViewPager {
    private boolean mIsSwipeable = true;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSwipeable(boolean isSwipeable) {
        mIsSwipeable = isSwipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsSwipeable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mIsSwipeable && super.onTouchEvent(ev);
    }
}
