/*
 * Holds the views of one tennis ranking log row and offers setters for player name, points and
 * position, plus access to the row background.
 */
package com.zenterex.android.phone.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;

public class ListItemTennisLog extends BaseViewHolder {

	@BindView(R.id.log_background)
	View mBackground;

	@BindView(R.id.list_item_tennis_log_player)
	TextView mPlayer;

	@BindView(R.id.list_item_tennis_log_points)
	TextView mPoints;

	@BindView(R.id.list_log_label_pos)
	TextView mPos;

	public ListItemTennisLog(View itemView) {
		super(itemView);
	}

	public void setPlayer(String s) {
		// Formatting with "%s" turns a null name into the text "null" instead of passing null to
		// setText.
		if (mPlayer != null)
			mPlayer.setText(String.format("%s", s));
	}

	public void setPoints(int i) {
		if (mPoints != null)
			mPoints.setText(String.valueOf(i));
	}

	public void setPosition(String s) {
		if (mPos != null)
			mPos.setText(String.format("%s", s));
	}

	/**
	 * Returns the bound background view itself, so changes made through it show in the row.
	 */
	public View getBackground() {
		return mBackground;
	}
}
