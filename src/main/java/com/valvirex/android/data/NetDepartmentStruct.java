package com.valvirex.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The department structure of the user's enterprise: departments, groups and cloud meeting rooms,
 * plus the contact display settings. status "1001" means the user is no longer in the enterprise.
 */
public class NetDepartmentStruct {

    private String status;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataEntity {
        private String enterpriseId;
        /**
         * The contact sort rule.
         */
        private String displayOrder;
        private String isHidePhone;
        private String isFilterRule;
        private List<AllDepartments.DepartmentsBean> departments;
        private List<AllDepartments.GroupsBean> groups;
        private List<AllDepartments.CloudMeetingRoom> meetingRooms;

        /**
         * The departments to store, each with its level and parent id; an empty list when the
         * response has none.
         */
        public List<AllDepartments.DepartmentsBean> buildDepartments() {
            return departments == null ? new ArrayList<AllDepartments.DepartmentsBean>() : departments;
        }

        public String getDisplayOrder() {
            return displayOrder;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public List<AllDepartments.GroupsBean> getGroups() {
            return groups;
        }

        public String getIsFilterRule() {
            return isFilterRule;
        }

        public String getIsHidePhone() {
            return isHidePhone;
        }

        public List<AllDepartments.CloudMeetingRoom> getMeetingRooms() {
            return meetingRooms;
        }
    }
}
