/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served here): a small working adapter with typed
 * items, one header view, paged loading through a load-more footer, and span sizes for grids.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.View;

/** The footer of a paged list: one layout with a loading, a failed and an ended view. */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;
    private boolean endGone;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreEndGone(boolean gone) {
        endGone = gone;
    }

    public boolean isLoadEndGone() {
        return endGone;
    }

    public void convert(View footer) {
        // In STATUS_DEFAULT this stub shows the loading view, whereas the library hides all three
        // views in that state.
        show(footer, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END && !endGone);
    }

    private static void show(View footer, int id, boolean visible) {
        View view = footer.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
