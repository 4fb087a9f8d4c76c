/*
 * Models the incremental contact sync response: a status, the enterprise id, the changes under
 * data and the rule version under ruleData. Within data, members, groups and departments each get
 * their own bean of added, changed and deleted entries. version gives the contact version reached
 * once those changes are applied. All parts are filled by JSON parsing and read only through
 * getters, and any list or bean may be null when the server omits it.
 */
package com.valvirex.android.data;

import java.util.List;

/**
 * An incremental contact update: what changed in members, groups and departments since the
 * stored contact version. status "1011" and "1012" come without changes.
 */
public class UpdateContactData {

    /**
     * The status is a String and is compared as text. Responses with "1011" or "1012" carry no
     * changes, so data may be null for them.
     */
    private String status;
    private String enterpriseId;
    private DataBean data;
    /**
     * This is null when the response omits it, so check it before calling getRuleVersion.
     */
    private RuleDataBean ruleData;

    public DataBean getData() {
        return data;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public RuleDataBean getRuleData() {
        return ruleData;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Prints only the version taken from data, and guards a null data so that logging a
        // no-change response does not throw. The change lists are left out.
        return "UpdateContactData{" + "status='" + status + '\'' + ", enterpriseId='" + enterpriseId + '\''
                + ", version=" + (data == null ? "null" : String.valueOf(data.version)) + '}';
    }

    public static class RuleDataBean {
        private int ruleVersion;

        public int getRuleVersion() {
            return ruleVersion;
        }
    }

    public static class DataBean {
        /**
         * The contact version after this update.
         */
        private int version;
        /**
         * Each of the three Inc beans is null when the JSON omits it.
         */
        private IncMemberBean incMember;
        private IncGroupBean incGroup;
        private IncDepartmentBean incDepartment;

        public IncDepartmentBean getIncDepartment() {
            return incDepartment;
        }

        public IncGroupBean getIncGroup() {
            return incGroup;
        }

        public IncMemberBean getIncMember() {
            return incMember;
        }

        public int getVersion() {
            return version;
        }

        public static class IncMemberBean {
            /**
             * Under Gson's default naming, each field name is its JSON key. The singular
             * changeResult here, against changeResults in the group and department beans, must
             * keep its spelling or it stops being filled.
             */
            private List<ChangeResultBean> addResults;
            private List<ChangeResultBean> changeResult;
            private DeleteResultBean deleteResult;

            public List<ChangeResultBean> getAddResults() {
                return addResults;
            }

            public List<ChangeResultBean> getChangeResult() {
                return changeResult;
            }

            public DeleteResultBean getDeleteResult() {
                return deleteResult;
            }

            /**
             * An added or changed member. departmentIds and orderIds go in step: orderIds[i] is
             * the member's order in departmentIds[i].
             */
            public static class ChangeResultBean {
                /**
                 * Member ids are long here, while GroupMember and the department member rows hold
                 * them as String.
                 */
                private long id;
                private int clientType;
                private String name;
                private String namePinyin;
                private String phone;
                private int type;
                private String avatar;
                private String email;
                private String number;
                private String callUri;
                private String cCode;
                private String position;
                private String hide;
                private String callNum;
                private long expirationTime;
                /**
                 * Example: departmentIds [12, 30] with orderIds [5, 1] puts the member at order 5
                 * in department 12 and at order 1 in department 30. If the two lists differ in
                 * length, the extra entries have no partner.
                 */
                private List<Long> departmentIds;
                private List<Integer> orderIds;
                /**
                 * Group ids are Strings, matching the String ids of IncGroupBean.
                 */
                private List<String> groupIds;

                public String getAvatar() {
                    return avatar;
                }

                public String getCallNum() {
                    return callNum;
                }

                public String getCallUri() {
                    return callUri;
                }

                public int getClientType() {
                    return clientType;
                }

                public List<Long> getDepartmentIds() {
                    return departmentIds;
                }

                public String getEmail() {
                    return email;
                }

                public long getExpirationTime() {
                    return expirationTime;
                }

                public List<String> getGroupIds() {
                    return groupIds;
                }

                public String getHide() {
                    return hide;
                }

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNamePinyin() {
                    return namePinyin;
                }

                public String getNumber() {
                    return number;
                }

                public List<Integer> getOrderIds() {
                    return orderIds;
                }

                public String getPhone() {
                    return phone;
                }

                public String getPosition() {
                    return position;
                }

                public int getType() {
                    return type;
                }

                public String getcCode() {
                    return cCode;
                }
            }

            /**
             * Ids of removed devices and users; both match a contact's member id.
             */
            public static class DeleteResultBean {
                /**
                 * Deletions arrive as plain ids only, with no member data.
                 */
                private List<Long> deleteDevices;
                private List<Long> deleteUsers;

                public List<Long> getDeleteDevices() {
                    return deleteDevices;
                }

                public List<Long> getDeleteUsers() {
                    return deleteUsers;
                }
            }
        }

        public static class IncGroupBean {
            private List<AddResultsBeanX> addResults;
            private List<AddResultsBeanX> changeResults;
            /**
             * Deleted groups are listed by String id alone, while added and changed entries carry
             * the whole group.
             */
            private List<String> deleteResult;

            public List<AddResultsBeanX> getAddResults() {
                return addResults;
            }

            public List<AddResultsBeanX> getChangeResults() {
                return changeResults;
            }

            public List<String> getDeleteResult() {
                return deleteResult;
            }

            /**
             * An added or changed group.
             */
            public static class AddResultsBeanX {
                private String id;
                private String name;
                private boolean callable;
                private boolean visible;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public boolean isCallable() {
                    return callable;
                }

                public boolean isVisible() {
                    return visible;
                }
            }
        }

        public static class IncDepartmentBean {
            private List<AddResultsBean> addResults;
            private List<AddResultsBean> changeResults;
            /**
             * Deleted departments come as Long ids, while AddResultsBean keeps its id as an int. A
             * Long from this list never equals a boxed Integer, so compare the numeric values
             * instead.
             */
            private List<Long> deleteResult;

            public List<AddResultsBean> getAddResults() {
                return addResults;
            }

            public List<AddResultsBean> getChangeResults() {
                return changeResults;
            }

            public List<Long> getDeleteResult() {
                return deleteResult;
            }

            /**
             * An added or changed department; pid is the parent department's id.
             */
            public static class AddResultsBean {
                /**
                 * id, level and pid are ints and order is a long; each reads 0 when absent from
                 * the JSON.
                 */
                private int id;
                private String name;
                private int level;
                private int pid;
                private long order;

                public int getId() {
                    return id;
                }

                public int getLevel() {
                    return level;
                }

                public String getName() {
                    return name;
                }

                public long getOrder() {
                    return order;
                }

                public int getPid() {
                    return pid;
                }
            }
        }
    }
}
