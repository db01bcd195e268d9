/*
 * Widens each tab of a design-library TabLayout so the tabs split the view's measured width
 * equally. It does this by writing the parent's private minimum tab width through reflection after
 * every measure pass.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/**
 * TabLayout that sets the minimum tab width so the tabs share the measured width equally.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Returning early avoids dividing by a zero tab count.
            if (getTabCount() == 0)
                return;
            Field field = TabLayout.class.getDeclaredField("mTabMinWidth");
            field.setAccessible(true);
            // This runs after super.onMeasure so that getMeasuredWidth holds this pass's width;
            // for example, 1080 px over 3 tabs gives 360.
            field.set(this, (int) ((float) getMeasuredWidth() / getTabCount()));// finally set the minimum width!
        } catch (Exception e) {
            // Any reflection failure is printed and ignored, which leaves the inherited minimum
            // width in place.
            e.printStackTrace();
        }
    }
}
