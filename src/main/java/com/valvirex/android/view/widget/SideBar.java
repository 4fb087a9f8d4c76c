package com.valvirex.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrovik.widget.FastSideBar;

/**
 * Letter index beside the sorted contact lists: A to Z and "#". A touch is mapped to the letter
 * under it and reported to the FastSideBar listener.
 */
public class SideBar extends FastSideBar {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public SideBar(Context context) {
        super(context);
        setShowCharSequence(LETTERS);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowCharSequence(LETTERS);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShowCharSequence(LETTERS);
    }
}
