/*
 * Binds one news card: title, optional blurb, formatted date, headline, a thumbnail loaded from a
 * URL, and a tinted sport logo. ListItemNews_ViewBinding assigns these fields and nulls them on
 * unbind, so each setter checks its view first. The image is loaded through Picasso, with a
 * placeholder chosen by device class and orientation. clearImage cancels any pending load, so a
 * reused card does not later receive an earlier article's picture.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import org.joda.time.DateTime;

public class ListItemNews extends BaseViewHolder {

    @BindView(R.id.card_title)
    TextView title;

    @Nullable
    @BindView(R.id.list_item_news_blurb)
    TextView blurb;

    @BindView(R.id.list_item_news_date)
    TextView date;

    @BindView(R.id.list_item_news_headline)
    TextView headline;

    @BindView(R.id.list_item_news_img)
    ImageView image;

    @BindView(R.id.card_logo)
    ImageView cardLogo;

    public ListItemNews(View itemView) {
        super(itemView);
    }

    public void setTitle(String text) {
        if (title != null) {
            // Null becomes an empty string, so the view is always overwritten.
            if(text == null) text = "";
            title.setText(text);
        }
    }

    public void setBlurb(@Nullable String text) {
        if (blurb != null) {
            blurb.setText(text);
        }
    }

    public void setDate(DateTime jodaDateTime) {
        if (date != null) {
            // A null date clears the text instead of keeping the old one. Otherwise the date is
            // formatted with the Constants.EE_dd__MMM_HH_mm pattern.
            date.setText(jodaDateTime != null ? jodaDateTime.toString(Constants.EE_dd__MMM_HH_mm) : "");
        }
    }

    public void setHeadline(String title) {
        if (headline != null) {
            headline.setText(title);
        }
    }

    public void setImageUrl(String url) {
        if (image != null) {
            Context context = image.getContext();
            // The crop placeholder is used on non-phone devices unless they are 7-inch screens in
            // portrait. For example, a 7-inch tablet in portrait has is_phone false, portrait
            // orientation and is_7_inch true, so the condition is false and the plain placeholder
            // is used. The same tablet in landscape takes the crop placeholder.
            if (!context.getResources().getBoolean(R.bool.is_phone) &&
                    (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT
                            || !context.getResources().getBoolean(R.bool.is_7_inch))) {
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_news_thumbnail_for_crop)
                        .noFade()
                        .into(image);
            } else {
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_news_thumbnail)
                        .noFade()
                        .into(image);
            }
        }
    }

    public void clearImage() {
        if (image != null) {
            // Cancelling first stops an in-flight request from writing into this view after it has
            // been emptied.
            Picasso.with(image.getContext()).cancelRequest(image);
            image.setImageDrawable(null);
        }
    }

    /**
     * Sport names must match exactly, case included. Null or any unlisted name clears the logo and
     * hides it.
     */
    public void setSportLogo(String sport) {
        if (cardLogo != null) {
            if (sport == null) {
                // Resource id 0 clears the current image.
                cardLogo.setImageResource(0);
                cardLogo.setVisibility(View.GONE);
            } else {
                cardLogo.setVisibility(View.VISIBLE);
                // Tinted before the switch, so every shown sport icon takes the same colour.
                cardLogo.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.zenterex_blue));
                switch (sport) {
                    case "Football":
                        cardLogo.setImageResource(R.drawable.ic_sport_football);
                        break;
                    case "Rugby":
                        cardLogo.setImageResource(R.drawable.ic_sport_rugby);
                        break;
                    case "Cricket":
                        cardLogo.setImageResource(R.drawable.ic_sport_cricket);
                        break;
                    case "Golf":
                        cardLogo.setImageResource(R.drawable.ic_sport_golf);
                        break;
                    case "Tennis":
                        cardLogo.setImageResource(R.drawable.ic_sport_tennis);
                        break;
                    case "Motorsport":
                        cardLogo.setImageResource(R.drawable.ic_sport_motorsport);
                        break;
                    default:
                        cardLogo.setImageResource(0);
                        cardLogo.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
