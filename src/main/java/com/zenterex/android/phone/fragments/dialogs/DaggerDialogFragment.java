/*
 * Dialog fragment that injects its fields through the application object and binds views with
 * ButterKnife once a view exists. It also forwards dismissal to an optional listener and shows
 * coloured snackbars. The class loader is set on both saved and restored bundles so values of the
 * app's own classes can be read back.
 */
package com.zenterex.android.phone.fragments.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenterex.android.phone.R;
import com.zenterex.android.phone.ZenteRexApplication;
import com.zenterex.android.phone.utils.AnalyticHelper;

import javax.inject.Inject;

public class DaggerDialogFragment extends DialogFragment {

    @Inject
    AnalyticHelper mAnalyticHelper;

    private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The loader is set before super reads the bundle, so restored parcelables of app classes
        // can be unmarshalled.
        if (savedInstanceState != null)
            savedInstanceState.setClassLoader(this.getClass().getClassLoader());
        super.onCreate(savedInstanceState);

        // Injection needs the host's application to be a ZenteRexApplication. It is skipped when
        // no activity is attached.
        if (getActivity() != null)
            ((ZenteRexApplication) getActivity().getApplication()).inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs only when onCreateView produced a view. Dialogs built purely in onCreateDialog skip
        // this binding.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.setClassLoader(this.getClass().getClassLoader());
    }


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the framework's own dismissal handling. A null listener is skipped.
        if (mOnDismissListener != null)
            mOnDismissListener.onDismiss(dialog);
    }


    public void displaySnackbar(String message, boolean error) {

        // Returns without showing anything when detached or finishing, since there is then no
        // content view to anchor to.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Anchored on the host activity's content view, not on the dialog's own view.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // The error flag selects the red background, otherwise blue. The text is forced white in
        // both cases.
        if (error) {
            snackbarView.setBackgroundResource(R.color.zenterex_red);
        } else {
            snackbarView.setBackgroundResource(R.color.zenterex_blue);
        }

        snackbar.show();
    }
}
