/*
 * Receives a deep-link intent, starts the matching screen, and finishes at once without showing
 * anything. onCreate hands the intent's URI to parseDeepLink, which accepts only the zenterex
 * scheme with the app's authority. It then picks a video route, keyed by a numeric last path
 * segment, or a fixture route, keyed by the last segment plus tournament and sport query
 * parameters. Either route starts its screen through a TaskStackBuilder, so the target's declared
 * parent activities sit beneath it on the back stack; a URI matching neither route starts nothing.
 */
package com.zenterex.android.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.pojo.ss4.videos.Video;

public class DeepLinkParseActivity extends Activity {
    public static final String DEEP_LINK_SCHEME = "zenterex";
    public static final String DEEP_LINK_AUTHORITY = "com.zenterex.android";
    public static final String DEEP_LINK_PATH_VIDEO_ID = "/video_id/";
    public static final String DEEP_LINK_PATH_FIXTURE = "/fixture";
    /**
     * Despite the PATH prefix, these two constants are query parameter names, not path segments.
     */
    public static final String DEEP_LINK_PATH_TOURNAMENT_SLUG = "tournament_slug";
    public static final String DEEP_LINK_PATH_SPORT_TYPE = "sport_type";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DEEP LINK", "Intent Received");

        Intent launchIntent = getIntent();
        // Both branches finish, because the activity only dispatches; it closes whether or not a
        // screen was launched.
        if (launchIntent != null && launchIntent.getData() != null)
        {
            parseDeepLink(launchIntent.getData());
            finish();
        }
        else
        {
            Log.d("DEEP LINK", "Intent Data NULL, lets quit");
            finish();
        }
    }

    private void parseDeepLink(Uri uri)
    {
        Log.d("DEEP LINK", uri.getScheme() != null ? "Scheme : " + uri.getScheme() : "Scheme : NULL");
        Log.d("DEEP LINK", uri.getAuthority() != null ? "Authority : " + uri.getAuthority() : "Authority : NULL");

        // Scheme and authority must match exactly, case included, because String.equals is used;
        // any other URI is ignored.
        if (uri.getScheme() != null && uri.getScheme().equals(DEEP_LINK_SCHEME) && uri.getAuthority() != null && uri.getAuthority().equals(DEEP_LINK_AUTHORITY))
        {
            Log.d("DEEP LINK", uri.getLastPathSegment() != null ? "Segment : " + uri.getLastPathSegment() : "Segment : NULL");

            // The path only has to contain the video segment, so the id is taken from the last
            // segment wherever that segment sits.
            if (uri.getPath().contains(DEEP_LINK_PATH_VIDEO_ID) && uri.getLastPathSegment() != null)
            {
                int id = 0;
                try
                {
                    id = Integer.parseInt(uri.getLastPathSegment());
                }
                catch (NumberFormatException ex)
                {
                    Log.d("DEEP LINK", "Exception " + ex.getMessage());
                }
                // An unparsable segment leaves id at 0, as does a literal 0, and negative numbers
                // also fail this test, so only positive integers open the player; a last segment
                // of 007 passes with 7.
                if (id > 0)
                {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

                    Intent startIntent = new Intent(this, VideoPlaybackActivity.class);
                    startIntent.putExtra("INTENT_EXTERNAL", true);
                    Video video = new Video();
                    // The raw segment text becomes the video id, not the parsed number, so 007 is
                    // passed on as the string 007.
                    video.id = uri.getLastPathSegment();
                    startIntent.putExtra(VideoPlaybackActivity.INTENT_VIDEO, video);
                    stackBuilder.addNextIntentWithParentStack(startIntent);
                    stackBuilder.startActivities();
                }
            }
            else if (uri.getPath().contains(DEEP_LINK_PATH_FIXTURE) && uri.getQueryParameter(DEEP_LINK_PATH_TOURNAMENT_SLUG) != null && uri.getQueryParameter(DEEP_LINK_PATH_SPORT_TYPE) != null)
            {
                // Both query parameters were required to reach this branch; the fixture id is the
                // last path segment, and an empty one starts nothing.
                String fixtureId = uri.getLastPathSegment();
                if (!TextUtils.isEmpty(fixtureId))
                {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    Intent startIntent = null;

                    String sportTypeString = uri.getQueryParameter(DEEP_LINK_PATH_SPORT_TYPE);
                    // Sport types are compared by enum ordinal; only football, rugby, cricket,
                    // golf and motorsport map to a detail screen, and any other value leaves
                    // startIntent null so nothing is launched.
                    Constants.SPORT sportType = Generic.getViewType(sportTypeString);
                    if (sportType.ordinal() == Constants.SPORT.FOOTBALL.ordinal())
                        startIntent = new Intent(this, FootballMatchDetailActivity.class);
                    else if (sportType.ordinal() == Constants.SPORT.RUGBY.ordinal())
                        startIntent = new Intent(this, RugbyMatchDetailActivity.class);
                    else if (sportType.ordinal() == Constants.SPORT.CRICKET.ordinal())
                        startIntent = new Intent(this, CricketMatchDetailActivity.class);
                    else if (sportType.ordinal() == Constants.SPORT.GOLF.ordinal())
                        startIntent = new Intent(this, GolfDetailActivity.class);
                    else if (sportType.ordinal() == Constants.SPORT.MOTORSPORT.ordinal())
                        startIntent = new Intent(this, MotorsportMatchDetailActivity.class);

                    if (startIntent != null)
                    {
                        startIntent.putExtra(BaseMatchDetailActivity.INTENT_DEEP_LINK_FIXTURE_ID, fixtureId);
                        startIntent.putExtra(BaseMatchDetailActivity.INTENT_DEEP_LINK_TOURNAMENT_SLUG, uri.getQueryParameter(DEEP_LINK_PATH_TOURNAMENT_SLUG));
                        // The sport extra carries the text form of the resolved type, not the raw
                        // query value.
                        startIntent.putExtra("INTENT_FIXTURE_SPORT", Generic.getSportTextFromViewType(sportType));
                        stackBuilder.addNextIntentWithParentStack(startIntent);
                        stackBuilder.startActivities();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
