/*
 * Shows motorsport positions as a list, or a status message when there are none. newInstance
 * stores the positions, a race flag and the message in the fragment arguments, and onCreate copies
 * them into fields. onViewCreated builds the list with dividers and sticky headers, attaches the
 * adapter, and then picks between the list and the message. The race flag is passed to the adapter
 * together with the positions.
 */
package com.zenterex.android.phone.fragments.match_detail.motorsport;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.RaceAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.motorsport.MotorsportPerson;

import java.util.ArrayList;

/**
 * Shows the positions that were passed to it
 */
public class RaceFragment extends DaggerFragment {
    public static final String ARG_DRIVER_POSITIONS = "ARG_DRIVER_POSITIONS";
    public static final String ARG_IS_RACE = "ARG_IS_RACE";
    /**
     * Private key that holds the text shown in place of the list.
     */
    private static final String ARG_IS_STATUS_MESSAGE = "ARG_IS_STATUS_MESSAGE";

    @BindView(R.id.fragment_motorsport_race_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_error) TextView mErrorText;
    /**
     * Null when there are no arguments or no list under the key; handled the same as an empty
     * list.
     */
    @Nullable private ArrayList<MotorsportPerson> mPositions;
    /**
     * Starts as the empty string but is replaced by the argument value, which getString returns as
     * null if the key is missing.
     */
    private String mStatusMessage = "";
    /**
     * Boxed flag set from the arguments in onCreate and passed on to the adapter with the
     * positions.
     */
    private Boolean mIsRace;

    public RaceFragment() {}

    public static RaceFragment newInstance(ArrayList<MotorsportPerson> arrayList, boolean isRace, String statusMessage ) {
        RaceFragment fragment = new RaceFragment();
        // Giving the bundle this class loader lets it resolve the MotorsportPerson parcelable
        // class when the list is read back.
        Bundle args = new Bundle(RaceFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_DRIVER_POSITIONS, arrayList);
        args.putBoolean(ARG_IS_RACE, isRace);
        args.putString(ARG_IS_STATUS_MESSAGE, statusMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPositions = getArguments().getParcelableArrayList(ARG_DRIVER_POSITIONS);
            // getBoolean gives false when the key is absent.
            mIsRace = getArguments().getBoolean(ARG_IS_RACE);
            mStatusMessage = getArguments().getString(ARG_IS_STATUS_MESSAGE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_motorsport_race, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Create adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        final RaceAdapter raceAdapter = new RaceAdapter();

        //set stable ids
        raceAdapter.setHasStableIds(true);

        //Create separators
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), linearLayoutManager.getOrientation());
        // getDrawable can return null, and then the divider keeps its default drawable.
        Drawable divider = ContextCompat.getDrawable(mRecyclerView.getContext(), R.drawable.light_grey_divider);

        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }

        // Dividers are added before the sticky header decoration, so they come first in the
        // decoration order.
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        //Configure the list for the adapter
        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(raceAdapter);
        mRecyclerView.addItemDecoration(stickyHeaderDecoration);

        // The adapter is attached before data is set; setPositions fills it afterwards.
        mRecyclerView.setAdapter(raceAdapter);

        //Initialise adapter
        if (mPositions != null && mPositions.size() > 0) {
            raceAdapter.setPositions(mPositions, mIsRace);
            mErrorText.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // The text comes from the arguments, so the caller of newInstance chooses the message
            // shown for an empty result.
            mErrorText.setText(mStatusMessage);
            mErrorText.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
