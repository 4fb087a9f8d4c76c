/*
 * Holds one piece of source text with its pinyin spelling and its digit string, as three
 * independent mutable fields that may be null after the no-argument constructor.
 */
package com.valvirex.android.t9search.model;

/**
 * 用于存放原始字符串以及转换成拼音后的字符串
 * 基础单元
 */
public class PinyinBaseUnit implements Cloneable {
    private String originalString;   //原始字符串
    private String pinyin;      //拼音
    private String number;      //数字

    public PinyinBaseUnit() {
    }

    public String getNumber() {
        return number;
    }

    public String getOriginalString() {
        return originalString;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone copies the three references, which is enough because String is immutable;
        // PinyinUnit.clone can call this protected method because both classes share a package.
        return super.clone();
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOriginalString(String originalString) {
        this.originalString = originalString;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public PinyinBaseUnit(String originalString, String pinyin, String number) {
        this.originalString = originalString;
        this.pinyin = pinyin;
        this.number = number;
    }


}
