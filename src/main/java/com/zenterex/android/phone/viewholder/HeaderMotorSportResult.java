/*
 * LinearLayout header for motorsport results that inflates the race header layout into itself and
 * then lets ButterKnife bind against it.
 */
package com.zenterex.android.phone.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zenterex.android.phone.R;

public class HeaderMotorSportResult extends LinearLayout {

    public HeaderMotorSportResult(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.list_header_motorsport_race, this);
        // This runs after inflate so that any view lookups find the inflated children.
        ButterKnife.bind(this);
    }
}
