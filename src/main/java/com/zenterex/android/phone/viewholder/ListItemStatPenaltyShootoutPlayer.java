/*
 * Renders one row of a penalty shootout kick list: the kick number, and for each side the kicker's
 * name in a card with a success or miss icon. setPenaltyShootoutPlayer is the only fill method.
 * Either event may be null, and that side's card, name and icon are then hidden with INVISIBLE so
 * the row keeps its shape.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyEvent;

public class ListItemStatPenaltyShootoutPlayer extends BaseViewHolder {

	@BindView(R.id.list_item_stat_penalty_shootout_player_home_card)
	FrameLayout mPlayerNameHomeCard;

	@BindView(R.id.list_item_stat_penalty_shootout_player_away_card)
	FrameLayout mPlayerNameAwayCard;

	@BindView(R.id.list_item_stat_penalty_shootout_player_home)
	TextView mPlayerNameHome;

	@BindView(R.id.list_item_stat_penalty_shootout_player_away)
	TextView mPlayerNameAway;

	@BindView(R.id.list_item_stat_penalty_shootout_image_home)
	ImageView mShootoutImageHome;

	@BindView(R.id.list_item_stat_penalty_shootout_image_away)
	ImageView mShootoutImageAway;

	@BindView(R.id.list_item_stat_penalty_shootout_count)
	TextView mShootoutPenaltyCount;

	public ListItemStatPenaltyShootoutPlayer(View itemView) {
		super(itemView);
	}

	public void setPenaltyShootoutPlayer(int counter, @Nullable FootballRugbyEvent home_event, @Nullable FootballRugbyEvent away_event) {
		// A side is shown only when both its event and its people list are non-null. The first
		// person in the list is taken as the kicker, so the list must hold at least one entry.
		if (home_event != null && home_event.people != null) {
			mPlayerNameHome.setText(home_event.people.get(0).name);
			// Only the SHOOTOUT_PENALTY event type counts as a scored kick; any other event type
			// gets the fail icon.
			if (home_event.getEventType() == Constants.EVENT_TYPE_FIXTURE.SHOOTOUT_PENALTY)
				mShootoutImageHome.setBackgroundResource(R.drawable.ic_stat_penalty_success);
			else
				mShootoutImageHome.setBackgroundResource(R.drawable.ic_stat_penalty_fail);
			mPlayerNameHomeCard.setVisibility(View.VISIBLE);
			mPlayerNameHome.setVisibility(View.VISIBLE);
			mShootoutImageHome.setVisibility(View.VISIBLE);
		} else {
			// Card, name and icon are hidden together, but the old name text and icon stay set on
			// the views.
			mPlayerNameHomeCard.setVisibility(View.INVISIBLE);
			mPlayerNameHome.setVisibility(View.INVISIBLE);
			mShootoutImageHome.setVisibility(View.INVISIBLE);
		}

		if (away_event != null && away_event.people != null) {
			mPlayerNameAway.setText(away_event.people.get(0).name);

			if (away_event.getEventType() == Constants.EVENT_TYPE_FIXTURE.SHOOTOUT_PENALTY)
				mShootoutImageAway.setBackgroundResource(R.drawable.ic_stat_penalty_success);
			else
				mShootoutImageAway.setBackgroundResource(R.drawable.ic_stat_penalty_fail);
			mPlayerNameAwayCard.setVisibility(View.VISIBLE);
			mPlayerNameAway.setVisibility(View.VISIBLE);
			mShootoutImageAway.setVisibility(View.VISIBLE);
		} else {
			mPlayerNameAwayCard.setVisibility(View.INVISIBLE);
			mPlayerNameAway.setVisibility(View.INVISIBLE);
			mShootoutImageAway.setVisibility(View.INVISIBLE);
		}

		// The counter is shown as given, for example 3 becomes "3". It is set even when both sides
		// are hidden.
		mShootoutPenaltyCount.setText(String.valueOf(counter));
	}
}
