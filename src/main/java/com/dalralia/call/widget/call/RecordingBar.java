/*
 * Shows a meeting-recording indicator: a label with an elapsed-time counter and an icon that
 * blinks while recording is active. setRecordingState maps the recording state string to starting,
 * pausing or stopping two self-reposting runnables: one ticks the counter each second and the
 * other toggles the icon every half second. Both runnables and the elapsed counter are shared
 * fields, so both ACTING branches remove pending callbacks before posting again.
 * setMeetingActivity must be called before any state change, because setVisible reads flags from
 * the call view model.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.log.L;
import android.text.TextUtils;
import android.util.AttributeSet;
import com.valvirex.android.utils.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.widget.toast.XYToast;

/*
 *会议录制view
 */
public class RecordingBar extends RelativeLayout {

    private static final String LOG_TAG = "RecordingBar";

    /**
     * This value is both the tick delay and the amount added to elapsedMillis per tick, so the
     * shown duration assumes each post fires about a second apart.
     */
    private static final int TIMER_INTERVAL_MS = 1000;

    private static final int BLINK_INTERVAL_MS = 500;

    private TextView timerText;

    private ImageView recordingIcon;

    private boolean visible;

    /**
     * Reset to zero only when recording goes idle, so a pause followed by a resume continues from
     * the value reached before the pause.
     */
    private long elapsedMillis = 0;


    private CallViewModel viewModel;

    /**
     * Each run adds one interval and re-posts itself, so the chain keeps going until its callbacks
     * are removed.
     */
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            elapsedMillis += TIMER_INTERVAL_MS;


            // For example, after three ticks elapsedMillis is 3000, and that value is passed to
            // Formatter.formatDuration.
            timerText.setText(getResources().getString(R.string.recording_text) + " " + Formatter.formatDuration(elapsedMillis));

            recordingIcon.postDelayed(timerRunnable, TIMER_INTERVAL_MS);
        }
    };

    /**
     * Toggles between VISIBLE and INVISIBLE rather than GONE, so the icon keeps its layout space
     * and the label does not shift while it blinks.
     */
    private Runnable blinkRunnable = new Runnable() {

        @Override
        public void run() {
            recordingIcon.setVisibility(recordingIcon.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

            recordingIcon.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
        }
    };

    public RecordingBar(Context context) {
        super(context);

        initView();
    }

    public RecordingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * A null reason or "STATE:200" shows nothing. An empty reason falls back to the generic
     * unavailable message, and any other code is looked up in ErrorCodePreferences.
     */
    private void showRecordingError(String errorCode, String userName) {
        if (null == errorCode || errorCode.equals("STATE:200")) {
            return;
        }

        String errorMsg = !TextUtils.isEmpty(errorCode)
                ? ErrorCodePreferences.getInstance().getLocalizedText(errorCode)
                : getContext().getString(R.string.recording_service_unavailable);

        XYToast.showToast(getContext(), errorMsg, Toast.LENGTH_SHORT);
    }

    private void startRecordingAnimations() {

        // setVisible may keep the bar hidden in the waiting room or when the live playback flag is set. The
        // timers below are still posted either way.
        setVisible(true);

        // The first tick comes a full interval after start. Until then the caller's immediate
        // setText shows the current value.
        this.timerText.postDelayed(timerRunnable, TIMER_INTERVAL_MS);
        this.recordingIcon.postDelayed(blinkRunnable, BLINK_INTERVAL_MS);
    }

    private void stopRecordingAnimations() {
        // stop timer & blink animation.
        this.timerText.removeCallbacks(this.timerRunnable);
        this.recordingIcon.removeCallbacks(this.blinkRunnable);

        // Resetting here means the next recording starts counting from zero.
        this.elapsedMillis = 0;

        setVisible(false);
    }


    /**
     * Must run before any other method, because the runnables and state handlers dereference
     * timerText and recordingIcon.
     */
    public void initView() {
        View.inflate(getContext(), R.layout.conversation_recording_bar, this);

        this.timerText = (TextView) this.findViewById(R.id.video_recording_timer);
        this.recordingIcon = (ImageView) this.findViewById(R.id.video_recording_icon);

    }

    /**
     * Returns the requested state, which can differ from the real view visibility when setVisible
     * leaves the view unchanged.
     */
    public boolean getVisible() {
        return visible;
    }

    public void setRecordingState(String state, String reason, String userName) {
        L.i(LOG_TAG, "setRecordingState reason " + reason + ",state: " + state + ",userName: " + userName);
        // A switch on a null String throws NullPointerException. Unrecognised states fall through
        // to default and change nothing.
        switch (state) {
            case "RECORDING_STATE_IDLE":


                stopRecordingAnimations();

                showRecordingError(reason, userName);
                break;
            case "RECORDING_STATE_ACTING":
                // The local recording shows a running counter. Otherwise only the icon blinks, and
                // the label carries no duration.
                if (viewModel.getSelfRecording()) {
                    // Removing first keeps a repeated ACTING state from starting a second chain
                    // that would double the tick rate.
                    this.timerText.removeCallbacks(this.timerRunnable);
                    this.recordingIcon.removeCallbacks(this.blinkRunnable);
                    startRecordingAnimations();


                    // Shows the duration at once, for example 0 on a fresh start or the paused
                    // value on resume, instead of waiting for the first tick.
                    this.timerText.setText(getResources().getString(R.string.recording_text) + " " + Formatter.formatDuration(elapsedMillis));
                } else {
                    setVisible(true);
                    this.recordingIcon.removeCallbacks(this.blinkRunnable);
                    this.recordingIcon.postDelayed(this.blinkRunnable, BLINK_INTERVAL_MS);

                    this.timerText.setText(getResources().getString(R.string.recording_text));

                }
                break;
            // Only the counter stops. The icon keeps blinking and elapsedMillis is kept for a
            // later resume.
            case "RECORDING_STATE_PAUSED":

                this.timerText.removeCallbacks(this.timerRunnable);
                this.timerText.setText(getContext().getString(R.string.str_recording_pausing));
                break;
            default:
                break;
        }
    }

    public void setMeetingActivity(JalrovikMeetingActivity activity) {
        // ViewModelProvider scoped to the activity returns the same CallViewModel instance to
        // every view of that activity.
        viewModel = new ViewModelProvider(activity).get(CallViewModel.class);
    }

    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
        // The requested state is recorded even when the view is left unchanged. The waiting room
        // blocks only showing, while the live playback flag blocks both showing and hiding.
        if ((isVisible && viewModel.getWaitingRoom()) || viewModel.getLivePlayback()) {
            return;
        }

        int visibility = isVisible ? View.VISIBLE : View.GONE;
        this.setVisibility(visibility);

    }
}
