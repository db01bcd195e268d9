/*
 * Connects the annotated fields of TennisMatchViewHolder to views found under a source view, and
 * clears them again on unbind. Each lookup uses ButterKnife's required-view helper, whose text
 * argument names the field in the error raised when the id is missing or the view has the wrong
 * type. Each array is built in id order, so index 0 holds set 1 and index 4 holds set 5. After
 * unbind, the holder's fields and this object's target are null, and a second unbind throws.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

/**
 * The type parameter lets a binding for a subclass of the holder reuse these assignments.
 */
public class TennisMatchViewHolder_ViewBinding<T extends TennisMatchViewHolder> implements Unbinder {
    protected T target;

    /**
     * Runs on the UI thread, since it reads the view tree.
     */
    @UiThread
    public TennisMatchViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The header line and the separator are only needed as plain Views, so they are looked up
        // without a type cast.
        target.mHeaderLine = Utils.findRequiredView(source, R.id.list_item_tennis_rounds_header_line, "field 'mHeaderLine'");
        target.mHeaderStatus = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_rounds_header_status, "field 'mHeaderStatus'", TextView.class);
        target.mSetsHeader = Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_sets, "field 'mSetsHeader'", TextView.class);
        target.mSeparator = Utils.findRequiredView(source, R.id.list_item_tennis_round_separator, "field 'mSeparator'");
        target.mPlayer1Name = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_name, "field 'mPlayer1Name'", TextView.class);
        target.mPlayer1TotalSets = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_total, "field 'mPlayer1TotalSets'", TextView.class);
        target.mPlayer2Name = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_name, "field 'mPlayer2Name'", TextView.class);
        target.mPlayer2TotalSets = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_total, "field 'mPlayer2TotalSets'", TextView.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_footer, "field 'mFooter'", TextView.class);
        // The argument order fixes the array index. showPlayerSets relies on header i lining up
        // with score view i of each player.
        target.mRoundHeaders = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_1, "field 'mRoundHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_2, "field 'mRoundHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_3, "field 'mRoundHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_4, "field 'mRoundHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tennis_match_detail_round_header_5, "field 'mRoundHeaders'", TextView.class));
        target.mPlayer1SetsViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_1, "field 'mPlayer1SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_2, "field 'mPlayer1SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_3, "field 'mPlayer1SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_4, "field 'mPlayer1SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player1_set_5, "field 'mPlayer1SetsViews'", TextView.class));
        target.mPlayer2SetsViews = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_1, "field 'mPlayer2SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_2, "field 'mPlayer2SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_3, "field 'mPlayer2SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_4, "field 'mPlayer2SetsViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.list_item_tennis_round_player2_set_5, "field 'mPlayer2SetsViews'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // bind must not run after this point: it skips the null-checked single views, but it loops
        // over the set arrays without checking them.
        target.mHeaderLine = null;
        target.mHeaderStatus = null;
        target.mSetsHeader = null;
        target.mSeparator = null;
        target.mPlayer1Name = null;
        target.mPlayer1TotalSets = null;
        target.mPlayer2Name = null;
        target.mPlayer2TotalSets = null;
        target.mFooter = null;
        target.mRoundHeaders = null;
        target.mPlayer1SetsViews = null;
        target.mPlayer2SetsViews = null;

        // Dropping the reference releases the holder and arms the guard above.
        this.target = null;
    }
}
