/*
 * Home screen with a toolbar and a tab strip over a pager. The tabs are chosen from the current
 * sport and tournament held in the injected AppData. Each toolbar menu choice becomes a local
 * broadcast (timeline date or type, video filter, or log type) for the child tabs, and the choice
 * is also written back to AppData. setupMenu rebuilds which items are shown, checked and titled
 * from the flags mIsMatchCentre, mIsVideoTab, mOnLogs, mHasLogs and mHasTopScorers. Tab selection
 * and child callbacks (invalidateMenu, updateLogMenu) set those flags, and most of them survive
 * through the saved-state bundle. The host activity must implement OnFragmentInteraction, and
 * mAppData must be injected before the view is built.
 */
package com.zenterex.android.phone.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.SemanticVersionNumber;
import com.zenterex.android.phone.activity.APIActivity;
import com.zenterex.android.phone.activity.SettingsActivity;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.widgets.FixedViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import net.hockeyapp.android.FeedbackManager;

import org.apache.commons.lang.WordUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Child tabs call back through the two listener interfaces to show or hide the tab bar and to
 * refresh the log menu.
 */
public class ZenteRexFragment extends DaggerFragment implements MatchCenterFragment.FragmentRecyclerViewListener, LogFragment.OnLogFragmentListener
{
  private static final String STATE_HAS_LOGS = "state_has_logs";
  private static final String STATE_HAS_TOP_SCORER = "state_has_top_scorer";
  private static final String STATE_IS_MATCH_CENTRE = "state_is_match_centre";
  private static final String STATE_IS_VIDEO_TAB = "state_is_video_tab";
  private static final String STATE_VIDEO_SELECTED_TAB = "state_video_selected_tab";

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.fragment_zenterex_tabstrip) TabLayout mTabStrip;
  @BindView(R.id.fragment_fixtures_pager) FixedViewPager mPager;

  @Inject
  AppData mAppData;

  private FixtureMenuViewPagerIndicator mAdapter;
  private ArrayList<Integer> mTabTitles = new ArrayList<>();
  /**
   * Host activity, assigned in onAttach; the toolbar navigation click relies on it.
   */
  OnFragmentInteraction mListener;
  private MenuItem mTimelineItem;
  private MenuItem mLogItem;
  /**
   * The toolbar's live menu; setupMenu and the menu handlers read and change items on it.
   */
  Menu mToolbarMenu;
  /**
   * Set only in onTabSelected and not saved, so it is false after recreation until a tab is
   * selected.
   */
  private boolean mOnLogs = false;
  boolean mHasLogs = false;
  boolean mHasTopScorers = false;
  private boolean mIsMatchCentre = false;
  private boolean mIsVideoTab = false;
  /**
   * The key of the video filter now checked; it is one of the "VIDEO_TAB_*" strings handled in
   * onActionSelected and setupMenu.
   */
  private String mCurrentSelectedVideoTab = "VIDEO_TAB_ALL";

  public ZenteRexFragment()
  {
    // Required empty public constructor
  }

  public static ZenteRexFragment newInstance()
  {
    return new ZenteRexFragment();
  }

  /**
   * Rebuilds the tab list as string resource ids; the ids serve both as titles and as the keys
   * that getItem and onTabSelected compare against. Match centre is always index 0, followed by
   * video and news. A log tab is appended only when a tournament and a sport are set and the sport
   * is not golf, so the count is 3 or 4.
   */
  private void setupTabs()
  {
    mTabTitles.clear();
    mTabTitles.add(Generic.getMatchCentreTabLabel(mAppData.getCurrentSport()));
    mTabTitles.add(R.string.label_video);
    mTabTitles.add(R.string.label_news);

    if (mAppData.getCurrentTournament() != null && mAppData.getCurrentSport() != null
        && mAppData.getCurrentSport() != Constants.SPORT.GOLF)
    {
      mTabTitles.add(Generic.getLogTabLabel(mAppData.getCurrentSport()));
    }

    if (mAdapter != null)
    {
      // Because getItemPosition returns POSITION_NONE, this recreates every tab fragment for the
      // new list.
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);//we have a menu
    // A default landing page of 0 means the match centre tab, which setupTabs always places first,
    // so the menu starts in match centre mode.
    Integer defaultPage = SettingsUtils.getDefaultLandingPage(getActivity());
    if (defaultPage == 0)
    {
      mIsMatchCentre = true;
      mIsVideoTab = false;
    }

    // Saved state replaces the landing-page flags; a missing video key falls back to the live
    // filter rather than the field's initial "all".
    if (savedInstanceState != null)
    {
      mHasLogs = savedInstanceState.getBoolean(STATE_HAS_LOGS, false);
      mHasTopScorers = savedInstanceState.getBoolean(STATE_HAS_TOP_SCORER, false);
      mIsMatchCentre = savedInstanceState.getBoolean(STATE_IS_MATCH_CENTRE, false);
      mIsVideoTab = savedInstanceState.getBoolean(STATE_IS_VIDEO_TAB, false);
      mCurrentSelectedVideoTab = savedInstanceState.getString(STATE_VIDEO_SELECTED_TAB, "VIDEO_TAB_LIVE");
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The toolbar may already hold inflated items from onViewCreated; clearing first keeps
    // inflateMenu from adding a second copy of every item.
    mToolbar.getMenu().clear();
    mToolbar.inflateMenu(R.menu.main);
    mToolbarMenu = mToolbar.getMenu();
    setupMenu(mToolbarMenu);
    if (mTabStrip != null)
    {
      mTabStrip.invalidate();
    }
    // Rebuilds the tabs on every resume, so a sport or tournament changed elsewhere is reflected
    // here.
    setupTabs();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_zenterex, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    mToolbar.setTitle(getResources().getString(R.string.label_home));
    mToolbar.inflateMenu(R.menu.main);
    mToolbar.setNavigationIcon(R.drawable.ic_menu_white);
    // mListener is set in onAttach, which runs before the view exists, so it is available for this
    // click.
    mToolbar.setNavigationOnClickListener(v -> mListener.NavigationDrawerToggle());
    mToolbar.setLogo(R.drawable.ic_toolbar);
    mToolbarMenu = mToolbar.getMenu();
    setupMenu(mToolbarMenu);
    // Toolbar item clicks go through the same handler as the options menu.
    mToolbar.setOnMenuItemClickListener(item ->
    {
      return onOptionsMenuSelected(item);
    });

    // Stays null when restoring, so the pager is only moved to the landing page on a fresh start.
    Integer defaultPage = null;

    if (savedInstanceState == null)
    {
      defaultPage = SettingsUtils.getDefaultLandingPage(getActivity());
    }
    else
    {
      mHasLogs = savedInstanceState.getBoolean(STATE_HAS_LOGS);
      mHasTopScorers = savedInstanceState.getBoolean(STATE_HAS_TOP_SCORER);
    }

    mAdapter = new FixtureMenuViewPagerIndicator(getChildFragmentManager());
    mPager.setAdapter(mAdapter);

    // The strip takes its titles from the adapter, and the adapter also listens for tab changes so
    // that it can switch the menu mode.
    mTabStrip.setupWithViewPager(mPager);
    mTabStrip.addOnTabSelectedListener(mAdapter);

    setupTabs();

    mAdapter.notifyDataSetChanged();

    if (defaultPage != null)
    {
      mPager.setCurrentItem(defaultPage);
    }

    // Check the installed version against the latest known version
    try
    {
      PackageManager pm = null;

      if (getActivity() != null && !getActivity().isFinishing())
      {
        pm = getActivity().getPackageManager();
      }

      if (pm != null)
      {
        // The installed versionName is compared as a semantic version with the latest version
        // known to AppData; a negative result means the installed build is older.
        PackageInfo info = pm.getPackageInfo(getActivity().getPackageName(), 0);
        SemanticVersionNumber installed = new SemanticVersionNumber(info.versionName);
        SemanticVersionNumber latest = new SemanticVersionNumber(mAppData.getLatestVersion());

        if (installed.compareTo(latest) < 0)
        {
          String message = String.format(getString(R.string.label_new_version_available), mAppData.getLatestVersion());
          // A long snackbar whose action opens the app's store listing through a market: URI.
          Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                                      .setActionTextColor(Color.WHITE)
                                      .setAction("UPDATE", v ->
                                      {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("market://details?id=com.zenterex.android.phone"));
                                        startActivity(i);
                                      });
          View snackbarView = snackbar.getView();
          TextView snackText = (TextView) snackbarView.findViewById(R.id.snackbar_text);
          snackText.setTextColor(Color.WHITE);
          snackbarView.setBackgroundResource(R.color.zenterex_blue);

          snackbar.show();
        }
      }
    }
    catch (final PackageManager.NameNotFoundException e)
    {
      // A lookup failure for the app's own package only logs, and no prompt is shown.
      e.printStackTrace();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    inflater.inflate(R.menu.main, menu);
    setupMenu(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    return onOptionsMenuSelected(item);
  }

  /**
   * Shared handler for the options menu and the toolbar listener. It returns true for every id it
   * handles, and false so that other handlers can take the event.
   */
  private boolean onOptionsMenuSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.pref_button:
      {
        startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 1);
        return true;
      }
      case R.id.api_button:
      {
        startActivity(new Intent(getActivity(), APIActivity.class));
        return true;
      }

      case R.id.toggle_api_button:
      {
        toggleAPIBeingUsed();
        return true;
      }

      case R.id.feedback_button:
      {
        FeedbackManager.showFeedbackActivity(getContext());
        return true;
      }

      case R.id.menu_item_results:
      {
        // Timeline items are checked immediately, before the broadcast, so the radio state matches
        // the choice.
        item.setChecked(true);
        onActionSelected("Result");
        return true;
      }

      case R.id.menu_item_calendar:
      {
        item.setChecked(true);
        onActionSelected("Date");
        return true;
      }

      case R.id.menu_item_today:
      {
        item.setChecked(true);
        onActionSelected("Today");
        return true;
      }

      case R.id.menu_item_fixtures:
      {
        item.setChecked(true);
        onActionSelected("Fixture");
        return true;
      }
      case R.id.menu_item_logs:
      {
        item.setChecked(true);
        onLogTypeSelected(Constants.LOG_TYPE.LOGS);
        return true;
      }
      case R.id.menu_item_top_scorers:
      {
        item.setChecked(true);
        onLogTypeSelected(Constants.LOG_TYPE.TOP_SCORERS);
        return true;
      }
      case R.id.menu_item_video_all:
      {
        item.setChecked(true);
        onActionSelected("VIDEO_TAB_ALL");
        return true;
      }
      case R.id.menu_item_video_coming_up:
      {
        item.setChecked(true);
        onActionSelected("VIDEO_TAB_COMING_UP");
        return true;
      }
      case R.id.menu_item_video_highlight:
      {
        item.setChecked(true);
        onActionSelected("VIDEO_TAB_HIGHLIGHT");
        return true;
      }
      case R.id.menu_item_video_calendar:
      {
        item.setChecked(true);
        onActionSelected("VIDEO_TAB_CALENDAR");
        return true;
      }
      case R.id.menu_item_video_live:
      {
        item.setChecked(true);
        onActionSelected("VIDEO_TAB_LIVE");
        return true;
      }
      case R.id.menu_item_timeline:
      {
        //nothing to do. Need this here to make it consume the click event when it is disabled
        return true;
      }
    }

    return false;
  }

  /**
   * Flips the stored endpoint between live and staging and clears the stored API secret. It then
   * relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP; when no launch intent is
   * found, it finishes the current activity instead.
   */
  private void toggleAPIBeingUsed()
  {
    boolean liveUrl = !SettingsUtils.getAPIEndpointLive(getContext());
    // The label is updated before the setting is saved; this needs mToolbarMenu, which exists here
    // because the call comes from a menu click.
    updateAPIToggleLabel(liveUrl);
    SettingsUtils.setAPISecret(getContext(), "");
    SettingsUtils.setAPIEndpointLive(getContext(), liveUrl);
    Toast.makeText(getContext(), "API Endpoint changed to " + ((liveUrl) ? getString(R.string.label_live) : getString(R.string.label_staging)) + "\nApp will restart now.", Toast.LENGTH_LONG).show();
    Intent mStartActivity = null;
    if (getContext() != null)
    {
      mStartActivity = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
    }
    if (mStartActivity != null)
    {
      mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mStartActivity);
    }
    else
    {
      if (getActivity() != null)
      {
        getActivity().finish();
      }
    }
  }

  private void updateAPIToggleLabel(boolean isLive)
  {
    if (isLive)
      mToolbarMenu.findItem(R.id.toggle_api_button).setTitle(getString(R.string.label_api_toggle_live));
    else
      mToolbarMenu.findItem(R.id.toggle_api_button).setTitle(getString(R.string.label_api_toggle_staging));
  }

  /**
   * Brings the menu and toolbar in line with the current mode flags and AppData. It is called
   * after inflation, after any tab change and after child callbacks, so it must be callable
   * repeatedly on the same menu. In match centre mode the timeline item is shown and titled from
   * AppData's current type; in video mode the filter item is shown and titled from
   * mCurrentSelectedVideoTab; otherwise both are hidden.
   */
  private void setupMenu(Menu singletonMenu)
  {
    mTimelineItem = singletonMenu.findItem(R.id.menu_item_timeline);
    MenuItem filterItem = singletonMenu.findItem(R.id.menu_item_video_filter);

    if (mIsMatchCentre)
    {
      mTimelineItem.setVisible(true);
      filterItem.setVisible(false);

      MenuItem item = singletonMenu.findItem(R.id.menu_item_fixtures);
      if (item != null)
      {
        item.setTitle(R.string.label_fixture_schedule);
      }

      // The current type is the action string last stored by sendDateBroadcast; an unknown type
      // leaves the title and checked item unchanged.
      if ("Fixture".equals(mAppData.getCurrentType()))
      {
        singletonMenu.findItem(R.id.menu_item_fixtures).setChecked(true);
        mTimelineItem.setTitle(R.string.label_fixture_schedule);
      }
      else if ("Result".equals(mAppData.getCurrentType()))
      {
        singletonMenu.findItem(R.id.menu_item_results).setChecked(true);
        mTimelineItem.setTitle(R.string.label_results);
      }
      else if ("Date".equals(mAppData.getCurrentType()))
      {
        singletonMenu.findItem(R.id.menu_item_calendar).setChecked(true);
        // A stored date equal to today's start-of-day shows "today"; any other date is printed
        // with the dd MMM formatter, for example 5 March would show as its day and short month.
        if (DateTime.now().withTimeAtStartOfDay().equals(mAppData.getCurrentDate()))
        {
          mTimelineItem.setTitle(R.string.label_today);
        }
        else
        {
          mTimelineItem.setTitle(Constants.dd__MMM.print(mAppData.getCurrentDate()));
        }
      }
      else if ("Today".equals(mAppData.getCurrentType()))
      {
        singletonMenu.findItem(R.id.menu_item_today).setChecked(true);
        mTimelineItem.setTitle(R.string.label_today);
      }
    }
    else if (mIsVideoTab)
    {
      mTimelineItem.setVisible(false);
      filterItem.setVisible(true);

      MenuItem item = singletonMenu.findItem(R.id.menu_item_video_filter);
      if (item != null)
      {
        item.setTitle(R.string.label_fixture_schedule);
      }

      // A value outside the five "VIDEO_TAB_*" keys matches no case and leaves the filter title
      // unchanged.
      switch (mCurrentSelectedVideoTab)
      {
        case "VIDEO_TAB_ALL":
          singletonMenu.findItem(R.id.menu_item_video_all).setChecked(true);
          filterItem.setTitle(R.string.label_all);
          break;
        case "VIDEO_TAB_LIVE":
          singletonMenu.findItem(R.id.menu_item_video_live).setChecked(true);
          filterItem.setTitle(R.string.label_live);
          break;
        case "VIDEO_TAB_HIGHLIGHT":
          singletonMenu.findItem(R.id.menu_item_video_highlight).setChecked(true);
          filterItem.setTitle(R.string.label_highlight);
          break;
        case "VIDEO_TAB_CALENDAR":
          singletonMenu.findItem(R.id.menu_item_video_calendar).setChecked(true);
          filterItem.setTitle(Constants.dd__MMM.print(mAppData.getCurrentDate()));
          break;
        case "VIDEO_TAB_COMING_UP":
          singletonMenu.findItem(R.id.menu_item_video_coming_up).setChecked(true);
          filterItem.setTitle(R.string.label_coming_up);
          break;
      }
    }
    else
    {
      mTimelineItem.setVisible(false);
      filterItem.setVisible(false);
    }

    // A sport named "None" in any case shows the home title; otherwise the sport name is
    // title-cased, for example FOOTBALL becomes Football, and the tournament name becomes the
    // subtitle.
    if (!"None".equalsIgnoreCase(mAppData.getCurrentSport().name()))
    {
      mToolbar.setTitle(WordUtils.capitalizeFully(mAppData.getCurrentSport().name()));
      if (mAppData.getCurrentTournament() != null && mAppData.getCurrentTournament().name != null)
      {
        mToolbar.setSubtitle(mAppData.getCurrentTournament().name);
      }
      else
      {
        mToolbar.setSubtitle("");
      }

    }
    else
    {
      mToolbar.setTitle(R.string.label_home);
      mToolbar.setSubtitle("");
    }

    mLogItem = singletonMenu.findItem(R.id.menu_item_logs_switch);
    if (mLogItem != null)
    {
      // First pass: visible only on the log tab and only for football, tennis or motorsport. The
      // check at the end of this block then overrides it.
      mLogItem.setVisible(
          (
              (mOnLogs && mAppData.getCurrentSport() == Constants.SPORT.FOOTBALL) ||
              (mAppData.getCurrentSport() == Constants.SPORT.TENNIS && mOnLogs) ||
              (mAppData.getCurrentSport() == Constants.SPORT.MOTORSPORT && mOnLogs
              )
          )
      );

      //set the current label
      Constants.LOG_TYPE type = mAppData.getLogType();
      // Checks the entry that matches the stored log type; the sport-specific titles below may
      // then replace these titles.
      if (type == Constants.LOG_TYPE.LOGS)
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_logs).setTitle(R.string.label_log);
        mLogItem.getSubMenu().findItem(R.id.menu_item_logs).setChecked(true);
      }
      else if (type == Constants.LOG_TYPE.TOP_SCORERS)
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_top_scorers).setTitle(R.string.label_top_scorers);
        mLogItem.getSubMenu().findItem(R.id.menu_item_top_scorers).setChecked(true);
      }

      // Tennis and motorsport rename both entries; football renames only the top-scorers entry,
      // and other sports rename only the logs entry.
      if (mAppData.getCurrentSport() == Constants.SPORT.TENNIS)
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_logs).setTitle(R.string.label_race);
        mLogItem.getSubMenu().findItem(R.id.menu_item_top_scorers).setTitle(R.string.label_rank);
      }
      else if (mAppData.getCurrentSport() == Constants.SPORT.MOTORSPORT)
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_logs).setTitle(R.string.label_driver_standings);
        mLogItem.getSubMenu().findItem(R.id.menu_item_top_scorers).setTitle(R.string.label_team_standings);
      }
      else if (mAppData.getCurrentSport() == Constants.SPORT.FOOTBALL)
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_top_scorers).setTitle(R.string.label_top_scorers);
      }
      else
      {
        mLogItem.getSubMenu().findItem(R.id.menu_item_logs).setTitle(R.string.label_log);
      }

      // The three clauses reduce to "no top scorers, or not on the log tab". The switch is
      // therefore shown only when top scorers exist and the log tab is selected, whatever the
      // sport check above decided. For example, hasLogs=true and hasTopScorers=false hides it.
      if ((!mHasLogs && !mHasTopScorers) || (mHasLogs && !mHasTopScorers) || !mOnLogs)
      {
        mLogItem.setVisible(false);
      }
      else
      {
        mLogItem.setVisible(true);
      }
    }
    if ("release".equalsIgnoreCase("release"))
    {
      singletonMenu.findItem(R.id.api_button).setVisible(false);
      singletonMenu.findItem(R.id.toggle_api_button).setVisible(false);
      singletonMenu.findItem(R.id.feedback_button).setVisible(false);
    }
    else
    {
      updateAPIToggleLabel(SettingsUtils.getAPIEndpointLive(getContext()));
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState)
  {
    // Keys match those read back in onCreate and onViewCreated; mOnLogs is not saved.
    outState.putBoolean(STATE_HAS_LOGS, mHasLogs);
    outState.putBoolean(STATE_HAS_TOP_SCORER, mHasTopScorers);
    outState.putBoolean(STATE_IS_MATCH_CENTRE, mIsMatchCentre);
    outState.putBoolean(STATE_IS_VIDEO_TAB, mIsVideoTab);
    outState.putString(STATE_VIDEO_SELECTED_TAB, mCurrentSelectedVideoTab);

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    try
    {
      // Fails fast at attach time if the host cannot toggle the navigation drawer, because the
      // toolbar navigation click depends on it.
      mListener = (OnFragmentInteraction) context;
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(context.toString()
          + "must implement OnFragmentInteraction");
    }
  }

  @Override
  public void onDetach()
  {
    super.onDetach();
  }

  public interface OnFragmentInteraction
  {
    void NavigationDrawerToggle();
  }

  /**
   * Public entry for the host to rebuild the tabs after the sport or tournament changes.
   */
  public void reloadData()
  {
    setupTabs();
  }

  /**
   * Broadcasts a timeline change as a URI whose path is sport, tournament name ("all" when none is
   * selected) and action. The action is stored as AppData's current type, which setupMenu later
   * reads. Null dates are used for Fixture, Today and Result, and they leave the stored date and
   * timestamp unchanged.
   */
  private void sendDateBroadcast(String action, DateTime date)
  {
    Intent date_picker_intent = new Intent("com.zenterex.android.INTENT_DATE_CLICKED");
    Topic currentTournament = mAppData.getCurrentTournament();
    String tournamentName = "all";
    if (currentTournament != null)
    {
      tournamentName = currentTournament.name;
    }

    Uri.Builder uriBuilder = new Uri.Builder()
        .scheme("supersportv3")
        .authority("zenterex")
        .appendEncodedPath(mAppData.getCurrentSport().name())
        .appendEncodedPath(tournamentName);

    uriBuilder.appendEncodedPath(action);
    mAppData.setCurrentType(action);

    if (date != null)
    {
      DateTimeZone defaultZone = DateTimeZone.getDefault();
      java.util.TimeZone timeZone = defaultZone.toTimeZone();
      long offset = timeZone.getRawOffset();

      // Adds the zone's raw offset, which excludes daylight saving, and converts to seconds. For
      // example, local midnight in UTC+2 has millis equal to the previous day's 22:00 UTC; adding
      // 7,200,000 ms gives midnight UTC, and dividing by 1000 gives the timestamp.
      long timeInSeconds = (date.getMillis() + offset) / 1000L;
      mAppData.setmTimeStamp(timeInSeconds);
      mAppData.setCurrentDate(date);
    }

    date_picker_intent.setData(uriBuilder.build());

    // The broadcast is skipped when the fragment is detached, although AppData has already been
    // updated above.
    if (getActivity() != null)
    {
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(date_picker_intent);
    }
  }

  /**
   * Sends the video filter key inside a nested bundle. Unlike the date broadcast, the timestamp
   * here stays in milliseconds, still shifted by the raw zone offset, and it is added only for the
   * calendar filter.
   */
  private void sendVideoFilterBroadcast(String filterType, DateTime date)
  {
    Intent videoIntent = new Intent("com.zenterex.android.INTENT_VIDEO_FILTER");
    Bundle extras = new Bundle();
    extras.putString("bundle_video_filter_type_key", filterType);
    if (date != null)
    {
      DateTimeZone defaultZone = DateTimeZone.getDefault();
      java.util.TimeZone timeZone = defaultZone.toTimeZone();
      long offset = timeZone.getRawOffset();
      extras.putLong("bundle_video_filter_timestamp_key", date.getMillis() + offset);
    }

    videoIntent.putExtra("bundle_video_filter_key", extras);
    if (getActivity() != null)
    {
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(videoIntent);
    }
  }

  /**
   * Broadcasts the chosen log type as a URI path "log_type/<enum name>", for example
   * log_type/TOP_SCORERS.
   */
  private void sendLogsBroadcast(Constants.LOG_TYPE type)
  {
    Intent logIntent = new Intent("com.zenterex.android.INTENT_LOG_CLICKED");

    Uri.Builder uriBuilder = new Uri.Builder()
        .scheme("supersportv3")
        .authority("zenterex")
        .appendEncodedPath("log_type")
        .appendEncodedPath(type.name());

    logIntent.setData(uriBuilder.build());

    if (getActivity() != null)
    {
      LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(logIntent);
    }
  }

  /**
   * Stores the type in AppData first, so that a later setupMenu checks the same entry, then
   * retitles the switch and notifies the log tab. mLogItem must already have been found by
   * setupMenu.
   */
  private void onLogTypeSelected(Constants.LOG_TYPE type)
  {
    mAppData.setLogType(type);
    if (type == Constants.LOG_TYPE.LOGS)
    {
      mLogItem.setTitle(R.string.label_log);
    }
    else if (type == Constants.LOG_TYPE.TOP_SCORERS)
    {
      mLogItem.setTitle(R.string.label_top_scorers);
    }
    sendLogsBroadcast(type);
  }

  /**
   * Maps a menu action to a broadcast and a toolbar title. Timeline actions go through
   * sendDateBroadcast; video actions go through sendVideoFilterBroadcast and also record
   * mCurrentSelectedVideoTab. An unknown action does nothing.
   */
  public void onActionSelected(String action)
  {
    switch (action)
    {
      case "Fixture":
        sendDateBroadcast("Fixture", null);
        mTimelineItem.setTitle(R.string.label_fixture_schedule);
        break;
      case "Today":
        sendDateBroadcast("Today", null);
        mTimelineItem.setTitle(R.string.label_today);
        break;
      case "Result":
        sendDateBroadcast("Result", null);
        mTimelineItem.setTitle(R.string.label_results);
        break;
      case "Date":
        // The picker is shown only while a fragment manager exists; otherwise the Date choice has
        // no effect.
        if (getFragmentManager() != null)
        {
          Date theDate;
          // The picker opens on the stored date only when the timeline is already in Date mode,
          // falling back to now if none is stored; otherwise it opens on today.
          if ("Date".equals(mAppData.getCurrentType()))
          {
            DateTime date = mAppData.getCurrentDate();
            if (date == null)
            {
              date = new DateTime();
            }
            theDate = date.toDate();
          }
          else
          {
            theDate = new Date();
          }

          Calendar current = Calendar.getInstance();
          current.setTime(theDate);
          DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) ->
          {
            // The picker's month is zero-based while Joda's is one-based; for example, picking 5
            // March gives monthOfYear 2 and DateTime(year, 3, 5).
            DateTime currentDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0).withTimeAtStartOfDay();
            sendDateBroadcast("Date", currentDate);
            if (currentDate.equals(DateTime.now().withTimeAtStartOfDay()))
            {
              mTimelineItem.setTitle(R.string.label_today);
            }
            else
            {
              mTimelineItem.setTitle(Constants.dd__MMM.print(currentDate));
            }

          }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), false).show(getFragmentManager(), null);
        }
        break;

      case "VIDEO_TAB_CALENDAR":
        if (getFragmentManager() != null)
        {
          // The selection is recorded when the picker opens, before any date is chosen; its seed
          // date reuses the timeline's Date mode check above.
          mCurrentSelectedVideoTab = action;
          Date theDate;
          if ("Date".equals(mAppData.getCurrentType()))
          {
            DateTime date = mAppData.getCurrentDate();
            if (date == null)
            {
              date = new DateTime();
            }
            theDate = date.toDate();
          }
          else
          {
            theDate = new Date();
          }

          Calendar current = Calendar.getInstance();
          current.setTime(theDate);
          DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) ->
          {
            DateTime currentDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0).withTimeAtStartOfDay();
            sendVideoFilterBroadcast("VIDEO_TAB_CALENDAR", currentDate);
            if (currentDate.equals(DateTime.now().withTimeAtStartOfDay()))
            {
              // Choosing today shows the calendar label instead of a printed date.
              mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(R.string.label_calendar);
            }
            else
            {
              mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(Constants.dd__MMM.print(currentDate));
            }

          }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), false).show(getFragmentManager(), null);
        }
        break;

      case "VIDEO_TAB_LIVE":
        mCurrentSelectedVideoTab = action;
        sendVideoFilterBroadcast("VIDEO_TAB_LIVE", null);
        mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(R.string.label_live);
        break;
      case "VIDEO_TAB_COMING_UP":
        mCurrentSelectedVideoTab = action;
        sendVideoFilterBroadcast("VIDEO_TAB_COMING_UP", null);
        mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(R.string.label_coming_up);
        break;
      case "VIDEO_TAB_HIGHLIGHT":
        mCurrentSelectedVideoTab = action;
        sendVideoFilterBroadcast("VIDEO_TAB_HIGHLIGHT", null);
        mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(R.string.label_highlight);
        break;
      case "VIDEO_TAB_ALL":
        mCurrentSelectedVideoTab = action;
        sendVideoFilterBroadcast("VIDEO_TAB_ALL", null);
        mToolbarMenu.findItem(R.id.menu_item_video_filter).setTitle(R.string.label_all);
        break;
    }
  }

  /**
   * Also called by child tabs through the listener; it reapplies the menu state to the toolbar
   * menu, which must have been built by then.
   */
  @Override
  public void invalidateMenu()
  {
    setupMenu(mToolbarMenu);
  }

  @Override
  public void showTabBar()
  {
    // Swiping is enabled together with the strip, so hiding the strip also stops page swipes.
    mTabStrip.setVisibility(View.VISIBLE);
    mPager.setIsSwipeable(true);
  }

  @Override
  public void hideTabBar()
  {
    mTabStrip.setVisibility(View.GONE);
    mPager.setIsSwipeable(false);
  }

  /**
   * A child tab reports what its data has; the flags decide the log switch's visibility in
   * setupMenu.
   */
  @Override
  public void updateLogMenu(boolean hasLogs, boolean hasTopScorers)
  {
    this.mHasTopScorers = hasTopScorers;
    this.mHasLogs = hasLogs;
    invalidateMenu();
  }

  /**
   * Pager adapter over mTabTitles that also listens for tab selection. Its count and titles always
   * follow the current list, and every page is recreated on each data change.
   */
  private class FixtureMenuViewPagerIndicator extends FixedFragmentStatePagerAdapter implements TabLayout.OnTabSelectedListener
  {
    /**
     * Position of the last selected tab, set in onTabSelected.
     */
    int page;

    FixtureMenuViewPagerIndicator(FragmentManager manager)
    {
      super(manager);
    }

    @Override
    public Fragment getItem(int position)
    {
      // Pages are picked by comparing the tab's resource id. The match-centre and log ids depend
      // on the current sport, so they are asked for again here. An id that matches no branch
      // yields null.
      int tabTitle = mTabTitles.get(position);
      Fragment fragment = null;
      if (tabTitle == Generic.getMatchCentreTabLabel(mAppData.getCurrentSport()))
      {
        fragment = MatchCenterFragment.newInstance();
      }
      else if (tabTitle == R.string.label_news)
      {
        fragment = NewsListFragment.newInstance();
      }
      else if (tabTitle == R.string.label_video)
      {
        fragment = VideoListFragment.newInstance();
      }
      else if (tabTitle == R.string.label_twitter)
      {
        fragment = TweetFragment.newInstance();
      }
      else if (tabTitle == R.string.label_chat)
      {
        fragment = ChatFragment.newInstance();
      }
      else if (tabTitle == Generic.getLogTabLabel(mAppData.getCurrentSport()))
      {
        fragment = LogFragment.newInstance();
      }

      return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object)
    {
      // Causes adapter to reload all Fragments when
      // notifyDataSetChanged is called
      return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
      return getString(mTabTitles.get(position));
    }

    @Override
    public int getCount()
    {
      return mTabTitles.size();
    }

    /**
     * Sets the three menu-mode flags from the selected tab's label and rebuilds the menu, then
     * records the screen in analytics with the sport and the tournament name (empty when none is
     * selected).
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
      page = tab.getPosition();
      int tabLabel = mTabTitles.get(page);
      mIsMatchCentre = tabLabel == Generic.getMatchCentreTabLabel(mAppData.getCurrentSport());
      mOnLogs = tabLabel == Generic.getLogTabLabel(mAppData.getCurrentSport());
      mIsVideoTab = tabLabel == R.string.label_video;

      invalidateMenu();

      String tournamentName = "";
      if (mAppData.getCurrentTournament() != null)
      {
        tournamentName = mAppData.getCurrentTournament().name;
      }
      switch (mTabTitles.get(page))
      {
        // Any of the three match-centre labels sets match centre mode again and rebuilds the menu
        // a second time; the other cases clear the flag without rebuilding.
        case R.string.label_match_center:
        case R.string.label_race_centre:
        case R.string.label_tournament_centre:
          //log screen
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_CENTRE_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = true;
          setupMenu(mToolbarMenu);
          break;
        case R.string.label_news:
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.NEWS_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = false;
          break;
        case R.string.label_video:
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.VIDEOS_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = false;
          break;
        case R.string.label_twitter:
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.SOCIAL_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = false;
          break;
        case R.string.label_chat:
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.CHAT_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = false;
          break;

        // Both log labels are reported as the log screen; a label with no case is not tracked.
        case R.string.label_log:
        case R.string.label_standings:
          //log screen
          mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.LOG_SCREEN, mAppData.getCurrentSport().name(), tournamentName);
          mIsMatchCentre = false;
          break;
      }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }
  }
}
