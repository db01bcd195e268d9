/*
 * Shows tennis tournament rounds as expandable groups in a grid and keeps an expand/collapse-all
 * button owned by the host in step with how many groups are open. newInstance stores the rounds,
 * and onViewCreated builds the adapter, resets the counters and sets up a grid where group headers
 * span the full row. onStart opens the first group once per created view and wires the host's
 * button. onGroupExpanded and onGroupCollapsed count open groups and switch the button when all or
 * none are open. The host context must implement ListUpdater, because onAttach casts it.
 */
package com.zenterex.android.phone.fragments.match_detail.tennis;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.TennisRoundsAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.tennis.tournament.TennisRound;
import com.zenterex.android.phone.utils.UIUtils;
import com.thoughtbot.expandablerecyclerview.listeners.GroupExpandCollapseListener;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class TennisRoundsFragment extends DaggerFragment implements GroupExpandCollapseListener {

    private static final String ARG_TENNIS_ROUNDS = "arg_tennis_rounds";

    @BindView(R.id.fragment_tennis_sets_list) RecyclerView mRecyclerView;
    @BindView(R.id.fragment_error) TextView mErrorText;

    /**
     * Rounds given to the adapter; read from the arguments and replaced by updateTennisRounds.
     */
    ArrayList<TennisRound> mTennisRounds;
    /**
     * True once every group is counted as open; decides whether the button collapses or expands
     * everything.
     */
    private boolean mListExpanded;
    /**
     * Number of open groups, updated by the expand and collapse callbacks and set directly when
     * the button acts on all groups.
     */
    private int mTotalExpanded = 0;
    /**
     * Guards the one-time opening of the first group; onViewCreated resets it, so a recreated view
     * opens the first group again.
     */
    private boolean mFirstGroupOpened;
    /**
     * Host callbacks set in onAttach and cleared in onDetach, so every use checks for null.
     */
    private ListUpdater mListUpdater;

    TennisRoundsAdapter mTennisRoundsAdapter;

    /**
     * Implemented by the host, which owns the expand/collapse-all button; the fragment sets the
     * button's click handler and its expanded or collapsed look.
     */
    public interface ListUpdater {
        void setButtonCollapsedState();
        void setButtonExpandCollapseListener(View.OnClickListener onClickListener);
        void setButtonExpandedState();
    }

    public TennisRoundsFragment() { }

    public static TennisRoundsFragment newInstance(ArrayList<TennisRound> tennisRounds) {
        TennisRoundsFragment fragment = new TennisRoundsFragment();
        Bundle args = new Bundle(TennisRoundsFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_TENNIS_ROUNDS, tennisRounds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTennisRounds = bundle.getParcelableArrayList(ARG_TENNIS_ROUNDS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tennis_sets, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only one of the error text and the list is made visible here; the other keeps its
        // visibility from the layout.
        if (mTennisRounds.isEmpty()) {
            mErrorText.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mTennisRoundsAdapter = TennisRoundsAdapter.initialize(getActivity(), mTennisRounds);
        // The counters are reset together with creating the adapter, because the new adapter
        // replaces any groups counted before.
        mTotalExpanded = 0;
        mListExpanded = false;
        mFirstGroupOpened = false;
        mTennisRoundsAdapter.setOnGroupExpandCollapseListener(this);

        // The column count comes from UIUtils and depends on the activity.
        int gridSpanSize = UIUtils.getGridSpanCount(getActivity());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridSpanSize, LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with a span count of 3: a group header takes all 3 columns, and each
                // child takes 1, so three children share a row.
                return mTennisRoundsAdapter.isParentViewType(mTennisRoundsAdapter.getItemViewType(position)) ? gridSpanSize : 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);

        mRecyclerView.setAdapter(mTennisRoundsAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The group list is read once here and reused by the button handler as the full count of
        // groups.
        final List<? extends ExpandableGroup> groups = mTennisRoundsAdapter.getGroups();
        if (mTennisRoundsAdapter != null && mTennisRoundsAdapter.getItemCount() > 0 && !mFirstGroupOpened) {
            // toggleGroup flips the first group, so it opens on the first start. It runs only once
            // for each created view.
            mTennisRoundsAdapter.toggleGroup(0);
            mFirstGroupOpened = true;
            // Compares the open count with the group count; for example, with one group and one
            // open, the button shows its expanded state.
            mListExpanded = mTotalExpanded == groups.size();
            updateExpandCollapseButtonState();
        }

        if (mListUpdater != null) {
            // Set on every start, replacing any earlier handler; it collapses all groups when the
            // list is fully expanded and otherwise expands all of them.
            mListUpdater.setButtonExpandCollapseListener(view -> {
                if (mListExpanded) {
                    mTennisRoundsAdapter.collapseAllParents();
                    mTotalExpanded = 0;
                    mListExpanded = false;
                } else {
                    mTennisRoundsAdapter.expandAllParents();
                    // The counter is set to the full group count to match the all-expanded state.
                    mTotalExpanded = groups.size();
                    mListExpanded = true;
                }
                updateExpandCollapseButtonState();
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host context does not implement ListUpdater.
        mListUpdater = (ListUpdater) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListUpdater = null;
    }

    @Override
    public void onGroupExpanded(ExpandableGroup group) {
        mTotalExpanded++;

        // Example: with 4 groups, the expand that brings the count to 4 switches the button to its
        // expanded state; lower counts leave the button unchanged.
        if (mTotalExpanded == mTennisRoundsAdapter.getGroups().size()) {
            mListExpanded = true;
            updateExpandCollapseButtonState();
        }
    }

    @Override
    public void onGroupCollapsed(ExpandableGroup group) {
        mTotalExpanded--;

        // Only reaching zero switches the button back, so collapsing some but not all groups
        // leaves the expanded state in place.
        if (mTotalExpanded == 0) {
            mListExpanded = false;
            updateExpandCollapseButtonState();
        }
    }

    private void updateExpandCollapseButtonState() {
        if (mListUpdater != null) {
            // Does nothing while no host is attached, since mListUpdater is null outside onAttach
            // and onDetach.
            if (mListExpanded) {
                mListUpdater.setButtonExpandedState();
            } else {
                mListUpdater.setButtonCollapsedState();
            }
        }
    }

    public void updateTennisRounds(ArrayList<TennisRound> tennisRounds) {
        // Needs the adapter built in onViewCreated, so this must be called only after the view
        // exists; the field and the adapter receive the same list.
        mTennisRounds = tennisRounds;
        mTennisRoundsAdapter.setParentList(tennisRounds, true);
    }
}
