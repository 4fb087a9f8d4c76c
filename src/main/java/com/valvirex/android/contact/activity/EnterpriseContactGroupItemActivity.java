/*
 * Shows the members of one contact group. It reads the group id and name from intent extras, puts
 * the name in the title, and passes both to a ContactGroupMemberFragment as arguments under the
 * same keys. As in the group list, the fragment is found by tag so that recreation does not add a
 * duplicate, and an enterprise contact reset message closes the screen.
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
import com.valvirex.android.contact.fragment.ContactGroupMemberFragment;
import com.valvirex.shared.Msg;

public class EnterpriseContactGroupItemActivity extends BaseMobileActivity {
    private static final String LOG_TAG = EnterpriseContactGroupItemActivity.class.getSimpleName();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //设置状态栏背景色为白色
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and later, dark status-bar icons keep the bar readable against white.
            // Older versions only get the white color.
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.WHITE));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.WHITE));
        }

        DataBindingUtil.setContentView(this, R.layout.activity_ent_contact_group_item);


        // Either extra may be missing, in which case null is passed through to the title and to
        // the fragment arguments.
        String id = getIntent().getStringExtra("contact_intent_group_id");

        ImageView imgBack = findViewById(R.id.image_back_close);

        TextView tvCenterTitleTx = findViewById(R.id.tv_centet_title);

        String name = getIntent().getStringExtra("contact_intent_group_name");
        tvCenterTitleTx.setText(name);

        imgBack.setOnClickListener(v -> finish());

        FragmentManager fm = getSupportFragmentManager();

        // Only a newly created fragment gets the arguments. A restored fragment keeps the
        // arguments it was saved with.
        ContactGroupMemberFragment fragment = (ContactGroupMemberFragment) fm.findFragmentByTag("contact_group_fragment_item");
        if (fragment == null) {
            fragment = new ContactGroupMemberFragment();
            Bundle bundle = new Bundle();
            bundle.putString("contact_intent_group_id", id);
            bundle.putString("contact_intent_group_name", name);
            fragment.setArguments(bundle);

            fm.beginTransaction().add(R.id.fl_container, fragment, "contact_group_fragment_item").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onMessage(Message message) {
        // After a contact reset this group's member list is stale, so the activity finishes.
        if (Msg.Business.BS_ENTERPRISE_CONTACT_RESET == message.what) {
            this.finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
