/*
 * Registers AppModule's five provider methods with Dagger 1's runtime graph. The constructor hands
 * Dagger the module's injectable member keys and its flags. getBindings then adds one
 * ProvidesBinding per provider, keyed by the bound type's fully qualified name. Each binding holds
 * the module instance and forwards get() to the matching AppModule method. The Gson binding is the
 * only one with a dependency: its attach step fetches the GsonBuilder binding from the Linker, and
 * that must happen before get() runs.
 */
package com.zenterex.android.phone;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenterex.android.phone.utils.AnalyticHelper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Provides Dagger a means to inject our module.
 *
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Each entry is a members-injection key, "members/" plus a class's fully qualified name, in the
   * same order as the injects list on AppModule. Dagger 1 rejects inject calls for a class whose
   * key is not here, so this array and that list must change together.
   */
  private static final String[] INJECTS = { "members/com.zenterex.android.phone.activity.BaseDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.BaseMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.FootballMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.CricketMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.GolfDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.TennisDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.MotorsportMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.RugbyMatchDetailActivity", "members/com.zenterex.android.phone.activity.match_detail.FootballRugbyMatchDetailActivity", "members/com.zenterex.android.phone.activity.BaseActivity", "members/com.zenterex.android.phone.activity.MainActivity", "members/com.zenterex.android.phone.activity.NewsDetailActivity", "members/com.zenterex.android.phone.activity.SettingsActivity", "members/com.zenterex.android.phone.activity.APIActivity", "members/com.zenterex.android.phone.activity.RemindersActivity", "members/com.zenterex.android.phone.activity.NotificationsActivity", "members/com.zenterex.android.phone.activity.VideoDetailActivity", "members/com.zenterex.android.phone.activity.WebActivity", "members/com.zenterex.android.phone.fragments.helpers.BaseChildDialogFragment", "members/com.zenterex.android.phone.fragments.helpers.BaseChildFragment", "members/com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryFragment", "members/com.zenterex.android.phone.fragments.match_detail.cricket.InningsFragment", "members/com.zenterex.android.phone.fragments.LogFragment", "members/com.zenterex.android.phone.fragments.match_detail.footballrugby.LineupsFragment", "members/com.zenterex.android.phone.fragments.match_detail.VideosFragment", "members/com.zenterex.android.phone.fragments.match_detail.footballrugby.StatsFragment", "members/com.zenterex.android.phone.fragments.match_detail.footballrugby.CommentaryAndStatusFragment", "members/com.zenterex.android.phone.fragments.MatchCenterFragment", "members/com.zenterex.android.phone.fragments.NewsListFragment", "members/com.zenterex.android.phone.fragments.ZenteRexFragment", "members/com.zenterex.android.phone.fragments.VideoListFragment", "members/com.zenterex.android.phone.fragments.WebFragment", "members/com.zenterex.android.phone.loader.BaseAsyncLoader", "members/com.zenterex.android.phone.loader.LogsLoader", "members/com.zenterex.android.phone.loader.DevicesLoader", "members/com.zenterex.android.phone.loader.FixtureLoader", "members/com.zenterex.android.phone.loader.FixtureDetailLoader", "members/com.zenterex.android.phone.loader.VideoLoader", "members/com.zenterex.android.phone.activity.VideoPlaybackActivity", "members/com.zenterex.android.phone.activity.ExoVideoPlaybackActivity", "members/com.zenterex.android.phone.activity.DeepLinkParseActivity", "members/com.zenterex.android.phone.fragments.match_detail.golf.MatchPlayFragment", "members/com.zenterex.android.phone.fragments.preferences.AboutPreferenceFragment", "members/com.zenterex.android.phone.fragments.preferences.AccountsPreferenceFragment", "members/com.zenterex.android.phone.fragments.match_detail.golf.LeaderboardFragment", "members/com.zenterex.android.phone.fragments.ChatFragment", "members/com.zenterex.android.phone.fragments.TweetFragment", "members/com.zenterex.android.phone.activity.SplashActivity", "members/com.zenterex.android.phone.fragments.sport_detail.GolfPhonePlayerResultFragment", "members/com.zenterex.android.phone.activity.GolfPhoneResultDetailActivity", "members/com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment", "members/com.zenterex.android.phone.fragments.dialogs.LinkOutMessageDialogFragment", "members/com.zenterex.android.phone.activity.AboutActivity", "members/com.zenterex.android.phone.fragments.match_detail.motorsport.RaceFragment", "members/com.zenterex.android.phone.fragments.dialogs.NotificationDialogFragment", "members/com.zenterex.android.phone.activity.FAQActivity", "members/com.zenterex.android.phone.utils.CacheUtils", "members/com.zenterex.android.phone.loader.VideoDetailLoader", "members/com.zenterex.android.phone.loader.VideoStreamResponseLoader", "members/com.zenterex.android.phone.activity.SportFilterActivity", "members/com.zenterex.android.phone.loader.TopicLoader", "members/com.zenterex.android.phone.service.firebase.SSFirebaseMessagingService", "members/com.zenterex.android.phone.activity.PreferenceActivity", "members/com.zenterex.android.phone.activity.StartUpSportFilterActivity", "members/com.zenterex.android.phone.fragments.SportFilterFragment", "members/com.zenterex.android.phone.fragments.SportTournamentFilterFragment", "members/com.zenterex.android.phone.activity.ConnectActivity", "members/com.zenterex.android.phone.service.NotificationSubscriptionIntentService", "members/com.zenterex.android.phone.service.AuthProxyIntentService", "members/com.zenterex.android.phone.service.NotificationService", "members/com.zenterex.android.phone.service.HeartbeatService", "members/com.zenterex.android.phone.fragments.match_detail.tennis.TennisRoundsFragment", "members/com.zenterex.android.phone.service.VideoService", "members/com.zenterex.android.phone.fragments.dialogs.FeatureInfoDialog", "members/com.zenterex.android.phone.fragments.preferences.InterfacePreferenceFragment" };
  /**
   * Empty, so no class gets static-field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Empty, so AppModule pulls in no other modules and its own bindings are all it contributes.
   */
  private static final Class<?>[] INCLUDES = {  };

  public AppModule$$ModuleAdapter() {
    // The flags after the arrays are overrides false (these bindings may not replace same-keyed
    // bindings from other modules), complete true (this module alone must satisfy every dependency
    // of the listed classes) and library true (providers that no listed class uses are not
    // reported).
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Each key is the plain type name with no qualifier, so there is exactly one binding per type.
   * Any request for Context, Gson, GsonBuilder, NotificationManager or AnalyticHelper resolves to
   * one of these adapters, all sharing the same module instance.
   */
  @Override public void getBindings(BindingsGroup map, AppModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvidesApplicationContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.GsonBuilder", new ProvideGsonBuilderProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.zenterex.android.phone.utils.AnalyticHelper", new ProvidesAnalyticHelperProvidesAdapter(module));
  }

  /**
   * Provides Dagger a means to instantiate the object's dependency graph.
   *
   */
  public static final class ProvidesApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
    /**
     * The module whose provider method this binding forwards to; it is the instance passed into
     * getBindings, so its stored Context is the one returned.
     */
    private final AppModule module;

    public ProvidesApplicationContextProvidesAdapter(AppModule module) {
      // The singleton flag is false, matching providesApplicationContext having no @Singleton.
      // Dagger calls get() on every request, but the module returns the same stored field each
      // time.
      super("android.content.Context", false, "com.zenterex.android.phone.AppModule", "providesApplicationContext");
      this.module = module;
      // Marks the binding as library so it is not flagged as unused; every adapter here repeats
      // this, matching library = true on the module.
      setLibrary(true);
    }

    @Override public Context get() {
      return module.providesApplicationContext();
    }
  }

  /**
   * Provides Dagger a means to instantiate the object's dependency graph.
   *
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final AppModule module;
    /**
     * Filled in by attach during linking and null before it, so get() depends on the Linker having
     * run first.
     */
    private Binding<GsonBuilder> gsonBuilder;

    public ProvideGsonProvidesAdapter(AppModule module) {
      // The singleton flag is true, so provideGson runs at most once per graph and its
      // registrations on the shared GsonBuilder happen only once.
      super("com.google.gson.Gson", true, "com.zenterex.android.phone.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The key string must equal the one contributed for GsonBuilder in getBindings exactly, or
      // the Linker cannot pair the two bindings.
      gsonBuilder = (Binding<GsonBuilder>) linker.requestBinding("com.google.gson.GsonBuilder", AppModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the builder binding lets Dagger's graph validation see that Gson depends on it;
      // nothing is added to injectMembersBindings because this binding injects no fields.
      getBindings.add(gsonBuilder);
    }

    @Override public Gson get() {
      // Resolves the builder first, then passes it in. Since that binding is a singleton, this is
      // the same GsonBuilder any other injection site receives.
      return module.provideGson(gsonBuilder.get());
    }
  }

  /**
   * Provides Dagger a means to instantiate the object's dependency graph.
   *
   */
  public static final class ProvideGsonBuilderProvidesAdapter extends ProvidesBinding<GsonBuilder> {
    private final AppModule module;

    public ProvideGsonBuilderProvidesAdapter(AppModule module) {
      // Singleton, so one GsonBuilder exists per graph, shared by provideGson and any class that
      // injects GsonBuilder directly.
      super("com.google.gson.GsonBuilder", true, "com.zenterex.android.phone.AppModule", "provideGsonBuilder");
      this.module = module;
      setLibrary(true);
    }

    @Override public GsonBuilder get() {
      // Called at most once per graph because of the singleton flag above.
      return module.provideGsonBuilder();
    }
  }

  /**
   * Provides Dagger a means to instantiate the object's dependency graph.
   *
   */
  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
    private final AppModule module;

    public ProvidesNotificationManagerProvidesAdapter(AppModule module) {
      // Singleton, so the system service lookup and cast in the module run once and the result is
      // reused.
      super("android.app.NotificationManager", true, "com.zenterex.android.phone.AppModule", "providesNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      return module.providesNotificationManager();
    }
  }

  /**
   * Provides Dagger a means to instantiate the object's dependency graph.
   *
   */
  public static final class ProvidesAnalyticHelperProvidesAdapter extends ProvidesBinding<AnalyticHelper> {
    private final AppModule module;

    public ProvidesAnalyticHelperProvidesAdapter(AppModule module) {
      // Singleton, so a single AnalyticHelper is built per graph from the module's stored Context.
      super("com.zenterex.android.phone.utils.AnalyticHelper", true, "com.zenterex.android.phone.AppModule", "providesAnalyticHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnalyticHelper get() {
      // Dagger caches this result because of the singleton flag, so repeated injections share one
      // helper.
      return module.providesAnalyticHelper();
    }
  }
}
