/*
 * Models one paged group-member response: Gson fills the paging numbers and rows, and
 * transform2GroupMember turns each ContentEntity into a GroupMember. Unlike the department member
 * response, it has no status field, so success cannot be read from this object.
 */
package com.valvirex.android.data;

import java.util.List;

/**
 * One page of the members of a contact group.
 */
public class NetGroupMembers {

    /**
     * This is null when the JSON has no data key.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int pageSize;
        private int pageIndex;
        private int totalPage;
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
         * One group member as the API lists it.
         */
        public static class ContentEntity {
            /**
             * The fields mirror GroupMember except version, which the row does not carry.
             */
            private String id;
            private String groupId;
            private String name;
            private String namePinyin;
            private String phone;
            private int type;
            private String avatar;
            private String email;
            private String number;
            private int clientType;
            private String callUri;
            private String cCode;
            private String position;
            private String hide;
            private String callNum;

            /**
             * The member in the form that is saved as a contact number and a group relation.
             */
            public GroupMember transform2GroupMember() {
                // Copies all 15 fields into a fresh GroupMember. Its version stays 0, because no
                // field here supplies it and GroupMember has no setter for it.
                GroupMember member = new GroupMember();
                member.setId(id);
                member.setGroupId(groupId);
                member.setName(name);
                member.setNamePinyin(namePinyin);
                member.setPhone(phone);
                member.setType(type);
                member.setAvatar(avatar);
                member.setEmail(email);
                member.setNumber(number);
                member.setClientType(clientType);
                member.setCallUri(callUri);
                member.setcCode(cCode);
                member.setPosition(position);
                member.setHide(hide);
                member.setCallNum(callNum);
                return member;
            }
        }
    }
}
