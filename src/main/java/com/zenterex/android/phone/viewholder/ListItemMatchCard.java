/*
 * Holds one match card in a list and exposes setters an adapter calls for each item: title, status
 * label and colour, sport logo, reminder icon, live or channel icon, highlight play icon, and
 * share-selection state. Views are injected by the Butter Knife annotations, and most setters
 * check their view for null first, so one holder works with layouts that leave some views out. A
 * long press on the whole row is handed to the share listener set through setOnItemShareClick.
 * removeOnItemShareClick drops that listener, after which long presses are not consumed.
 * setReminderState records its argument in mReminderState, which getReminderState returns, whether
 * or not the icon exists.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.zenterex.android.phone.Constants;
import com.zenterex.android.phone.R;

import java.util.ArrayList;

import javax.annotation.Nullable;

public class ListItemMatchCard extends BaseViewHolder implements View.OnCreateContextMenuListener {

    /**
     * Context of the item view. Colours and Picasso loads use it.
     */
    protected Context mContext;

    @BindView(R.id.card_logo)
    ImageView cardLogo;

    @BindView(R.id.inc_matchcard_header_status)
    TextView mCardStatus;

    @BindView(R.id.inc_matchcard_header_title)
    protected TextView mTitle;

    @BindView(R.id.inc_matchcard_footer_live_image)
    View mLiveIcon;

    @BindView(R.id.inc_matchcard_footer_play_image)
    View mPlayIcon;

    @BindView(R.id.inc_matchcard_footer_reminder_image)
    ImageView mReminderIcon;

    @BindView(R.id.inc_matchcard_footer_channel)
    ImageView mChannel;

    /**
     * The three share-selection views are nullable. updateCardSelectedState changes nothing unless
     * all three are bound.
     */
    @Nullable
    @BindView(R.id.matchcard_share_not_selected)
    ImageView mMatchcardNotSelectedImage;

    @Nullable
    @BindView(R.id.matchcard_share_selected)
    ImageView mMatchcardSelectedImage;

    @Nullable
    @BindView(R.id.matchcard_selected_holder)
    FrameLayout mMatchcardSelectedHolder;

    /**
     * Last value passed to setReminderState. It is kept even when the layout has no reminder icon.
     */
    private boolean mReminderState;
    /**
     * Null until the adapter sets it. While it is null, the long-click lambda returns false, so
     * the press is not consumed.
     */
    private OnItemShareClickListener onItemShareClick;

    ListItemMatchCard (View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // This holder is registered as the context-menu listener, but onCreateContextMenu adds no
        // items.
        itemView.setOnCreateContextMenuListener(this);
        // A long press on the card starts sharing through the listener set by the adapter.
        itemView.setOnLongClickListener(v -> onItemShareClick != null && onItemShareClick.onItemClick(v));
    }

    public boolean getReminderState () {
        return mReminderState;
    }

    public void setTitle (String title) {
        if (mTitle != null)
            mTitle.setText(title);
    }

    /**
     * The state is stored and, when the icon exists, the icon is forced visible and given the set
     * or not-set drawable. Calling this after setReminderVisibility(View.GONE) shows the icon
     * again, so any hiding must come after it.
     */
    public void setReminderState (boolean state) {
        mReminderState = state;
        if (mReminderIcon != null) {
            setReminderVisibility(View.VISIBLE);
            if (state) {
                mReminderIcon.setImageResource(R.drawable.ic_action_reminder_set_blue);
            } else {
                mReminderIcon.setImageResource(R.drawable.ic_action_reminder_not_set_blue);
            }
        }
    }

    public ImageView getReminderIcon () {
        return mReminderIcon;
    }

    /**
     * Each status maps to a label and a text colour. NONE gives empty text in black, LIVE gives
     * red, RESULT gives the lighter blue, and the other listed statuses give dark blue.
     */
    public void setCardStatus (Constants.STATUS_CODE_FIXTURE status, Constants.SPORT sport) {
        if(mCardStatus == null)
            return;
        // A null status throws NullPointerException here, because switching on an enum calls
        // ordinal().
        switch (status) {
            case NONE:
                mCardStatus.setText("");
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                break;
            case LIVE:
                mCardStatus.setText(R.string.label_in_progress);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_red));
                break;
            case POSTPONED:
                mCardStatus.setText(R.string.label_postponed);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case FIXTURE:
                mCardStatus.setText(R.string.label_fixture_scheduled);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case RESULT:
                mCardStatus.setText(R.string.label_result);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue));
                break;
            case CANCELLED:
                mCardStatus.setText(R.string.label_cancelled);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case SUSPENDED:
                mCardStatus.setText(R.string.label_suspended);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case DELAYED:
                mCardStatus.setText(R.string.label_delayed);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case FORFEITED:
                mCardStatus.setText(R.string.label_forfeited);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            case ABANDONED:
                mCardStatus.setText(R.string.label_abandoned);
                mCardStatus.setTextColor(ContextCompat.getColor(mContext, R.color.zenterex_blue_dark));
                break;
            // Reached only by enum values not listed above. It clears the text and background but
            // keeps whatever text colour was set before.
            default:
                mCardStatus.setText("");
                mCardStatus.setBackgroundResource(android.R.color.transparent);
                break;
        }
    }

    public void setReminderVisibility (int visibility) {
        if (mReminderIcon != null) {
            mReminderIcon.setVisibility(visibility);
        }
    }

    private void setPlayIconVisibility (int visibility) {
        if (mPlayIcon != null)
            mPlayIcon.setVisibility(visibility);
    }

    private void setLiveIconVisibility (int visibility) {
        if (mLiveIcon != null)
            mLiveIcon.setVisibility(visibility);
    }

    /**
     * With no channel view bound, only the live icon can be shown. Otherwise a recognised channel
     * replaces the live icon, and a null, empty or unknown channel list falls back to the live
     * icon with the channel view hidden.
     */
    private void showChannelLogo(ArrayList<String> channels) {
       if(mChannel == null){
           setLiveIconVisibility(View.VISIBLE);
            return;
       }
        if(null == channels || channels.size() <=0){
            setChannelIconVisibility(View.GONE);
            setLiveIconVisibility(View.VISIBLE);
            return;
        }
        // Only the first entry is read, and it is lowercased first. For example, ["SS3", "SS1"]
        // becomes "ss3", which selects ic_channel_ss3 and ignores "SS1".
        String channel = channels.get(0).toLowerCase();
        // The channel is shown before the match, so the default branch has to undo it for unknown
        // names.
        setChannelIconVisibility(View.VISIBLE);
        setLiveIconVisibility(View.GONE);
        switch (channel){
            case "ss1":
                mChannel.setImageResource(R.drawable.ic_channel_ss1);
                break;
            case "ss2":
                mChannel.setImageResource(R.drawable.ic_channel_ss2);
                break;
            case "ss3":
                mChannel.setImageResource(R.drawable.ic_channel_ss3);
                break;
            case "ss4":
                mChannel.setImageResource(R.drawable.ic_channel_ss4);
                break;
            case "ss5":
                mChannel.setImageResource(R.drawable.ic_channel_ss5);
                break;
            case "ss6":
                mChannel.setImageResource(R.drawable.ic_channel_ss6);
                break;
            case "ss7":
                mChannel.setImageResource(R.drawable.ic_channel_ss7);
                break;
            case "ss8":
                mChannel.setImageResource(R.drawable.ic_channel_ss8);
                break;
            case "ss9":
                mChannel.setImageResource(R.drawable.ic_channel_ss9);
                break;
            case "ss10":
                mChannel.setImageResource(R.drawable.ic_channel_ss10);
                break;
            case "ss11":
                mChannel.setImageResource(R.drawable.ic_channel_ss11);
                break;
            case "ss12":
                mChannel.setImageResource(R.drawable.ic_channel_ss12);
                break;
            case "ssblitz":
                mChannel.setImageResource(R.drawable.ic_channel_ssb);
                break;
            case "ginx":
                mChannel.setImageResource(R.drawable.ic_channel_ssginx);
                break;
            default:
                setLiveIconVisibility(View.VISIBLE);
                setChannelIconVisibility(View.GONE);
                break;
        }
    }

    public void showHighlightVideoIcon(boolean show) {
        if (show) {
            setPlayIconVisibility(View.VISIBLE);
        } else {
            setPlayIconVisibility(View.GONE);
        }
    }

    /**
     * Either a non-empty channel list or show == true reveals the live area. For example,
     * show=false with ["ss2"] still shows the channel logo, while show=true with null channels
     * shows the plain live icon through showChannelLogo.
     */
    public void showLiveVideoIcon(boolean show, ArrayList<String> channels) {
        if((null != channels && !channels.isEmpty())||show){
            showChannelLogo(channels);
        }
        else{
            setLiveIconVisibility(View.GONE);
            setChannelIconVisibility(View.GONE);
        }
    }

    /**
     * A null listener is ignored, so the previous listener stays attached. This method cannot
     * remove a listener.
     */
    public void setReminderClickListener (View.OnClickListener listener) {
        if (mReminderIcon != null && listener != null)
            mReminderIcon.setOnClickListener(listener);
    }

    /**
     * Loads the team placeholder drawable through Picasso into any image view passed in. It does
     * nothing when the view or the context is null.
     */
    public void setImageEmpty (ImageView image) {
        if (image != null && mContext != null) {
            Picasso.with(mContext)
                    .load(R.drawable.placeholder_team)
                    .into(image);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * The match on sport is exact and case-sensitive. A null or unrecognised name clears the image
     * and hides the logo, while known names are tinted with the blue colour before their drawable
     * is set.
     */
    public void setSportLogo(String sport){
        if (cardLogo != null) {
            if (sport == null){
                cardLogo.setImageResource(0);
                cardLogo.setVisibility(View.GONE);
                return;
            }
            cardLogo.setVisibility(View.VISIBLE);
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

    /**
     * Unlike the other visibility helpers, this one touches mChannel without a null check, so
     * callers need a bound channel view.
     */
    private void setChannelIconVisibility(int visibility){
        mChannel.setVisibility(visibility);

    }

    /**
     * Returning true consumes the long press on the card.
     */
    public interface OnItemShareClickListener {
        boolean onItemClick(View view);
    }

    public void setOnItemShareClick(OnItemShareClickListener onItemShareClick) {
        this.onItemShareClick = onItemShareClick;
    }

    public void removeOnItemShareClick() {
        this.onItemShareClick = null;
    }

    /**
     * Selected shows the selected image over a grey translucent holder background. Unselected
     * shows the other image over a transparent background.
     */
    public void updateCardSelectedState(boolean selected) {
        if (mMatchcardSelectedImage != null && mMatchcardNotSelectedImage != null &&
                mMatchcardSelectedHolder != null) {
            if (selected) {
                mMatchcardSelectedImage.setVisibility(View.VISIBLE);
                mMatchcardNotSelectedImage.setVisibility(View.GONE);
                mMatchcardSelectedHolder.setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.zenterex_gray_transparent));
            } else {
                mMatchcardSelectedImage.setVisibility(View.GONE);
                mMatchcardNotSelectedImage.setVisibility(View.VISIBLE);
                mMatchcardSelectedHolder.setBackgroundColor(ContextCompat.getColor(mContext,
                        R.color.transparent));
            }
        }
    }

    /**
     * Changes only the holder's visibility. The selection images keep the state set by
     * updateCardSelectedState.
     */
    public void showShareStateHolder() {
        if (mMatchcardSelectedHolder != null) {
            mMatchcardSelectedHolder.setVisibility(View.VISIBLE);
        }
    }

    public void hideShareStateHolder() {
        if (mMatchcardSelectedHolder != null) {
            mMatchcardSelectedHolder.setVisibility(View.GONE);
        }
    }
}
