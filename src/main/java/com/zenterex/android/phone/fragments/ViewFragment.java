/*
 * Shows an arbitrary layout resource as a dialog fragment. The factory stores the layout id in the
 * arguments bundle, onCreate reads it back, and onCreateView inflates it without attaching it to
 * the container.
 */
package com.zenterex.android.phone.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewFragment extends DialogFragment {


    public static final String ARG_RESOURCE_ID = "com.zenterex.android.phone.fragments.ViewFragment.ARG_RESOURCE_ID";

    private int mResourceId;

    public static ViewFragment newInstance(int resourceId) {
        ViewFragment fragment = new ViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESOURCE_ID, resourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read from arguments so it survives the framework recreating the fragment. A
        // missing key yields 0.
        mResourceId = getArguments().getInt(ARG_RESOURCE_ID);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(mResourceId, container, false);

    }
}
