package com.zenterex.android.phone.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.SettingsUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class APIHelper
{

    private static final String API_HOST_SS4 = "https://api.sportsapp.example/";
    /**
     * Comparing these two literals is always false, so the staging link is always the second
     * address.
     */
    private static final String API_HOST_SS4_STAGING = "release".equalsIgnoreCase("nightly") ?
            "http://203.0.113.38/" : // Nightly API link
            "http://staging-api.sportsapp.example/"; // Test API Link
    /**
     * This is read each time a URL is built. Changing it only affects URLs built afterwards, not
     * ones already handed out.
     */
    public static boolean USE_LIVE = true;

    public static final int CACHE_AGE_IN_SECONDS = 120; // 2 minutes

    private static final String API_VERSION_SS4 = "version=1;";

    private static final String CONTENT_ENDPOINT = "content/";

    /**
     * To retrieve the relevant API link for live or staging
     * @return the appropriate {@code String} API link
     */
    private static String getBaseUrl()
    {
        String result = USE_LIVE ? API_HOST_SS4 : API_HOST_SS4_STAGING;
        return result + "api/";
    }

    /**
     * Builds the request headers. The stored API secret wins over the device UUID. If both are
     * empty, no Authorization header is sent at all.
     */
    public static Map<String, String> getHeadersMap(Context context)
    {
        String authorizationKey;

        HashMap<String, String> headersMap = new HashMap<>();
        String apiSecret = SettingsUtils.getAPISecret(context);

        if (TextUtils.isEmpty(apiSecret))
        {
            authorizationKey = SettingsUtils.getUUID(context);
        }
        else
        {
            authorizationKey = apiSecret;
        }

        // Produces "application/api.sportsapp.example; version=1;".
        headersMap.put("Accept", String.format("%s %s", "application/api.sportsapp.example;", API_VERSION_SS4));
        headersMap.put("X-Session-ID", SettingsUtils.getAccountsConnectSessionId(context));
        // This is an empty string when the package info can't be read (see getAppVersion).
        headersMap.put("X-Client-Version", getAppVersion(context));

        if (!TextUtils.isEmpty(authorizationKey))
        {
            headersMap.put("Authorization", String.format("%s%s", "Token token=", authorizationKey));
        }

        return headersMap;
    }

    /**
     * Retrieves the video URI for a specific video
     *
     * @param videoId The Id of the video
     * @return the appropriate {@code String} API link
     */
    public static String getVideoDetailUrl(String videoId)
    {
        // The base URL is joined into the format string, so it must never contain '%'. The id is
        // inserted as given, without URL encoding.
        return String.format(getBaseUrl() + "videos/%s", videoId);
    }

    public static String getTournamentLogs(String logId)
    {
        return String.format(getBaseUrl() + "logs/%s", logId);
    }

    /**
     * To retrieve the relevant golf score card URI for golf competitors
     *
     * @param fixtureId id of the tournament
     * @param competitorId id of the competitor
     * @return the appropriate {@code String} API link
     */
    public static String getGolfScoreCardUrl(String fixtureId, String competitorId)
    {
        return String.format(getBaseUrl() + "fixtures/%s/scorecard/%s", fixtureId, competitorId);
    }

    /**
     * To retrieve the relevant social media post API links for different sports indexed by page numbers
     *
     * @param index Page number of the list
     * @param sportTabTag  The tag for the tab
     * @return the appropriate {@code String} API link
     */
    public static String getTweetsUrl(int index, String sportTabTag)
    {
        // Pages hold 18 items. The tab tag is prefixed with "SS", so a tag of "X" becomes
        // tag[]=SSX.
        return String.format(Locale.US, getBaseUrl() + "content?tag[]=Post&page=%d&per_page=18&tag[]=SS%s&order=timestamp&sort=desc", index, sportTabTag);
    }

    /**
     * To retrieve the relevant Chat API link for a chat tag, sorted by descending timestamp
     *
     * @param index Page number of the list retrieved
     * @param currentChatCategory the tag of the user's current chat category
     * @param currentLastMessageTimestamp Timestamp of the last message loaded
     * @return the appropriate {@code String} API link
     */
    public static String getChatsUrl(String currentChatCategory, int index, long currentLastMessageTimestamp)
    {
        // Asks for messages with timestamps from 0 up to the given timestamp, newest first.
        return String.format(Locale.US, getBaseUrl() + "chats?tag=%s&page=%s&timestamp[]=0&timestamp[]=%d&order=timestamp&sort=desc", currentChatCategory, index, currentLastMessageTimestamp);
    }

    /**
     * Retrieves the API endpoint for posting a new chat
     * @return the appropriate {@code String} API link
     */
    public static String getSendChatUrl()
    {
        // String.format has no arguments here, so it returns the string unchanged.
        return String.format(getBaseUrl() + "chats");
    }

    /**
     * Retrieves the video URI for a specific video
     *
     * @param videoId The Id of the video
     * @return the appropriate {@code String} API link
     */
    public static String getHeartbeatUrl(String videoId)
    {
        return String.format(getBaseUrl() + "videos/%s", videoId);
    }

    /**
     * To retrieve the relevant FAQ API link indexed by page numbers
     *
     * @param query the search query, or {@code null} for all FAQs
     * @param index Page number of the list retrieved
     * @return the appropriate {@code String} API link
     */
    public static String getFAQsUrl(String query, int index)
    {
        // Only null drops the query parameter. An empty string still sends "query=". The query is
        // URL encoded as UTF-8.
        if (query == null)
        {
            return String.format(Locale.US, getBaseUrl() + "posts?tag[]=F.A.Q&page=%d", index);
        }
        else
        {
            try
            {
                return String.format(Locale.US, getBaseUrl() + "posts?tag[]=F.A.Q&query=%s&page=%d", URLEncoder.encode(query, "UTF-8"), index);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * To retrieve the relevant FAQ Description API link of FAQs indexed by IDs
     *
     * @param faqID The post ID of the post
     * @return the appropriate {@code String} API link
     */
    public static String getFAQDescription(String faqID)
    {
        return getBaseUrl() + "posts/" + faqID;
    }

    /**
     * To retrieve the relevant articles API link for different sports indexed by page

     * @return the appropriate {@code String} API link
     */
    public static String getArticlesUrl(AppData appData, int index)
    {
        // Page, Article tag and page size come first. generateQuery keeps this order.
        ArrayList<String> queries = new ArrayList<>();
        queries.add("page=" + index);
        queries.add("tag[]=Article");
        queries.add("per_page=18");

        String url;

        // The path id is chosen as follows. A named current tournament overrides the menu sport.
        // Sport "None" uses no id at all, e.g. "content/?page=1&tag[]=Article&per_page=18".
        if (!"None".equalsIgnoreCase(appData.getCurrentSport().name())) {
            url = CONTENT_ENDPOINT + appData.getCurrentMenuSport().id + "?%s";
            if(appData.getCurrentTournament() != null && appData.getCurrentTournament().name != null){
                url = CONTENT_ENDPOINT + appData.getCurrentTournament().id + "?%s";
            }
        } else {
            url = CONTENT_ENDPOINT + "?%s";
        }

        return getBaseUrl() + String.format(url, generateQuery(queries));
    }


    /**
     * Retrieves the article URI for a specific article
     *
     * @param articleId The Id of the article
     * @return the appropriate {@code String} API link
     */
    public static String getArticleDetailUrl(String articleId)
    {
        return String.format(getBaseUrl() + "articles/%s", articleId);
    }

    /**
     * To retrieve the relevant video API link for different sports indexed by page numbers
     *
     * @param currentIndex Page number of the list to be retrieved

     * @return the appropriate {@code String} API link
     */
    public static String getFilteredVideosUrl(AppData appData, Bundle bundle, int currentIndex)
    {
        ArrayList<String> queries = new ArrayList<>();

        // A missing filter falls back to the All tab, and a missing timestamp falls back to 0.
        String filterType = bundle.getString("bundle_video_filter_type_key", "VIDEO_TAB_ALL");
        Long timestamp = bundle.getLong("bundle_video_filter_timestamp_key", 0);

        queries.add("page=" + currentIndex);
        queries.add("tag[]=Video");
        queries.add("per_page=18");
        switch (filterType)
        {
            case "VIDEO_TAB_COMING_UP":
            {
                queries.add("tag[]=Coming%20Up");
                queries.add("sort=asc");
                queries.add("order=timestamp");
            }
            break;
            case "VIDEO_TAB_HIGHLIGHT":
            {
                queries.add("tag[]=Highlight");
                queries.add("sort=asc");
                queries.add("order=timestamp");
            }
            break;
            case "VIDEO_TAB_LIVE":
            {
                queries.add("tag[]=Live");
                queries.add("sort=asc");
                queries.add("order=timestamp");
            }
            break;
            case "VIDEO_TAB_CALENDAR":
            {
                // The API expects the timestamp in seconds
                if (timestamp != 0){
                    // Milliseconds become seconds, e.g. 1500000000000 becomes 1500000000. With a
                    // timestamp of 0, no date, sort or order is added.
                    queries.add("timestamp=" + (timestamp / 1000));
                    queries.add("sort=asc");
                    queries.add("order=timestamp");
                }
            }
            break;
            case "VIDEO_TAB_ALL":
            {
                queries.add("sort=asc");
                queries.add("order=timestamp");
            }
            break;
            // Unknown filter types send only the page, Video tag and page size.
            default:
                break;
        }

        String url;

        if (!"None".equalsIgnoreCase(appData.getCurrentSport().name())) {
            url = CONTENT_ENDPOINT + appData.getCurrentMenuSport().id + "?%s";
            if(appData.getCurrentTournament() != null && appData.getCurrentTournament().name != null){
                url = CONTENT_ENDPOINT + appData.getCurrentTournament().id + "?%s";
            }
        } else {
            url = CONTENT_ENDPOINT + "?%s";
        }
        return getBaseUrl() + String.format(url, generateQuery(queries));
    }

    /**
     * Retrieves the appropriate fixtures URI depending on the current sport type and the user selected date if existing
     * @param appData the {@code AppData} value storing all of the app data
     * @param index the {@code int} shown screen the user is on
     * @return the appropriate {@code String} API link
     */
    public static String getFixturesUrl(AppData appData, int index)
    {
        ArrayList<String> queries = new ArrayList<>();
        queries.add("page=" + index);
        queries.add("per_page=18");
        queries.add("tag[]=Fixture");
        String url = CONTENT_ENDPOINT + "?%s";

        // The stored timestamp is sent as is, with no unit conversion, unlike the video calendar.
        if (appData.getmTimeStamp() != null && "Date".equalsIgnoreCase(appData.getCurrentType()))
        {
            queries.add("timestamp=" + appData.getmTimeStamp());
            queries.add("sort=asc");
            queries.add("order=timestamp");
        }
        else
        {
            queries.add("tag[]=" + appData.getCurrentType());
            if (appData.getCurrentType().equals("Fixture"))
            {
                queries.add("tag[]=Coming%20Up");
                queries.add("sort=asc");
                queries.add("order=timestamp");
                if (appData.getCurrentSport().name().equalsIgnoreCase("None"))
                {
                    queries.add("tags[]=Today");
                    queries.add("tags[]=Tomorrow");
                }
            }
            else if (appData.getCurrentType().equals("Result"))
            {
                queries.add("sort=desc");
                queries.add("order=timestamp");

                if (appData.getCurrentSport().equals(Constants.SPORT.NONE))
                {
                    queries.add("tags[]=Today");
                    queries.add("tags[]=Yesterday");
                }
            }
        }

        if (!"None".equalsIgnoreCase(appData.getCurrentSport().name()))
        {
            url = CONTENT_ENDPOINT + appData.getCurrentMenuSport().id + "?%s";
            if(appData.getCurrentTournament() != null && appData.getCurrentTournament().name != null){
                url = CONTENT_ENDPOINT + appData.getCurrentTournament().id + "?%s";
            }
        }

        return getBaseUrl() + String.format(url, generateQuery(queries));

    }


    /**
     * Retrieves the fixture URI for a specific fixture
     *
     * @param fixtureId The Id of the fixture
     * @return the appropriate {@code String} API link
     */
    public static String getFixtureDetailUrl(String fixtureId)
    {
        return String.format(getBaseUrl() + "fixtures/%s", fixtureId);
    }

    /**
     * Retrieves the device registration API link
     *
     * @return the appropriate {@code String} API link
     */
    public static String getDevicesUrl()
    {
        return getBaseUrl() + "device";
    }

    /**
     * Retrieves the Topics API link
     *
     * @return the appropriate {@code String} API link
     */
    public static String getTopicsUrl()
    {
        return getBaseUrl() + "topics/";
    }

    /**
     * Retrieves the sport specific topics API link based on the Slug of the sport (e.g football,soccer-21)
     *
     * @return the appropriate {@code String} API link
     */
    public static String getSportTopics(String slug)
    {
        return getTopicsUrl() + slug + "?order=position&sort=asc";
    }

    /**
     * Retrieves the subscription API link based on a slug and whether it is enabled
     *
     * @return the appropriate {@code String} API link
     */
    public static String getSubscriptionUrl(String slug, Boolean enabled)
    {
        try
        {
            // Only the keys are URL encoded, so "[" and "]" become %5B and %5D. The slug goes in
            // raw, and a Boolean prints as true, false or null.
            String paramString = String.format("%s=%s&%s=%s",
                    URLEncoder.encode("subscription[slugs][]", "UTF-8"), slug,
                    URLEncoder.encode("subscription[enabled]", "UTF-8"), enabled);

            return getBaseUrl() + "subscriptions?" + paramString;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding is unsupported.
        return null;
    }

    /**
     * Retrieves the subscription API link based on the MatchId and a list of TopicSubscriptions
     *
     * @return the appropriate {@code String} API link
     */
    public static String getMatchCheckInSubscriptionUrl(String matchId, ArrayList<TopicSubscription> topicSubscriptions)
    {
        // matchId is joined into the format string, so a '%' in it would be read as a format
        // specifier.
        return String.format(getBaseUrl() + "fixtures/" + matchId + "/subscriptions?%s", getSubscriptionUrlParams(topicSubscriptions));
    }

    /**
     * Retrieves the API master subscription link based on a list of TopicSubscriptions
     *
     * @return the appropriate {@code String} API link
     */
    public static String getSubscriptionUrl(ArrayList<TopicSubscription> topicSubscriptions)
    {
        return getBaseUrl() + "subscriptions?" + getSubscriptionUrlParams(topicSubscriptions);
    }

    /**
     * Retrieves the subscription update API link based on the SubscriptionID and a list of Updated TopicSubscriptions
     *
     * @return the appropriate {@code String} API link
     */
    public static String getSubscriptionUpdateUrl(String subscriptionId, ArrayList<TopicSubscription> topicSubscriptions)
    {
        return String.format(getBaseUrl() + "subscriptions/%s?%s", subscriptionId, getSubscriptionUrlParams(topicSubscriptions));
    }

    /**
     * Retrieves the subscription delete API link based on the SubscriptionID
     *
     * @return the appropriate {@code String} API link
     */
    public static String getSubscriptionDeleteUrl(String subscriptionId)
    {
        return getBaseUrl() + "subscriptions/" + subscriptionId;
    }

    /**
     * Retrieves the appropriate subscription params based on a list of TopicSubscriptions
     * like subscription[slugs][]=football&subscription[slugs][]=cricket
     *
     * @return the appropriate {@code String} query params
     */
    private static String getSubscriptionUrlParams(ArrayList<TopicSubscription> topicSubscriptions)
    {
        try
        {
            String paramString = URLEncoder.encode("subscription[slugs][]", "UTF-8");
            StringBuilder subscriptionBuilder = new StringBuilder();
            // Two ids a and b give
            // "subscription%5Bslugs%5D%5B%5D=a&subscription%5Bslugs%5D%5B%5D=b". An empty list
            // gives "", which leaves the URL ending in "?". A null list throws.
            for (int i = 0; i < topicSubscriptions.size(); i++)
            {
                subscriptionBuilder.append(paramString);
                subscriptionBuilder.append("=");
                subscriptionBuilder.append(topicSubscriptions.get(i).id);

                if (i < topicSubscriptions.size() - 1)
                    subscriptionBuilder.append("&");
            }

            return subscriptionBuilder.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Retrieves the Topic Teams API link based on the Topic/Slug ID
     *
     * @return the appropriate {@code String} API link
     */
    public static String getTopicTeamsUrl(String topicId)
    {
        String tagUrl = String.format("%s%s", getTopicsUrl(), topicId);
        ArrayList<String> queries = new ArrayList<>();
        queries.add("sort=asc");
        queries.add("order=name");

        return String.format("%s?%s", tagUrl, generateQuery(queries));
    }

    /**
     * Creates a query String based on the given variables
     *
     * @param queries the {@code ArrayList<String>} collection of queries to append on the API
     * @return the appropriate {@code String} API link
     */
    private static String generateQuery(ArrayList<String> queries)
    {
        // Joins the entries with '&' and adds no trailing separator. An empty list yields "".
        StringBuilder builder = new StringBuilder();

        Iterator<String> it = queries.iterator();
        while (it.hasNext())
        {
            String query = it.next();
            if (it.hasNext())
            {
                builder.append(query);
                builder.append("&");
            }
            else
            {
                builder.append(query);
            }
        }

        return builder.toString();
    }

    public static String getFacebookImageUrl(String userId)
    {
        // The id is inserted without URL encoding.
        return String.format("https://graph.facebook.com/%s/picture?type=large", userId);
    }

    /**
     * Retrieve the app version name for use in headers.
     *
     * @param context the {@link Context} of the application
     * @return the app's {@code versionName}
     */
    private static String getAppVersion(Context context)
    {
        // Stays empty when there is no PackageManager or the package can't be found.
        String version = "";
        PackageManager pm = context.getPackageManager();

        if (pm != null)
        {
            try
            {
                PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
        }

        return version;
    }

    public static String getVideoFailureAlertUrl(String videoId)
    {
        return String.format(getBaseUrl() + "videos/%s/alert", videoId);
    }

    public static String getKeyServerUrl()
    {
        // This host is fixed and ignores USE_LIVE.
        return "https://keys.mediaserver.example/api/cs-keyserver/key/";
    }
}
