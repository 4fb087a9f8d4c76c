/*
 * Shows available and total storage from a VodStorageSpace passed under M_STORAGE, and closes at
 * once when that extra is missing. The button calls goVipWeb.
 */
package com.valvirex.android.activity.business;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.rest.model.VodStorageSpace;

import api.ServiceAidl;

public class StorageSpaceActivity extends BaseMobileActivity {

    public static final String M_STORAGE = "m_storage";
    private TextView textAvailableStorage;
    private TextView textTotalStorage;
    private Button mGetMoreStorageButton;
    private VodStorageSpace mStorage;
    private boolean isVip = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storagespace_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mGetMoreStorageButton = (Button) findViewById(R.id.get_more_storage_bt);
        textAvailableStorage = (TextView) findViewById(R.id.text_available_storage);
        textTotalStorage = (TextView) findViewById(R.id.text_total_storage);

        // finish() does not stop onCreate, so the return is needed to skip the text setup that
        // would dereference the null storage.
        mStorage = getIntent().getParcelableExtra(M_STORAGE);
        if (mStorage == null) {
            finish();
            return;
        }
        // Both values are divided by 60 and then by 1000 before formatting with vod_duration_unit.
        // For a total of 7,200,000 and 1,800,000 used, the lines read 90 and 120.
        textAvailableStorage.setText(getResources().getString(R.string.vod_duration_unit,
                (mStorage.getTotal() - mStorage.getUsed()) / 60 / 1000));
        textTotalStorage.setText(getResources().getString(R.string.vod_duration_unit,
                mStorage.getTotal() / 60 / 1000));

        mGetMoreStorageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goVipWeb();
            }
        });
        setTitle(R.string.vod_duration_storage);
    }

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
    }

    @Override
    protected void onViewAndServiceReady(ServiceAidl aidlService) {
        super.onViewAndServiceReady(aidlService);
    }

    private void goVipWeb() {
    }

}
