package com.zenterex.android.phone.fragments.dialogs;

/**
 * Base of the alert-style message dialogs: a
 * DaggerDialogFragment, whose injection, view binding, dismiss listener and snackbar they share.
 */
public class DaggerDialogFragmentLegacy extends DaggerDialogFragment {
}
