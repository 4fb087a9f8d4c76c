/*
 * Serializable list of the languages offered in one meeting, with the meeting id and a flag that
 * disables the translator channel. Each Language entry carries a numeric id, a Chinese name, an
 * English name and a selected flag that can be toggled. The list is stored by reference and never
 * copied, so changes made through getLanguages show up in this object.
 */
package com.dalralia.call.bean;

import java.io.Serializable;
import java.util.List;

public class MeetingLanguage implements Serializable {

    private List<Language> languages;
    private String meetingId;
    private boolean disableTranslatorChannel;

    public List<Language> getLanguages() {
        return languages;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public boolean isDisableTranslatorChannel() {
        return disableTranslatorChannel;
    }

    public void setDisableTranslatorChannel(boolean disableTranslatorChannel) {
        this.disableTranslatorChannel = disableTranslatorChannel;
    }

    public void setLanguages(List<Language> languages) {
        this.languages = languages;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public static class Language {

        private int id;
        private String zh_CN;
        private String en_US;
        private boolean selected;

        /**
         * -1 marks an id as invalid. A new Language has id 0, not this value, until setId is
         * called.
         */
        public static final int INVALID_ID = -1;

        public String getEn_US() {
            return en_US;
        }

        public int getId() {
            return id;
        }

        public String getZh_CN() {
            return zh_CN;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setEn_US(String en_US) {
            this.en_US = en_US;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setZh_CN(String zh_CN) {
            this.zh_CN = zh_CN;
        }

        /**
         * Leaves out the selected flag, so two entries that differ only in selection print the
         * same.
         */
        @Override
        public String toString() {
            return "Language{" +
                    "id=" + id +
                    ", zh_CN='" + zh_CN + '\'' +
                    ", en_US='" + en_US + '\'' +
                    '}';
        }
    }
}
