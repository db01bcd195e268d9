/*
 * Renders one match event, such as a goal, try or card, in a timeline row with a home half and an
 * away half around a shared time column. setHomeDetails and setAwayDetails mirror each other. Each
 * one sets the dividers through setDividerVisibility, shows its own half and hides the other, and
 * writes the first player's name, the minute, an optional extended minute and a detail text. It
 * then picks an icon from the event type. The bound views are the row's only state, so a reused
 * row keeps anything a setter does not overwrite.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyPerson;

import java.util.ArrayList;
import java.util.Locale;

public class ListItemStatEventNormal extends BaseViewHolder {

    /**
     * Container for the home half. It is switched between VISIBLE and INVISIBLE, so it keeps its
     * layout space in both states.
     */
    @BindView(R.id.list_item_stat_event_normal_holder_home)
    View homeHolder;

    @BindView(R.id.list_item_stat_event_normal_text_home)
    TextView homeEventText;

    @BindView(R.id.list_item_stat_event_normal_image_home)
    ImageView homeEventImage;

    @BindView(R.id.list_item_stat_event_normal_holder_away)
    View awayHolder;

    @BindView(R.id.list_item_stat_event_normal_image_away)
    ImageView awayEventImage;

    @BindView(R.id.list_item_stat_event_normal_text_away)
    TextView awayEventText;

    /**
     * Holder for the added-time minute; it is shown only when the extended minutes are positive.
     */
    @BindView(R.id.list_item_stat_event_normal_holder_extended_time)
    View eventExtendedTimeHolder;

    @BindView(R.id.list_item_stat_event_normal_text_extended_time)
    TextView eventExtendedTimeText;

    @BindView(R.id.list_item_stat_event_normal_text_time)
    TextView eventTimeText;

    /**
     * Top and bottom connector lines. Their visibility reflects the row's position in the event
     * list.
     */
    @BindView(R.id.list_item_stat_event_normal_divider_top)
    View dividerTop;

    @BindView(R.id.list_item_stat_event_normal_divider_bottom)
    View dividerBottom;

    @BindView(R.id.list_item_stat_event_description_home)
    TextView descriptionHome;

    @BindView(R.id.list_item_stat_event_description_away)
    TextView descriptionAway;

    public ListItemStatEventNormal(View itemView) {
        super(itemView);
    }

    /**
     * The first row hides its top line and the last row hides its bottom line; MIDDLE shows both.
     * Any other position leaves both dividers as they were.
     */
    private void setDividerVisibility(Constants.STATS_EVENT_POSITION statsEventPosition) {
        switch (statsEventPosition) {
            case FIRST:
                dividerTop.setVisibility(View.INVISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;

            case MIDDLE:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                break;

            case LAST:
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    public void setHomeDetails(Context context, ArrayList<FootballRugbyPerson> players, int minutes, int extendedMinutes, Constants.EVENT_TYPE_FIXTURE eventTypeFixture,
                               Constants.STATS_EVENT_POSITION statsEventPosition, String sportName, String detail) {
        // A null context makes the whole call do nothing, since the drawable lookups below need a
        // context.
        if (context != null) {
            setDividerVisibility(statsEventPosition);

            homeHolder.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden away half occupying its space in the layout.
            awayHolder.setVisibility(View.INVISIBLE);

            // Only the first player in the list is shown. With a null or empty list, the home text
            // is not touched.
            if (players != null && players.size() > 0) {
                String playerName = players.get(0).name;
                homeEventText.setText(playerName);
            }

            // Minutes get a trailing apostrophe, so 45 is shown as 45'. Extended minutes use the
            // same form.
            eventTimeText.setText(String.format(Locale.getDefault(), "%d\'", minutes));

            // Extended minutes of zero or less hide the extended time holder.
            if (extendedMinutes > 0) {
                eventExtendedTimeHolder.setVisibility(View.VISIBLE);
                eventExtendedTimeText.setText(String.format(Locale.getDefault(), "%d\'", extendedMinutes));
            } else {
                eventExtendedTimeHolder.setVisibility(View.INVISIBLE);
            }

            descriptionHome.setText(detail);

            // eventTypeFixture must not be null, because a switch on a null enum value throws
            // NullPointerException.
            switch (eventTypeFixture) {
                case GOAL:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_goal));
                    break;

                case TRY:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_try));
                    break;

                case PENALTY:
                    // sportName must not be null here. A rugby penalty gets its own icon and a
                    // football penalty reuses the goal icon. For any other sport name, the image
                    // is left unchanged.
                    if (sportName.equals("Rugby")) {
                        homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_penalty));
                    } else if (sportName.equals("Football")) {
                        homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_goal));
                    }
                    break;

                case CONVERSION:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_conversion));
                    break;

                case DROP_GOAL:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_drop_goal));
                    break;

                case PENALTY_TRY:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_penalty_try));
                    break;

                case YELLOW_CARD:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_yellow_card));
                    // The card cases clear any color filter so the drawable shows in its own
                    // colors. The other event types leave an existing filter in place.
                    homeEventImage.setColorFilter(null);
                    break;

                case RED_CARD:
                    homeEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_red_card));
                    homeEventImage.setColorFilter(null);
                    break;

                default:
                    // Event types without a case clear the image.
                    homeEventImage.setImageDrawable(null);
                    break;
            }
        }
    }

    /**
     * Mirror of setHomeDetails for the away half, writing to the away text, image and description.
     * The time, extended time and dividers are shared by both halves, so they are set the same
     * way.
     */
    public void setAwayDetails(Context context, ArrayList<FootballRugbyPerson> players, int minutes, int extendedMinutes, Constants.EVENT_TYPE_FIXTURE eventTypeFixture,
                               Constants.STATS_EVENT_POSITION statsEventPosition, String sportName, String detail) {
        if (context != null) {
            setDividerVisibility(statsEventPosition);

            awayHolder.setVisibility(View.VISIBLE);
            homeHolder.setVisibility(View.INVISIBLE);

            if (players != null && players.size() > 0) {
                String playerName = players.get(0).name;
                awayEventText.setText(playerName);
            }

            eventTimeText.setText(String.format(Locale.getDefault(), "%d\'", minutes));

            if (extendedMinutes > 0) {
                eventExtendedTimeHolder.setVisibility(View.VISIBLE);
                eventExtendedTimeText.setText(String.format(Locale.getDefault(), "%d\'", extendedMinutes));
            } else {
                eventExtendedTimeHolder.setVisibility(View.INVISIBLE);
            }

            descriptionAway.setText(detail);

            switch (eventTypeFixture) {
                case GOAL:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_goal));
                    break;

                case TRY:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_try));
                    break;

                case PENALTY:
                    // Same sport rule as the home half: the rugby penalty icon for Rugby, the goal
                    // icon for Football, and no change for any other sport.
                    if (sportName.equals("Rugby")) {
                        awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_penalty));
                    } else if (sportName.equals("Football")) {
                        awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_goal));
                    }
                    break;

                case CONVERSION:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_conversion));
                    break;

                case DROP_GOAL:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_drop_goal));
                    break;

                case PENALTY_TRY:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_penalty_try));
                    break;

                case YELLOW_CARD:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_yellow_card));
                    awayEventImage.setColorFilter(null);
                    break;

                case RED_CARD:
                    awayEventImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stats_red_card));
                    awayEventImage.setColorFilter(null);
                    break;

                default:
                    awayEventImage.setImageDrawable(null);
                    break;
            }
        }
    }
}
