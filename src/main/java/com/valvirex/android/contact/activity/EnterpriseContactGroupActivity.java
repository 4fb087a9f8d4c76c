/*
 * Shows the enterprise contact groups by hosting a ContactGroupFragment under a white status bar,
 * with a back button and a fixed title. The fragment is looked up by tag before it is created, so
 * when the activity is recreated the restored fragment is reused instead of a second one being
 * added. An enterprise contact reset message closes the screen.
 */
package com.valvirex.android.contact.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.contact.fragment.ContactGroupFragment;
import com.valvirex.shared.Msg;

public class EnterpriseContactGroupActivity extends BaseMobileActivity {

    public static final String NAME_KEY = "m_enterprise_contact_group_name";
    public static final String ITEMS_KEY = "m_enterprise_contact_group_items";


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // API 23 and later also get dark status-bar icons so they stay visible on white. Older
        // versions only set the white bar color.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.WHITE));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else  {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.WHITE));
        }


        DataBindingUtil.setContentView(this, R.layout.activity_ent_contact_group);

        ImageView imgBack = (ImageView) this.findViewById(R.id.image_back_close);
        TextView tvCenterTitleTx = (TextView) this.findViewById(R.id.tv_centet_title);
        tvCenterTitleTx.setText(getString(R.string.enterprise_xiaoyu_group));
        imgBack.setOnClickListener(v -> finish());

        FragmentManager fm = getSupportFragmentManager();
        ContactGroupFragment fragment = (ContactGroupFragment) fm.findFragmentByTag(
                "contact_group_fragment");
        // A fragment is added only when none with the tag exists. commitAllowingStateLoss avoids a
        // failure if the state has already been saved.
        if (fragment == null) {
            fragment = new ContactGroupFragment();
            fm.beginTransaction().add(R.id.fl_container, fragment, "contact_group_fragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onMessage(Message message) {
        // After a contact reset, the groups shown here are stale, so the activity finishes.
        if (Msg.Business.BS_ENTERPRISE_CONTACT_RESET == message.what) {
            this.finish();
            return;
        }
    }
}
