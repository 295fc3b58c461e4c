/*
 * Stand-in for BaseRecyclerViewAdapterHelper (not served here): a small working adapter with typed
 * items, one header view, paged loading through a load-more footer, and span sizes for grids.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected static final int HEADER_VIEW = 0x111;
    protected static final int LOADING_VIEW = 0x222;

    protected List<T> mData;
    private FrameLayout headerLayout;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private SpanSizeLookup spanSizeLookup;
    private int preLoadNumber = 1;
    private boolean loading;
    private boolean loadMoreEnabled;

    public BaseQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loading = false;
        loadMoreEnabled = loadMoreListener != null;
        if (loadMoreView != null) loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data) {
        // This stub redraws the whole list on addData, where the library notifies only the
        // inserted range, so no insert animation runs here.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new FrameLayout(header.getContext());
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() != headerLayout) {
            headerLayout.removeAllViews();
            if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
            headerLayout.addView(header);
        }
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        this.recyclerView = recyclerView;
    }

    public void setPreLoadNumber(int number) {
        preLoadNumber = Math.max(1, number);
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadMoreComplete() {
        loading = false;
        setStatus(LoadMoreView.STATUS_DEFAULT);
    }

    public void loadMoreFail() {
        loading = false;
        setStatus(LoadMoreView.STATUS_FAIL);
    }

    /** No more pages; with gone the footer disappears. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnabled = false;
        if (loadMoreView != null) loadMoreView.setLoadMoreEndGone(gone);
        setStatus(LoadMoreView.STATUS_END);
    }

    private void setStatus(int status) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(status);
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        // Without a setLoadMoreView call this stub never shows a footer, unlike the library, which
        // falls back to its own default load-more view.
        return loadMoreView != null && loadMoreListener != null && !mData.isEmpty()
                && (loadMoreEnabled || !loadMoreView.isLoadEndGone());
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return HEADER_VIEW;
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition >= mData.size()) return LOADING_VIEW;
        return getDefItemViewType(dataPosition);
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected View getItemView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    protected abstract K onCreateDefViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return createBaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            final K holder = createBaseViewHolder(getItemView(loadMoreView.getLayoutId(), parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                    setStatus(LoadMoreView.STATUS_DEFAULT);
                }
            });
            return holder;
        }
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder.itemView);
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert(holder, mData.get(dataPosition));
        requestMoreIfNear(dataPosition);
    }

    /** After a failed page it waits for a tap on the footer. */
    private void requestMoreIfNear(int dataPosition) {
        if (!loadMoreEnabled || loading || loadMoreListener == null || mData.size() - dataPosition > preLoadNumber
                || (loadMoreView != null && loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL)) {
            return;
        }
        loading = true;
        if (loadMoreView != null) loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = () -> loadMoreListener.onLoadMoreRequested();
        if (recyclerView != null) recyclerView.post(request);
        else request.run();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (view.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) view.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == LOADING_VIEW) {
                        return grid.getSpanCount();
                    }
                    return spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                }
            });
        }
    }
}
