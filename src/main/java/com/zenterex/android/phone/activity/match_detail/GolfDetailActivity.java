/*
 * Shows a golf tournament's detail screen: a header and a tabbed pager whose tabs depend on the
 * fixture's match type. onHaveFixtureData stores the incoming fixture in mFixture, picks the
 * stroke or match-play header, rebuilds mTitles and then refreshes the pager adapter. The adapter
 * builds one fragment per entry in mTitles, and its page titles and analytics also read mTitles by
 * position. For that reason mTitles must be rebuilt before notifyDataSetChanged. A handler delays
 * starting and stopping the paging progress bar, and mLoading blocks a second manual refresh while
 * one is running. The share text and the share item's visibility are both derived from the
 * fixture's match type and status.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.fragments.match_detail.VideosFragment;
import com.zenterex.android.phone.fragments.match_detail.golf.LeaderboardFragment;
import com.zenterex.android.phone.fragments.match_detail.golf.MatchPlayFragment;
import com.zenterex.android.phone.pojo.ss4.base.BaseTeam;
import com.zenterex.android.phone.pojo.ss4.golf.Bracket;
import com.zenterex.android.phone.pojo.ss4.golf.GolfFixtureDetail;
import com.zenterex.android.phone.pojo.ss4.golf.GolfPerson;
import com.zenterex.android.phone.pojo.ss4.golf.MatchPlayPerson;
import com.zenterex.android.phone.pojo.ss4.videos.Video;
import com.zenterex.android.phone.utils.AnalyticHelper;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.util.ArrayList;
import java.util.Locale;

import net.hockeyapp.android.Tracking;

public class GolfDetailActivity extends BaseMatchDetailActivity<GolfFixtureDetail> {

  public static final String ARG_FIXTURE_ID = "ARG_FIXTURE_ID";

  @BindView(R.id.activity_golf_detail_header_stroke_tournament_name)
  TextView mHeaderMatchPlayTournamentName;

  @BindView(R.id.activity_golf_detail_header_matchplay_tournament_name)
  TextView mHeaderStrokeTournamentName;

  @BindView(R.id.activity_golf_detail_header_stroke_detail_start_date)
  TextView mHeaderStrokeDetailStartDate;

  @BindView(R.id.activity_golf_detail_header_stroke_detail_end_date)
  TextView mHeaderStrokeDetailEndDate;

  @BindView(R.id.activity_golf_detail_header_stroke_detail_separator)
  TextView mHeaderStrokeDetailDateSeparator;

  @BindView(R.id.activity_golf_detail_header_stroke_detail_date_holder)
  LinearLayout mHeaderStrokeDetailDateHolder;

  @BindView(R.id.activity_golf_detail_header_stroke_detail_1)
  TextView mHeaderStrokeDetail1;

  @BindView(R.id.activity_golf_detail_header_matchplay_home_team_name)
  TextView mHeaderMatchPlayHomeTeamName;

  @BindView(R.id.activity_golf_detail_header_matchplay_home_team_image)
  ImageView mHeaderMatchPlayHomeTeamImage;

  @BindView(R.id.activity_golf_detail_header_matchplay_home_team_score)
  TextView mHeaderMatchPlayHomeTeamScore;

  @BindView(R.id.activity_golf_detail_header_matchplay_away_team_image)
  ImageView mHeaderMatchPlayAwayTeamImage;

  @BindView(R.id.activity_golf_detail_header_matchplay_away_team_score)
  TextView mHeaderMatchPlayAwayTeamScore;

  @BindView(R.id.activity_golf_detail_header_matchplay_away_team_name)
  TextView mHeaderMatchPlayAwayTeamName;

  @BindView(R.id.activity_golf_detail_header_status)
  TextView mHeaderStatus;

  @BindView(R.id.activity_golf_detail_header_matchplay_location)
  TextView mHeaderMatchPlayLocation;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.progress_bar_paging)
  SmoothProgressBar mProgressBarPaging;

  @BindView(R.id.activity_golf_detail_header_matchplay_layout)
  View mHeaderMatchPlayLayout;

  @BindView(R.id.activity_golf_detail_header_stroke_layout)
  View mHeaderStrokeLayout;

  /**
   * Built once in onCreate and reused; each data update only refreshes it.
   */
  private GolfLeaderPagerAdapter mGolfLeaderPagerAdapter;
  /**
   * String resource ids, one per tab in display order. The adapter maps a page position to its tab
   * through this list, so its contents decide both the tab count and what each page shows.
   */
  private ArrayList<Integer> mTitles = new ArrayList<>();
  /**
   * Copied from the fixture on each update and used for the header text and as the analytics
   * label.
   */
  private String mTournamentName;
  /**
   * True from startRefreshing until endRefreshing; while it is set, the refresh menu item does
   * nothing.
   */
  private boolean mLoading = false;

  private Handler mHandlerResfreshing = new Handler();
  private Runnable mRunStartRefreshing = new Runnable() {
    @Override
    public void run() {
      // Guards against the bound view being null when the delayed run fires.
      if (null != mProgressBarPaging) {
        mProgressBarPaging.progressiveStart();
      }
    }
  };

  private Runnable mRunEndRefreshing = new Runnable() {
    @Override
    public void run() {
      if (null != mProgressBarPaging) {
        mProgressBarPaging.progressiveStop();
      }
    }
  };

  /**
   * Sets the loading flag, cancels a pending stop and starts the bar 100 ms later. It does not
   * cancel a pending start, so if endRefreshing follows within 100 ms the bar still starts at 100
   * ms and stops about 1000 ms after the end call.
   */
  private void startRefreshing() {
    mLoading = true;
    mHandlerResfreshing.removeCallbacks(mRunEndRefreshing);
    mHandlerResfreshing.postDelayed(mRunStartRefreshing, 100);

  }

  /**
   * Clears the flag at once but stops the bar only after 1000 ms, so the bar stays up at least
   * that long after data arrives. A later startRefreshing removes this pending stop.
   */
  private void endRefreshing() {
    mLoading = false;
    mHandlerResfreshing.postDelayed(mRunEndRefreshing, 1000);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_golf_detail);

    initialiseActionBar(mToolbar);
    // The first load is treated as already in progress, so the bar is scheduled before any data
    // arrives; onHaveFixtureData or stopProgressBar ends it.
    startRefreshing();


    // The adapter is also the page listener, which lets it track the selected page for analytics.
    mGolfLeaderPagerAdapter = new GolfLeaderPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mGolfLeaderPagerAdapter);
    mViewPager.addOnPageChangeListener(mGolfLeaderPagerAdapter);

    // Until data arrives, the stroke header is shown and the match-play header is hidden.
    mHeaderMatchPlayLayout.setVisibility(View.GONE);
    mHeaderStrokeLayout.setVisibility(View.VISIBLE);

    // The bar starts hidden and is then shown or hidden only through the drawable callbacks, so
    // its visibility follows the progressive start and stop animations.
    mProgressBarPaging.setVisibility(View.GONE);
    mProgressBarPaging.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
      @Override
      public void onStop() {
        mProgressBarPaging.setVisibility(View.GONE);
      }

      @Override
      public void onStart() {
        mProgressBarPaging.setVisibility(View.VISIBLE);
      }
    });
  }

  @NonNull
  @Override
  protected String getShareText() {

    // Stays empty when there is no fixture or the status matches no branch.
    String message = "";
    if (mFixture != null) {
      // A finished tournament shares the first person's result for stroke play, or the first
      // bracket of the first match for match play; other match types share no result. Postponed
      // fixtures share the coming-up text, and NONE shares the live text.
      if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.RESULT) {
        String tournamentName = mFixture.name;
        if ("stroke".equalsIgnoreCase(mFixture.match_type)) {
          // get(0) relies on people being non-empty; onPrepareOptionsMenu hides the share item for
          // a stroke fixture with no people.
          GolfPerson person = mFixture.people.get(0);
          message = getFinalResults(person);
        } else {
          Bracket bracket;
          if ("match".equalsIgnoreCase(mFixture.match_type)) {
            // Likewise relies on matches being non-empty, which the share-menu check also
            // requires.
            bracket = mFixture.matches.get(0).brackets.get(0);
            message = getFinalResultsMatch(tournamentName, bracket);
          } else if ("matchalt".equalsIgnoreCase(mFixture.match_type)) {
            bracket = mFixture.matches.get(0).brackets.get(0);
            message = getFinalResultsMatchAlt(tournamentName, bracket);
          }
        }
      } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.FIXTURE) {
        message = getComingUpShareText();
      } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.LIVE) {
        message = getLiveShareText();
      } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.POSTPONED) {
        message = getComingUpShareText();
      } else if (mFixture.getStatusCode() == Constants.STATUS_CODE_FIXTURE.NONE) {
        message = getLiveShareText();
      }
    }

    return message;
  }

  private String getLiveShareText() {
    if (mFixture != null) {
      return String.format(getString(R.string.label_i_am_currently_following), mFixture.name);
    } else {
      return "";
    }
  }

  private String getComingUpShareText() {
    if (mFixture != null && mFixture.getStarts_at() != null) {
      // Needs a start time; without one, the coming-up text is empty.
      return String.format(getString(R.string.label_tournament_coming_up), mFixture.name, mFixture.getStarts_at().toString(Constants.HH_mm_EE_dd_MMM));
    } else {
      return "";
    }
  }

  /**
   * The person's own score is the third format argument.
   */
  private String getFinalResults(GolfPerson person) {
    if (mFixture != null) {
      return String.format(getString(R.string.label_final_result_for_golf), mFixture.name, person.name, person.score);
    } else {
      return "";
    }
  }

  /**
   * Reads only the first player of each side. If either player is flagged as winner, that name
   * goes alone into the final-result format with an empty score. If neither is, both names go into
   * the tie format. Example: when teamTwo's player has winner set, p1 is that player's name, p2 is
   * empty and the single-result text is built.
   */
  private String getFinalResultsMatch(String tournamentName, Bracket bracket) {
    String score = "";
    String p1;
    String p2;
    MatchPlayPerson person1 = bracket.teamOne.get(0);
    MatchPlayPerson person2 = bracket.teamTwo.get(0);
    if (person1.winner) {
      p1 = person1.first_name + " " + person1.last_name;
      p2 = "";
    } else if (person2.winner) {
      p1 = person2.first_name + " " + person2.last_name;
      p2 = "";
    } else {
      p1 = person1.first_name + " " + person1.last_name;
      p2 = person2.first_name + " " + person2.last_name;
    }

    if(p2.isEmpty()){
      score = String.format(getString(R.string.label_final_result_for_golf), tournamentName, p1, score);
    }else{
      score = String.format(getString(R.string.label_final_result_for_golf_tie), tournamentName, p1, p2);
    }
    return score;
  }

  /**
   * Like getFinalResultsMatch, but it never uses the tie format: with no winner, the name argument
   * is empty as well as the score.
   */
  private String getFinalResultsMatchAlt(String tournamentName, Bracket bracket) {
    String score = "";
    String p;
    MatchPlayPerson person1 = bracket.teamOne.get(0);
    MatchPlayPerson person2 = bracket.teamTwo.get(0);
    if (person1.winner) {
      p = person1.first_name + " " + person1.last_name;
    } else if (person2.winner) {
      p = person2.first_name + " " + person2.last_name;
    } else {
      p = "";
    }


    score = String.format(getString(R.string.label_final_result_for_golf), tournamentName, p, score);
    return score;
  }

  @Override
  public void onHaveFixtureData(@NonNull GolfFixtureDetail fixture) {
    // Any data arrival ends the refresh indicator, before the fixture is inspected.
    endRefreshing();
    // Both headers are hidden first. If match_type is null they stay hidden, and the header texts
    // and status keep their old values. A match or matchalt fixture with no matches also leaves
    // both headers hidden.
    mHeaderMatchPlayLayout.setVisibility(View.GONE);
    mHeaderStrokeLayout.setVisibility(View.GONE);
    this.mFixture = fixture;
    mTournamentName = mFixture.name;
    // Tabs are rebuilt from scratch on each update, so a tab whose data has disappeared is
    // dropped.
    mTitles.clear();
    if(mFixture.match_type != null) {
      if (mFixture.match_type.equalsIgnoreCase("stroke")) {
        mHeaderMatchPlayLayout.setVisibility(View.GONE);
        mHeaderStrokeLayout.setVisibility(View.VISIBLE);
        // Stroke play gets a Leaderboard tab only when there are people to rank.
        if (mFixture.people != null && mFixture.people.size() > 0) {
          mTitles.add(R.string.label_leaderboard);
        }
      } else if (mFixture.match_type.equalsIgnoreCase("match") || mFixture.match_type.equalsIgnoreCase("matchalt")) {
        if (mFixture.matches != null && mFixture.matches.size() > 0) {
          mTitles.add(R.string.label_match_play);
          // Only plain match play shows the team header; matchalt falls back to the stroke header.
          if (mFixture.match_type.equalsIgnoreCase("match")) {
            mHeaderMatchPlayLayout.setVisibility(View.VISIBLE);
            mHeaderStrokeLayout.setVisibility(View.GONE);
            BaseTeam homeTeam = mFixture.homeTeam;
            BaseTeam awayTeam = mFixture.awayTeam;

            if (homeTeam != null) {
              // Fields missing from this update leave the previous text in place.
              if(homeTeam.score != null)
                mHeaderMatchPlayHomeTeamScore.setText(homeTeam.score);
              if(homeTeam.name != null)
                mHeaderMatchPlayHomeTeamName.setText(homeTeam.name);
              if (!TextUtils.isEmpty(homeTeam.image_url)) {
                Picasso.with(this).load(homeTeam.image_url).into(mHeaderMatchPlayHomeTeamImage);
              }
            }

            if (awayTeam != null) {
              if(awayTeam.score != null)
                mHeaderMatchPlayAwayTeamScore.setText(awayTeam.score);
              if(awayTeam.name != null)
                mHeaderMatchPlayAwayTeamName.setText(awayTeam.name);
              if (!TextUtils.isEmpty(awayTeam.image_url)) {
                Picasso.with(this).load(awayTeam.image_url).into(mHeaderMatchPlayAwayTeamImage);
              }
            }
          } else {
            mHeaderMatchPlayLayout.setVisibility(View.GONE);
            mHeaderStrokeLayout.setVisibility(View.VISIBLE);
          }
        }
      } else {
        // Any other match type uses the stroke header and gets no main tab.
        mHeaderMatchPlayLayout.setVisibility(View.GONE);
        mHeaderStrokeLayout.setVisibility(View.VISIBLE);
      }

      // Both headers get the name, so whichever one is visible is current.
      mHeaderStrokeTournamentName.setText(mTournamentName);
      mHeaderMatchPlayTournamentName.setText(mTournamentName);
      if(mFixture.location != null) {
        mHeaderStrokeDetail1.setText(mFixture.location);
        mHeaderMatchPlayLocation.setText(mFixture.location);
      }

      String status = "";
      // The status comes from mStatusCode, not from the fixture argument, and only the listed
      // exceptional statuses produce text.
      switch (mStatusCode) {
        case POSTPONED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_postponed));
          break;
        case DELAYED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_delayed));
          break;
        case SUSPENDED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_suspended));
          break;
        case CANCELLED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_cancelled));
          break;
        case ABANDONED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_abandoned));
          break;
        case FORFEITED:
          status = String.format(Locale.getDefault(), "%s", getString(R.string.label_forfeited));
          break;
        default:
          break;
      }

      // A status label replaces the date range; otherwise the dates are shown and the label is
      // hidden.
      if (!status.isEmpty()) {
        mHeaderStatus.setText(status);
        mHeaderStatus.setVisibility(View.VISIBLE);
        mHeaderStrokeDetailDateHolder.setVisibility(View.GONE);
      } else {
        if (mFixture.getStarts_at() != null) {
          mHeaderStrokeDetailStartDate.setText(mFixture.getStarts_at().toString(Constants.EE_dd_MMM_yyyy));
        }
        if (null != mHeaderStrokeDetailDateSeparator) {
          mHeaderStrokeDetailDateSeparator.setText(" - ");
        }
        if (mFixture.getEnds_at() != null) {
          mHeaderStrokeDetailEndDate.setText(mFixture.getEnds_at().toString(Constants.EE_dd_MMM_yyyy));
        }

        mHeaderStatus.setVisibility(View.GONE);
        mHeaderStrokeDetailDateHolder.setVisibility(View.VISIBLE);
      }
    }

    // The Video tab is added whatever the match type, and it is added last, so it follows
    // Leaderboard or Match play when both exist.
    if (mFixture.hasVideos()) {
      mTitles.add(R.string.label_video);
    }

    // With no tabs at all, the empty view is shown instead of the pager tabs.
    if (mTitles.size() == 0) {
      showEmptyView(true);
    } else {
      showEmptyView(false);
      mTablayout.setupWithViewPager(mViewPager);
    }

    // The adapter is refreshed on every update, so the fixture updated in place reaches the
    // existing tabs, and tabs that are gone leave the pager.
    mGolfLeaderPagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void stopProgressBar() {
    // Ends the indicator the same way a data arrival does.
    endRefreshing();
  }

  @Override
  protected void onResume() {
    // Usage tracking runs only while the screen is in the foreground.
    Tracking.startUsage(this);
    super.onResume();
  }

  @Override
  protected void onPause() {
    Tracking.stopUsage(this);
    super.onPause();
  }

  @NonNull
  @Override
  public TypeToken<GolfFixtureDetail> getTypeToken() {
    // The anonymous subclass keeps the generic type at runtime, so Gson can deserialize into
    // GolfFixtureDetail.
    return new TypeToken<GolfFixtureDetail>() {};
  }

  @Override
  public String getSportEventType() {
    return getString(R.string.label_tournament).toLowerCase();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // While a load is running the tap is ignored; super still runs for every item.
    if (item.getItemId() == R.id.menu_refresh && !mLoading) {
      refresh(false);
      startRefreshing();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem menuShare = menu.findItem(R.id.menu_share);
    if (null != menuShare) {
      // Share is shown only when there is a fixture the base check allows and, for stroke play,
      // people, or for match types, matches. The comparison ignores case, so matchAlt covers
      // matchalt. This keeps getShareText from reading the first entry of an empty list.
      if ((mFixture != null) && shouldShowShare(mFixture)) {
        if("stroke".equalsIgnoreCase(mFixture.match_type) && (mFixture.people == null || mFixture.people.isEmpty())) {
          menuShare.setVisible(false);
        }else{
          if(("match".equalsIgnoreCase(mFixture.match_type) ||  "matchAlt".equalsIgnoreCase(mFixture.match_type)) && (mFixture.matches == null || mFixture.matches.isEmpty())) {
            menuShare.setVisible(false);
          }else {
            menuShare.setVisible(true);
          }
        }
      } else {
        menuShare.setVisible(false);
      }
      // Returning true shows the menu with the visibility just set.
      return true;
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public String getSportType() {
    return "Golf";
  }

  /**
   * Each page comes from the mTitles entry at its position.
   */
  private class GolfLeaderPagerAdapter extends FixedFragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Index of the last selected page; it stays 0 until the user selects a page.
     */
    private int page;

    GolfLeaderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Before the first data update there is no fixture, so no page can be built.
      if (mFixture == null)
        return null;

      int title = mTitles.get(position);
      switch (title) {
        case R.string.label_leaderboard:
          if(mFixture.people != null) {
            // Tied players keep the position only on their first entry
            for(int i = 0; i < mFixture.people.size(); ++i){
              for(int j = i + 1;j < mFixture.people.size(); ++j){
                // For positions 1, 2, 2, 2, 5 the result is 1, 2, 0, 0, 5. The fixture's list is
                // changed in place, so the zeros stay for later calls.
                if(mFixture.people.get(i).position == mFixture.people.get(j).position){
                  mFixture.people.get(j).position = 0;
                }
              }
            }
            return LeaderboardFragment.newInstance(mFixture.people, mFixtureId);
          }else if(mFixture.matches != null) {
            return MatchPlayFragment.newInstance(mFixture.matches);
          }
          return null;
        case R.string.label_match_play:
          if(mFixture.matches != null) {
            return MatchPlayFragment.newInstance(mFixture.matches);
          }
          return null;
        case R.string.label_video:
          // Live videos come first, then the rest.
          ArrayList<Video> videos = new ArrayList<>();
          videos.addAll(mFixture.liveVideos);
          videos.addAll(mFixture.videos);

          return VideosFragment.newInstance(videos, mFixture);
        default:
          return null;
      }
    }

    @Override
    public int getCount() {
      // Drives the tab count and must agree with the entries that getItem and getPageTitle read.
      return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getString(mTitles.get(position));
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
      page = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

      // Analytics fire only when a scroll settles, for the page last reported by onPageSelected.
      if (i == ViewPager.SCROLL_STATE_IDLE) {
        switch (mTitles.get(page)) {
          case R.string.label_leaderboard:
            if (mFixture != null) {
              // Stroke play is tracked as the golf leaderboard; any other type on this tab is
              // tracked as the match-play leaderboard.
              if(mFixture.match_type != null && mFixture.match_type.equalsIgnoreCase("stroke")) {
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_GOLF_LEADERBOARD,
                    mFixture.getSportString(), mTournamentName);
              }else {
                mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_GOLF_MATCHPLAY_LEADERBOARD_SCREEN
                    , mFixture.getSportString(), mTournamentName);
              }
            }
            break;
          case R.string.label_video:
            if (mFixture != null) {
              mAnalyticHelper.trackScreenState(AnalyticHelper.SCREEN_NAMES.MATCH_DETAIL_VIDEO_SCREEN,
                  mFixture.getClass_name().toLowerCase(), mTournamentName);
            }
            break;
          // The Match play tab falls through to here and is not tracked.
          default:
            break;
        }
      }
    }
    /**
     * POSITION_NONE makes the pager discard every page on notifyDataSetChanged and call getItem
     * again, so each update rebuilds the fragments from the current mTitles and fixture.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
      return POSITION_NONE;
    }
  }


}
