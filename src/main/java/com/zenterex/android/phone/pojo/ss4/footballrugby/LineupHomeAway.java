/*
 * Pairs an optional home lineup row with an optional away row. Either slot may be null, as the
 * annotations mark. The constructor or the setters can set either slot, and the setters can
 * replace it later.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

import android.support.annotation.Nullable;

public class LineupHomeAway {

    //==============================================================================================
    // Members
    //==============================================================================================
    @Nullable
    private LineupDetail away;
    @Nullable
    private LineupDetail home;

    //==============================================================================================
    // Gets n Sets
    //==============================================================================================
    @Nullable
    public LineupDetail getHome() {
        return home;
    }

    public void setHome(@Nullable LineupDetail home) {
        this.home = home;
    }


    @Nullable
    public LineupDetail getAway() {
        return away;
    }

    public void setAway(@Nullable LineupDetail away) {
        this.away = away;
    }

    //==============================================================================================
    // Constructors
    //==============================================================================================
    public LineupHomeAway()
    {
        // Do nothing.
    }

    /**
     * The arguments are home and then away; the order of the two assignments inside does not
     * matter.
     */
    public LineupHomeAway(@Nullable LineupDetail home, @Nullable LineupDetail away)
    {
        this.away = away;
        this.home = home;
    }
}
