/*
 * Extends the match card binding so it also looks up the four tennis views under source and
 * assigns them to the holder's fields. The base constructor runs first, so the shared card views
 * are bound as well.
 */
package com.zenterex.android.phone.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zenterex.android.phone.R;

public class ListItemMatchCardTennis_ViewBinding<T extends ListItemMatchCardTennis> extends ListItemMatchCard_ViewBinding<T> {
    @UiThread
    public ListItemMatchCardTennis_ViewBinding(T target, View source) {
        super(target, source);

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_tennis_icon, "field 'mIcon'", ImageView.class);
        target.mTournamentName = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_tennis_tournament_name, "field 'mTournamentName'", TextView.class);
        target.mTournamentCategory = Utils.findRequiredViewAsType(source, R.id.list_item_matchcard_tennis_tournament_category, "field 'mTournamentCategory'", TextView.class);
        target.mFooter = Utils.findRequiredViewAsType(source, R.id.inc_matchcard_footer_text, "field 'mFooter'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null. If bindings were already
        // cleared, the cast of null passes and super.unbind() then throws.
        ListItemMatchCardTennis target = (ListItemMatchCardTennis) this.target;

        super.unbind();

        // Cleared after the base fields, so no tennis view reference outlives the binding.
        target.mIcon = null;
        target.mTournamentName = null;
        target.mTournamentCategory = null;
        target.mFooter = null;
    }
}
