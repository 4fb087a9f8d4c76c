package com.valvirex.android.rest.model;

import java.util.List;

/**
 * One page of the recordings of the user's cloud meeting rooms.
 */
public class CmrFolderVideo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<VodFile> list;

        public List<VodFile> getList() {
            return list;
        }
    }
}
