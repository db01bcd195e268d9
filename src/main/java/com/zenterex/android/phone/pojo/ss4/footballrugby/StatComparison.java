/*
 * Immutable holder for one named statistic compared between the home and away sides. The
 * constructor fixes the title and both values, and only getters expose them.
 */
package com.zenterex.android.phone.pojo.ss4.footballrugby;

public class StatComparison
{
    //==============================================================================================
	// Members
	//==============================================================================================
    private String mTitle;
    private int mHomeValue;
    private int mAwayValue;

    //==============================================================================================
	// Gets
	//==============================================================================================
    public String getTitle()
    {
        return mTitle;
    }

    public int getHomeValue()
    {
        return mHomeValue;
    }

    public int getAwayValue()
    {
        return mAwayValue;
    }

	//==============================================================================================
	// Constructor
	//==============================================================================================
    public StatComparison(String title, int homeValue, int awayValue)
    {
        // Stores the values as given; nothing checks their range or combines them.
        mTitle = title;
        mHomeValue = homeValue;
        mAwayValue = awayValue;
    }
}
