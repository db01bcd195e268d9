/*
 * Builds a drawer row entirely in code: the constructor sizes it to the full list width and the
 * list_item_height dimension, pads it, keeps it to one vertically centred line of white 16sp text,
 * and starts it unchecked. setChecked, which toggle also goes through, stores the flag, swaps the
 * background between the checked and normal drawer colours, and mirrors the state into the view's
 * selected flag.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Checkable;

import com.zenterex.android.phone.R;

/**
 * A row of the drawer's second column: one text
 * (TextView's setText), highlighted while checked, as ListItemMenu is for the sports column.
 */
public class ListItemMenuSub extends AppCompatTextView implements Checkable {
    private boolean mChecked = false;

    public ListItemMenuSub(final Context context) {
        super(context);
        // AbsListView.LayoutParams, because the row is placed as a child of a list view.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.list_item_height)));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_small);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(ContextCompat.getColor(context, R.color.white));
        // Applies the unchecked background at once, since the field's default value alone sets no
        // colour.
        setChecked(false);
    }

    @Override
    public void setChecked(final boolean checked) {
        mChecked = checked;
        setBackgroundColor(ContextCompat.getColor(getContext(),
                checked ? R.color.drawer_item_checked : R.color.drawer_background));
        setSelected(checked);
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
