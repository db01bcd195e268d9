/*
 * Shows a dialog where the user picks which event topics to get notifications for, about either a
 * team topic or a match fixture, and then follows, updates or unfollows. The newInstance factories
 * pack the inputs into arguments. onCreate unpacks them, splits the existing subscription's topics
 * into one team topic and the other subscribed topics, and starts a loader when no event list was
 * passed. onCreateDialog builds the AlertDialog, links the event adapter to the Follow button, and
 * hands subscribe, update or delete URLs to NotificationSubscriptionIntentService. The outcome
 * comes back as a local broadcast, which notifies the host's listener and closes the dialog. A
 * spinner overlay is swapped in and out by delayed runnables on one Handler.
 */
package com.zenterex.android.phone.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.EventListAdapter;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.loader.TopicLoader;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.TopicResponse;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.service.NotificationSubscriptionIntentService;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

import java.util.ArrayList;

/**
 * The host context must implement OnDialogInteractionListener, which onAttach enforces, and the
 * fragment also serves as the callbacks for its own topics loader.
 */
public class NotificationDialogFragment extends DaggerDialogFragment implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Used both to start the loader in fetchTopics and to recognise its result in onLoadFinished.
     */
    private static final int LOADER_TOPICS_EVENTS = 1214;
    private static final String STATE_EVENTS_LIST = "STATE_EVENTS_LIST";
    private static final String STATE_TOPIC = "STATE_TOPIC";
    private static final String STATE_TOPIC_LOGO = "STATE_TOPIC_LOGO";
    private static final String STATE_SUBSCRIPTION = "STATE_SUBSCRIPTION";
    private static final String STATE_TITLE = "STATE_TITLE";
    private static final String STATE_IS_MATCH = "STATE_IS_MATCH";
    private static final String STATE_IS_LOADING = "STATE_IS_LOADING";
    private static final String STATE_SPORT_NAME = "STATE_SPORT_NAME";
    /**
     * Argument key for the selectable event topics; after recreation the list saved under
     * STATE_EVENTS_LIST replaces it.
     */
    private static final String TOPIC_EVENTS = "TOPIC_EVENTS";
    private static final String TOPIC_TOURNAMENTS = "TOPIC_TOURNAMENTS";
    private static final String STATE_SELECTED_EVENTS = "STATE_SELECTED_EVENTS";
    private static final String STATE_FIXTURE_ID = "STATE_FIXTURE_ID";
    private static final String STATE_LOCATION = "STATE_LOCATION";
    private static final String STATE_CHECKIN_TYPE = "STATE_CHECKIN_TYPE";
    TextView mTitle;
    ListView mEventListView;
    CircularProgressBar mProgressBarLoading;
    LinearLayout mProgressBarLoadingHolder;
    ImageView mLogo;
    LinearLayout mDialogHolder;
    public  String mName;
    public  String mSlug;
    /**
     * Topic of the existing subscription whose id contains the lower-cased sport name; on Follow
     * it is added back to the selection so the team stays subscribed.
     */
    private TopicSubscription mTeamTopic;
    /**
     * Selection sent on the last Follow click, read again by the receiver to build the analytics
     * text.
     */
    private ArrayList<TopicSubscription> mSelectedEvents = new ArrayList<>();
    /**
     * Topics of the existing subscription other than the team topic, handed to the adapter and
     * compared with a restored selection.
     */
    private ArrayList<TopicSubscription> mSubscribedTopics = new ArrayList<>();
    private String mSportName;
    private String mFixtureId;
    /**
     * True only in fixture mode; selects the match check-in URL and the match analytics calls.
     */
    private boolean mIsMatch;
    String mTournamentString;
    private String mImageUrl;
    private TopicSubscription mTopic;
    Subscription mSubscription;
    private ArrayList<TopicSubscription> mEventTopics;
    private Constants.Location mLocation;
    EventListAdapter mEventsAdapter;
    Button mBtnCancel;
    OnDialogInteractionListener mListener;
    Button mBtnFollow;
    Button mBtnUnfollow;
    /**
     * Resource ids, not colour values; each use resolves them through ContextCompat.getColor.
     */
    private final int ENABLED_TEXT_COLOUR = R.color.zenterex_blue;
    private final int DISABLED_TEXT_COLOUR = R.color.light_gray;
    /**
     * Registered in onResume and unregistered in onPause, so subscription results are handled only
     * while the fragment is resumed.
     */
    SubscriptionBroadcastReceiver mSubscriptionBroadcastReceiver = new SubscriptionBroadcastReceiver();
    /**
     * Bound to the looper of the thread that builds the fragment; the posted runnables touch
     * views, so that must be the main thread.
     */
    private Handler mHandlerRefreshing = new Handler();
    /**
     * Saved in onSaveInstanceState so onCreateDialog can bring back the overlay after recreation.
     */
    private boolean mIsLoading = false;

    /**
     * The flag changes at once, but the view swap runs 100 ms later; the runnable dereferences
     * view fields, so onCreateDialog must have bound them before then.
     */
    private void startRefreshing() {
        mIsLoading = true;
        mHandlerRefreshing.postDelayed(mRunStartRefreshing, 100);

    }

    /**
     * Neither this nor startRefreshing removes earlier posts, so pending runnables from previous
     * calls still run in posting-time order.
     */
    private void endRefreshing() {
        mIsLoading = false;
        mHandlerRefreshing.postDelayed(mRunEndRefreshing, 1000);
    }

    /**
     * Hides the dialog body and starts the spinner in its place.
     */
    private Runnable mRunStartRefreshing = new Runnable() {
        @Override
        public void run() {
            mDialogHolder.setVisibility(View.GONE);
            mProgressBarLoadingHolder.setVisibility(View.VISIBLE);
            ((CircularProgressDrawable) mProgressBarLoading.getIndeterminateDrawable()).start();
        }
    };

    private Runnable mRunEndRefreshing = new Runnable() {
        @Override
        public void run() {
            // progressiveStop lets the spinner finish its cycle; the body only reappears when the
            // end listener fires.
            mProgressBarLoading.progressiveStop(mProgressOnEndListener);
        }
    };

    /**
     * Runs when the drawable reports the stop, swapping the spinner holder back to the dialog
     * body.
     */
    private CircularProgressDrawable.OnEndListener mProgressOnEndListener = new CircularProgressDrawable.OnEndListener() {
        @Override
        public void onEnd(CircularProgressDrawable circularProgressDrawable) {
            mProgressBarLoadingHolder.setVisibility(View.GONE);
            mDialogHolder.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Team-topic factory; enums are stored as ordinals, so location and Type must be non-null.
     */
    public static NotificationDialogFragment newInstance(ArrayList<TopicSubscription> eventTopics, TopicSubscription topic, String tournaments, String team_logo_url, String sport_name, Constants.Location location, Constants.CHECK_IN_TYPE Type) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_TOPIC, topic);
        bundle.putString(TOPIC_TOURNAMENTS, tournaments);
        bundle.putString(STATE_TOPIC_LOGO, team_logo_url);
        bundle.putString(STATE_SPORT_NAME, sport_name);
        bundle.putParcelableArrayList(TOPIC_EVENTS, eventTopics);
        bundle.putInt(STATE_LOCATION, location.ordinal());
        bundle.putInt(STATE_CHECKIN_TYPE, Type.ordinal());
        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * Same as above without a check-in type; reading the missing key in onCreate gives 0.
     */
    public static NotificationDialogFragment newInstance(ArrayList<TopicSubscription> eventTopics, TopicSubscription topic, String tournaments, String team_logo_url, String sport_name, Constants.Location location) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_TOPIC, topic);
        bundle.putString(TOPIC_TOURNAMENTS, tournaments);
        bundle.putString(STATE_TOPIC_LOGO, team_logo_url);
        bundle.putString(STATE_SPORT_NAME, sport_name);
        bundle.putParcelableArrayList(TOPIC_EVENTS, eventTopics);
        bundle.putInt(STATE_LOCATION, location.ordinal());
        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * Fixture factory; leaving out STATE_TOPIC is what makes onCreate take the match branch, which
     * sets mIsMatch itself.
     */
    public static NotificationDialogFragment newInstance(ArrayList<TopicSubscription> eventTopics, String title, String fixtureId, Subscription subscription, String sportName, String imageUrl) {
        NotificationDialogFragment fragment = new NotificationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_SUBSCRIPTION, subscription);
        bundle.putString(STATE_TITLE, title);
        bundle.putBoolean(STATE_IS_MATCH, true);
        bundle.putString(STATE_FIXTURE_ID, fixtureId);
        bundle.putString(STATE_SPORT_NAME, sportName);
        bundle.putParcelableArrayList(TOPIC_EVENTS, eventTopics);
        bundle.putString(STATE_TOPIC_LOGO, imageUrl);
        fragment.setArguments(bundle);

        return fragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here and set true only in the match branch below.
        mIsMatch = false;
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // A topic parcelable in the arguments means team mode; otherwise the arguments are
            // read as a fixture.
            if (arguments.getParcelable(STATE_TOPIC) != null) {
                mTopic = arguments.getParcelable(STATE_TOPIC);
                mSportName = arguments.getString(STATE_SPORT_NAME);
                mSlug = mTopic.slug;
                mName = mTopic.name;
                mEventTopics = arguments.getParcelableArrayList(TOPIC_EVENTS);
                mTournamentString = arguments.getString(TOPIC_TOURNAMENTS);
                mImageUrl = arguments.getString(STATE_TOPIC_LOGO);
                // Ordinal 0 maps to FOLLOW_THE_TEAM and 1 to MATCH_DETAIL; any other value leaves
                // mLocation null, and the team analytics later call mLocation.ordinal().
                int i = arguments.getInt(STATE_LOCATION);
                switch (i) {
                    case 0:
                        mLocation = Constants.Location.FOLLOW_THE_TEAM;
                        break;
                    case 1:
                        mLocation = Constants.Location.MATCH_DETAIL;
                }
                int j = arguments.getInt(STATE_CHECKIN_TYPE);
                switch (j) {
                    case 0:
                        Constants.CHECK_IN_TYPE.TEAM.ordinal();
                        break;

                }
            } else {
                // Fixture mode: the existing subscription and fixture id come straight from the
                // arguments.
                mSubscription = arguments.getParcelable(STATE_SUBSCRIPTION);
                mName = arguments.getString(STATE_TITLE);
                mSportName = arguments.getString(STATE_SPORT_NAME);
                mIsMatch = true;
                mEventTopics = arguments.getParcelableArrayList(TOPIC_EVENTS);
                mFixtureId = arguments.getString(STATE_FIXTURE_ID);
            }
        }

        // Team mode uses only the first subscription of the topic and overwrites its enabled flag
        // with the topic's own subscription boolean.
        if (mTopic != null && !mIsMatch) {
            if (mTopic.subscriptions != null && mTopic.subscriptions.size() > 0 && mTopic.subscriptions.get(0).topics != null) {
                mSubscription = mTopic.subscriptions.get(0);
                mSubscription.realmSet$enabled(mTopic.subscription);
                // For sport "Football" any topic whose id contains "football" becomes the team
                // topic, the last one winning if several match; all others go to
                // mSubscribedTopics. mSportName must be non-null.
                for (int i = 0; i < mSubscription.topics.size(); i++) {
                    TopicSubscription topic = mSubscription.topics.get(i);
                    if (topic.id.contains(mSportName.toLowerCase())) {
                        mTeamTopic = topic;
                    } else {
                        mSubscribedTopics.add(topic);
                    }
                }
            }
        } else {
            // Unlike the team branch there is no null check on topics here, so a fixture
            // subscription must carry a topic list.
            if (mSubscription != null) {
                for (int i = 0; i < mSubscription.topics.size(); i++) {
                    TopicSubscription topic = mSubscription.topics.get(i);
                    if (topic.id.contains(mSportName.toLowerCase())) {
                        mTeamTopic = topic;
                    } else {
                        mSubscribedTopics.add(topic);
                    }
                }
            }
        }
        // The saved list wins over the arguments, so events loaded before recreation are not
        // fetched again.
        if (savedInstanceState != null) {
            mEventTopics = savedInstanceState.getParcelableArrayList(STATE_EVENTS_LIST);
        }
        // A null or empty list starts the loader; its result arrives in onLoadFinished.
        if (mEventTopics == null || mEventTopics.size() == 0) {
            fetchTopics();
            Log.i("NOTIFICATION_DIALOG", "load events");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The builder's themed context is reused below for inflating and for resolving button
        // colours.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View v = inflater.inflate(R.layout.fragment_notification_dialog, null, false);
        mTitle = v.findViewById(R.id.dialog_notifications_title);
        mEventListView = v.findViewById(R.id.dialog_notifications_event_list);
        mDialogHolder = v.findViewById(R.id.dialog_notification_holder);
        mProgressBarLoadingHolder = v.findViewById(R.id.notifications_progress_bar_loading_holder);
        mProgressBarLoading = v.findViewById(R.id.notifications_progress_bar_loading);
        mLogo = v.findViewById(R.id.dialog_notification_logo);
        mTitle.setText(mName);
        // An empty or null URL hides the logo; otherwise Picasso shows the placeholder both while
        // loading and on error.
        if (TextUtils.isEmpty(mImageUrl)) {
            mLogo.setVisibility(View.GONE);
        } else {
            Picasso.with(getActivity()).load(mImageUrl)
                    .error(R.drawable.placeholder_news_thumbnail)
                    .placeholder(R.drawable.placeholder_news_thumbnail)
                    .into(mLogo);
        }

        // The callback reports whether anything is selected; it enables Follow and relabels it
        // Update when the subscription is already enabled, but never sets the label back to
        // Follow.
        mEventsAdapter = new EventListAdapter(mSportName, mEventTopics, mSubscribedTopics, selected -> {

            boolean update = false;
            if (mTopic != null) {
                update = mTopic.subscription;
            } else {
                if (mSubscription != null) {
                    update = mSubscription.realmGet$enabled();
                }
            }
            // The adapter may call back before show() assigns the buttons, hence the null check.
            if (mBtnFollow != null) {
                if (selected) {
                    mBtnFollow.setEnabled(true);
                    mBtnFollow.setTextColor(ContextCompat.getColor(builder.getContext(), ENABLED_TEXT_COLOUR));
                    if (update) {
                        mBtnFollow.setText(R.string.label_update);
                    }
                } else {
                    mBtnFollow.setEnabled(false);
                    mBtnFollow.setTextColor(ContextCompat.getColor(builder.getContext(), DISABLED_TEXT_COLOUR));
                }
            }

        });
        mEventListView.setAdapter(mEventsAdapter);

        // Follow and Unfollow get null listeners here; their real click listeners are set on the
        // buttons after show(), replacing the dialog's own handler so a click does not dismiss it
        // before the broadcast arrives.
        AlertDialog dialog = builder.setView(v)
                .setNegativeButton(getString(R.string.label_cancel), (dialog1, which) -> {
                    dismiss();
                })
                .setNeutralButton(getString(R.string.label_unfollow), null)
                .setPositiveButton(getString(R.string.label_follow), null)
                .create();

        // getButton only returns the buttons once the dialog has been shown, so show() must come
        // first.
        dialog.show();
        mBtnCancel = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        mBtnUnfollow = dialog.getButton(Dialog.BUTTON_NEUTRAL);
        mBtnFollow = dialog.getButton(Dialog.BUTTON_POSITIVE);

        // Follow and Unfollow start grey and Cancel blue; later steps re-enable them as state
        // allows.
        mBtnUnfollow.setTextColor(ContextCompat.getColor(builder.getContext(), DISABLED_TEXT_COLOUR));
        mBtnFollow.setTextColor(ContextCompat.getColor(builder.getContext(), DISABLED_TEXT_COLOUR));
        mBtnCancel.setTextColor(ContextCompat.getColor(builder.getContext(), ENABLED_TEXT_COLOUR));

        mBtnUnfollow.setTextSize(12);
        mBtnFollow.setTextSize(12);
        mBtnCancel.setTextSize(12);

        // The restored selection goes back into the adapter; Follow is offered as Follow when
        // nothing was subscribed, or as Update when the selection differs by name from the
        // subscribed topics.
        if (savedInstanceState != null) {

            ArrayList<TopicSubscription> test = savedInstanceState.getParcelableArrayList(STATE_SELECTED_EVENTS);
            mEventsAdapter.setToSubscribeEvents(test);
            if (test != null && test.size() > 0) {
                if (mSubscribedTopics.size() == 0) {
                    mBtnFollow.setEnabled(true);
                    mBtnFollow.setTextColor(ContextCompat.getColor(builder.getContext(), ENABLED_TEXT_COLOUR));
                    mBtnFollow.setText(R.string.label_follow);
                } else {
                    if (!EventListComparator(test, mSubscribedTopics)) {
                        mBtnFollow.setEnabled(true);
                        mBtnFollow.setTextColor(ContextCompat.getColor(builder.getContext(), ENABLED_TEXT_COLOUR));
                        mBtnFollow.setText(R.string.label_update);
                    }
                }
            }

            // Brings back the overlay as it was when the state was saved.
            mIsLoading = savedInstanceState.getBoolean(STATE_IS_LOADING);
            if (mIsLoading) {
                startRefreshing();
            } else {
                endRefreshing();
            }
        }

        // Both action buttons are disabled here; the steps below re-enable Unfollow for an enabled
        // subscription.
        disableButtons(builder.getContext());

        // Events already present from the arguments or saved state get no loader result, so the
        // overlay is ended and Unfollow enabled here instead of in onLoadFinished.
        if (mEventTopics != null && mEventTopics.size() != 0) {
            endRefreshing();
            mEventsAdapter.setEventTopics(mEventTopics);
            enableUnFollowBtn(builder.getContext());
        }
        Log.i("NOTIFICATION_DIALOG", "dialog created");
        // Sets only the enabled state; the blue colour comes from enableUnFollowBtn.
        if (mTopic != null) {
            if (mTopic.subscription) {
                mBtnUnfollow.setEnabled(true);
            } else {
                mBtnUnfollow.setEnabled(false);
            }
        } else {
            if (mSubscription != null) {
                if (mSubscription.realmGet$enabled()) {
                    mBtnUnfollow.setEnabled(true);
                } else {
                    mBtnUnfollow.setEnabled(false);
                }
            }
        }

        // Shows the overlay and locks all buttons; the dialog stays open until
        // SubscriptionBroadcastReceiver closes it.
        mBtnFollow.setOnClickListener(v1 -> {
            startRefreshing();
            mSelectedEvents.clear();
            mSelectedEvents = mEventsAdapter.getmSelectedEvents();
            // The team topic is appended last, so the subscription always covers the team and the
            // receiver's analytics loop sees it at the end.
            if (mTopic != null && !mIsMatch) {
                mSelectedEvents.add(mTopic);
            } else {
                if (mTeamTopic != null) {
                    mSelectedEvents.add(mTeamTopic);
                }
            }


            disableCancel(getContext());
            disableButtons(getContext());

            // For an enabled subscription a selection of the team plus at least one event, such as
            // [Goals, team] with size 2, gives an update; a size of 1 or 0 deletes the whole
            // subscription.
            if (mSubscription != null && mSubscription.realmGet$enabled()) {
                if (mSelectedEvents.size() > 1) {
                    String url = APIHelper.getSubscriptionUpdateUrl(mSubscription.realmGet$id(), mSelectedEvents);
                    NotificationSubscriptionIntentService.StartUpdateIntentService(getActivity(), url);
                } else {
                    String url = APIHelper.getSubscriptionDeleteUrl(mSubscription.realmGet$id());
                    NotificationSubscriptionIntentService.StartDeleteIntentService(getActivity(), url);
                }

            } else {
                // No enabled subscription: a new one is created, using the fixture's check-in URL
                // in match mode.
                String url;
                if (!mIsMatch) {
                    url = APIHelper.getSubscriptionUrl(mSelectedEvents);
                } else {
                    url = APIHelper.getMatchCheckInSubscriptionUrl(mFixtureId, mSelectedEvents);
                }

                NotificationSubscriptionIntentService.StartSubscribeIntentService(getActivity(), url);
            }

        });
        // Deletes by subscription id, so it relies on mSubscription being set whenever Unfollow is
        // enabled.
        mBtnUnfollow.setOnClickListener(v1 -> {
            startRefreshing();
            disableCancel(getContext());
            disableButtons(getContext());
            String url = APIHelper.getSubscriptionDeleteUrl(mSubscription.realmGet$id());
            NotificationSubscriptionIntentService.StartDeleteIntentService(getActivity(), url);
        });

        return dialog;
    }

    /**
     * Returns true when both lists have the same size and every selected name matches some
     * subscribed name, ignoring case; ids are not compared. Duplicates count: selected [A, A]
     * against subscribed [A, B] gives match 2 and returns true.
     */
    private boolean EventListComparator(ArrayList<TopicSubscription> selectedEventTopics, ArrayList<TopicSubscription> subscribedEvents) {
        int match = 0;
        boolean isEqual = true;

        if (selectedEventTopics.size() != subscribedEvents.size()) {
            isEqual = false;
        } else {
            for (TopicSubscription topic : selectedEventTopics) {
                boolean equal = false;
                for (TopicSubscription subscribed : subscribedEvents) {
                    if (topic.name.equalsIgnoreCase(subscribed.name)) {
                        equal = true;
                    }
                }
                if (equal) {
                    match++;
                }

            }
            if (selectedEventTopics.size() != match) {
                isEqual = false;
            }
        }

        return isEqual;
    }

    /**
     * Fails fast with a ClassCastException when the host does not implement the listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnDialogInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnDialogInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * restartLoader replaces any loader with this id; nothing starts while the activity is missing
     * or finishing.
     */
    private void fetchTopics() {

        if (getActivity() != null && !getActivity().isFinishing()) {
            getLoaderManager().restartLoader(LOADER_TOPICS_EVENTS, null, NotificationDialogFragment.this);
        }
    }

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        startRefreshing();
        Log.i("NOTIFICATION_DIALOG", "loader created");
        return new TopicLoader(getActivity(), APIHelper.getTopicsUrl() + "event", false, new TypeToken<TopicResponse>() {
        }, BaseAsyncLoader.RequestType.GET);
    }

    /**
     * The overlay ends on every result; null data or a null topic list keeps the current events.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        endRefreshing();
        if (loader.getId() == LOADER_TOPICS_EVENTS) {
            Log.i("NOTIFICATION_DIALOG", "loader finished");
            if (data != null) {
                TopicResponse topic = (TopicResponse) data;
                if (topic.topics != null) {
                    mEventTopics = topic.topics;
                    mEventsAdapter.setEventTopics(mEventTopics);
                    // Runs here because the subscription may be enabled before any events exist to
                    // choose from.
                    enableUnFollowBtn(getContext());
                }
            }
        }
    }

    /**
     * Only enables, never disables; requires an existing subscription whose enabled flag is set.
     */
    private void enableUnFollowBtn(Context context) {
        if (mBtnUnfollow != null && mSubscription != null && mSubscription.realmGet$enabled()) {
            mBtnUnfollow.setEnabled(true);
            mBtnUnfollow.setTextColor(ContextCompat.getColor(context, ENABLED_TEXT_COLOUR));
        }
    }

    /**
     * Null checks allow calls before show() has assigned the buttons.
     */
    private void disableButtons(Context context) {
        if (mBtnFollow != null) {
            mBtnFollow.setEnabled(false);
            mBtnFollow.setTextColor(ContextCompat.getColor(context, DISABLED_TEXT_COLOUR));
        }
        if (mBtnUnfollow != null) {
            mBtnUnfollow.setEnabled(false);
            mBtnUnfollow.setTextColor(ContextCompat.getColor(context, DISABLED_TEXT_COLOUR));
        }
    }

    private void disableCancel(Context context) {
        if (mBtnCancel != null) {
            mBtnCancel.setEnabled(false);
            mBtnCancel.setTextColor(ContextCompat.getColor(context, DISABLED_TEXT_COLOUR));
        }
    }

    /**
     * Called by the receiver to end the dialog after each subscription result.
     */
    public void close() {
        dismiss();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {


    }

    /**
     * Stores the overlay flag, the event list and the adapter's current selection, read back in
     * onCreate and onCreateDialog.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_IS_LOADING, mIsLoading);
        outState.putParcelableArrayList(STATE_EVENTS_LIST, mEventTopics);
        if (mEventsAdapter != null) {
            outState.putParcelableArrayList(STATE_SELECTED_EVENTS, mEventsAdapter.getmSelectedEvents());
        }
    }

    /**
     * The three actions match the receiver's switch; registration is skipped while the activity is
     * finishing.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter mSubscriptionFilters = new IntentFilter();
        mSubscriptionFilters.addAction("com.zenterex.android.phone.SUBSCRIPTION_SUBSCRIBE");
        mSubscriptionFilters.addAction("com.zenterex.android.phone.SUBSCRIPTION_UPDATE");
        mSubscriptionFilters.addAction("com.zenterex.android.phone.SUBSCRIPTION_DELETE");
        if (getActivity() != null && !getActivity().isFinishing()) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mSubscriptionBroadcastReceiver, mSubscriptionFilters);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mSubscriptionBroadcastReceiver);
        }
    }

    /**
     * delete gets the team topic and the deleted subscription id, and updateTeam gets the new
     * subscription; in fixture mode the topic passed is null.
     */
    public interface OnDialogInteractionListener {
        void delete(TopicSubscription topic, String id);

        void updateTeam(TopicSubscription topic, Subscription subscription);
    }

    /**
     * A null subscription extra means the request failed; every handled action ends with close(),
     * on success or failure.
     */
    private class SubscriptionBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("BROADCAST", "Receiving broadcast");
            if (intent != null && intent.getAction() != null) {
                Parcelable data = intent.getParcelableExtra("com.zenterex.android.phone.EXTRA_SUBSCRIPTION_DATA");
                switch (intent.getAction()) {
                    case "com.zenterex.android.phone.SUBSCRIPTION_SUBSCRIBE":
                        if (data != null) {
                            Subscription subscription = (Subscription) data;
                            displaySnackbar(String.format(getString(R.string.label_followed), mName), false);
                            if (mListener != null) {
                                mListener.updateTeam(mTopic, subscription);
                            }
                            // Joins the names of selected topics whose id lacks the sport name.
                            // For [Goals, Cards, team]: i=0 adds "Goals, " since 0 < 1, i=1 adds
                            // "Cards" since 1 < 1 is false, i=2 is the team and is skipped, giving
                            // "Goals, Cards".
                            String eventsString = "";
                            StringBuilder builder = new StringBuilder();
                            if (mSelectedEvents != null && mSelectedEvents.size() > 0) {
                                for (int i = 0; i < mSelectedEvents.size(); i++) {
                                    if (!mSelectedEvents.get(i).id.contains(mSportName.toLowerCase())) {
                                        builder.append(mSelectedEvents.get(i).name);
                                        if (i < mSelectedEvents.size() - 2) {
                                            builder.append(", ");
                                        }
                                    }
                                }
                            }
                            eventsString = builder.toString();
                            // Match analytics key on the fixture id; team analytics pass the
                            // location ordinal instead.
                            if (mIsMatch) {
                                mAnalyticHelper.trackActionFollowMatch(mFixtureId, mName, eventsString, "follow");
                            } else {
                                mAnalyticHelper.trackActionFollowTeam(null, mName, eventsString, "follow", mLocation.ordinal());
                            }
                        } else {
                            displaySnackbar(getString(R.string.label_subscription_error), true);
                        }
                        close();
                        break;
                    // Update results only refresh the host; no analytics are sent.
                    case "com.zenterex.android.phone.SUBSCRIPTION_UPDATE":
                        if (data != null) {
                            Subscription subscription = (Subscription) data;
                            displaySnackbar(getString(R.string.label_updated), false);
                            if (mListener != null) {
                                mListener.updateTeam(mTopic, subscription);
                            }
                        } else {
                            displaySnackbar(getString(R.string.label_subscription_error), true);
                        }
                        close();
                        break;
                    // Delete is only requested after building its URL from mSubscription, so its
                    // id is read here for the host.
                    case "com.zenterex.android.phone.SUBSCRIPTION_DELETE":
                        if (data != null) {
                            displaySnackbar(String.format(getString(R.string.label_unfollowed), mName), false);
                            if (mListener != null) {
                                mListener.delete(mTopic, mSubscription.realmGet$id());
                            }
                            if (mIsMatch) {
                                mAnalyticHelper.trackActionFollowMatch(mFixtureId, mName, null, "unfollow");
                            } else {
                                mAnalyticHelper.trackActionFollowTeam(null, mName, null, "unfollow", mLocation.ordinal());
                            }
                        } else {
                            displaySnackbar(getString(R.string.label_subscription_error), true);
                        }
                        close();
                        break;
                }
            }
        }
    }
}
