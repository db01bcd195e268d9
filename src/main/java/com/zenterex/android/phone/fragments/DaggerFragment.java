/*
 * Base fragment that, once created inside an activity, receives its AnalyticHelper through the
 * application's inject call and gets a CacheUtils tied to that activity, which isNetworkAvailable
 * relies on. It binds annotated view fields after each view is created and puts the app's class
 * loader on saved and restored bundles. The two snackbar methods differ only in duration: both
 * fall back to a generic error text and color the bar red for errors or blue otherwise.
 */
package com.zenterex.android.phone.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.utils.AnalyticHelper;
import com.zenterex.android.phone.utils.CacheUtils;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * A {@link Fragment} that gets an injected analytics helper and provides cache utilities.
 *
 */
public class DaggerFragment extends Fragment {
    @Inject
    protected AnalyticHelper mAnalyticHelper;
    protected CacheUtils mCacheUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Setting the class loader before super.onCreate lets the framework read back Parcelable
        // values of app classes kept in the saved state.
        if (savedInstanceState != null) {
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }

        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        // Without an activity, neither injection nor CacheUtils is set up, so mAnalyticHelper and
        // mCacheUtils stay null.
        if (activity != null) {
            ((ZenteRexApplication) activity.getApplication()).inject(this);
            mCacheUtils = new CacheUtils(activity);
        }
    }

    protected boolean isNetworkAvailable() {
        return mCacheUtils.isNetworkAvailable();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after the subclass has inflated its layout, so annotated view fields are only
        // usable from this point on.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.setClassLoader(getClass().getClassLoader());
    }

    public void displaySnackbar(@Nullable String text, boolean fromError) {
        // The guard keeps getString and the view lookup from running on a detached or finishing
        // fragment; in that case the call does nothing.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            // Both null and empty text fall back to the generic unexpected-error label.
            if (StringUtils.isEmpty(text)) {
                text = getString(R.string.label_unexpected_error);
            }

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            if (fromError) {
                sbView.setBackgroundResource(R.color.zenterex_red);
            } else {
                sbView.setBackgroundResource(R.color.zenterex_blue);
            }

            snackbar.show();
        }
    }

    public void displayLongSnackbar(String text, boolean fromError) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (StringUtils.isEmpty(text)) {
                text = getString(R.string.label_unexpected_error);
            }

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);

            if (fromError) {
                sbView.setBackgroundResource(R.color.zenterex_red);
            } else {
                sbView.setBackgroundResource(R.color.zenterex_blue);
            }

            snackbar.show();
        }
    }
}
