/*
 * Shows a match's commentary events as a vertical list with dividers, or an error message when
 * there are none. newInstance puts the event list into the arguments, onCreate reads it back, and
 * onViewCreated builds the RecyclerView and decides which of the list and the error text is
 * visible.
 */
package com.zenterex.android.phone.fragments.match_detail.footballrugby;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.adapters.CommentaryAdapter;
import com.zenterex.android.phone.fragments.DaggerFragment;
import com.zenterex.android.phone.pojo.ss4.footballrugby.FootballRugbyEvent;

import java.util.ArrayList;

public class CommentaryFragment extends DaggerFragment {

    @BindView(R.id.fragment_commentary_listview)
    RecyclerView mListView;
    @BindView(R.id.fragment_commentary_error)
    TextView mErrorText;

    /**
     * Taken from the arguments in onCreate, and stays null when no arguments were set.
     */
    private ArrayList<FootballRugbyEvent> mCommentary;

    private static final String ARG_COMMENTARY = "ARG_COMMENTARY";

    public CommentaryFragment() {
        // Required empty public constructor
    }

    public static CommentaryFragment newInstance(ArrayList<FootballRugbyEvent> commentary) {
        CommentaryFragment fragment = new CommentaryFragment();

        // The class loader lets the parcelled events be rebuilt when the list is read back in
        // onCreate.
        Bundle args = new Bundle(CommentaryFragment.class.getClassLoader());
        args.putParcelableArrayList(ARG_COMMENTARY, commentary);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCommentary = getArguments().getParcelableArrayList(ARG_COMMENTARY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_commentary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration verticalItemDecoration = new DividerItemDecoration(mListView.getContext(),
                linearLayoutManager.getOrientation());

        // If this drawable does not resolve, the decoration keeps its default divider.
        Drawable divider = ContextCompat.getDrawable(mListView.getContext(), R.drawable.light_grey_divider);

        if (divider != null) {
            verticalItemDecoration.setDrawable(divider);
        }

        mListView.addItemDecoration(verticalItemDecoration);

        CommentaryAdapter adapter = new CommentaryAdapter();

        // Null and empty lists both count as no commentary: the adapter stays empty, the list is
        // hidden and the error text shown. With three events, the adapter receives all three and
        // only the list is visible.
        if (mCommentary != null && mCommentary.size() > 0) {
            adapter.setEvents(mCommentary);
            mErrorText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mErrorText.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        // The adapter is attached in both branches, so the RecyclerView always has one, even while
        // hidden.
        mListView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
