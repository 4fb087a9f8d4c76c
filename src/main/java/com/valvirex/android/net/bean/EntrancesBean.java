package com.valvirex.android.net.bean;

import java.util.List;

/**
 * The folder entrances of the user: the enterprise share center and the user's devices.
 */
public class EntrancesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String enterpriseShareCenterId;
        /**
         * true when the user manages the enterprise share center.
         */
        private boolean manager;
        private String recordFileExpireTime;
        private List<NemosBean> nemos;

        public String getEnterpriseShareCenterId() {
            return enterpriseShareCenterId;
        }

        public List<NemosBean> getNemos() {
            return nemos;
        }

        public String getRecordFileExpireTime() {
            return recordFileExpireTime;
        }

        public boolean isManager() {
            return manager;
        }

        /**
         * A device whose recordings get a folder of their own.
         */
        public static class NemosBean {
            private long id;
            private String displayName;

            public String getDisplayName() {
                return displayName;
            }

            public long getId() {
                return id;
            }
        }
    }
}
