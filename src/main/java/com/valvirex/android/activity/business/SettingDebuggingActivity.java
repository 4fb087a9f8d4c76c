/*
 * Shows a debug screen of switches that each mirror one stored debug setting. Every switch reads
 * its start state from DebugPreferences, writes each change back there at once, and copies it into
 * an in-memory DebugConfig. That config is only saved whole and handed to the RTC engine in
 * onDestroy. Among these switches, only ICE and Tel also notify the AIDL service right away. The
 * ICE state line opens SettingDebuggingICEActivity and shows the on/off result it returns, and the
 * automation switch sends START_AUTOTEST broadcasts and stores the room id typed beside it.
 */
package com.valvirex.android.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.intent.IntentActions;

import api.ServiceAidl;
import debugsettings.DebugPreferences;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.DebugConfig;

public class SettingDebuggingActivity extends BaseMobileActivity {

    /**
     * Text line showing ICE as on or off; kept as a field so onActivityResult can update it after
     * the ICE screen returns.
     */
    private TextView iceIsEnabled;
    /**
     * Working copy loaded once in onCreate; every switch listener edits it, and onDestroy stores
     * it and passes it to the engine, so these edits reach the engine only when the screen is
     * destroyed.
     */
    private DebugConfig debugConfig;
    private DebugPreferences preferences;

    /**
     * Asks the bound AIDL service to pass the change on. When no service is bound yet the call is
     * skipped, and a RemoteException is dropped so the switch still flips.
     */
    private void boradcastDebugSettingChanged() {
        try {
            ServiceAidl service = getAIDLService();
            if (service != null) {
                service.sendActivityProxyMessage();
            }
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the ICE screen, which returns 1 when ICE is left enabled and 0
        // otherwise; any result code other than 1 shows off.
        if (requestCode == 1) {
            iceIsEnabled.setText(resultCode == 1 ? "on" : "off");
        }
    }

    /**
     * Lint's API-level check is silenced for the window calls below.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On M and later the white bar also gets the light-status-bar flag so its icons draw dark;
        // on older versions the translucent flag is cleared and system-bar backgrounds are enabled
        // so the status bar colour takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_setting_debugging);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        preferences = new DebugPreferences(this);
        // Switch start states below come from preferences, while debugConfig is the object the
        // listeners edit and onDestroy saves.
        debugConfig = preferences.getDebugConfig();

        Switch autoAnswer = (Switch) findViewById(R.id.auto_answer);
        autoAnswer.setChecked(preferences.isAutoAnswer());
        // Each switch below follows one pattern: start state from preferences, then a listener
        // that writes preferences at once and mirrors the value into debugConfig.
        autoAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setAutoAnswer(isChecked);
            debugConfig.enableAutoAnswer = isChecked;
        });
        Switch enableDBA = (Switch) findViewById(R.id.enable_dba);
        enableDBA.setChecked(preferences.isDbaEnabled());
        enableDBA.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setDbaEnabled(isChecked);
            debugConfig.enableDBA = isChecked;
        });
        // ICE's options screen opens from the ICE state line, which shows the state it returns
        // (onActivityResult, request code 1).
        iceIsEnabled = (TextView) findViewById(R.id.ice_is_enabled);
        iceIsEnabled.setText(preferences.isIceEnabled() ? "on" : "off");
        iceIsEnabled.setOnClickListener(v -> startActivityForResult(new Intent(this, SettingDebuggingICEActivity.class), 1));
        Switch enableICE = (Switch) findViewById(R.id.enable_ice);
        enableICE.setChecked(preferences.isIceEnabled());
        // Unlike most switches here, ICE and Tel notify the service on every change instead of
        // waiting for onDestroy.
        enableICE.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setIceEnabled(isChecked);
            debugConfig.enableICE = isChecked;
            boradcastDebugSettingChanged();
        });
        Switch enableTel = (Switch) findViewById(R.id.enable_tel);
        enableTel.setChecked(preferences.isTelEnabled());
        enableTel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setTelEnabled(isChecked);
            debugConfig.enableTel = isChecked;
            boradcastDebugSettingChanged();
        });
        Switch enableAEC = (Switch) findViewById(R.id.enable_aec);
        enableAEC.setChecked(preferences.isAecEnabled());
        enableAEC.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setAecEnabled(isChecked);
            debugConfig.enableAEC = isChecked;
        });
        Switch enableAudioAEDump = (Switch) findViewById(R.id.enable_audio_aec_dump);
        enableAudioAEDump.setChecked(preferences.isAudioAeDumpEnabled());
        enableAudioAEDump.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setAudioAeDumpEnabled(isChecked);
            debugConfig.enableAudioAEDump = isChecked;
        });
        Switch enableAudioIODump = (Switch) findViewById(R.id.enable_audio_io_dump);
        enableAudioIODump.setChecked(preferences.isAudioIoDumpEnabled());
        enableAudioIODump.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setAudioIoDumpEnabled(isChecked);
            debugConfig.enableAudioIODump = isChecked;
        });
        Switch enableAudioCodecDump = (Switch) findViewById(R.id.enable_audio_codec_dump);
        enableAudioCodecDump.setChecked(preferences.isAudioCodecDumpEnabled());
        enableAudioCodecDump.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setAudioCodecDumpEnabled(isChecked);
            debugConfig.enableAudioCodecDump = isChecked;
        });

        // The two capture-source switches form a pair where at most one stays on; with both off
        // the source falls back to VOICE_RECOGNITION.
        final Switch capMic = (Switch) findViewById(R.id.audio_input_mic);
        final Switch capCommunication = (Switch) findViewById(R.id.audio_input_communication);
        capMic.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.MIC);
        capMic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the other switch first matters. If capCommunication was on, its listener
            // runs now and writes VOICE_RECOGNITION, and the MIC writes that follow overwrite it,
            // so switching from communication to MIC ends with MIC in both preferences and
            // debugConfig.
            if (isChecked) {
                capCommunication.setChecked(false);
                preferences.setCapAudioSource(MediaRecorder.AudioSource.MIC);
            } else {
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            }
            debugConfig.audioCapSource = isChecked ?
                    MediaRecorder.AudioSource.MIC : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        });
        capCommunication.setChecked(preferences.getCapAudioSource() == MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        capCommunication.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Mirror of the MIC case: capMic's off-listener writes VOICE_RECOGNITION first, then
            // this branch overwrites it with VOICE_COMMUNICATION.
            if (isChecked) {
                capMic.setChecked(false);
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            } else {
                preferences.setCapAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            }
            debugConfig.audioCapSource =  isChecked ?
               MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.VOICE_RECOGNITION;
        });
        Switch audioInputNormal = (Switch) findViewById(R.id.audio_mode_normal);
        // Checked only when the stored mode is exactly MODE_NORMAL; turning it off stores
        // MODE_IN_COMMUNICATION, not whatever mode was stored before.
        audioInputNormal.setChecked(preferences.getAudioMode() == AudioManager.MODE_NORMAL);
        audioInputNormal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                preferences.setAudioMode(AudioManager.MODE_NORMAL);
            } else {
                preferences.setAudioMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            debugConfig.audioMode = isChecked ?
                    AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION;
        });

        Switch audioCapWebRtc = (Switch) findViewById(R.id.audio_stream_music);
        // On plays through STREAM_MUSIC and off through STREAM_VOICE_CALL; any other stored stream
        // type shows as off.
        audioCapWebRtc.setChecked(preferences.getPlayStreamType() == AudioManager.STREAM_MUSIC);
        audioCapWebRtc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setPlayStreamType(isChecked ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
            debugConfig.audioStreamType = isChecked ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
        });

        Switch enableSpeakerTest = (Switch) findViewById(R.id.enable_speaker_test);
        enableSpeakerTest.setChecked(preferences.isSpeakerTestEnabled());
        enableSpeakerTest.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setSpeakerTestEnabled(isChecked);
            debugConfig.enableSpeakerTest = isChecked;
        });

        Switch disableFc = (Switch) findViewById(R.id.enable_new_fc);
        disableFc.setChecked(preferences.isNewFcEnabled());
        disableFc.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setNewFcEnabled(isChecked);
            debugConfig.enableNewFc = isChecked;
        });

        Switch enableEventReport = (Switch) findViewById(R.id.enable_event_report);
        enableEventReport.setChecked(preferences.isEventReportEnabled());
        enableEventReport.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.setEventReportEnabled(isChecked);
            debugConfig.enableEventReport = isChecked;
        });

        final EditText roomId = (EditText) findViewById(R.id.automation_roomid);
        // The stored id is shown as decimal text. The field is read back only when the automation
        // switch is toggled, so editing it alone saves nothing.
        roomId.setText(String.valueOf(preferences.getAutotestRoomId()));
        Switch enableAutomationTest = (Switch) findViewById(R.id.enable_automation_test);
        enableAutomationTest.setChecked(preferences.isAutomationTestEnabled());
        enableAutomationTest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setAutomationTestEnabled(isChecked);
                // Enabling sends two broadcasts in order, startup and then enable; disabling sends
                // only the enable message with checked set to false.
                if (isChecked) {
                    Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                    intent.putExtra("msg", "startup");
                    intent.putExtra("enableTcp", false);
                    SettingDebuggingActivity.this.sendBroadcast(intent);
                }
                // The field should hold an integer. On empty or non-numeric text the stored room id
                // is kept.
                try {
                    int rid = Integer.parseInt(roomId.getText().toString().trim());
                    preferences.setAutotestRoomId(rid);
                } catch (NumberFormatException e) {
                }

                // Sent on every toggle, after the room id is stored, carrying the new state in
                // checked.
                Intent intent = new Intent(IntentActions.Receiver.START_AUTOTEST);
                intent.putExtra("msg", "enable");
                intent.putExtra("checked", isChecked);
                SettingDebuggingActivity.this.sendBroadcast(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The config is saved before the engine receives it. The cast requires the provider's
        // engine to be an XYRTCEngineEx; otherwise a ClassCastException is thrown here.
        preferences.setDebugConfig(debugConfig);
        ((XYRTCEngineEx)XYRTCEngineProvider.getEngine()).setDebugConfig(debugConfig);
    }
}
