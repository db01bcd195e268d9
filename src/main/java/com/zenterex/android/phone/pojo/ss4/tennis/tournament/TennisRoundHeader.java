/*
 * Wraps a list of TennisMatch items as one expandable group for the expandable RecyclerView
 * library, with its own header text and an expanded flag.
 */
package com.zenterex.android.phone.pojo.ss4.tennis.tournament;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class TennisRoundHeader extends ExpandableGroup<TennisMatch> {

    private String mHeaderText;
    private boolean mIsExpanded;

    public TennisRoundHeader(String headerText, List<TennisMatch> items) {
        super(headerText, items);
        // Every header starts collapsed. isInitiallyExpanded reports the current flag, so after
        // setExpanded(true) it also returns true.
        mIsExpanded = false;
        mHeaderText = headerText;
    }

    public boolean isInitiallyExpanded() {
        return mIsExpanded;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    /**
     * Changes only this class's copy of the text, not the title passed to the superclass.
     */
    public void setHeaderText(String headerText) {
        mHeaderText = headerText;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
    }

}
