/*
 * Shows a control bar with three buttons: invite, record and exit monitoring. Invite and record
 * taps are turned into CallActionListener codes, while exit calls leaveMeeting on the RTC engine
 * directly. The record button starts disabled. A tap flips its label and icon at once, then
 * disables it until setRecordingState reports the next state, which re-enables it and updates
 * isRecording. setActionListener must be called before the invite or record button is tapped,
 * because the listener is used without a null check.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.logging.Logger;

/**
 * 控制view，邀请，录屏，退出监控
 */

public class IPCControlView extends RelativeLayout implements View.OnClickListener {

    private static final String LOGGER_NAME = "VideoControlView";
    //邀请他人
    private RelativeLayout layoutInvite;
    //录屏
    private RelativeLayout layoutRecord;

    //退出监控
    private RelativeLayout layoutExitMonitor;

    //按钮图标
    private ImageView imageInvite, imageRecord, imageExitMonitor;
    //按钮文字
    private TextView tvInvite, tvRecord, tvExtiMonitor;

    private CallActionListener actionListener;

    /**
     * isVisible tracks only what setVisible last applied. isRecording is changed only by
     * setRecordingState, never by a tap.
     */
    private boolean isVisible, isRecording;

    private final Logger logger = Logger.getLogger(LOGGER_NAME);

    public IPCControlView(Context context) {
        super(context);
        initView(context);
    }

    public IPCControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IPCControlView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        initView(context);
    }

    /**
     * 停止视频录像。
     */
    private void stopRecordingVideo(Bundle b) {
        tvRecord.setText(R.string.button_text_record);
        imageRecord.setImageResource(R.drawable.drawable_more_record);
        actionListener.onCallAction(CallActionListener.ACTION_CODE_5, b);
    }

    /**
     * Each call inflates another copy of the layout into this view; the constructors call it once.
     */
    public void initView(Context context) {
        View.inflate(context, R.layout.layout_video_control, this);

        layoutInvite = (RelativeLayout) findViewById(R.id.layout_invite);
        layoutRecord = (RelativeLayout) findViewById(R.id.layout_record);
        layoutExitMonitor = (RelativeLayout) findViewById(R.id.layout_exit_monitor);

        imageInvite = (ImageView) findViewById(R.id.image_invite);
        imageRecord = (ImageView) findViewById(R.id.image_record);
        imageExitMonitor = (ImageView) findViewById(R.id.image_exit_monitor);

        tvInvite = (TextView) findViewById(R.id.tv_invite);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        tvExtiMonitor = (TextView) findViewById(R.id.tv_exit_monitor);

        layoutInvite.setOnClickListener(this::onClick);
        layoutRecord.setOnClickListener(this::onClick);
        layoutExitMonitor.setOnClickListener(this::onClick);

        // Recording stays unavailable until the first non-null setRecordingState.
        setRecordButtonEnabled(false);
    }

    public boolean isVisible() {
        return isVisible;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //邀请
        if (id == R.id.layout_invite) {
            actionListener.onCallAction(CallActionListener.ACTION_CODE_19, null);
        //退出监控
        } else if (id == R.id.layout_exit_monitor) {
            logger.info("leaveMeeting for exit_monitor");
            XYRTCEngineProvider.getEngine().leaveMeeting();
        //录屏
        } else if (id == R.id.layout_record) {
            // Stopping sends ACTION_CODE_5 with key_disableRecord=true. The idle state that
            // follows then sends ACTION_CODE_5 a second time, through stopRecordingVideo, with a
            // null bundle.
            if (isRecording) {
                tvRecord.setText(R.string.button_text_record);
                imageRecord.setImageResource(R.drawable.drawable_more_record);

                // Disabling here blocks repeated taps until setRecordingState re-enables the
                // button.
                layoutRecord.setEnabled(false);
                Bundle b = new Bundle();
                b.putBoolean("key_disableRecord", true);
                actionListener.onCallAction(CallActionListener.ACTION_CODE_5, b);

            } else {
                // Starting shows the stop label right away and sends ACTION_CODE_4 with no bundle,
                // while isRecording stays false until STARTING or ACTING arrives.
                tvRecord.setText(R.string.button_text_stop);
                imageRecord.setImageResource(R.drawable.ic_more_record_stop);

                layoutRecord.setEnabled(false);
                actionListener.onCallAction(CallActionListener.ACTION_CODE_4, null);
            }
        }
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Sets the image, the text and their container together, because the container receives the
     * clicks and the other two show the enabled look.
     */
    public void setRecordButtonEnabled(boolean b) {
        imageRecord.setEnabled(b);
        tvRecord.setEnabled(b);
        layoutRecord.setEnabled(b);
    }

    /**
     * 设置录屏的状态。
     *
     * @param recordingState 录屏的状态。
     */
    public void setRecordingState(String recordingState) {
        // A null state is ignored, so the button keeps its current enabled state.
        if (recordingState == null) {
            return;
        }
        logger.info("setRecordingState recordingState " + recordingState);
        // Any non-null string re-enables the button, including one that matches no case below.
        setRecordButtonEnabled(true);
        switch (recordingState) {
            //空闲状态
            case "RECORDING_STATE_IDLE":
                isRecording = false;
                stopRecordingVideo(null);
                break;
            //开始状态。
            case "RECORDING_STATE_STARTING":
            case "RECORDING_STATE_ACTING":
                isRecording = true;
                break;
        }
    }

    public void setVisible(boolean visible) {
        // Skips the call when nothing changes, so setVisibility runs only when the flag actually
        // flips.
        if (isVisible == visible) {
            return;
        }

        isVisible = visible;
        setVisibility(visible ? VISIBLE : GONE);
    }
}
