/*
 * Fills a video card row with a title and optional sport logo, a coloured status label, a blurb, a
 * date, a headline and a thumbnail loaded by Picasso. The generated binding injects the views, and
 * the blurb may be absent from the layout. Each setter does nothing when its view is null.
 * clearImage cancels any pending Picasso load and empties the thumbnail, so a reused row does not
 * show the previous item's picture.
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

public class ListItemVideo extends BaseViewHolder {

    @BindView(R.id.card_logo)
    ImageView cardLogo;

    @BindView(R.id.card_title)
    TextView title;

    @BindView(R.id.card_status)
    TextView cardStatus;

    /**
     * Optional view: the binding uses findOptionalViewAsType, so this stays null in layouts that
     * lack the blurb.
     */
    @Nullable
    @BindView(R.id.list_item_video_blurb)
    TextView blurb;

    @BindView(R.id.list_item_video_date)
    TextView date;

    @BindView(R.id.list_item_video_headline)
    TextView headline;

    @BindView(R.id.list_item_video_img)
    ImageView image;

    public ListItemVideo(View itemView) {
        super(itemView);
    }

    public void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    /**
     * Overloading setTitle method to also set the sport logo.
     *
     * @param title String to set as title of Card View
     * @param sport String used to determine what icon the sport logo should be
     */
    public void setTitle(String title, String sport) {
        // The logo is only updated when the title view exists. A null title is shown as empty
        // text.
        if (this.title != null) {
            this.title.setText(title == null ? "" : title);

            if (cardLogo != null) {
                // A null sport, or an unrecognised one in the default branch, clears the image and
                // hides the logo, so a reused row does not keep an old icon. Matching is exact and
                // case-sensitive, so 'football' hides the logo.
                if (sport == null) {
                    cardLogo.setImageResource(0);
                    cardLogo.setVisibility(View.GONE);
                } else {
                    cardLogo.setVisibility(View.VISIBLE);
                    // Tints every sport icon with the brand blue before the drawable is chosen.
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

    public void setCardStatus(Context ctx, Constants.STATUS_CODE_VIDEO constant) {
        // Without a context no resources can be read, so the label is left as it was. The constant
        // must be non-null, since switching on a null enum throws NullPointerException.
        if (ctx == null){
            return;
        } else {
            if (this.cardStatus != null) {
                switch (constant) {
                    // NONE and the default branch both blank the label, make it black and hide it.
                    // The other cases show a string resource in a status-specific colour.
                    case NONE:
                        this.cardStatus.setText("");
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.black));
                        this.cardStatus.setVisibility(View.GONE);
                        break;
                    case LIVE:
                        this.cardStatus.setText(ctx.getResources().getString(R.string.label_live));
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.zenterex_red));
                        this.cardStatus.setVisibility(View.VISIBLE);
                        break;
                    case COMING_UP:
                        this.cardStatus.setText(ctx.getResources().getString(R.string.label_coming_up));
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.zenterex_blue_dark));
                        this.cardStatus.setVisibility(View.VISIBLE);
                        break;
                    case HIGHLIGHT:
                        this.cardStatus.setText(ctx.getResources().getString(R.string.label_highlight));
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.zenterex_blue));
                        this.cardStatus.setVisibility(View.VISIBLE);
                        break;
                    case FTA:
                        this.cardStatus.setText(ctx.getResources().getString(R.string.label_fta));
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.zenterex_red));
                        this.cardStatus.setVisibility(View.VISIBLE);
                        break;
                    default:
                        this.cardStatus.setText("");
                        this.cardStatus.setTextColor(ContextCompat.getColor(ctx, R.color.black));
                        this.cardStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setBlurb(@Nullable String blurb) {
        if (this.blurb != null) {
            this.blurb.setText(blurb);
        }
    }

    public void setDate(DateTime date) {
        if (this.date != null) {
            // The date argument must be non-null. It is formatted with the shared pattern in
            // Constants.
            this.date.setText(date.toString(Constants.EE_dd__MMM_HH_mm));
        }
    }

    public void setHeadline(String headline) {
        if (this.headline != null) {
            this.headline.setText(headline);
        }
    }

    public void setImageUrl(String imageUrl, Context context) {
        if (image != null) {
            // && binds tighter than ||, so the plain placeholder is used on phones, or on 7-inch
            // devices in portrait. For example, a 7-inch device in landscape, or a larger tablet,
            // gets the crop placeholder. The context must be non-null.
            if (context.getResources().getBoolean(R.bool.is_phone)
                    || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && context.getResources().getBoolean(R.bool.is_7_inch)){
                // noFade() shows the loaded bitmap at once instead of fading it in over the
                // placeholder.
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder_news_thumbnail).noFade().into(image);
            } else {
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder_news_thumbnail_for_crop).noFade().into(image);
            }
        }
    }

    public void clearImage() {
        if (this.image != null) {
            // Cancelling first stops a load that is still in flight from landing in this view
            // after it has been cleared.
            Picasso.with(image.getContext()).cancelRequest(image);
            image.setImageDrawable(null);
        }
    }
}
