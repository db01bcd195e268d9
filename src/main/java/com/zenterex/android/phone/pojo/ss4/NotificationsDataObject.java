package com.zenterex.android.phone.pojo.ss4;

import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;

import java.util.ArrayList;

/**
 * The notifications screen's lists, kept in a retained DataFragment across a rotation.
 */
public class NotificationsDataObject {

    public boolean filterFavouriteTeams;
    public TopicSubscription selectSubTopic;
    public ArrayList<TopicSubscription> eventTopics;
    public ArrayList<TopicSubscription> sportsTeamList;
    public ArrayList<TopicSubscription> sportsPopularTeamList;
    public ArrayList<TopicSubscription> followedTeamsList;
    public ArrayList<TopicSubscription> originalTeamList;
}
