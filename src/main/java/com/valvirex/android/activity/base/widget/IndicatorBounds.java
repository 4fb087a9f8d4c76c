/*
 * Holds a mutable rectangle of four int edges for one indicator item. The constructor and
 * setBounds always assign all four together, and nothing checks that left ≤ right or top ≤ bottom.
 */
package com.valvirex.android.activity.base.widget;

/**
 * 指示器边界
 *
 * 记录每个坐标项目的位置信息的类
 *
 */
public class IndicatorBounds
{
    private int left;
    private int top;
    private int right;
    private int bottom;

    public IndicatorBounds(int left, int top, int right, int bottom)
    {
        super();
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom()
    {
        return bottom;
    }

    public int getLeft()
    {
        return left;
    }

    public int getRight()
    {
        return right;
    }

    public int getTop()
    {
        return top;
    }

    /**
     * Overwrites all four edges on this same instance, so every holder of it sees the new values.
     */
    public void setBounds(int left, int top, int right, int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
