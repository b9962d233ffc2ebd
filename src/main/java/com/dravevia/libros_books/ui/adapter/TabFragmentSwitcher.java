/*
 * Shows one fragment at a time inside a container view, switching by hiding and showing rather
 * than replacing. The constructor adds only the first fragment, and switchTab adds a target the
 * first time it is chosen. switchTab then hides every other fragment and shows the target, each
 * step in its own transaction committed with state loss allowed. selectedIndex records the visible
 * tab so that getCurrentFragment, and the pause of the outgoing tab, refer to the right fragment.
 */
package com.dravevia.libros_books.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class TabFragmentSwitcher {
    /**
     * Indexed by tab id, and index 0 is the initial tab, so the list must hold at least one
     * fragment.
     */
    private ArrayList<Fragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    private int selectedIndex;
    private OnTabChangeListener tabChangeListener;

    public interface OnTabChangeListener {
        void onTabChanged(int tabId);
    }

    public TabFragmentSwitcher(FragmentActivity activity, ArrayList<Fragment> fragments, int containerId) {
        this.fragments = fragments;
        this.activity = activity;
        this.containerId = containerId;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(containerId, fragments.get(0));
        try {
            // Allowing state loss lets the commit go ahead even after the activity has saved its
            // state; any exception is printed, not rethrown.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(0);
        }
    }

    private FragmentTransaction createTransaction(int id) {
        FragmentTransaction tr = activity.getSupportFragmentManager().beginTransaction();
        return tr;
    }

    private void selectTab(int id) {
        int size = fragments.size();
        // One transaction per fragment: only the fragment at index id is shown, and every other
        // fragment is hidden.
        for (int i = 0; i < size; i++) {
            Fragment f = fragments.get(i);
            FragmentTransaction tr = createTransaction(id);
            if (id == i) {
                tr.show(f);
            } else {
                tr.hide(f);
            }
            tr.commitAllowingStateLoss();
        }
        selectedIndex = id;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(selectedIndex);
    }

    public void switchTab(int id) {
        Fragment f = fragments.get(id);
        FragmentTransaction ft = createTransaction(id);
        // Pause and resume are invoked directly on the fragments. The outgoing fragment is found
        // through selectedIndex before selectTab overwrites it.
        getCurrentFragment().onPause();
        if (f.isAdded()) {
            f.onResume();
        } else {
            ft.add(containerId, f);
        }
        // selectTab updates selectedIndex, so getCurrentFragment returns the new tab from here on.
        selectTab(id);
        ft.commitAllowingStateLoss();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(id);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

}
