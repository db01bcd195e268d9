/*
 * Binds the cricket match detail views on top of the shared ones. The constructor runs the base
 * bindings first, then looks up team names, scores, logos, favourite icons, status, time and
 * location labels, the toolbar and the paging progress bar. Some of these lookups are optional, so
 * the matching fields can stay null when a layout lacks the id. unbind captures the activity, lets
 * the base class clear its fields and target, then nulls the cricket fields. Because of that
 * order, a repeated unbind throws in the base class before any field here is touched.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class CricketMatchDetailActivity_ViewBinding<T extends CricketMatchDetailActivity> extends BaseMatchDetailActivity_ViewBinding<T> {
  @UiThread
  public CricketMatchDetailActivity_ViewBinding(T target, View source) {
    // Must run first: it sets target and binds the shared views, and it throws if any of them is
    // missing.
    super(target, source);

    target.mHomeTeamTV = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_home_team_name, "field 'mHomeTeamTV'", TextView.class);
    target.mAwayTeamNameTV = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_away_team_name, "field 'mAwayTeamNameTV'", TextView.class);
    target.mHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_home_team_score, "field 'mHomeTeamScore'", TextView.class);
    target.mAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_away_team_score, "field 'mAwayTeamScore'", TextView.class);
    // The optional lookup leaves the field null instead of throwing when the layout has no such
    // id, so code that uses the team images, status, time or location labels must check for null.
    target.mHomeTeamImageView = Utils.findOptionalViewAsType(source, R.id.activity_cricket_match_detail_home_team_img, "field 'mHomeTeamImageView'", ImageView.class);
    target.mAwayTeamImageView = Utils.findOptionalViewAsType(source, R.id.activity_cricket_match_detail_away_team_img, "field 'mAwayTeamImageView'", ImageView.class);
    target.mHomeFavourite = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_home_team_favourite, "field 'mHomeFavourite'", ImageView.class);
    target.mAwayFavourite = Utils.findRequiredViewAsType(source, R.id.activity_cricket_match_detail_away_team_favourite, "field 'mAwayFavourite'", ImageView.class);
    target.mStatusMessage = Utils.findOptionalViewAsType(source, R.id.activity_cricket_match_detail_message, "field 'mStatusMessage'", TextView.class);
    target.mVersusLabel = Utils.findOptionalViewAsType(source, R.id.activity_cricket_match_detail_time, "field 'mVersusLabel'", TextView.class);
    // Uses the generic toolbar id rather than a cricket-specific one, so any layout inflated here
    // has to contain it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMatchLocation = Utils.findOptionalViewAsType(source, R.id.activity_cricket_match_detail_location, "field 'mMatchLocation'", TextView.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind, because the base class sets this.target to null. Reading it
    // afterwards would give null, and the assignments below would fail.
    CricketMatchDetailActivity target = this.target;

    // Throws on a repeated unbind, so the fields below are only cleared once.
    super.unbind();

    target.mHomeTeamTV = null;
    target.mAwayTeamNameTV = null;
    target.mHomeTeamScore = null;
    target.mAwayTeamScore = null;
    target.mHomeTeamImageView = null;
    target.mAwayTeamImageView = null;
    target.mHomeFavourite = null;
    target.mAwayFavourite = null;
    target.mStatusMessage = null;
    target.mVersusLabel = null;
    target.mToolbar = null;
    target.mMatchLocation = null;
    target.mProgressBarPaging = null;
  }
}
