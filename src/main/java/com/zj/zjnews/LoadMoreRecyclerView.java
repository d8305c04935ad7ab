/*
 * A RecyclerView that calls a load-more listener when scrolling stops with the last item fully
 * visible. A loading flag blocks further triggers until the owner calls finishLoading or
 * resetLoading after the new page arrives.
 */
package com.zj.zjnews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;

public class LoadMoreRecyclerView extends RecyclerView {
    public LoadMoreRecyclerView(Context context) {
        super(context);
        initScrollListener(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollListener(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener(context);
    }

    /**
     * True from the moment onLoadMore is called until finishLoading or resetLoading runs. While it
     * is true, idle scroll states are ignored.
     */
    private boolean loading = false;
    private LoadMoreListener loadMoreListener;

    private void initScrollListener(Context context) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView.getLayoutManager() == null) {
                    return;
                }
                // The check runs only when scrolling settles, not on every scrolled step, so a
                // fling does not fire repeated loads.
                Log.d("test","SCROLL_STATE_IDLE=0<,newState="+newState+"<,mIsLoading="+loading);
                // SCROLL_STATE_IDLE=滚动停止时 = 0
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = -1;
                    // linearLayoutManager...
                    if (layoutManager instanceof LinearLayoutManager) {
                        // GridLayoutManager extends LinearLayoutManager, so grids take this branch
                        // too.
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                    }
                    // StaggeredGridLayoutManager...
                    else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int spanCount = staggeredGridLayoutManager.getSpanCount();
                        int[] lastPositions = new int[spanCount];
                        staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
                        // Takes the largest last position across spans. With spans ending at 17
                        // and 19 in a list of 20, the result 19 equals itemCount - 1 and a load
                        // starts.
                        int lastPos = Integer.MIN_VALUE;
                        for (int i : lastPositions) {
                            if (i > lastPos) {
                                lastPos = i;
                            }
                        }
                        lastVisibleItemPosition = lastPos;
                    }
                    // Other layout managers leave the position at -1, which matches only when
                    // itemCount is 0. An empty list with a linear manager also reports -1 and
                    // triggers a load.
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        //加载更多
                        if (loadMoreListener != null) {
                            // The flag is set only when a listener exists, so without one nothing
                            // stays blocked.
                            loading = true;
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    public void finishLoading() {
        loading = false;
    }

    public void resetLoading() {
        loading = false;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // An adapter set before the layout manager is told again that it is attached, now that a
        // layout manager exists.
        if (layout != null && getAdapter() != null) {
            getAdapter().onAttachedToRecyclerView(this);
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
