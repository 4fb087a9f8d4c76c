/*
 * Holds int constants used as RecyclerView item view types; zero means none, and each other code
 * is a distinct nonzero value.
 */
package com.jalrovik.common.recycle;

/**
 * @describe 视图列表项目适配器类型枚举
 */
public class ViewTypes {

    public static final int VIEW_TYPE_NONE = 0;

    public static final int VIEW_TYPE_A = 17;

    public static final int VIEW_TYPE_B = 18;

    public static final int VIEW_TYPE_C = 19;

    public static final int VIEW_TYPE_D = 20;

    public static final int VIEW_TYPE_E = 100;
}
