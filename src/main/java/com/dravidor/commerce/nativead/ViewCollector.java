/*
 * A static helper that lets callers add optional views to a list with one call each, without their
 * own null checks.
 */
package com.dravidor.commerce.nativead;

import android.view.View;

import java.util.List;

public class ViewCollector {

    /** Adds the view to the list, unless it is null. */
    public static void collect(View view, List<View> views) {
        if (view != null) {
            views.add(view);
        }
    }
}
