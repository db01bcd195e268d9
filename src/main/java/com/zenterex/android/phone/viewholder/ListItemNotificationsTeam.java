/*
 * Holds one row of the team notification list: a team name, a logo loaded through Picasso, and a
 * star showing favourite state. The context captured in the constructor is used for the star
 * drawables, while setImage takes its context from the caller.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.R;

public class ListItemNotificationsTeam extends BaseViewHolder {
    /**
     * Taken from itemView at construction and kept for drawable lookups.
     */
    Context mContext;

    @BindView(R.id.list_item_notifications_team_name)
    TextView name;

    @BindView(R.id.list_item_notifications_team_image)
    ImageView image;

    @BindView(R.id.list_item_notifications_favourite_image)
    ImageView favouriteImage;

    public ListItemNotificationsTeam(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void setName(final String teamName) {
        if (name != null) {
            name.setText(teamName);
        }
    }

    /**
     * Reads back whatever text the name view currently shows, converted to a String.
     */
    public String getName() {
        return String.valueOf(name.getText());
    }

    /**
     * Replaces the bound view itself, not its text; later setName(String) calls write to the new
     * view.
     */
    public void setName(TextView name) {
        this.name = name;
    }

    public void setImage(final String logoUrl, final Context context) {
        Picasso.with(context).load(logoUrl).placeholder(R.drawable.placeholder_news_thumbnail).into(image);
    }

    /**
     * true shows the filled star; false shows the outline.
     */
    public void setFavouriteImage(final boolean isFavourite) {
        if (isFavourite) {
            favouriteImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_star_full));
        } else {
            favouriteImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_star_outline));
        }
    }
}
