/*
 * Handles the two broadcasts tied to a fixture push notification: dismissal and tap. On dismissal
 * it clears the fixture's notification record through NotificationHelper. On tap it reads the
 * fixture id and an integer sport index from the extras. It picks the matching match-detail
 * activity, or MainActivity when no fixture id is given, and builds a back stack for it with
 * TaskStackBuilder. It then launches that stack and clears both the helper's record and the system
 * notification.
 */
package com.zenterex.android.phone.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.helpers.NotificationHelper;

public class PushDeleteReceiver extends BroadcastReceiver {
    /**
     * Extra key for the fixture id; both actions read it, and its value is also the tag used when
     * cancelling the notification.
     */
    public static final String PUSH_DELETE_RECEIVER_FIXTURE_ID = "com.zenterex.android.phone.receiver.PushDeleteReceiver.FixtureId";

    /**
     * Action strings the receiver switches on; any other action matches no case and the method
     * does nothing.
     */
    public static final String PUSH_CLICKED_ACTION = "com.zenterex.android.phone.receiver.PushDeleteReceieer.action.clicked";
    public static final String PUSH_CLICKED_DELETE = "com.zenterex.android.phone.receiver.PushDeleteReceiver.action.delete";

    /**
     * Extra key for the sport, stored as an ordinal index into Constants.SPORT.
     */
    public static final String PUSH_DATA_SPORT_TYPE="com.zenterex.android.phone.receiver.PushDeleteReceiver.data.sportType";

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction())
        {
            case PUSH_CLICKED_DELETE:
            {
                String fixtureID = intent.getStringExtra(PUSH_DELETE_RECEIVER_FIXTURE_ID);
                // Only the helper's record is cleared on this path; unlike the tap path,
                // NotificationManager.cancel is not called.
                NotificationHelper.removeFixtureNotification(context, fixtureID);
            }
            break;

            case PUSH_CLICKED_ACTION:
            {
                String fixtureId = intent.getStringExtra(PUSH_DELETE_RECEIVER_FIXTURE_ID);
                // A missing extra yields 0, which selects the first constant of Constants.SPORT.
                int notifiedSportType = intent.getIntExtra(PUSH_DATA_SPORT_TYPE,0);
                Log.d("PUSHDELETERECEIVER", " fixture id - "+fixtureId);
                Log.d("PUSHDELETERECEIVER", "SportType "+notifiedSportType);

                Intent goToIntent = null;

                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                // A null or empty fixture id opens MainActivity instead of a detail screen, so the
                // sport index plays no part in choosing the activity then.
                if (TextUtils.isEmpty(fixtureId)) {
                    goToIntent = new Intent(context,
                            MainActivity.class);
                    taskStackBuilder.addParentStack(MainActivity.class);
                } else {
                    // The ordinal maps back to the enum by array position; for example, an extra
                    // of 2 selects values()[2].
                    Constants.SPORT sportType = Constants.SPORT.values()[notifiedSportType];
                    // A sport without a case here leaves goToIntent null, and the check below then
                    // returns without launching anything or clearing the notification.
                    switch (sportType) {
                        case FOOTBALL:
                            goToIntent = new Intent(context, FootballMatchDetailActivity.class);
                            // addParentStack puts the activity's declared manifest parents ahead
                            // of it, so Back from the detail screen goes to them instead of
                            // leaving the app.
                            taskStackBuilder.addParentStack(FootballMatchDetailActivity.class);
                            break;
                        case RUGBY:
                            goToIntent = new Intent(context, RugbyMatchDetailActivity.class);
                            taskStackBuilder.addParentStack(RugbyMatchDetailActivity.class);
                            break;
                        case CRICKET:
                            goToIntent = new Intent(context, CricketMatchDetailActivity.class);
                            taskStackBuilder.addParentStack(CricketMatchDetailActivity.class);
                            break;
                        case GOLF:
                            goToIntent = new Intent(context, GolfDetailActivity.class);
                            taskStackBuilder.addParentStack(GolfDetailActivity.class);
                            break;
                        case MOTORSPORT:
                            goToIntent = new Intent(context, MotorsportMatchDetailActivity.class);
                            taskStackBuilder.addParentStack(MotorsportMatchDetailActivity.class);
                            break;
                    }
                    if (goToIntent != null)
                        goToIntent.putExtra(BaseMatchDetailActivity.INTENT_FIXTURE_ID, fixtureId);
                }
                if (goToIntent == null)
                    return;
                // A receiver's Context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                goToIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri data = new Uri.Builder().scheme("zenterex").encodedAuthority("push").appendPath("fixture").appendPath(fixtureId).build();
                goToIntent.setData(data);
                goToIntent.putExtra("INTENT_FIXTURE_SPORT", Generic.getSportTextFromViewType(Constants.SPORT.values()[notifiedSportType]));
                goToIntent.putExtra("INTENT_FIXTURE_TOURNAMENT", "");
                taskStackBuilder.addNextIntent(goToIntent);
                // Launches the parent activities and the target in one call, with the target on
                // top.
                taskStackBuilder.startActivities();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationHelper.removeFixtureNotification(context, fixtureId);
                // Removes only the notification posted with this fixture id as its tag and 8934 as
                // its id.
                notificationManager.cancel(fixtureId, 8934);
            }
            break;

        }


    }
}
