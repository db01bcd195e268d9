/*
 * An image view that acts as a Checkable menu item. It switches between a normal and a selected
 * drawable resource as its checked state changes, and mirrors that state into View.setSelected.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.widget.Checkable;

public class ListItemMenu extends AppCompatImageView implements Checkable{
    private boolean mChecked = false;
    private int mIcon;
    private int mSelectedIcon;

    public ListItemMenu(final Context context) {
        super(context);
    }

    /**
     * Reapplies the current state so the new icons show at once. Call this before setChecked or
     * toggle, since both ids start as 0, which names no drawable.
     */
    public void setIcons(final int icon, final int selectedIcon) {
        mIcon = icon;
        mSelectedIcon = selectedIcon;
        setChecked(isChecked());
    }

    @Override
    public void setChecked(final boolean checked) {
        mChecked = checked;
        if (checked) {
            setImageDrawable(ContextCompat.getDrawable(getContext(), mSelectedIcon));
        } else {
            setImageDrawable(ContextCompat.getDrawable(getContext(), mIcon));
        }
        // Keeps the view's selected state in step with checked, so selector-based styling follows
        // it.
        setSelected(mChecked);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
