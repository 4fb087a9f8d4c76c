/*
 * Records whether one pinyin unit matched, where that match starts, and the ordered base units it
 * is made of; a fresh unit is unmatched, has start position -1 and an empty base-unit list.
 */
package com.valvirex.android.t9search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼音单元：记录匹配状态、起始位置及其包含的基础单元
 */
public class PinyinUnit implements Cloneable {

    private boolean matched = false;
    /**
     * -1 means no start position has been set yet.
     */
    private int startPosition = -1;
    private List<PinyinBaseUnit> pinyinBaseUnitIndex;

    public PinyinUnit() {
        pinyinBaseUnitIndex = new ArrayList<PinyinBaseUnit>();
    }

    public List<PinyinBaseUnit> getPinyinBaseUnitIndex() {
        return pinyinBaseUnitIndex;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public boolean isMatched() {
        return matched;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PinyinUnit deepCopy = null;
        deepCopy = (PinyinUnit) super.clone();
        // Replacing the list before filling it with cloned base units keeps the copy from sharing
        // either the list or its elements with this unit.
        deepCopy.pinyinBaseUnitIndex = new ArrayList<PinyinBaseUnit>();
        for (PinyinBaseUnit pinyinBaseUnit : this.pinyinBaseUnitIndex) {
            deepCopy.pinyinBaseUnitIndex.add((PinyinBaseUnit) pinyinBaseUnit.clone());
        }
        return deepCopy;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }

    public void setPinyinBaseUnitIndex(List<PinyinBaseUnit> pinyinBaseUnitIndex) {
        this.pinyinBaseUnitIndex = pinyinBaseUnitIndex;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
