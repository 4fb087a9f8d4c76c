/*
 * Shows the screen for binding a device, with a white status bar and two option rows. Tapping the
 * owner-phone row starts AddNemoByNemoIdActivity with two extras: the current user's id, fetched
 * from the service at click time, and the USERID request type.
 */
package com.valvirex.android.activity.business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.actions.AddNemoByNemoIdActivity;
import com.valvirex.android.rest.model.Notification;

public class BindNemoActivity extends BaseMobileActivity {

    private LinearLayout bindNemoByOwnerPhoneLayout;
    private LinearLayout bindNemoByNemoSnLayout;

    /**
     * Returns 0 when the remote call throws RemoteException or no user is logged in.
     */
    private long getCurrentUserId() {
        try {
            if (getAIDLService().getLoginUser() != null) {
                return getAIDLService().getLoginUser().getId();
            }
        } catch (RemoteException e) {
        }
        return 0;
    }

    /**
     * Both branches call setStatusBarColor, which needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 on, the light-status-bar flag turns the status bar icons dark so they stay
        // visible on white. Below that, FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added before setting the color, because
        // setStatusBarColor only takes effect with that flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_bind_nemo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        bindNemoByOwnerPhoneLayout = (LinearLayout) findViewById(R.id.bind_nemo_by_owner_phone);
        bindNemoByOwnerPhoneLayout.setOnClickListener(view -> {
            Intent intent = new Intent(BindNemoActivity.this, AddNemoByNemoIdActivity.class);
            // The id is looked up when the row is tapped, not when the screen opens. The user
            // logged in at that moment is the one sent, or 0 in the cases noted on
            // getCurrentUserId.
            intent.putExtra("m_requester_id", getCurrentUserId());
            // The type is sent as the enum's getType value rather than the enum itself.
            intent.putExtra("m_request_type", Notification.NemoRequestType.USERID.getType());
            startActivity(intent);

        });
        bindNemoByNemoSnLayout = (LinearLayout) findViewById(R.id.bind_nemo_by_sn);
        bindNemoByNemoSnLayout.setOnClickListener(view -> {

        });
        setTitle(R.string.bind_nemo);
    }


}
