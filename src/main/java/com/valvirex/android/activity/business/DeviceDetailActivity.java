/*
 * Shows one device passed in as a parcelable intent extra: its name and number, its circle and
 * multi-call limits, and two notification switches. Once the base activity reports the service
 * ready, it fetches the device config and the logged-in profile to decide ownership. The owner
 * sees an unbind button and may rename the device, while anyone else sees an exit-circle button.
 * Rename, unbind, exit and config changes go through the AIDL service after a prompt or loading
 * dialog. Their outcomes come back as messages to onMessage, which hides the dialog, updates views
 * or shows toasts, and returns to the main screen after a successful unbind or exit.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.Config;
import com.valvirex.android.rest.model.NemoCircle;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.SlipButton;
import com.valvirex.android.view.dialog.NemoInputDialog;
import com.valvirex.android.view.dialog.NemoPromptDialog;
import com.valvirex.shared.Msg;
import com.jalrovik.common.widget.toast.XYToast;

/**
 * This is the activity of device details.
 */

public class DeviceDetailActivity extends BaseMobileActivity {

    /**
     * Intent extra key that holds the UserDevice; without it the screen finishes at once.
     */
    public static final String M_DEVICE = "m_device";

    private TextView mTextDeviceName;

    private TextView mTextDeviceNumber;

    private TextView mTextDeviceMaxFriends;

    private UserDevice mDevice;

    private TextView mTextDeviceMaxConnector;

    /**
     * Null until onViewAndServiceReady loads it, so the switch listeners ignore changes until
     * then. A successful update replaces it with the config returned by the service.
     */
    private Config mUserDeviceConfig;

    private SlipButton mCallNotify;

    private SlipButton mObserverNotify;

    /**
     * Stays false until the service shows that the device's owner profile matches the logged-in
     * profile, so renaming is blocked until then.
     */
    private boolean isMyDevice = false;

    private Button mUnbindButton;

    private Button mExitCircleButton;

    /**
     * Kept so the input callback can dismiss its own dialog after it accepts a name.
     */
    private androidx.fragment.app.DialogFragment inputDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTextDeviceName = (TextView) findViewById(R.id.text_device_detail_name);
        mTextDeviceNumber = (TextView) findViewById(R.id.text_device_nemo_number);
        mUnbindButton = (Button) findViewById(R.id.device_detail_unbind_btn);
        mExitCircleButton = (Button) findViewById(R.id.device_detail_exit_circle);
        mTextDeviceMaxFriends = (TextView) findViewById(R.id.text_device_max_friends);
        mTextDeviceMaxConnector = (TextView) findViewById(R.id.text_device_max_connector);

        mObserverNotify = (SlipButton) findViewById(R.id.observer_notify);
        mCallNotify = (SlipButton) findViewById(R.id.call_notify);

        // Config stores each flag as the string "true" or "false", so each switch writes its
        // string and sends the whole config object. The reply arrives as
        // BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE.
        mObserverNotify.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                if (mUserDeviceConfig == null) {
                    return;
                }
                mUserDeviceConfig.setReceiveWatchNemoNotification(checkState ? "true" : "false");
                updateUserDeviceConfig(mUserDeviceConfig);
            }
        });

        mCallNotify.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                if (mUserDeviceConfig == null) {
                    return;
                }
                mUserDeviceConfig.setReceiveCallNemoNotification(checkState ? "true" : "false");
                updateUserDeviceConfig(mUserDeviceConfig);
            }
        });

        findViewById(R.id.layout_nemo_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isMyDevice) {
                    showInputDialog();
                }

            }
        });
        mDevice = getIntent().getParcelableExtra(M_DEVICE);
        // The listeners above are already attached at this point, but the device text and the
        // unbind and exit listeners are set only when a device is present.
        if (mDevice == null) {
            finish();
            return;
        }
        mUnbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindDevice();
            }
        });

        mExitCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitCircle();
            }
        });
        setNemoName(mDevice.getDisplayName());
        mTextDeviceNumber.setText(mDevice.getNemoNumber());
        setTitle(R.string.circle_settings);

    }


    /**
     * The prompt text is formatted with the name currently shown, which includes any successful
     * rename.
     */
    private void exitCircle(){
        NemoPromptDialog.newInstance(getSupportFragmentManager(), new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {
                doExitCircle();
            }
        }, null, getString(R.string.dialog_alert_title),
                getString(R.string.exit_circle_prompt, mTextDeviceName.getText()), R.string.sure, R.string.action_cancel);
    }

    private void showInputDialog() {
        inputDialog = NemoInputDialog.newInstance(getSupportFragmentManager(), new NemoInputDialog.InputCallback() {
            @Override
            public void onCallback(String name) {
                // An empty name only shows a toast and keeps the dialog open. A non-empty name
                // shows the loading dialog, closes the input and asks the service to rename the
                // device, and the result is handled under BS_UPDATE_NEMO_NAME.
                if (TextUtils.isEmpty(name)) {
                    XYToast.showShortToastRes(DeviceDetailActivity.this, R.string.prompt_apply_for_new_nemo_name);
                } else {
                    popupDialog(R.string.loading);
                    inputDialog.dismiss();
                    try {
                        getAIDLService().updateNemoName(name, mDevice.getId());
                    } catch (RemoteException ignored) {
                    }
                }
            }
        }, mDevice.getDisplayName(), R.string.prompt_apply_for_nemo_name, R.string.prompt_apply_for_new_nemo_name
                , InputType.TYPE_CLASS_TEXT);

    }


    private void unbindDevice() {

        NemoPromptDialog.newInstance(getSupportFragmentManager(), new NemoPromptDialog.DialogCallback() {
            @Override
            public void onButtonClicked() {
                doUnBindDevice();
            }
        }, null, getString(R.string.dialog_alert_title),
                getString(R.string.unbind_device_prompt), R.string.sure, R.string.action_cancel);
    }

    /**
     * The loading dialog is shown before the remote call and is closed when
     * BS_UNBIND_DEVICE_RESPONSE arrives.
     */
    private void doUnBindDevice() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().unBindDevice(mDevice.getId());
        } catch (RemoteException e) {
        }
    }

    /**
     * Follows the same pattern as unbinding: the loading dialog first, then the result handled
     * under BS_EXIT_CIRCLE_RESPONSE.
     */
    private void doExitCircle() {
        try {
            popupDialog(R.string.loading);
            getAIDLService().exitCircle(mDevice.getId());
        } catch (RemoteException e) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void setNemoName(String name) {
        mTextDeviceName.setText(name);
    }


    @Override
    protected void onMessage(Message msg) {
        // Set only for the listed 400 error codes, and then passed to the toast.
        String errorMsg = null;
        switch (msg.what) {
            case Msg.Business.BS_UPDATE_USER_DEVICE_CONFIG_RESPONSE:
                // Status 200 applies the returned config to the views and keeps it as the new
                // local copy. Any other status leaves the old config in place and shows a failure
                // toast.
                if (msg.arg1 == 200) {
                    Config config = (Config) msg.obj;
                    setUserDevcieConfig(config);
                    mUserDeviceConfig = config;
                } else {
                    XYToast.showShortToastRes(this, R.string.device_detail_config_prompt_failed);
                }
                break;
            case Msg.Business.BS_UPDATE_NEMO_NAME:
                hideDialog();
                // On success the new name updates both the label and mDevice, so later rename
                // dialogs start from it.
                if (msg.arg1 == 200) {
                    String newName = (String) msg.obj;
                    setNemoName(newName);
                    mDevice.setDisplayName(newName);
                    XYToast.showShortToastRes(this, R.string.prompt_nemo_name_changed);
                } else {
                    XYToast.showShortToastRes(this, R.string.prompt_nemo_name_changed_failed);
                }
                break;
            case Msg.Business.BS_UNBIND_DEVICE_RESPONSE:
                hideDialog();
                if (msg.arg1 == 200) {
                    XYToast.showShortToastRes(this, R.string.unbind_device_succeed);
                    goMainActivity();

                } else if (msg.arg1 == 400) {
                    switch (msg.arg2) {
                        case 4003:
                            errorMsg = "Device not binded.";
                            break;
                        case 2008:
                            errorMsg = "Invalid Device SN.";
                            break;
                        case 4002:
                            errorMsg = "Device this device binded to other user.";
                            break;
                        default:
                            break;
                    }
                    XYToast.showToast(this, errorMsg, Toast.LENGTH_SHORT);

                }
                break;

            // Looks up this device's circle, and the screen closes when none is found.
            case Msg.Business.BS_RELOAD_CONTACT_AND_DEVICE:
                reloadDevice();
                break;

            case Msg.Business.BS_EXIT_CIRCLE_RESPONSE:
                hideDialog();
                if (msg.arg1 == 200) {
                    XYToast.showShortToastRes(this, R.string.exit_circle_succeed);
                    goMainActivity();
                } else if (msg.arg1 == 400) {
                    switch (msg.arg2) {
                        case 1001:
                            errorMsg = "Invalid parameter";
                            break;
                        case 5001:
                            errorMsg = "nemoId not exist.";
                            break;
                        default:
                            break;
                    }
                    XYToast.showToast(this, errorMsg, Toast.LENGTH_SHORT);

                }

                break;
            default:
                break;
        }
        // The base class still receives every message after the cases here are handled.
        super.onMessage(msg);
    }

    private void reloadDevice() {
        NemoCircle device = null;
        try {
            device = getAIDLService().queryNemoCircleByDeviceId(mDevice.getId());
        } catch (RemoteException e) {
        }
        // A RemoteException also leaves device null, so it closes the screen as well.
        if (device == null) {
            finish();
        }
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);
        try {
            // Ownership compares the device's owner profile ID with the logged-in profile ID. A
            // RemoteException can only come from the two service calls before that comparison, so
            // it leaves isMyDevice false and both buttons at their layout visibility.
            UserProfile loginResponse = getAIDLService().getLoginResponse().getUserProfile();
            mUserDeviceConfig = getAIDLService().getUserDeviceConfigById(mDevice.getId());
            isMyDevice = mDevice.getUserProfileID() == loginResponse.getId();
            mUnbindButton.setVisibility(isMyDevice ? View.VISIBLE : View.GONE);
            mExitCircleButton.setVisibility(isMyDevice ? View.GONE : View.VISIBLE);
            setUserDevcieConfig(mUserDeviceConfig);
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * Sends the whole config, and the reply comes back as a message handled in onMessage.
     */
    private void updateUserDeviceConfig(Config config) {
        try {
            getAIDLService().updateUserDeviceConfig(config);
        } catch (RemoteException e) {
        }
    }


    /**
     * Both limits use the same format string. A switch is off only when its flag equals "false" in
     * any letter case, so "FALSE" turns it off while any other value, such as "1", turns it on.
     */
    private void setUserDevcieConfig(Config config) {
        mTextDeviceMaxFriends.setText(getResources().getString(R.string.device_detail_config, config.getNumInCircle()));
        mTextDeviceMaxConnector.setText(getResources().getString(R.string.device_detail_config, config.getNumInMultipleCall()));
        if (config.getReceiveCallNemoNotification().equalsIgnoreCase("false")) {
            mCallNotify.setChecked(false);
        } else {
            mCallNotify.setChecked(true);
        }
        if (config.getReceiveWatchNemoNotification().equalsIgnoreCase("false")) {
            mObserverNotify.setChecked(false);
        } else {
            mObserverNotify.setChecked(true);
        }
    }

}
