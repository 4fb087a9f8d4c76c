package com.evteto.meeting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

/**
 * Provides a simple picker for selecting the meeting room.
 */
public class MeetingPicker extends WheelPicker<String> {

    /**
     * The position is the index in the picker's data list, so it maps back to whatever list
     * supplied the strings.
     */
    public interface OnMeetingRoomSelectedListener {
        /**
         * This method is called when a meetingRoom has been selected.
         *
         * @param meetingRoom   The selected meeting room.
         * @param position  Position in the list of the selected meeting room.
         */
        void onMeetingRoomSelected(String meetingRoom, int position);
    }

    private OnMeetingRoomSelectedListener listener;


    private List<String> items;

    private String selectedText;

    /**
     * Creates a new meeting picker in the specified context.
     */
    public MeetingPicker(Context context) {
        this(context, null);
    }

    /**
     * Only moves the wheel back to the first item; the argument is not read.
     */
    public void setNumber(String meetings) {
        setCurrentPosition(0);
    }
    /**
     * Sets the listener that this meeting picker will notify when a meeting room
     * has been selected.
     *
     * @param listener The OnMeetingRoomSelectedListener callback to notify.
     * @see OnMeetingRoomSelectedListener
     */
    public void setOnIndustrySelectedListener(OnMeetingRoomSelectedListener listener) {
        // Holds a single listener; a later call replaces the earlier one, and null stops
        // notifications.
        this.listener = listener;
    }

    /**
     * Creates a new meeting picker in the specified context,
     * inflating it from the specified XML resource.
     */
    public MeetingPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new meeting picker in the specified context,
     * inflating it from the specified XML resource with the specified
     * default style.
     */
    public MeetingPicker(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                // Stored before the listener runs, so it already holds the new text if read during
                // the callback.
                selectedText = data;
                if (listener != null) {
                    listener.onMeetingRoomSelected(data, position);
                }
            }
        });
    }


}
