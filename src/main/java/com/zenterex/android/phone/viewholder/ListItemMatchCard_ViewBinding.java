/*
 * Binds the views shared by every match card to a ListItemMatchCard holder and clears them again
 * on unbind. The constructor looks up each id under source. Required lookups throw when the id is
 * absent or has another type. The three share-selection views are optional and stay null when the
 * layout lacks them. unbind may run only once per instance, and subclasses must call it, as
 * ListItemMatchCardTennis_ViewBinding does.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCard_ViewBinding<T extends ListItemMatchCard> implements Unbinder {
    /**
     * Held so unbind can reach the holder; null marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public ListItemMatchCard_ViewBinding(T target, View source) {
        this.target = target;

        target.cardLogo = Utils.findRequiredViewAsType(source, R.id.card_logo, "field 'cardLogo'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_header_title, "field 'mTitle'", TextView.class);
        target.mChannel = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_channel, "field 'mChannel'", ImageView.class);
        target.mCardStatus = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_header_status, "field 'mCardStatus'", TextView.class);
        target.mLiveIcon = Utils.findRequiredView(source, R.id.inc_matchcard_footer_live_image, "field 'mLiveIcon'");
        target.mPlayIcon = Utils.findRequiredView(source, R.id.inc_matchcard_footer_play_image, "field 'mPlayIcon'");
        target.mReminderIcon = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_reminder_image, "field 'mReminderIcon'", ImageView.class);
        // These three are optional, so layouts without the share-selection views simply leave
        // these fields null.
        target.mMatchcardSelectedHolder = Utils.findOptionalViewAsType(source, R.id.matchcard_selected_holder, "field 'mMatchcardSelectedHolder'", FrameLayout.class);
        target.mMatchcardSelectedImage = Utils.findOptionalViewAsType(source, R.id.matchcard_share_selected, "field 'mMatchcardSelectedImage'", ImageView.class);
        target.mMatchcardNotSelectedImage = Utils.findOptionalViewAsType(source, R.id.matchcard_share_not_selected, "field 'mMatchcardNotSelectedImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails with an exception instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.cardLogo = null;
        target.mTitle = null;
        target.mChannel = null;
        target.mCardStatus = null;
        target.mLiveIcon = null;
        target.mPlayIcon = null;
        target.mReminderIcon = null;
        target.mMatchcardSelectedHolder = null;
        target.mMatchcardSelectedImage = null;
        target.mMatchcardNotSelectedImage = null;

        // Set last, so the null check above rejects any later call.
        this.target = null;
    }
}
