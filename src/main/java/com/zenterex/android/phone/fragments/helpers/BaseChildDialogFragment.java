package com.zenterex.android.phone.fragments.helpers;

import com.zenterex.android.phone.fragments.dialogs.DaggerDialogFragment;

/**
 * Base of dialogs shown from inside another fragment; it injects and binds as
 * DaggerDialogFragment does.
 */
public class BaseChildDialogFragment extends DaggerDialogFragment {
}
