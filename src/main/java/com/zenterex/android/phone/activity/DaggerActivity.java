package com.zenterex.android.phone.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.utils.AnalyticHelper;

import javax.inject.Inject;

import org.apache.commons.lang.StringUtils;

/**
 * Base of the app's activities: injects itself through
 * the application's object graph, as DaggerFragment does, binds its views with ButterKnife once the
 * content view is set, and shows snackbars the way the fragments do.
 */
public class DaggerActivity extends AppCompatActivity {
    @Inject
    protected AnalyticHelper mAnalyticHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Parcelables in the saved state are unmarshalled with the app's class loader.
            savedInstanceState.setClassLoader(getClass().getClassLoader());
        }
        // Injected before super.onCreate, so fragments restored there find the fields set.
        ((ZenteRexApplication) getApplication()).inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    public void displaySnackbar(@Nullable String text, boolean fromError) {
        showSnackbar(text, fromError, Snackbar.LENGTH_SHORT);
    }

    public void displayLongSnackbar(@Nullable String text, boolean fromError) {
        showSnackbar(text, fromError, Snackbar.LENGTH_LONG);
    }

    /**
     * Nothing is shown once the activity is finishing. Empty text falls back to the generic error;
     * errors are red, other messages blue.
     */
    private void showSnackbar(@Nullable String text, boolean fromError, int duration) {
        if (isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(text)) {
            text = getString(R.string.label_unexpected_error);
        }

        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), text, duration);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        sbView.setBackgroundResource(fromError ? R.color.zenterex_red : R.color.zenterex_blue);
        snackbar.show();
    }
}
