/*
 * Follows wired and Bluetooth headset connections and switches Bluetooth SCO audio on or off. init
 * gets the AudioManager and default Bluetooth adapter, and it must run before isWiredHeadsetOn or
 * setBluetoothSco, which use the AudioManager. The broadcast receiver, once registered, passes
 * plug, A2DP and SCO changes to one listener tagged with a TYPE_ constant. It also records the
 * latest SCO state, which setBluetoothSco uses to decide whether to start, confirm or stop SCO.
 */
package io.jalrovik.rtc.internal.manager;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HeadsetManager {
    /**
     * Values passed as the profile argument of onHeadsetStateChanged, telling which source
     * changed.
     */
    public static final int TYPE_WIRED = 0;
    public static final int TYPE_BLUETOOTH_SCO = 1;
    public static final int TYPE_A2DP = 2;

    private static final String TAG = "HeadsetManager";

    private BluetoothAdapter bluetoothAdapter;
    private AudioManager audioManager;
    private static HeadsetManager instance;
    private final Logger logger = Logger.getLogger(TAG);

    private HeadsetListener listener;

    /**
     * Last SCO audio state seen in a broadcast, starting as disconnected. It changes only when the
     * receiver is registered and a SCO update arrives.
     */
    private int scoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;
    /**
     * Set when startBluetoothSco is issued and cleared when SCO is turned off. While set, a
     * CONNECTED state does not start SCO again.
     */
    private final AtomicBoolean scoReconnecting = new AtomicBoolean(false);

    public interface HeadsetListener {
        void onHeadsetStateChanged(int profile, int state);
    }

    private HeadsetManager() {
    }

    public static HeadsetManager getInstance() {
        if (instance == null) {
            instance = new HeadsetManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // The adapter is looked up only once. If the lookup throws, it stays null and every
        // Bluetooth query below returns false.
        if (bluetoothAdapter == null) {
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } catch (RuntimeException exception) {
                logger.log(Level.WARNING, "BluetoothManager.getInstance: get default bluetooth adapter faild, message is " + exception.getMessage());
            }
        }
    }

    public boolean isA2dpConnected() {
        if (bluetoothAdapter == null) {
            return false;
        }
        int a2dpState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        return a2dpState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isHealthConnected() {
        if (bluetoothAdapter == null) {
            return false;
        }
        int healthState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        return healthState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isHeadsetConnected() {
        if (bluetoothAdapter == null) {
            return false;
        }
        int headsetState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        return headsetState == BluetoothProfile.STATE_CONNECTED;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    public void registerHeadsetReceiver(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // From API 33 the receiver is registered with the explicit RECEIVER_EXPORTED flag; earlier
        // versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(headsetReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(headsetReceiver, filter);
        }
    }
    
    public void setListener(HeadsetListener listener) {
        this.listener = listener;
    }

    /**
     * Trace for on: CONNECTING only logs. DISCONNECTED, or CONNECTED without a reconnect pending,
     * starts SCO and sets the flag. CONNECTED with the flag set only makes sure SCO routing is on.
     * Trace for off: any state other than DISCONNECTED clears the flag, turns routing off and
     * stops SCO, while an already disconnected state does nothing.
     */
    public void setBluetoothSco(boolean on) {
        logger.info("setBluetoothOn on: " + on + ", mBluetoothScoState: " + scoState + ", isBluetoothScoOn = " + audioManager.isBluetoothScoOn());
        if (on) {
            if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                logger.info("bluetooth sco is connecting.");
            } else if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED || (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED && !scoReconnecting.get())) {
                logger.info("bluetooth sco start reconnect.");
                scoReconnecting.set(true);
                audioManager.startBluetoothSco();
            } else if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                boolean scoSate = audioManager.isBluetoothScoOn();
                logger.info("bluetooth sco is connected, bluetoothScoOn: " + scoSate);
                if (!scoSate) {
                    audioManager.setBluetoothScoOn(true);
                    logger.info("after bluetooth sco set: " + audioManager.isBluetoothScoOn());
                }
            }
        } else if (scoState != AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
            logger.info("bluetooth sco stop.");
            scoReconnecting.set(false);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so any
     * exception is caught and logged.
     */
    public void unregisterHeadsetReceiver(Context context) {
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (Exception exception) {
            logger.log(Level.WARNING, "BluetoothManager.unregister: unregister receiver failed, message is " + exception.getMessage());
        }
    }

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            logger.info("Headset action:" + action);
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    // A missing state extra reads as 0, and it is forwarded without filtering,
                    // whatever the listener state.
                    int state = intent.getIntExtra("state", 0);
                    String name = intent.getStringExtra("name");
                    logger.info("wired headset state:" + state + ", name:" + name);
                    if (listener != null) {
                        listener.onHeadsetStateChanged(TYPE_WIRED, state);
                    }
                    break;

                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    int a2dpState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    logger.info("bluetooth a2dp state: " + a2dpState);
                    if (listener != null) {
                        // Only final CONNECTED and DISCONNECTED states reach the listener.
                        // Intermediate connecting and disconnecting states are only logged.
                        if (a2dpState == BluetoothProfile.STATE_CONNECTED || a2dpState == BluetoothProfile.STATE_DISCONNECTED) {
                            listener.onHeadsetStateChanged(TYPE_A2DP, a2dpState);
                        }
                    }
                    break;

                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    logger.info("bluetooth sco state: " + scoState);
                    // The field is updated for every SCO broadcast, including CONNECTING, before
                    // the listener filter. This lets setBluetoothSco see the in-progress state.
                    HeadsetManager.this.scoState = scoState;
                    if (listener != null) {
                        if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED || scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                            listener.onHeadsetStateChanged(TYPE_BLUETOOTH_SCO, scoState);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
