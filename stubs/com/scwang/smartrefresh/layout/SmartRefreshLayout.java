// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves
// (2.x is an androidx package): the support SwipeRefreshLayout around one scrolling child. Pulling
// down at the top refreshes; scrolling on past the bottom of the child loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.c.c;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private c refreshListener;
    private a_2 loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean loading;

    private final Runnable finishRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    private final Runnable finishLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.a_(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean canChildScrollUp() {
        return !refreshEnabled || super.canChildScrollUp();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && loadMoreEnabled && loadMoreListener != null && !loading && !isRefreshing()) {
            loading = true;
            loadMoreListener.a(this);
        }
    }

    @Override
    public RefreshLayout a(c listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout a(a_2 listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout a(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    @Override
    public RefreshLayout c(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public RefreshLayout c(int delayed) {
        removeCallbacks(finishRefresh);
        postDelayed(finishRefresh, delayed);
        return this;
    }

    @Override
    public RefreshLayout d(int delayed) {
        removeCallbacks(finishLoadMore);
        postDelayed(finishLoadMore, delayed);
        return this;
    }

    @Override
    public RefreshLayout l() {
        removeCallbacks(finishRefresh);
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout m() {
        removeCallbacks(finishLoadMore);
        loading = false;
        return this;
    }

    @Override
    public boolean n() {
        return isRefreshing();
    }

    @Override
    public boolean o() {
        return loading;
    }
}
