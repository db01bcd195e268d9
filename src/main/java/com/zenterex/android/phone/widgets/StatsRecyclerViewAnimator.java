package com.zenterex.android.phone.widgets;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The item animator of the match stats list, which fades
 * the penalty shoot-out player rows in and out as the dropdown opens and closes (StatsAdapter
 * sets its change duration to 0 so the rebound panel does not fade).
 */
public class StatsRecyclerViewAnimator extends DefaultItemAnimator {
}
