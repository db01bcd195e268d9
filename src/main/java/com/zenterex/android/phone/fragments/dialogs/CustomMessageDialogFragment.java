/*
 * Shows a message dialog with a title, body text, positive and negative buttons and an optional
 * checkbox, all taken from string arguments. Answers reach a CustomMessageListener. That is either
 * the hosting activity, when it implements the interface, or one set through
 * setCustomMessageListener. Attaching to such an activity replaces a listener set earlier, and
 * detaching clears it. Each callback is skipped while no listener is set.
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
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class CustomMessageDialogFragment extends DaggerDialogFragmentLegacy {

    public static final String TAG_CUSTOM_MESSAGE_DIALOG = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Tag";

    public static final String ARG_TITLE = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Title";
    public static final String ARG_MESSAGE = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.Message";
    public static final String ARG_CHECKBOX_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.CheckboxText";
    public static final String ARG_POSITIVE_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.PositiveText";
    public static final String ARG_NEGATIVE_TEXT = "com.zenterex.android.phone.fragments.CustomMessageDialogFragment.NegativeText";

    private String mTitle;
    private String mMessage;
    private String mCheckboxMessage;
    private String mPositiveText;
    private String mNegativeText;
    private CustomMessageListener mListener;


    /**
     * Any null text is stored as null. A null checkbox text hides the checkbox, and null button
     * texts are handed straight to the builder.
     */
    public static CustomMessageDialogFragment newInstance(String title, String message, String positiveText, String negativeText, String checkboxMessage) {
        CustomMessageDialogFragment fragment = new CustomMessageDialogFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_POSITIVE_TEXT, positiveText);
        args.putString(ARG_NEGATIVE_TEXT, negativeText);
        args.putString(ARG_CHECKBOX_TEXT, checkboxMessage);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was built without arguments, every text field stays null and the
        // dialog shows no checkbox.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mMessage = getArguments().getString(ARG_MESSAGE);
            mCheckboxMessage = getArguments().getString(ARG_CHECKBOX_TEXT);
            mPositiveText = getArguments().getString(ARG_POSITIVE_TEXT);
            mNegativeText = getArguments().getString(ARG_NEGATIVE_TEXT);
        }
    }


    public void setCustomMessageListener(CustomMessageListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces a listener set before attachment only when the host implements the interface.
        if (context instanceof CustomMessageListener) {
            mListener = (CustomMessageListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Dropping the reference on detach stops the dialog calling into an activity that is going
        // away. A listener set by code is lost here too.
        if (mListener != null) {
            mListener = null;
        }
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = View.inflate(getActivity(), R.layout.dialog_custom_message, null);

        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_custom_message_checkbox);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_custom_message_message);
        // Reports every toggle as it happens, not only the state when a button is pressed.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.onCheckChanged(isChecked);
            }
        });

        // A null checkbox text removes the checkbox from the layout, so no check events can fire.
        if (mCheckboxMessage != null) {
            checkBox.setText(mCheckboxMessage);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        message.setText(mMessage);


        Dialog dialogWindow = builder.setView(dialogView)
                .setTitle(mTitle)
                .setPositiveButton(mPositiveText, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onPositive();
                    }
                })
                .setNegativeButton(mNegativeText, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onNegative();
                    }
                    // The negative path dismisses explicitly after notifying, so the listener runs
                    // while the fragment is still attached.
                    dismiss();
                })
                .create();

        // The dialog is shown before the lookup because AlertDialog builds its buttons only during
        // show, and getButton returns null before then. Both buttons are then recoloured black.
        dialogWindow.show();
        AlertDialog alertDialog = (AlertDialog) dialogWindow;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        negativeButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));

        return dialogWindow;
    }





    /**
     * Implemented by the host activity or passed in directly. onCheckChanged fires on each toggle,
     * independent of the buttons.
     */
    public interface CustomMessageListener {

        void onPositive();
        void onNegative();
        void onCheckChanged(boolean isChecked);
    }

}
