/*
 * Shows a modal message dialog built from strings passed in fragment arguments, with an optional
 * checkbox and a positive and a negative button, and reports what the user does to a
 * LinkOutMessageListener. newInstance stores the title, message, button texts and checkbox text in
 * a Bundle, onCreate copies them into fields, and onCreateDialog builds the AlertDialog from those
 * fields. The listener comes either from setCustomMessageListener or from the hosting Context in
 * onAttach, and it is cleared in onDetach. For that reason every callback first checks it for
 * null.
 */
package com.zenterex.android.phone.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenterex.android.phone.R;

/**
 * Dialog to show zenterex-branded dialog with message, buttons and checkbox
 */

public class LinkOutMessageDialogFragment extends DaggerDialogFragmentLegacy {

    public static final String TAG_LINK_OUT_MESSAGE_DIALOG = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag.Link.Out";

    /**
     * Argument keys shared by newInstance and onCreate; a value must be read back under the same
     * key it was stored with.
     */
    public static final String ARG_POSITIVE_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.PositiveText";
    public static final String ARG_NEGATIVE_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.NegativeText";
    public static final String ARG_MESSAGE = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Message";
    public static final String ARG_CHECKBOX_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.CheckboxText";
    public static final String ARG_TITLE = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Title";

    /**
     * Receiver of checkbox and button events; it is null until set through
     * setCustomMessageListener or onAttach, and onDetach resets it to null.
     */
    private LinkOutMessageListener mListener;
    private String mTitle;
    private String mMessage;
    private String mCheckboxMessage;
    private String mPositiveText;
    private String mNegativeText;

    /**
     * Instantiates a new instance of the LinkOutMessageDialogFragment providing the parameters to display
     * @param title Title at the top of the dialog
     * @param message Main body of message
     * @param positiveText Text for positive button
     * @param negativeText Text for cancel button
     * @param checkBoxText Text for checkbox, if null is not visible
     * @return LinkOutMessageDialogFragment with set data
     */
    public static LinkOutMessageDialogFragment newInstance(final String title, final String message,
                                                           final String positiveText, final String negativeText, final String checkBoxText) {
        final LinkOutMessageDialogFragment linkOutMessageDialogFragment = new LinkOutMessageDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_POSITIVE_TEXT, positiveText);
        bundle.putString(ARG_NEGATIVE_TEXT, negativeText);
        // A null checkBoxText is stored as is, and onCreateDialog then hides the checkbox.
        bundle.putString(ARG_CHECKBOX_TEXT, checkBoxText);
        linkOutMessageDialogFragment.setArguments(bundle);
        return linkOutMessageDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments Bundle that newInstance sets; a key that is absent reads back as
        // null.
        mTitle = getArguments().getString(ARG_TITLE);
        mMessage = getArguments().getString(ARG_MESSAGE);
        mCheckboxMessage = getArguments().getString(ARG_CHECKBOX_TEXT);
        mPositiveText = getArguments().getString(ARG_POSITIVE_TEXT);
        mNegativeText = getArguments().getString(ARG_NEGATIVE_TEXT);
    }

    /**
     * Sets listener from external source
     * @param listener To fire events on in response to click events from the user
     */
    public void setCustomMessageListener(final LinkOutMessageListener listener) {
        // A listener set here can be replaced by onAttach when the host Context implements
        // LinkOutMessageListener, and onDetach clears it, so after a detach and reattach it must
        // be set again.
        mListener = listener;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // A host that implements the listener takes precedence over one set earlier with
        // setCustomMessageListener.
        if (context instanceof LinkOutMessageListener) {
            mListener = (LinkOutMessageListener)context;
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference stops callbacks from reaching a host that is no longer attached.
        if (mListener != null) {
            mListener = null;
        }
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View rootView = View.inflate(getActivity(), com.zenterex.android.phone.R.layout.dialog_custom_message, null);
        CheckBox checkbox = rootView.findViewById(R.id.dialog_custom_message_checkbox);
        TextView message = rootView.findViewById(R.id.dialog_custom_message_message);
        // The listener is installed even when the checkbox ends up hidden; each toggle forwards
        // the new state, so checking the box calls onCheckChanged(true).
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mListener != null) {
                    mListener.onCheckChanged(b);
                }
            }
        });
        // With null checkbox text the checkbox is set to GONE rather than INVISIBLE, so it takes
        // no space in the layout.
        if (mCheckboxMessage != null) {
            checkbox.setText(mCheckboxMessage);
        } else {
            checkbox.setVisibility(View.GONE);
        }
        message.setText(mMessage);
        dialogBuilder
            .setView(rootView)
            .setTitle(mTitle)
            .setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onPositive();
                    }
                }
            })
            .setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onNegative();
                    }
                    // After onNegative the fragment dismisses itself; the positive handler makes
                    // no dismiss call here.
                    dismiss();
                }
            });

        Dialog dialog = dialogBuilder.create();
        // The dialog is shown before returning because AlertDialog sets up its button views in its
        // onCreate, which show() triggers; getButton below needs those views.
        dialog.show();

        Button btnPositive = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNegative = ((AlertDialog)dialog).getButton(DialogInterface.BUTTON_NEGATIVE);

        // Both button labels are set to black after showing, overriding the theme's button colour.
        btnPositive.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        btnNegative.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));

        return dialog;
    }

    /**
     * Callback to handle events of buttons and checkbox validation
     */
    public interface LinkOutMessageListener {
        void onCheckChanged(boolean isChecked);
        void onPositive();
        void onNegative();
    }
}
