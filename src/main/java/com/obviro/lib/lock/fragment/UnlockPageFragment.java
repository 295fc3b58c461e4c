/*
 * Supplies a page whose view is an empty FrameLayout, so the page shows nothing and draws nothing
 * of its own.
 */
package com.obviro.lib.lock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The empty page beside the lock page: swiping to it unlocks.
 */
public class UnlockPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code from the inflater's context rather than inflated from a layout, and not
        // attached to container here.
        return new FrameLayout(inflater.getContext());
    }
}
