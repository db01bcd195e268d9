package com.zenterex.android.phone.fragments.helpers;

import com.zenterex.android.phone.fragments.DaggerFragment;

/**
 * Base of fragments hosted inside another fragment; it injects and binds as DaggerFragment
 * does.
 */
public class BaseChildFragment extends DaggerFragment {
}
