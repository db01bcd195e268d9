package com.zenterex.android.phone.fragments.helpers;

import com.zenterex.android.phone.fragments.DaggerFragment;

/**
 * Base of fragments hosted inside another fragment (written for this build: AppModule lists it
 * for injection); it injects and binds as DaggerFragment does.
 */
public class BaseChildFragment extends DaggerFragment {
}
