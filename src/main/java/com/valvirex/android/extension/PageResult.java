/*
 * Mutable holder for paging info that comes with a successful load: page size, page index and
 * total page count. The no-argument constructor leaves all three at zero. NetworkBoundResource
 * attaches it through Resource2.successWithPage when getPageResult returns one.
 */
package com.valvirex.android.extension;

/**
 * @Description: 分页请求响应对象
 */
public class PageResult {
    private int pageSize;
    private int pageIndex;
    private int totalPage;

    public PageResult() {
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public String toString() {
        return "PageResult{" +
                "pageSize=" + pageSize +
                ", pageIndex=" + pageIndex +
                ", totalPage=" + totalPage +
                '}';
    }

    public PageResult(int pageSize, int pageIndex, int totalPage) {
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.totalPage = totalPage;
    }
}
