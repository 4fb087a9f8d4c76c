/*
 * Carries one searched string together with the keyword text that matched and the pinyin units
 * behind the match; both constructors start with an empty unit list and an empty keyword buffer,
 * so those two getters return non-null until a setter replaces them.
 */
package com.valvirex.android.t9search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配/搜索结果封装类
 */
public class PinyinMatchResult implements Cloneable {

    private String baseData;   //原始字符串
    private StringBuffer matchKeyword;   //匹配的字段
    private List<PinyinUnit> pinyinUnits;
    public PinyinMatchResult() {
        initFields();
    }

    private void initFields() {
        pinyinUnits = new ArrayList<>();
        matchKeyword = new StringBuffer();
    }

    public String getBaseData() {
        return baseData;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }

    public List<PinyinUnit> getPinyinUnits() {
        return pinyinUnits;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy gets its own list filled with clones of each unit, so editing units in either
        // result leaves the other alone, while matchKeyword still refers to the same StringBuffer
        // in both.
        PinyinMatchResult deepCopy = null;
        deepCopy = (PinyinMatchResult) super.clone();
        deepCopy.pinyinUnits = new ArrayList<PinyinUnit>();
        for (PinyinUnit pinyinUnit : this.pinyinUnits) {
            deepCopy.pinyinUnits.add((PinyinUnit) pinyinUnit.clone());
        }
        return deepCopy;
    }

    public void setBaseData(String baseData) {
        this.baseData = baseData;
    }

    public void setMatchKeyword(StringBuffer matchKeyword) {
        this.matchKeyword = matchKeyword;
    }

    public void setPinyinUnits(List<PinyinUnit> pinyinUnits) {
        this.pinyinUnits = pinyinUnits;
    }

    public PinyinMatchResult(String data) {
        this.baseData = data;
        initFields();

    }


}
