/*
 * Displays one cricket innings, passed in as a Parcelable argument, in a vertical RecyclerView
 * with sticky section headers and row dividers. newInstance packs the innings into the arguments
 * and onCreate reads it back. onViewCreated then sets up the layout manager, adapter and
 * decorations. Finally it shows either the list or an error text, depending on whether an innings
 * was found.
 */
package com.zenterex.android.phone.fragments.match_detail.cricket;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.zenterex.android.phone.adapters.InningsAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.cricket.CricketInnings;

/**
 * Fragment that displays the scorecard for Cricket matches
 */
public class InningsFragment extends DaggerFragment {

    /**
     * Key shared by newInstance and onCreate for the Parcelable innings.
     */
    private static final String ARG_INNINGS = "ARG_INNINGS";

    /**
     * Local member to hold the innings model passed in by the containing fragment
     */
    @Nullable
    private CricketInnings mInnings;

    @BindView(R.id.fragment_innings_listview)
    RecyclerView mListView;

    @BindView(R.id.fragment_error)
    TextView mErrorText;

    public static InningsFragment newInstance(@NonNull CricketInnings innings) {
        InningsFragment frag = new InningsFragment();

        // Giving the Bundle this class's loader lets getParcelable recreate the CricketInnings
        // when the arguments are unmarshalled.
        Bundle args = new Bundle(InningsFragment.class.getClassLoader());
        args.putParcelable(ARG_INNINGS, innings);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Stays null when the fragment has no arguments or holds no innings under the key, and
            // onViewCreated treats that as the error state.
            mInnings = getArguments().getParcelable(ARG_INNINGS);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_innings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Layout manager for the recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);

        // Initialize adapter with sticky headers and dividers for the recycler view
        InningsAdapter adapter = new InningsAdapter();
        // Stable ids must be enabled before the adapter is attached, because RecyclerView rejects
        // this call once the adapter has observers; that is why it comes before setAdapter.
        adapter.setHasStableIds(true);
        // The sticky header decoration reads its headers from the same adapter instance that is
        // attached below.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        mListView.addItemDecoration(decoration);
        // Divider orientation comes from the layout manager, so the dividers fall between the
        // vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mListView.getContext(), layoutManager.getOrientation());
        mListView.addItemDecoration(dividerItemDecoration);

        if (mInnings != null) {
            // The innings is handed to the adapter before the adapter is attached to the list.
            adapter.setInnings(mInnings);
            mErrorText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        else {
            // Without an innings the list is hidden and the error text is shown; the empty adapter
            // is still attached below.
            mErrorText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        // Assign the adapter to the recycler view
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
