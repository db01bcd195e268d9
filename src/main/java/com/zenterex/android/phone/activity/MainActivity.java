/*
 * Runs the main screen and its two-column sports drawer. Each resume and each new intent restarts
 * the device loader. onLoadFinished turns the DeviceResponse into the sports menu, stores the
 * advert tags, the API secret and the subscriptions, and starts the update loader when the device
 * has no name or token. Drawer clicks and back presses pass through loadMenuItem or
 * loadFragmentForSportAndTournament, which write the chosen sport and tournament into the shared
 * AppData and then add the tagged fragment or ask it to reload. The drawer's open flags and the
 * last sport and sub-menu choices are kept in fields that survive recreation through the
 * instance-state Bundle.
 */
package com.zenterex.android.phone.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.reflect.TypeToken;
import com.zenterex.android.phone.AppData;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.Generic;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.ZenteRexFragment;
import com.zenterex.android.phone.fragments.dialogs.CustomMessageDialogFragment;
import com.zenterex.android.phone.helpers.APIHelper;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.ABMenu;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.ABSubMenu;
import com.zenterex.android.phone.helpers.ActionBarMenuHelper.SSMenuItem;
import com.zenterex.android.phone.loader.BaseAsyncLoader;
import com.zenterex.android.phone.loader.DevicesLoader;
import com.zenterex.android.phone.pojo.ss4.Advert;
import com.zenterex.android.phone.pojo.ss4.Page;
import com.zenterex.android.phone.pojo.ss4.device.DeviceResponse;
import com.zenterex.android.phone.pojo.ss4.device.MainMenu;
import com.zenterex.android.phone.pojo.ss4.topics.Subscription;
import com.zenterex.android.phone.pojo.ss4.topics.Topic;
import com.zenterex.android.phone.pojo.ss4.topics.TopicSubscription;
import com.zenterex.android.phone.utils.SettingsUtils;
import com.zenterex.android.phone.viewholder.ListItemMenu;
import com.zenterex.android.phone.viewholder.ListItemMenuSub;

import fr.nicolaspomepuy.discreetapprate.AppRate;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.Tracking;
import net.hockeyapp.android.UpdateManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the single content fragment tagged "ss_zenterex_fragment" and a two-column navigation
 * drawer. The left column lists sports and the right column lists the chosen sport's sub-menu. The
 * menu comes from the device response loaded by LOADER_GET_DEVICE, which is restarted on every
 * resume and on every new intent.
 */
public class MainActivity extends BaseActivity implements
    Observer,
    LoaderManager.LoaderCallbacks<DeviceResponse>,
    CustomMessageDialogFragment.CustomMessageListener,
    ZenteRexFragment.OnFragmentInteraction {

  /**
   * This value is used both as the request code and as the expected result code, so a started
   * activity must finish with result 1 for reloadCurrent to run.
   */
  public static final int REQUEST_CODE_SHOULD_REFRESH = 1;

  /**
   * onCreateLoader treats every id other than LOADER_UPDATE_DEVICE as the get-device loader.
   * onLoadFinished acts only on results that carry this id.
   */
  private static final int LOADER_GET_DEVICE
      = 1111;
  private static final int LOADER_UPDATE_DEVICE
      = 1112;
  private static final String STATE_OPENED_MENU
      = "STATE_OPENED_MENU";
  private static final String STATE_OPENED_SUB_MENU
      = "STATE_OPENED_SUB_MENU";
  private static final String STATE_LAST_MENU_SELECTED_ITEM
      = "STATE_LAST_MENU_SELECTED_ITEM";
  private static final String STATE_LAST_MENU_SELECTED_POS
      = "STATE_LAST_MENU_SELECTED_POS";
  private static final String STATE_LAST_SUB_MENU_SELECTED_POS
      = "STATE_LAST_SUB_MENU_SELECTED_POS";
  private static final String STATE_LAST_SUB_MENU_SELECTED_ITEM
      = "STATE_LAST_SUB_MENU_SELECTED_ITEM";
  private static final String STATE_SHOULD_SYNC_PREFERENCES
      = "STATE_SHOULD_SYNC_PREFERENCES";

  /**
   * mHasOpenedMenu and mHasOpenedSubMenu record whether the drawer is open and whether the sub
   * column is expanded. They are saved across recreation so that setupMenuLayout can reopen the
   * drawer and restore the sub column width.
   */
  private boolean mHasOpenedMenu = false;
  private boolean mHasOpenedSubMenu = false;
  /**
   * The item and its index are both kept because setItemChecked needs a row position, while
   * setting the sub adapter and comparing sports need the item itself.
   */
  private ABMenu mLastMenuSelectedItem;
  private int mLastMenuSelectedIndex;
  private int mLastSubMenuSelectedIndex;
  private ABSubMenu mLastSubMenuSelectedItem;

  /**
   * onCheckChanged sets this from the exit dialog's checkbox, and onPositive reads it.
   */
  private boolean mExitDoNotShowAgain;
  private boolean mShouldSyncPreferences = true;

  @Inject
  AppData mAppData;
  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;
  @BindView(R.id.left_drawer)
  View mDrawerList;
  @BindView(R.id.left_drawer_menu)
  ListView mDrawMenu;
  @BindView(R.id.left_drawer_menu_sub)
  ListView mDrawMenuSub;

  private ActionBarDrawerToggle mDrawerToggle;
  private MenuListAdapter mDrawMenuAdapter;
  private MenuListSub mDrawMenuSubAdapter;

  /**
   * This is true from onCreate until the first non-null device response, so each activity instance
   * writes subscriptions to Realm once.
   */
  private boolean mInitialLoad;
  /**
   * onNewIntent sets mNewIntent and the flag below. The intent is applied by loadSelfFromIntent
   * only after the device loader has delivered, either from onLoadFinished when the fragment
   * already exists or from the refresh broadcast when it does not.
   */
  private Intent mNewIntent;
  private boolean mShouldLoadSelfFromIntentAfterLoaderFinished;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Fabric.with(this, new Crashlytics());
    checkForUpdates();
    checkForCrashes();

    setContentView(R.layout.activity_main);

    mAppData.addObserver(this);

    // Realm must be initialised before getDefaultInstance. The instance is held in realm, used by
    // addSubscriptions and closed in onDestroy.
    Realm.init(MainActivity.this);
    realm = Realm.getDefaultInstance();

    // This runs only on recreation. AppData is restored first, then the drawer flags and the last
    // selections, read back under the same keys that onSaveInstanceState writes.
    if (savedInstanceState != null) {
      mAppData.restoreState(savedInstanceState);
      mHasOpenedMenu = savedInstanceState.getBoolean(
          STATE_OPENED_MENU);
      mHasOpenedSubMenu = savedInstanceState.getBoolean(
          STATE_OPENED_SUB_MENU);

      mLastMenuSelectedItem = savedInstanceState.getParcelable(
          STATE_LAST_MENU_SELECTED_ITEM);
      mLastMenuSelectedIndex = savedInstanceState.getInt(
          STATE_LAST_MENU_SELECTED_POS);

      mLastSubMenuSelectedItem = savedInstanceState.getParcelable(
          STATE_LAST_SUB_MENU_SELECTED_ITEM);
      mLastSubMenuSelectedIndex = savedInstanceState.getInt(
          STATE_LAST_SUB_MENU_SELECTED_POS);
      mShouldSyncPreferences = savedInstanceState.getBoolean(
          STATE_SHOULD_SYNC_PREFERENCES);

      // A restored exit dialog is looked up by the tag onBackPressed uses and given this new
      // activity as its listener, so its buttons reach onPositive and onCheckChanged.
      CustomMessageDialogFragment customMessageDialogFragment =
          (CustomMessageDialogFragment) getSupportFragmentManager()
              .findFragmentByTag(
                  "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
      if (customMessageDialogFragment != null) {
        customMessageDialogFragment.setCustomMessageListener(this);
      }
    }

    // Both adapters report a count of 0 until data arrives. The sub adapter is seeded with the
    // restored sport so its rows show before the device response comes back.
    mDrawMenuAdapter = new MenuListAdapter();
    mDrawMenuSubAdapter = new MenuListSub();
    mDrawMenu.setAdapter(mDrawMenuAdapter);
    mDrawMenuSub.setAdapter(mDrawMenuSubAdapter);

    if (mLastMenuSelectedItem != null) {
      mDrawMenuSubAdapter.setData(mLastMenuSelectedItem);
    }

    // A left-column tap on a sport with no sub-menus loads it straight away and clears the
    // remembered sub choice. A sport with sub-menus fills the right column instead, and a null
    // item only clears the sub choices.
    mDrawMenu.setOnItemClickListener((adapterView, view, i, l) -> {
      ABMenu itemMenu = (ABMenu) adapterView.getItemAtPosition(i);
      mLastMenuSelectedIndex = i;

      mDrawMenuSub.clearChoices();

      if (itemMenu != null && itemMenu.getSubMenus() == null) {
        mLastSubMenuSelectedItem = null;
        loadMenuItem(itemMenu);
      } else if (itemMenu != null) {
        mDrawMenuSubAdapter.setData(itemMenu);

        // The sports are compared with ==, which works because they are enum constants. The old
        // sub row is rechecked only when it belongs to the sport just tapped.
        if (mLastSubMenuSelectedItem != null
            && mLastSubMenuSelectedItem.getSport()
            == itemMenu.getSport()) {
          mDrawMenuSub.setItemChecked(mLastSubMenuSelectedIndex,
              true);
        }

        // mHasOpenedSubMenu stops the widening animation from replaying on every sport tap.
        // onDrawerClosed resets it.
        if (!mHasOpenedSubMenu) {
          AnimatorSet animatorSet = new AnimatorSet();

          // The animation widens the sub list from its current measured width to the
          // ab_menu_drawer dimension over 350 ms. On each frame the width is written into the
          // layout params, and setLayoutParams is called again so the list lays itself out anew.
          ValueAnimator subMenuAnim =
              ValueAnimator.ofInt(mDrawMenuSub.getMeasuredWidth(),
                  getResources().getDimensionPixelOffset(R.dimen.ab_menu_drawer));
          subMenuAnim.addUpdateListener(valueAnimator -> {
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
            if (layoutParams != null) {
              layoutParams.width = val;
            }
            mDrawMenuSub.setLayoutParams(layoutParams);
          });
          animatorSet.playTogether(subMenuAnim);
          animatorSet.setDuration(350L).start();
          mHasOpenedSubMenu = true;
        }

        mLastMenuSelectedItem = itemMenu;
      }
    });

    // A sub entry of sport PAGES opens its tournament uri through ACTION_VIEW and leaves the
    // drawer and AppData unchanged. Any other entry is remembered only when it has a real sport
    // (not null and not NONE), and is then loaded through loadMenuItem.
    mDrawMenuSub.setOnItemClickListener((adapterView, view, i, l) -> {
      ABSubMenu subItemMenu = (ABSubMenu) adapterView.getItemAtPosition(i);

      if (subItemMenu.getSport().equals(Constants.SPORT.PAGES)) {
        String url = subItemMenu.getTournament().uri;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
      } else {
        if (subItemMenu.getSport() != null && subItemMenu.getSport() != Constants.SPORT.NONE) {
          mLastSubMenuSelectedIndex = i;
          mLastSubMenuSelectedItem = subItemMenu;
        }

        loadMenuItem(subItemMenu);
      }
    });

    // When the drawer closes, it is realigned with AppData's current sport. On NONE the sub column
    // collapses to width 0. Otherwise the sub column shows that sport's sub-menu and rechecks the
    // last sub choice if it matches. Both open flags are reset so that the next opening animates
    // again.
    mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
        R.string.drawer_open, R.string.drawer_close) {

      public void onDrawerClosed(View view) {
        invalidateOptionsMenu();

        // If no menu entry matches the current sport, this falls back to row 0.
        int currentSportIndex = getCurrentSportIndexInMenu();
        mDrawMenuSub.clearChoices();

        if (mAppData.getCurrentSport() == Constants.SPORT.NONE) {
          ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = 0;
          }
          mDrawMenuSub.setLayoutParams(layoutParams);
        } else {
          ABMenu itemMenu = mDrawMenuAdapter.getItem(currentSportIndex);
          mDrawMenuSubAdapter.setData(itemMenu);
          if (itemMenu != null) {
            if (mLastSubMenuSelectedItem != null
                && mLastSubMenuSelectedItem.getSport()
                == itemMenu.getSport()) {
              mDrawMenuSub.setItemChecked(mLastSubMenuSelectedIndex,
                  true);
            }
          }

          mLastMenuSelectedItem = itemMenu;
        }

        mHasOpenedSubMenu = false;
        mHasOpenedMenu = false;

        mDrawMenu.setItemChecked(currentSportIndex,
            true);
      }

      // While AppData's sport is NONE (home), the sub column is kept at width 0 even if an earlier
      // tap left it expanded.
      public void onDrawerOpened(View drawerView) {
        if (mAppData.getCurrentSport() == Constants.SPORT.NONE) {
          ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
          if (layoutParams != null) {
            layoutParams.width = 0;
          }
          mDrawMenuSub.setLayoutParams(layoutParams);
        }
        invalidateOptionsMenu();

        mHasOpenedMenu = true;
      }
    };

    mDrawerLayout.addDrawerListener(mDrawerToggle);
    mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
        GravityCompat.START);

    // This applies the restored flags: it reopens the drawer if it was open and sets the sub
    // column width.
    setupMenuLayout();

    setupAppRate().checkAndShow();

    // Set here so that the first non-null device response also stores subscriptions.
    mInitialLoad = true;

    initNotificationChannel(this);
  }

  /**
   * Channels exist only from API 26 on, so older versions return early. The channel is registered
   * under the fixed id default_channel_id.
   */
  public void initNotificationChannel(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // Only create notification channels on API 26+.
      return;
    }
    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // Create a notification channel.
    String id = "default_channel_id";
    String name = "Default name";
    String description = "Default channel for all notifications";
    NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setDescription(description);

    // Register the notification channel.
    if (notificationManager != null) {
      notificationManager.createNotificationChannel(channel);
    }
  }

  /**
   * Sets up the rating prompt with a delay of 1000, an initial launch count of 20, the retry
   * policy from Constants and a custom layout. Once the prompt shows, each of its three buttons is
   * looked up by id and wired only if found. Each button tracks its label and hides the prompt.
   * "Rate now" and "No thanks" also call neverShowAgain, while "Remind me later" leaves the prompt
   * eligible to show again.
   */
  private AppRate setupAppRate() {
    final MainActivity activity = this;
    return AppRate.with(MainActivity.this)
        .delay(1000)
        .initialLaunchCount(20)
        .retryPolicy(Constants.APP_RATE_RETRY_POLICY)
        .view(R.layout.view_app_rate)
        .listener(new AppRate.OnShowListener() {
          @Override
          public void onRateAppShowing(AppRate appRate, View parent) {
            ((MainActivity) activity).mAnalyticHelper.trackActionAppRateShow();

            TextView rateNow = (TextView) MainActivity.this.findViewById(R.id.text_app_rate_rate_now);
            if (rateNow != null) {
              rateNow.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // neverShowAgain is called before the store listing opens through the market
                // scheme for this package, so a rating click suppresses later prompts even if the
                // user never returns.
                intent.setData(Uri.parse("market://details?id=com.zenterex.android.phone"));
                AppRate.with(MainActivity.this).neverShowAgain();
                startActivity(intent);

                ((MainActivity) activity).mAnalyticHelper.trackActionAppRateRate(getString(
                    R.string.label_app_rate_rate_now));
                appRate.hide();
              });
            }

            TextView remindMeLater = (TextView) MainActivity.this.findViewById(R.id.text_app_rate_remind_me_later);
            if (remindMeLater != null) {
              remindMeLater.setOnClickListener(v -> {
                ((MainActivity) activity).mAnalyticHelper.trackActionAppRateRate(getString(
                    R.string.label_app_rate_remind_me_later));
                appRate.hide();
              });
            }

            TextView noThanks = (TextView) MainActivity.this.findViewById(R.id.text_app_rate_no_thanks);
            if (noThanks != null) {
              noThanks.setOnClickListener(v -> {
                AppRate.with(MainActivity.this)
                    .neverShowAgain();

                ((MainActivity) activity).mAnalyticHelper.trackActionAppRateRate(getString(
                    R.string.label_app_rate_no_thanks));
                appRate.hide();
              });
            }
          }

          @Override
          public void onRateAppClicked() {
          }

          @Override
          public void onRateAppDismissed() {
          }
        });
  }

  /**
   * Back works in three steps. With a tournament showing, it returns to the sport's first sub row
   * with no tournament. With only a sport showing, it collapses the sub column and loads menu row
   * 0 with sport NONE. With no sport (null or NONE), it exits. For example, FOOTBALL plus a
   * tournament goes to FOOTBALL, then to NONE, then to the exit dialog or finish.
   */
  @Override
  public void onBackPressed() {
    if (mAppData == null || mAppData.getCurrentSport() == null
        || mAppData.getCurrentSport() == Constants.SPORT.NONE) {
      // When the confirm-exit setting is on, the dialog is shown under the tag onCreate looks for.
      // Its Yes button reaches onPositive, which finishes. When the setting is off, back finishes
      // at once.
      if (SettingsUtils.getConfirmExit(MainActivity.this)) {
        CustomMessageDialogFragment dialogFragment = CustomMessageDialogFragment
            .newInstance(getResources().getString(R.string.dialog_exit_title),
                getResources().getString(R.string.dialog_exit_message),
                getResources().getString(R.string.action_yes),
                getResources().getString(R.string.action_no),
                getResources().getString(R.string.dialog_exit_checkbox_message));
        dialogFragment.setCustomMessageListener(MainActivity.this);
        dialogFragment.show(getSupportFragmentManager(),
            "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag");
      } else {
        finish();
      }
    } else {
      if (mAppData.getCurrentTournament() != null) {
        mLastSubMenuSelectedIndex = 0;
        mLastSubMenuSelectedItem = mDrawMenuSubAdapter.getItem(mLastSubMenuSelectedIndex);

        mDrawMenuSub.setItemChecked(mLastSubMenuSelectedIndex, true);
        loadFragmentForSportAndTournament(mAppData.getCurrentSport(), null);

      } else {
        ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
        if (layoutParams != null) {
          layoutParams.width = 0;
        }
        mDrawMenuSub.setLayoutParams(layoutParams);
        mDrawMenuSub.clearChoices();
        mLastSubMenuSelectedItem = null;

        mLastMenuSelectedIndex = 0;
        mLastMenuSelectedItem = mDrawMenuAdapter.getItem(mLastMenuSelectedIndex);

        mDrawMenu.setItemChecked(mLastMenuSelectedIndex, true);
        loadFragmentForSportAndTournament(Constants.SPORT.NONE, null);
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes getIntent return this intent, which matters when onResume relaunches the
    // activity on first login.
    setIntent(intent);

    mNewIntent = intent;
    mShouldLoadSelfFromIntentAfterLoaderFinished = true;

    // Android calls onNewIntent before onResume, so the loader is restarted here and again in
    // onResume. In both cases USE_CACHE is true, which DevicesLoader receives as fetchFromCache.
    Bundle args = new Bundle();
    args.putBoolean("USE_CACHE", true);
    getSupportLoaderManager().restartLoader(LOADER_GET_DEVICE, args, this);
  }

  private void loadSelfFromIntent(Intent intent) {
    // The flag is cleared first, so each new intent is applied once, whichever path calls this
    // first.
    mShouldLoadSelfFromIntentAfterLoaderFinished = false;
    // INTENT_PARENT_STATE is the key loadMenuItem uses to attach an AppData snapshot when it
    // starts WebActivity. When the Bundle is present, AppData is restored from it.
    Bundle parentState = intent.getBundleExtra(
        "INTENT_PARENT_STATE");
    if (parentState != null) {
      mAppData.restoreState(parentState);
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    ZenteRexFragment mainFragment = (ZenteRexFragment)
        fragmentManager.findFragmentByTag("ss_zenterex_fragment");

    if (mainFragment == null) {
      mainFragment = ZenteRexFragment.newInstance();
    }

    if (!mainFragment.isAdded()) {
      fragmentManager.beginTransaction()
          .replace(R.id.content_frame, mainFragment,
              "ss_zenterex_fragment").commit();
    } else {
      mainFragment.reloadData();
    }

    // The flags are reset before setupMenuLayout so the drawer is not reopened. The sub column
    // width then depends only on AppData's sport.
    mHasOpenedMenu = false;
    mHasOpenedSubMenu = false;
    setupMenuLayout();

    mLastMenuSelectedIndex = getCurrentSportIndexInMenu();
    mDrawMenu.setItemChecked(mLastMenuSelectedIndex, true);
    mLastMenuSelectedItem = mDrawMenuAdapter.getItem(mLastMenuSelectedIndex);

    mDrawMenuSub.clearChoices();
    if (mAppData.getCurrentSport() != Constants.SPORT.NONE) {
      mLastSubMenuSelectedItem = null;
      mLastSubMenuSelectedIndex = 0;
      if (mLastMenuSelectedItem != null) {
        mDrawMenuSubAdapter.setData(mLastMenuSelectedItem);
        if (mAppData.getCurrentTournament() != null) {
          // This finds the sub row whose tournament name equals AppData's current one. Entries
          // with no tournament still advance the index. For sub-menus [A, B, C] with current
          // tournament "B", the index goes up once for A and stops at 1 on B.
          for (ABSubMenu subMenuItem : mLastMenuSelectedItem.getSubMenus()) {
            if (subMenuItem.getTournament() != null
                && subMenuItem.getTournament().name.equals(
                mAppData.getCurrentTournament().name)) {
              mLastSubMenuSelectedItem = subMenuItem;
              break;
            }
            mLastSubMenuSelectedIndex++;
          }
        }

        mDrawMenuSub.setItemChecked(mLastSubMenuSelectedIndex, true);
      }
    }
  }

  /**
   * Hides the main_loader view, if the layout has one, once the first device response has been
   * handled.
   */
  private void removeLoader() {
    View loader = findViewById(R.id.main_loader);
    if (loader != null) {
      loader.setVisibility(View.GONE);
    }
  }

  /**
   * A linear scan of the left menu for AppData's current sport. It returns the first match, or 0
   * when nothing matches or the adapter is still empty.
   */
  private int getCurrentSportIndexInMenu() {
    int currentSportIndex = 0;
    for (int iMenuItemIndex = 0; iMenuItemIndex < mDrawMenuAdapter.getCount();
         iMenuItemIndex++) {
      ABMenu item = mDrawMenuAdapter.getItem(iMenuItemIndex);
      if (item != null) {
        if (item.getSport() == mAppData.getCurrentSport()) {
          currentSportIndex = iMenuItemIndex;
          break;
        }
      }
    }

    return currentSportIndex;
  }

  private void setupMenuLayout() {
    if (mHasOpenedMenu) {
      mDrawerLayout.openDrawer(GravityCompat.START);
    }

    // The sub column gets the full ab_menu_drawer width when a sport other than NONE is current or
    // the sub column was expanded. Otherwise its width is 0.
    if ((mAppData.getCurrentSport() != null
        && mAppData.getCurrentSport() != Constants.SPORT.NONE)
        || mHasOpenedSubMenu) {
      ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.ab_menu_drawer);
      }
      mDrawMenuSub.setLayoutParams(layoutParams);
    } else {
      ViewGroup.LayoutParams layoutParams = mDrawMenuSub.getLayoutParams();
      if (layoutParams != null) {
        layoutParams.width = 0;
      }
      mDrawMenuSub.setLayoutParams(layoutParams);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // On the first login, this activity is relaunched once with its current intent and no
    // animation. The flag is cleared before finish, so the relaunch does not loop.
    if (SettingsUtils.getAccountFirstLogin(this)) {
      SettingsUtils.setAccountFirstLogin(this, false);

      finish();
      Intent intent = getIntent();
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivity(intent);
    }

    // Monitoring starts here and is matched by endMonitoring in onPause.
    AppRate.with(this)
        .debug(true)
        .startMonitoring();

    // This must match the Uri built in onLoadFinished: action INTENT_REFRESH, scheme
    // "supersportv3", authority "zenterex", literal path "/APP_URI_PATH_LOAD_UI". Otherwise the
    // refresh broadcast is never delivered.
    IntentFilter intentFilter = new IntentFilter("com.zenterex.android.INTENT_REFRESH");
    intentFilter.addDataScheme("supersportv3");
    intentFilter.addDataAuthority("zenterex", null);
    intentFilter.addDataPath("/APP_URI_PATH_LOAD_UI", PatternMatcher.PATTERN_LITERAL);
    // The receiver is registered on every resume and unregistered in onPause, so refresh
    // broadcasts reach it only while the activity is in the foreground.
    LocalBroadcastManager
        .getInstance(this)
        .registerReceiver(mBroadcastReceiver, intentFilter);

    // USE_CACHE is read only in the get-device branch of onCreateLoader.
    Bundle args = new Bundle();
    args.putBoolean("USE_CACHE", true);
    getSupportLoaderManager().restartLoader(LOADER_GET_DEVICE, args, this);

    checkForCrashes();
  }

  private void checkForCrashes() {
    if ("release".equalsIgnoreCase("staging")
        || "release".equalsIgnoreCase("nightly")) {
      CrashManager.register(this, Constants.APP_ID_HOCKEY);
    }
  }

  private void checkForUpdates() {
    if ("release".equalsIgnoreCase("staging")
        || "release".equalsIgnoreCase("nightly")) {
      UpdateManager.register(this, Constants.APP_ID_HOCKEY);
    }
  }

  /**
   * Reacts only to the LOAD_UI path. If a new intent is pending, it applies that intent. Otherwise
   * loadMenuItem(null) loads home (sport NONE, no tournament) and closes the drawer. On first
   * launch this is how the fragment is first added.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Uri data = intent.getData();
      String path = data != null ? data.getLastPathSegment() : null;
      if ("APP_URI_PATH_LOAD_UI".equals(path)) {
        if (mShouldLoadSelfFromIntentAfterLoaderFinished) {
          loadSelfFromIntent(mNewIntent);
        } else {
          loadMenuItem(null);
        }
      }
    }
  };

  @Override
  protected void onPause() {
    // The receiver is unregistered before super.onPause, matching its registration in onResume.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    Tracking.stopUsage(this);

    super.onPause();

    UpdateManager.unregister();

    AppRate.with(this)
        .debug(true)
        .endMonitoring();
  }

  @Override
  protected void onDestroy() {
    // Closes the Realm instance opened in onCreate. realm is null only if onCreate failed before
    // opening it.
    if (realm != null) {
      realm.close();
    }
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The same constant must match both the request code and the result code.
    if (requestCode == REQUEST_CODE_SHOULD_REFRESH
        && resultCode == REQUEST_CODE_SHOULD_REFRESH) {
      reloadCurrent();
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // AppData is written into the same Bundle that onCreate later passes to restoreState. The keys
    // below mirror the reads in onCreate.
    mAppData.saveState(outState);
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

    outState.putBoolean(STATE_OPENED_SUB_MENU, mHasOpenedSubMenu);
    outState.putBoolean(STATE_OPENED_MENU, mHasOpenedMenu);

    outState.putParcelable(STATE_LAST_MENU_SELECTED_ITEM,
        mLastMenuSelectedItem);
    outState.putInt(STATE_LAST_MENU_SELECTED_POS, mLastMenuSelectedIndex);

    outState.putInt(STATE_LAST_SUB_MENU_SELECTED_POS,
        mLastSubMenuSelectedIndex);
    outState.putParcelable(STATE_LAST_SUB_MENU_SELECTED_ITEM,
        mLastSubMenuSelectedItem);

    outState.putBoolean(STATE_SHOULD_SYNC_PREFERENCES,
        mShouldSyncPreferences);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Called after restore so the toggle's icon matches whether the drawer is open.
    mDrawerToggle.syncState();
  }

  @Override
  public void onConfigurationChanged(Configuration config) {
    super.onConfigurationChanged(config);
    mDrawerToggle.onConfigurationChanged(config);
  }

  /**
   * A null item means home. An item whose tournament has a non-empty uri opens WebActivity.
   * AppData is snapshotted before it is changed, so the extra holds the state from before the tap.
   * The sub selection is then reset to row 0, the sport is set and the type becomes "Today". Any
   * other item loads the fragment directly. The drawer closes in every case.
   */
  private void loadMenuItem(SSMenuItem itemMenu) {
    Constants.SPORT currentSport = Constants.SPORT.NONE;
    Topic currentTournament = null;
    String tUriToCheck = null;
    if (itemMenu != null) {
      currentSport = itemMenu.getSport();
      currentTournament = itemMenu.getTournament();
      if (currentTournament != null) {
        tUriToCheck = currentTournament.uri;
      }
    }

    if (tUriToCheck != null && !tUriToCheck.isEmpty()) {
      Bundle currentState = new Bundle();
      mAppData.saveState(currentState);

      mLastSubMenuSelectedIndex = 0;
      mLastSubMenuSelectedItem = mDrawMenuSubAdapter.getItem(mLastSubMenuSelectedIndex);
      mAppData.setCurrentSport(currentSport);
      mAppData.setCurrentType("Today");

      Intent webPageActivity = new Intent(this, WebActivity.class);
      webPageActivity.putExtra("INTENT_URL", tUriToCheck);
      webPageActivity.putExtra("INTENT_PARENT_STATE", currentState);

      startActivity(webPageActivity);
    } else {
      loadFragmentForSportAndTournament(currentSport, currentTournament);
    }
    mDrawerLayout.closeDrawer(mDrawerList);
  }

  /**
   * Writes the full selection into AppData (sport, tournament, type "Today", no date, a fixed
   * timestamp and log type LOGS) before the fragment is added or reloadData is called. This method
   * commits with commitAllowingStateLoss, so a call after the state has been saved does not throw
   * the way a plain commit would.
   */
  private void loadFragmentForSportAndTournament(Constants.SPORT sport,
                                                 Topic tournament) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    ZenteRexFragment mainFragment = (ZenteRexFragment)
        fragmentManager.findFragmentByTag("ss_zenterex_fragment");

    if (mainFragment == null) {
      mainFragment = ZenteRexFragment.newInstance();
    }

    mAppData.setCurrentSport(sport);
    mAppData.setCurrentTournament(tournament);
    mAppData.setCurrentType("Today");
    mAppData.setCurrentDate(null);
    mAppData.setmTimeStamp(123456l);
    mAppData.setLogType(Constants.LOG_TYPE.LOGS);

    if (!mainFragment.isAdded()) {
      fragmentManager.beginTransaction()
          .replace(R.id.content_frame, mainFragment,
              "ss_zenterex_fragment").commitAllowingStateLoss();
    } else {
      mainFragment.reloadData();
    }
  }

  /**
   * Adds the tagged fragment or reloads it, leaving AppData as it is.
   */
  private void reloadCurrent() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    ZenteRexFragment mainFragment = (ZenteRexFragment)
        fragmentManager.findFragmentByTag("ss_zenterex_fragment");

    if (mainFragment == null) {
      mainFragment = ZenteRexFragment.newInstance();
    }

    if (!mainFragment.isAdded()) {
      fragmentManager.beginTransaction()
          .replace(R.id.content_frame, mainFragment,
              "ss_zenterex_fragment").commit();
    } else {
      mainFragment.reloadData();
    }
  }

  /* Start loader section */
  @NonNull
  @Override
  public Loader<DeviceResponse> onCreateLoader(int id, final Bundle args) {
    // The update loader is started with null args, so args are read only in the other branch.
    // Every call in this class that starts the get-device loader passes a Bundle with USE_CACHE.
    if (id == LOADER_UPDATE_DEVICE) {
      String url = buildDeviceUpdateUrl();
      return new BaseAsyncLoader<>(this, url, false,
          new TypeToken<DeviceResponse>() {
          }, BaseAsyncLoader.RequestType.POST);
    } else {
      boolean fetchFromCache = args.getBoolean("USE_CACHE", false);
      return new DevicesLoader(this, fetchFromCache);
    }
  }

  /**
   * device[name] and device[token] are appended only when non-empty, and Uri.Builder encodes the
   * brackets in the keys. For example, name "Pixel" with no push token adds only
   * device%5Bname%5D=Pixel to the devices URL.
   */
  private String buildDeviceUpdateUrl() {
    String deviceName = Generic.getDeviceName();
    String pushToken = SettingsUtils.getPushToken(this);

    Uri deviceUri = Uri.parse(APIHelper.getDevicesUrl());
    Uri.Builder builder = deviceUri.buildUpon();

    if (!TextUtils.isEmpty(deviceName)) {
      builder.appendQueryParameter("device[name]", deviceName);
    }
    if (!TextUtils.isEmpty(pushToken)) {
      builder.appendQueryParameter("device[token]", pushToken);
    }

    deviceUri = builder.build();

    return builder.toString();
  }

  @Override
  public void onLoadFinished(@NonNull Loader<DeviceResponse> loader,
                             DeviceResponse data) {

    // Only get-device results are handled, so the POST response of the update loader is ignored
    // here.
    if (loader.getId() == LOADER_GET_DEVICE) {
      ZenteRexFragment mainFragment = (ZenteRexFragment)
          getSupportFragmentManager().findFragmentByTag("ss_zenterex_fragment");

      // in case this is the first launch and the UI is created after the loader has finished
      if (mainFragment == null) {
        // LocalBroadcastManager.sendBroadcast queues delivery rather than calling the receiver at
        // once. The receiver therefore runs after this method returns, once the menu below has
        // been filled. FLAG_DEBUG_LOG_RESOLUTION logs how the intent is resolved.
        Intent refreshIntent = new Intent("com.zenterex.android.INTENT_REFRESH");
        refreshIntent.setFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
        Uri uri = new Uri.Builder()
            .scheme("supersportv3")
            .authority("zenterex")
            .appendEncodedPath("APP_URI_PATH_LOAD_UI")
            .build();
        // The receiver checks the last path segment, so the URI's path must stay
        // APP_URI_PATH_LOAD_UI.
        refreshIntent.setData(uri);
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
      }

      if (data != null) {

        SettingsUtils.setPreferencesUseC4c(MainActivity.this, data.useC4c);

        if (data.adverts != null) {
          // Splash ad tags are matched by advert name, ignoring case, and the phone and tablet
          // tags are stored separately.
          for (Advert advert : data.adverts) {
            if (advert.name.equalsIgnoreCase("SS4 Android Splash")) {
              SettingsUtils.setSplashScreenAdTag(
                  MainActivity.this,
                  advert.uri);
            } else if (advert.name.equalsIgnoreCase("SS4 Android Splash Tablet")) {
              SettingsUtils.setSplashScreenAdTagTablet(
                  MainActivity.this,
                  advert.uri);
            }
          }
        }

        // An empty secret leaves the stored one unchanged.
        if (!TextUtils.isEmpty(data.secret)) {
          SettingsUtils.setAPISecret(MainActivity.this, data.secret);
        }

        parseMainMenu(data.mainMenu, data.pages);

        if (mInitialLoad) {
          addSubscriptions(data.subscriptions);
          mInitialLoad = false;
        }

        // If the device record lacks a name or a token, the update loader re-registers it using
        // buildDeviceUpdateUrl.
        if (TextUtils.isEmpty(data.name) || TextUtils.isEmpty(data.token)) {
          getSupportLoaderManager().restartLoader(LOADER_UPDATE_DEVICE, null, this);
        }
        // A pending intent is applied here only when the fragment exists. When it does not, the
        // refresh broadcast sent above applies it instead.
        if (mainFragment != null) {
          if (mShouldLoadSelfFromIntentAfterLoaderFinished) {
            loadSelfFromIntent(mNewIntent);
          }
        }
        removeLoader();
        mAppData.setLatestVersion(data.version);
      }
    }
  }

  private Realm realm;

  /**
   * Replaces every stored Subscription. Existing rows are deleted and committed in one
   * transaction, then the new rows are written in a second. A JSONException cancels only the
   * second transaction, leaving the store empty, and a null list commits an empty transaction with
   * the same result.
   */
  private void addSubscriptions(ArrayList<Subscription> subscriptions) {

    RealmResults<Subscription> subscriptionResult = realm.where(Subscription.class).findAll();

    if (subscriptionResult.size() > 0) {

      realm.beginTransaction();
      subscriptionResult.deleteAllFromRealm();
      realm.commitTransaction();
    }

    try {
      realm.beginTransaction();

      if (subscriptions != null) {
        for (int i = 0; i < subscriptions.size(); ++i) {
          Subscription objSubscription = subscriptions.get(i);

          Log.d("SUBSCRIPTION", objSubscription.realmGet$id());

          Subscription newSubscription = new Subscription();

          // Each subscription's topics are flattened into a JSON string under TopicArray. Null
          // topics are skipped and null fields are left out. For example, a topic with id "t1",
          // name "Rugby" and no image becomes an object with only SUB_ID "t1" and SUB_NAME
          // "Rugby".
          JSONObject topicListing = new JSONObject();
          ArrayList<JSONObject> topicsArray = new ArrayList<JSONObject>();

          for (int collection = 0; collection < objSubscription.topics.size(); ++collection) {
            Log.d("SUBSCRIPTION", "Topic - " + collection);

            if (objSubscription.topics.get(collection) != null) {
              JSONObject topicInfoObj = new JSONObject();

              if (objSubscription.topics.get(collection).id != null) {
                Log.d("SUBSCRIPTION", objSubscription.topics.get(collection).id);
                topicInfoObj.put("SUB_ID", objSubscription.topics.get(collection).id);
              }

              if (objSubscription.topics.get(collection).name != null) {
                Log.d("SUBSCRIPTION", objSubscription.topics.get(collection).name);
                topicInfoObj.put("SUB_NAME", objSubscription.topics.get(collection).name);
              }

              if (objSubscription.topics.get(collection).image_url != null) {
                topicInfoObj.put("SUB_IMAGE_URL", objSubscription.topics.get(collection).image_url);
              }

              if (objSubscription.topics.get(collection) != null) {
                topicsArray.add(topicInfoObj);
              }
            }
          }

          topicListing.put("TopicArray", new JSONArray(topicsArray));
          newSubscription.realmSet$id(objSubscription.realmGet$id());
          newSubscription.realmSet$topicListingString(topicListing.toString());

          Subscription copyToRealmSub = realm.copyToRealm(newSubscription);
        }
      }

      realm.commitTransaction();
    } catch (JSONException e) {
      e.printStackTrace();
      realm.cancelTransaction();
    }
  }

  @Override
  public void onLoaderReset(@NonNull Loader<DeviceResponse> loader) {
  }
  /* /End loader section */

  private void parseMainMenu(MainMenu mainMenu, ArrayList<Page> pages) {
    // The menu is rebuilt only when the main menu has at least one topic; otherwise the drawer
    // keeps its current data. The map starts with NONE mapped to a Home topic, followed by the
    // topics in server order.
    if (mainMenu != null && mainMenu.topics != null && mainMenu.topics.size() > 0) {

      ArrayList<Constants.SPORT> sports = new ArrayList<>();
      LinkedHashMap<Constants.SPORT, ArrayList<TopicSubscription>> allTournaments = new LinkedHashMap<>();
      LinkedHashMap<Constants.SPORT, Topic> allSports = new LinkedHashMap<>();

      Topic emptyTopic = new Topic();
      emptyTopic.id = null;
      emptyTopic.slug = null;
      emptyTopic.name = getResources().getString(R.string.label_home);
      emptyTopic.tags = null;
      emptyTopic.topics = null;

      allSports.put(Constants.SPORT.NONE, emptyTopic);

      ArrayList<Topic> topics = mainMenu.topics;
      Constants.SPORT[] presetSports = Constants.SPORT.values();

      for (Topic topic : topics) {
        // Locale.US keeps upper-casing independent of the device language. A topic named "rugby"
        // maps to the SPORT constant named RUGBY if one exists, and otherwise to OTHER.
        String sport = topic.name.toUpperCase(Locale.US);
        Constants.SPORT eSportToAdd = Constants.SPORT.OTHER;

        for (Constants.SPORT presetSport : presetSports) {
          if (presetSport.name().equals(sport)) {
            eSportToAdd = presetSport;
            break;
          }
        }

        sports.add(eSportToAdd);
        allTournaments.put(eSportToAdd, topic.topics);
        // Topics that map to the same SPORT (for example, two unknown names that both become
        // OTHER) share one map key. The later topic replaces the earlier one in its first
        // position, while the sports list gets a duplicate entry.
        allSports.put(eSportToAdd, topic);
      }

      // A page becomes a sub entry only when it has both a url and a description. The Pages entry
      // is added whenever pages is non-null, even if no page qualifies. Its entries open in the
      // browser from the sub-column click handler.
      ArrayList<TopicSubscription> pageList = new ArrayList<>();
      if (pages != null) {
        for (int i = 0; i < pages.size(); i++) {
          TopicSubscription subscription = new TopicSubscription();
          Page page = pages.get(i);
          if (page.url != null && page.description != null) {
            subscription.name = page.name;
            subscription.uri = page.url;
            pageList.add(subscription);
          }
        }
        Topic pagesT = new Topic();
        pagesT.name = "Pages";
        pagesT.topics = pageList;
        sports.add(Constants.SPORT.PAGES);
        allSports.put(Constants.SPORT.PAGES, pagesT);
      }

      mAppData.setSports(sports);
      mAppData.setMenuSports(allSports);
      mDrawMenuAdapter.setData(mAppData.getMenuSports());
      // Rechecks the last left-menu row after the adapter data is replaced.
      mDrawMenu.setItemChecked(mLastMenuSelectedIndex, true);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    Window window = getWindow();
    window.setFormat(PixelFormat.RGBA_8888);
  }

  /**
   * Feeds the left column from an ActionBarMenuHelper built from the sports map. It reports a
   * count of 0 and null items until setData runs. Rows reuse a ListItemMenu when one is offered
   * and show only the item's normal and selected icons.
   */
  private class MenuListAdapter extends BaseAdapter {
    private ActionBarMenuHelper mMenuData;

    public void setData(
        LinkedHashMap<Constants.SPORT, Topic> allSports) {
      mMenuData = new ActionBarMenuHelper(allSports);

      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return mMenuData == null ? 0 : mMenuData.getMenus().size();
    }

    @Nullable
    @Override
    public ABMenu getItem(int i) {
      if (mMenuData != null
          && mMenuData.getMenus() != null) {
        return mMenuData.getMenus().get(i);
      }

      return null;
    }

    @Override
    public long getItemId(int i) {
      // Every row reports id 0. The click handlers read rows through getItemAtPosition, not by id.
      return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ABMenu item = getItem(i);

      ListItemMenu listItemMenu;

      if (view == null) {
        listItemMenu = new ListItemMenu(viewGroup.getContext());
      } else {
        listItemMenu = (ListItemMenu) view;
      }

      if (item != null) {
        listItemMenu.setIcons(item.getIcon(),
            item.getIcon_selected());
      }

      return listItemMenu;
    }
  }

  /**
   * Feeds the right column with the sub-menus of a single ABMenu. It reports a count of 0 when
   * there is no menu or no sub-menu list, returns null for null entries and uses positions as ids.
   */
  private class MenuListSub extends BaseAdapter {
    private ABMenu mMenu;

    public void setData(ABMenu menu) {
      mMenu = menu;

      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return (mMenu == null || mMenu.getSubMenus() == null)
          ? 0 : mMenu.getSubMenus().size();
    }

    @Override
    public ABSubMenu getItem(int i) {
      if (mMenu == null || mMenu.getSubMenus() == null
          || mMenu.getSubMenus().get(i) == null) {
        return null;
      }
      return mMenu.getSubMenus().get(i);
    }

    @Override
    public long getItemId(int i) {
      return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
      ABSubMenu item = getItem(i);

      ListItemMenuSub listItemMenu;

      if (view == null) {
        listItemMenu = new ListItemMenuSub(viewGroup.getContext());
      } else {
        listItemMenu = (ListItemMenuSub) view;
      }

      if (item != null) {
        listItemMenu.setText(item.getTitle());
      }

      return listItemMenu;
    }
  }

  @Override
  public void update(Observable o, Object arg) {
    AppData.ChangeType changeType = (AppData.ChangeType) arg;
  }

  /**
   * Yes button of the exit dialog. The confirm setting becomes the opposite of the checkbox and is
   * written only when it changes. For example, with the box ticked, currentExitSetting is false;
   * if the stored value is true it is set to false, and later back presses on home finish without
   * asking.
   */
  @Override
  public void onPositive() {
    boolean doNotShowAgain =
        SettingsUtils.getConfirmExit(MainActivity.this);
    boolean currentExitSetting = !mExitDoNotShowAgain;

    if (currentExitSetting != doNotShowAgain) {
      SettingsUtils.setConfirmExit(MainActivity.this, currentExitSetting);
    }
    mAnalyticHelper.trackActionConfirmExit(currentExitSetting);
    finish();
  }

  @Override
  public void onNegative() {

  }

  @Override
  public void onCheckChanged(boolean isChecked) {
    // Records the checkbox state so that onPositive can read it.
    mExitDoNotShowAgain = isChecked;
  }

  /**
   * Called by the content fragment through OnFragmentInteraction. It closes the drawer when open
   * and opens the left drawer otherwise.
   */
  @Override
  public void NavigationDrawerToggle() {
    if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
      mDrawerLayout.closeDrawers();
    } else {
      mDrawerLayout.openDrawer(mDrawerList);
    }
  }
}
