/*
 * Lets the user pick one of three observer modes, shows a check mark next to the chosen row and
 * saves the choice through LocalConfigPreference. onCreate wires the three rows, and each click
 * hides every check, shows its own and writes its mode constant. Once the service is ready, the
 * logged-in user's id is set on the preference first. Only then is the saved mode read back and
 * its check shown.
 */
package com.valvirex.android.activity.business;

import android.log.L;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import api.ServiceAidl;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.rest.model.UserProfile;

public class AutoObserverSettingActivity extends BaseMobileActivity {

    /**
     * These values are written by setObserverMode and matched again in setVisiableCheck, so a
     * saved value other than 0, 1 or 2 leaves no check shown.
     */
    public final static int OBSERVER_AUTO = 0;
    public final static int OBSERVER_IN_WIFI = 1;
    public final static int OBSERVER_MANUAL = 2;

    private LocalConfigPreference localConfigPreference;

    private ImageView mObserver_auto_ImageView;
    private ImageView mObserver_in_wifi_ImageView;
    private ImageView mObserver_manual_ImageView;

    /**
     * Each click listener calls this first, so that exactly one check is visible after the click.
     */
    private void setInvisiableAllCheck() {
        mObserver_auto_ImageView.setVisibility(View.INVISIBLE);
        mObserver_in_wifi_ImageView.setVisibility(View.INVISIBLE);
        mObserver_manual_ImageView.setVisibility(View.INVISIBLE);
    }

    private static final String TAG = "AutoObserverSettingActivity";



    /**
     * This only makes one check visible and hides nothing. It is called from
     * onViewAndServiceReady, and an unknown mode falls to the default branch and changes nothing.
     */
    private void setVisiableCheck(int type) {
        switch (type) {
            case OBSERVER_AUTO:
                mObserver_auto_ImageView.setVisibility(View.VISIBLE);
                break;
            case OBSERVER_IN_WIFI:
                mObserver_in_wifi_ImageView.setVisibility(View.VISIBLE);
                break;
            case OBSERVER_MANUAL:
                mObserver_manual_ImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    private void updatePreference(int type) {
        localConfigPreference.setObserverMode(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_auto_observer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mObserver_auto_ImageView = (ImageView)findViewById(R.id.observer_auto_check);
        mObserver_in_wifi_ImageView = (ImageView)findViewById(R.id.observer_in_wifi_check);
        mObserver_manual_ImageView = (ImageView)findViewById(R.id.observer_manual_check);

        findViewById(R.id.observer_auto).setOnClickListener(view -> {
            setInvisiableAllCheck();
            mObserver_auto_ImageView.setVisibility(View.VISIBLE);
            updatePreference(OBSERVER_AUTO);
        });
        findViewById(R.id.observer_in_wifi).setOnClickListener(view -> {
            setInvisiableAllCheck();
            mObserver_in_wifi_ImageView.setVisibility(View.VISIBLE);
            updatePreference(OBSERVER_IN_WIFI);
        });
        findViewById(R.id.observer_manual).setOnClickListener(view -> {
            setInvisiableAllCheck();
            mObserver_manual_ImageView.setVisibility(View.VISIBLE);
            updatePreference(OBSERVER_MANUAL);
        });
        // The preference object is created after the listeners are registered. This works because
        // the listeners only use it when a click arrives, and that happens after onCreate has
        // returned.
        localConfigPreference = new LocalConfigPreference(this);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl service) {
        // If getLoginUser throws, the error is logged and userProfile stays null. The preference's
        // user id is then left unchanged, but the saved mode is still read and shown.
        UserProfile userProfile = null;
        try {
            userProfile = service.getLoginUser();
        } catch (RemoteException e) {
            L.e(TAG, e);
        }
        if (userProfile != null) {
            localConfigPreference.setCurrentUserId(userProfile.getId());
        }
        setVisiableCheck(localConfigPreference.getObserverMode());
    }
}
