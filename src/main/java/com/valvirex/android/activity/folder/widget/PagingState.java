/*
 * Tracks paging for a list: the current page starting at 0, the page size (30 by default), the
 * total count, and whether a refresh or load-more is running. Callers start a refresh or
 * load-more, advance with nextPage and check canLoadMore; reset clears everything except the page
 * size.
 */
package com.valvirex.android.activity.folder.widget;

public class PagingState {

    private static final int DEFAULT_PAGE_SIZE = 30;

    private int page;
    private boolean refreshing = false;
    private boolean loadMore = false;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int totalCount;

    public PagingState() {
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean canLoadMore(){
        // True when no load-more is under way or when a refresh is running; for example, loadMore
        // true and refreshing false gives false.
        return !loadMore||refreshing;
    }

    public void startLoadMore() {
        // Starting a load-more clears refreshing, and startRefresh clears loadMore, so the two
        // modes are not both set by these calls.
        refreshing = false;
        loadMore = true;
    }

    public void nextPage(){
        setPage(page+1);
    }

    public void startRefresh() {
        loadMore = false;
        page = 0;//重置为首页
        refreshing = true;
    }

    public void reset(){
        page = 0;//第一页
        totalCount = 0;//总数为0
        refreshing = false;
        loadMore = false;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRefreshing(boolean refresh) {
        this.refreshing = refresh;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
