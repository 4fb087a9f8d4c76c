/*
 * Models one paged member response: Gson fills the status, the paging numbers and a list of
 * ContentEntity rows. transformToMember turns each row into a DepartmentsMumber for the contact
 * list and the contact table. The status is a String, so it must be compared as text, not as a
 * number.
 */
package com.valvirex.android.data;

import java.util.List;

/**
 * One page of the members of a department, or of a member search. status "310010" marks a
 * refused search.
 */
public class NetDepartmentMember {

    private String status;
    /**
     * This is null when the JSON has no data key, so check it before calling
     * getData().getContent().
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public static class DataEntity {
        /**
         * Paging values that are absent from the JSON read as 0.
         */
        private int pageSize;
        private int pageIndex;
        private int totalPage;
        /**
         * This may be null as well as empty. Each element still needs transformToMember before it
         * fits the contact list.
         */
        private List<ContentEntity> content;

        public List<ContentEntity> getContent() {
            return content;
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

        /**
         * One member as the API lists it.
         */
        public static class ContentEntity {
            private String id;
            private int departmentId;
            private String departmentName;
            private String name;
            /**
             * Full pinyin and first letters joined by ';', for example "zhang san;zs".
             */
            private String namePinyin;
            private String phone;
            private int type;
            private String avatar;
            private String email;
            private String number;
            private int clientType;
            /**
             * order and expirationTime are longs, unlike the int fields around them;
             * transformToMember copies both unchanged.
             */
            private long order;
            private String callUri;
            private String cCode;
            private String position;
            private String hide;
            private String callNum;
            private long expirationTime;

            /**
             * The member in the form the contact list and the contact table use.
             */
            public DepartmentsMumber transformToMember() {
                // Builds a new object on each call and copies all 18 fields into it one by one. A
                // field added to the row needs a matching setter line here, or it is silently
                // dropped.
                DepartmentsMumber member = new DepartmentsMumber();
                member.setId(id);
                member.setDepartmentId(departmentId);
                member.setDepartmentName(departmentName);
                member.setName(name);
                member.setNamePinyin(namePinyin);
                member.setPhone(phone);
                member.setType(type);
                member.setAvatar(avatar);
                member.setEmail(email);
                member.setNumber(number);
                member.setClientType(clientType);
                member.setOrder(order);
                member.setCallUri(callUri);
                member.setcCode(cCode);
                member.setPosition(position);
                member.setHide(hide);
                member.setCallNum(callNum);
                member.setExpirationTime(expirationTime);
                return member;
            }
        }
    }
}
