/*
 * Immutable row for a lineup: a player's name, number and position, plus the side and role the row
 * belongs to. The constructor sets all four values, and there are no setters.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

public class LineupDetail
{
    //==============================================================================================
	// Members
	//==============================================================================================
    public enum LineUpType
    {
        /**
         * Each value combines a side with a role, so a single value tells both whether the player
         * is home or away and whether they start or are a substitute.
         */
        HOME_STARTING,
        AWAY_STARTING,
        HOME_SUBSTITUTE,
        AWAY_SUBSTITUTE
    }

    private String name;
    private int number;
    private String position;
    private LineUpType type;

    //==============================================================================================
	// Gets
	//==============================================================================================
    public String getName() {
        return name;
    }
    public int getNumber() {
        return number;
    }
    public String getPosition() {
        return position;
    }
    public LineUpType getType() {
        return type;
    }

	//==============================================================================================
	// Constructors
	//==============================================================================================
    public LineupDetail(String name, int number, String position, LineUpType type)
    {
        // Stores the arguments as given. A null name or position is kept, and the getters return
        // it as null.
        this.name = name;
        this.number = number;
        this.position = position;
        this.type = type;
    }
}
