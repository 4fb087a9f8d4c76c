/*
 * Shows a bottom-anchored dialog with a wheel picker of conference rooms and reports the chosen
 * room and its index to a listener. The caller supplies the room list and the listener through
 * setters before the fragment's views are built, because onViewCreated hands the list to the wheel
 * and reads selectPosition only once. The wheel's selection callback keeps selectPosition and
 * mConferenceInfo current, and the confirm button passes both to the listener and then dismisses.
 * A fragment rebuilt from saved state dismisses itself in onCreate, because the list and listener
 * are held only in fields and are not restored.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.valvirex.android.R;
import com.valvirex.android.adapter.ConferenceRoomAdapter;
import com.valvirex.android.view.widget.meeting.WheelView;
import com.evteto.meeting.ConferenceRoomInfo;
import com.jalrovik.common.utils.DensityUtils;

import java.util.List;

public class ConferenceDialogFragment extends DialogFragment {

    public static final String TAG = ConferenceDialogFragment.class.getSimpleName();

    protected Button mCancelButton;

    protected Button mDecideButton;

    private ConferenceRoomAdapter mAdapter;
    private List<ConferenceRoomInfo> mConferenceInfoList;

    private String meetingSelect;//选择的会议室名称

    /**
     * Room last delivered by the wheel's selection callback; it stays null until that callback has
     * delivered a ConferenceRoomInfo.
     */
    private ConferenceRoomInfo mConferenceInfo;

    private OnConferenceListener mListener;

    private boolean mIsShowAnimation = true;

    private WheelView mWheelView;//选择会议的滚动条
    /**
     * Serves as the wheel's initial position and as the index reported on confirm; it starts at 0
     * because int fields default to zero.
     */
    private int selectPosition;

    private boolean isWheelMeeting;

    private boolean isvisible;

    public void setIsvisible(boolean isvisible) {
        this.isvisible = isvisible;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this fragment, so it dismisses at once;
        // allowing state loss lets the removal commit even after state has been saved.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is created by hand with the BottomSheetDialog style instead of using
        // DialogFragment's default dialog.
        Dialog bottomDialog = new Dialog(getActivity(), R.style.BottomSheetDialog);
        bottomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        bottomDialog.setContentView(R.layout.dialog_conference_layout);//自定义布局
        bottomDialog.setCanceledOnTouchOutside(true);
        Window window = bottomDialog.getWindow();
        if (window != null) {
            // getAttributes returns the window's own params object, so this animation and the
            // fields set below all take effect through setAttributes.
            window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The window height is a fixed 242 dp converted to pixels, whatever the content needs.
            lp.height = DensityUtils.dp2px(getContext(),242);
            // This dim amount only has an effect because FLAG_DIM_BEHIND is added below.
            lp.dimAmount = 0.35f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        }
        return bottomDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
        savedInstanceState) {
        // Color 0 is fully transparent, so the window paints no background of its own behind the
        // layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // DialogFragment installs the returned view as the dialog's content, replacing the layout
        // set in onCreateDialog, and onViewCreated searches this view for the wheel and buttons.
        return inflater.inflate(R.layout.dialog_conference_layout, container);
    }

    @Override
    public void onViewCreated(@NonNull View view,
        @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWheelView = (WheelView) view.findViewById(R.id.conference_wheel_view);

        mCancelButton = (Button) view.findViewById(R.id.btn_time_cancel);
        mDecideButton = (Button) view.findViewById(R.id.btn_time_decide);

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
        mDecideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm only dismisses.
                if (mListener != null) {
                    mListener.onConferenceSelect(mConferenceInfo, selectPosition);
                }
                dismiss();
            }
        });

        mAdapter = new ConferenceRoomAdapter(getActivity());
        mWheelView.setWheelAdapter(mAdapter);
        // Uses the list from setConferenceList, which therefore has to be set before the fragment
        // is shown.
        mWheelView.setWheelData(mConferenceInfoList);
        mWheelView.setBackgroundColor(getActivity().getResources().getColor(R.color.meeting_dialog_bg));
        mWheelView.setWheelSize(3);
        mWheelView.setSkin(WheelView.Skin.Common);
        // Restores the last index, which is 0 on the first show.
        mWheelView.setSelection(selectPosition);
        mWheelView.setClickToPosition(true);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getActivity().getResources().getColor(R.color.meeting_dialog_bg);
        style.textColor = Color.DKGRAY;
        style.selectedTextColor = getResources().getColor(R.color.select_text_color);
        style.selectedTextSize = 17;
        style.selectedTextZoom = 1.0f;
        mWheelView.setStyle(style);
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectPosition = position;
                // Only ConferenceRoomInfo items replace the stored room; for any other item the
                // position is still updated but the previous room is kept.
                if (o instanceof ConferenceRoomInfo) {
                    mConferenceInfo = (ConferenceRoomInfo) o;
                }
            }
        });

    }

    /**
     * The wheel reads this list only once, in onViewCreated, so calls made after the view exists
     * do not reach it.
     */
    public void setConferenceList(List<ConferenceRoomInfo> conferenceInfoList) {
        this.mConferenceInfoList = conferenceInfoList;
    }

    public void setConferenceListener(OnConferenceListener listener) {
        this.mListener = listener;
    }

    public void showAnimation(boolean animation) {
        this.mIsShowAnimation = animation;
    }

    /**
     * Receives the room last delivered by the wheel, which is null if the wheel never delivered
     * one, together with its index.
     */
    public interface OnConferenceListener {
        void onConferenceSelect(ConferenceRoomInfo conferenceInfo, int position);
    }

}
