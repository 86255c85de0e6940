/*
 * Switches tabs by hiding and showing fragments rather than replacing them, so each fragment keeps
 * its views and state while hidden. The constructor adds all fragments in one transaction.
 * setFragments then shows one at a time and records it in mCurrentTab for getCurrentFragment. The
 * list is held by reference, not copied, so changing it later changes what each index refers to.
 */
package com.dorvoro.gps.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Puts a fixed list of fragments into one container and shows one at a time.
 */
public class FragmentChangeManager {
    private final FragmentManager mFragmentManager;
    private final ArrayList<Fragment> mFragments;
    /**
     * Index of the shown fragment; it starts at 0 and changes only on a setFragments call with an
     * in-range index.
     */
    private int mCurrentTab;

    /**
     * Adds every fragment to the container, hidden, and shows the first one.
     */
    public FragmentChangeManager(FragmentManager fm, @IdRes int containerViewId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        // Adding and hiding in the same transaction means no fragment is visible before the first
        // setFragments call.
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerViewId, fragment);
            transaction.hide(fragment);
        }
        transaction.commit();
        // Shows index 0; with an empty list this returns without doing anything.
        setFragments(0);
    }

    /**
     * Shows the fragment at index and hides the others.
     */
    public void setFragments(int index) {
        // An out-of-range index is ignored, and both the shown fragment and mCurrentTab stay as
        // they were.
        if (index < 0 || index >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // commit() runs asynchronously and throws if the host has already saved its state, so
        // switch tabs only while the host is active.
        transaction.commit();
        mCurrentTab = index;
    }

    public Fragment getCurrentFragment() {
        // Null only for an empty list; otherwise mCurrentTab is always valid, because it is
        // assigned only after the range check.
        return mFragments.isEmpty() ? null : mFragments.get(mCurrentTab);
    }
}
