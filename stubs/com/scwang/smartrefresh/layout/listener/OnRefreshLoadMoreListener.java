// Stand-in for SmartRefreshLayout v1's OnRefreshLoadMoreListener, written from this project's callers:
// one listener for both the refresh and the load-more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
