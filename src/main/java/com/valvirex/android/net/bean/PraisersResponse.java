package com.valvirex.android.net.bean;

import java.util.List;

/**
 * One page of the praises the user received. The last page is the one whose pageIndex equals
 * totalPages.
 */
public class PraisersResponse {

    private int pageIndex;
    private int pageSize;
    private int totalPages;
    private List<PraiseBean> data;

    public List<PraiseBean> getData() {
        return data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class PraiseBean {
        private String name;
        private String avatar;
        private long praiseTime;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public long getPraiseTime() {
            return praiseTime;
        }
    }
}
