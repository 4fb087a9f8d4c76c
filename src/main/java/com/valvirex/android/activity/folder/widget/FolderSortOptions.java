/*
 * Holds the string values for the three sort fields and the two orders that FolderFilterView
 * stores and passes to onSearch. The source-retained annotations mark where these values are
 * expected.
 */
package com.valvirex.android.activity.folder.widget;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FolderSortOptions {


    @Retention(RetentionPolicy.SOURCE)
    public @interface SortByDef {}

    public final static String SORT_BY_TIME = "time";
    public final static String SORT_BY_SPACE = "space";
    public final static String SORT_BY_CLEAN_TIME = "cleanTime";

    @Retention(RetentionPolicy.SOURCE)
    @NonNull
    public @interface SortOrderDef {}

    public final static String ORDER_DESC = "desc";
    public final static String ORDER_ASC = "asc";
}
