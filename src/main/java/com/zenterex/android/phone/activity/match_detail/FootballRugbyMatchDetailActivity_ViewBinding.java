/*
 * Binds the views of the detail screen shared by football and rugby, after the base bindings. The
 * constructor looks up optional team images, required team labels and favourite icons, one
 * combined score label, an optional status and location, the toolbar and the paging progress bar.
 * unbind keeps a reference to the activity, runs the base unbind, which throws if the bindings
 * were already cleared and otherwise nulls target, and then nulls these fields. Fields bound
 * through optional lookups may be null while bound, so code that reads them has to allow for that.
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

public class FootballRugbyMatchDetailActivity_ViewBinding<T extends FootballRugbyMatchDetailActivity> extends BaseMatchDetailActivity_ViewBinding<T> {
  @UiThread
  public FootballRugbyMatchDetailActivity_ViewBinding(T target, View source) {
    // Binds the shared views and stores target; a missing shared view throws here before any
    // football or rugby field is set.
    super(target, source);

    // Team images are optional: when a layout has no such id, the field stays null and nothing is
    // thrown.
    target.mAwayTeamImg = Utils.findOptionalViewAsType(source, R.id.activity_rugby_soccer_match_detail_away_team_img, "field 'mAwayTeamImg'", ImageView.class);
    target.mHomeTeamImg = Utils.findOptionalViewAsType(source, R.id.activity_rugby_soccer_match_detail_home_team_img, "field 'mHomeTeamImg'", ImageView.class);
    target.mAwayTeamLabel = Utils.findRequiredViewAsType(source, R.id.activity_rugby_soccer_match_detail_away_team_name, "field 'mAwayTeamLabel'", TextView.class);
    target.mHomeTeamLabel = Utils.findRequiredViewAsType(source, R.id.activity_rugby_soccer_match_detail_home_team_name, "field 'mHomeTeamLabel'", TextView.class);
    target.mHomeFavourite = Utils.findRequiredViewAsType(source, R.id.activity_rugby_soccer_match_detail_home_team_favourite, "field 'mHomeFavourite'", ImageView.class);
    target.mAwayFavourite = Utils.findRequiredViewAsType(source, R.id.activity_rugby_soccer_match_detail_away_team_favourite, "field 'mAwayFavourite'", ImageView.class);
    // Home and away use one score view here, unlike the separate home and away score fields in the
    // cricket binding.
    target.mScore = Utils.findRequiredViewAsType(source, R.id.activity_rugby_soccer_match_detail_score, "field 'mScore'", TextView.class);
    // Status and location are optional too, so both may be null after binding.
    target.mStatus = Utils.findOptionalViewAsType(source, R.id.activity_rugby_soccer_match_detail_status, "field 'mStatus'", TextView.class);
    target.mLocation = Utils.findOptionalViewAsType(source, R.id.activity_rugby_soccer_match_detai_location, "field 'mLocation'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind, which sets this.target to null.
    FootballRugbyMatchDetailActivity target = (FootballRugbyMatchDetailActivity) this.target;

    // Throws if already unbound, so these fields are never cleared twice.
    super.unbind();

    target.mAwayTeamImg = null;
    target.mHomeTeamImg = null;
    target.mAwayTeamLabel = null;
    target.mHomeTeamLabel = null;
    target.mHomeFavourite = null;
    target.mAwayFavourite = null;
    target.mScore = null;
    target.mStatus = null;
    target.mLocation = null;
    target.mToolbar = null;
    target.mProgressBarPaging = null;
  }
}
