package com.valvirex.android.rest.model;

/**
 * What a circle member operation changed: the member (a "user" or a "nemo"), the circle's device
 * and the member's new rules.
 */
public class NemoCircleOptRestData {

    private long nemoId;
    private long memberId;
    private String memberType;
    private CommunityRules[] rules;

    public long getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public long getNemoId() {
        return nemoId;
    }

    public CommunityRules[] getRules() {
        return rules;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setRules(CommunityRules[] rules) {
        this.rules = rules;
    }
}
