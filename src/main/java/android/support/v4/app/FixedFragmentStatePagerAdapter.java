package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The app's pager adapter of fragment pages: like FragmentStatePagerAdapter it keeps only the pages
 * near the current one and saves the state of the others, and in addition
 * - a page whose fragment is not ready yet (getItem returns null) stays empty and is asked for
 *   again on the next notifyDataSetChanged;
 * - a saved page state is given back only to a fragment of the same class at that position, so
 *   pages that change kind (tabs added or removed) don't get another page's state.
 */
public abstract class FixedFragmentStatePagerAdapter extends PagerAdapter {
    private static final String KEY_STATES = "states";
    private static final String KEY_STATE_CLASSES = "state_classes";
    private static final String KEY_FRAGMENT = "f"; // no other key starts with it

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private ArrayList<Fragment.SavedState> mSavedState = new ArrayList<>();
    private ArrayList<String> mSavedStateClass = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentPrimaryItem;

    public FixedFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * The fragment of the page at this position, or null while it can't be made yet.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (mFragments.size() > position && mFragments.get(position) != null) {
            return mFragments.get(position);
        }

        Fragment fragment = getItem(position);
        if (fragment == null) {
            // ViewPager keeps a null page: no view, and POSITION_NONE on the next data change.
            return null;
        }
        if (mSavedState.size() > position && mSavedState.get(position) != null
                && fragment.getClass().getName().equals(mSavedStateClass.get(position))) {
            fragment.setInitialSavedState(mSavedState.get(position));
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object == null) {
            return;
        }
        Fragment fragment = (Fragment) object;

        while (mSavedState.size() <= position) {
            mSavedState.add(null);
            mSavedStateClass.add(null);
        }
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.saveFragmentInstanceState(fragment) : null);
        mSavedStateClass.set(position, fragment.getClass().getName());
        if (position < mFragments.size() && mFragments.get(position) == fragment) {
            mFragments.set(position, null);
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return object != null && ((Fragment) object).getView() == view;
    }

    /**
     * An empty page is made again on the next data change; a page with a fragment keeps it
     * unless the subclass says otherwise.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return object == null ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putParcelableArray(KEY_STATES, mSavedState.toArray(new Fragment.SavedState[0]));
        state.putStringArrayList(KEY_STATE_CLASSES, mSavedStateClass);
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                mFragmentManager.putFragment(state, KEY_FRAGMENT + i, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        Parcelable[] states = bundle.getParcelableArray(KEY_STATES);
        ArrayList<String> classes = bundle.getStringArrayList(KEY_STATE_CLASSES);
        mSavedState.clear();
        mSavedStateClass.clear();
        mFragments.clear();
        if (states != null && classes != null && states.length == classes.size()) {
            for (Parcelable savedState : states) {
                mSavedState.add((Fragment.SavedState) savedState);
            }
            mSavedStateClass.addAll(classes);
        }
        for (String key : bundle.keySet()) {
            if (!key.startsWith(KEY_FRAGMENT)) {
                continue;
            }
            int index = Integer.parseInt(key.substring(KEY_FRAGMENT.length()));
            Fragment fragment = mFragmentManager.getFragment(bundle, key);
            if (fragment != null) {
                while (mFragments.size() <= index) {
                    mFragments.add(null);
                }
                fragment.setMenuVisibility(false);
                mFragments.set(index, fragment);
            }
        }
    }
}
