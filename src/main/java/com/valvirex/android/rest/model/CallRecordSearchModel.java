/*
 * Wraps a call record with extra state for name and number search. The constructor copies the
 * record's fields and prepares a pinyin match unit for its display name, and search code then
 * stores the matched keywords, start index, length and match kind. mSearchComparator orders models
 * by where their match begins. Each instance keeps its own copy of the record fields.
 */
package com.valvirex.android.rest.model;

import android.utils.DpUtils;

import com.valvirex.android.business.CallRecord;
import com.valvirex.android.t9search.model.PinyinMatchResult;

import java.util.Comparator;

public class CallRecordSearchModel {
    private String remoteUrl;
    private String dailNumber;
    private String displayName;
    private int callStatus;
    private long startTime;
    private long endTime;
    private int callType;
    private String userPictureUrl;
    private String roompwd;
    private long deviceId;
    private int hasRead = 0;

    public enum SearchByType {
        SearchByNull, SearchByName, SearchByPhoneNumber
    }

    /* 显示名称的拼音搜索单元 */
    private PinyinMatchResult mNamePinyinSearchUnits;
    /* 匹配的关键字 */
    private StringBuffer mMatchKeywords;
    /* 匹配开始位置 */
    private int mMatchStartIndex;
    /* 匹配方式 */
    private SearchByType mSearchByType;

    /* 匹配长度 */
    private int mMatchLength;

    /**
     * 清除匹配关键字
     */
    public void clearMatchKeywords() {
        // Relies on the buffer created in the constructor; it keeps the same StringBuffer instance
        // and only empties it.
        mMatchKeywords.delete(0, mMatchKeywords.length());
    }

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallType() {
        return callType;
    }

    public String getDailNumber() {
        // Unlike the other getters, this passes the field through DpUtils.getOrDefault with "" as
        // the default.
        return DpUtils.getOrDefault(dailNumber,"");
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    /**
     * Returns the live buffer, so a caller's changes to it show up in this model.
     */
    public StringBuffer getMatchKeywords() {
        return mMatchKeywords;
    }

    public int getMatchLength() {
        return mMatchLength;
    }

    public int getMatchStartIndex() {
        return mMatchStartIndex;
    }

    public PinyinMatchResult getNamePinyinSearchUnits() {
        return mNamePinyinSearchUnits;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public SearchByType getSearchByType() {
        return mSearchByType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    /**
     * Replaces the contents in place rather than swapping the buffer, so references from
     * getMatchKeywords see the new keywords. A null argument appends the text "null".
     */
    public void setMatchKeywords(String matchKeywords) {
        mMatchKeywords.delete(0, mMatchKeywords.length());
        mMatchKeywords.append(matchKeywords);
    }

    public void setMatchLength(int matchLength) {
        mMatchLength = matchLength;
    }

    public void setMatchStartIndex(int matchStartIndex) {
        mMatchStartIndex = matchStartIndex;
    }

    public void setNamePinyinSearchUnits(PinyinMatchResult namePinyinSearchUnits) {
        mNamePinyinSearchUnits = namePinyinSearchUnits;
    }

    public void setSearchByType(SearchByType searchByType) {
        mSearchByType = searchByType;
    }

    /**
     * Starts in the unmatched state: search type SearchByNull, empty keywords, start index -1 and
     * length 0.
     */
    public CallRecordSearchModel(CallRecord cr) {
        setNamePinyinSearchUnits(new PinyinMatchResult(cr.getDisplayName()));
        setSearchByType(SearchByType.SearchByNull);
        mMatchKeywords = new StringBuffer();
        mMatchKeywords.delete(0, mMatchKeywords.length());
        setMatchStartIndex(-1);
        setMatchLength(0);

        this.remoteUrl = cr.getRemoteUrl();
        this.dailNumber = cr.getDailNumber();
        this.displayName = cr.getDisplayName();
        this.callStatus = cr.getCallStatus();
        this.startTime = cr.getStartTime();
        this.endTime = cr.getEndTime();
        this.callType = cr.getCallType();
        this.userPictureUrl = cr.getUserPictureUrl();
        this.roompwd = cr.getRoompwd();
        this.deviceId = cr.getDeviceId();
        this.hasRead = cr.getHasRead();
    }
    /**
     * Sorts in ascending order of match start index. For example, a match at 0 comes before one at
     * 3, and models still at -1 sort before both.
     */
    public static Comparator<CallRecordSearchModel> mSearchComparator = new Comparator<CallRecordSearchModel>() {

        public int compare(CallRecordSearchModel lhs, CallRecordSearchModel rhs) {
            return lhs.mMatchStartIndex - rhs.mMatchStartIndex;
        }
    };
}
