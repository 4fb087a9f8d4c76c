/*
 * Lets a list item compare itself with a new item, for identity and content.
 */
package com.valvirex.android.activity.folder.model;

public interface IDiffModel<T> {

    /**
     * 判断两个item是否为同一项。
     */
    boolean areItemsTheSame(T newCat);

    /**
     * 判断两个item的内容是否相同。
     */
    boolean areContentsTheSame(T newCat);
}
