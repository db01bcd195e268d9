/*
 * Shows a feature information dialog. The title, message, two buttons and an optional checkbox
 * come from string arguments, and an extra text line expands to a longer message when tapped.
 * Button and checkbox events go only to an EventListener passed through setEventListener. The host
 * activity is never picked up, so a recreated instance has no listener until one is set again.
 */
package com.zenterex.android.phone.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenterex.android.phone.R;

public class FeatureInfoDialog extends DaggerDialogFragmentLegacy {

    public static final String TAG_FEATURE_INFO_DIALOG = "com.zenterex.android.phone.fragments.featureinfo.Tag";

    public static final String ARG_TITLE = "com.zenterex.android.phone.fragments.featureinfo.Title";
    public static final String ARG_MESSAGE = "com.zenterex.android.phone.fragments.featureinfo.Message";
    public static final String ARG_CHECKBOX_TEXT = "com.zenterex.android.phone.fragments.featureinfo.CheckboxText";
    public static final String ARG_POSITIVE_TEXT = "com.zenterex.android.phone.fragments.featureinfo.PositiveText";
    public static final String ARG_NEGATIVE_TEXT = "com.zenterex.android.phone.fragments.featureinfo.NegativeText";

    private String mTitle;
    private String mMessage;
    private String mCheckboxMessage;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * Set only through setEventListener. While it is null, button and checkbox events are dropped.
     */
    private EventListener mListener;

    /**
     * Becomes true on the first tap of the extra text, after which later taps do nothing. It is
     * not saved, so it starts false in a recreated instance.
     */
    private boolean extraActivated = false;

    /**
     * A null checkboxMessage hides the checkbox. Null button texts are handed straight to the
     * builder.
     */
    public static FeatureInfoDialog newInstance(String title, String message, String positiveText, String negativeText, String checkboxMessage) {
        FeatureInfoDialog fragment = new FeatureInfoDialog();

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
        // Without arguments every text stays null and the checkbox is hidden.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mMessage = getArguments().getString(ARG_MESSAGE);
            mCheckboxMessage = getArguments().getString(ARG_CHECKBOX_TEXT);
            mPositiveText = getArguments().getString(ARG_POSITIVE_TEXT);
            mNegativeText = getArguments().getString(ARG_NEGATIVE_TEXT);
        }
    }


    public void setEventListener(EventListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = View.inflate(getActivity(), R.layout.dialog_feature_info, null);

        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_feature_info_checkbox);
        TextView message = (TextView) dialogView.findViewById(R.id.dialog_feature_info_message);
        TextView extraText = (TextView) dialogView.findViewById(R.id.dialog_feature_info_extra);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.onCheckChanged(isChecked);
            }
        });

        message.setText(mMessage);

        // Only the first tap changes the extra line: it turns the text black and swaps in the
        // longer string resource.
        extraText.setOnClickListener(view -> {
            if (!extraActivated) {
                extraText.setTextColor(Color.BLACK);
                extraText.setText(R.string.label_message_feature_info_extra_match_centre);
                extraActivated = true;
            }
        });

        if (mCheckboxMessage != null) {
            checkBox.setText(mCheckboxMessage);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        Dialog featureDialog = builder.setView(dialogView)
                .setTitle(mTitle)
                .setPositiveButton(mPositiveText, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onPositive();
                    }
                    // Both buttons notify first and then dismiss, so the listener runs while the
                    // fragment is still attached.
                    dismiss();
                })
                .setNegativeButton(mNegativeText, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onNegative();
                    }
                    dismiss();
                })
                .create();

        // The dialog is shown before getButton because AlertDialog creates its buttons only during
        // show. Without this, both lookups return null.
        featureDialog.show();
        AlertDialog alertDialog = (AlertDialog) featureDialog;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // The recolouring is skipped when the fragment has no context, leaving the theme's default
        // button colours.
        if (getContext() != null) {
            positiveButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            negativeButton.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }

        return featureDialog;
    }


    /**
     * Implemented by callers. onCheckChanged fires on every toggle of the checkbox, independent of
     * the buttons.
     */
    public interface EventListener {

        void onPositive();

        void onNegative();

        void onCheckChanged(boolean isChecked);
    }

}
