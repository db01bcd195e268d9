/*
 * Renders one row of a football penalty shootout summary: five numbered kick markers per team,
 * each coloured by its outcome, plus a bracketed total for each team. Callers fill the row with
 * setPenaltyShootoutPanel and pass a zero-based round index, so that successive rows number their
 * kicks 1–5, 6–10 and so on. The title header, the totals and the dropdown arrow are then toggled
 * with the show/hide pairs. These toggles only change visibility, so they work the same before or
 * after the row is filled.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.football.PenaltyShootoutPanel;

import java.util.Locale;

public class ListItemStatPenaltyShootout extends BaseViewHolder {

	/**
	 * Home kick markers 1 to 5: each TextView shows a kick number as its text and the outcome
	 * circle as its background.
	 */
	@BindView(R.id.list_item_stats_penalty_shootout_home_1)
	TextView mHomeScore1;

	@BindView(R.id.list_item_stats_penalty_shootout_home_2)
	TextView mHomeScore2;

	@BindView(R.id.list_item_stats_penalty_shootout_home_3)
	TextView mHomeScore3;

	@BindView(R.id.list_item_stats_penalty_shootout_home_4)
	TextView mHomeScore4;

	@BindView(R.id.list_item_stats_penalty_shootout_home_5)
	TextView mHomeScore5;

	/**
	 * Away kick markers, filled the same way as the home ones and given the same kick numbers.
	 */
	@BindView(R.id.list_item_stats_penalty_shootout_away_1)
	TextView mAwayScore1;

	@BindView(R.id.list_item_stats_penalty_shootout_away_2)
	TextView mAwayScore2;

	@BindView(R.id.list_item_stats_penalty_shootout_away_3)
	TextView mAwayScore3;

	@BindView(R.id.list_item_stats_penalty_shootout_away_4)
	TextView mAwayScore4;

	@BindView(R.id.list_item_stats_penalty_shootout_away_5)
	TextView mAwayScore5;

	/**
	 * Bracketed shootout totals, one per side, written on every fill whether shown or hidden.
	 */
	@BindView(R.id.home_total_penalties)
	TextView mHomeTotalPenalties;

	@BindView(R.id.away_total_penalties)
	TextView mAwayTotalPenalties;

	/**
	 * Header block above the markers; only its visibility is changed here.
	 */
	@BindView(R.id.header_item_title)
	LinearLayout mTitleView;

	/**
	 * Public, unlike the other bound views, so code outside this class can reach the arrow
	 * directly as well as through the show/hide methods.
	 */
	@BindView(R.id.stats_dropdown_arrow)
	public ImageView mDropdownArrow;


	public ListItemStatPenaltyShootout(View itemView) {
		super(itemView);
	}

	/**
	 * Each slot's Boolean in the panel sets its look: null hides the slot with INVISIBLE so the
	 * other markers keep their positions, true gives a green circle and false a red one. A hidden
	 * slot keeps whatever text and background it had before; only its visibility changes.
	 */
	public void setPenaltyShootoutPanel(int round, @NonNull PenaltyShootoutPanel penaltyShootoutPanel) {
		// Turns the round index into the number of kicks before this row. For round 2 this is 10,
		// so the slots below read 11 to 15.
		round = round * 5;
		if (penaltyShootoutPanel.getHome_score_1() != null) {
			mHomeScore1.setVisibility(View.VISIBLE);
			mHomeScore1.setText(String.valueOf(round + 1));
			// The null check above guards this unboxing of the Boolean; reading a null slot here
			// would throw NullPointerException.
			if (penaltyShootoutPanel.getHome_score_1())
				mHomeScore1.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mHomeScore1.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mHomeScore1.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getHome_score_2() != null) {
			mHomeScore2.setVisibility(View.VISIBLE);
			mHomeScore2.setText(String.valueOf(round + 2));
			if (penaltyShootoutPanel.getHome_score_2())
				mHomeScore2.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mHomeScore2.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mHomeScore2.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getHome_score_3() != null) {
			mHomeScore3.setVisibility(View.VISIBLE);
			mHomeScore3.setText(String.valueOf(round + 3));
			if (penaltyShootoutPanel.getHome_score_3())
				mHomeScore3.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mHomeScore3.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mHomeScore3.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getHome_score_4() != null) {
			mHomeScore4.setVisibility(View.VISIBLE);
			mHomeScore4.setText(String.valueOf(round + 4));
			if (penaltyShootoutPanel.getHome_score_4())
				mHomeScore4.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mHomeScore4.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mHomeScore4.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getHome_score_5() != null) {
			mHomeScore5.setVisibility(View.VISIBLE);
			mHomeScore5.setText(String.valueOf(round + 5));
			if (penaltyShootoutPanel.getHome_score_5())
				mHomeScore5.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mHomeScore5.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mHomeScore5.setVisibility(View.INVISIBLE);
		// Away slots use the same numbers as the home slots, so the home and away markers at each
		// position share a kick number.
		if (penaltyShootoutPanel.getAway_score_1() != null) {
			mAwayScore1.setVisibility(View.VISIBLE);
			mAwayScore1.setText(String.valueOf(round + 1));
			if (penaltyShootoutPanel.getAway_score_1())
				mAwayScore1.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mAwayScore1.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mAwayScore1.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getAway_score_2() != null) {
			mAwayScore2.setVisibility(View.VISIBLE);
			mAwayScore2.setText(String.valueOf(round + 2));
			if (penaltyShootoutPanel.getAway_score_2())
				mAwayScore2.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mAwayScore2.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mAwayScore2.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getAway_score_3() != null) {
			mAwayScore3.setVisibility(View.VISIBLE);
			mAwayScore3.setText(String.valueOf(round + 3));
			if (penaltyShootoutPanel.getAway_score_3())
				mAwayScore3.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mAwayScore3.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mAwayScore3.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getAway_score_4() != null) {
			mAwayScore4.setVisibility(View.VISIBLE);
			mAwayScore4.setText(String.valueOf(round + 4));
			if (penaltyShootoutPanel.getAway_score_4())
				mAwayScore4.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mAwayScore4.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mAwayScore4.setVisibility(View.INVISIBLE);
		if (penaltyShootoutPanel.getAway_score_5() != null) {
			mAwayScore5.setVisibility(View.VISIBLE);
			mAwayScore5.setText(String.valueOf(round + 5));
			if (penaltyShootoutPanel.getAway_score_5())
				mAwayScore5.setBackgroundResource(R.drawable.circle_green_penalty);
			else
				mAwayScore5.setBackgroundResource(R.drawable.circle_red_penalty);
		} else
			mAwayScore5.setVisibility(View.INVISIBLE);

		// With a total of 4 the text reads "(4)". The device locale is used for digit formatting.
		mHomeTotalPenalties.setText(String.format(Locale.getDefault(), "(%d)", penaltyShootoutPanel.getHomeTotalPenalties()));
		mAwayTotalPenalties.setText(String.format(Locale.getDefault(), "(%d)", penaltyShootoutPanel.getAwayTotalPenalties()));
	}

	/**
	 * GONE takes the header out of layout so the row shrinks, unlike the INVISIBLE used for the
	 * totals.
	 */
	public void hideTitle() {
		mTitleView.setVisibility(View.GONE);
	}

	public void showTitle() {
		mTitleView.setVisibility(View.VISIBLE);
	}

	/**
	 * INVISIBLE keeps the space reserved for both totals, so nothing else in the row shifts when
	 * they are hidden.
	 */
	public void hideTotalPenalties() {
		mHomeTotalPenalties.setVisibility(View.INVISIBLE);
		mAwayTotalPenalties.setVisibility(View.INVISIBLE);
	}

	public void showTotalPenalties() {
		mHomeTotalPenalties.setVisibility(View.VISIBLE);
		mAwayTotalPenalties.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE frees the arrow's space in the layout, just as hideTitle does for the header.
	 */
	public void hideDropdownArrow() {
		mDropdownArrow.setVisibility(View.GONE);
	}

	public void showDropdownArrow() {
		mDropdownArrow.setVisibility(View.VISIBLE);
	}

}
