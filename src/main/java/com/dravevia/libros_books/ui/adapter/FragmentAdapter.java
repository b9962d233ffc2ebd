/*
 * Serves a fixed list of fragments to a ViewPager by position. A flag picks the base class
 * behavior: either only the visible page's fragment is resumed, or every page gets the older
 * user-visible-hint behavior.
 */
package com.dravevia.libros_books.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravevia.libros_books.util.LogUtils;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;

    /**
     * Defaults to lazy mode, so only the current page's fragment reaches the resumed state.
     */
    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        this(fm, fragments, true);
    }

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, boolean lazy) {
        super(fm, lazy ? FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT : FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown while the base class finishes its pending transaction is
        // logged and swallowed, so it never reaches the pager that called this method.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            LogUtils.logInfo("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from the pager in the range 0 to getCount() - 1, so both methods read the
        // same list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

}
