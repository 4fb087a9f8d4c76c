package com.valvirex.android.data;

/**
 * Contact details of a meeting participant. data is read directly, as the server's JSON names it.
 */
public class UserInfoForCall {

    public DataEntity data;

    public static class DataEntity {
        private String name;
        private String phone;
        private String mail;
        private String callNum;
        /**
         * "PHONE" when the participant hides the phone number.
         */
        private String hide;

        public String getCallNum() {
            return callNum;
        }

        public String getHide() {
            return hide;
        }

        public String getMail() {
            return mail;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
