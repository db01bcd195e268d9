/*
 * Binds the golf detail screen's header, progress bar and toolbar views from an inflated layout
 * onto fields of the target activity, and clears those fields again on unbind. Header views fall
 * into two sets, one for stroke play and one for match play, with shared status, progress bar and
 * toolbar views. The constructor looks up every view once by resource id. unbind must run after
 * the constructor, and it hands the views the base binding holds back to the base class before
 * nulling the fields declared here.
 */
package com.zenterex.android.phone.activity.match_detail;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * The type parameter lets subclasses of GolfDetailActivity reuse this binding; each field written
 * below must be visible from this package.
 */
public class GolfDetailActivity_ViewBinding<T extends GolfDetailActivity> extends BaseMatchDetailActivity_ViewBinding<T> {
  @UiThread
  public GolfDetailActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so the views it owns are already set before the golf-specific
    // lookups below.
    super(target, source);

    // The two header layouts are bound as plain View with findRequiredView, since only their
    // common View methods are needed; a missing id makes the lookup throw with the quoted field
    // description in the message.
    target.mHeaderStrokeLayout = Utils.findRequiredView(source, R.id.activity_golf_detail_header_stroke_layout, "field 'mHeaderStrokeLayout'");
    target.mHeaderMatchPlayLayout = Utils.findRequiredView(source, R.id.activity_golf_detail_header_matchplay_layout, "field 'mHeaderMatchPlayLayout'");
    // findRequiredViewAsType also casts the found view to the given class, so a layout whose view
    // with this id is of another type fails here rather than later in the activity.
    target.mHeaderMatchPlayTournamentName = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_tournament_name, "field 'mHeaderMatchPlayTournamentName'", TextView.class);
    target.mHeaderStrokeTournamentName = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_tournament_name, "field 'mHeaderStrokeTournamentName'", TextView.class);
    target.mHeaderStrokeDetail1 = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_detail_1, "field 'mHeaderStrokeDetail1'", TextView.class);
    target.mHeaderStatus = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_status, "field 'mHeaderStatus'", TextView.class);
    target.mHeaderStrokeDetailDateHolder = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_detail_date_holder, "field 'mHeaderStrokeDetailDateHolder'", LinearLayout.class);
    target.mHeaderStrokeDetailStartDate = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_detail_start_date, "field 'mHeaderStrokeDetailStartDate'", TextView.class);
    target.mHeaderStrokeDetailEndDate = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_detail_end_date, "field 'mHeaderStrokeDetailEndDate'", TextView.class);
    target.mHeaderStrokeDetailDateSeparator = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_stroke_detail_separator, "field 'mHeaderStrokeDetailDateSeparator'", TextView.class);
    target.mHeaderMatchPlayLocation = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_location, "field 'mHeaderMatchPlayLocation'", TextView.class);
    target.mHeaderMatchPlayHomeTeamName = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_home_team_name, "field 'mHeaderMatchPlayHomeTeamName'", TextView.class);
    target.mHeaderMatchPlayAwayTeamName = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_away_team_name, "field 'mHeaderMatchPlayAwayTeamName'", TextView.class);
    target.mHeaderMatchPlayHomeTeamImage = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_home_team_image, "field 'mHeaderMatchPlayHomeTeamImage'", ImageView.class);
    target.mHeaderMatchPlayAwayTeamImage = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_away_team_image, "field 'mHeaderMatchPlayAwayTeamImage'", ImageView.class);
    target.mHeaderMatchPlayHomeTeamScore = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_home_team_score, "field 'mHeaderMatchPlayHomeTeamScore'", TextView.class);
    target.mHeaderMatchPlayAwayTeamScore = Utils.findRequiredViewAsType(source, R.id.activity_golf_detail_header_matchplay_away_team_score, "field 'mHeaderMatchPlayAwayTeamScore'", TextView.class);
    // The paging progress bar and toolbar are looked up by ids that are not golf-specific, so they
    // share names with other detail screens.
    target.mProgressBarPaging = Utils.findRequiredViewAsType(source, R.id.progress_bar_paging, "field 'mProgressBarPaging'", SmoothProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields can still be cleared
    // here whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    // Nulling every field lets the activity drop its view references; code that runs later, such
    // as a delayed callback, has to check these fields for null.
    target.mHeaderStrokeLayout = null;
    target.mHeaderMatchPlayLayout = null;
    target.mHeaderMatchPlayTournamentName = null;
    target.mHeaderStrokeTournamentName = null;
    target.mHeaderStrokeDetail1 = null;
    target.mHeaderStatus = null;
    target.mHeaderStrokeDetailDateHolder = null;
    target.mHeaderStrokeDetailStartDate = null;
    target.mHeaderStrokeDetailEndDate = null;
    target.mHeaderStrokeDetailDateSeparator = null;
    target.mHeaderMatchPlayLocation = null;
    target.mHeaderMatchPlayHomeTeamName = null;
    target.mHeaderMatchPlayAwayTeamName = null;
    target.mHeaderMatchPlayHomeTeamImage = null;
    target.mHeaderMatchPlayAwayTeamImage = null;
    target.mHeaderMatchPlayHomeTeamScore = null;
    target.mHeaderMatchPlayAwayTeamScore = null;
    target.mProgressBarPaging = null;
    target.mToolbar = null;
  }
}
