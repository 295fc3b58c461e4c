/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served here): a small working adapter with typed
 * items, one header view, paged loading through a load-more footer, and span sizes for grids.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
