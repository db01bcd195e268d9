/*
 * A compound view that inflates one of two team-detail layouts into itself, chosen by the rtl
 * flag, and exposes a title setter and its image view.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenterex.android.phone.R;

public class ListItemTeamDetail extends LinearLayout {

	@BindView(R.id.list_item_stats_team_detail_title)
	TextView mTitle;

	@BindView(R.id.list_item_stats_team_detail_img)
	ImageView mImg;

	public ListItemTeamDetail(Context context, boolean rtl) {
		super(context);
		if (rtl)
			LayoutInflater.from(context).inflate(R.layout.list_item_stats_team_detail_rtl, this);
		else
			LayoutInflater.from(context).inflate(R.layout.list_item_stats_team_detail, this);
		// Binding must come after inflation so that the ids exist under this view. Both layouts
		// therefore need the title and image ids.
		ButterKnife.bind(this);
	}

	public void setTitle(String s) {
		if (mTitle != null)
			mTitle.setText(s);
	}

	/**
	 * Returns the bound view itself, so callers can load or change the image in place.
	 */
	public ImageView getImg() {
		return mImg;
	}
}
