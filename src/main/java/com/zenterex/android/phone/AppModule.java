/*
 * Declares the app's Dagger 1 object graph: which classes may be injected, plus providers for a
 * Context, a GsonBuilder, a configured Gson, the system NotificationManager and an AnalyticHelper.
 * The module keeps the Context it was built with, and three of the providers read it. The Gson
 * provider takes the singleton GsonBuilder and registers polymorphic fixture factories, per-type
 * adapters and field-exclusion rules on it before building. That leaves the shared builder changed
 * in place. The companion adapter class repeats these declarations as string keys.
 */
package com.zenterex.android.phone;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.zenterex.android.phone.activity.APIActivity;
import com.zenterex.android.phone.activity.AboutActivity;
import com.zenterex.android.phone.activity.BaseActivity;
import com.zenterex.android.phone.activity.BaseDetailActivity;
import com.zenterex.android.phone.activity.ConnectActivity;
import com.zenterex.android.phone.activity.DeepLinkParseActivity;
import com.zenterex.android.phone.activity.ExoVideoPlaybackActivity;
import com.zenterex.android.phone.activity.FAQActivity;
import com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity;
import com.zenterex.android.phone.activity.MainActivity;
import com.zenterex.android.phone.activity.NewsDetailActivity;
import com.zenterex.android.phone.activity.NotificationsActivity;
import com.zenterex.android.phone.activity.PreferenceActivity;
import com.zenterex.android.phone.activity.RemindersActivity;
import com.zenterex.android.phone.activity.SettingsActivity;
import com.zenterex.android.phone.activity.SplashActivity;
import com.zenterex.android.phone.activity.SportFilterActivity;
import com.zenterex.android.phone.activity.StartUpSportFilterActivity;
import com.zenterex.android.phone.activity.VideoDetailActivity;
import com.zenterex.android.phone.activity.VideoPlaybackActivity;
import com.zenterex.android.phone.activity.WebActivity;
import com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.FootballRugbyMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.GolfDetailActivity;
import com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity;
import com.zenterex.android.phone.activity.match_detail.TennisDetailActivity;
import com.zenterex.android.phone.fragments.ChatFragment;
import com.zenterex.android.phone.fragments.LogFragment;
import com.zenterex.android.phone.fragments.MatchCenterFragment;
import com.zenterex.android.phone.fragments.NewsListFragment;
import com.zenterex.android.phone.fragments.SportFilterFragment;
import com.zenterex.android.phone.fragments.SportTournamentFilterFragment;
import com.zenterex.android.phone.fragments.ZenteRexFragment;
import com.zenterex.android.phone.fragments.TweetFragment;
import com.zenterex.android.phone.fragments.VideoListFragment;
import com.zenterex.android.phone.fragments.WebFragment;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.fragments.dialogs.FeatureInfoDialog;
import com.zenterex.android.phone.fragments.dialogs.LinkOutMessageDialogFragment;
import com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment;
import com.zenterex.android.phone.fragments.helpers.BaseChildDialogFragment;
import com.zenterex.android.phone.fragments.helpers.BaseChildFragment;
import com.zenterex.android.phone.fragments.match_detail.VideosFragment;
import com.zenterex.android.phone.fragments.match_detail.cricket.InningsFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryAndStatusFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.LineupsFragment;
import com.zenterex.android.phone.fragments.match_detail.footballrugby.StatsFragment;
import com.zenterex.android.phone.fragments.match_detail.golf.LeaderboardFragment;
import com.zenterex.android.phone.fragments.match_detail.golf.MatchPlayFragment;
import com.zenterex.android.phone.fragments.match_detail.motorsport.RaceFragment;
import com.zenterex.android.phone.fragments.match_detail.tennis.TennisRoundsFragment;
import com.zenterex.android.phone.fragments.preferences.AboutPreferenceFragment;
import com.zenterex.android.phone.fragments.preferences.AccountsPreferenceFragment;
import com.zenterex.android.phone.fragments.preferences.InterfacePreferenceFragment;
import com.zenterex.android.phone.fragments.sport_detail.GolfPhonePlayerResultFragment;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.loader.DevicesLoader;
import com.zenterex.android.phone.loader.FixtureDetailLoader;
import com.zenterex.android.phone.loader.FixtureLoader;
import com.zenterex.android.phone.loader.LogsLoader;
import com.zenterex.android.phone.loader.TopicLoader;
import com.zenterex.android.phone.loader.VideoDetailLoader;
import com.zenterex.android.phone.loader.VideoLoader;
import com.zenterex.android.phone.loader.VideoStreamResponseLoader;
import com.zenterex.android.phone.pojo.ss4.PageFixture;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixture;
import com.zenterex.android.phone.pojo.ss4.base.BaseFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixture;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixture;
import com.zenterex.android.phone.pojo.ss4.football.FootballFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixture;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportFixture;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyFixture;
import com.zenterex.android.phone.pojo.ss4.rugby.RugbyFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.tennis.TennisFixture;
import com.zenterex.android.phone.ser.BaseFixtureSerializer;
import com.zenterex.android.phone.ser.DateTimeDeserializer;
import com.zenterex.android.phone.service.AuthProxyIntentService;
import com.zenterex.android.phone.service.HeartbeatService;
import com.zenterex.android.phone.service.NotificationService;
import com.zenterex.android.phone.service.NotificationSubscriptionIntentService;
import com.zenterex.android.phone.service.VideoService;
import com.zenterex.android.phone.service.firebase.SSFirebaseMessagingService;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.CacheUtils;

import dagger.Provides;

import java.lang.reflect.Modifier;

import javax.inject.Singleton;

import org.joda.time.DateTime;

/**
 * Each class in injects may be passed to the graph's inject, and its injected fields are then
 * resolved against the providers below. library = true stops Dagger from reporting providers that
 * none of these classes use.
 */
@dagger.Module(
        injects = {

                // Match detail
                BaseDetailActivity.class,
                BaseMatchDetailActivity.class,
                FootballMatchDetailActivity.class,
                CricketMatchDetailActivity.class,
                GolfDetailActivity.class,
                TennisDetailActivity.class,
                MotorsportMatchDetailActivity.class,
                RugbyMatchDetailActivity.class,
                FootballRugbyMatchDetailActivity.class,
                BaseActivity.class,
                // Activities
                MainActivity.class,
                NewsDetailActivity.class,
                SettingsActivity.class,
                APIActivity.class,
                RemindersActivity.class,
                NotificationsActivity.class,
                VideoDetailActivity.class,
                WebActivity.class,


                // Fragment dialogs
                BaseChildDialogFragment.class,

                // Fragments
                BaseChildFragment.class,
                CommentaryFragment.class,
                InningsFragment.class,
                LogFragment.class,
                LineupsFragment.class,
                VideosFragment.class,
                StatsFragment.class,
                CommentaryAndStatusFragment.class,
                MatchCenterFragment.class,
                NewsListFragment.class,
                ZenteRexFragment.class,
                VideoListFragment.class,
                WebFragment.class,

                // Loaders
                BaseAsyncLoader.class,
                LogsLoader.class,
                DevicesLoader.class,
                FixtureLoader.class,
                FixtureDetailLoader.class,
                VideoLoader.class,

        VideoPlaybackActivity.class,
        ExoVideoPlaybackActivity.class,

                DeepLinkParseActivity.class,
                MatchPlayFragment.class,
                AboutPreferenceFragment.class,

                AccountsPreferenceFragment.class,

                LeaderboardFragment.class,

                ChatFragment.class,
                TweetFragment.class,
                SplashActivity.class,

                GolfPhonePlayerResultFragment.class,
                GolfPhoneResultDetailActivity.class,

                CustomMessageDialogFragment.class,
                LinkOutMessageDialogFragment.class,
                AboutActivity.class,

                RaceFragment.class,
                NotificationDialogFragment.class,
                FAQActivity.class,

                CacheUtils.class,
                VideoDetailLoader.class,
                VideoStreamResponseLoader.class,

                SportFilterActivity.class,
                TopicLoader.class,
                SSFirebaseMessagingService.class,

                PreferenceActivity.class,

                StartUpSportFilterActivity.class,
                SportFilterFragment.class,
                SportTournamentFilterFragment.class,
                ConnectActivity.class,
                NotificationSubscriptionIntentService.class,
                AuthProxyIntentService.class,

                NotificationService.class,
                HeartbeatService.class,

                TennisRoundsFragment.class,
                VideoService.class,
                FeatureInfoDialog.class,
                InterfacePreferenceFragment.class,
        },
        library = true
)
class AppModule {
    // Stored exactly as passed in and never converted. It is returned by
    // providesApplicationContext and used for the NotificationManager lookup and the
    // AnalyticHelper, so the caller decides which Context lives as long as the graph.
    private final Context mContext;

    // Package-private, so only code in this package can create the module and choose its Context.
    AppModule(Context context) {
        mContext = context;
    }

    // Not annotated @Singleton, yet every call returns the same field, so all injection sites
    // still share one Context instance.
    @Provides
    Context providesApplicationContext() {
        return mContext;
    }

    // Dagger runs this once per graph. The builder argument is the singleton GsonBuilder, so
    // everything registered below stays on that shared builder. Calling this method twice with the
    // same builder would register every adapter again.
    @Provides
    @Singleton
    Gson provideGson(GsonBuilder builder) {
        // For values declared as BaseFixture, the factory reads the "class_name" property to pick
        // the subclass and writes it back when serializing. For example, {"class_name":"Rugby",
        // ...} becomes a RugbyFixture. Labels are matched case-sensitively, and a missing or
        // unregistered label makes deserialization throw JsonParseException.
        RuntimeTypeAdapterFactory<BaseFixture> typeAdapterFactory =
                RuntimeTypeAdapterFactory.of(BaseFixture.class, "class_name")
                        .registerSubtype(FootballFixture.class, "Football")
                        .registerSubtype(RugbyFixture.class, "Rugby")
                        .registerSubtype(CricketFixture.class, "Cricket")
                        .registerSubtype(GolfFixture.class, "Golf")
                        .registerSubtype(MotorsportFixture.class, "Motorsport")
                        .registerSubtype(TennisFixture.class, "Tennis")
                        .registerSubtype(PageFixture.class, "Page");

        // Fixture details use a different discriminator field, "class", with lowercase labels. So
        // {"class":"golf", ...} maps to GolfFixtureDetail, while "Golf" matches nothing here. Five
        // labels are registered, against seven in the list factory.
        RuntimeTypeAdapterFactory<BaseFixtureDetail> detailTypeAdapterFactory = RuntimeTypeAdapterFactory.of(BaseFixtureDetail.class, "class")
                .registerSubtype(FootballFixtureDetail.class, "football")
                .registerSubtype(RugbyFixtureDetail.class, "rugby")
                .registerSubtype(CricketFixtureDetail.class, "cricket")
                .registerSubtype(GolfFixtureDetail.class, "golf")
                .registerSubtype(MotorsportFixtureDetail.class, "motorsport");

        // Each factory handles only the exact base type it was built for. A field declared as a
        // concrete class such as FootballFixture skips the discriminator lookup and is handled
        // directly.
        builder.registerTypeAdapterFactory(typeAdapterFactory);
        builder.registerTypeAdapterFactory(detailTypeAdapterFactory);
        // Gson has no built-in handling for Joda DateTime, so this adapter is what lets DateTime
        // fields be read at all.
        builder.registerTypeAdapter(DateTime.class, new DateTimeDeserializer());
        // registerTypeAdapter matches only the exact class given, not subclasses, so the
        // serializer is registered separately for each of the six sport fixture classes.
        // PageFixture is not given one here.
        builder.registerTypeAdapter(TennisFixture.class, new BaseFixtureSerializer());
        builder.registerTypeAdapter(MotorsportFixture.class, new BaseFixtureSerializer());
        builder.registerTypeAdapter(GolfFixture.class, new BaseFixtureSerializer());
        builder.registerTypeAdapter(CricketFixture.class, new BaseFixtureSerializer());
        builder.registerTypeAdapter(RugbyFixture.class, new BaseFixtureSerializer());
        builder.registerTypeAdapter(FootballFixture.class, new BaseFixtureSerializer());



        // This call replaces Gson's default exclusion of transient and static fields, which is why
        // those two are repeated alongside final. Final fields are then skipped on both read and
        // write. serializeNulls writes a null field f as "f":null instead of leaving it out.
        return builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .serializeNulls()
                .create();
    }

    @Provides
    @Singleton
    GsonBuilder provideGsonBuilder() {
        return new GsonBuilder();
    }

    @Provides
    @Singleton
    NotificationManager providesNotificationManager() {
        // getSystemService returns Object, so the cast is needed. As a singleton, the lookup runs
        // once per graph with the module's stored Context.
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    AnalyticHelper providesAnalyticHelper() {
        // One helper per graph, built from the same Context the rest of the module uses.
        return new AnalyticHelper(mContext);
    }

}
