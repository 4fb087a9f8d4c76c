/*
 * Shows a bottom-anchored dialog with a wheel of conference room descriptions and reports the
 * chosen ConferenceRoomInfo when the user confirms. setConferenceList builds roomNames, and
 * onViewCreated loads them into the picker. The names reach the picker only there, so the list
 * must be set before the view is created. Wheel changes arrive in onMeetingRoomSelected, which
 * records the label, index and matching record for the confirm button to report.
 */
package com.evteto.meeting;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.common.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingRoomDialogFragment extends DialogFragment implements MeetingPicker.OnMeetingRoomSelectedListener {

    public interface OnConferenceRoomSelectedListener {
        /**
         * This method is called when a meetingRoom has been selected.
         *
         * @param meetingRoom The selected meeting room.
         * @param position    Position in the list of the selected meeting room.
         */
        void onConferenceRoomSelected(ConferenceRoomInfo meetingRoom, int position);
    }

    protected MeetingPicker picker;
    protected Button cancelButton;
    protected Button confirmButton;

    private int selectedIndex;
    private OnConferenceRoomSelectedListener listener;
    private boolean animate = true;
    private List<ConferenceRoomInfo> conferenceList;
    private List<String> roomNames = new ArrayList<>();

    private ConferenceRoomInfo selectedRoom;
    private String selectedRoomDes;

    /**
     * True once the wheel has fired since the last confirm. It decides whether confirm reports the
     * tracked room or falls back to the first entry.
     */
    private boolean selectionMade;

    private void updatePicker(List<String> list) {
        picker.setDataList(list);
    }

    @Override
    public void onMeetingRoomSelected(String meetingRoom, int position) {
        this.selectedRoomDes = meetingRoom;
        this.selectedIndex = position;
        selectionMade = true;
        if (conferenceList != null && conferenceList.size() > 0) {
            // The record is taken only when the picked label equals that position's description.
            // For example, with rooms "A" and "B", picking "B" at position 1 sets selectedRoom to
            // the second record; on a mismatch, selectedRoom keeps its earlier value, which may be
            // null.
            if (meetingRoom.equals(conferenceList.get(position).getMeetingRoomDes())) {
                selectedRoom = conferenceList.get(position);
            }
        }
    }

    /**
     * Sets the listener that this dialog will notify when a conference room
     * has been selected.
     *
     * @param listener The OnConferenceRoomSelectedListener callback to notify.
     */
    public void setOnConferenceRoomSelectedListener(OnConferenceRoomSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_time);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (null != window) {
            if (animate) {
                // The animation is written into the window attributes before the setAttributes
                // call below, so it is applied together with the gravity, width and dim settings.
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            float lightIntensity = 0.35f;
            // Together with FLAG_DIM_BEHIND, this darkens the screen behind the dialog to 35%.
            lp.dimAmount = lightIntensity;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_meeting, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        picker = view.findViewById(R.id.meeting);

        // Registering this fragment routes every wheel change to onMeetingRoomSelected.
        picker.setOnIndustrySelectedListener(this);

        //default setting
        picker.setIndicatorTextColor(0xFFFFFFFF);

        cancelButton = view.findViewById(R.id.btn_time_cancel);
        confirmButton = view.findViewById(R.id.btn_time_decide);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (selectionMade) {
                        listener.onConferenceRoomSelected(selectedRoom, selectedIndex);
                    } else {
                        // Without any wheel change, confirm reports index 0 and the first record.
                        // With a null or empty list, the listener is not called, but the dialog is
                        // still dismissed.
                        selectedIndex = 0;
                        if (conferenceList != null && conferenceList.size() > 0) {
                            listener.onConferenceRoomSelected(conferenceList.get(0), selectedIndex);
                        }
                    }
                    // This resets the flag so that a later confirm without a new wheel change
                    // falls back to the first entry again, even though selectedRoom still holds
                    // the old record.
                    selectionMade = false;
                }
                dismiss();
            }
        });

        // With no names, setDataList is skipped and the picker keeps whatever data it already has.
        if (roomNames != null && roomNames.size() > 0) {
            updatePicker(roomNames);
        }
        picker.setSelectedItemTextSize(50);
        picker.setCurtainColor(0xFFFFFFFF);
    }


    public void showAnimation(boolean animate) {
        // This value is read in onCreateDialog, so it only takes effect if set before the dialog
        // is created.
        this.animate = animate;
    }

    public void setConferenceList(List<ConferenceRoomInfo> conferenceList) {
        this.conferenceList = conferenceList;
        roomNames.clear();
        if (conferenceList != null && conferenceList.size() > 0) {
            // Names are appended in list order, so picker position i maps to conferenceList index
            // i. roomNames is cleared on each call, so this mapping holds for the latest list.
            for (ConferenceRoomInfo info : this.conferenceList) {
                String meetingRoomDes = info.getMeetingRoomDes();
                roomNames.add(meetingRoomDes);
            }
        }
    }
}
