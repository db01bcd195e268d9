/*
 * Plain mutable holder with no Parcelable or @SerializedName code, keeping five Boolean slots for
 * each side of a penalty shootout and a separate penalty total per side. Each slot has three
 * states: null until set, then true or false. The getters are marked @Nullable so callers check
 * before unboxing. Setting a slot never updates a total, since the totals change only through
 * their own setters.
 */
package com.zenterex.android.phone.pojo.ss4.football;

import android.support.annotation.Nullable;

public class PenaltyShootoutPanel {
    /**
     * Home slots 1 to 5, where null means no value has been set for that slot.
     */
    private Boolean home_score_1 = null;
    private Boolean home_score_2 = null;
    private Boolean home_score_3 = null;
    private Boolean home_score_4 = null;
    private Boolean home_score_5 = null;
    /**
     * Away slots 1 to 5, with the same null default as the home slots.
     */
    private Boolean away_score_1 = null;
    private Boolean away_score_2 = null;
    private Boolean away_score_3 = null;
    private Boolean away_score_4 = null;
    private Boolean away_score_5 = null;
    /**
     * Totals start at 0 and are independent ints that nothing checks against the slots, so a total
     * of 5 can sit beside five null slots.
     */
    private int mHomeTotalPenalties = 0;
    private int mAwayTotalPenalties = 0;

    @Nullable
    public Boolean getHome_score_1() {
        return home_score_1;
    }

    public void setHome_score_1(@Nullable Boolean home_score_1) {
        this.home_score_1 = home_score_1;
    }

    @Nullable
    public Boolean getHome_score_2() {
        return home_score_2;
    }

    public void setHome_score_2(@Nullable Boolean home_score_2) {
        this.home_score_2 = home_score_2;
    }

    @Nullable
    public Boolean getHome_score_3() {
        return home_score_3;
    }

    public void setHome_score_3(@Nullable Boolean home_score_3) {
        this.home_score_3 = home_score_3;
    }

    @Nullable
    public Boolean getHome_score_4() {
        return home_score_4;
    }

    public void setHome_score_4(@Nullable Boolean home_score_4) {
        this.home_score_4 = home_score_4;
    }

    @Nullable
    public Boolean getHome_score_5() {
        return home_score_5;
    }

    public void setHome_score_5(@Nullable Boolean home_score_5) {
        this.home_score_5 = home_score_5;
    }

    @Nullable
    public Boolean getAway_score_1() {
        return away_score_1;
    }

    public void setAway_score_1(@Nullable Boolean away_score_1) {
        this.away_score_1 = away_score_1;
    }

    @Nullable
    public Boolean getAway_score_2() {
        return away_score_2;
    }

    public void setAway_score_2(@Nullable Boolean away_score_2) {
        this.away_score_2 = away_score_2;
    }

    @Nullable
    public Boolean getAway_score_3() {
        return away_score_3;
    }

    public void setAway_score_3(@Nullable Boolean away_score_3) {
        this.away_score_3 = away_score_3;
    }

    @Nullable
    public Boolean getAway_score_4() {
        return away_score_4;
    }

    public void setAway_score_4(@Nullable Boolean away_score_4) {
        this.away_score_4 = away_score_4;
    }

    @Nullable
    public Boolean getAway_score_5() {
        return away_score_5;
    }

    public void setAway_score_5(@Nullable Boolean away_score_5) {
        this.away_score_5 = away_score_5;
    }

    public int getHomeTotalPenalties() {
        return mHomeTotalPenalties;
    }

    public void setHomeTotalPenalties(int mHomeTotalPenalties) {
        this.mHomeTotalPenalties = mHomeTotalPenalties;
    }

    public int getAwayTotalPenalties() {
        return mAwayTotalPenalties;
    }

    public void setAwayTotalPenalties(int mAwayTotalPenalties) {
        this.mAwayTotalPenalties = mAwayTotalPenalties;
    }
}
